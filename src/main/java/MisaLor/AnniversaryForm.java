/*
 * Builds and drives the screens for creating or editing an anniversary: a form with subject, date
 * and an On/Off alarm choice, plus a list of alarm lead times. Create must run first, because
 * every other method uses the items and commands it builds. Show fills the form (from an existing
 * Event when editing) and displays it. commandAction then either registers the event straight away
 * when the alarm is Off, or opens the list and registers once a lead time is chosen. In both cases
 * the old event is removed when editing, and control returns to the month or week view.
 */
package MisaLor;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.pim.Event;
import javax.microedition.pim.PIMException;

public class AnniversaryForm implements CommandListener{

	/** 
	 * for the methods displayed and their descriptions 
	 * please check AppointmentForm.java
	 */

	Form aForm;
	TextField subject;
	ChoiceGroup alarm;
   	DateField alarmTime,date;
	CalCanvas Parent;
	Command Done,Back;
	List alarmList;
    /**
     * Event being edited; removed from the PIM list after its replacement is registered.
     */
    Event ev = null;
	/**
	 * Start time computed when Done is pressed on the form, kept so the alarm list's Done can
	 * reuse it after the screen switch.
	 */
	Date d;
	boolean editEvent = false;
	int itemIndex=2;
    /**
     * Alarm lead times in minutes, one per alarmList row in the same order; they are converted to
     * seconds for registration and to milliseconds for matching.
     */
    private final int[] TIMES = new int[] {
    		5,10,30,60,720
    };
	public AnniversaryForm(CalCanvas Owner){
		Parent = Owner;
	}

	/**
	 * Must run before toggleLang or Show, which dereference the fields created here.
	 */
	public void Create()
	{
	    date = new DateField("Date",DateField.DATE_TIME);
		date.setLayout(Item.LAYOUT_CENTER);
		// A null date leaves the field empty, so Done returns early until the user picks a date.
		date.setDate(null);
		subject = new TextField("Subject","",30,TextField.ANY);
		subject.setLayout(Item.LAYOUT_CENTER);
		alarm = new ChoiceGroup("Set Alarm",ChoiceGroup.EXCLUSIVE,new String[]{"On","Off"},null);
		alarm.setLayout(Item.LAYOUT_CENTER);
		alarmTime = new DateField("Alarm Time",DateField.TIME);
		alarmTime.setLayout(Item.LAYOUT_CENTER);
		alarmTime.setDate(null);
		alarmList = new List("Select Alarm Time",List.IMPLICIT,new String[]{"5 Minutes Before","10 Minutes Before","30 Minutes Before ","1 Hour Before","12 Hours Before"},null);
		aForm = new Form("Create Anniversary",new Item[]{subject,date,alarm});
		Done = new Command("Done",Command.OK,1);
		Back = new Command("Back",Command.EXIT,2);
		aForm.addCommand(Done);
		aForm.addCommand(Back);
		aForm.setCommandListener(this);
		alarmList.addCommand(Done);
		alarmList.addCommand(Back);
		alarmList.setCommandListener(this);
		// Items are built with English text and relabelled only when Arabic is active.
		if(CalCanvas.Arabic)
			toggleLang(CalCanvas.Arabic);
	}

	/**
	 * Commands are removed before being replaced, because new Command objects are created and the
	 * old ones would otherwise stay attached. The priorities 1 (Done) and 2 (Back) are kept, since
	 * commandAction dispatches on priority rather than on identity.
	 */
	public void toggleLang(boolean Arabic)
	{				
		aForm.removeCommand(Done);
		aForm.removeCommand(Back);
		alarmList.removeCommand(Done);
		alarmList.removeCommand(Back);
		if(Arabic)
		{
			date.setLabel("التاريخ");
			subject.setLabel("الموضوع");
			alarm.setLabel("التنبيه");
		    alarm.set(0,"تشغيل",null);
		    alarm.set(1,"إيقاف ",null);
		    alarmTime.setLabel("وقت التنبيه");
			aForm.setTitle("أضافة ذكرى سنوية");
			Done = new Command("تم",Command.OK,1);
			Back = new Command("إلغاء",Command.EXIT,2);
			alarmList.set(0,"قبل 5 دقائق",null);
			alarmList.set(1,"قبل 10 دقائق",null);
			alarmList.set(2,"قبل 30 دقيقة",null);
			alarmList.set(3,"قبل ساعة",null);
			alarmList.set(4,"قبل 12 ساعة",null);
			alarmList.setTitle("وقت التنبيه");
		}
		else
		{
			date.setLabel("Date");
			subject.setLabel("Subject");
			alarm.setLabel("Set Alarm");
		    alarm.set(0,"On",null);
		    alarm.set(1,"Off",null);
		    alarmTime.setLabel("Alarm Time");
			aForm.setTitle("Create Anniversary");
			Done = new Command("Done",Command.OK,1);
			Back = new Command("Back",Command.EXIT,2);
			alarmList.set(0,"5 Minutes Before",null);
			alarmList.set(1,"10 Minutes Before",null);
			alarmList.set(2,"30 Minutes Before",null);
			alarmList.set(3,"1 Hour Before",null);
			alarmList.set(4,"12 Hours Before",null);
			alarmList.setTitle("Select Alarm Time");
		}
		alarmList.addCommand(Done);
		alarmList.addCommand(Back);
		alarmList.setCommandListener(this);
		aForm.addCommand(Done);
		aForm.addCommand(Back);
		aForm.setCommandListener(this);
	}
	
	public void Show(boolean edit)
	{
		editEvent = edit;
		if(CalCanvas.Arabic)
		{
			aForm.setTitle("إضافة ذكرى سنوية");
		}
		else
		{
			aForm.setTitle("Create Anniversary");
		}
		
		editEvent = false;
		Display.getDisplay(Parent.OwnerMidlet).setCurrent(aForm);
	}
	
	public void Show(boolean edit,Event e)
	{
		if(!CalCanvas.Arabic)
		{
			aForm.setTitle("Edit Anniversary");
		}
		else
		{
			aForm.setTitle("تعديل ذكرى سنوية");
		}
		
		
		// The stored start is shifted forward by the raw zone offset for display; commandAction
		// subtracts the same offset when saving.
		date.setDate(new Date(e.getDate(Event.START,0)));
		date.setDate(new Date(date.getDate().getTime()+TimeZone.getDefault().getRawOffset()));
		subject.setString(e.getString(Event.SUMMARY,0));			
		editEvent = edit;
		ev = e;
		
		try
		{
			// The alarm is read in seconds and scaled to milliseconds; if the event has no alarm
			// value, the catch selects Off.
			int alarmTm = e.getInt(Event.ALARM,0)*1000;
			alarm.setSelectedIndex(0,true);
			// For example, a 3600 s alarm becomes 3600000 ms and matches 60 * 60000, selecting row
			// 3 ("1 Hour Before").
			for(int i = 0; i < TIMES.length; i++)
				if(TIMES[i] * 60000 == alarmTm)
					alarmList.setSelectedIndex(i,true);
			alarmTime.setDate(new Date(alarmTm));
		}
		catch(Exception ex)
		{
			alarm.setSelectedIndex(1,true);
		}
		
		Display.getDisplay(Parent.OwnerMidlet).setCurrent(aForm);
	}

	public void commandAction(Command command, Displayable displayable) 
	{
		if(displayable == aForm) 
		{
			// Priority 1 is Done in either language; anything else on the form is treated as Back.
			if (command.getPriority()==1)
			{
				if(subject.getString().length()==0)
					return;
				Calendar cal = Calendar.getInstance();
				cal.set(Calendar.DATE,Parent.curGregDay);
				cal.set(Calendar.MONTH,Parent.curGregMon);
				cal.set(Calendar.YEAR,Parent.curGregYear);
				cal.set(Calendar.HOUR_OF_DAY,12);
				cal.set(Calendar.MINUTE,0);

				if(date.getDate()==null)
					return;
				// setTime replaces the calendar fields set just above, so d comes from the date
				// field alone.
				cal.setTime(date.getDate());
				long time = cal.getTime().getTime();
				cal.getTimeZone();
				// Example: with a +3 h zone, a field reading 15:00 becomes 12:00, undoing the
				// shift applied in Show.
				cal.setTime(new Date(time-(TimeZone.getDefault().getRawOffset())));
				d = cal.getTime();

				int alarmm = 0;

				// Index 0 is On, so this branch handles alarm Off and saves immediately with a
				// zero alarm.
				if(!(alarm.getSelectedIndex()==0))
				{
					// The end is the start plus 60000 ms (one minute). Registration runs on its
					// own thread, so this listener does not wait for it.
					new Thread(new EventRegister(subject.getString(),d,new Date(d.getTime()+60000),alarmm,1,alarm.getSelectedIndex()==0,true,Parent)).start();
					if(editEvent)
						try {
							Parent.eventList.events.removeEvent(ev);
						} catch (PIMException e) {
							e.printStackTrace();
						}	
					if(Parent.CALLER==CalCanvas.MONTH_VIEW)
					{
						CalCanvas.NeedFullRepaint = true;
						Display.getDisplay(Parent.OwnerMidlet).setCurrent(Parent);
						Parent.repaint();
					}
					else
					{
						Display.getDisplay(Parent.OwnerMidlet).setCurrent(Parent.weeks);
						Parent.weeks.repaint();
					}

					// Clears the subject and alarm so the next Show of a new anniversary starts
					// blank.
					subject.setString("");
					alarm.setSelectedIndex(0, true);
					alarmTime.setDate(null);
				}

				else
				{
					// Alarm On: nothing is saved yet; the list's Done saves, using d computed
					// above.
					Display.getDisplay(Parent.OwnerMidlet).setCurrent(alarmList);
				}
			}//if command=done
			else
			{
				if(Parent.CALLER==CalCanvas.MONTH_VIEW)
					Display.getDisplay(Parent.OwnerMidlet).setCurrent(Parent);
				else
					Display.getDisplay(Parent.OwnerMidlet).setCurrent(Parent.weeks);
			}		}//if displayable is aForm        
		else if(displayable == alarmList) {
			if(command.getPriority()==1){//done pressed at AlarmList
				// The selected minutes are turned into seconds, e.g. row 4 gives 720 * 60 = 43200.
				new Thread(new EventRegister(subject.getString(),d,new Date(d.getTime()+60000),TIMES[alarmList.getSelectedIndex()]*60,2,true,true,Parent)).start();	
				if(editEvent)
					try {
						Parent.eventList.events.removeEvent(ev);
					} catch (PIMException e) {
						e.printStackTrace();
					}	
				if(Parent.CALLER==CalCanvas.MONTH_VIEW)
				{
					CalCanvas.NeedFullRepaint = true;
					Display.getDisplay(Parent.OwnerMidlet).setCurrent(Parent);
					Parent.repaint();
				}
				else
				{
					Display.getDisplay(Parent.OwnerMidlet).setCurrent(Parent.weeks);
					Parent.weeks.repaint();
				}
			}
			else if(command.getPriority()==2)
				Display.getDisplay(Parent.OwnerMidlet).setCurrent(aForm);
			else if(command.getPriority()==0)
				commandAction(Done,alarmList);
		}
	}
}
