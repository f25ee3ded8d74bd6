/*
 * Creates and commits one PIM event, run as a Runnable, from the subject, start, end, alarm and
 * type captured by the constructor. Each field is added only when Parent.eventList.events supports
 * it. An optional alarm and a yearly repeat rule are added before commit. After a successful
 * commit Finished becomes true and both the week and month views are flagged for a full repaint.
 * On any exception the exception text from index 25 onward is stored in Parent.strErr.
 */
package MisaLor;

import java.util.Date;

import javax.microedition.pim.Event;
import javax.microedition.pim.RepeatRule;

public class EventRegister implements Runnable {

    final int EVENT_ANNIV = 1;
    final int EVENT_APPOINT = 2;
    String subject;
    Date start;
    Date end;
    int alarm;
    int eventType;
    boolean repeat;
    boolean registerAlarm;
    boolean Finished = false;
    CalCanvas Parent;

    public EventRegister(String sbj, Date startDate, Date endDate, int alarmTime, int EType,
            boolean soundAlarm, boolean repeatAlarm, CalCanvas Owner) {
        subject = sbj;
        start = startDate;
        end = endDate;
        alarm = alarmTime;
        if (soundAlarm) {
            registerAlarm = true;
        } else {
            registerAlarm = false;
        }
        repeat = repeatAlarm;
        eventType = EType;
        Parent = Owner;
    }

    public void run() {
        Finished = false;
        // The updated flag is raised before the event is built, so it stays set even if the method
        // later returns or fails.
        Parent.EventListUpdated = true;
        Event event = Parent.eventList.events.createEvent();

        if (Parent.eventList.events.isSupportedField(Event.SUMMARY)) {
            event.addString(Event.SUMMARY, 0, subject);
        }

        java.util.Calendar c = java.util.Calendar.getInstance();
        // c holds the start time here and the end time after the next setTime, so the repeat
        // rule's day of month comes from the end date.
        c.setTime(new Date(start.getTime()));
        if (Parent.eventList.events.isSupportedField(Event.START)) {
            event.addDate(Event.START, 0, c.getTime().getTime());
        }
        c.setTime(new Date(end.getTime()));
        if (Parent.eventList.events.isSupportedField(Event.END)) {
            event.addDate(Event.END, 0, c.getTime().getTime());
        }

        try {
            if (registerAlarm) {
                if (eventType == EVENT_ANNIV) //Annivarsry
                {
                    // For anniversaries the alarm is divided by 1000, so 3600000 becomes 3600, the
                    // seconds-before-start unit that Event.ALARM uses.
                    alarm = alarm / 1000;
                    if (Parent.eventList.events.isSupportedField(Event.ALARM)) {
                        event.addInt(Event.ALARM, 0, alarm);
                    }
                } else {
                    // For other types the alarm is compared with the end time in milliseconds; if
                    // it is larger the method returns without committing and Finished stays false.
                    if (alarm > c.getTime().getTime()) {
                        return;
                    }
                    if (Parent.eventList.events.isSupportedField(Event.ALARM)) {
                        event.addInt(Event.ALARM, 0, alarm);
                    }
                }
            }
            if (repeat == true) {
                RepeatRule recurring = new
                        RepeatRule();
                // The repeat is yearly on the day of month taken from c.
                recurring.setInt(RepeatRule.FREQUENCY, RepeatRule.YEARLY);
                recurring.setInt(RepeatRule.DAY_IN_MONTH, c.get(c.DATE));
                event.setRepeat(recurring);
            }
            event.commit();

            Finished = true;

            Parent.weeks.NeedFullRepaint = true;
            Parent.weeks.repaint();
            Parent.NeedFullRepaint = true;
            Parent.repaint();

        } catch (Exception ex) {
            Parent.strErr = ((ex.toString())).substring(
                    25,
                    ex.toString().length());

            ex.printStackTrace();
        }

    } //public void run()
}
