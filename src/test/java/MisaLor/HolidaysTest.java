/*
 * Checks the country list and the Show Holidays text for the current year. Each line is compared
 * with dates built from ConvertDate and from the Easter tables. The chosen country is static and
 * App.home does not reset it, so every test ends back on the first country. Holiday text is turned
 * into trimmed lines joined by '|' before matching.
 */
package MisaLor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import javax.microedition.lcdui.Canvas;

import MeltaNia.GForm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The countries of /Data/INHolidays.bin and their holidays. */
public class HolidaysTest {
    /** Easter Sunday, Gregorian and Orthodox, as {month, day} for 2024 to 2035. */
    static final int[][] EASTER = {{3, 31}, {4, 20}, {4, 5}, {3, 28}, {4, 16}, {4, 1}, {4, 21}, {4, 13}, {3, 28},
        {4, 17}, {4, 9}, {3, 25}};
    /**
     * Both tables are indexed by year - 2024, so the current year must fall from 2024 to 2035.
     */
    static final int[][] ORTHODOX_EASTER = {{5, 5}, {4, 20}, {4, 12}, {5, 2}, {4, 16}, {4, 8}, {4, 28}, {4, 13},
        {5, 2}, {4, 24}, {4, 9}, {4, 29}};
    final int year = Calendar.getInstance().get(Calendar.YEAR);
    CalCanvas grid;

    @Before
    public void home() {
        App.home();
        grid = App.grid;
    }

    @After
    public void firstCountry() {
        chooseCountry(0);
    }

    /**
     * Priority 2 opens the country list. Each Down moves one entry, and Fire chooses the country
     * and returns to the grid.
     */
    void chooseCountry(int index) {
        App.command(2);
        assertSame(App.midlet.m_FullListForm, App.current());
        for (int i = 0; i < index; i++) {
            App.key(Canvas.DOWN);
        }
        App.key(Canvas.FIRE);
        assertSame(grid, App.current());
        assertEquals(index, CalCanvas.CountryIndex);
    }

    /** The holiday list as Show Holidays shows it, one line each. */
    String holidays() {
        App.command(6);
        assertTrue(App.current() instanceof GForm);
        String text = App.midlet.Holidays.toPaint;
        App.show(grid);
        StringBuffer lines = new StringBuffer();
        // Each line is trimmed and ended with '|', so a range reads date|hijri|To|date|hijri|.
        String[] line = text.split("\n");
        for (int i = 0; i < line.length; i++) {
            lines.append(line[i].trim()).append('|');
        }
        return lines.toString();
    }

    /**
     * Gives the weekday of the date's JDN, then the day, the English month and the full year.
     */
    String gregorian(int day, int month, int year) {
        return CalData.weekDaysEn[ConvertDate.DayOfWeek(ConvertDate.GregorianToJDN(day, month, year))] + " " + day
                + " " + CalData.grMonthsEn[month - 1] + " " + year;
    }

    String gregorian(SDATE d) {
        return gregorian(d.day, d.mon, d.year);
    }

    String hijri(SDATE gr) {
        SDATE h = grid.dateConvert.GregorianToHijriDate(gr, false);
        return h.day + " " + CalData.arMonthsEn[h.mon - 1] + " " + h.year;
    }

    @Test
    public void countriesListsTheFileAndChoosingOneMakesItsHolidaysCurrent() {
        // List order gives the indexes the tests use: 1 Egypt, 2 Lebanon, 3 U.A.E.
        assertArrayEquals(new String[] {"Saudi Arabia", "Egypt", "Lebanon", "U.A.E."}, HolidayData.NamesEn);
        assertArrayEquals(new String[] {"السعودية", "مصر", "لبنان", "الإمارات"}, HolidayData.NamesAr);
        chooseCountry(1);
        assertTrue(holidays().startsWith("Coptic Christmas|"));
    }

    @Test
    public void showHolidaysGivesBothDatesForThisYearWithRanges() {
        // Eid al-Fitr is expected from day 1 to day 3 of Hijri month 10, in the Hijri year that
        // holds today.
        int hijriYear = grid.dateConvert.GregorianToHijriDate(App.today(), false).year;
        SDATE fitr = grid.dateConvert.HijriToGregorianDate(new SDATE(1, 10, hijriYear, 0, 0), false);
        SDATE fitrEnd = grid.dateConvert.HijriToGregorianDate(new SDATE(3, 10, hijriYear, 0, 0), false);
        SDATE newYear = new SDATE(1, 1, year, 0, 0);
        chooseCountry(3);
        String list = holidays();
        assertTrue(list, list.contains("New Year's Day|" + gregorian(newYear) + "|" + hijri(newYear) + "|"));
        // A range shows To between its first day and its last.
        assertTrue(list, list.contains("National Day|" + gregorian(2, 12, year) + "|" + hijri(new SDATE(2, 12, year, 0,
                0)) + "|To|" + gregorian(3, 12, year) + "|" + hijri(new SDATE(3, 12, year, 0, 0)) + "|"));
        assertTrue(list, list.contains("Eid al-Fitr|" + gregorian(fitr) + "|1 Shawwal " + hijriYear + "|To|"
                + gregorian(fitrEnd) + "|3 Shawwal " + hijriYear + "|"));
    }

    @Test
    public void easterHolidaysAreComputedForThisYear() {
        int[] easter = EASTER[year - 2024];
        int[] orthodox = ORTHODOX_EASTER[year - 2024];
        chooseCountry(1);
        // Sham El-Nessim is the day after Orthodox Easter. Easter Monday follows Easter, and
        // Orthodox Good Friday is two days before Orthodox Easter.
        assertTrue(holidays().contains("Sham El-Nessim|" + gregorian(orthodox[1] + 1, orthodox[0], year) + "|"));
        chooseCountry(2);
        String list = holidays();
        assertTrue(list, list.contains("Easter Sunday|" + gregorian(easter[1], easter[0], year) + "|"));
        assertTrue(list, list.contains("Easter Monday|" + gregorian(easter[1] + 1, easter[0], year) + "|"));
        assertTrue(list, list.contains("Orthodox Easter|" + gregorian(orthodox[1], orthodox[0], year) + "|"));
        assertTrue(list, list.contains("Orthodox Good Friday|" + gregorian(orthodox[1] - 2, orthodox[0], year) + "|"));
    }

    @Test
    public void easterRulesMatchTheTables() {
        for (int y = 2024; y <= 2035; y++) {
            // ArmenianEasterSunday must reproduce EASTER, and OrthodoxEasterSunday must reproduce
            // ORTHODOX_EASTER. The year is the failure message.
            EDate easter = Tools.ArmenianEasterSunday(y);
            EDate orthodox = Tools.OrthodoxEasterSunday(y);
            assertEquals(y + "", EASTER[y - 2024][0] + "/" + EASTER[y - 2024][1] + "/" + y,
                    easter.m_month + "/" + easter.m_date + "/" + easter.m_year);
            assertEquals(y + "", ORTHODOX_EASTER[y - 2024][0] + "/" + ORTHODOX_EASTER[y - 2024][1] + "/" + y,
                    orthodox.m_month + "/" + orthodox.m_date + "/" + orthodox.m_year);
        }
    }

    @Test
    public void namesDecodeFromWindows1256AndLeaveTheBytesAsTheyWere() {
        // Casting through byte sign-extends, so each of the first three chars is above 0xFF00. The
        // 0 ends the name, so x is left out, and the clone check shows the input array is not
        // changed.
        char[] name = {(char) (byte) 0xE3, (char) (byte) 0xD5, (char) (byte) 0xD1, 0, 'x'};
        char[] copy = (char[]) name.clone();
        assertEquals("مصر", Tools.ArabicAscii2Unicode(name));
        assertArrayEquals(copy, name);
    }
}
