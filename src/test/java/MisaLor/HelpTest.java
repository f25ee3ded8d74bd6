/*
 * Checks the help list opened by priority 14 and the XML parser that reads help files. Topics open
 * with GListener's first left key and close with its first right key, in both English and Arabic.
 */
package MisaLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;

import MeltaNia.GListener;

import org.junit.Before;
import org.junit.Test;

/** Help: the topics of /Data/HelpEN.xml and HelpAR.xml. */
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
        // The English help holds 15 topics. Down followed by the left key opens the second topic.
        assertEquals(15, HijryCalendar.helpVector.size());
        assertEquals("Today", help.getTextAt(0));
        App.key(Canvas.DOWN);
        App.press(GListener.LEFT_KEY[0]);
        assertSame(help.form, App.current());
        assertEquals("Gregorian / Hijri", help.form.Title);
        App.press(GListener.RIGHT_KEY[0]);
        assertSame(help, App.current());
        // A new EXIT command given to the list returns to the grid.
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
        // Switches back to English.
        App.command(7);
    }

    /**
     * An empty Title element parses to an empty string, and an item without Content gets empty
     * content. The timeout bounds the parse.
     */
    @Test(timeout = 10000)
    public void parserReadsEachCategoryItsItemsAndEmptyElements() throws Exception {
        Vector help = new XMLParse().parseHelp(new ByteArrayInputStream(
                "<?xml version=\"1.0\"?><Document><Title></Title><Content>x</Content></Document>".getBytes()));
        assertEquals("", ((Item) help.elementAt(0)).title);
        String item = "<Item><Title>%s</Title>%s</Item>";
        String category = "<Categorie><Title>%s</Title>\n<Items count=\"%d\">%s</Items></Categorie>";
        Vector categories = new XMLParse().parse(new ByteArrayInputStream(("<?xml version=\"1.0\"?><Document><Categories>"
                + String.format(category, "A", 2, String.format(item, "a1", "<Content>x</Content>") + String.format(item, "a2", ""))
                + String.format(category, "B", 1, String.format(item, "b1", "")) + "</Categories></Document>").getBytes()));
        assertEquals(2, categories.size());
        assertEquals("", ((Categorie) categories.elementAt(0)).getItem(1).content);
        assertEquals("b1", ((Categorie) categories.elementAt(1)).getItem(0).title);
    }
}
