package MisaLor;

/**
 * Names shown by the calendar. Month arrays start at [0] = Muharram or January, day arrays at
 * [0] = Sunday.
 */
public class CalData {
	public static String[] arMonths = {"محرم", "صفر", "ربيع الأول", "ربيع الآخر", "جمادى الأولى",
			"جمادى الآخرة", "رجب", "شعبان", "رمضان", "شوال", "ذو القعدة", "ذو الحجة"};
	public static String[] arMonthsEn = {"Muharram", "Safar", "Rabi I", "Rabi II", "Jumada I",
			"Jumada II", "Rajab", "Shaban", "Ramadan", "Shawwal", "Dhul-Qada", "Dhul-Hijja"};
	public static String[] grMonths = {"يناير", "فبراير", "مارس", "أبريل", "مايو", "يونيو",
			"يوليو", "أغسطس", "سبتمبر", "أكتوبر", "نوفمبر", "ديسمبر"};
	public static String[] grMonthsEn = {"January", "February", "March", "April", "May", "June",
			"July", "August", "September", "October", "November", "December"};
	public static String[] daysOfWeek = {"ح", "ن", "ث", "ر", "خ", "ج", "س"};
	public static String[] weekDaysEnAbr = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
	public static String[] daysOfWeekLong = {"الأحد", "الإثنين", "الثلاثاء", "الأربعاء", "الخميس",
			"الجمعة", "السبت"};
	public static String[] weekDaysEn = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday",
			"Friday", "Saturday"};
	public static String[] dayHours = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00",
			"06:00", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00",
			"15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00"};
	/**
	 * Arabic names of the Easter-based holidays of country 7, as in /Data/INHolidays.bin, in the
	 * order HolidayData computes them: Orthodox Easter Monday, Good Friday, Easter, Easter
	 * Monday, Orthodox Good Friday, Orthodox Easter.
	 */
	public static String[] LebHolidays = {"اثنين الفصح الأرثوذكسي", "الجمعة العظيمة", "عيد الفصح",
			"اثنين الفصح", "الجمعة العظيمة الأرثوذكسية", "عيد الفصح الأرثوذكسي"};
	/** Arabic name of country 2's holiday on the Monday after Orthodox Easter. */
	public static String EgyHoliday = "شم النسيم";
}
