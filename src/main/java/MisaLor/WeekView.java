/*
 * Shows one week as a grid of seven day columns by hour rows on a MIDP canvas, with a scrolling
 * window of visible hours, and lets the user move a selected cell that also moves the selected
 * date. A paint pass fetches the week's PIM events into weekEvents and sets runOnce; the inner
 * events thread then rebuilds the hasEvent[hour][day] grid and triggers repaints, so markers
 * appear after the first paint. The date lives in the Calendar c and is copied back into the
 * parent canvas's curGreg fields and selectedDate after every move, which also rewrites the title.
 * ToGetStart (the week's first midnight), weekEvents and the flag fields are shared between paint,
 * key handling and the background thread. Commands are told apart by priority, so labels can
 * switch between Arabic and English without changing dispatch.
 */
package MisaLor;

import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.pim.Event;

/**
 * Canvas for the week grid and command listener for both itself and the event-type list it owns.
 */
public class WeekView extends Canvas implements CommandListener
{

/**
 * Returns a fixed 128; layout code in the constructor and paint calls getWidth() instead.
 */
public int getWidthh()
{
	return 128;
}
			
public int getHeightt()
{
	return 111;
}			
			
			
	
    final int MAX_ROWS = 23;//Last hour row index
    final int MAX_COLUMNS = 6;
    static final int WEEK_VIEW = 0;
     
    /**
     * Kept so that startIndex <= selectedRow < startIndex + Max_Visible_Rows by keyPressed.
     */
    int startIndex = 0;   //First top visible hour.
      
    /**
     * Recomputed in the constructor from the canvas height, so this initial 5 is replaced.
     */
    int Max_Visible_Rows = 5; //Maximum visible hrs..
       
    int Visible_Columns = 7;
   
    /**
     * Set to a ninth of the width, which leaves about two ninths for the hour label column.
     */
    int SquareWidth;
    int SquareHeight;  
    /**
     * Assigned in paint as the width left after seven day columns.
     */
    int HoursWidth ;
    
    boolean CalWeekEvents = false;
    EventList eventViewer;

    int DaysTitleHeight = 20;
    
    getEvents eventList;
    
    /**
     * selectedRow is an hour 0..23 and selectedColumn a day 0..6 with 0 as Sunday, matching
     * DAY_OF_WEEK - 1.
     */
    int selectedRow = 0;
    int selectedColumn = 0;
    AnniversaryForm annForm;
    AppointmentForm appForm;
    MemoForm memoForm;
    
   Enumeration Events;

    boolean firstItration;
    /**
     * One-shot flag: paint consumes it to move the selected column onto Today_Day_of_Week.
     */
    boolean MarkToday = false;
    boolean DrawPrevWeek;
    /**
     * When true, the next eventsPerWeek rebuilds ToGetStart from the parent's current date and
     * clears the flag.
     */
    boolean reCalStart = false;
    Calendar Today;
    /**
     * Compared with Today_Week_In_Year in paint to decide whether the today highlight is drawn.
     */
    int Week_In_Year;
    boolean firstEventCheck = true;
    public boolean firstPaint = true;
    /**
     * Midnight of the first (Sunday) day of the shown week; read by paint, eventsPerWeek and the
     * background thread.
     */
    Calendar ToGetStart = Calendar.getInstance();
      
    private int Today_Week_In_Year;
    private int Today_Day_of_Week;
   
    boolean DrawNextWeek;
    /**
     * Set by paint on a full repaint and consumed by the events thread, which then rebuilds
     * hasEvent.
     */
    boolean runOnce;
    
    List eventChoice;
    
     int currentDay = 0;
     

    Command listCancel;
    Command listOk;

    //Commands
    Command CMD_Exit;
    Command CMD_ShowEvents;
    Command CMD_Holidays;
    Command CMD_AddEvent;
    Command CMD_Adjust;
    Command CMD_Convert;
    Command CMD_MonthlyView; 
    /**
     * Makes the next paint refetch the week's events; paint clears it at the end.
     */
    public boolean NeedFullRepaint = true;
    Command CMD_SelectDate;
    Command CMD_SwitchLang;
    Command CMD_SwitchMode;
    Command CMD_Today;
    Command CMD_CountryList;
    Command about;
    
    Image dayNames;
    Image BG;
    Date date = new Date();
    long l;
    /**
     * One day in milliseconds, used to step a cell forward a column.
     */
    long DAY = 86400000;
    long CurrCalendartemp;
    /**
     * Indexed [hour][day]; written only by the events thread and fillEvents, read by paint.
     */
    boolean[][] hasEvent = new boolean[24][7];
    boolean[] hasAllDayEvent = new boolean[7];
    
    /**
     * True while paint runs; Repaint polls it before asking for a new paint.
     */
    boolean Is_painting = false;
    /**
     * The selected date; moved one day per LEFT or RIGHT key press.
     */
    Calendar c;
    
    CalCanvas Parent;
    
    /**
     * Sizes the grid, builds the event-type list and its forms, installs the commands and starts
     * the background thread; any exception is printed and the view is left partly built.
     */
    public WeekView(CalCanvas owner)
    {
        try
        {
            setFullScreenMode(false);
            Parent = owner;
            Today = Calendar.getInstance();
            
            SquareHeight = 25;
            // Integer division: a width of 128 gives SquareWidth 14.
            SquareWidth = ((this.getWidth())  / 9);
            // Integer division: a height of 111 gives (111 - 20) / 25 = 3 visible hour rows.
            Max_Visible_Rows = ((this.getHeight()) - DaysTitleHeight) / SquareHeight;  
           
	    eventChoice = new List("Choose Event Type", List.IMPLICIT, new String[] { "Anniversary", "Meeting", "Memo."}, null);
	    listCancel = new Command("Cancel", Command.CANCEL, 1);
	    // Cancel has priority 1 and Ok priority 2; commandAction relies on these numbers, not on
	    // the objects.
	    listOk = new Command ("Ok", Command.OK, 2);

	    eventChoice.addCommand(listCancel); 
	    eventChoice.addCommand(listOk);


	    eventChoice.setCommandListener(this);

            
	    annForm = new AnniversaryForm(Parent);
            
	    appForm = new AppointmentForm(Parent);
            
            memoForm = new MemoForm(Parent);
            
            // Installs the first set of commands in the parent's current language.
            invertCommands(Parent.Arabic);
            setCommandListener(this);
            // Started once per instance; its loop never ends.
            new Thread(new events(this)).start(); 
        } 
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
   }
  
  /**
   * Replaces the five view commands with labels in Arabic or English, removing the old set first
   * so only one set shows. Priorities are the same in both languages (1 monthly view, 2 exit, 3
   * select date, 4 add event, 5 show events), which is what commandAction switches on.
   */
  public void invertCommands(boolean arabic)
  {
 
    if (CMD_Exit != null) {
        removeCommand(CMD_Exit);
        removeCommand(CMD_MonthlyView);
        removeCommand(CMD_SelectDate);
        removeCommand(CMD_AddEvent);
        removeCommand(CMD_ShowEvents);
    }
    
    if(arabic)
    {
        CMD_Exit = new Command("خروج", Command.CANCEL, 2);
        CMD_SelectDate = new Command("اختيار التاريخ", Command.OK, 3);
        CMD_AddEvent = new Command("اضافة حدث", Command.OK, 4);
        CMD_ShowEvents = new Command("أحداث التقويم", Command.OK, 5);
        CMD_MonthlyView = new Command("عرض شهر", Command.OK, 1);
    }
    else
    { 
        CMD_Exit = new Command("Exit", Command.CANCEL, 2);
        CMD_SelectDate = new Command("Select Date", Command.OK, 3);
        CMD_AddEvent = new Command("Add Event", Command.OK, 4);
        CMD_ShowEvents = new Command("Show Events", Command.OK, 5);
        CMD_MonthlyView = new Command("Monthly View", Command.OK, 1);        
    }
    
    addCommand(CMD_Exit);
    addCommand(CMD_MonthlyView);
    addCommand(CMD_SelectDate);
    addCommand(CMD_AddEvent);
    addCommand(CMD_ShowEvents);
  }
    
    
    
    /**
     * Blocks the calling thread in 100 ms steps until paint finishes, then requests a repaint; on
     * interruption it prints the trace and still repaints.
     */
    protected void Repaint()
    {
        try
        {
            while (Is_painting == true)
            {
                Thread.sleep(100);
            }
        }
        
        catch(InterruptedException ex)
        {
            ex.printStackTrace();
        }
        
        repaint();
    }

    /**
     * Draws title row, grid lines, hour labels, then each visible cell with selection, today and
     * event marker, moving the origin with translate for each cell.
     */
    protected void paint(Graphics graphics) 
    {
        
        Is_painting = true;
              
        Calendar curCell = Calendar.getInstance();
        // After Show, the first paint reloads the selected date and week numbers from the parent.
        if(firstPaint)
        {
            getWeekDetails();
        } 
        
        // A full repaint refetches weekEvents for the current ToGetStart range.
        if (NeedFullRepaint)
        {  
            eventsPerWeek();
            CalWeekEvents = false;
        }
        
        int i;
        int j;
       int TransY;

        // With width 128 and SquareWidth 14, HoursWidth is 128 - 98 = 30 pixels.
        HoursWidth = (getWidth()) - (SquareWidth * 7);
 
        TransY = 0;
        int incrmnt = HoursWidth;
       
       
        graphics.setColor(0xffffff);
        graphics.fillRect(0, 0, getWidth(), getHeight());
      
    
        graphics.setColor(0xf0f0f0);

            graphics.fillRect(0,0,HoursWidth,getHeight());

        graphics.translate(HoursWidth,0);

       // Each day title is drawn at the origin and the origin then moves right one column.
       for(i = 0; i < CalData.daysOfWeek.length; i++)
       {  
           if(Parent.Arabic)
           {
               Parent.drawStringInGrid(graphics, SquareWidth, DaysTitleHeight, CalData.daysOfWeek[i], 0x808080);
           }
           else
           {
               Parent.drawStringInGrid(graphics, SquareWidth, DaysTitleHeight, CalData.weekDaysEnAbr[i], 0x808080);                
           }
            
            graphics.translate(SquareWidth, TransY);
         }
     
       // Undoes the accumulated x translation, leaving y unchanged.
       graphics.translate(graphics.getTranslateX() * (-1),0);  
    
        // Eight vertical lines bound the seven day columns.
        for(i = 0; i < 8; i++)
        {
            graphics.drawLine(incrmnt, DaysTitleHeight, incrmnt, getHeight());
            
            incrmnt += SquareWidth;

        }        

        incrmnt = 0;

        // One horizontal line at the top of each visible hour row.
        for(i = 0; i < Max_Visible_Rows; i++)
        {
            graphics.drawLine(HoursWidth, (DaysTitleHeight) + incrmnt, (getWidth()) + 5, DaysTitleHeight + incrmnt);

            incrmnt += SquareHeight;
        }
        
        graphics.translate(graphics.getTranslateX() * (-1),0);  

        graphics.setColor(0);
          
        incrmnt = 0;
      
        // Moves the origin below the title row; each hour row then shifts it down by SquareHeight.
        graphics.translate(0, DaysTitleHeight);

        // Signals the events thread to rebuild the hasEvent grid for the new week.
        if (NeedFullRepaint == true)
        {
            runOnce = true;
        } 

        // Rows run from startIndex, capped by the visible row count and hour 23; with startIndex
        // 21 and 5 visible rows only 21, 22 and 23 are drawn.
        for (i = startIndex; (i <= 23) && (i < Max_Visible_Rows + startIndex); i++)  //  i is hour
        {
            graphics.setColor(0);
            
            graphics.drawString(CalData.dayHours[i], HoursWidth / 2, 0,Graphics.TOP | Graphics.HCENTER);
            
        
            incrmnt++; //Next Row Incrementer
            
            graphics.translate(HoursWidth, 0);
            if (NeedFullRepaint)
            {
                curCell.set(Calendar.YEAR, ToGetStart.get(Calendar.YEAR));
                curCell.set(Calendar.MONTH, ToGetStart.get(Calendar.MONTH));
                curCell.set(Calendar.DATE, ToGetStart.get(Calendar.DATE));
                curCell.set(Calendar.HOUR_OF_DAY, i);
                curCell.set(Calendar.MINUTE, 0);
                curCell.set(Calendar.SECOND, 0);
                curCell.set(Calendar.MILLISECOND, 0);
            }
            for (j = 0; j < 7; j++)  // j is day
            {

                if(MarkToday)
                {
                    selectedColumn = Today_Day_of_Week;
                    MarkToday = false;
                }
                // The selection highlight takes precedence over the today highlight in the same
                // cell.
                if(i == selectedRow && j == selectedColumn)
                {
                    graphics.setColor(0x0080ff);
                    graphics.fillRect(1, 1, (SquareWidth - 1), (SquareHeight - 1));
                }
                else if (j == Parent.Today.get(Calendar.DAY_OF_WEEK) - 1 && Week_In_Year == Today_Week_In_Year && c.get(Calendar.YEAR) == Parent.Today.get(Calendar.YEAR))
                {
                    graphics.setColor(0xa0f000);
                    graphics.fillRect(1, 1, (SquareWidth - 1), (SquareHeight - 1));
                } 
        
                // Marks the cell with a small triangle in its bottom-left corner.
                if(hasEvent[i][j] == true)
                {
                    graphics.setColor(0);

                    graphics.fillTriangle(2, SquareHeight - 2, 9, SquareHeight - 2, 2, SquareHeight - 9);
                }
                 
                graphics.translate(SquareWidth, 0);
                }
             // Returns to the left edge and moves down one hour row.
             graphics.translate(graphics.getTranslateX() * (-1), SquareHeight);
          }
       firstEventCheck = false;
       NeedFullRepaint = false;
       Is_painting = false;
    } 

    
    /**
     * Works on game actions so any key mapped to UP, DOWN, LEFT, RIGHT or FIRE is handled.
     */
    protected void keyPressed(int keyCode) 
    {
        int keyAction = getGameAction(keyCode);

        switch (keyAction) 
        {
            case Canvas.UP:
                if(selectedRow == 0) return; //Do nothing if already zero.
                 selectedRow--;
                 // Scrolls the window up once the selection moves above the top visible hour.
                 if(startIndex > 0)
                 {
                     if(selectedRow == startIndex - 1)
                     {
                         startIndex--;
                     }
                     
                 }
                 break;
            case Canvas.DOWN:

                // At the bottom visible row the window and selection move down together, stopping
                // at hour 23; with 3 visible rows and startIndex 0, row 2 becomes row 3 with
                // startIndex 1.
                if(selectedRow == Max_Visible_Rows + startIndex - 1)        
                {
                    if(selectedRow < 23)
                    {
                    startIndex++;
                    selectedRow++;
                    }
                    else
                    {
                        return;
                    }
                }
                else if(selectedRow > 23)
                {
                    return;
                }
                else
                {
                    selectedRow++;
                }
                
                
                break;
             // Within the week only the column moves; past Saturday the column wraps to 0 and the
             // week range is recalculated. drawNextDay always advances c, keeping the date and the
             // column in step.
             case Canvas.RIGHT:
                 if(selectedColumn < Visible_Columns - 1)
                 {  
                      selectedColumn++;
                      CalWeekEvents = false;
                 }
                 else
                 {
                     reCalStart = true;  
                      NeedFullRepaint = true;
                     CalWeekEvents = true;
                     selectedColumn = 0;
                 }
                 drawNextDay();
                 
                 break;
             // Mirror of RIGHT: before Sunday the column wraps to 6 and the previous week is
             // loaded.
             case Canvas.LEFT:
                 if(selectedColumn > 0)
                 {
                    selectedColumn--;
                 }
                 else
                 {
                     
                     reCalStart = true;
                     CalWeekEvents = true;
                     NeedFullRepaint = true;
                     selectedColumn = Visible_Columns - 1;
                 }    
                 drawPreviousDay();
                 break;
                 
                 
      // Refetches the week's events and opens the event list for the current date and the selected
      // hour.
      case Canvas.FIRE:
          Parent.CALLER = WEEK_VIEW;
          eventsPerWeek();
          
          eventViewer = null;
          eventViewer = new EventList(Parent);
          eventViewer.Show(Parent.curGregDay, Parent.curGregMon, Parent.curGregYear, selectedRow, weekEvents);
          break;
        }

        // Repaints after every key, including unhandled ones.
        repaint();
    }
    

   /**
    * Events whose range falls in the shown week, as returned by the parent's eventList.
    */
   Vector weekEvents;
    


   
    /**
     * Replaces weekEvents with a fresh fetch. When reCalStart is set, ToGetStart becomes midnight
     * of the parent's current date and then moves back DAY_OF_WEEK - 1 days; a Wednesday
     * (DAY_OF_WEEK 4) moves back 3 days to Sunday.
     */
    private void eventsPerWeek()
    {
        // Filled aside and then swapped in, so the events thread never reads a half-filled list.
        Vector fetched = new Vector();
        
        if (reCalStart == true)
           {
               ToGetStart = Calendar.getInstance();
               ToGetStart.set(Calendar.YEAR , Parent.curGregYear);
               ToGetStart.set(Calendar.MONTH, (Parent.curGregMon ));
               ToGetStart.set(Calendar.DATE, (Parent.curGregDay ));
               ToGetStart.set(Calendar.MINUTE, 0);
               ToGetStart.set(Calendar.SECOND, 0);
               ToGetStart.set(Calendar.MILLISECOND, 0);
               ToGetStart.set(Calendar.HOUR_OF_DAY, 0);
               reCalStart = false;
                 if (ToGetStart.get(Calendar.DAY_OF_WEEK) != 0)
                 {
                     Date d = new Date(ToGetStart.getTime().getTime() - (ToGetStart.get(Calendar.DAY_OF_WEEK) - 1) * 24 * 60 * 60 * 1000);
                     ToGetStart.setTime(d);
                 }
           }


          // End of the range: seven days after the week start
          long weekEnd = 604800000L;
          weekEnd += ToGetStart.getTime().getTime();

          Date start = ToGetStart.getTime();
          

          // The range is given as start and end milliseconds; every returned item is copied.
          Events = Parent.eventList.getItems(start.getTime(), weekEnd);
          while (Events.hasMoreElements())
              {
                  fetched.addElement(Events.nextElement());
              }
          weekEvents = fetched;
    }
   
    /**
     * Sets c from a pending Parent.selectedDate, which it consumes and clears, or else from the
     * parent's current day, month and year, then flags the week for recalculation and its events
     * for a fresh fetch, and refreshes week numbers and the title.
     */
    private void getWeekDetails()
    {      
        c = Calendar.getInstance(); 
        
        if(Parent.selectedDate == null)
        {
            c.set(Calendar.DATE, Parent.curGregDay);
		c.set(Calendar.MONTH, Parent.curGregMon);
		c.set(Calendar.YEAR, Parent.curGregYear);
        }
        else
        {
            c.setTime(Parent.selectedDate);
            Parent.selectedDate = null;
        }
        reCalStart = true;
        NeedFullRepaint = true;
        CalWeekEvents = true;
     
        Parent.isMonthView = false; 

        if (firstPaint == true)
        {
            MarkToday = true;
     
        }
        firstPaint = false;
        
        // Today takes the selected date, so Today_Day_of_Week is the selected day's weekday, 0 for
        // Sunday.
        Today.setTime(c.getTime());

        // Parent.Today's week, counted as the shown weeks are.
        Today_Week_In_Year = calculateWeekInYear(Parent.Today);
        Today_Day_of_Week = (Today.get(Calendar.DAY_OF_WEEK) - 1);//Minus one to be started from Zero.

        
        Week_In_Year = calculateWeekInYear(c);

        c.setTime(c.getTime());
        updateParentVariables();
    }
        
        
        /**
         * Moves the selected date back exactly one DAY and republishes it to the parent.
         */
        private void drawPreviousDay()
        {
            c.setTime(new Date(c.getTime().getTime() - DAY));
            updateParentVariables();
        }
        
         private void drawNextDay()
        {
            c.setTime(new Date(c.getTime().getTime() + DAY));
            updateParentVariables();
        }
       
         
         /**
          * Recomputes the week number and pushes day, month (0-based) and year into the parent,
          * then rebuilds the title. SDATE takes a 1-based month; retVal is filled only when
          * DefaultHijry is set, and only then do the title branches read it. Both titles show
          * Week_In_Year as is.
          */
         private void updateParentVariables()
         {
             Week_In_Year = calculateWeekInYear(c);
              Parent.curGregDay = c.get(Calendar.DATE);
                Parent.curGregMon = c.get(Calendar.MONTH);
                Parent.curGregYear = c.get(Calendar.YEAR);
        SDATE temp = new SDATE();
        SDATE retVal = null;
        temp.day = Parent.curGregDay;
        temp.mon = Parent.curGregMon + 1;
        temp.year = Parent.curGregYear;
        if(Parent.DefaultHijry)
        {
            retVal = Parent.dateConvert.GregorianToHijriDate(temp,false);
        }
                
              if (Parent.Arabic)
                {  
                    if (Parent.DefaultHijry == false)	
                        setTitle("الأسبوع ال" + Week_In_Year + " , " + c.get(Calendar.DATE) + " " + CalData.grMonths[c.get(Calendar.MONTH) ] + " " + (c.get(Calendar.YEAR) ));
                    else
                        setTitle("الأسبوع ال" + Week_In_Year + " , " + retVal.day + " " + CalData.arMonths[retVal.mon -1]  + " " + retVal.year);
                }
                else
                {  
                    if (Parent.DefaultHijry == true)
                        setTitle("Week " + Week_In_Year + " , " + retVal.day + " " + CalData.arMonthsEn[retVal.mon  - 1]  + " " + retVal.year);
                    else
                        setTitle("Week " + Week_In_Year + " , " + c.get(Calendar.DATE) + " " + CalData.grMonthsEn[c.get(Calendar.MONTH) ] + " " + (c.get(Calendar.YEAR) ));
                }
                
                 // Kept for the parent; the next getWeekDetails reads and clears it.
                 Parent.selectedDate = c.getTime();
         }
    
    /**
     * Setting firstPaint makes the coming paint reload the date from the parent before drawing.
     */
    public void Show()
    {
        firstPaint = true;
        javax.microedition.lcdui.Display.getDisplay(Parent.OwnerMidlet).setCurrent(this);
    } 
     
    /**
     * Finds the Saturday before the week of 1 January by subtracting DAY_OF_WEEK (1..7) days, then
     * counts weeks from it to c, rounding up; if 1 January is a Sunday the base is 31 December and
     * 1 January itself gives ceil(1/7) = 1.
     */
    private int calculateWeekInYear(Calendar c)
    {
        Calendar BeginOfYear = Calendar.getInstance();
        BeginOfYear.set(Calendar.DATE, 1);
        BeginOfYear.set(Calendar.MONTH, 0);
        BeginOfYear.set(Calendar.YEAR, c.get(Calendar.YEAR));

        BeginOfYear.setTime(new Date(BeginOfYear.getTime().getTime() - DAY * (BeginOfYear.get(Calendar.DAY_OF_WEEK))));
        BeginOfYear.getTime();

        // 604800000 ms is one week; the double division keeps the fraction for Math.ceil.
        double d = (c.getTime().getTime() - BeginOfYear.getTime().getTime()) / (double) 604800000;
         
        return (int) Math.ceil(d);
    }
    
        
    /**
     * Dispatches by command priority; the event-type list is checked first because its Ok shares
     * priority 2 with Exit.
     */
    public void commandAction(Command command, Displayable displayable)
    {
        if (displayable == eventChoice)
	{
	        if (command.getPriority()  == 1)
		{
                    Display.getDisplay(Parent.OwnerMidlet).setCurrent(this);
		}
		else if (command.getPriority()  == 2)
		{
		    // List index 0 opens the anniversary form, 1 the appointment form and any other index
		    // the memo form.
		    if (eventChoice.getSelectedIndex() == 0)
		    {
			annForm.Create();
			annForm.Show(false);
		    }
		    else if (eventChoice.getSelectedIndex() == 1)
		    {
			appForm.Create(); 
			appForm.Show(false);
		    }
		    else
		    {
                        memoForm.Create(); 
			memoForm.Show(false);
		    }
			}
		}
		else
		{

		    switch(command.getPriority())
	    {
	        case 2: //Exit
                  Parent.OwnerMidlet.Destroy();
	      break;
        case 1://Monthly View (Go to calendar)
	      
          // Marks the parent as caller and month view, restarts its thread and forces a full
          // repaint before showing it.
          Parent.CALLER = CalCanvas.MONTH_VIEW;
          Parent.isMonthView = true;
          Parent.startThread();
          Parent.NeedFullRepaint = true;
          Display.getDisplay(Parent.OwnerMidlet).setCurrent(Parent);
	      break;
              
	      case 4: //Add Event
        Display.getDisplay(Parent.OwnerMidlet).setCurrent(eventChoice);
	      // Resets firstEventCheck, which paint clears again after drawing.
	      firstEventCheck = true;
          break;
          
	      case 3: //Select Date...
	      
        Display.getDisplay(Parent.OwnerMidlet).setCurrent(Parent.OwnerMidlet.dateForm);
	      break; 

	      case 5: //Show Events.   

		      // Refetches before opening the list so it reflects the current week.
		      eventsPerWeek();
		 
		      eventViewer = null;
                 eventViewer = new EventList(Parent);
		      eventViewer.Show(Parent.curGregDay, Parent.curGregMon, Parent.curGregYear, selectedRow, weekEvents);
	      
	      break;
	      
	    }

	}
    }
    
    /**
     * True when an event in weekEvents starts in the cell's hour on the cell's day, after adding
     * the default time zone's raw offset to its start. A same-month-and-date event whose start
     * equals its end and has a repeat rule returns true for every hour of that day and sets
     * hasAllDayEvent[currentDay]. It resets curCell to midnight; callers call setTime on it next,
     * so the change does not reach the following cell.
     */
    private boolean hasEvent(Calendar curCell)
    {
        
        if(weekEvents == null) return false;
        if(weekEvents.size() == 0)
        {
            return false;
        }
        
        
 
        int currentHour = curCell.get(Calendar.HOUR_OF_DAY);
        
            curCell.set(Calendar.HOUR_OF_DAY, 0);
            curCell.set(Calendar.MINUTE, 0);
            curCell.set(Calendar.SECOND, 0);
            curCell.set(Calendar.MILLISECOND, 0); 
        
        
        long compare = curCell.getTime().getTime();

        long strtDate;

        Event e;
        for(int i = 0; i < weekEvents.size(); i++)
        {
            Calendar cal = Calendar.getInstance();
           e = (Event)weekEvents.elementAt(i);

           strtDate = e.getDate(Event.START, 0);
           strtDate = strtDate + cal.getTimeZone().getDefault().getRawOffset();  
            
           cal.setTime(new Date(strtDate));
           if(cal.get(Calendar.MONTH) == curCell.get(Calendar.MONTH) && cal.get(Calendar.DATE) == curCell.get(Calendar.DATE))
           {    if(strtDate == (e.getDate(Event.END, 0) + cal.getTimeZone().getDefault().getRawOffset()) && e.getRepeat() != null)
               {
                   hasAllDayEvent[currentDay] = true;
                   return true;
               }
           }
           // Counts only starts within [midnight, midnight + 24 h) of the cell's day whose hour
           // matches.
           if(cal.getTime().getTime() >= compare && cal.getTime().getTime() < compare + 24 * 60 * 60 * 1000)
           {
              if(cal.get(Calendar.HOUR_OF_DAY) == currentHour)
                return true;
               else
                continue;
           } 
        }
        return false;
    }
    
    
    
    
    /**
     * For each hour, places curCell on that hour of the week's first day, then steps it forward
     * DAY ms seven times, storing one flag per day.
     */
    private void fillEvents()
    {
        Calendar curCell = Calendar.getInstance();
        
            for (int i = 0 ; i <= 23; i++)
            {
                
                int day = ToGetStart.get(Calendar.DATE);
                int month = ToGetStart.get(Calendar.MONTH);
                int year = ToGetStart.get(Calendar.YEAR);
                
                curCell.set(Calendar.YEAR, year);
                curCell.set(Calendar.MONTH, month);
                curCell.set(Calendar.DATE, day);
                curCell.set(Calendar.HOUR_OF_DAY, i);
                curCell.set(Calendar.MINUTE, 0);
                curCell.set(Calendar.SECOND, 0);
                curCell.set(Calendar.MILLISECOND, 0);
                
                CurrCalendartemp = curCell.getTime().getTime();
                
                for(int j = 0; j < 7; j++)
                {
                    hasEvent[i][j] = hasEvent(curCell);
                    CurrCalendartemp += DAY;
                    date.setTime(CurrCalendartemp);
                    curCell.setTime(date);
                }
            }
        
    }
    
    
    /**
     * Polls every 100 ms; when paint sets runOnce it clears the all-day flags and rebuilds
     * hasEvent one hour row at a time, repainting after each row so markers appear progressively.
     * Exceptions are printed and the loop carries on.
     */
    class events implements Runnable
    {
        /**
         * Shadows the outer Parent, so inside this class Parent is the WeekView and
         * Parent.repaint() repaints the grid.
         */
        WeekView Parent;
        public events(WeekView owner)
        {
            Parent = owner;
        }

        public void run()
        {                   

                    while (true)
                {
                        try
                    {
                    if (runOnce)
                {
                    runOnce = false;
                    
                    for (int m = 0; m < 7; m++)
                    {
                        hasAllDayEvent[m] = false;
                    }
                    

                    Calendar curCell = Calendar.getInstance();

                    for (int i = 0 ; i <= 23; i++)
                    {

                        int day = ToGetStart.get(Calendar.DATE);
                        int month = ToGetStart.get(Calendar.MONTH);
                        int year = ToGetStart.get(Calendar.YEAR);


                        curCell.set(Calendar.YEAR, year);
                        curCell.set(Calendar.MONTH, month);
                        curCell.set(Calendar.DATE, day);
                        curCell.set(Calendar.HOUR_OF_DAY, i);
                        curCell.set(Calendar.MINUTE, 0);
                        curCell.set(Calendar.SECOND, 0);
                        curCell.set(Calendar.MILLISECOND, 0);

                        CurrCalendartemp = curCell.getTime().getTime();

                        for(int j = 0; j < 7; j++)
                        {
                            hasEvent[i][j] = hasEvent(curCell);
                            CurrCalendartemp += DAY;
                            date.setTime(CurrCalendartemp);
                            curCell.setTime(date);
                        }
                        Parent.repaint();
                    }
                }

                   else
                {
                        try
                        {
                            Thread.sleep(100);
                        }
                        catch (InterruptedException ex)
                        {
                            ex.printStackTrace();
                         }
                }
                    

            }
            catch(Exception ex)
                {
                    ex.printStackTrace();  
                }
        }      

}   
}
}
