/*
 * Plain holder for a month, a day of month and a year, with no logic.
 */
package MisaLor;

public class EDate {

    public int m_month;
    public int m_date;
    public int m_year;
}
