/*
 * Loads country and holiday records from the bundled /Data/INHolidays.bin resource and builds a
 * per-country list of this year's holidays, sorted by Gregorian month and day. The constructor
 * reads every country header with LoadCountry, publishes the names in NamesAr and NamesEn, then
 * calls setHoliday for the country at CalCanvas.CountryIndex. setHoliday calls getHoliday, which
 * reads that country's holiday records, keeps yearly ones and gives listed movable feasts this
 * year's Easter-based dates. It then reads HolidayCount, the number kept, converts Hijri dates to
 * this Hijri year's Gregorian dates, sorts, and stores the array in that country's slot of
 * allHolidays.
 */
package MisaLor;

import java.io.DataInputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

public class HolidayData {

    final int COUNTRY_NAME_MAX_LEN = 18;
    final int HOLIDAY_NAME_MAX_LEN = 50;
    /**
     * Arabic and English country names, in the same order as Countries; both arrays are replaced
     * each time a HolidayData is built.
     */
    public static String[] NamesAr;
    public static String[] NamesEn;
    /**
     * Names of movable feasts for the selected country; an entry is overwritten with " " once
     * matched, so each name gives a date to one record only.
     */
    String[] NoYearholidays;
    CountryA[] Countries;
    /**
     * Non-null holidays of the selected country with Gregorian dates filled in, sorted by month
     * then day.
     */
    Holiday[] valid;
    /**
     * Set by getHoliday to the number of records it kept; setHoliday sizes valid from it and then
     * resets it to 0.
     */
    int HolidayCount;
    /**
     * One slot per country, each holding that country's Holiday[]; each setHoliday call fills only
     * the slot at CalCanvas.CountryIndex.
     */
    public Vector allHolidays;
    /**
     * Its year is the one used for the Easter-based dates, fixed when the object is created.
     */
    Calendar Today = Calendar.getInstance();

    public HolidayData() {
        HolidayCount = 0;
        Countries = LoadCountry();
        allHolidays = new Vector(Countries.length);
        // The Vector needs size equal to the country count, because setElementAt throws for an
        // index at or past the current size.
        allHolidays.setSize(Countries.length);
        NamesAr = new String[Countries.length];
        NamesEn = new String[Countries.length];
        for (int i = 0; i < Countries.length; i++) {
            NamesAr[i] = Countries[i].szArbName;
            NamesEn[i] = Countries[i].szEngName;
        }

        setHoliday();
    }

    public String getCountryName(int index, boolean lang) {
        if (lang) {
            return Countries[index].szArbName;
        } else {
            return Countries[index].szEngName;

        }
    }

    public void setHoliday() {
        // getHoliday returns an array with null where a record was skipped and counts the kept
        // ones in HolidayCount, so HolidayCount must be read before it is reset below.
        Holiday[] holidays = getHoliday(Countries[CalCanvas.CountryIndex]);
        Holiday tmp = null;
        valid = new Holiday[HolidayCount];
        HolidayCount = 0;
        int n = 0;
        for (int j = 0; j < holidays.length; j++) {
            if (holidays[j] != null) {
                valid[n] = holidays[j];
                n++;
            }
        }
        Calendar cal = Calendar.getInstance();

        // Today's Gregorian date is converted to find the current Hijri year; the month gets +1
        // because Calendar months start at 0.
        int ThisHijryYear = HijryCalendar.mainMidlet.mainWnd.dateConvert.GregorianToHijriDate(new SDATE(cal.get(Calendar.DATE), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR), 0, 0f), false).year;
        SDATE tmpDate1;
        for (int i = 0; i < valid.length; i++) {
            // Hijri holidays are converted to this Hijri year's Gregorian date
            if (valid[i].nType == true) {
                tmpDate1 = HijryCalendar.mainMidlet.mainWnd.dateConvert.HijriToGregorianDate(new SDATE(valid[i].nDay, valid[i].nMonth, ThisHijryYear, 0, 0f), false);
                valid[i].gDay = tmpDate1.day;
                valid[i].gMonth = tmpDate1.mon;
                valid[i].gYear = tmpDate1.year;
            } else {
                valid[i].gDay = valid[i].nDay;
                valid[i].gMonth = valid[i].nMonth;
                valid[i].gYear = valid[i].nYear;
            }
        }
        // Bubble sort over all entries, ordered by gMonth, then gDay; the year is ignored. Only a
        // strictly later date is swapped, so equal dates keep their order. Example: 3 April then
        // 25 March is swapped, because 4 > 3.
        for (int i = 0; i < valid.length; i++) {
            for (int j = 0; j < valid.length - 1; j++) {
                if (valid[j].gMonth > valid[j + 1].gMonth) {
                    tmp = valid[j];
                    valid[j] = valid[j + 1];
                    valid[j + 1] = tmp;
                } else if (valid[j].gMonth == valid[j + 1].gMonth) {
                    if (valid[j].gDay > valid[j + 1].gDay) {
                        tmp = valid[j];
                        valid[j] = valid[j + 1];
                        valid[j + 1] = tmp;
                    }

                }
            }
        }
        
        allHolidays.setElementAt(valid, CalCanvas.CountryIndex);
    }

    /**
     * Reads the count byte, then per country 18 bytes of Arabic name, 18 of English name, a sort
     * ID byte, a holiday count byte and a 2-byte offset. Any exception, such as a missing
     * resource, is printed and null is returned.
     */
    CountryA[] LoadCountry() {
        char[] arName = new char[COUNTRY_NAME_MAX_LEN];
        char[] enName = new char[COUNTRY_NAME_MAX_LEN];

        try {
            DataInputStream dis = new DataInputStream(getClass().getResourceAsStream("/Data/INHolidays.bin"));

            byte cCount = dis.readByte();

            CountryA Countries[] = new CountryA[cCount];

            for (int i = 0; i < cCount; i++) {
                for (int j = 0; j < COUNTRY_NAME_MAX_LEN; j++) {
                    arName[j] = (char) dis.readByte();
                }
                Tools.ArabicAscii2Unicode(arName);

                for (int j = 0; j < COUNTRY_NAME_MAX_LEN; j++) {
                    enName[j] = (char) dis.readByte();
                }
                byte engSrt = dis.readByte();
                byte count = dis.readByte();
                int offset1 = dis.readUnsignedByte();
                int offset2 = dis.readUnsignedByte();
                // little-endian 16-bit offset of this country's holidays
                int offset = (offset2 << 8) | offset1;

                int k = 0;
                // The English name must hold a zero byte within its 18 bytes; if it does not, the
                // index runs past the array, the exception is caught and null is returned.
                while (enName[k] != 0) {
                    k++;
                }
                String englishName = String.valueOf(enName, 0, k);

                Countries[i] = new CountryA(Tools.ArabicAscii2Unicode(arName), englishName, engSrt, count, offset);

            }

            dis.close();
            return Countries;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;

    }

    /**
     * Reopens the resource and skips pHolidays bytes from its start. Each record has 50 + 50 name
     * bytes, then day, count, month, type and a 2-byte year, so 106 bytes. The array is cHolidays
     * long and holds null for each skipped record.
     */
    Holiday[] getHoliday(CountryA Country) {
        // Sort IDs 7 and 2 get a fresh copy of their CalData name list, because matched entries
        // are blanked below.
        if (Country.nEngSrtID == 7) {
            NoYearholidays = new String[CalData.LebHolidays.length];
            for (int n = 0; n < NoYearholidays.length; n++) {
                NoYearholidays[n] = CalData.LebHolidays[n];
            }
        } else if (Country.nEngSrtID == 2) {
            NoYearholidays = new String[1];
            NoYearholidays[0] = CalData.EgyHoliday;
        }
        Holiday Holidays[] = new Holiday[Country.cHolidays];
        char[] szArName = new char[HOLIDAY_NAME_MAX_LEN];
        char[] szEnName = new char[HOLIDAY_NAME_MAX_LEN];

        try {

            DataInputStream dis = new DataInputStream(getClass().getResourceAsStream("/Data/INHolidays.bin"));
            dis.skip(Country.pHolidays);
            for (int i = 0; i < Country.cHolidays; i++) {
                for (int j = 0; j < HOLIDAY_NAME_MAX_LEN; j++) {
                    szArName[j] = (char) dis.readByte();
                }

                for (int j = 0; j < HOLIDAY_NAME_MAX_LEN; j++) {
                    szEnName[j] = (char) dis.readByte();
                }
                byte nDay = dis.readByte();
                byte cDays = dis.readByte();
                byte nMonth = dis.readByte();
                boolean nType;
                // A type byte of 1 marks a Hijri date, which setHoliday converts; any other value
                // means a Gregorian date.
                if (dis.readByte() == 1) {
                    nType = true;
                } else {
                    nType = false;
                }
                int nYear1 = dis.readUnsignedByte();
                int nYear2 = dis.readUnsignedByte();
                // Little-endian like the country offset; 0 marks a holiday that recurs each year.
                int nYear = (nYear2 << 8) | nYear1;

                int k = 0;
                while (szEnName[k] != 0) {
                    k++;
                }
                // movable feasts get this year's date computed from Easter
                if ((Country.nEngSrtID == 7) || (Country.nEngSrtID == 2)) {
                    if (nYear != 0) {
                        EDate date1 = new EDate();

                        int s = 0, strLength = 0;
                        if (Country.nEngSrtID == 7) {
                            strLength = CalData.LebHolidays.length;
                        } else if (Country.nEngSrtID == 2) {
                            strLength = 1;
                        }
                        // The record's Arabic name is compared with each list entry, and the list
                        // index picks the rule. 0 gives Orthodox Easter plus 1 day, 1 gives
                        // Armenian Easter minus 2 days when its day of month is above 4, 2 gives
                        // Armenian Easter, 3 gives Armenian Easter plus 1 day, 4 gives Orthodox
                        // Easter minus 2 days, and 5 gives Orthodox Easter.
                        for (int n = 0; n < strLength; n++) {

                            if (nYear != 0) {
                                String str = Tools.ArabicAscii2Unicode(szArName);
                                String str1 = NoYearholidays[n];
                                s = str.compareTo(str1);

                                if (s == 0) {
                                    if (n == 0) {
                                        date1 = Tools.OrthodoxEasterSunday(Today.get(Calendar.YEAR));
                                        date1 = addDaysToCalendar(date1, 1);
                                    } else if (n == 1) {
                                        date1 = Tools.ArmenianEasterSunday(Today.get(Calendar.YEAR));
                                        if (date1.m_date > 4) {
                                            date1 = addDaysToCalendar(date1, -2);
                                        }
                                    } else if (n == 2) {
                                        date1 = Tools.ArmenianEasterSunday(Today.get(Calendar.YEAR));
                                    } else if (n == 3) {
                                        date1 = Tools.ArmenianEasterSunday(Today.get(Calendar.YEAR));
                                        date1 = addDaysToCalendar(date1, 1);
                                    } else if (n == 4) {
                                        date1 = Tools.OrthodoxEasterSunday(Today.get(Calendar.YEAR));
                                        date1 = addDaysToCalendar(date1, -2);
                                    } else if (n == 5) {
                                        date1 = Tools.OrthodoxEasterSunday(Today.get(Calendar.YEAR));
                                    }
                                    // Clearing the year lets the record pass the keep test below
                                    // with the computed month and day.
                                    nYear = 0;
                                    nMonth = (byte) date1.m_month;
                                    nDay = (byte) date1.m_date;
                                    
                                    NoYearholidays[n] = " ";
                                    break;
                                }
                            }

                        }
                    }
                }
                // Only year-0 records are stored and counted: yearly ones and the feasts matched
                // above.
                if (nYear == 0) {
                    HolidayCount++;
                    Holidays[i] = new Holiday(Tools.ArabicAscii2Unicode(szArName), String.valueOf(szEnName, 0, k), nDay, cDays, nMonth, nType, nYear);

                }

            }

            dis.close();
            return Holidays;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
    
    /**
     * Moves the given EDate by whole days through a Calendar and milliseconds, writes the result
     * back into the same object and returns it. Example: 1 May with -2 gives 29 April.
     */
    private EDate addDaysToCalendar(EDate date, int days) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DATE, date.m_date);
        // EDate months are 1-based and Calendar months 0-based, hence -1 here and +1 when reading
        // back.
        c.set(Calendar.MONTH, date.m_month - 1);
        c.set(Calendar.YEAR, date.m_year);
        long d;
        // Computed in int before widening; for the ±1 and ±2 days used here it is ±86,400,000 or
        // ±172,800,000 ms, well within range.
        d = 1000 * 60 * 60 * 24 * days;
        c.setTime(new Date(c.getTime().getTime() + d));
        date.m_date = c.get(Calendar.DATE);
        date.m_month = c.get(Calendar.MONTH) + 1;
        date.m_year = c.get(Calendar.YEAR);
        return date;
    }

    /**
     * Header of one country: its names, sort ID, number of holiday records and the byte offset of
     * the first record from the start of the resource.
     */
    public class CountryA {

        String szArbName;
        String szEngName;
        byte nEngSrtID;
        byte cHolidays;
        int pHolidays;

        public CountryA(String arName, String enName, byte engSrt, byte count, int offset) {
            this.szArbName = arName;
            this.szEngName = enName;
            this.nEngSrtID = engSrt;
            this.cHolidays = count;
            this.pHolidays = offset;
        }
    }

    /**
     * One holiday. nDay, nMonth and nYear are as stored, in the Hijri calendar when nType is true;
     * gDay, gMonth and gYear are the Gregorian date filled in by setHoliday.
     */
    public class Holiday {

        String szArName;
        String szEnName;
        byte nDay;
        byte cDays;
        byte nMonth;
        boolean nType;
        int nYear;
        int gYear;
        int gMonth;
        int gDay;

        public Holiday(String arName, String enName, byte day, byte dayCount, byte month, boolean type, int year) {
            this.szArName = arName;
            this.szEnName = enName;
            this.nDay = day;
            this.cDays = dayCount;
            this.nMonth = month;
            this.nType = type;
            this.nYear = year;

        }
    }
}
