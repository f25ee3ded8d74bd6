/*
 * Converts a date typed into day, month and year numeric fields between Gregorian and Hijri,
 * writing either the formatted result or an "invalid date" message into a StringItem. Commands are
 * told apart by priority: 1 goes back, 2 converts Gregorian to Hijri and 3 converts Hijri to
 * Gregorian. switchLang rebuilds the labels, result prefix and commands for one language. The
 * constructor calls it and then gives the owner a new ConvertDate, which both conversions and the
 * 30th-day check use.
 */
package MisaLor;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public class ConvertDateSingle implements CommandListener {

    DateField date = new DateField("Input", DateField.DATE);
    TextField day = new TextField("day", "", 2, TextField.NUMERIC);
    TextField month = new TextField("Month", "", 2, TextField.NUMERIC);
    TextField year = new TextField("year", "", 4, TextField.NUMERIC);
    StringItem result = new StringItem("", "");
    Form form = new Form("Convert", new javax.microedition.lcdui.Item[]{day, month, year, result});
    Command exit, G2H, H2G;
    CalCanvas Owner;
    ConvertDate conversion;
    /**
     * Prefix put before every result; switchLang replaces it for the chosen language.
     */
    String res = "Result: ";

    public ConvertDateSingle(CalCanvas Parent) {
        Owner = Parent;
        result.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        switchLang(Owner.Arabic);
        Owner.dateConvert = new ConvertDate(Owner);
    }

    public void switchLang(boolean Arabic) {
        // exit is null only on the first call; later calls remove the old commands before creating
        // new ones, so repeated switches don't pile up duplicate commands.
        if (exit != null) {
            form.removeCommand(exit);
            form.removeCommand(G2H);
            form.removeCommand(H2G);
        }

        result.setText("");
        if (Arabic) {
            result.setLayout(javax.microedition.lcdui.Item.LAYOUT_RIGHT);
            form.setTitle("تحويل تاريخ");
            day.setLabel("اليوم");
            month.setLabel("الشهر");
            year.setLabel("السنه");
            res = "النتيجة:";
            exit = new Command("رجوع", Command.EXIT, 1);
            G2H = new Command("ميلادي إلي هجري", Command.OK, 2);
            H2G = new Command("هجري إلي ميلادي", Command.OK, 3);
        } else {
            result.setLayout(javax.microedition.lcdui.Item.LAYOUT_LEFT);
            form.setTitle("Convert Date");
            day.setLabel("Day");
            month.setLabel("Month");
            year.setLabel("Year");
            res = "Result:";
            exit = new Command("Back", Command.EXIT, 1);
            G2H = new Command("Greg. To Hijri", Command.OK, 2);
            H2G = new Command("Hijri To Greg.", Command.OK, 3);
        }
        form.addCommand(exit);
        form.addCommand(G2H);
        form.addCommand(H2G);
        form.setCommandListener(this);
    }

    public void commandAction(Command command, Displayable displayable) {
        // Commands are matched by priority, not by reference, so the fresh Command objects made by
        // switchLang still dispatch correctly.
        if (command.getPriority() == 1) {
            // Back clears all inputs and the result, so reopening the form starts empty.
            day.setString("");
            month.setString("");
            year.setString("");
            result.setText("");
            Display.getDisplay(Owner.OwnerMidlet).setCurrent(Owner);
            return;
        } else if (command.getPriority() == 2) {  // Greg2Hijri

            if (!isValidGregDate()) {
                if (Owner.Arabic) {
                    result.setText("تاريخ غير صحيح");
                } else {
                    result.setText("Invalid Date");
                }
                return;
            }

            // The adjustment flag passed is true whenever the owner's HijryAdjustVal is non-zero.
            SDATE outDate = Owner.dateConvert.GregorianToHijriDate(getSDate(day.getString(), month.getString(), year.getString()), Owner.HijryAdjustVal != 0);
            // A negative year in the result marks a conversion that failed.
            if (outDate.year < 0) {
                if (Owner.Arabic) {
                    result.setText("تاريخ غير صحيح");
                } else {
                    result.setText("Invalid Date");
                }
                return;
            }

            if (Owner.Arabic) {
                // outDate.mon is 1-based, so mon - 1 indexes the 12-entry month-name arrays.
                result.setText(res + outDate.day + " " + CalData.arMonths[outDate.mon - 1] + " " + outDate.year);
            } else {
                result.setText(res + outDate.day + " " + CalData.arMonthsEn[outDate.mon - 1] + " " + outDate.year);
            }
        } else if (command.getPriority() == 3) {  // Hijri2Greg
            if (!isValidHijryDate()) {
                if (Owner.Arabic) {
                    result.setText("تاريخ غير صحيح");
                } else {
                    result.setText("Invalid Date");
                }
                return;
            }
            // Hijri to Gregorian always converts with the adjustment flag false.
            SDATE outDate = Owner.dateConvert.HijriToGregorianDate(getSDate(day.getString(), month.getString(), year.getString()), false);
            // On this failure the method returns without writing a message, so the earlier result
            // text stays.
            if (outDate.year < 0) {
                return;
            }

            if (Owner.Arabic) {
                // Arabic output puts year, month and day in that order; English puts day, month,
                // year.
                result.setText(res + outDate.year + " " + CalData.grMonths[outDate.mon - 1] + " " + outDate.day);
            } else {
                result.setText(res + outDate.day + " " + CalData.grMonthsEn[outDate.mon - 1] + " " + outDate.year);
            }
        }
    }

    SDATE getSDate(String day, String mon, String year) {
        // Callers validate first, so these parses succeed; the last two SDATE arguments are passed
        // as zero.
        return new SDATE(Integer.parseInt(day), Integer.parseInt(mon), Integer.parseInt(year), 0, 0);
    }

    boolean isValidGregDate() {
        // The fields are set and then normalised by setTime(getTime()); a day beyond the month's
        // end rolls into the next month. For example, 31/4/2024 becomes 1 May, so MONTH is 4, not
        // 3, and the date is rejected. Empty or non-numeric fields throw and return false.
        java.util.Calendar c = java.util.Calendar.getInstance();
        try {
            c.set(java.util.Calendar.DATE, Integer.parseInt(day.getString()));
            c.set(java.util.Calendar.MONTH, Integer.parseInt(month.getString()) - 1);
            c.set(java.util.Calendar.YEAR, Integer.parseInt(year.getString()));
            c.setTime(c.getTime());
        } catch (Exception ex) {
            return false;
        }
        // Re-parsing is safe here because the same parse already succeeded in the try block.
        if (c.get(java.util.Calendar.MONTH) != (Integer.parseInt(month.getString()) - 1)) {
            return false;
        } else {
            return true;
        }
    }

    boolean isValidHijryDate() {
        int Hday, Hmonth, Hyear;
        try {
            Hday = Integer.parseInt(day.getString());
            Hmonth = Integer.parseInt(month.getString());
            Hyear = Integer.parseInt(year.getString());
        } catch (Exception ex) {
            return false;
        }


        // Days must be 1 to 30, months 1 to 12, and the year must not be negative; any day other
        // than 30 is accepted without asking the converter.
        if (Hday < 1 || Hday > 30) {
            return false;
        } else if (Hmonth < 1 || Hmonth > 12) {
            return false;
        } else if (Hyear < 0) {
            return false;
        } else if (Hday == 30) {
            SDATE date = Owner.dateConvert.HijriToGregorianDate(new SDATE(Hday - 1, Hmonth, Hyear, 0, 0), false);
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.set(java.util.Calendar.DATE, date.day);
            c.set(java.util.Calendar.MONTH, date.mon - 1);
            c.set(java.util.Calendar.YEAR, date.year);
            c.setTime(new java.util.Date(c.getTime().getTime() + 86400000));
            date = Owner.dateConvert.GregorianToHijriDate(new SDATE(c.get(java.util.Calendar.DATE), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.YEAR), 0, 0), false);
            if (date.day == 30) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }
}
