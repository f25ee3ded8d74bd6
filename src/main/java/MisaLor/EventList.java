/*
 * Lists the PIM events that fall on one chosen day. Show stores the day and hour, then getEvents
 * filters the supplied vector into dayEvents using a rule that depends on which view is calling
 * (Parent.CALLER). displayEvents lists them numbered by summary and makes the list current. Row i
 * always matches dayEvents element i, which Delete and Edit rely on. Delete removes the event from
 * the PIM list and rebuilds the rows; Edit opens the anniversary, reminder or appointment form
 * according to the event's shape.
 */
package MisaLor;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.pim.Event;
import javax.microedition.pim.PIMException;

public class EventList extends List implements CommandListener {

    CalCanvas Parent;
    int day;
    int month;
    int year;
    int hour;
    Vector dayEvents = new Vector();
    Calendar cal = Calendar.getInstance();
    Event ev;
    Vector AllEvents;
    /**
     * These English commands are replaced at once by toggleLang, called from the constructor.
     */
    Command back = new Command("Back", Command.EXIT, 1);
    Command edit = new Command("Edit", Command.OK, 2);
    Command delete = new Command("Delete", Command.OK, 3);

    public EventList(CalCanvas Owner) {
        super("Events", List.IMPLICIT);
        Parent = Owner;
        toggleLang(Parent.Arabic);
    }

    public void toggleLang(boolean Arabic) {
        // Old commands are removed before new ones are added so repeated toggles keep a single
        // set; MIDP ignores removing a command that isn't present.
        this.removeCommand(back);
        this.removeCommand(edit);
        this.removeCommand(delete);


        if (Arabic) {
            this.setTitle("أحداث التقويم");
            back = new Command("رجوع", Command.EXIT, 1);
            edit = new Command("تعديل", Command.OK, 2);
            delete = new Command("حذف", Command.OK, 3);
        } else {
            this.setTitle("Events");
            back = new Command("Back", Command.EXIT, 1);
            edit = new Command("Edit", Command.OK, 2);
            delete = new Command("Delete", Command.OK, 3);
        }

        this.addCommand(back);
        this.addCommand(edit);
        this.addCommand(delete);
        this.setCommandListener(this);
    }

    public void Show(int Gday, int Gmonth, int Gyear, int Ghour, Vector AllEvent) {
        // Both lists are cleared before the empty check, so an empty vector leaves an empty list
        // and the display unchanged.
        dayEvents.removeAllElements();
        this.deleteAll();
        AllEvents = AllEvent;

        if (AllEvents.size() == 0) {
            return;
        }

        this.day = Gday;
        this.month = Gmonth;
        this.year = Gyear;
        this.hour = Ghour;

        try {
            getEvents();
        } catch (Exception Ex) {
            Ex.printStackTrace();
        }
        // With no matching events the list is not made current and the caller's screen stays
        // shown.
        if (dayEvents.size() == 0) {
            return;
        }

        // Copy all events for current day in a display friendly view
        displayEvents();
    }

    private void getEvents() {
        // get Date of current day
        cal.set(cal.DAY_OF_MONTH, day);
        // The month goes straight into Calendar.MONTH, which counts from zero, so callers must
        // pass 0 to 11.
        cal.set(cal.MONTH, month);
        cal.set(cal.YEAR, year);
        cal.set(cal.HOUR_OF_DAY, 00);
        cal.set(cal.MINUTE, 00);
        cal.set(cal.SECOND, 00);
        cal.set(cal.MILLISECOND, 00);
        // compare is local midnight of the chosen day; both filters accept times from compare up
        // to, but not including, compare plus 86400000 ms.
        long compare = cal.getTime().getTime();

        Date eventDate = new Date();
        Calendar EventCalendar = Calendar.getInstance();
        //For each event
        for (int i = 0; i < AllEvents.size(); i++) {
            ev = (Event) AllEvents.elementAt(i);

            // Copy UTC Time to Local Time
            eventDate.setTime(ev.getDate(Event.START, 0));
            long time = eventDate.getTime();
            EventCalendar.getTimeZone();
            // The shift uses only the raw zone offset, without daylight saving; the month-view
            // test uses the unshifted start and the week-view test the shifted one.
            EventCalendar.setTime(new Date(time + TimeZone.getDefault().getRawOffset()));

            if (Parent.CALLER == CalCanvas.MONTH_VIEW) {
                // If event starts in this day
                if (eventDate.getTime() >= compare &&
                        eventDate.getTime() < compare + 60 * 60 * 24 * 1000) {
                    dayEvents.addElement(ev);
                }
            } else if (Parent.CALLER == WeekView.WEEK_VIEW) {
                // if an event occurs in the same hour of day and the same day
                if (EventCalendar.getTime().getTime() >= compare &&
                        EventCalendar.getTime().getTime() < compare + 60 * 60 * 24 * 1000 &&
                        (EventCalendar.get(cal.HOUR_OF_DAY) == hour ||
                        ev.getDate(Event.START, 0) == ev.getDate(Event.END, 0))) {
                    dayEvents.addElement(ev);
                }
            }
        }
    } //private void getEvents()

    private void displayEvents() {
        Calendar eventDate = Calendar.getInstance();
        Date d = new Date();
        for (int i = 0; i < dayEvents.size(); i++) {
            Event ev = (Event) dayEvents.elementAt(i);
            // Copy UTC Time of Event to Local Time
            d.setTime(ev.getDate(Event.START, 0));
            eventDate.setTime(d);
            // Rows read "1-Summary", "2-Summary" and so on, in dayEvents order.
            append((i + 1) + "-" + ev.getString(Event.SUMMARY, 0), null);
        }

        Display.getDisplay(Parent.OwnerMidlet).setCurrent(this);
    } //private void displayEvents()

    public void commandAction(Command command, Displayable d) {
        if (command.getPriority() == 1) { // Back
            if (Parent.CALLER == CalCanvas.MONTH_VIEW) {
                Display.getDisplay(Parent.OwnerMidlet).setCurrent(Parent);
            } else {
                // Any caller other than the month view returns to the week view.
                Display.getDisplay(Parent.OwnerMidlet).setCurrent(Parent.weeks);
            }
        } else if (command.getPriority() == 3) { //Delete
            Event v = (Event) dayEvents.elementAt(getSelectedIndex());
            try {
                Parent.eventList.events.removeEvent(v);
            } catch (PIMException ex) {
                ex.printStackTrace();
                return;
            }
            //delete event from the day's list and rebuild the display
            dayEvents.removeElementAt(getSelectedIndex());
            deleteAll();
            Parent.NeedFullRepaint = true;
            Parent.weeks.NeedFullRepaint = true;

            if (dayEvents.size() == 0) {
                // Deleting the last event behaves like Back.
                commandAction(back, d);
            } else {
                for (int i = 0; i < dayEvents.size(); i++) {
                    ev = (Event) dayEvents.elementAt(i);
                    append((i + 1) + "-" + ev.getString(Event.SUMMARY, 0), null);
                }
            }
        } else if (command.getPriority() == 2) { //Edit
            // Check event type
            Event v = (Event) dayEvents.elementAt(getSelectedIndex());

            // An event with a repeat rule is treated as an anniversary. One whose end is exactly
            // 60000 ms after its start is a reminder: a start of 09:00 with an end of 09:01 opens
            // memoForm. Any other event opens appForm.
            if (v.getRepeat() != null) {
                //Annivarsry
                Parent.annForm.Show(true, (Event) dayEvents.elementAt(
                        getSelectedIndex()));

            } else if (v.getDate(Event.START, 0) +
                    60000 == v.getDate(Event.END, 0)) {
                //Reminder
                Parent.memoForm.Show(true,
                        (Event) dayEvents.elementAt(getSelectedIndex()));

            } else {
                Parent.appForm.Show(true,
                        (Event) dayEvents.elementAt(getSelectedIndex()));

            }

        }//if edit



    } //public void commandAction(Command,Displayable)
}
