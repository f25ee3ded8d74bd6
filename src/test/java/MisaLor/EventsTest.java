/*
 * Drives the event features from the grid. Forms reached through Add Event write to the phone's
 * PIM event list, Show Events lists a day's entries for editing or deleting, and the week view
 * marks events by hour. Helpers fill a form, submit it, then wait until an event with that subject
 * appears in grid.eventList, which tests read back by SUMMARY. Each test uses its own dates and
 * subjects.
 */
package MisaLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.TimeZone;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;
import javax.microedition.pim.Event;

import org.junit.Before;
import org.junit.Test;

/** Events in the phone's calendar: add, list, edit, delete, and the week view. */
public class EventsTest {
    CalCanvas grid;

    @Before
    public void home() {
        App.home();
        grid = App.grid;
    }

    /**
     * clear() zeroes the seconds and milliseconds, so getTime can equal a stored START exactly.
     * The time is local.
     */
    static Date at(int day, int month, int year, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c.getTime();
    }

    /** Opens Add Event and the form of this type: 0 anniversary, 1 appointment, 2 memo. */
    void addEvent(int type) {
        App.command(10);
        assertSame(grid.eventChoice, App.current());
        grid.eventChoice.setSelectedIndex(type, true);
        App.command(grid, grid.listOk, grid.eventChoice);
    }

    void memo(String subject, Date start) {
        addEvent(2);
        assertSame(grid.memoForm.aForm, App.current());
        grid.memoForm.subject.setString(subject);
        grid.memoForm.startTime.setDate(start);
        // Alarm entry 1 means no alarm, so Done saves at once. Entry 0 opens the alarm list first,
        // as appointment shows.
        grid.memoForm.alarm.setSelectedIndex(1, true);
        App.command(grid.memoForm, grid.memoForm.Done, grid.memoForm.aForm);
        stored(subject);
    }

    void appointment(String subject, Date day, int fromHour, int toHour, int alarm) {
        addEvent(1);
        AppointmentForm form = grid.appForm;
        assertSame(form.aForm, App.current());
        form.subject.setString(subject);
        form.startDate.setDate(day);
        form.endDate.setDate(day);
        // Times are given as hours after the epoch. The first test expects the stored start and
        // end at these hours on the chosen day.
        form.startTime.setDate(new Date(fromHour * 3600000L));
        form.endTime.setDate(new Date(toHour * 3600000L));
        // A negative alarm skips the alarm list. Otherwise its entry is picked there, and entry 0
        // is stored as an ALARM of 300.
        form.alarm.setSelectedIndex(alarm < 0 ? 1 : 0, true);
        App.command(form, form.Done, form.aForm);
        if (alarm >= 0) {
            assertSame(form.alarmList, App.current());
            form.alarmList.setSelectedIndex(alarm, true);
            App.command(form, form.Done, form.alarmList);
        }
        stored(subject);
    }

    /** Waits until the phone's calendar holds an event with this subject, and returns it. */
    Event stored(final String subject) {
        // The event may appear only after the command returns, so this polls for up to
        // App.waitFor's ten seconds, then lets the grid settle.
        App.waitFor(() -> find(subject) != null);
        App.settle();
        return find(subject);
    }

    Event find(String subject) {
        // Scans every stored event and returns the first whose summary matches, or null.
        for (Enumeration e = grid.eventList.getItems(); e.hasMoreElements();) {
            Event event = (Event) e.nextElement();
            if (event.getString(Event.SUMMARY, 0).equals(subject)) {
                return event;
            }
        }
        return null;
    }

    boolean marked() {
        return grid.EventIcons[grid.selectedRow][grid.selectedColumn];
    }

    @Test
    public void addedEventsAreStoredWithAlarmAndRepeatAndMarkTheirDay() {
        memo("Memo", at(10, 1, 2027, 9, 0));
        appointment("Meeting", at(10, 1, 2027, 0, 0), 10, 11, 0);
        addEvent(0);
        grid.annForm.subject.setString("Wedding");
        grid.annForm.date.setDate(at(10, 1, 2027, 12, 0));
        grid.annForm.alarm.setSelectedIndex(1, true);
        App.command(grid.annForm, grid.annForm.Done, grid.annForm.aForm);

        Event wedding = stored("Wedding");
        // An anniversary is stored with a repeat rule, and a memo is stored without one.
        assertNotNull(wedding.getRepeat());
        assertEquals(at(10, 1, 2027, 12, 0).getTime(), wedding.getDate(Event.START, 0));
        Event meeting = find("Meeting");
        assertEquals(at(10, 1, 2027, 10, 0).getTime(), meeting.getDate(Event.START, 0));
        assertEquals(at(10, 1, 2027, 11, 0).getTime(), meeting.getDate(Event.END, 0));
        assertEquals(300, meeting.getInt(Event.ALARM, 0));
        assertNull(find("Memo").getRepeat());
        // 9 January ends a row of the Hijri grid: 10 January starts its sixth row.
        App.selectDate(at(9, 1, 2027, 12, 0));
        assertFalse(marked());
        // Right from the last cell of a row moves to the first cell of row 5, counted from 0.
        App.key(Canvas.RIGHT);
        assertEquals(5, grid.selectedRow);
        assertTrue(marked());
    }

    @Test
    public void aMemoKeepsItsTimeWhenTheAlarmListIsLeftAndComeBackTo() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is JVM-wide, so it is restored in finally. Back from the alarm list
        // must leave the form's time untouched.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+03:00"));
        try {
            addEvent(2);
            MemoForm form = grid.memoForm;
            form.subject.setString("Dentist");
            form.startTime.setDate(at(11, 1, 2027, 9, 0));
            form.alarm.setSelectedIndex(0, true);
            App.command(form, form.Done, form.aForm);
            App.command(form, form.Back, form.alarmList);
            assertEquals(at(11, 1, 2027, 9, 0), form.startTime.getDate());
            App.command(form, form.Done, form.aForm);
            App.command(form, form.Done, form.alarmList);
            // In this zone the stored start is expected three hours before the time in the field,
            // at 6:00.
            assertEquals(at(11, 1, 2027, 6, 0).getTime(), stored("Dentist").getDate(Event.START, 0));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void showEventsListsTheDayAndEditAndDeleteWork() {
        memo("Call", at(10, 2, 2027, 9, 0));
        appointment("Lunch", at(10, 2, 2027, 0, 0), 13, 14, -1);
        App.selectDate(at(10, 2, 2027, 12, 0));
        App.command(11);
        EventList list = grid.eventViewer;
        assertSame(list, App.current());
        // Entries read number-dash-subject, numbered from 1 by position, so Lunch comes after the
        // memo here.
        assertEquals(2, list.size());
        assertEquals("2-Lunch", list.getString(1));

        list.setSelectedIndex(1, true);
        App.command(list, list.edit, list);
        assertSame(grid.appForm.aForm, App.current());
        assertEquals("Edit Appointment", grid.appForm.aForm.getTitle());
        assertEquals("Lunch", grid.appForm.subject.getString());
        // Back from an edit form returns to the grid, not to the list.
        App.command(grid.appForm, grid.appForm.Back, grid.appForm.aForm);
        assertSame(grid, App.current());

        App.command(11);
        list.setSelectedIndex(0, true);
        App.command(list, list.edit, list);
        assertSame(grid.memoForm.aForm, App.current());
        assertEquals("Edit Memo.", grid.memoForm.aForm.getTitle());
        assertEquals(at(10, 2, 2027, 9, 0), grid.memoForm.startTime.getDate());
        grid.memoForm.subject.setString("Call back");
        App.command(grid.memoForm, grid.memoForm.Done, grid.memoForm.aForm);
        // Editing replaces the stored event, so the old subject is gone rather than kept beside
        // the new one.
        stored("Call back");
        assertNull(find("Call"));

        App.selectDate(at(10, 2, 2027, 12, 0));
        App.command(11);
        assertEquals("2-Call back", list.getString(1));
        list.setSelectedIndex(1, true);
        App.command(list, list.delete, list);
        assertNull(find("Call back"));
        assertEquals(1, list.size());
        // Deleting keeps the list open while entries remain. Deleting the last one returns to the
        // grid and clears the day's mark.
        App.command(list, list.delete, list);
        assertSame(grid, App.current());
        assertFalse(marked());
    }

    @Test
    public void weekViewMarksEventsByHourAndHasItsOwnCommands() {
        memo("Saturday", at(13, 3, 2027, 0, 30));
        App.selectDate(at(13, 3, 2027, 12, 0));
        App.command(12);
        final WeekView week = grid.weeks;
        assertSame(week, App.current());
        // Columns run from Sunday at 0, as the pixel check below uses, so 6 is this Saturday, and
        // the 0:30 memo marks row 0. The test waits for the flag rather than reading it at once.
        App.waitFor(() -> week.hasEvent[0][6]);
        SDATE h = grid.dateConvert.GregorianToHijriDate(new SDATE(13, 3, 2027, 0, 0), false);
        // The title ends with the selected day's Hijri date after a comma.
        assertTrue(week.getTitle(), week.getTitle().endsWith(" , " + h.day + " " + CalData.arMonthsEn[h.mon - 1]
                + " " + h.year));
        String english = week.getTitle();

        App.key(Canvas.RIGHT);
        App.waitFor(() -> !week.hasEvent[0][6]);
        // Today's column is marked in today's week, whichever of its days (in this year) is selected.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        grid.selectedDate = new Date();
        for (int d = 0; d < 7; d++) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DATE, d - today);
            if (d != today && day.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
                grid.selectedDate = day.getTime();
            }
        }
        week.Show();
        final Image image = Image.createImage(week.getWidth(), week.getHeight());
        App.run(() -> week.paint(image.getGraphics()));
        int[] pixel = new int[1];
        // Reads the pixel at the centre of today's column in the second hour row and compares its
        // RGB with the expected colour, ignoring alpha.
        image.getRGB(pixel, 0, 1, week.HoursWidth + today * week.SquareWidth + week.SquareWidth / 2,
                week.DaysTitleHeight + week.SquareHeight * 3 / 2, 1, 1);
        assertEquals(0xa0f000, pixel[0] & 0xffffff);
        // Select Date opened from the week returns to the week, not the grid, after Done.
        App.command(week, week.CMD_SelectDate, week);
        assertSame(App.midlet.dateForm, App.current());
        App.midlet.dateField1.setDate(at(13, 3, 2027, 12, 0));
        App.command(grid, App.midlet.Done, App.midlet.dateForm);
        assertSame(week, App.current());
        App.waitFor(() -> week.hasEvent[0][6]);

        App.command(week, week.CMD_MonthlyView, week);
        assertSame(grid, App.current());
        // Opening the week of 20 March, then choosing 13 March through its own date command, marks
        // the memo again.
        App.selectDate(at(20, 3, 2027, 12, 0));
        App.command(12);
        App.waitFor(() -> !week.hasEvent[0][6]);
        App.command(week, week.CMD_SelectDate, week);
        App.midlet.dateField1.setDate(at(13, 3, 2027, 12, 0));
        App.command(grid, App.midlet.Done, App.midlet.dateForm);
        App.waitFor(() -> week.hasEvent[0][6]);

        // Fire opens the selected day's events. Deleting the only one returns to the week and
        // clears its mark.
        App.key(Canvas.FIRE);
        EventList list = (EventList) App.current();
        assertEquals("1-Saturday", list.getString(0));
        App.command(list, list.delete, list);
        assertSame(week, App.current());
        App.waitFor(() -> !week.hasEvent[0][6]);
        App.command(week, week.CMD_MonthlyView, week);
        assertSame(grid, App.current());

        // One date has one week number in either language.
        App.command(7);
        App.command(12);
        App.waitFor(() -> week.getTitle().startsWith("الأسبوع ال"));
        String arabic = week.getTitle();
        App.command(week, week.CMD_MonthlyView, week);
        // Putting the Arabic week label and month name in place of the English ones must give the
        // Arabic title, so the week number and digits match in both languages.
        assertEquals(english.replaceFirst("Week ", "الأسبوع ال").replace(CalData.arMonthsEn[h.mon - 1],
                CalData.arMonths[h.mon - 1]), arabic);
    }
}
