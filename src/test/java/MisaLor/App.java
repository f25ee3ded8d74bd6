package MisaLor;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * Starts the calendar MIDlet once per test run, headless in MicroEmulator, and drives it as a
 * user does: commands by priority, keys through the emulator's keypad.
 */
public class App {
    static HijryCalendar midlet;
    static CalCanvas grid;
    /** The first screen the program showed, and the grid's first title. */
    static Displayable firstScreen;
    static String startTitle;

    public interface Condition {
        boolean holds();
    }

    public static synchronized void start() {
        if (midlet != null) {
            return;
        }
        org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                "MisaLor.HijryCalendar"});
        midlet = HijryCalendar.mainMidlet;
        grid = midlet.mainWnd;
        firstScreen = current();
        waitFor(() -> current() == grid && midlet.dateForm != null && grid.getTitle() != null
                        && !grid.getTitle().equals("Calendar"));
        settle();
        startTitle = grid.getTitle();
    }

    /** Back on the month grid at today, in English, Hijri-first, with no Hijri adjustment. */
    static void home() {
        start();
        show(grid);
        if (CalCanvas.Arabic) {
            command(7);
        }
        if (!grid.DefaultHijry) {
            command(4);
        }
        if (grid.HijryAdjustVal != 0) {
            adjust(2);
        }
        command(3);
    }

    static Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    static void show(final Displayable d) {
        Display.getDisplay(midlet).setCurrent(d);
        waitFor(() -> current() == d);
    }

    /** Runs the month grid's command of this priority. */
    static void command(int priority) {
        command(grid, new Command("", Command.OK, priority), grid);
    }

    /** Runs a command on the emulator's event thread, as its soft keys do, and lets the screens settle. */
    public static void command(final CommandListener listener, final Command c, final Displayable d) {
        run(() -> listener.commandAction(c, d));
        settle();
    }

    /** Runs this on the emulator's event thread, after the events before it, and waits for it. */
    public static void run(final Runnable r) {
        final Throwable[] failed = new Throwable[1];
        final boolean[] done = new boolean[1];
        Display.getDisplay(midlet).callSerially(() -> {
            try {
                r.run();
            } catch (Throwable t) {
                failed[0] = t;
            }
            done[0] = true;
        });
        waitFor(() -> done[0]);
        if (failed[0] != null) {
            throw new AssertionError(failed[0]);
        }
    }

    /** Chooses an entry of the Adjust Hijri Date list: 0 is +2 days, 2 Reset, 4 -2 days. */
    static void adjust(int entry) {
        command(9);
        grid.AdjustDate.list.setSelectedIndex(entry, true);
        command(grid.AdjustDate, grid.AdjustDate.done, grid.AdjustDate.list);
    }

    /** Presses the key of this game action. */
    static void key(int gameAction) {
        press(grid.getKeyCode(gameAction));
    }

    /** Presses and releases a key on the emulator's keypad. */
    public static void press(int keyCode) {
        org.microemu.DisplayAccess keys = org.microemu.MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        keys.keyPressed(keyCode);
        keys.keyReleased(keyCode);
        run(() -> { });
        settle();
    }

    /** Waits until the grid, when shown, has no paint or title update pending. */
    static void settle() {
        Condition idle = () -> current() != grid || !grid.Is_painting && !grid.TitleSetter.isRunning
                        && !CalCanvas.NeedFullRepaint && grid.selectedDate == null;
        waitFor(idle);
        pause(300);
        waitFor(idle);
    }

    public static void waitFor(Condition c) {
        long end = System.currentTimeMillis() + 10000;
        while (!c.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out " + grid.Is_painting + grid.TitleSetter.isRunning + CalCanvas.NeedFullRepaint + grid.selectedDate + current());
            }
            pause(20);
        }
    }

    static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    static SDATE today() {
        Calendar c = Calendar.getInstance();
        return new SDATE(c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR), 0, 0);
    }

    /** Noon of that day. */
    static Date date(int day, int month, int year) {
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, day, 12, 0, 0);
        return c.getTime();
    }

    static Date date(SDATE d) {
        return date(d.day, d.mon, d.year);
    }

    /** Picks a date in the Select Date form and confirms it. */
    static void selectDate(Date date) {
        command(5);
        midlet.dateField1.setDate(date);
        command(grid, midlet.Done, midlet.dateForm);
    }

    /** The grid's selected cell: its Gregorian and Hijri day. */
    static int[] selectedDays() {
        return new int[] {grid.GrgDays[grid.selectedRow][grid.selectedColumn],
                grid.HijryDays[grid.selectedRow][grid.selectedColumn]};
    }

    /** Two-digit year, as titles show it. */
    static String yy(int year) {
        return String.valueOf(year).substring(2);
    }
}
