/*
 * Checks the month grid and the main screen's commands on the running MIDlet, which App starts
 * once and shares across all tests. Each test starts from App.home, issues commands by priority or
 * presses keys, then reads back titles, selected cells and converter output. Expected values
 * mostly come from the grid's own ConvertDate, so titles are compared with the conversion the grid
 * draws with.
 */
package MisaLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

/** The month grid and the commands of the main screen. */
public class CalendarTest {
    CalCanvas grid;
    ConvertDate convert;

    /**
     * App.home puts back the language, mode and Hijri adjustment that an earlier test may have
     * changed, before grid and convert are read.
     */
    @Before
    public void home() {
        App.home();
        grid = App.grid;
        convert = grid.dateConvert;
    }

    /**
     * Builds the English Hijri-first title: Hijri month and two-digit Hijri year, a slash with no
     * spaces, then Gregorian month and two-digit year.
     */
    String hijriTitle(SDATE gr) {
        SDATE h = convert.GregorianToHijriDate(gr, false);
        return CalData.arMonthsEn[h.mon - 1] + " " + App.yy(h.year) + "/" + CalData.grMonthsEn[gr.mon - 1] + " "
                + App.yy(gr.year);
    }

    @Test
    public void startShowsTheSplashThenTodayInBothCalendars() {
        // firstScreen was read as soon as the emulator started, before App waited for the grid.
        assertTrue(App.firstScreen instanceof CalSplash);
        SDATE today = App.today();
        SDATE h = convert.GregorianToHijriDate(today, false);
        // The opening title uses arMonths and grMonths rather than the En arrays. selectedDays
        // gives the Gregorian day first and the Hijri day second.
        assertEquals(CalData.arMonths[h.mon - 1] + " " + App.yy(h.year) + "/" + CalData.grMonths[today.mon - 1] + " "
                + App.yy(today.year), App.startTitle);
        assertEquals(today.day, App.selectedDays()[0]);
        assertEquals(h.day, App.selectedDays()[1]);
    }

    @Test
    public void keysMoveTheSelectionAndPageAcrossYearEndsInBothModes() {
        // 1 Muharram 1448 is a Wednesday and the last of Dhu al-Hijja 1448 a Saturday: the
        // neighbouring days are grey cells of the grid, in the first and the last row.
        SDATE muharram = convert.HijriToGregorianDate(new SDATE(1, 1, 1448, 0, 0), false);
        // Day 0 of month 1 must resolve to the day before 1 Muharram, since Left from 1 Muharram
        // is expected to show that day's title.
        SDATE lastDhulHijja = convert.HijriToGregorianDate(new SDATE(0, 1, 1448, 0, 0), false);
        App.selectDate(App.date(muharram));
        // Left from the first cell pages back across the Hijri year end, and Right pages forward
        // again.
        App.key(Canvas.LEFT);
        assertEquals(hijriTitle(lastDhulHijja), grid.getTitle());
        App.key(Canvas.RIGHT);
        assertEquals(hijriTitle(muharram), grid.getTitle());
        muharram = convert.HijriToGregorianDate(new SDATE(1, 1, 1449, 0, 0), false);
        lastDhulHijja = convert.HijriToGregorianDate(new SDATE(0, 1, 1449, 0, 0), false);
        App.selectDate(App.date(lastDhulHijja));
        App.key(Canvas.RIGHT);
        assertEquals(hijriTitle(muharram), grid.getTitle());
        App.key(Canvas.LEFT);
        assertEquals(hijriTitle(lastDhulHijja), grid.getTitle());

        // Priority 4 is Mode, so from here on the grid is Gregorian first and pages by Gregorian
        // months.
        App.command(4);
        // The fourth Down pages to January with 1 January selected in the first row, after
        // grey December days; Up pages back with it on row 4, and Up again is 25 December.
        App.selectDate(App.date(18, 12, 2026));
        for (int i = 0; i < 4; i++) {
            App.key(Canvas.DOWN);
        }
        // monthToDraw counts from 1, so 1 is January here, and 12 after the two Ups is December.
        assertEquals(1, grid.monthToDraw);
        assertTrue(grid.getTitle(), grid.getTitle().startsWith("January 27 / "));
        for (int i = 0; i < 2; i++) {
            App.key(Canvas.UP);
        }
        assertEquals(12, grid.monthToDraw);
        assertTrue(grid.getTitle(), grid.getTitle().startsWith("December 26 / "));
    }

    @Test
    public void todayReturnsTheGridToToday() {
        App.selectDate(App.date(3, 3, 2030));
        // Priority 3 is Today. The 2030 date only moves the grid away from today first.
        App.command(3);
        assertEquals(hijriTitle(App.today()), grid.getTitle());
        assertEquals(App.today().day, App.selectedDays()[0]);
    }

    @Test
    public void modeMakesTheOtherCalendarTheMainOne() {
        // Once Gregorian is first, the Mode label names the calendar a second press returns to,
        // and that press restores the Hijri-first title.
        App.command(4);
        SDATE today = App.today();
        SDATE h = convert.GregorianToHijriDate(today, false);
        assertFalse(grid.DefaultHijry);
        assertEquals("Hijri", grid.Mode.getLabel());
        assertEquals(CalData.grMonthsEn[today.mon - 1] + " " + App.yy(today.year) + " / "
                + CalData.arMonthsEn[h.mon - 1] + " " + App.yy(h.year), grid.getTitle());
        App.command(4);
        assertTrue(grid.DefaultHijry);
        assertEquals(hijriTitle(today), grid.getTitle());
    }

    @Test
    public void selectDateOpensTheGridAtThatDate() {
        App.command(5);
        assertSame(App.midlet.dateForm, App.current());
        App.midlet.dateField1.setDate(App.date(3, 3, 2027));
        // The grid is the date form's listener. Done, with the form as source, closes the form and
        // opens the grid at the chosen date.
        App.command(grid, App.midlet.Done, App.midlet.dateForm);
        assertSame(grid, App.current());
        assertEquals(hijriTitle(new SDATE(3, 3, 2027, 0, 0)), grid.getTitle());
        assertEquals(3, App.selectedDays()[0]);
    }

    @Test
    public void languageSwitchesEveryScreen() {
        // Priority 7 flips the static Arabic flag, which must relabel screens held by other
        // objects. The second press restores English.
        App.command(7);
        assertTrue(CalCanvas.Arabic);
        assertEquals("اليوم", grid.today.getLabel());
        assertEquals("تحويل تاريخ", grid.dateConverter.form.getTitle());
        assertEquals("أحداث التقويم", grid.eventViewer.getTitle());
        assertEquals("اختيار تاريخ", App.midlet.dateForm.getTitle());
        assertEquals("اليوم", App.midlet.helpScreen.getTextAt(0));
        App.command(7);
        assertEquals("Today", grid.today.getLabel());
        assertEquals("Convert Date", grid.dateConverter.form.getTitle());
        assertEquals("Today", App.midlet.helpScreen.getTextAt(0));
    }

    /**
     * Runs G2H when priority is 2 and H2G otherwise. The argument only picks the command and is
     * not passed on.
     */
    String convert(int priority, String day, String month, String year) {
        ConvertDateSingle form = grid.dateConverter;
        form.day.setString(day);
        form.month.setString(month);
        form.year.setString(year);
        App.command(form, priority == 2 ? form.G2H : form.H2G, form.form);
        return form.result.getText();
    }

    @Test
    public void convertDateGoesBothWaysAndRejectsDatesThatDoNotExist() {
        App.command(8);
        assertSame(grid.dateConverter.form, App.current());
        // Validation follows month lengths: 31 February fails, Hijri month 2 of 1448 ends on day
        // 29 and month 1 on day 30, and an empty day fails. A failure shows its text with no
        // Result: prefix.
        assertEquals("Result:1 Muharram 1445", convert(2, "19", "7", "2023"));
        assertEquals("Result:19 July 2023", convert(3, "1", "1", "1445"));
        assertEquals("Invalid Date", convert(2, "31", "2", "2026"));
        assertEquals("Result:14 August 2026", convert(3, "29", "2", "1448"));
        assertEquals("Invalid Date", convert(3, "30", "2", "1448"));
        assertEquals("Result:16 July 2026", convert(3, "30", "1", "1448"));
        assertEquals("Invalid Date", convert(3, "", "1", "1448"));
        App.command(grid.dateConverter, grid.dateConverter.exit, grid.dateConverter.form);
        assertSame(grid, App.current());
    }

    @Test
    public void adjustMovesEveryHijriDateByTheTotal() {
        SDATE today = App.today();
        SDATE before = convert.GregorianToHijriDate(today, false);
        // Each entry 1 adds one day, giving a total of 2. The JDN check shows the whole Hijri date
        // moves two days, not only its day field.
        App.adjust(1);
        App.adjust(1);
        assertEquals(2, grid.HijryAdjustVal);
        SDATE later = convert.GregorianToHijriDate(today, false);
        assertEquals(ConvertDate.HijriToJDN(before.day, before.mon, before.year) + 2,
                ConvertDate.HijriToJDN(later.day, later.mon, later.year));
        assertEquals(hijriTitle(today), grid.getTitle());
        assertEquals(later.day, App.selectedDays()[1]);
        // Entry 0 asks for two more days; with 2 already applied it is refused. Entry 2 then
        // resets the total to 0.
        App.adjust(0);
        assertEquals("a refused step is not applied", 2, grid.HijryAdjustVal);
        assertEquals(later.day, convert.GregorianToHijriDate(today, true).day);
        App.adjust(2);
        assertEquals(0, grid.HijryAdjustVal);
        assertEquals(before.day, convert.GregorianToHijriDate(today, false).day);
    }

    @Test
    public void aboutShowsTheVersionAndBackReturns() {
        App.command(13);
        CAbout about = (CAbout) App.current();
        assertEquals("Hijri Calendar", about.strAboutData[0]);
        App.command(about, about.CMD_BACK, about);
        assertSame(grid, App.current());
    }

    @Test
    public void settingsComeBackAfterPauseAndStart() {
        // Sets Arabic, Gregorian-first, a -1 adjustment (entry 3 from zero) and country 2, then
        // pauses. The fields are then overwritten in memory, so startApp can only bring them back
        // from what the pause saved.
        App.command(7);
        App.command(4);
        App.adjust(3);
        CalCanvas.CountryIndex = 2;
        org.microemu.MIDletBridge.getMIDletAccess(App.midlet).pauseApp();
        CalCanvas.CountryIndex = 0;
        CalCanvas.Arabic = false;
        grid.DefaultHijry = true;
        grid.HijryAdjustVal = 0;
        try {
            org.microemu.MIDletBridge.getMIDletAccess(App.midlet).startApp();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        assertEquals(2, CalCanvas.CountryIndex);
        assertTrue(CalCanvas.Arabic);
        assertFalse(grid.DefaultHijry);
        assertEquals(-1, grid.HijryAdjustVal);
        SDATE today = App.today();
        assertEquals(convert.GregorianToHijriDate(today, false).day,
                new ConvertDate(grid).GregorianToHijriDate(today, false).day);
        // home does not reset the country, so it is restored here.
        CalCanvas.CountryIndex = 0;
    }

    @Test
    public void conversionsAreExactInversesWithMonthsOf29Or30Days() {
        // dw counts from 0 on Sunday, as the DAY_OF_WEEK - 1 check below shows, so the era's first
        // day, 19 July 622, is a Friday.
        SDATE epoch = convert.HijriToGregorianDate(new SDATE(1, 1, 1, 0, 0), false);
        assertEquals("19 7 622 5", epoch.day + " " + epoch.mon + " " + epoch.year + " " + epoch.dw);
        Calendar c = Calendar.getInstance();
        c.set(2020, 0, 1, 12, 0);
        int monthLength = 0;
        // Converts each of 4000 days from 1 January 2020 to Hijri and back. monthLength holds the
        // previous Hijri day number, so on each day 1 it is the length of the month just ended.
        // Its start value of 0 skips the check on the first day.
        for (int i = 0; i < 4000; i++) {
            SDATE gr = App.today();
            gr.day = c.get(Calendar.DAY_OF_MONTH);
            gr.mon = c.get(Calendar.MONTH) + 1;
            gr.year = c.get(Calendar.YEAR);
            SDATE h = convert.GregorianToHijriDate(gr, false);
            SDATE back = convert.HijriToGregorianDate(h, true);
            assertEquals(gr.day + "." + gr.mon + "." + gr.year, back.day + "." + back.mon + "." + back.year);
            assertEquals(c.get(Calendar.DAY_OF_WEEK) - 1, h.dw);
            assertEquals(h.day, convert.GregorianToHijriDate(gr, true).day);
            if (h.day == 1 && monthLength > 0) {
                assertTrue(monthLength == 29 || monthLength == 30);
            }
            monthLength = h.day;
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    @Test
    public void oddDatesRollOverAndDatesBeforeTheHijriEraHaveNoYear() {
        // Month 1 of 1448 has 30 days, since the converter accepts day 30, so day 31 rolls into
        // day 1 of month 2. The year 500 falls before the era and gives a negative Hijri year.
        SDATE day31 = convert.HijriToGregorianDate(new SDATE(31, 1, 1448, 0, 0), false);
        SDATE safar = convert.GregorianToHijriDate(day31, false);
        assertEquals("1 2 1448", safar.day + " " + safar.mon + " " + safar.year);
        assertTrue(convert.GregorianToHijriDate(new SDATE(1, 1, 500, 0, 0), false).year < 0);
    }
}
