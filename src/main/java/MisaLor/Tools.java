package MisaLor;

import SelroZo.ArabicUtils;

import java.util.Calendar;

public class Tools {

	/**
	 * Decodes a Windows-1256 name up to its first 0. The chars hold the bytes as read, sign
	 * extended from 0x80 up; the array is left as it was.
	 */
	public static String ArabicAscii2Unicode(char[] chars) {
		byte[] bytes = new byte[chars.length];
		for (int i = 0; i < chars.length; i++) {
			bytes[i] = (byte) chars[i];
		}
		return ArabicUtils.ArabicAscii2Unicode(bytes);
	}

	/** Orthodox Easter Sunday: Easter by the Julian reckoning, as a Gregorian date. */
	public static EDate OrthodoxEasterSunday(int year) {
		int d = (19 * (year % 19) + 15) % 30;
		int e = (2 * (year % 4) + 4 * (year % 7) - d + 34) % 7;
		// From March to May the Julian calendar is this many days behind the Gregorian one.
		int behind = year / 100 - year / 400 - 2;
		return toEDate(ConvertDate.GregorianToJDN((d + e + 114) % 31 + 1, (d + e + 114) / 31, year) + behind);
	}

	/** Easter Sunday by the Gregorian reckoning. */
	public static EDate ArmenianEasterSunday(int year) {
		int a = year % 19;
		int b = year / 100;
		int c = year % 100;
		int f = (b + 8) / 25;
		int g = (b - f + 1) / 3;
		int h = (19 * a + b - b / 4 - g + 15) % 30;
		int l = (32 + 2 * (b % 4) + 2 * (c / 4) - h - c % 4) % 7;
		int m = (a + 11 * h + 22 * l) / 451;
		return toEDate(ConvertDate.GregorianToJDN((h + l - 7 * m + 114) % 31 + 1, (h + l - 7 * m + 114) / 31, year));
	}

	/** The weekday, 0 = Sunday, of the holiday's day and month in the current year. */
	public static int getDayOfWeek(HolidayData.Holiday holiday) {
		int year = Calendar.getInstance().get(Calendar.YEAR);
		return ConvertDate.DayOfWeek(ConvertDate.GregorianToJDN(holiday.nDay, holiday.nMonth, year));
	}

	private static EDate toEDate(long jd) {
		SDATE gr = ConvertDate.JDNToGregorian(jd);
		EDate date = new EDate();
		date.m_date = gr.day;
		date.m_month = gr.mon;
		date.m_year = gr.year;
		return date;
	}
}
