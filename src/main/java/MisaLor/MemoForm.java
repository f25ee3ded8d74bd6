/*
 * Shows a form for creating or editing a memo event with details, date-time and an alarm on/off
 * choice, plus a list for picking how early the alarm fires. Create must run before Show or
 * toggleLang, since they use the widgets it builds. Done on the form either registers the event at
 * once (alarm off) or opens the alarm list, whose Done registers it with the chosen offset.
 * EventRegister runs on a new thread; when editing, the old event is then removed from
 * Parent.eventList.events. Control returns to the month or week view according to Parent.CALLER.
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
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.pim.Event;
import javax.microedition.pim.PIMException;

public class MemoForm implements CommandListener {
    
        Form aForm;
        TextField subject;
        ChoiceGroup alarm;
        DateField startTime;
        CalCanvas Parent;
        Command Done,Back;
        List alarmList;
        /**
         * When true, the event held in ev is removed after the new one is registered.
         */
        private boolean editEvent;
        private Event ev;
        // alarm offsets in seconds, matching the entries of alarmList
        private final int[] TIMES= new int []{300,600,1800,3600,86400,604800};
        /** Creates a new instance of MemoForm */
        public MemoForm(CalCanvas Owner)
        {
            Parent=Owner;
        } 
        /**
         * Done has priority 1 and Back priority 2; commandAction tells them apart only by
         * priority, so these values must stay. The date starts empty, so Done is ignored until one
         * is picked.
         */
        public void Create()
        {
            subject=new TextField("Details","",30,TextField.ANY);
            subject.setLayout(TextField.LAYOUT_CENTER);
            alarm=new ChoiceGroup("Set Alarm",ChoiceGroup.EXCLUSIVE,new String[]{"On","Off"},null);
            alarm.setLayout(ChoiceGroup.LAYOUT_CENTER);
            startTime=new DateField("Date and Time",DateField.DATE_TIME);
            startTime.setLayout(DateField.LAYOUT_CENTER);
            startTime.setDate(null);
            aForm=new Form ("Create Memo.",new javax.microedition.lcdui.Item[]{subject,startTime,alarm});
        
            Done=new Command ("Done",Command.OK,1);
            Back=new Command("Back",Command.EXIT,2);
            aForm.addCommand(Done);
            aForm.addCommand(Back);
            aForm.setCommandListener(this);
            
            alarmList=new List ("Select Alarm Time",List.IMPLICIT,new String[]{"5 Minutes Before", "10 Minutes Before", "30 Minutes Before ", "1 Hour Before","1 Day Before", "1 Week Before"},null);
            alarmList.addCommand(Done);
            alarmList.addCommand(Back);
            alarmList.setCommandListener(this);
            if(CalCanvas.Arabic)
                toggleLang(true);
        }
        /**
         * The old commands are removed first because Done and Back are replaced by new Command
         * objects; otherwise both sets would appear. The new ones keep priorities 1 and 2 for
         * commandAction.
         */
        public void toggleLang(boolean Arabic)
        {
            aForm.removeCommand(Done);    
            aForm.removeCommand(Back);
            alarmList.removeCommand(Done);
            alarmList.removeCommand(Back);
            if(Arabic)
            {
                aForm.setTitle("إضافة مذكرة");
                subject.setLabel("التفاصيل");
                startTime.setLabel("الوقت و التاريخ"); 
                alarmList.set(0,"قبل 5 دقائق",null);
                alarmList.set(1,"قبل 10 دقائق",null);
                alarmList.set(2,"قبل 30 دقيقة",null);
                alarmList.set(3,"قبل ساعة",null);
                alarmList.set(4,"قبل يوم",null);
                alarmList.set(5,"قبل أسبوع",null);
                alarmList.setTitle("وقت التنبيه");
                Done=new Command ("تم",Command.OK,1);
                Back=new Command("إلغاء",Command.EXIT,2);
                alarm.setLabel("التنبيه");
                alarm.set(0, "تشغيل", null);
                alarm.set(1, "إيقاف ", null);
            }
            else
            {
                aForm.setTitle("Create Memo.");
                subject.setLabel("Details");
                startTime.setLabel("Date and Time");
                alarmList.set(0,"5 Minutes Before",null);
                alarmList.set(1,"10 Minutes Before",null);
                alarmList.set(2,"30 Minutes Before",null);
                alarmList.set(3,"1 Hour Before",null);
                alarmList.set(4,"1 Day Before",null);
                alarmList.set(5,"1 Week Before",null);
                alarmList.setTitle("Select Alarm Time");
                Done=new Command ("Done",Command.OK,1);
                Back=new Command("Cancel",Command.EXIT,2);
                alarm.setLabel("Set Alarm");
                alarm.set(0, "On", null);
                alarm.set(1, "Off", null);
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
            editEvent=edit;
            if(CalCanvas.Arabic)
                aForm.setTitle("إضافة مذكرة");
            else
                aForm.setTitle("Create Memo.");
            Display.getDisplay(Parent.OwnerMidlet).setCurrent(aForm);
        }
        /**
         * Fills the form from an existing event. If reading its alarm fails, Off is selected; if
         * it succeeds, On is selected and the list entry whose TIMES value matches is chosen.
         * Other values leave the list selection as it was.
         */
        public void Show(boolean edit,Event event)
        {
            if(CalCanvas.Arabic)
                aForm.setTitle("تعديل مذكرة");
            else
                aForm.setTitle("Edit Memo.");
            // Adds the raw zone offset, undoing the subtraction made on Done, so the field shows
            // the time that was entered.
            startTime.setDate(new Date(event.getDate(Event.START, 0)+TimeZone.getDefault().getRawOffset()));
            subject.setString(event.getString(Event.SUMMARY, 0));
            editEvent=edit;
            ev=event;
           try
            {
                int t=event.getInt(Event.ALARM,0);
                alarm.setSelectedIndex(0, true);
                switch(t)
                {
                    case 300: alarmList.setSelectedIndex(0,true);break;
                    case 600:alarmList.setSelectedIndex(1,true); break;
                    case 1800:alarmList.setSelectedIndex(2,true);break;
                    case 3600:alarmList.setSelectedIndex(3,true);break;
                    case 86400:alarmList.setSelectedIndex(4,true);break;
                    case 604800:alarmList.setSelectedIndex(5,true);break;
                }
            } catch (Exception exc) { alarm.setSelectedIndex(1, true); }
           Display.getDisplay(Parent.OwnerMidlet).setCurrent(aForm);
        }
        public void commandAction(Command command, Displayable displayable) {
                if (displayable==aForm)
                {
                    // Priority 2, Back or Cancel, leaves without saving.
                    if (command.getPriority()==2)
                    {
                        if(Parent.CALLER==CalCanvas.MONTH_VIEW)       
                            Display.getDisplay(Parent.OwnerMidlet).setCurrent(Parent);
                        else
                            Display.getDisplay(Parent.OwnerMidlet).setCurrent(Parent.weeks);
                    }
                    else if (command.getPriority()==1)
                    {
                       // With empty details or no date the form simply stays open.
                       if(subject.getString().length()==0)
                       {
                            return;
                       }
                        if(startTime.getDate()==null)
                       {
                            return;
                       }
                       int alarmm=0;
                       long offset=TimeZone.getDefault().getRawOffset();
                       // The field itself is shifted. With a raw offset of +3 hours, 10:00 becomes
                       // 07:00; Back on the alarm list adds the offset again.
                       startTime.setDate(new Date(startTime.getDate().getTime()-offset));      
                       // The event ends one minute (60,000 ms) after it starts.
                       Date endTime=new Date(startTime.getDate().getTime()+1000*60);
                        // Index 0 is "On", so this branch is the alarm-off case: alarm value 0 and
                        // false for the alarm flag.
                        if(alarm.getSelectedIndex()!=0)
                        {
                            Thread e=new Thread(new EventRegister(subject.getString(),startTime.getDate(),endTime,alarmm,2,alarm.getSelectedIndex()==0,false,Parent));
                            e.start();
                        }
                        else
                        {
                            // alarm on: the event is saved after an alarm time is chosen
                            Display.getDisplay(Parent.OwnerMidlet).setCurrent(alarmList); 
                            return;                            
                        }   
                        // The old event is removed while the registering thread may still be
                        // running.
                        if(editEvent)
                        {
                            try
                            {
                                Parent.eventList.events.removeEvent(ev);
                            }
                            catch (PIMException ex)
                            {
                                ex.printStackTrace();
                            }
                        
                        }
                        // Month view needs NeedFullRepaint set before repainting; otherwise the
                        // week view is shown and repainted.
                        if(Parent.CALLER==CalCanvas.MONTH_VIEW)
                        {         
                            CalCanvas.NeedFullRepaint=true;
                            Display.getDisplay(Parent.OwnerMidlet).setCurrent(Parent);
                            Parent.repaint();
                        }
                        else
                        {
                            Display.getDisplay(Parent.OwnerMidlet).setCurrent(Parent.weeks);
                            Parent.weeks.repaint();
                        }
                    }
                }
                else if (displayable==alarmList)
                {
                    if (command.getPriority()==1)
                    {
                        // startTime was already shifted by the zone offset when Done was pressed
                        // on the form.
                        Date endTime=new Date(startTime.getDate().getTime()+1000*60);
                        // The selected index picks the alarm offset, e.g. index 2 gives 1800
                        // seconds.
                        Thread e=new Thread(new EventRegister(subject.getString(),startTime.getDate(),endTime,TIMES[alarmList.getSelectedIndex()],2,true,false,Parent));
                        e.start();
                        if(editEvent)
                        {
                            try
                            {
                                Parent.eventList.events.removeEvent(ev);
                            }
                            catch (PIMException ex)
                            {
                                ex.printStackTrace();
                            }
                        
                        }
                        if(Parent.CALLER==CalCanvas.MONTH_VIEW)
                        {
                            CalCanvas.NeedFullRepaint=true;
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
                    {
                         // Undoes the shift made on the form's Done, so pressing Done again does
                         // not subtract the offset twice.
                         startTime.setDate(new Date(startTime.getDate().getTime()+TimeZone.getDefault().getRawOffset()));
                         Display.getDisplay(Parent.OwnerMidlet).setCurrent(aForm);
                    }
                    else if(command.getPriority()==0)
                    {
                        // Any other command with priority 0 on this list is handled as Done.
                        commandAction(Done,alarmList);                          
                    }
                }
        }
        
}
