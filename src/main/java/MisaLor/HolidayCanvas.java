/*
 * Shows the holiday list for the country picked by CalCanvas.CountryIndex, in Arabic or English as
 * CalCanvas.Arabic says. It shows the list either as a paged canvas or as a text form. Each
 * holiday is stored as a Gregorian day and month, converted to Hijri within the current year, or
 * as a Hijri day and month, converted to Gregorian within the current Hijri year, both through the
 * owner's main-window date converter. paint draws two holidays per page, keyPressed moves in steps
 * of two and DrawVScroll draws a bar that follows the page. ShowForm builds the same lines once,
 * joins their text into one GForm block and shows it, and every command returns to the main
 * window.
 */
package MisaLor;

import MeltaNia.GForm;
import MeltaNia.GListener;

import SelroZo.ArabicUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.StringItem;

/**
 * Serves as command listener for itself, the LCDUI form and the GForm, and as the GForm's key
 * listener.
 */
public class HolidayCanvas extends Canvas implements CommandListener, GListener{
  /**
   * GForm shown by ShowForm; it is built on the first call only and shown again on later calls.
   */
  GForm f = null;
  HolidayData Holidays;
  Display display;
  HijryCalendar OwnerMidlet = null;
  /**
   * Holiday array of the current country, fetched again on every paint and at the start of
   * ShowForm's build.
   */
  HolidayData.Holiday[] drawData;
  /**
   * Count of holidays in drawData; set by paint and read by keyPressed and DrawVScroll, so it
   * stays zero until the first paint.
   */
  int canvasSize;
  /**
   * Index of the first holiday on the current canvas page; it only moves in steps of two, so it
   * stays even (0, 2, 4...).
   */
  int scrollPos = 0;
  /**
   * Today and cal both hold the time of construction, so every date built from them uses the day
   * the canvas was created, not the day it is drawn.
   */
  Calendar Today = Calendar.getInstance();
  SDATE Hijry = new SDATE();
  SDATE Gr = new SDATE();
  SDATE HijryTemp;
  Calendar cal = Calendar.getInstance();
  SDATE todayHijry;
  /**
   * These static flags are shared by all instances: FirstPaint lets only the first paint in the
   * process reset the scroll, and HolidaysLoaded lets ShowForm build its lists only once.
   */
  public static boolean FirstPaint = true;
  public static boolean HolidaysLoaded = false;
 StringItem[] toDraw;
 /**
  * Joined text of every StringItem, passed to the GForm as a single block.
  */
 String toPaint = "";
 private int currentHijryYear;
 Vector Data;
 private SDATE Hij;
 Form hForm;
 private SDATE GrS;
 /**
  * Top y of the scrollbar thumb, recomputed on each DrawVScroll call.
  */
 private int startScroll;
  /**
   * Works out today's Hijri date once from cal; the canvas carries its own Back command and
   * handles it itself.
   */
  public HolidayCanvas(Display disp, HijryCalendar owner) {
    super();
    display = disp;
    OwnerMidlet = owner;
    Holidays = new HolidayData(); 
    
    todayHijry = OwnerMidlet.mainWnd.dateConvert.GregorianToHijriDate(new SDATE(cal.get(Calendar.DAY_OF_MONTH),
            cal.get(Calendar.MONTH) + 1,
            cal.get(Calendar.YEAR), 0, 0), false);
    // Any command, this one included, sends the display back to the main window through
    // commandAction.
    this.addCommand(new Command("Back", Command.EXIT, 0));
    this.setCommandListener(this);

  }
  public void ShowForm()
  {
  // Everything up to the display switch runs once per process; later calls go straight to showing
  // the GForm already built.
  if (!HolidaysLoaded)
  {
      toPaint = "";
    drawData = prepareHolidays(Holidays.allHolidays);
    Data = new Vector();
    // For each holiday these end up holding the Hijri start date and the weekday index used to
    // name the Gregorian start.
    int HijryDay = 0;
    int HijryMonth = 0;
    int HijryYear = 0;
    int DoW = 0;
      int i = 0;
      // i is incremented at the end of each pass, so it always equals j and both index the same
      // holiday.
      for (int j = 0; j < drawData.length; j++) {
          // Converts the same construction-time date on each pass, so currentHijryYear comes out
          // equal for every holiday.
          HijryTemp = OwnerMidlet.mainWnd.dateConvert.GregorianToHijriDate(new SDATE(cal.get(Calendar.DAY_OF_MONTH),
                  cal.get(Calendar.MONTH) + 1,
                  cal.get(Calendar.YEAR), 0, 0), false);
          currentHijryYear = HijryTemp.year;

          // nType false means nDay and nMonth are Gregorian: GetHijry converts them within the
          // current Gregorian year, e.g. day 5 month 10 becomes the Hijri date of 5 October this
          // year.
          if (!drawData[i].nType) {
              Hij = GetHijry(drawData[i].nDay, drawData[i].nMonth);
              HijryDay = Hij.day;
              HijryMonth = Hij.mon;
              HijryYear = Hij.year;
              DoW = Hij.dw;

          } else {
              // nType true means nDay and nMonth are Hijri: they are kept as stored, and GetGreg
              // gives the Gregorian date in the current Hijri year, whose dw also names the
              // weekday.
              GrS = GetGreg(drawData[i].nDay, drawData[i].nMonth, currentHijryYear);
              HijryDay = drawData[i].nDay;
              HijryMonth = drawData[i].nMonth;
              HijryYear = currentHijryYear;
              DoW = GrS.dw;
          }

          // Each holiday adds, in order: its name, Gregorian start, Hijri start, then for
          // multi-day holidays a 'To' line with Gregorian and Hijri end, and finally a blank
          // spacer item.
          StringItem temp;
          if (CalCanvas.Arabic) {
              temp = new StringItem(null, drawData[j].szArName + " \n ");
          } else {
              temp = new StringItem(null, drawData[j].szEnName + "  \n ");
          }
          temp.setLayout(StringItem.LAYOUT_RIGHT);
          // Keeps the default font face of the item but forces a small plain style; the same three
          // calls repeat for the following items.
          temp.setFont(Font.getFont(temp.getFont().getFace(), Font.STYLE_PLAIN, Font.SIZE_SMALL));
          Data.addElement(temp);

          
         
          // Gregorian holidays print the stored day and month with today's year; Hijri holidays
          // print the converted GrS date with its own year.
          if (!drawData[i].nType) {
              if (CalCanvas.Arabic) {
                  temp = new StringItem(null, CalData.daysOfWeekLong[Tools.getDayOfWeek(drawData[i])] + " " + drawData[i].nDay + " " + CalData.grMonths[drawData[i].nMonth - 1] + " " + Today.get(Calendar.YEAR) + " \n ");
              } else {
                  temp = new StringItem(null, CalData.weekDaysEn[Tools.getDayOfWeek(drawData[i])] + " " + drawData[i].nDay + " " + CalData.grMonthsEn[drawData[i].nMonth - 1] + " " + Today.get(Calendar.YEAR) + " \n ");

              }
          } else {
              if (CalCanvas.Arabic) {
                  temp = new StringItem(null, CalData.daysOfWeekLong[DoW] + " " + GrS.day + " " + CalData.grMonths[GrS.mon - 1] + " " + GrS.year + " \n ");
              } else {
                  temp = new StringItem(null, CalData.weekDaysEn[DoW] + " " + GrS.day + " " + CalData.grMonthsEn[GrS.mon - 1] + " " + GrS.year + " \n ");

              }
          }

          temp.setLayout(StringItem.LAYOUT_RIGHT);
          temp.setFont(Font.getFont(temp.getFont().getFace(), Font.STYLE_PLAIN, Font.SIZE_SMALL));
          Data.addElement(temp);

          if (CalCanvas.Arabic) {
              // Months are 1-based, hence the minus one when indexing the month-name arrays.
              temp = new StringItem(null, HijryDay + " " + CalData.arMonths[HijryMonth - 1]
                      + " " + (HijryYear) + " \n ");
          } else {
              temp = new StringItem(null, HijryDay + " " + CalData.arMonthsEn[HijryMonth - 1]
                      + " " + (HijryYear) + " \n");
          }
          temp.setLayout(StringItem.LAYOUT_RIGHT);
          temp.setFont(Font.getFont(temp.getFont().getFace(), Font.STYLE_PLAIN, Font.SIZE_SMALL));
          Data.addElement(temp);

          // Only holidays longer than one day get an end date; cDays counts the first day, so the
          // end lies cDays - 1 days after the start.
          if (drawData[j].cDays > 1) {
              if (CalCanvas.Arabic) {
                  temp = new StringItem(null, "إلى \n");
              } else {
                  temp = new StringItem(null, "To \n");
              }
              temp.setLayout(StringItem.LAYOUT_RIGHT);
              temp.setFont(Font.getFont(temp.getFont().getFace(), Font.STYLE_PLAIN, Font.SIZE_SMALL));
              Data.addElement(temp);


              if (!drawData[i].nType) {

                  // A fresh Calendar keeps the current time of day; only day, month and year are
                  // replaced before whole days are added.
                  Calendar c = Calendar.getInstance();
                  c.set(c.DAY_OF_MONTH, drawData[i].nDay);
                  c.set(c.MONTH, drawData[i].nMonth - 1);
                  c.set(c.YEAR, Today.get(Calendar.YEAR));
                  // Adds the extra days as milliseconds, 86400000 per day, so month and year roll
                  // over through Calendar, e.g. 30 December with cDays 3 becomes 1 January.
                  c.setTime(new Date(c.getTime().getTime() + ((drawData[i].cDays - 1) * 86400000L)));

                  // The Hijri end is converted from the rolled day and month, again taken within
                  // the current Gregorian year.
                  SDATE HijryTo = GetHijry(c.get(c.DAY_OF_MONTH), c.get(c.MONTH) + 1);
                  if (CalCanvas.Arabic) {
                      // Calendar.DAY_OF_WEEK starts at 1, so minus one makes it a 0-based array
                      // index; Calendar.MONTH is already 0-based.
                      temp = new StringItem(null, CalData.daysOfWeekLong[c.get(c.DAY_OF_WEEK) - 1] + " " + c.get(c.DAY_OF_MONTH) + " " + CalData.grMonths[c.get(c.MONTH)] + " " + Today.get(Calendar.YEAR) + " \n ");
                      temp.setLayout(StringItem.LAYOUT_RIGHT);
                      // End dates use a bold medium font so they stand out from the small plain
                      // start lines.
                      temp.setFont(Font.getFont(temp.getFont().getFace(), Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                      Data.addElement(temp);

                      temp = new StringItem(null, HijryTo.day + " " + CalData.arMonths[HijryTo.mon - 1]
                              + " " + HijryTo.year + " \n ");
                      temp.setLayout(StringItem.LAYOUT_RIGHT);
                      temp.setFont(Font.getFont(temp.getFont().getFace(), Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                      Data.addElement(temp);
                  } else {
                      temp = new StringItem(null, CalData.weekDaysEn[c.get(c.DAY_OF_WEEK) - 1] + " " + c.get(c.DAY_OF_MONTH) + " " + CalData.grMonthsEn[c.get(c.MONTH)] + " " + Today.get(Calendar.YEAR) + " \n ");
                      temp.setLayout(StringItem.LAYOUT_RIGHT);
                      Data.addElement(temp);

                      temp = new StringItem(null, HijryTo.day + " " + CalData.arMonthsEn[HijryTo.mon - 1]
                              + " " + HijryTo.year + " \n ");
                      temp.setLayout(StringItem.LAYOUT_RIGHT);
                      temp.setFont(Font.getFont(temp.getFont().getFace(), Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                      Data.addElement(temp);
                  }
              } else {


                  // For Hijri holidays the end is found by adding cDays - 1 to the Hijri day, e.g.
                  // day 1 with cDays 3 gives day 3 of the same month, then converting to
                  // Gregorian.
                  SDATE GrTo = GetGreg(drawData[i].nDay + drawData[i].cDays - 1, drawData[i].nMonth, currentHijryYear);
                  if (CalCanvas.Arabic) {
                      temp = new StringItem(null, CalData.daysOfWeekLong[GrTo.dw] + " " + GrTo.day + " " + CalData.grMonths[GrTo.mon - 1] + " " + GrTo.year + " \n ");
                      temp.setLayout(StringItem.LAYOUT_RIGHT);
                      temp.setFont(Font.getFont(temp.getFont().getFace(), Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                      Data.addElement(temp);
                      // Converting the Gregorian end back to Hijri gives the Hijri end line its
                      // own day, month and year.
                      SDATE HijryTo = OwnerMidlet.mainWnd.dateConvert.GregorianToHijriDate(GrTo, false);
                      temp = new StringItem(null, HijryTo.day + " " + CalData.arMonths[HijryTo.mon - 1]
                              + " " + HijryTo.year + " \n ");
                      temp.setLayout(StringItem.LAYOUT_RIGHT);
                      temp.setFont(Font.getFont(temp.getFont().getFace(), Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                      Data.addElement(temp);
                  } else {
                      temp = new StringItem(null, CalData.weekDaysEn[GrTo.dw] + " " + GrTo.day + " " + CalData.grMonthsEn[GrTo.mon - 1] + " " + GrTo.year + " \n ");
                      temp.setLayout(StringItem.LAYOUT_RIGHT);
                      temp.setFont(Font.getFont(temp.getFont().getFace(), Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                      Data.addElement(temp);

                      SDATE HijryTo = OwnerMidlet.mainWnd.dateConvert.GregorianToHijriDate(GrTo, false);
                      temp = new StringItem(null, HijryTo.day + " " + CalData.arMonthsEn[HijryTo.mon - 1]
                              + " " + HijryTo.year + " \n ");
                      temp.setLayout(StringItem.LAYOUT_RIGHT);
                      temp.setFont(Font.getFont(temp.getFont().getFace(), Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                      Data.addElement(temp);
                  }

              }
          }

          // Blank item that separates one holiday from the next.
          temp = new StringItem(null, " \n ");
          temp.setLayout(StringItem.LAYOUT_RIGHT);
          temp.setFont(Font.getFont(temp.getFont().getFace(), Font.STYLE_PLAIN, Font.SIZE_SMALL));
          Data.addElement(temp);
          i++;
      }
  
  // Set before the form is built, so an exception below does not make the next call rebuild the
  // lists.
  HolidaysLoaded = true;
  
  // Copies the Vector into the array the Form constructor takes, and appends each item's text to
  // toPaint in the same order.
  toDraw = new StringItem[Data.size()];
  for (int index = 0; index < Data.size(); index++)
  {
      toDraw[index] = (StringItem)Data.elementAt(index);
      toPaint = toPaint + toDraw[index].getText();
  }
  // hForm keeps the items separately, with a localized title and Back command; the GForm f, not
  // hForm, is the screen shown below.
  if (CalCanvas.Arabic)
      {
         hForm = new Form("أجازات " +
                 Holidays.getCountryName(CalCanvas.CountryIndex,CalCanvas.Arabic), toDraw);
         hForm.addCommand(new Command("رجوع",Command.EXIT,0));
      }
      else
      {
          hForm = new Form(Holidays.getCountryName(CalCanvas.CountryIndex,CalCanvas.Arabic) + 
                  " Holidays", toDraw);
          hForm.addCommand(new Command("Back",Command.EXIT,0));
      }
  hForm.setCommandListener(this);
  
  // Errors while building the GForm are printed and swallowed; the display switch below still
  // runs.
  try{
      f = new GForm();
      f.CENTER_ALLIGN = true;
      if (CalCanvas.Arabic)
      {
          f.addCommand(new Command("رجوع",Command.EXIT,0));
          f.setTitle("أجازات " +
  Holidays.getCountryName(CalCanvas.CountryIndex,CalCanvas.Arabic)); 
    }
      else
      {
          f.setTitle(Holidays.getCountryName(CalCanvas.CountryIndex,CalCanvas.Arabic) + " Holidays");
          f.addCommand(new Command("Back",Command.EXIT,0));
      }
          // Key events from the GForm reach GFKeyPressed, and its commands reach commandAction.
          f.setGListener(this);
          f.setCommandListener(this);
          
          // The whole text goes in as one block with no image.
          f.append(toPaint,null);
      }
  catch (Exception ex)
  {
      ex.printStackTrace();
  }
 
  }
      
  // Runs on every call, whether or not the form was built just now.
  Display.getDisplay(OwnerMidlet).setCurrent(f);
}
          /**
           * Both sizes are fixed and do not depend on the canvas or screen.
           */
          public int getHeightt()
      {
      return 111;
  }
  public int getWidthh()
  {
      return 100;
  }
  /**
   * Redraws the current page: up to two holidays from scrollPos on, each as stacked centered
   * lines, with the scrollbar at the left edge.
   */
  protected void paint(Graphics g) {
    int HijryDay = 0;
    int HijryMonth = 0;
    int HijryYear = 0;
    int DoW = 0;
    if (FirstPaint)
    {
    FirstPaint = false;
    scrollPos = 0;
    }
    // Fetched on every paint, so a change of CalCanvas.CountryIndex shows at the next repaint;
    // canvasSize follows it.
    drawData = prepareHolidays(Holidays.allHolidays);

    canvasSize = drawData.length;

    // Both languages get the same small system font; its height is the step between lines.
    Font f;
		if (CalCanvas.Arabic)
    {
        f = Font.getFont(Font.FACE_SYSTEM,  Font.STYLE_PLAIN,  Font.SIZE_SMALL);
    }
      else
    {
        f = Font.getFont(Font.FACE_SYSTEM,  Font.STYLE_PLAIN,  Font.SIZE_SMALL);
    }
    int TransY = 0;
    // Clears the whole canvas to white before drawing.
    g.setColor(16777215);
    g.fillRect(0, 0, this.getWidth(), this.getHeight());
    
    // Passing height + 2 makes the bar, which subtracts 3, exactly getHeight() - 1 tall.
    DrawVScroll(g, 11, this.getHeight() + 2);
    // The bar is drawn before the translate, so it stays at x 1 to 11, while the text after it is
    // shifted 5 pixels right.
    g.translate(5, 0);
    g.setColor(0);
    g.setFont(f);
    // two holidays are shown per page
    for (int i = scrollPos; i < scrollPos + 2 && i < canvasSize; i++) {
          // Recomputed for each holiday drawn, always from the construction-time cal.
          HijryTemp = OwnerMidlet.mainWnd.dateConvert.GregorianToHijriDate(new SDATE(cal.get(Calendar.DAY_OF_MONTH),
            cal.get(Calendar.MONTH) + 1,
            cal.get(Calendar.YEAR), 0, 0), false);
          currentHijryYear = HijryTemp.year;

          // The Hijri line takes currentHijryYear for both kinds of holiday, not the year of the
          // converted date.
          if (!drawData[i].nType) {
              Hij = GetHijry(drawData[i].nDay, drawData[i].nMonth);
              HijryDay = Hij.day;
              HijryMonth = Hij.mon;
              HijryYear = currentHijryYear;
              DoW = Hij.dw;
          } else {
              GrS = GetGreg(drawData[i].nDay, drawData[i].nMonth, currentHijryYear);
              HijryDay = drawData[i].nDay;
              HijryMonth = drawData[i].nMonth;
              HijryYear = currentHijryYear;
              DoW = GrS.dw;

          }

          if (CalCanvas.Arabic) {
              // Arabic names go through ArabicUtils.ArabicString before drawing; each line is
              // centered and anchored by its bottom at one sixth of the height plus TransY.
              g.drawString(ArabicUtils.ArabicString(drawData[i].szArName), this.getWidth() / 2,
                      this.getHeight() / 6 + TransY, Graphics.HCENTER | Graphics.BOTTOM);
          } else {

              g.drawString(drawData[i].szEnName, this.getWidth() / 2,
                      this.getHeight() / 6 + TransY, Graphics.HCENTER | Graphics.BOTTOM);
          }
          // TransY grows by one font height per line, so the next line sits right below.
          TransY += f.getHeight();

          if (!drawData[i].nType) {
              if (CalCanvas.Arabic) {
                  // Unlike the form, the canvas uses the short Arabic weekday names from
                  // daysOfWeek and prints today's year for both kinds of holiday.
                  g.drawString(CalData.daysOfWeek[Tools.getDayOfWeek(drawData[i])] + " " +
                          drawData[i].nDay + " " + CalData.grMonths[drawData[i].nMonth - 1] + " " + Today.get(Calendar.YEAR),
                          this.getWidth() / 2, this.getHeight() / 6 + TransY, Graphics.HCENTER | Graphics.BOTTOM);
              } else {
                  g.drawString(CalData.weekDaysEn[Tools.getDayOfWeek(drawData[i])] + " " +
                          drawData[i].nDay + " " + CalData.grMonthsEn[drawData[i].nMonth - 1] + " " + Today.get(Calendar.YEAR),
                          this.getWidth() / 2, this.getHeight() / 6 + TransY, Graphics.HCENTER | Graphics.BOTTOM);

              }
          } else {
              if (CalCanvas.Arabic) {
                  g.drawString(CalData.daysOfWeek[DoW] + " " + GrS.day + " " + CalData.grMonths[GrS.mon - 1] + " " + Today.get(Calendar.YEAR),
                          this.getWidth() / 2, this.getHeight() / 6 + TransY, Graphics.HCENTER | Graphics.BOTTOM);
              } else {
                  g.drawString(CalData.weekDaysEn[DoW] + " " + GrS.day + " " + CalData.grMonthsEn[GrS.mon - 1] + " " + Today.get(Calendar.YEAR),
                          this.getWidth() / 2, this.getHeight() / 6 + TransY, Graphics.HCENTER | Graphics.BOTTOM);

              }
          }

          TransY += f.getHeight();
          if (CalCanvas.Arabic) {
              g.drawString(HijryDay + " " + CalData.arMonths[HijryMonth - 1]
                      + " " + (HijryYear),
                      this.getWidth() / 2, this.getHeight() / 6 + TransY, Graphics.HCENTER | Graphics.BOTTOM);
          } else {
              g.drawString(HijryDay + " " + CalData.arMonthsEn[HijryMonth - 1]
                      + " " + (HijryYear),
                      this.getWidth() / 2, this.getHeight() / 6 + TransY, Graphics.HCENTER | Graphics.BOTTOM);
          }
          TransY += f.getHeight();

          if (drawData[i].cDays > 1) {

              if (CalCanvas.Arabic) {
                  g.drawString("إلى", this.getWidth() / 2, this.getHeight() / 6 + TransY, Graphics.HCENTER | Graphics.BOTTOM);
              } else {
                  g.drawString("To", this.getWidth() / 2, this.getHeight() / 6 + TransY, Graphics.HCENTER | Graphics.BOTTOM);
              }
              TransY += f.getHeight();

              if (!drawData[i].nType) {

                  // The offset is multiplied out in int before being added to the long time, so it
                  // stays in int range only while cDays - 1 is at most 29.
                  Calendar c = Calendar.getInstance();
                  c.set(c.DAY_OF_MONTH, drawData[i].nDay);
                  c.set(c.MONTH, drawData[i].nMonth - 1);
                  c.set(c.YEAR, drawData[i].nYear);
                  c.setTime(new Date(c.getTime().getTime() + ((drawData[i].cDays - 1) * 1000 * 60 * 60 * 20)));

                  SDATE HijryTo = GetHijry(c.get(c.DAY_OF_MONTH), c.get(c.MONTH) + 1);
                  if (CalCanvas.Arabic) {
                      g.drawString(CalData.daysOfWeek[c.get(Calendar.DAY_OF_WEEK) - 1] + " " +
                              c.get(Calendar.DAY_OF_MONTH) + " " + CalData.grMonths[c.get(Calendar.MONTH)] + " " + Today.get(Calendar.YEAR),
                              this.getWidth() / 2, this.getHeight() / 6 + TransY, Graphics.HCENTER | Graphics.BOTTOM);

                      TransY += f.getHeight();
                      g.drawString(HijryTo.day + " " + CalData.arMonths[HijryTo.mon - 1]
                              + " " + HijryTo.year,
                              this.getWidth() / 2, this.getHeight() / 6 + TransY, Graphics.HCENTER | Graphics.BOTTOM);
                      TransY += f.getHeight();
                  } else {
                      g.drawString(CalData.weekDaysEn[c.get(Calendar.DAY_OF_WEEK) - 1] + " " +
                              c.get(Calendar.DAY_OF_MONTH) + " " + CalData.grMonthsEn[c.get(Calendar.MONTH)] + " " + Today.get(Calendar.YEAR),
                              this.getWidth() / 2, this.getHeight() / 6 + TransY, Graphics.HCENTER | Graphics.BOTTOM);

                      TransY += f.getHeight();
                      g.drawString(HijryTo.day + " " + CalData.arMonthsEn[HijryTo.mon - 1]
                              + " " + HijryTo.year,
                              this.getWidth() / 2, this.getHeight() / 6 + TransY, Graphics.HCENTER | Graphics.BOTTOM);
                      TransY += f.getHeight();
                  }
              } else {


                  SDATE GrTo = GetGreg(drawData[i].nDay + drawData[i].cDays, drawData[i].nMonth, currentHijryYear);
                  if (CalCanvas.Arabic) {
                      g.drawString(CalData.daysOfWeek[GrTo.dw] + " " + GrTo.day + " " + CalData.grMonths[GrTo.mon - 1] + " " + Today.get(Calendar.YEAR),
                              this.getWidth() / 2, this.getHeight() / 6 + TransY, Graphics.HCENTER | Graphics.BOTTOM);
                      TransY += f.getHeight();

                      SDATE HijryTo = OwnerMidlet.mainWnd.dateConvert.GregorianToHijriDate(GrTo, false);
                      g.drawString(HijryTo.day + " " + CalData.arMonths[HijryTo.mon - 1]
                              + " " + HijryTo.year,
                              this.getWidth() / 2, this.getHeight() / 6 + TransY, Graphics.HCENTER | Graphics.BOTTOM);
                      TransY += f.getHeight();
                  } else {
                      g.drawString(CalData.weekDaysEn[GrTo.dw] + " " + GrTo.day + " " + CalData.grMonthsEn[GrTo.mon - 1] + " " + Today.get(Calendar.YEAR),
                              this.getWidth() / 2, this.getHeight() / 6 + TransY, Graphics.HCENTER | Graphics.BOTTOM);
                      TransY += f.getHeight();

                      SDATE HijryTo = OwnerMidlet.mainWnd.dateConvert.GregorianToHijriDate(GrTo, false);
                      g.drawString(HijryTo.day + " " + CalData.arMonthsEn[HijryTo.mon - 1]
                              + " " + HijryTo.year,
                              this.getWidth() / 2, this.getHeight() / 6 + TransY, Graphics.HCENTER | Graphics.BOTTOM);
                      TransY += f.getHeight();
                  }

              }
          }
          // One extra line height separates this holiday from the next on the page.
          TransY += f.getHeight();

      }
  }

  /**
   * Ignores which command and screen fired; every command returns to the main window.
   */
  public void commandAction(Command command, Displayable displayable) {
   display.setCurrent(OwnerMidlet.mainWnd);
  }

  protected void keyPressed(int keyCode) {

    // Maps the key to a game action so the device's own up and down keys scroll.
    int keyAction = getGameAction(keyCode);
    if (keyAction == Canvas.DOWN) {
      // Moves down a page only if the next page starts with a holiday, e.g. with 5 holidays
      // scrollPos goes 0, 2, 4 and stops there since 6 is not below 5.
      if (scrollPos + 2 < canvasSize) {
        scrollPos += 2;
        repaint();
      }

    }
  
    if (keyAction == Canvas.UP) {
      // Moves up a page and clamps at the first one; it repaints even when already at the top.
      scrollPos -= 2;
      if(scrollPos < 0)
          scrollPos = 0;
      repaint();
    }

  }
  
   
  /**
   * Draws a frame in the strip from x 1 to 11, with up and down arrow boxes of 10 by 10 at its
   * ends and a thumb one page-step tall.
   */
  void DrawVScroll(Graphics graphics, int w, int h)
  {
    int scrollDist = h - 10 - 10 - 3;
    // Page count is canvasSize / 2 rounded up, and each page gets an equal share of the track.
    // E.g. h 202 gives a track of 179, and 5 holidays make 3 pages with a step of 59, so at
    // scrollPos 4 the thumb starts at 10 + 59 * 2 = 128. The current country needs at least one
    // holiday, since the page count is the divisor.
    int scrollStep = (scrollDist / (canvasSize % 2 + canvasSize / 2));
    
   
    // The thumb follows the page shown, however often it is painted.
    startScroll = 10 + scrollStep * (scrollPos / 2);

    int m_iVScrollWidth = 10;
    // Bar height is h - 3; the down-arrow box takes its last 10 pixels.
    int ihScrollHeight = h - 3;

    graphics.setColor(0, 0, 0);
    // Each box is outlined and then filled over the same rectangle.
    graphics.drawRect(1, 0, m_iVScrollWidth, ihScrollHeight);
    graphics.setColor(14474460);
    graphics.fillRect(1, 0, m_iVScrollWidth, ihScrollHeight);

    graphics.setColor(0, 0, 0);
    graphics.drawRect(1, 0, 10, 10);
    graphics.setColor(4734347);
    graphics.fillRect(1, 0, 10, 10);
    
    graphics.setColor(0, 0, 0);
    graphics.drawRect(1, ihScrollHeight - 10, 10, 10);
    
    graphics.setColor(4734347);
    graphics.fillRect(1, ihScrollHeight - 10, 10, 10);
    
    graphics.setColor(15792383);
    // These paired lines draw the up arrow in the top box; the next four draw the down arrow in
    // the bottom box.
    graphics.drawLine(5, 3, 3, 7);
    graphics.drawLine(5, 3, 7, 7);
    graphics.drawLine(5, 2, 2, 7);
    graphics.drawLine(5, 2, 7, 7);
    
    graphics.drawLine(3, ihScrollHeight - 7, 5, ihScrollHeight - 2);
    graphics.drawLine(5, ihScrollHeight - 2, 7, ihScrollHeight - 7);
    graphics.drawLine(2, ihScrollHeight - 7, 5, ihScrollHeight - 2);
    graphics.drawLine(5, ihScrollHeight - 2, 7, ihScrollHeight - 7);
    
    graphics.setColor(0);
    graphics.setColor(131, 139, 139);
    // The thumb is drawn last so it lies over the track.
    graphics.fillRect(1, startScroll, 10, scrollStep);
    
    // Leaves the color black for the text drawn after the bar.
    graphics.setColor(0);
  }

  /**
   * Holidays.allHolidays holds one Holiday array per country, indexed by CalCanvas.CountryIndex;
   * the element must be a Holiday[] for the cast to succeed.
   */
  private HolidayData.Holiday[] prepareHolidays(Vector allHolidays) {
    return (HolidayData.Holiday[])allHolidays.
        elementAt(CalCanvas.CountryIndex);
  }

  /**
   * Converts a Gregorian day and month, taken in the year of a fresh Calendar, to Hijri.
   */
  private SDATE GetHijry(int nDay, int nMonth) {
      Calendar c = Calendar.getInstance();
    return OwnerMidlet.mainWnd.dateConvert.GregorianToHijriDate(new SDATE(nDay, nMonth, c.get(Calendar.YEAR),
            0, 0), false);
  }

  /**
   * Converts a Hijri day and month in the given Hijri year to Gregorian; the parameter hides the
   * field of the same name.
   */
  private SDATE GetGreg(int nDay, byte nMonth,int currentHijryYear) {

    return OwnerMidlet.mainWnd.dateConvert.HijriToGregorianDate(new SDATE(nDay, nMonth, currentHijryYear,
                                 0, 0), false);
  }

  /**
   * Keys reported by the GForm are ignored; only the canvas's keyPressed scrolls.
   */
  public void GFKeyPressed(int key) {
    
  }

}
