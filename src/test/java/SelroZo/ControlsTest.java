/*
 * Builds each custom control on a MobmeForm, checks that each one paints something, then drives
 * the form with simulated key presses through App and asserts which control holds focus and what
 * each reports back. The class acts as the edit, loader, choice and grid listener, and its
 * callbacks overwrite the shared field heard, which the assertions read. The other tests count
 * black pixels to check where left-to-right controls draw. They also check focus after appending
 * or removing controls, list scroll and selection bounds, and Arabic shaping through ArabicUtils.
 * Each test calls App.start before it touches Display.
 */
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

/** The controls as a caller builds them on a MobmeForm, and the Arabic shaping. */
public class ControlsTest implements IMobeEditListener, MobmeChoiceLoader, MobmeChoiceListener,
        MobmeGridActionListener {
    /**
     * Holds the text of the latest callback only; every callback replaces it, so an assertion sees
     * just the most recent event.
     */
    String heard = "";
    /**
     * Set only by the first test; OnPressNext reads form and check, so it relies on that test's
     * setup.
     */
    MobmeForm form;
    MobmeCheckBox check;

    public void OnEditChange(String strEdit) {
        heard = "edit " + strEdit;
    }

    public void OnPressPrevious() {
    }

    /**
     * The edit calls this when the user leaves it downward, so focus goes straight to the check
     * box rather than to whatever control comes next.
     */
    public void OnPressNext() {
        form.SetFocusedItem(check);
    }

    /**
     * The loader always offers two entries, so a MobmeListCtrl loaded from this class sees a count
     * of 2, as the third test asserts.
     */
    public int GetListCount() {
        return 2;
    }

    public String GetItemStrAt(int iIndex) {
        return iIndex == 0 ? "Muharram" : "Safar";
    }

    /**
     * Both the number choice and the month choice report here, so "choice 0" can come from either
     * one.
     */
    public void OnSelectionChanged(CustomComponent choice, int iPos) {
        heard = "choice " + iPos;
    }

    public void OnAction(int iCurSel) {
        heard = "grid " + iCurSel;
    }

    /** Paints the control alone into an image of its size. */
    static Image painted(CustomComponent control) {
        // The image is just the control's minimum content size, and the control paints at its
        // origin, so the pixel tests measure the control alone.
        Image image = Image.createImage(control.getMinContentWidth(), control.getMinContentHeight());
        control.paint(image.getGraphics(), image.getWidth(), image.getHeight());
        return image;
    }

    /** Paints the control alone and tells whether it drew anything. */
    static boolean paints(CustomComponent control) {
        Image image = painted(control);
        int w = image.getWidth();
        int h = image.getHeight();
        int[] pixels = new int[w * h];
        image.getRGB(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            // Alpha is masked off; any pixel that is not pure white counts as drawn, because a new
            // mutable MIDP image starts filled with white.
            if ((pixels[i] & 0xffffff) != 0xffffff) {
                return true;
            }
        }
        return false;
    }

    /** Paints the control alone and counts its black pixels in the box from x0, y0 to x1, y1. */
    static int blackPixels(CustomComponent control, int x0, int y0, int x1, int y1) {
        // The box is half-open: x1 and y1 are excluded, so (0, 0, 4, 3) reads 4 × 3 = 12 pixels.
        int[] pixels = new int[(x1 - x0) * (y1 - y0)];
        painted(control).getRGB(pixels, 0, x1 - x0, x0, y0, x1 - x0, y1 - y0);
        int black = 0;
        for (int i = 0; i < pixels.length; i++) {
            // Only exact black counts, so grey or anti-aliased pixels add nothing.
            black += (pixels[i] & 0xffffff) == 0 ? 1 : 0;
        }
        return black;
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
        // The number choice ranges over days 1 to 30.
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
        // The list is made two rows tall at font height plus 3 pixels each; with a 14-pixel font
        // that is 34 pixels.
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
            // Each control is painted right after it is appended, before the form is shown; the
            // class name is the failure message, so a failure names the control.
            assertTrue(controls[i].getClass().getName(), paints(controls[i]));
        }
        display.setCurrent(form);
        // The static label never takes focus; the edit, the first focusable control, should hold
        // it once the form is current.
        App.waitFor(() -> display.getCurrent() == form && form.GetFocusedItem() == edit);

        // Key 2 enters "a", but the listener hears of it later, so the test waits for heard rather
        // than asserting at once.
        key(Canvas.KEY_NUM2);
        assertEquals("a", edit.GetString());
        App.waitFor(() -> heard.equals("edit a"));
        // DOWN on the edit goes through OnPressNext, which sets the focus to the check box.
        key(form.getKeyCode(Canvas.DOWN));
        assertSame(check, form.GetFocusedItem());
        key(form.getKeyCode(Canvas.FIRE));
        assertTrue(check.IsChecked());

        key(form.getKeyCode(Canvas.DOWN));
        // LEFT on the number choice lowers its position to 0 and fires OnSelectionChanged.
        key(form.getKeyCode(Canvas.LEFT));
        assertEquals(0, number.GetPos());
        assertEquals("choice 0", heard);

        key(form.getKeyCode(Canvas.DOWN));
        // FIRE on the month choice replaces the form with the choice's full-list form.
        key(form.getKeyCode(Canvas.FIRE));
        assertSame(choice.m_FullListForm, display.getCurrent());
        key(form.getKeyCode(Canvas.DOWN));
        key(form.getKeyCode(Canvas.DOWN));
        // The command comes from the full-list form and goes to the choice, which should restore
        // the main form and report position 1 after the two DOWNs.
        App.command(choice, new Command("", Command.SCREEN, 1), choice.m_FullListForm);
        assertSame(form, display.getCurrent());
        assertEquals("choice 1", heard);

        key(form.getKeyCode(Canvas.DOWN));
        key(form.getKeyCode(Canvas.DOWN));
        key(form.getKeyCode(Canvas.FIRE));
        // The second DOWN and FIRE pick the radio list's second entry, position 1.
        assertEquals(1, radio.GetSelPos());

        key(form.getKeyCode(Canvas.DOWN));
        assertSame(city, form.GetFocusedItem());
        key(Canvas.KEY_NUM3);
        assertEquals("d", city.GetString());
        // -8 is sent as the clear key, and it should delete the single letter entered with key 3.
        key(-8);
        assertEquals("the clear key deletes", "", city.GetString());

        key(form.getKeyCode(Canvas.DOWN));
        assertSame(list, form.GetFocusedItem());
        // The two DOWNs pass through the two-row list before focus reaches the grid.
        key(form.getKeyCode(Canvas.DOWN));
        key(form.getKeyCode(Canvas.DOWN));
        assertSame(grid, form.GetFocusedItem());
        key(form.getKeyCode(Canvas.DOWN));
        // After one DOWN inside the grid, FIRE reports index 1 to OnAction.
        key(form.getKeyCode(Canvas.FIRE));
        assertEquals("grid 1", heard);
    }

    @Test
    public void leftToRightRadioListAndGridDrawTheirEntriesFromTheLeft() {
        App.start();
        Display display = Display.getDisplay(HijryCalendar.mainMidlet);
        Font f = Font.getDefaultFont();
        MobmeForm form = new MobmeForm();
        MobmeRadioList radio = new MobmeRadioList("Calendar", form, display, f, false);
        radio.Create(new String[] {"Hijri", "Gregorian"});
        form.append(new MobmeStatic("Controls", form, display, f, false));
        form.append(radio);
        // Each radio entry is taken as a font height plus 4 pixels tall, and its text as starting
        // at a font height plus 7 pixels; with a 14-pixel font, entry 1 is searched at x 21 to 40
        // and y 20 to 35.
        int row = f.getHeight() + 4;
        int text = f.getHeight() + 7;
        for (int i = 1; i <= 2; i++) {
            // Entry i lies in band i, since band 0 holds the title.
            assertTrue("radio entry " + i, blackPixels(radio, text, i * row + 2, text + 20, (i + 1) * row) > 0);
        }
        MobmeGridControl grid = new MobmeGridControl(form, display, f, false);
        grid.Create(2, 2, 1, 0, new String[][] {{"Day", "Holiday"}}, null);
        grid.SetCellText(1, 0, "Ashura");
        // The grid's text must show in the left half of the third band, from x 3, which is only
        // true if left-to-right cells draw from the left.
        assertTrue(blackPixels(grid, 3, 2 * row + 2, form.getWidth() / 2, 3 * row) > 0);
        MobmeCheckBox check = new MobmeCheckBox("Remind me", form, display, false);
        form.append(check);
        // With box equal to the check box's height minus 2, the region from (4, 3) to (box, box -
        // 1) lies inside the box, and no label text may reach it.
        int box = check.getMinContentHeight() - 2;
        assertEquals("the label stays clear of the box", 0, blackPixels(check, 4, 3, box, box - 1));
    }

    @Test
    public void formFocusesControlsAppendedBeforeOrAfterItsFirstPaintOrAfterRemoval() {
        App.start();
        Display display = Display.getDisplay(HijryCalendar.mainMidlet);
        Font f = Font.getDefaultFont();
        MobmeForm form = new MobmeForm();
        // Checks 0 and 1 are appended before the first paint, 2 to 11 after it, and 12 and 13
        // after removeComponents.
        MobmeCheckBox[] checks = new MobmeCheckBox[14];
        for (int i = 0; i < checks.length; i++) {
            checks[i] = new MobmeCheckBox("Check " + i, form, display, false);
        }
        form.append(checks[0]);
        form.append(checks[1]);
        form.SetFocusedItem(checks[1]);
        assertSame(checks[1], form.GetFocusedItem());
        display.setCurrent(form);
        App.waitFor(() -> display.getCurrent() == form);
        // Painting on the UI thread into a 176 × 220 image makes the form lay itself out once, so
        // the next appends come after the first paint.
        App.run(() -> form.paint(Image.createImage(176, 220).getGraphics()));
        for (int i = 2; i < 12; i++) {
            form.append(checks[i]);
        }
        // Ten DOWNs from checks[1] must step one control each to reach checks[11], so each control
        // appended after the paint must be focusable.
        for (int i = 2; i < 12; i++) {
            App.run(() -> form.keyPressed(form.getKeyCode(Canvas.DOWN)));
        }
        assertSame(checks[11], form.GetFocusedItem());
        form.removeComponents();
        form.append(checks[12]);
        form.append(checks[13]);
        // One DOWN reaching checks[13] shows that focus restarted on checks[12] after removal.
        App.run(() -> form.keyPressed(form.getKeyCode(Canvas.DOWN)));
        assertSame(checks[13], form.GetFocusedItem());
    }

    @Test
    public void listsAndNumbersStayWithinTheirItems() {
        App.start();
        Display display = Display.getDisplay(HijryCalendar.mainMidlet);
        Font f = Font.getDefaultFont();
        MobmeForm form = new MobmeForm();
        String[] four = {"Egypt", "Lebanon", "Saudi Arabia", "U.A.E."};
        MobmeList list = new MobmeList("Countries", form, display, f, false, four, 2);
        list.SetDimension(form.getWidth(), 2 * (f.getHeight() + 3));
        list.UpdateList(four, 0, 2);
        for (int i = 0; i < 4; i++) {
            list.ScrollList(Canvas.DOWN);
        }
        // With four entries and two visible rows, scrolling stops at start index 4 - 2 = 2;
        // scrolling up stops at 0.
        assertEquals(2, list.m_StartIndex);
        for (int i = 0; i < 4; i++) {
            list.ScrollList(Canvas.UP);
        }
        assertEquals(0, list.m_StartIndex);
        list.UpdateList(four, 0, 4);
        MobmeList arabic = new MobmeList("", form, display, f, true, new String[] {"مصر", "لبنان"}, 1);
        arabic.SetDimension(form.getWidth(), 2 * (f.getHeight() + 3));
        arabic.UpdateList(new String[] {"مصر", "لبنان"}, 1, 1);
        // The right-to-left list keeps each entry in its shaped form, the same as
        // ArabicUtils.ArabicString gives.
        assertEquals(ArabicUtils.ArabicString("لبنان"), arabic.m_arrShappedData[1]);

        MobmeListCtrl loaded = new MobmeListCtrl("", form, display, f, false, null);
        loaded.UpdateList(this, 0);
        assertEquals(2, loaded.m_ElementsPerListNum);
        String[] many = new String[30];
        for (int i = 0; i < many.length; i++) {
            many[i] = "Item " + i;
        }
        MobmeListCtrl ctrl = new MobmeListCtrl("", form, display, f, false, many);
        ctrl.SetDimension(form.getWidth(), 5 * (f.getHeight() + 3));
        ctrl.UpdateList(many, 0);
        // Eight DOWNs move the selection well into the 30 items before SetSelectedIndex(1) jumps
        // back.
        for (int i = 0; i < 8; i++) {
            ctrl.SetTraverser(Canvas.DOWN);
        }
        ctrl.SetSelectedIndex(1);
        assertEquals(1, ctrl.GetSelectedIndex());
        // After the list shrinks to four entries, six DOWNs must stop at the last index, 3.
        ctrl.UpdateList(four, 0);
        for (int i = 0; i < 6; i++) {
            ctrl.SetTraverser(Canvas.DOWN);
        }
        assertEquals(3, ctrl.GetSelectedIndex());

        MobmeNumChoice number = new MobmeNumChoice("Day", form, display, f, false, 1, 30);
        // With the edit emptied, OK on the number's edit form must leave that form showing rather
        // than accept a blank day.
        number.m_EditCtrl.SetString("");
        display.setCurrent(number.m_EditForm);
        App.command(number, new Command("", Command.OK, 1), number.m_EditForm);
        assertSame(number.m_EditForm, display.getCurrent());
    }

    @Test
    public void arabicStringShapesAndOrdersTheLetters() {
        assertEquals("\uFE8E\uFE92\uFEA3\uFEAE\uFEE3", ArabicUtils.ArabicString("مرحبا"));
        // The digits keep their order and move to the front of the result.
        assertEquals("12 \uFEAE\uFEDC\uFE97", ArabicUtils.ArabicString("تكر 12"));
        // An English word inside Arabic stands left of the Arabic before it.
        String mixed = ArabicUtils.StringReversal("مرحبا abc عالم");
        assertTrue(mixed, mixed.indexOf("ملاع") < mixed.indexOf("abc") && mixed.indexOf("abc") < mixed.indexOf("ابحرم"));
    }
}
