/*
 * Builds and drives the screens for creating or editing an appointment: a form with subject,
 * start/end times, start/end dates and an On/Off alarm choice, plus a list of alarm lead times.
 * Create must run first; Show loads an existing Event into the fields when editing. On Done,
 * commandAction checks that the input is complete and ordered. It then either registers the event
 * at once (alarm Off) or switches to the list and registers after a lead time is picked. After
 * registering it removes the edited event and returns to the month or week view.
 */
package MisaLor;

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

public class AppointmentForm implements CommandListener{

	Form aForm;  
    TextField subject; // subject of appointment
    ChoiceGroup alarm; //alarm choice On/Off
    DateField alarmTime,startDate,endDate,startTime,endTime;
    CalCanvas Parent; 
	Command Done,Back;
	
	/**
	 * Set by Show; when true, the event in ev is removed after its replacement is registered.
	 */
	private boolean editEvent;
	private Event ev;
	/**
	 * Alarm lead times in seconds, one per alarmList row in the same order (300 = 5 minutes …
	 * 604800 = 7 days).
	 */
	private final int[] TIMES = new int[]{
		300,600,1800,3600,86400,604800
	};
	List alarmList; // Appears when alarm chosen when done is pressed
	
	public AppointmentForm(CalCanvas Owner)
	{
		Parent = Owner;
	}
	
	public void Create() // method to create the form
	{
		// Constructors for TextField and DateField to add 
		// the textfields and datefields to the form
		subject = new TextField("Subject","",30,TextField.ANY);
		subject.setLayout(Item.LAYOUT_CENTER);
		alarm = new ChoiceGroup("Set Alarm",ChoiceGroup.EXCLUSIVE,new String[]{"On","Off"},null);
		alarm.setLayout(Item.LAYOUT_CENTER);
		alarmTime = new DateField("Alarm Time",DateField.TIME);
		alarmTime.setLayout(Item.LAYOUT_CENTER);
		startTime = new DateField("Start Time",DateField.TIME);
		startTime.setLayout(Item.LAYOUT_CENTER);
		endTime = new DateField("End Time",DateField.TIME);
		endTime.setLayout(Item.LAYOUT_CENTER);
		// Empty fields make Done return early until every time and date is chosen.
		startTime.setDate(null);
		endTime.setDate(null);
		alarmTime.setDate(null);
		startDate = new DateField("Start Date",DateField.DATE);
		endDate = new DateField("End Date",DateField.DATE);
		startDate.setDate(null);
		endDate.setDate(null);
		
		aForm = new Form("Create Appointment",new Item[]{subject,startTime,endTime,startDate,endDate,alarm});
		Done = new Command("Done",Command.OK,1);
		Back = new Command("Back",Command.EXIT,2);
		aForm.addCommand(Done);
		aForm.addCommand(Back);
		aForm.setCommandListener(this);
			
		alarmList = new List("Select Alarm Time",List.IMPLICIT,new String[]{"5 Minutes Before","10 Minutes Before","30 Minutes Before ","1 Hour Before","1 Day Before","1 Week Before"},null);
		alarmList.addCommand(Done);
		alarmList.addCommand(Back);
		alarmList.setCommandListener(this);
		
		if(CalCanvas.Arabic)
			toggleLang(true); // change language to display correctly
	}
	
	/**
	 * Old commands are detached before new localized ones are created, then the new ones are
	 * attached to both screens. Priorities 1 and 2 must stay as they are, since commandAction
	 * dispatches on them.
	 */
	public void toggleLang(boolean Arabic)
	{				
		aForm.removeCommand(Done);
		aForm.removeCommand(Back);
		alarmList.removeCommand(Done);
		alarmList.removeCommand(Back);
		if(Arabic)
		{
			subject.setLabel("الموضوع");
			alarm.setLabel("التنبيه");
		    alarm.set(0,"تشغيل",null);
		    alarm.set(1,"إيقاف ",null);
		    alarmTime.setLabel("وقت التنبيه");
			aForm.setTitle("إضافة موعد");
			startTime.setLabel("وقت البدء ");
			endTime.setLabel("وقت الانتهاء");
			startDate.setLabel("تاريخ البدء ");
			endDate.setLabel("تاريخ الانتهاء");			
			alarmList.set(0,"قبل 5 دقائق",null);
			alarmList.set(1,"قبل 10 دقائق",null);
			alarmList.set(2,"قبل 30 دقيقة",null);
			alarmList.set(3,"قبل ساعة",null);
			alarmList.set(4,"قبل يوم",null);
			alarmList.set(5,"قبل أسبوع",null);
			alarmList.setTitle("وقت التنبيه");
			Done = new Command("تم",Command.OK,1);
			Back = new Command("إلغاء",Command.EXIT,2);
		}
		else
		{
			subject.setLabel("Subject");
			alarm.setLabel("Set Alarm");
		    alarm.set(0,"On",null);
		    alarm.set(1,"Off",null);
		    alarmTime.setLabel("Alarm Time");
			aForm.setTitle("Create Appointment");
			startTime.setLabel("Start Time");
			endTime.setLabel("End Time");
			startDate.setLabel("Start Date");
			endDate.setLabel("End Date");
			alarmList.set(0,"5 Minutes Before",null);
			alarmList.set(1,"10 Minutes Before",null);
			alarmList.set(2,"30 Minutes Before",null);
			alarmList.set(3,"1 Hour Before",null);
			alarmList.set(4,"1 Day Before",null);
			alarmList.set(5,"1 Week Before",null);
			alarmList.setTitle("Select Alarm Time");			
			Done = new Command("Done",Command.OK,1);
			Back = new Command("Cancel",Command.EXIT,2);
		}		
		alarmList.addCommand(Done);
		alarmList.addCommand(Back);
		alarmList.setCommandListener(this);
		aForm.addCommand(Done);
		aForm.addCommand(Back);
		aForm.setCommandListener(this);
	}
	
	public void commandAction(Command command, Displayable displayable) {
		if(displayable == aForm) 
		{
			// Priority 2 is Back/Cancel; the user returns to whichever view opened the form.
			if(command.getPriority() == 2){// back pressed
				if(Parent.CALLER==CalCanvas.MONTH_VIEW)
					Display.getDisplay(Parent.OwnerMidlet).setCurrent(Parent);
				else
					Display.getDisplay(Parent.OwnerMidlet).setCurrent(Parent.weeks);				
			}//end of back pressed
			
			else if (command.getPriority()==1){//done pressed		
				if(subject.getString().length()==0) // no subject entered
					return;
				if(startTime.getDate()==null||endTime.getDate()==null) // didn't enter start/end time
					return;
				if(startDate.getDate()==null||endDate.getDate()==null) //didn't enter start/end date
					return;
				// Start and end are formed by adding each date field's millisecond value to its
				// time field's. If the start is later than the end, Done does nothing, with no
				// message shown.
				if(startDate.getDate().getTime()+startTime.getDate().getTime()>endDate.getDate().getTime()+endTime.getDate().getTime())
					return; // start date+start time >end date+end time

				int alarmm = 0;
				
				// Index 0 means On, so this branch is alarm Off and saves straight away with a
				// zero alarm.
				if(!(alarm.getSelectedIndex()==0)){ //alarm is off
					// Registration runs on a separate thread, so the screen switch below does not
					// wait for it.
					new Thread(new EventRegister(subject.getString(),new Date(startDate.getDate().getTime()+startTime.getDate().getTime()),new Date(endDate.getDate().getTime()+endTime.getDate().getTime()),alarmm,2,alarm.getSelectedIndex()==0,false,Parent)).start();
					if(editEvent)
						try {
							Parent.eventList.events.removeEvent(ev);
						} catch (PIMException e) {
							e.printStackTrace();
						}	
				}
				else
				{
					// Returning here skips the view switch; saving happens when Done is pressed on
					// the list.
					Display.getDisplay(Parent.OwnerMidlet).setCurrent(alarmList); // alarm chosen  on
					return;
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
			}//end of done pressed
		}//if displayable==aForm


		else if(displayable == alarmList) {
			if(command.getPriority()==1){//done pressed at AlarmList
				// The lead time is passed in seconds straight from TIMES, e.g. row 4 gives 86400.
				new Thread(new EventRegister(subject.getString(),new Date(startDate.getDate().getTime()+startTime.getDate().getTime()),new Date(endDate.getDate().getTime()+endTime.getDate().getTime()),TIMES[alarmList.getSelectedIndex()],2,true,false,Parent)).start();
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
			else if(command.getPriority()==2) // back pressed from alarmList
				Display.getDisplay(Parent.OwnerMidlet).setCurrent(aForm);
			else if(command.getPriority()==0) // go back to done of aform
				commandAction(Done,alarmList);
		}
	}

	/**
	 * Only the title and edit flag change; the fields keep whatever values they held before.
	 */
	public void Show(boolean edit)
	{
		editEvent = edit;
		if(CalCanvas.Arabic)
			aForm.setTitle("إضافة موعد");
		else
			aForm.setTitle("Create Appointment");
		Display.getDisplay(Parent.OwnerMidlet).setCurrent(aForm);
	}
	public void Show(boolean edit,Event e)
	{		
		if(CalCanvas.Arabic)
		{
			aForm.setTitle("تعديل موعد");
		}
		else
		{
			aForm.setTitle("Edit Appointment");
		}
		// Taking the value modulo 86400000 keeps only the milliseconds since midnight UTC. For
		// example, a start at 09:30 UTC gives 34200000, and with a +3 h raw offset the time field
		// shows 12:30.
		long stime = e.getDate(Event.START, 0)%86400000;
		long etime = e.getDate(Event.END, 0)%86400000;		
		startDate.setDate(new Date(e.getDate(Event.START, 0)));
		endDate.setDate(new Date(e.getDate(Event.END, 0)));
		startTime.setDate(new Date(stime+TimeZone.getDefault().getRawOffset())); 
		endTime.setDate(new Date(etime+TimeZone.getDefault().getRawOffset())); 
		subject.setString(e.getString(Event.SUMMARY,0));
		editEvent = edit;
		ev = e;
		try
		{
			// Alarm seconds are matched against the same values as TIMES. An unmatched value
			// leaves the list selection as it was, while a missing alarm raises an exception and
			// selects Off.
			int alarmTime = e.getInt(Event.ALARM,0);
			alarm.setSelectedIndex(0, true);
			switch(alarmTime)
			{
				case 300:
					alarmList.setSelectedIndex(0,true);
					break;

				case 600:
					alarmList.setSelectedIndex(1,true);
					break;

				case 1800:
					alarmList.setSelectedIndex(2,true);
					break;

				case 3600:
					alarmList.setSelectedIndex(3,true);
					break;

				case 86400:
					alarmList.setSelectedIndex(4,true);
					break;

				case 604800:
					alarmList.setSelectedIndex(5,true);
					break;
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			alarm.setSelectedIndex(1,true);
		}
		Display.getDisplay(Parent.OwnerMidlet).setCurrent(aForm);
	}
}
