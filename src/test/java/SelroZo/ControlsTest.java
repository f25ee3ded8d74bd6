package SelroZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import MisaLor.App;
import MisaLor.HijryCalendar;

import org.junit.Test;

/** The controls as a caller builds them on a MobmeForm, and the Arabic shaping (job 17). */
public class ControlsTest implements IMobeEditListener, MobmeChoiceLoader, MobmeChoiceListener,
        MobmeGridActionListener {
    String heard = "";
    MobmeForm form;
    MobmeCheckBox check;

    public void OnEditChange(String strEdit) {
        heard = "edit " + strEdit;
    }

    public void OnPressPrevious() {
    }

    public void OnPressNext() {
        form.SetFocusedItem(check);
    }

    public int GetListCount() {
        return 2;
    }

    public String GetItemStrAt(int iIndex) {
        return iIndex == 0 ? "Muharram" : "Safar";
    }

    public void OnSelectionChanged(CustomComponent choice, int iPos) {
        heard = "choice " + iPos;
    }

    public void OnAction(int iCurSel) {
        heard = "grid " + iCurSel;
    }

    /** Paints the control alone and tells whether it drew anything. */
    static boolean paints(CustomComponent control) {
        int w = control.getMinContentWidth();
        int h = control.getMinContentHeight();
        Image image = Image.createImage(w, h);
        control.paint(image.getGraphics(), w, h);
        int[] pixels = new int[w * h];
        image.getRGB(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            if ((pixels[i] & 0xffffff) != 0xffffff) {
                return true;
            }
        }
        return false;
    }

    void key(int keyCode) {
        App.press(keyCode);
    }

    @Test
    public void controlsPaintTakeFocusInTurnAndAnswerTheirKeys() {
        App.start();
        Display display = Display.getDisplay(HijryCalendar.mainMidlet);
        Font f = Font.getDefaultFont();
        form = new MobmeForm();
        MobmeStatic label = new MobmeStatic("Controls", form, display, f, false);
        MobmeEdit edit = new MobmeEdit("Name", form, display, f, false);
        edit.SetListenerForDirection(this);
        check = new MobmeCheckBox("Remind me", form, display, false);
        MobmeNumChoice number = new MobmeNumChoice("Day", form, display, f, false, 1, 30);
        number.setSelListener(this);
        MobmeChoice choice = new MobmeChoice("Month", form, display, f, false);
        choice.setLoader(this);
        choice.setSelListener(this);
        MobmeRadioList radio = new MobmeRadioList("Calendar", form, display, f, false);
        radio.Create(new String[] {"Hijri", "Gregorian"});
        MobmeEditWHistory city = new MobmeEditWHistory("City", form, display, f, false, new String[] {"Cairo"});
        String[] countries = {"Egypt", "Lebanon", "Saudi Arabia", "U.A.E."};
        MobmeList list = new MobmeList("Countries", form, display, f, false, countries, 2);
        list.SetDimension(form.getWidth(), 2 * (f.getHeight() + 3));
        list.UpdateList(countries, 0, 2);
        MobmeAboutWithImage about = new MobmeAboutWithImage("About", new String[] {"نبذه", "1", "2", "3", "4"},
                "/Res/hijri-calendar-splash.png", form, display, true);
        MobmeGridControl grid = new MobmeGridControl(form, display, f, true);
        grid.Create(2, 2, 1, 0, new String[][] {{"اليوم", "الأجازة"}}, null);
        grid.SetCellText(0, 1, "رأس السنة");
        grid.SetCellText(1, 1, "عاشوراء");
        grid.setActionListener(this);
        CustomComponent[] controls = {label, edit, check, number, choice, radio, city, list, about, grid};
        for (int i = 0; i < controls.length; i++) {
            form.append(controls[i]);
            assertTrue(controls[i].getClass().getName(), paints(controls[i]));
        }
        display.setCurrent(form);
        App.waitFor(() -> display.getCurrent() == form && form.GetFocusedItem() == edit);

        key(Canvas.KEY_NUM2);
        assertEquals("a", edit.GetString());
        App.waitFor(() -> heard.equals("edit a"));
        key(form.getKeyCode(Canvas.DOWN));
        assertSame(check, form.GetFocusedItem());
        key(form.getKeyCode(Canvas.FIRE));
        assertTrue(check.IsChecked());

        key(form.getKeyCode(Canvas.DOWN));
        key(form.getKeyCode(Canvas.LEFT));
        assertEquals(0, number.GetPos());
        assertEquals("choice 0", heard);

        key(form.getKeyCode(Canvas.DOWN));
        key(form.getKeyCode(Canvas.FIRE));
        assertSame(choice.m_FullListForm, display.getCurrent());
        key(form.getKeyCode(Canvas.DOWN));
        key(form.getKeyCode(Canvas.DOWN));
        App.command(choice, new Command("", Command.SCREEN, 1), choice.m_FullListForm);
        assertSame(form, display.getCurrent());
        assertEquals("choice 1", heard);

        key(form.getKeyCode(Canvas.DOWN));
        key(form.getKeyCode(Canvas.DOWN));
        key(form.getKeyCode(Canvas.FIRE));
        assertEquals(1, radio.GetSelPos());

        key(form.getKeyCode(Canvas.DOWN));
        assertSame(city, form.GetFocusedItem());
        key(Canvas.KEY_NUM3);
        assertEquals("d", city.GetString());

        key(form.getKeyCode(Canvas.DOWN));
        assertSame(list, form.GetFocusedItem());
        key(form.getKeyCode(Canvas.DOWN));
        key(form.getKeyCode(Canvas.DOWN));
        assertSame(grid, form.GetFocusedItem());
        key(form.getKeyCode(Canvas.DOWN));
        key(form.getKeyCode(Canvas.FIRE));
        assertEquals("grid 1", heard);
    }

    @Test
    public void arabicStringShapesAndOrdersTheLetters() {
        assertEquals("\uFE8E\uFE92\uFEA3\uFEAE\uFEE3", ArabicUtils.ArabicString("مرحبا"));
        assertEquals("12 \uFEAE\uFEDC\uFE97", ArabicUtils.ArabicString("تكر 12"));
    }
}
