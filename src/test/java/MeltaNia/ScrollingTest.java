/*
 * Drives a GForm and a GList directly, with this class as their GListener so that heard records
 * the last key they passed on.
 */
package MeltaNia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import MisaLor.App;

import org.junit.Before;
import org.junit.Test;

/** The scrolling canvases that Help and Show Holidays use. */
public class ScrollingTest implements GListener {
    int heard;

    public void GFKeyPressed(int key) {
        heard = key;
    }

    @Before
    public void start() {
        App.start();
    }

    @Test
    public void formBreaksLinesWholeAndTakesTouchesWithoutFooterOrText() throws Exception {
        GForm form = new GForm();
        form.setGListener(this);
        form.append("ab\ncd", (Image) null);
        // The newline splits the text into two whole lines.
        assertArrayEquals(new String[] {"ab", "cd"}, form.MyStringWrabbed);
        form.thumb = Image.createImage(10, 10);
        form.paint(Image.createImage(176, 220).getGraphics());
        form.pointerReleased(10, 10);
        form.removeString();
        form.pointerDragged(10, 100);
        form.pointerDragged(10, 50);
        assertEquals(0, form.getCurrentLine());
    }

    @Test
    public void listKeepsItsSelectionRightWhenItemsGoAndTakesTouchesWithoutImages() throws Exception {
        GList list = new GList(false);
        list.setGListener(this);
        int end = list.EndIndex;
        for (int i = 0; i < 12; i++) {
            list.append("item " + i);
        }
        list.setSelectedIndex(2);
        // Removing item 5, after the selected item 2, leaves the selection where it was.
        list.remove(5);
        assertEquals(2, list.getSelectedIndex());
        // A tap at y = 45 lands on an item and reaches the listener as Canvas.FIRE.
        list.pointerReleased(10, 45);
        assertEquals(Canvas.FIRE, heard);
        list.setSelectedIndex(11);
        // After removeAll, the first new item is selected and EndIndex is back to its starting
        // value.
        list.removeAll();
        list.append("first");
        assertEquals(0, list.getSelectedIndex());
        assertEquals(end, list.EndIndex);
    }
}
