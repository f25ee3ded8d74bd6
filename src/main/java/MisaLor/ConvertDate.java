package MisaLor;

/**
 * Converts dates between the Gregorian and the Hijri calendars through the Julian day number.
 * The Hijri calendar is the tabular one: 30-year cycles of 354- and 355-day years, months of 30
 * and 29 days in turn, and a 30-day Dhu al-Hijja in the 11 leap years of each cycle. Both
 * directions go through the same day number, so each is the exact inverse of the other, and odd
 * input such as day 31 rolls over into the next month. The Hijri adjustment moves every
 * conversion by whole days: a positive one makes the Hijri date later.
 */
public class ConvertDate {
	/** Julian day number of 1 Muharram 1 AH (Friday, 16 July 622 Julian). */
	static final long HIJRI_EPOCH = 1948440;
	/** The change, in days, that the next InitIslamicCalender applies. */
	public byte nAdjustVal = 0;
	/** The adjustment in force, in days. */
	private int adjust;

	public ConvertDate(CalCanvas owner) {
		adjust = owner.HijryAdjustVal;
	}

	/** Applies nAdjustVal to the adjustment in force, once. */
	public void InitIslamicCalender() {
		adjust += nAdjustVal;
		nAdjustVal = 0;
	}

	/**
	 * @param adjusted kept for the callers: the result is the same either way
	 * @return a new Hijri date with dw set, 0 = Sunday; a year below 1 is before the Hijri era
	 */
	public SDATE GregorianToHijriDate(SDATE gr, boolean adjusted) {
		long jd = GregorianToJDN(gr.day, gr.mon, gr.year) + adjust;
		int year = (int) ((30 * (jd - HIJRI_EPOCH) + 10646) / 10631);
		while (HijriToJDN(1, 1, year + 1) <= jd) {
			year++;
		}
		while (HijriToJDN(1, 1, year) > jd) {
			year--;
		}
		int mon = 1;
		while (mon < 12 && HijriToJDN(1, mon + 1, year) <= jd) {
			mon++;
		}
		return new SDATE((int) (jd - HijriToJDN(1, mon, year)) + 1, mon, year, DayOfWeek(jd), gr.time);
	}

	/**
	 * @param adjusted kept for the callers: the result is the same either way
	 * @return a new Gregorian date with dw set, 0 = Sunday
	 */
	public SDATE HijriToGregorianDate(SDATE hij, boolean adjusted) {
		SDATE gr = JDNToGregorian(HijriToJDN(hij.day, hij.mon, hij.year) - adjust);
		gr.time = hij.time;
		return gr;
	}

	static long HijriToJDN(int day, int mon, int year) {
		return day + (59 * (mon - 1) + 1) / 2 + (year - 1) * 354L + (3 + 11 * year) / 30 + HIJRI_EPOCH - 1;
	}

	static long GregorianToJDN(int day, int mon, int year) {
		int a = (14 - mon) / 12;
		long y = year + 4800 - a;
		int m = mon + 12 * a - 3;
		return day + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045;
	}

	static SDATE JDNToGregorian(long jd) {
		long a = jd + 32044;
		long b = (4 * a + 3) / 146097;
		long c = a - 146097 * b / 4;
		long d = (4 * c + 3) / 1461;
		long e = c - 1461 * d / 4;
		long m = (5 * e + 2) / 153;
		return new SDATE((int) (e - (153 * m + 2) / 5 + 1), (int) (m + 3 - 12 * (m / 10)),
				(int) (100 * b + d - 4800 + m / 10), DayOfWeek(jd), 0);
	}

	/** 0 = Sunday. */
	static int DayOfWeek(long jd) {
		return (int) ((jd + 1) % 7);
	}
}
