package MisaLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;

import MeltaNia.GListener;

import org.junit.Before;
import org.junit.Test;

/** Help: the topics of /Data/HelpEN.xml and HelpAR.xml (job 15). */
public class HelpTest {
    @Before
    public void home() {
        App.home();
    }

    @Test
    public void helpListsTheTopicsAndATopicOpensItsText() {
        App.command(14);
        Help help = App.midlet.helpScreen;
        assertSame(help, App.current());
        assertEquals(15, HijryCalendar.helpVector.size());
        assertEquals("Today", help.getTextAt(0));
        App.key(Canvas.DOWN);
        App.press(GListener.LEFT_KEY[0]);
        assertSame(help.form, App.current());
        assertEquals("Gregorian / Hijri", help.form.Title);
        App.press(GListener.RIGHT_KEY[0]);
        assertSame(help, App.current());
        App.command(help, new Command("Back", Command.EXIT, 1), help);
        assertSame(App.grid, App.current());
    }

    @Test
    public void arabicHelpIsDecodedFromWindows1256() {
        App.command(7);
        App.command(14);
        Help help = App.midlet.helpScreen;
        assertEquals("اليوم", help.getTextAt(0));
        App.press(GListener.LEFT_KEY[0]);
        assertEquals("اليوم", help.form.Title);
        App.press(GListener.RIGHT_KEY[0]);
        App.command(7);
    }
}
