/*
 * MIDlet entry point that loads saved settings, shows a splash screen, parses the help XML in the
 * current language and builds the main canvas and the help list. A background thread builds the
 * holiday screens, the full holiday list and the date-picker form. Settings are four bytes in
 * record 1 of the "HijryCalendar" record store, saved on pause and on Destroy. mainWnd, the forms
 * and the Done/Back commands are shared with other screens, and toggleLang switches their
 * language.
 */
package MisaLor;

import SelroZo.MobmeForm;
import SelroZo.MobmeListCtrl;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStore;

public class HijryCalendar extends MIDlet implements CommandListener{
	SDATE s1 = new SDATE(20, 5, 2007, 1, 3.0f);
	SDATE ret;
	CalCanvas mainWnd = new CalCanvas(this);
	boolean is_Paused = false;
	public static HijryCalendar mainMidlet = null;
	Command Done, Back;
	HolidayCanvas Holidays;
	public static Vector helpVector;
    public DateField dateField1;
    public Form dateForm;
    String[] CountryList;
public MobmeForm m_FullListForm;
public HijryCalendar() {
			mainMidlet = this;
	}
	/**
	 * Returns false only during the first nine months (Calendar.MONTH 0 to 8) of one fixed year,
	 * and true otherwise.
	 */
	private boolean DemoVersion(){
		Calendar c  = Calendar.getInstance();
		c.setTime(new Date());
		if (c.get(Calendar.YEAR) == 2008 && c.get(Calendar.MONTH) < 9)
			return false;
		return true;

	}

	/**
	 * Only the expiry alert registers this listener, so its OK ends the app.
	 */
	public void commandAction (Command comm, Displayable dis) {
		if (dis instanceof Alert)
			notifyDestroyed();
	}



	private Displayable getDemoNotifierClose () {
	// Generate new Alert
	Command CMD_OK = new Command("OK", Command.OK, 0);
	Alert A = new Alert("Hijri-Calendar");
	A.setCommandListener(this);
	A.addCommand(CMD_OK);
	A.setString("Demo version Expired");
	// FOREVER keeps the alert on screen until OK is pressed.
	A.setTimeout(Alert.FOREVER);
	A.setType(AlertType.WARNING);

	return A;
	}


	/**
	 * This needs m_FullListForm and dateForm, which FormsLoader creates. Old commands are removed
	 * before new ones are made, so each form keeps one Done and one Back. Both are OK-type and
	 * differ only by priority: 0 for Back, 1 for Done.
	 */
	public void toggleLang(boolean Arabic){
		m_FullListForm.removeCommand(Done);
		m_FullListForm.removeCommand(Back);
		dateForm.removeCommand(Done);
		dateForm.removeCommand(Back);
		if (Arabic){
			dateField1.setLabel("اختر تاريخ");
			dateForm.setTitle("اختيار تاريخ");
			Back = new Command("رجوع", Command.OK, 0);
			Done = new Command("اختر", Command.OK, 1);
		}
		else {
			dateField1.setLabel("Select Date");
			dateForm.setTitle("Select Date");
			Back = new Command("Back", Command.OK, 0);
			Done = new Command("Ok", Command.OK, 1);
		}
		m_FullListForm.addCommand(Done);
		m_FullListForm.addCommand(Back);
		m_FullListForm.setCommandListener(m_FullList);
		dateForm.addCommand(Done);
		dateForm.addCommand(Back);
		dateForm.setCommandListener(mainWnd);

	}
	Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	MobmeListCtrl m_FullList;
	public boolean mainCreated = false;
	public Help helpScreen;
	protected void startApp() throws MIDletStateChangeException {
		normalstartapp ();
	}
	void normalstartapp () {
			 // Settings load first so that CalCanvas.Arabic picks the help file and labels below.
			 LoadSettings();
		// On resume from pause everything already exists, so only the flag is cleared.
		if (!is_Paused) {
			Display.getDisplay(this).setCurrent(new CalSplash(this));


		try {
			helpVector = new XMLParse().parseHelp(getClass().
				  getResourceAsStream("/Data/Help" + (CalCanvas.Arabic ? "AR":"EN") + ".xml"));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		mainWnd.Create();
		mainCreated = true;

		// Holiday screens and forms are built off the UI thread while the splash shows.
		Thread t = new Thread(new FormsLoader(this));
		t.start();
		try {
			// Help reads helpVector in its constructor, so it is built after the parse above.
			helpScreen = new Help(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		}
		is_Paused = false;
	}
	protected void pauseApp() {
		is_Paused = true;
	   saveSettings();
	}

	protected void destroyApp(boolean b) throws MIDletStateChangeException {
		notifyDestroyed();
	}
	public void Destroy(){
		try {
			saveSettings();
			destroyApp(true);
		} catch (MIDletStateChangeException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Uses the Done and Back commands made by FormsLoader, which calls this last.
	 */
	public void DateForm() {
        	dateForm = new Form(null, new javax.microedition.lcdui.Item[] { get_dateField1() });
			dateForm.addCommand(Done);
			dateForm.addCommand(Back);

			dateForm.setCommandListener(mainWnd);

	}
	public DateField get_dateField1() {
        // The field is built once with today's date; later language changes only relabel it
        // through toggleLang.
        if (dateField1 == null) {
            if (CalCanvas.Arabic)
				dateField1 = new DateField("اختيار تاريخ", DateField.DATE);
            else dateField1 = new DateField("Select Date", DateField.DATE);
			dateField1.setDate(Calendar.getInstance().getTime());
			dateField1.setLayout(javax.microedition.lcdui.Item.LAYOUT_CENTER);
        }
        return dateField1;
    }



	public void saveSettings(){
		// Layout: [0] country index, [1] Arabic flag, [2] default-Hijri flag, [3] Hijri
		// adjustment; flags are stored as 1 or 0.
		byte[] data = new byte[4];
		try {
			RecordStore Record = RecordStore.openRecordStore("HijryCalendar", true);
			data[0] = (byte) CalCanvas.CountryIndex;
			if (CalCanvas.Arabic) data[1] = 1;
			else data[1] = 0;
			if (mainWnd.DefaultHijry) data[2] = 1;
			else data[2] = 0;
			data[3] = mainWnd.HijryAdjustVal;
			try {
				// Record 1 is overwritten when present; otherwise the empty store gets its first
				// record, which RMS numbers 1.
				if (Record.getNumRecords() > 0)
					Record.setRecord(1, data, 0, data.length);
				else Record.addRecord(data, 0, data.length);
			} finally {
				// Closing in finally releases the store even if the write throws.
				Record.closeRecordStore();
			}
			System.err.println("record saved number ");
		} catch (Exception ex){
			ex.printStackTrace();
		}
	}

	public void LoadSettings(){
		try {
				// The store is opened without creating it, so on a first run this throws and the
				// current defaults stay.
				RecordStore Record = RecordStore.openRecordStore("HijryCalendar", false);
				byte[] data;
				try {
					data = Record.getRecord(1);
				} finally {
					Record.closeRecordStore();
				}
				 CalCanvas.CountryIndex = data[0];
				// Any byte other than 1 reads as false.
				if (data[1] == 1) CalCanvas.Arabic = true;
				else CalCanvas.Arabic = false;
				if (data[2] == 1) mainWnd.DefaultHijry = true;
				else mainWnd.DefaultHijry = false;
				mainWnd.HijryAdjustVal= data[3];
				System.err.println("Loaded data");
			} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Runs on the thread started in normalstartapp. It sets the shared fields Holidays,
	 * m_FullListForm, m_FullList, Done and Back, then builds the date form.
	 */
	class FormsLoader implements Runnable{
		HijryCalendar OwnerMidlet;
		public FormsLoader(HijryCalendar owner){
			OwnerMidlet = owner;
		}
		public void run() {
			try {

				Holidays = new HolidayCanvas(Display.getDisplay(OwnerMidlet), OwnerMidlet);
				m_FullListForm = new MobmeForm();
				if (CalCanvas.Arabic) {
					Back = new Command("رجوع", Command.OK, 0);
					Done = new Command("اختر", Command.OK, 1);
					m_FullListForm.addCommand(Done);
					m_FullListForm.addCommand(Back);
					m_FullList = new MobmeListCtrl("", mainWnd, Display.getDisplay(OwnerMidlet), f, true, HolidayData.NamesAr);
				}
				else {
					Done = new Command("Ok", Command.OK, 1);
					Back = new Command("Back", Command.OK, 0);
					m_FullListForm.addCommand(Done);
					m_FullListForm.addCommand(Back);
					m_FullList = new MobmeListCtrl("", mainWnd, Display.getDisplay(OwnerMidlet), f, false, HolidayData.NamesEn);
				}
				// The list control is made 10 pixels shorter than the form.
				m_FullList.SetDimension(m_FullListForm.getWidth(), m_FullListForm.getHeight() - 10);
				m_FullListForm.append(m_FullList);
				if (CalCanvas.Arabic) m_FullList.UpdateList(HolidayData.NamesAr, 0);
				else m_FullList.UpdateList(HolidayData.NamesEn, 0);
				m_FullListForm.setCommandListener(m_FullList);
				DateForm();

			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
		}

	}
}
