/*
 * Draws a six-by-seven month grid on an MIDP Canvas that shows each day in both the Gregorian and
 * Hijri calendars, marks days that have PIM events, and lets the user move a selection with the
 * keypad. Create must run first: it waits for the event loader, builds the converters, forms and
 * localized commands, computes today's Hijri date and starts the monthCalculator thread that
 * writes the title bar. paint then does one of two things. It recomputes the whole grid with
 * drawMonth or drawMonthHijry, which fill the GrgDays, HijryDays and EventIcons caches. Or, when
 * NeedFullRepaint is false, it redraws from those caches with fillScreenNoRepaint. keyPressed and
 * commandAction change the selection, the month to draw and these flags, then call Repaint.
 */
package MisaLor;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.pim.Event;

/**
 * Canvas and command listener for the month view. It is also the listener for the date form and
 * the event-type list, and commandAction tells these apart by comparing the Displayable it
 * receives.
 */
public class CalCanvas extends Canvas implements CommandListener {
	HijryCalendar	      		OwnerMidlet		= null;
	 
	/**
	 * Snapshot of the current date, taken in Create and refreshed only when the calendar mode is
	 * toggled. All today-highlighting compares against it.
	 */
	Calendar                Today                   ;
    int                     dayOfWeek               ;
    int                     dayOfMonth              ;
    int                     month                   ;
    int                     year                    ;
    Calendar                curMonth		= Calendar.getInstance();
    Date                    d                       ;
    int                     daysTitleSize           =   16;
    final int               NUMBER_OF_ROWS          =  6;
    ConvertDate             dateConvert                   ;
    SDATE                   Hijry                   = new SDATE();
    SDATE					Gr						= new SDATE();
    SDATE					TodayHijry				= new SDATE();
    SDATE					HijryCurrent;
    /**
     * Gregorian month shown by a full repaint, 1-based. keyPressed may push it to 0 or 13, and
     * paint wraps it back into 1..12 while adjusting yearToDraw.
     */
    int                     monthToDraw             ;
    boolean                 drawHijry               = false;
    /**
     * Both are -1 until the first paint selects today's cell through App_Init. Afterwards they are
     * 0..5 and 0..6 and index GrgDays and HijryDays.
     */
    int                     selectedRow             = -1;
    int                     selectedColumn          = -1;
    Calendar                now                     = Calendar.getInstance();
    private boolean         userAction              = false; 
    public static boolean   HighlightToday          = true;
    private int             yearToDraw              ;
    /**
     * Hijri month and year drawn in Hijri mode. A value of -1 means the next drawMonthHijry takes
     * them from today's date or from the selected date.
     */
    private int             HijryMonthToDraw        = -1;
    private int             HijryYearToDraw         = -1;
    public static int       CountryIndex            ;
    private int             currentMonth            ;
    /**
     * True shows the Hijri-first grid (drawMonthHijry) and false the Gregorian-first grid
     * (drawMonth). The command with priority 4 toggles it.
     */
    public boolean          DefaultHijry            = true;
    private boolean         EnableHighlight         = true;
    public static boolean   isMonthView             = true;
    int                     width                   ;
    int                     height                  ;
    Font                    f                       ;
    /**
     * Day numbers and event flags from the last full repaint, indexed [row][column].
     * fillScreenNoRepaint redraws only from these, so they must be filled before any cached
     * redraw.
     */
    int                     GrgDays[][]             = new int[6][7];
    int                     HijryDays[][]           = new int[6][7];
    boolean                 EventIcons[][]          = new boolean[6][7];
    /**
     * Date requested by the today command or the date form. The next full repaint consumes it and
     * resets it to null.
     */
    Date                    selectedDate            = null;
    private boolean         firstPaint              = true;
    private boolean         FullRefresh             = true;
    /**
     * Static switch between a full recomputation and a redraw from the cached arrays. Any change
     * of month or date must set it to true before calling Repaint.
     */
    public static boolean   NeedFullRepaint         = true;
    private boolean         HijryMonth30Days        ;
    private boolean         ReturnRequested         = false;
    static final int        MONTH_VIEW              = 1;
    /**
     * Holds MONTH_VIEW when the month view opened the date form or the event list, and
     * WeekView.WEEK_VIEW when the week view did. It decides which screen those forms return to.
     */
    static int 				CALLER					= MONTH_VIEW;
    /**
     * Selection before the last key press. drawMonth uses it to limit a partial pass to that one
     * cell.
     */
    private int             oldRow                  ;
    private int             oldCol                  ;
    private int             NotcurMonth             ;
    private boolean         dateSelected            ;
    private int             dayToDraw               ;
    private int             visibleMonth            ;
    private int             visibleYear             ;
    private int             visibleHijryMon         ;
    private int             dateDay                 ;
    private int             dateDayHijry            ;
    private int             visibleHijryYear        ;
    private boolean         TitleSet                = false;
    /**
     * Row and column where drawMonth found Hijri day 1 after a re-conversion. setTitleDate reads
     * them.
     */
    private int             HijryJpos               ;
    private int 			HijryIpos				;
    private int             squareNum               = 0;
    private int 			startIndex;
	public static boolean Arabic = true;
	public static boolean EventListUpdated = true;
	/**
	 * Gregorian day, zero-based month and year of the selected cell. monthCalculator.setFields
	 * writes them and the event viewer receives them.
	 */
	int curGregDay;
	int curGregMon;
	int curGregYear;
    byte HijryAdjustVal = 0;
    public static String strErr = "12";
	ConvertDateSingle dateConverter;
	HijryAdjustList AdjustDate;
	AnniversaryForm annForm;
	List eventChoice;
    AppointmentForm appForm;
    MemoForm memoForm;
    EventList eventViewer;
    getEvents eventList;
    WeekView weeks;
    Vector AllEvents = new Vector();
    private boolean drawEventIcon;
    Enumeration Events;
    Date start;
    Date end;
    
    private boolean     PaintRequested          = true;
    public int Today_Week_In_Year;
    monthCalculator      TitleSetter;
    Image BackBufImage = null;
    String debug1, debug2, debug3;
    private boolean App_Init			= true; 
    Image BG = null;

    public CalCanvas(HijryCalendar owner) {
        OwnerMidlet = owner;
    }
    
    public void Create() {
    	// The event loader runs on its own thread. The loop below polls its Done flag every 50 ms,
    	// so no paint can query events before loading has finished.
    	eventList            = new getEvents(this);
		Thread fillEvents = new Thread(eventList);
		fillEvents.start();
		while (!eventList.Done) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		Today                   = Calendar.getInstance();
        // dateConverter must exist before invertCommands runs, because invertCommands clears its
        // day, month and year fields.
        dateConverter = new ConvertDateSingle(this);
        setTitle("Calendar");
        dateConvert = new ConvertDate(this);
        AdjustDate = new HijryAdjustList(this);
        
        // curMonth is moved to the 1st of this month so that its DAY_OF_WEEK gives the weekday the
        // month starts on.
        curMonth.set(Calendar.DAY_OF_MONTH, 1);
        
        int toDay = Today.get(Calendar.DAY_OF_MONTH);
        int prevDay = curMonth.get(Calendar.DAY_OF_WEEK);
        // Counts the days from the Sunday on or before the 1st up to today, as (day-1) +
        // (weekday-1). Example: today is the 15th and the 1st is a Tuesday (3), giving 15+3-2 = 16
        // days, so t falls two days before the 1st, on a Sunday.
        long totalDays = (toDay + prevDay - 2) * 86400000L;
        monthToDraw = Today.get(Calendar.MONTH);
        monthToDraw ++;
        yearToDraw = Today.get(Calendar.YEAR);
        long t = System.currentTimeMillis() - totalDays;
        // This compares the field index constant with zero, so d is always assigned here, which
        // the setTime call below depends on.
        if (!(Calendar.DAY_OF_WEEK == 0)) {
        	d = new Date(t);
        }
        
    	curMonth.setTime(d);

        dayOfWeek               = curMonth.get(Calendar.DAY_OF_WEEK);
        month                   = curMonth.get(Calendar.MONTH);
        month++;
        year                    = curMonth.get(Calendar.YEAR);
        dayOfMonth              = curMonth.get(Calendar.DAY_OF_MONTH);
    
        invertCommands(Arabic);

        // The fields read from curMonth above are overwritten with today's values.
        dayOfWeek               = Today.get(Calendar.DAY_OF_WEEK);
        month                   = Today.get(Calendar.MONTH);
        month++;
        year                    = Today.get(Calendar.YEAR);
        dayOfMonth              = Today.get(Calendar.DAY_OF_MONTH);
        Gr.day = Today.get(Calendar.DAY_OF_MONTH);
        Gr.mon = Today.get(Calendar.MONTH)+1;
        Gr.year = Today.get(Calendar.YEAR);
	    // Today's Hijri date is kept in TodayHijry because fillScreenNoRepaint compares the
	    // visible Hijri month against it.
	    Hijry = dateConvert.GregorianToHijriDate(Gr, false);
	    TodayHijry.day = Hijry.day;
	    TodayHijry.mon = Hijry.mon;
	    TodayHijry.year = Hijry.year;
		f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

	     annForm     = new AnniversaryForm(this);
	     annForm.Create();
	     appForm     = new AppointmentForm(this);
	     appForm.Create();
	     memoForm    = new MemoForm(this);
	     memoForm.Create();
	     eventViewer = new EventList(this);
	     this.setCommandListener(this);
	     // TitleSetter must exist before startThread hands it to a worker thread and before the
	     // first paint calls setParam on it.
	     TitleSetter = new monthCalculator(this, dateConvert);
    	 weeks = new WeekView(this);
	     startThread();
    }

    /**
     * Returns a fresh Calendar at the current instant, unlike the Today snapshot.
     */
    private Calendar getToday() {
		return Calendar.getInstance();
	}

	/**
	 * Guards paint against re-entry. A call that finds the flag set returns at once, and Repaint
	 * waits while it is set.
	 */
	boolean Is_painting = false;
    /**
     * Wraps the month, copies the back buffer holding the grid lines, draws the day-name header,
     * then fills the cells. This method is synchronized and also checks the Is_painting flag.
     */
    protected synchronized void paint(Graphics g) {
    	if (Is_painting)
    		return;
    	else
    		Is_painting = true;
    	Graphics b = g;
    	
    	// Key handling can move monthToDraw one step past either end, so it is wrapped here to
    	// keep setDate inside 1..12. Example: month 13 of 2024 becomes month 1 of 2025.
    	if (monthToDraw == 13) {
    		monthToDraw = 1;
    		yearToDraw++;
    	}
    	
    	
    	if (monthToDraw == 0) {
    		monthToDraw = 12;
    		yearToDraw--;
    	}
    	
        // Cell size example: a 240x320 screen gives width 235, squareWidth 235/7+1 = 34 and
        // squareHeight (320-16)/6 = 50.
        width                       = (getWidth() - 5);
        height                      = getHeight();
        int squareWidth             = width / 7 + 1;
        int squareHeight            = ((height - daysTitleSize) / 6);
        int incrmnt                 = 0;
        g.setColor(0xFFFFFF);
        g.setColor(0x000000);
        // Grid lines are drawn into the back buffer only once, when the buffer is first created.
        // Later paints just copy it.
        if (BackBufImage == null) {
        	BackBufImage = Image.createImage(getWidth(), getHeight());
        
	        if (BackBufImage != null){
	        	 b = BackBufImage.getGraphics();
	        }  else {
	        	 b = g;
	        }
	             
            for (int x = 0; x < 9; x++) {
                b.drawLine(incrmnt, 0, incrmnt, height);
                incrmnt += squareWidth;
            }

            incrmnt = 0;

            for (int y = 0; y < 8; y++) {
                b.drawLine(0, daysTitleSize + incrmnt, width + 5, daysTitleSize + incrmnt);
                incrmnt += squareHeight;
            }
        }
        b.translate(g.getTranslateX() * -1, 0);
        
        if (BackBufImage != null) {
        }
        g.drawImage(BackBufImage, 0, 0, Graphics.TOP | Graphics.LEFT);


        int TransY = 0;
        // For the header row, each label is drawn at the origin and the Graphics is then shifted
        // one column right. The translation is undone after the loop.
        for (int i = 0; i < CalData.daysOfWeek.length; i++) {
                        
            if (Arabic) {
                drawStringInGrid(g, squareWidth, daysTitleSize, CalData.daysOfWeek[i], 0x808080);
            } else {
                drawStringInGrid(g, squareWidth, daysTitleSize, CalData.weekDaysEnAbr[i], 0x808080);
            }

            g.translate(squareWidth, TransY);
        }
        
        g.translate(g.getTranslateX() * -1, 0);
        g.translate(-1, 0);

        // A cached redraw is enough when only the selection moved. Month changes and date jumps
        // set NeedFullRepaint and take the full recomputation path.
        if (NeedFullRepaint == false) {
        	fillScreenNoRepaint(g, squareWidth, squareHeight, setDate(1, monthToDraw, yearToDraw));
        } else {
            if (DefaultHijry) {
            	drawMonthHijry(g, squareWidth, squareHeight, Today);
            } else {
                drawMonth(g, squareWidth, squareHeight, setDate(1, monthToDraw, yearToDraw), false);
            }
        }
        
        // Undoes every translation so the next paint starts at the origin. Is_painting is cleared
        // last.
        g.translate(g.getTranslateX() * -1, g.getTranslateY() * -1);
        Is_painting = false;
    }

		/**
		 * Returns fixed values that don't depend on the canvas size paint actually uses.
		 */
		public int getWidthh() {
			return 128;
		}


		public int getHeightt() {
			return 111;
		}

    	/**
    	 * The title thread starts only while isMonthView is set, and its run loop ends once that
    	 * flag becomes false.
    	 */
    	public void startThread() {
    	    if (isMonthView) {
			  Thread worker = new Thread(TitleSetter);
              worker.start(); 
    	    }
    }
    	/**
    	 * Returns the argument itself, moved to the 1st of the month after its current one, so the
    	 * caller's Calendar is changed.
    	 */
    	private Calendar getNextMonth(Calendar now) {
        Calendar nextMonth = Calendar.getInstance();

        if (now.get(Calendar.DAY_OF_MONTH) >= 30) {
            nextMonth.setTime(new Date(now.getTime().getTime() + (86400000 * 20)));
        } else {
            if (now.get(Calendar.DAY_OF_MONTH) == 1) {
                nextMonth.setTime(new Date(now.getTime().getTime() + (86400000 * 35)));
            } else {
                nextMonth.setTime(new Date(now.getTime().getTime() + (86400000 * 25)));
            }
        }

        nextMonth.set(Calendar.DAY_OF_MONTH, 1);

        int toDay = now.get(Calendar.MONTH);
        long nextMonths = nextMonth.get(Calendar.DAY_OF_WEEK);
        long totalDays = (86400000L * nextMonths) + nextMonth.getTime().getTime();


        if (!(nextMonths == 0)) {
            Date d = new Date(System.currentTimeMillis() + totalDays);
            nextMonth.setTime(d);
        }
        
        toDay++;

        now.set(Calendar.MONTH, toDay);
        now.set(Calendar.DAY_OF_MONTH, 1);


        return now;
    }

    /**
     * Returns the Sunday on or before the given date, keeping the current time of day; month is
     * 1-based. Example: if 1 March falls on a Wednesday (DAY_OF_WEEK 4), three days are
     * subtracted, giving the last Sunday of February.
     */
    private Calendar setDate(int day, int month, int year) {
        Calendar d = Calendar.getInstance();

        d.set(Calendar.DAY_OF_MONTH, day);
        d.set(Calendar.MONTH, month - 1);
        d.set(Calendar.YEAR, year);

        int n = d.get(Calendar.DAY_OF_WEEK);
        // n-1 is at most 6, so 86400000 * 6 still fits in an int before the subtraction.
        long t = d.getTime().getTime() - (86400000 * (n - 1));
        d.setTime(new Date(t));

        return d;
    }
    
    /**
     * Fills a w-by-h box at the current translation and centres the text on its bottom edge in
     * black. With color 0 the fill keeps whatever color g already holds. The method returns early
     * only when the text is null and the color is 0.
     */
    public void drawStringInGrid(Graphics g, int w, int h, String toDraw, int color) {
        Font f = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN , Font.SIZE_SMALL);

        if(toDraw == null && color == 0) {
            return;
        }

        if (color != 0) {
            g.setColor(color);
        }

        g.fillRect(1, 0, w, h);

        if (toDraw != null) {
            g.setFont(f);
            g.setColor(0x000000);
            g.drawString(toDraw, w / 2, h, Graphics.HCENTER | Graphics.BOTTOM);
        }
    }

    /**
     * Redraws the grid from GrgDays, HijryDays and EventIcons without any date conversion, after
     * the selection moved inside the same month. A cell counts as outside the month when row 0
     * holds a day above 10 or rows 4-5 hold a day below 20. The first row can only spill over from
     * the end of the previous month, and the last rows only from the start of the next.
     */
    private void fillScreenNoRepaint(Graphics g, int squareWidth, int squareHeight, Calendar c) {
        Font MainF = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD , Font.SIZE_SMALL);
        Font SideF = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN , Font.SIZE_SMALL);

        g.translate(0, daysTitleSize);
        for (int i = 0; i < NUMBER_OF_ROWS; i++) {
        	if (i == 0){
        		g.translate(1, 0);
        	}
            for (int j = 0; j < 7; j++) {
                g.setClip(1, 1, squareWidth - 1, squareHeight - 1);

                // For a selected out-of-month cell, the title must name the neighbouring month.
                // Row 0 asks for the previous month and rows 4-5 for the next. visibleMonth is
                // zero-based, so 0 wraps to 11 of the previous year and 11 wraps to 0 of the next
                // year.
                if (!DefaultHijry && ((i == 0 && GrgDays[i][j] > 10) || (i >= 4 && GrgDays[i][j] < 20))) {

                    if (selectedRow == i && j == selectedColumn) {
                        if (i == 0) {
                            if (visibleMonth == 0) {
                                TitleSetter.setParam(GrgDays[i][j], 11, visibleYear-1, false, true);
                            } else {
                                TitleSetter.setParam(GrgDays[i][j], visibleMonth-1, visibleYear, false, true);
                            }
                        } else if (i >= 4) {
                            if (visibleMonth == 11) {
                                TitleSetter.setParam(GrgDays[i][j], 0, visibleYear+1, false, true);
                            } else {
                                TitleSetter.setParam(GrgDays[i][j], visibleMonth+1, visibleYear, false, true);
                            }
                        } 
                        // Setting TitleSet stops the generic selection branch below from
                        // overwriting the title just requested for the neighbouring month.
                        TitleSet = true;
                    }
                    g.setColor(0x4F5559);
                    g.fillRect(1, 1, squareWidth - 1, squareHeight - 1);
                    g.setColor(0x000000);
                } else if (DefaultHijry && ((i == 0 && HijryDays[i][j] > 10) || (i >= 4 && HijryDays[i][j] < 20))) {

                    g.setColor(0x4F5559);
                    g.fillRect(1, 1, squareWidth - 1, squareHeight - 1);
                    g.setColor(0x000000);
                    if (selectedRow == i && j == selectedColumn) {
                        TitleSet = true;
                        if (i == 0) {
                            if (visibleHijryMon == 1) {
                                TitleSetter.setParam(HijryDays[i][j], 12, visibleHijryYear-1, true, true);
                            } else {
                                TitleSetter.setParam(HijryDays[i][j], visibleHijryMon-1, visibleHijryYear, true, true);
                            }
                        } else if (i >= 4) {
                            if (visibleHijryMon == 12) {
                                TitleSetter.setParam(HijryDays[i][j], 1, visibleHijryYear+1, true, true);
                            } else {
                                TitleSetter.setParam(HijryDays[i][j], visibleHijryMon+1, visibleHijryYear, true, true);
                            }
                        }  
                    }
                } else if (!DefaultHijry && GrgDays[i][j] == Today.get(Calendar.DAY_OF_MONTH) && visibleMonth == Today.get(Calendar.MONTH) && visibleYear == Today.get(Calendar.YEAR)) {

                    String s = GrgDays[i][j] + "";
                    int strW = MainF.stringWidth(s);
                    int strH = MainF.getHeight() - 2;
                    g.setColor(0xA0F000);
                    g.fillRect(1, 1, strW + 1, strH);
                    s = HijryDays[i][j] + "";
                    strW = MainF.stringWidth(s) + 2;
                    strH = MainF.getHeight() - 2;
                    g.fillRect(squareWidth - strW - 1, squareHeight - strH, strW, strH);
                    g.setColor(0x000000);
                } else if (visibleHijryMon == TodayHijry.mon && DefaultHijry && GrgDays[i][j] == Today.get(Calendar.DAY_OF_MONTH) && (visibleMonth == Today.get(Calendar.MONTH) || visibleMonth == Today.get(Calendar.MONTH)+1) && visibleYear == Today.get(Calendar.YEAR)) {

                    String s = HijryDays[i][j] + "";
                    int strW = MainF.stringWidth(s);
                    int strH = MainF.getHeight() - 2;
                    g.setColor(0xA0F000);
                    g.fillRect(1, 1, strW + 1, strH);
                    s = GrgDays[i][j] + "";
                    strW = MainF.stringWidth(s) + 2;
                    strH = MainF.getHeight() - 2;
                    g.fillRect(squareWidth - strW - 1, squareHeight - strH, strW, strH);
                    g.setColor(0x000000);
                } 

                // The selection is painted after the shading and the today boxes, so it covers
                // them. The numbers are drawn afterwards, on top of it.
                if (i == selectedRow && j == selectedColumn) {
                    g.setColor(0x7EAEEA);
                    g.fillRect(1, 1, squareWidth - 1, squareHeight - 1);
                    g.setColor(0x000000);
                    // When no neighbouring-month title was requested above, the title follows the
                    // selected cell within the visible month.
                    if (!TitleSet) {TitleSet = false;
                        if (!DefaultHijry) {
                            TitleSetter.setParam(GrgDays[i][j], visibleMonth, visibleYear, false, true);
                        } else {
                            TitleSetter.setParam(HijryDays[i][j], visibleHijryMon, visibleHijryYear, true, true);
                        }
                    }
                }

                // The main calendar's day sits top-left and the other calendar's day bottom-right.
                g.setFont(MainF);
                if (!DefaultHijry) {
                		g.drawString(GrgDays[i][j]+"", 2, 0 , Graphics.TOP | Graphics.LEFT);
                    g.setFont(SideF);
                		g.drawString(HijryDays[i][j]+"", squareWidth - 2, squareHeight, Graphics.BASELINE | Graphics.RIGHT);
                } else {
                		g.drawString(HijryDays[i][j]+"", 2, 0, Graphics.TOP | Graphics.LEFT);
                    g.setFont(SideF);
                		g.drawString(GrgDays[i][j]+"", squareWidth - 2, squareHeight, Graphics.BASELINE | Graphics.RIGHT);
                }
                
                if (EventIcons[i][j]) {
                	// The event marker is a small right triangle, 7 pixels per side, in the cell's
                	// bottom-left corner.
                	g.fillTriangle(2,(squareHeight - 2) , 2+7,  (squareHeight - 2), 2, (squareHeight - 2) - 7);
                }
                g.translate(squareWidth, 0);
            }
 
            // Returns to column 0 and moves down one row.
            g.translate(g.getTranslateX() * -1, squareHeight);
        }
        TitleSet = false; 
        System.gc();
    }

    /**
     * Performs a full Gregorian-first redraw, starting from the Sunday Calendar gr and advancing
     * it one day per cell. It converts the first cell to Hijri once, then counts Hijri days upward
     * and re-converts only past day 29, so a month costs few conversions. Each cell writes its
     * numbers and event flag into the caches used by fillScreenNoRepaint.
     */
    private void drawMonth(Graphics g, int squareWidth, int squareHeight, Calendar gr, boolean drawHijry) {
    	AllEvents.removeAllElements();
        Font MainF = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD , Font.SIZE_SMALL);
        Font SideF = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN , Font.SIZE_SMALL);
    	squareNum = 0;
    	if (firstPaint) {
    		HighlightToday = false;
    		firstPaint = false;
    		startIndex = selectedRow;
    	} 

        // A pending date jump only sets monthToDraw, yearToDraw and dayToDraw, then triggers
        // another paint. Is_painting is cleared first because Repaint would otherwise wait forever
        // on the paint that is calling it.
        if (selectedDate != null) {
			gr.setTime(selectedDate);
			monthToDraw = gr.get(Calendar.MONTH) + 1;
			yearToDraw = gr.get(Calendar.YEAR);
			dayToDraw = gr.get(Calendar.DAY_OF_MONTH);
			selectedDate = null;
            dateSelected = true;
		    NeedFullRepaint = true;
		    Is_painting = false;
		    Repaint();
		    return;
        }

		Calendar c = getToday();
		
		// With drawHijry false, the cells walk the passed Calendar. Otherwise they start from the
		// current instant.
		if (!drawHijry) {
			c = gr;
		}
		
		
		Gr.day = c.get(Calendar.DAY_OF_MONTH);
		Gr.mon = c.get(Calendar.MONTH)+1;
		Gr.year = c.get(Calendar.YEAR);
		
		int HijYear, curDayHijry, HijryMonth;
		// The full path converts the first cell and caches the result in HijryCurrent. A later
		// partial pass can then start from the same Hijri date without converting again.
		if (NeedFullRepaint) {
			Hijry = dateConvert.GregorianToHijriDate(Gr, false);

			HijryCurrent = new SDATE(Hijry.day, Hijry.mon, Hijry.year, Hijry.dw, 0);		
		} else {
			Hijry = new SDATE(HijryCurrent.day, HijryCurrent.mon, HijryCurrent.year, HijryCurrent.dw, 0);
		}
		
		HijYear = Hijry.year;
		curDayHijry = Hijry.day;
		HijryMonth = Hijry.mon;
		g.translate(0, daysTitleSize);
		// Starting at midnight turns the per-day event test below into a clean window from
		// midnight to the next midnight.
		c.set(Calendar.HOUR_OF_DAY,0);
		c.set(Calendar.MINUTE,0);
		c.set(Calendar.SECOND,0);
		c.set(Calendar.MILLISECOND,0);
		start =c.getTime();
		
		// 6 rows of 7 days, in milliseconds
		long gridEnd = 6 * 7 * 24 * 60* 60 * 100L;		
		// 42 days: 42 * 86400 * 100 = 362,880,000, and times 10 gives 3,628,800,000 ms, computed
		// in long so it can't overflow. Adding the start time makes gridEnd the absolute end
		// instant passed to getItems.
		gridEnd = gridEnd * 10;
		gridEnd += c.getTime().getTime();
		
		int ev = 0;
		// Events are copied into AllEvents once per full paint so each cell can scan them. The
		// same vector is later handed to the event viewer.
		Events = eventList.getItems(c.getTime().getTime(), gridEnd);
		while (Events.hasMoreElements()) {
			AllEvents.addElement(Events.nextElement());
			ev ++;
		}
		
		ev = 0;
		
        for (int i = 0; i < NUMBER_OF_ROWS; i++) {
        	if (i == 0) g.translate(1, 0);
        	// When NeedFullRepaint is false, only the cell at oldRow/oldCol is visited. Other rows
        	// and columns are skipped just by moving the translation.
        	if (i != oldRow && !NeedFullRepaint) {
        		g.translate(g.getTranslateX() * -1, squareHeight);
        		continue;
        	}
            for (int j = 0; j < 7; j++) {
                g.setClip(1, 1, squareWidth - 1, squareHeight - 1);
                if (j != oldCol && !NeedFullRepaint) {
                	g.translate(squareWidth, 0);
                    continue;
                }

                int curDay = c.get(Calendar.DAY_OF_MONTH);
                Gr.day = curDay;
		        Gr.mon = c.get(Calendar.MONTH) + 1;
		        Gr.year = c.get(Calendar.YEAR);

		        // Counted Hijri days can run past the month's real length, so a count of 30 is
		        // re-converted. Example: if the Hijri month has only 29 days, the cell after day
		        // 29 converts to day 1 of the next month and counting continues from there.
		        if (curDayHijry > 29) {
		        	
		        	if (!NeedFullRepaint) {
		        		if (HijryMonth30Days)
		        			curDayHijry = 30;
		        		else {
		        			curDayHijry = 1;
		        			Hijry.mon++;
		        			Hijry.mon = Hijry.mon % 12;
		        		}
		        	} else {
		        		Hijry = dateConvert.GregorianToHijriDate(Gr, true);
			        	curDayHijry = Hijry.day;
           
			        	if (curDayHijry == 30) {
			        		HijryMonth30Days = true;
			        	}
		        	}
		        	// Records where Hijri day 1 fell in the grid, for setTitleDate.
		        	if (curDayHijry == 1) {
		        		HijryIpos = i;
		        		HijryJpos = j;
		        		
		        	}
		        
		        }
		        g.setClip(0, 0, squareWidth, squareHeight);
		        // Cell classes are tested in this order: the user's selection, the target of a
		        // date jump, a day outside monthToDraw (grey), today (green boxes). Anything else
		        // is an ordinary day whose month and year become the visible ones.
		        if (i == selectedRow && j == selectedColumn && dateSelected == false) {
		            g.setColor(0x7EAEEA);
		            g.fillRect(1, 1, squareWidth - 1, squareHeight - 1);
		            g.setColor(0x000000);
		            HijYear = Hijry.year;
		            HijryMonth = Hijry.mon;
		            ReturnRequested = true;
		            startIndex = i;
		            TitleSetter.setParam(curDay, c.get(Calendar.MONTH), c.get(Calendar.YEAR), false, true);
		        } else if (dateSelected && c.get(Calendar.MONTH) == monthToDraw - 1 && dayToDraw == c.get(Calendar.DAY_OF_MONTH)) {
		            g.setColor(0x7EAEEA);
		            g.fillRect(1, 1, squareWidth - 1, squareHeight - 1);
		            g.setColor(0x000000); 
		            selectedRow = i;
		            selectedColumn = j;
		            dateSelected = false;
		            startIndex = i;
		            TitleSetter.setParam(curDay, c.get(Calendar.MONTH), c.get(Calendar.YEAR), false, true);
		        } else if ((!drawHijry && c.get(Calendar.MONTH) != monthToDraw - 1) || (drawHijry && currentMonth != HijryMonthToDraw)) {
		            NotcurMonth = c.get(Calendar.MONTH);
		            g.setColor(0x4F5559);
		            g.fillRect(1, 1, squareWidth - 1, squareHeight - 1);
		            g.setColor(0x000000);
		        } else if (c.get(Calendar.DAY_OF_MONTH) == Today.get(Calendar.DAY_OF_MONTH) && c.get(Calendar.MONTH) == Today.get(Calendar.MONTH) && c.get(Calendar.YEAR) == Today.get(Calendar.YEAR)) {
		        	
		        	// On the very first paint, today's cell becomes the selection and the title is
		        	// requested for it.
		        	if (App_Init == true) {
		        		selectedColumn= j;
			            selectedRow= i;
		        		TitleSetter.setParam(curDay, c.get(Calendar.MONTH), c.get(Calendar.YEAR), false, true);
		        		App_Init = false;
		        		g.setColor(0x7EAEEA);
		        		g.fillRect(1, 1, squareWidth - 1, squareHeight - 1);
		        		g.setColor(0x000000);
		        	}
		        	
		            String s = curDay + "";
		            int strW = MainF.stringWidth(s);
		            int strH = MainF.getHeight() - 2;
		            g.setColor(0xA0F000);
		            g.fillRect(1, 1, strW + 1, strH);
		            s = curDayHijry + "";
		            strW = MainF.stringWidth(s) + 2;
		            strH = MainF.getHeight() - 2;
		            g.fillRect(squareWidth - strW - 1, squareHeight - strH, strW, strH);
		            g.setColor(0x000000);
		            HijYear = Hijry.year;
		            HijryMonth = Hijry.mon;
		            
		        } else {
		        	// visibleMonth is zero-based (Calendar.MONTH), unlike monthToDraw.
		        	visibleYear = c.get( Calendar.YEAR );
	        	    visibleMonth = c.get( Calendar.MONTH );
	        	    visibleHijryMon = HijryMonth;
        	        visibleHijryYear = HijYear;		            
		        }
			
				// An event marks a cell when its START lies within that day, from the cell's
				// midnight to one millisecond before the next midnight.
				EventIcons[i][j] = false;
		        for (ev = 0; ev < AllEvents.size(); ev ++) {
		        	if (AllEvents.elementAt(ev) != null) {
		        		Event e = (Event)AllEvents.elementAt(ev);
		        	
			        	if (e.getDate(Event.START,0) >= c.getTime().getTime() 
			        			&& e.getDate(Event.START,0) < (c.getTime().getTime() + 86400000L - 1)) {
			        		drawEventIcon = true;
			        		EventIcons[i][j] = true;
			        	
			        	}
		        	}
		        }
		        
		        g.setFont(MainF);

		        g.drawString(curDay+"", 2, 0, Graphics.TOP | Graphics.LEFT);
		        g.setFont(SideF);
		        g.drawString(curDayHijry+"", squareWidth - 2, squareHeight, Graphics.BASELINE | Graphics.RIGHT);
		        
		        GrgDays[i][j] = curDay;
		        HijryDays[i][j] = curDayHijry;

		       // Advances the cell's Calendar by one day, adding 86,400,000 ms.
		       c.setTime(new Date(c.getTime().getTime() + 86400000L));
		       curDayHijry++;
               if (drawEventIcon || EventIcons[i][j]) {
            	   g.fillTriangle(2,(squareHeight - 2) , 2+7, (squareHeight - 2) , 2, (squareHeight - 2) - 7);
            	   drawEventIcon = false;
               }

               g.translate(squareWidth, 0);
        	}
         
            g.translate(g.getTranslateX() * -1, squareHeight);
        }

	    // end holds the day after the last cell. Clearing NeedFullRepaint makes following paints
	    // use the cached redraw until something sets the flag again.
	    end = c.getTime();
	    EventListUpdated = false;
	    NeedFullRepaint = false;
        g.translate(g.getTranslateX() * -1, g.getTranslateY() * -1);
        g.setClip(0, 0, getWidth(), getHeight());
    }

 	/**
 	 * Maps a zero-based Calendar month to a single bit, from 1 << 17 = 131072 for month 0 up to 1
 	 * << 28 for month 11. Any other input gives -1.
 	 */
 	public int resolveMonth(int inMonth) {
		int ret = 0;

		switch (inMonth) {
			case 0:
				ret = 1 << 17; //JANUARY
				break;
			case 1:
				ret = 1 << 18; //FEBRUARY
				break;
			case 2:
				ret = 1 << 19; //MARCH
				break;
			case 3:
				ret = 1 << 20; //APRIL
				break;
			case 4:
				ret = 1 << 21; //MAY
				break;
			case 5:
		  		ret = 1 << 22; //JUNE
		    	break;
   			case 6:
 	   			ret = 1 << 23; //JULY
				break;
			case 7:
				ret = 1 << 24; //AUGUST
				break;
			case 8:
				ret = 1 << 25; //SEPTEMBER
				break;
			case 9:
				ret = 1 << 26; //OCTOBER
				break;	
			case 10:
				ret = 1 << 27; //NOVEMBER
				break;
			case 11:
				ret = 1 << 28; //DECEMBER
				break;
			default:
				ret = -1;
				break;
		}

		return ret;

	}	

	/**
	 * Polls every 100 ms until no paint is running, then queues a repaint. Calling it from inside
	 * paint while Is_painting is still true would wait forever, which is why drawMonth clears the
	 * flag first.
	 */
	protected void Repaint() {
		try {
			while (Is_painting ) {
				Thread.sleep(100);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		repaint();
	}

   /**
    * Commands are told apart by priority, because invertCommands gives each month-view command a
    * unique one, from 1 (exit) to 14 (help). The language of the label doesn't matter.
    */
   public void commandAction(Command c, Displayable d){
    	PaintRequested = true;
/////////////////////////////////////////////////////////        
			//  Main Form
/////////////////////////////////////////////////////////  
    	if (d == this) {
	        if (c.getPriority()==1)	{
	            OwnerMidlet.Destroy();
	        }
	        
	        // Priority 2 opens the country list with its first entry focused and refreshes it.
	        if (c.getPriority()==2) {
	        	  OwnerMidlet.m_FullList.SetFocusItem(0);
	              Display.getDisplay(OwnerMidlet).setCurrent(OwnerMidlet.m_FullListForm);

	              OwnerMidlet.m_FullListForm.RefreshScreen();

	        }
	        
	        // Today command. In Hijri mode, resetting the Hijri month and year to -1 lets
	        // drawMonthHijry derive them from selectedDate. In Gregorian mode the month and year
	        // are set directly, and drawMonth then finds the day.
	        if (c.getPriority() == 3) {
	        	HighlightToday = true;
	        	NeedFullRepaint = true;
	            if (DefaultHijry) {
	            	HijryMonthToDraw = -1;
	            	HijryYearToDraw = -1;
	        		selectedDate = Today.getTime();
	        		Repaint();
	        	} else {
	            	monthToDraw = Today.get(Calendar.MONTH)+1;
	            	yearToDraw = Today.get(Calendar.YEAR);
	            	selectedDate = Today.getTime();
	        		Repaint();	                
	        	}
			}
	       
			// Switching calendars relabels the command to name the other calendar, refreshes Today
			// and jumps to it with a full repaint. The old Mode command is removed before the
			// field is replaced, or it would stay on screen.
			if (c.getPriority() == 4) {
                
	            NeedFullRepaint = true;
	            HighlightToday = true;
	            DefaultHijry = !DefaultHijry;
	            Today = getToday();
	            
	            removeCommand(Mode);

	            if (DefaultHijry) {
                    if (!Arabic) {
                        Mode = new Command("Gregorian", Command.OK, 4);	
                    } else {
                        Mode = new Command("ميلادي ", Command.OK, 4);	
                    }
                } else {
                    if (!Arabic) {
                        Mode = new Command("Hijri", Command.OK, 4);	
                    } else {
                        Mode = new Command("هجري", Command.OK, 4);
                    }
	                monthToDraw = curGregMon;
	                yearToDraw = curGregYear;
	        	}
	            this.addCommand(Mode);
				selectedDate = Today.getTime();
	            
	        	Repaint();	                
            
			}
			
			if (c.getPriority() == 5) {
				Display.getDisplay(OwnerMidlet).setCurrent(OwnerMidlet.dateForm);
			}
			
			if (c.getPriority() == 6) {
			OwnerMidlet.Holidays.ShowForm();
	            
			}
			
			// Language switch: every screen relabels itself and the holiday list is reloaded in
			// the new language. The help text is parsed again from HelpAR.xml or HelpEN.xml under
			// /Data.
			if (c.getPriority() == 7) {
				HolidayCanvas.HolidaysLoaded = false;
				Arabic = !Arabic;
				OwnerMidlet.m_FullList.setArabic(Arabic);
				if (!Arabic)
					OwnerMidlet.m_FullList.UpdateList(HolidayData.NamesEn, 0);
				else
					OwnerMidlet.m_FullList.UpdateList(HolidayData.NamesAr, 0);
					
				OwnerMidlet.m_FullListForm.setCommandListener(OwnerMidlet.m_FullList);
				invertCommands(Arabic);
				weeks.invertCommands(Arabic);
				AdjustDate.switchLang(Arabic);
				dateConverter.switchLang(Arabic);
				annForm.toggleLang(Arabic);
			    appForm.toggleLang(Arabic);
			    memoForm.toggleLang(Arabic);
			    OwnerMidlet.toggleLang(Arabic);
			    eventViewer.toggleLang(Arabic);
			    Repaint();
			    try {
                    HijryCalendar.helpVector = new XMLParse().parseHelp(this.getClass().getResourceAsStream("/Data/Help" + (Arabic ? "AR" : "EN") + ".xml"));
                    OwnerMidlet.helpScreen = new Help(OwnerMidlet);
                } catch (Exception e) {
                    e.printStackTrace();
                }
			}
			
			if (c.getPriority() == 8) {
                Display.getDisplay(OwnerMidlet).setCurrent(dateConverter.form);
            }
			
			if (c.getPriority() == 9) {
				Display.getDisplay(OwnerMidlet).setCurrent(AdjustDate.list);
				// The adjust list opens with entry 2 selected.
				AdjustDate.list.setSelectedIndex(2, true);
	        }
			
			if (c.getPriority() == 10) {
				Display.getDisplay(OwnerMidlet).setCurrent(eventChoice);
				
			}

			if (c.getPriority() == 11) {
				 // The event viewer receives the date last written by the title thread and the
				 // events gathered by the last full repaint.
				 eventViewer.Show(curGregDay, curGregMon, curGregYear, -1 , AllEvents);
			}
			
			if (c.getPriority() == 12) {
				// CALLER WEEK_VIEW makes the date form and the event list return to the week view.
				CALLER = WeekView.WEEK_VIEW;
				weeks.Show();		
			}
			if (c.getPriority() == 13) {
			    new CAbout(Display.getDisplay(OwnerMidlet), this, Arabic);              
			}
			
			if (c.getPriority() == 14) {
		        Display.getDisplay(OwnerMidlet).setCurrent(OwnerMidlet.helpScreen);
			}
			
    	}
/////////////////////////////////////////////////////////        
    	// DateForm
/////////////////////////////////////////////////////////        
    	else if (d == OwnerMidlet.dateForm) {
     		// Priority 0 returns without a change. Any other command takes the chosen date, forces
     		// a full repaint and goes back to whichever view opened the form.
     		if (c.getPriority() == 0) {
     			if (CALLER == MONTH_VIEW)
     				Display.getDisplay(OwnerMidlet).setCurrent(this);
     			else 
     				Display.getDisplay(OwnerMidlet).setCurrent(weeks);
     		} else {
     			selectedDate =OwnerMidlet.dateField1.getDate();
     			NeedFullRepaint = true;

     			if (CALLER == MONTH_VIEW) {
     				Display.getDisplay(OwnerMidlet).setCurrent(this);
     				Repaint();
     			} else {
     				Display.getDisplay(OwnerMidlet).setCurrent(weeks);
					// The week view is told to treat its next paint as a first paint, so it picks
					// up the new date.
					weeks.firstPaint = true;
     					weeks.Repaint();     				
     			}
     		}
    	}
/////////////////////////////////////////////////////////        
    	// EventChoiceList
/////////////////////////////////////////////////////////
    	else if (d == eventChoice) {
    		// listCancel has priority 1 and returns to the calling view. listOk (2) opens the form
    		// for the selected type: 0 is anniversary, 1 appointment, anything else memo. Priority
    		// 0, the implicit list's select action, is handled as listOk.
    		if (c.getPriority() == 1 && CALLER == MONTH_VIEW) {
    			Display.getDisplay(OwnerMidlet).setCurrent(this);
    		} else if (c.getPriority() == 1 && CALLER == WeekView.WEEK_VIEW) {
    			Display.getDisplay(OwnerMidlet).setCurrent(weeks);
    		} else if ( c.getPriority() == 2) {
    			if (eventChoice.getSelectedIndex() == 0) {
    				annForm.Create();
    				annForm.Show(false);
    			} else if (eventChoice.getSelectedIndex() == 1) {
    				appForm.Create();
    				appForm.Show(false);
    			} else {
    				memoForm.Create();
    				memoForm.Show(false);
    			}
    		} else if (c.getPriority() == 0)
    			commandAction(listOk, eventChoice);
    	}
    }
    


	/**
	 * invertCommands rebuilds these on each language change, and commandAction dispatches on their
	 * priorities.
	 */
	Command Mode, Holiday, Lang, date, country, today, exit, convert, 
				   adjust, RegisterEvent, showEvents, weekView, about, help,
				   listCancel, listOk;

/////////////////////////////////////////////////////////        
    	// KeyPressEvent
/////////////////////////////////////////////////////////  
    protected void keyPressed(int keyCode) {
       PaintRequested = true;
       userAction = true;
       HighlightToday = false;
       int keyAction = getGameAction(keyCode);
       // Saves the selection before the move for drawMonth's partial pass.
       oldRow = selectedRow;
       oldCol = selectedColumn;
       
       if (keyAction == Canvas.FIRE) {
			commandAction(showEvents,this);
			return;
       } if (keyAction == Canvas.DOWN) {
           	// Down from the last row opens the next month with the selection on row 0. In Hijri
           	// mode the Hijri month advances too, and drawMonthHijry wraps 13 to 1.
           	if (selectedRow == 5) {
                NeedFullRepaint = true;
                monthToDraw++;

                if (DefaultHijry) {
                    HijryMonthToDraw++;
                }

                selectedRow = 0;
                Repaint();
                return;
            }

            selectedRow++;
            Repaint();
        } else if (keyAction == Canvas.UP) {
            // Up from row 0 opens the previous month with the selection on row 4.
            if (selectedRow == 0) {
                NeedFullRepaint = true;
                monthToDraw--;

                if (DefaultHijry) {
                    HijryMonthToDraw--;                            
                }
                


                selectedRow = 4;
                Repaint();
            	return;
            }
            

            selectedRow--;
            Repaint();
        } else if (keyAction == Canvas.RIGHT) {
            // Right from the last column wraps to column 0 of the next row. From the bottom-right
            // cell it moves to row 0 of the next month.
            if (selectedColumn == 6) {
                selectedColumn = 0;

                if (selectedRow == 5) {
                    NeedFullRepaint = true;
                    selectedRow = 0;
                    monthToDraw++;

                    if (DefaultHijry) {
                        HijryMonthToDraw++;
                    }

                    Repaint();
                    return;
                }

                selectedRow++;
                Repaint();
                return;
            }

            selectedColumn++;
            Repaint();

            return;
        } else if (keyAction == Canvas.LEFT) {
            // Left from column 0 wraps to column 6 of the row above. From row 0 it moves to row 4
            // of the previous month.
            if (selectedColumn == 0) {
            	selectedColumn = 6;
                if (selectedRow == 0) {
                    NeedFullRepaint = true;
                    monthToDraw--;

                    if (DefaultHijry) {
                        HijryMonthToDraw--;
            }

                    selectedRow = 4;
                    Repaint();
                    return;
                }
                

                selectedRow--;
                Repaint();
                return;
            }

            selectedColumn--;
	        Repaint();
            return;
		}
    }
			




	/**
	 * Converts Hijri day 1 of hij's month to Gregorian and returns gr moved back to the Sunday on
	 * or before it. hij.day is overwritten with 1, and HijryMonthToDraw is set to hij.mon.
	 */
	private Calendar getHijryMonth(Calendar gr, SDATE hij) {
		SDATE grDate = new SDATE();
		hij.day = 1;
		grDate = dateConvert.HijriToGregorianDate(hij, false);
		gr.set(Calendar.DAY_OF_MONTH, grDate.day);
		gr.set(Calendar.MONTH, (grDate.mon - 1));
		gr.set(Calendar.YEAR, grDate.year);
		int weekDay = gr.get(Calendar.DAY_OF_WEEK);
		HijryMonthToDraw = hij.mon;
		long total = gr.getTime().getTime() - ((weekDay - 1) * 86400000L);
		gr.setTime(new Date(total));
		return gr;
	}


	/**
	 * Performs a full Hijri-first redraw. It takes the target Hijri month from
	 * HijryMonthToDraw/HijryYearToDraw, or from today or the selected date when they are -1. It
	 * converts that month's day 1 to Gregorian, starts the grid on the Sunday before, and walks
	 * the 42 cells one Gregorian day at a time.
	 */
	private void drawMonthHijry(Graphics g, int squareWidth, int squareHeight, Calendar cal) {
    	AllEvents.removeAllElements();
        Font MainF = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        Font SideF = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

		// Keys can step the Hijri month to 0 or 13, so it is wrapped here and the year adjusted.
		// Example: month 0 of 1446 becomes month 12 of 1445.
		if (HijryMonthToDraw == 0) {
			HijryMonthToDraw = 12;
			HijryYearToDraw--;
		}
		
		if (HijryMonthToDraw == 13) {
			HijryYearToDraw++;
			HijryMonthToDraw = 1;
		}

    	if (firstPaint) {
    		HighlightToday = false;
    		firstPaint = false;
    	}

    	// setCalendar takes a zero-based month, so the Calendar.MONTH value passes through
    	// unchanged.
    	cal = setCalendar(Today.get(Calendar.DAY_OF_MONTH), Today.get(Calendar.MONTH), Today.get(Calendar.YEAR));
    	           
    	// A pending date jump resets the Hijri month and year so both come from the selected date.
    	// dateDay and dateDayHijry identify the cell to select.
    	if (selectedDate != null) {
    		cal.setTime(selectedDate);
    		selectedDate = null;
			HijryYearToDraw = -1;
			HijryMonthToDraw= -1;
            dateSelected = true;
            dateDay = cal.get(Calendar.DAY_OF_MONTH);
		} 
     
		SDATE HijryS = dateConvert.GregorianToHijriDate(new SDATE(cal.get(Calendar.DAY_OF_MONTH),
									cal.get(Calendar.MONTH) + 1,
									cal.get(Calendar.YEAR),
									0,0), false);
		dateDayHijry = HijryS.day;

            // A value of -1 means not chosen yet, so the converted value is adopted. Otherwise the
            // stored target overrides the converted one.
            if (HijryYearToDraw == -1) {
                HijryYearToDraw = HijryS.year;
            } else {
                HijryS.year = HijryYearToDraw;
            }
            
            if (HijryMonthToDraw == -1) {
	                HijryMonthToDraw = HijryS.mon;
            } else {
                HijryS.mon = HijryMonthToDraw;
            }

            int drawingMonth = HijryS.mon;
            HijryS.day = 1;

            int HijryYear = HijryS.year;
            SDATE GrS = dateConvert.HijriToGregorianDate(HijryS, false);

	        cal = setDate(GrS.day, GrS.mon, GrS.year);
			cal.set(Calendar.HOUR_OF_DAY,0);
			cal.set(Calendar.MINUTE,0);
			cal.set(Calendar.SECOND,0);
			cal.set(Calendar.MILLISECOND,0);
	        // The grid's first cell usually lies in the previous Hijri month, so it is converted
	        // back to get its own Hijri day and month.
	        SDATE HijryR = dateConvert.GregorianToHijriDate(new SDATE(cal.get(Calendar.DAY_OF_MONTH),
	                cal.get(Calendar.MONTH) + 1,
	                cal.get(Calendar.YEAR),
	                0, 0), false);

	        int curDayHijry = HijryR.day;
            int HijryMonth = HijryR.mon;
        	g.translate(0, daysTitleSize);
				int Hyear = HijryYear;
		// 6 rows of 7 days, in milliseconds
		long gridEnd = 6 * 7 * 24 * 60* 60 * 100L;		
		// 42 days: 42 * 86400 * 100 = 362,880,000, and times 10 gives 3,628,800,000 ms past the
		// first cell.
		gridEnd = gridEnd * 10;
		gridEnd += cal.getTime().getTime();
		Events = eventList.getItems(cal.getTime().getTime(), gridEnd);
		
		int ev = 0;
		while (Events.hasMoreElements()) {
			AllEvents.addElement(Events.nextElement());
			ev ++;
		}
		ev = 0;

         for (int i = 0; i < NUMBER_OF_ROWS; i++) {
        	 if (i == 0) g.translate(1, 0);
            for (int j = 0; j < 7; j++) {
                g.setClip(1, 1, squareWidth - 1, squareHeight - 1);
				
	            int curDay = cal.get(Calendar.DAY_OF_MONTH);
                
                GrS.day = curDay;
                GrS.mon = cal.get(Calendar.MONTH) + 1;
                GrS.year = cal.get(Calendar.YEAR);
    
                // From day 29 on, each cell is re-converted so the 29- or 30-day month end is
                // found. A count of 30 after 29 becomes either 30 or day 1 of the next month, and
                // HijryMonth changes with it.
                if (curDayHijry >= 29) {
                	HijryR = dateConvert.GregorianToHijriDate(GrS, false);
                	curDayHijry = HijryR.day;
                	HijryMonth = HijryR.mon;
                }
 				


                g.setClip(0, 0, squareWidth, squareHeight);
                if (i == selectedRow && j == selectedColumn && dateSelected == false) {
                    userAction = false;
		            g.setColor(0x7EAEEA);
		            g.fillRect(1, 1, squareWidth - 1, squareHeight - 1);
		            g.setColor(0x000000);
		        	Hyear = HijryYearToDraw;
					TitleSetter.setParam(curDayHijry, drawingMonth, Hyear, true, true);
				} else if (drawingMonth != HijryMonth) {
                    g.setColor(0x4F5559);
		            g.fillRect(1, 1, squareWidth - 1, squareHeight - 1);
                    g.setColor(0x000000);
				}else {
            	    visibleMonth = GrS.mon - 1;
            	    visibleHijryMon = drawingMonth;
            	    visibleYear = GrS.year;
                    visibleHijryYear =Hyear;		            
                    
				}
                

                // The date-jump target is matched on both the Hijri and the Gregorian day number,
                // then takes the selection.
                if (dateSelected && curDayHijry == dateDayHijry && curDay == dateDay) {
		            g.setColor(0x7EAEEA);
		            g.fillRect(1, 1, squareWidth - 1, squareHeight - 1);
		            g.setColor(0x000000);
		            selectedRow = i;
		            selectedColumn = j;
		            dateSelected = false;
		            TitleSetter.setParam(curDayHijry, drawingMonth, Hyear, true, true);
                }

	        	// Today is matched on Gregorian day and month, and on lying inside drawingMonth.
	        	if (curDay == Today.get(Calendar.DAY_OF_MONTH) && cal.get(Calendar.MONTH) == Today.get(Calendar.MONTH) &&  drawingMonth == HijryMonth) {
		        	if (App_Init == true) {
		        		selectedColumn= j;
			            selectedRow= i;
		        		TitleSetter.setParam(curDayHijry, drawingMonth, Hyear, true, true);
		        		App_Init = false;
		        		g.setColor(0x7EAEEA);
		        		g.fillRect(1, 1, squareWidth - 1, squareHeight - 1);
		        		g.setColor(0x000000);
		        	}
		        	
                    String s = curDayHijry + "";
		            int strW = MainF.stringWidth(s);
		            int strH = MainF.getHeight() - 2;
		            g.setColor(0xA0F000);
		            g.fillRect(1, 1, strW + 1, strH);
		            s = curDay + "";
		            strW = MainF.stringWidth(s) + 2;
		            strH = MainF.getHeight() - 2;
		            g.fillRect(squareWidth - strW - 1, squareHeight - strH, strW, strH);
		            g.setColor(0x000000);
					
					
		        	Hyear = HijryYearToDraw;

                }

  		EventIcons[i][j] = false;
        for (ev = 0; ev < AllEvents.size(); ev ++) {
        	if (AllEvents.elementAt(ev) != null) {
        		Event e = (Event)AllEvents.elementAt(ev);
        	
	        	if (e.getDate(Event.START,0) >= cal.getTime().getTime() 
	        			&& e.getDate(Event.START,0) < (cal.getTime().getTime() + 86400000L - 1)) {
	        		drawEventIcon = true;
	        		EventIcons[i][j] = true;
	        	
	        	}
        	}
        }
                
                g.setFont(MainF);


		        g.drawString(curDayHijry+"", 2, 0, Graphics.TOP | Graphics.LEFT);
		        g.setFont(SideF);
		        g.drawString(curDay+"", squareWidth - 2, squareHeight, Graphics.BASELINE | Graphics.RIGHT);

		        // These caches feed fillScreenNoRepaint.
		        GrgDays[i][j] = curDay;
		        HijryDays[i][j] = curDayHijry;
		       cal.setTime(new Date(cal.getTime().getTime() + 86400000L));
		       curDayHijry++;
               if (drawEventIcon) {
            	   g.fillTriangle(2,(squareHeight - 2) , 2+7,  (squareHeight - 2), 2, (squareHeight - 2) - 7);
            	   drawEventIcon = false;
               }
               g.translate(squareWidth, 0);
            }
            g.translate(g.getTranslateX() * -1, squareHeight);
        }
        g.translate(g.getTranslateX() * -1, g.getTranslateY() * -1);

         NeedFullRepaint = false;

    }
	/**
	 * Returns a Calendar at the current time of day, with the given day, zero-based month and
	 * year.
	 */
	private Calendar setCalendar(int day, int month, int year) {
        Calendar d = Calendar.getInstance();

        d.set(Calendar.DAY_OF_MONTH,day);
        d.set(Calendar.MONTH, month);
        d.set(Calendar.YEAR, year);
        return d;
    }
    /**
     * Removes every month-view command, re-creates each with a label in the chosen language while
     * keeping its type and priority, then adds them back. On the first call the fields are still
     * null and there is nothing to remove. The event-type list, its two commands and the
     * background image are rebuilt as well.
     */
    private void invertCommands(boolean Arabic) {
			if (exit != null) {
				removeCommand(Mode);
				removeCommand(exit);
				removeCommand(today);
				removeCommand(country);
				removeCommand(date);
				removeCommand(Holiday);
				removeCommand(Lang);
				removeCommand(convert);
				removeCommand(adjust);
				removeCommand(RegisterEvent);
				removeCommand(weekView);
				removeCommand(showEvents);
				removeCommand(about);
				removeCommand(help);
			}
			
			if (Arabic) {
	            if (this.DefaultHijry) {
	                Mode = new Command("ميلادي ", Command.OK, 4);	
	            } else {
	                Mode = new Command("هجري", Command.OK, 4);
	            }
				
				exit = new Command("خروج", Command.EXIT, 1);
				
				today = new Command("اليوم", Command.OK, 3);
				
				country = new Command("اختيار البلد", Command.OK, 2);
				
				date = new Command("اختيار التاريخ", Command.OK, 5);
				
				Holiday = new Command("عرض أجازات", Command.OK, 6);
				
				Lang = new Command("إنجليزي", Command.OK, 7);
				
				convert = new 	Command("تحويل تاريخ", Command.OK, 8);
				
				adjust = new 	Command("ضبط التقويم الهجري ", Command.OK, 9);
				
				RegisterEvent = new 	Command("اضافة حدث", Command.OK, 10);
				
				showEvents = new  Command("أحداث التقويم", Command.OK, 11);
				
				weekView = new  Command("عرض أسبوع", Command.OK, 12);
				
				about = new  Command("نبذه", Command.OK, 13);

				
				help = new  Command("تعليمات", Command.OK, 14);

				eventChoice = new List("أختيار حدث", List.IMPLICIT, 
						new String[]{"ذكرى سنوية","موعد","مذكرة"}, null);
			    listCancel = new Command("إلغاء", Command.EXIT, 1);
			    listOk = new Command("أختيار", Command.OK, 2);
			    eventChoice.addCommand(listCancel);
			    eventChoice.addCommand(listOk);
			    eventChoice.setCommandListener(this);
				try {
					BG = Image.createImage("/Res/calendarBG-AR.png");
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				exit = new Command("Exit", Command.EXIT, 1);

				today = new Command("Today", Command.OK, 3);

				country = new Command("Countries", Command.OK, 2);
				if (DefaultHijry) {
                Mode = new Command("Gregorian", Command.OK, 4);	
            } else {
                Mode = new Command("Hijri", Command.OK, 4);	
            }
				
				date = new Command("Select Date", Command.OK, 5);

				Holiday = new Command("Show Holidays", Command.OK, 6);

				Lang = new Command("Arabic", Command.OK, 7);

				convert = new 	Command("Convert Date", Command.OK, 8);
				
				adjust = new Command("Adjust Hijri Date", Command.OK, 9);
				
				RegisterEvent = new Command("Add Event", Command.OK, 10);
				showEvents = new Command("Show Events", Command.OK, 11);
				weekView = new Command("Week View", Command.OK, 12);
			    about = new  Command("About", Command.OK, 13);
			    help = new  Command("Help", Command.OK, 14);

				
				eventChoice = new List("Choose Event Type", List.IMPLICIT, 
						new String[]{"Anniversary","Appointment","Memo."}, null);
			    listCancel = new Command("Cancel", Command.EXIT, 1);
			    listOk = new Command("Ok", Command.OK, 2);
			    eventChoice.addCommand(listCancel);
			    eventChoice.addCommand(listOk);
			    eventChoice.setCommandListener(this);
			    try {
					BG = Image.createImage("/Res/calendarBG-EN.png");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			this.addCommand(exit);
			this.addCommand(weekView);
			this.addCommand(today);
			this.addCommand(country);
            this.addCommand(Mode);
			this.addCommand(date);
			this.addCommand(Holiday);
			this.addCommand(Lang);
			this.addCommand(convert);
			this.addCommand(adjust);
			this.addCommand(RegisterEvent);
			this.addCommand(showEvents);
            this.addCommand(help);
            this.addCommand(about);

			// Clears the text fields of the converter form.
			dateConverter.day.setString("");
			dateConverter.month.setString("");
			dateConverter.year.setString("");
	}
    /**
     * Builds a title from a grid position. The Hijri month moves back or forward by one when the
     * cell lies before or after the recorded Hijri day-1 position relative to startIndex. The
     * Gregorian month comes from the previous month for row 0, the next month for row 4, and
     * visibleMonth otherwise. dateSet forces the default case.
     */
    private void setTitleDate(int i, int j, int visibleMonth, int visibleYear, int visibleHijryMon, int visibleHijryYear, boolean dateSet) {
    	int tempVisibleHijryMon = visibleHijryMon;
			if (i <= HijryIpos &&  startIndex >= HijryIpos) {
                if ((i == HijryIpos && j < HijryJpos) || i < HijryIpos) {
            		tempVisibleHijryMon--;
                }
			} else if (i >= HijryIpos && startIndex <= HijryIpos ) {
                if ((i == HijryIpos && j > HijryJpos) || i > HijryIpos)
                {
					tempVisibleHijryMon++;
                }
			}
    	if (tempVisibleHijryMon == 0) {
				tempVisibleHijryMon = 11;
        		visibleHijryYear--;	       
        }
    		
    	if (tempVisibleHijryMon == 12) {
        		tempVisibleHijryMon = 1;
        		
        		visibleHijryYear++;	          
        }
    	if (dateSet) i = 10;
        // Row 0 indexes the month arrays with visibleMonth - 1 and row 4 with visibleMonth + 1,
        // stepping the year across the December/January boundary.
        switch (i) {
                case 0:
                	if (visibleMonth < 1) {
                        visibleMonth = 12;
                        visibleYear--;	       
                    }

                    if (Arabic) {
                    	setTitle(CalData.grMonths[visibleMonth - 1] + " " + visibleYear + " / " + CalData.arMonths[tempVisibleHijryMon - 1] + " " );
                    } else {
                        setTitle(CalData.grMonthsEn[visibleMonth - 1] + " " + visibleYear + " / " + CalData.arMonthsEn[tempVisibleHijryMon - 1] + " " );
                    }
                    
                    break;
                    
                case 4:
                        if (visibleMonth > 10) {
                            visibleMonth = -1;
                            visibleYear++;
                        }
        
                        if (Arabic) {
                            setTitle(CalData.grMonths[visibleMonth + 1] + " " + visibleYear + " / " + CalData.arMonths[tempVisibleHijryMon - 1] + " " + visibleHijryYear);
                        } else {
                            setTitle(CalData.grMonthsEn[visibleMonth + 1] + " " + visibleYear + " / " + CalData.arMonthsEn[tempVisibleHijryMon - 1] + " " + visibleHijryYear);
                        }
                    
                    break;
                default:
        
                    if (Arabic) {
                        setTitle(CalData.grMonths[visibleMonth] + " " + visibleYear + " / " + CalData.arMonths[tempVisibleHijryMon - 1] + " " + visibleHijryYear);
                    } else {
                        setTitle(CalData.grMonthsEn[visibleMonth] + " " + visibleYear + " / " + CalData.arMonthsEn[tempVisibleHijryMon - 1] + " ");
                    }
                  
            }
            setTitle("none");
    }
    /**
     * Blocks the caller, polling every 50 ms, until the event loader reports Done.
     */
    private void drawEventIcons(Graphics g) {
		while (!eventList.Done) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} 
		  
    }

	public void setHolidays() {
		OwnerMidlet.Holidays.Holidays.setHoliday();
	}
	


	/**
	 * Title-bar worker. setParam posts a day, month, year and calendar flag and sets isRunning.
	 * run polls every 100 ms, converts the posted date to the other calendar and writes a title
	 * with both month names and two-digit years. It then stores the Gregorian side into
	 * curGregDay, curGregMon and curGregYear.
	 */
	class monthCalculator 
	        implements Runnable{

	    int inMonth;
	    int inDay;
	    int inYear;
	    String gregYear;
	    String hijYear;
	    CalCanvas Owner = null;
	    ConvertDate convert = null;
	    SDATE ConvertedDate;
	    public boolean isRunning = false;
	    boolean HijryDate = false;
	    public monthCalculator(int day, int month, int year, CalCanvas parent, ConvertDate converter, boolean hijry) {
	    	inDay = day;
	    	inMonth = month;
	    	inYear = year;
	    	Owner = parent;
	    	convert = converter;
	    	HijryDate = hijry;
	    	gregYear = inYear +"";
	    	// Keeps the last two digits of the year: substring(2) of "2024" is "24".
	    	gregYear = gregYear.substring(2, gregYear.length());
			
	    }
	    
	    public monthCalculator(CalCanvas parent, ConvertDate converter) {
	    	Owner = parent;
	    	convert = converter;
	    }
	    
	    /**
	     * Only records the request. The conversion and the title update happen on the worker
	     * thread at its next poll.
	     */
	    public void setParam(int day, int month, int year, boolean isHijry, boolean run) {
	    	inDay = day;
	    	inMonth = month;
	    	inYear = year;
	    	HijryDate = isHijry;
	    	this.isRunning = run;
	    }
	    
	    /**
	     * Stores the Gregorian side of the last request. For a Hijri request that is the converted
	     * date, with the month made zero-based. For a Gregorian request it is the input as given.
	     */
	    private void setFields() {
	    	curGregDay = HijryDate ? ConvertedDate.day :inDay; 
	    	curGregMon = HijryDate ? ConvertedDate.mon -1 :inMonth; 
            curGregYear =HijryDate ? ConvertedDate.year :inYear; 
	    }
	    
	    public void run() { 
	        // Keeps running until isMonthView turns false.
	        while (isMonthView) { 
	        	try {if (isRunning) {
				    	// Cleared before the request is read, so a request posted during the
				    	// conversion, or one that fails, is not lost or served again and again.
				    	isRunning = false;
				    	if (!HijryDate) {
				            gregYear = inYear +"";
					    	gregYear = gregYear.substring(2, gregYear.length());
				        	// The Gregorian month is zero-based here, so it is passed to the
				        	// converter as inMonth + 1 and used directly as an index into the
				        	// Gregorian name arrays.
				        	ConvertedDate = convert.GregorianToHijriDate(new SDATE(inDay, inMonth+1, inYear,0,0), false);
					    	hijYear = ConvertedDate.year+"";
					    	hijYear = hijYear.substring(2, hijYear.length());
					        if (Arabic) {
					        	Owner.setTitle(CalData.grMonths[inMonth] + " " + gregYear + " / " + CalData.arMonths[ConvertedDate.mon - 1] + " " + hijYear);
					        	
					        } else {
					        	Owner.setTitle(CalData.grMonthsEn[inMonth] + " " + gregYear + " / " + CalData.arMonthsEn[ConvertedDate.mon - 1] + " " + hijYear);
					        	}
				        	setFields();
				    	}
				    	else {
				            hijYear = inYear +"";
					    	hijYear = hijYear.substring(2, hijYear.length());
				        	// The Hijri month is 1-based here. It goes to the converter as is, and
				        	// inMonth - 1 indexes the Hijri name arrays.
				        	ConvertedDate = convert.HijriToGregorianDate(new SDATE(inDay, inMonth, inYear,0,0), false);
				        	gregYear = ConvertedDate.year+"";
				        	gregYear = gregYear.substring(2, gregYear.length());
				        	if (Arabic) {
				                Owner.setTitle(CalData.arMonths[inMonth - 1] + " " + hijYear + "/" + CalData.grMonths[ConvertedDate.mon - 1] + " " + gregYear);
				        	} else {
				                Owner.setTitle(CalData.arMonthsEn[inMonth - 1] + " " + hijYear + "/" + CalData.grMonthsEn[ConvertedDate.mon - 1] + " " + gregYear);
				        	}
				        	setFields();
				    	}
				    	// continue skips the sleep, so a request posted during the conversion is
				    	// served at once.
				    	continue;
			    }
			    
				try {
					 Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}  	
	        } catch (Exception ex) {
	        	ex.printStackTrace();
	        }
	        	
	        } 
	    }
	}
}
