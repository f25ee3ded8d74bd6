/*
 * Builds one MobmeForm holding every control type and points their listeners at the MIDlet itself,
 * which reports each event in the heard label through tell.
 */
package SelroZo.example;

import SelroZo.IClockCalculator;
import SelroZo.IMobeEditListener;
import SelroZo.MobmeAboutWithImage;
import SelroZo.MobmeCheckBox;
import SelroZo.MobmeChoice;
import SelroZo.MobmeChoiceListener;
import SelroZo.MobmeChoiceLoader;
import SelroZo.MobmeEdit;
import SelroZo.MobmeEditWHistory;
import SelroZo.MobmeForm;
import SelroZo.MobmeGridActionListener;
import SelroZo.MobmeGridControl;
import SelroZo.MobmeList;
import SelroZo.MobmeNumChoice;
import SelroZo.MobmeRadioList;
import SelroZo.MobmeStatic;
import SelroZo.CustomComponent;

import java.util.Calendar;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;

/**
 * Example of the SelroZo controls: one MobmeForm holding each of them. Up and down move the
 * focus from control to control; the focused control takes the other keys. The first line
 * tells what the listeners heard.
 */
public class ControlsExample extends MIDlet implements CommandListener, IMobeEditListener,
		MobmeChoiceLoader, MobmeChoiceListener, MobmeGridActionListener, IClockCalculator {
	String[] months = {"Muharram", "Safar", "Rabi I", "Rabi II"};
	String[] countries = {"Egypt", "Lebanon", "Saudi Arabia", "U.A.E."};
	MobmeForm form;
	MobmeStatic heard;
	MobmeEditWHistory city;

	protected void startApp() {
		// MIDP calls startApp again when the MIDlet resumes after pauseApp; the check builds the
		// form only once.
		if (form != null)
			return;
		Display display = Display.getDisplay(this);
		Font f = Font.getDefaultFont();
		form = new MobmeForm();
		heard = new MobmeStatic("Use the keys", form, display, f, false);
		form.append(heard);
		form.append(new MobmeStatic("مرحبا بكم", form, display, f, true));

		MobmeEdit edit = new MobmeEdit("Name", form, display, f, false);
		// Sends text changes to OnEditChange and the up and down keys to OnPressPrevious and
		// OnPressNext.
		edit.SetListenerForDirection(this);
		form.append(edit);
		// Kept in a field so that OnPressNext can move the focus to it.
		city = new MobmeEditWHistory("City", form, display, f, false, countries);
		form.append(city);

		MobmeChoice choice = new MobmeChoice("Month", form, display, f, false);
		// The choice takes its items from GetListCount and GetItemStrAt, here the four names in
		// months.
		choice.setLoader(this);
		choice.setSelListener(this);
		form.append(choice);
		MobmeNumChoice day = new MobmeNumChoice("Day", form, display, f, false, 1, 30);
		// Both choices report to the one OnSelectionChanged, which shows only the position, not
		// which choice moved.
		day.setSelListener(this);
		form.append(day);

		form.append(new MobmeCheckBox("Remind me", form, display, false));
		MobmeRadioList radio = new MobmeRadioList("Calendar", form, display, f, false);
		radio.Create(new String[] {"Hijri", "Gregorian"});
		form.append(radio);

		MobmeList list = new MobmeList("Countries", form, display, f, false, countries, 3);
		// Height for three rows: with a 15-pixel font, 3 * (15 + 3) = 54 pixels.
		list.SetDimension(form.getWidth(), 3 * (f.getHeight() + 3));
		list.UpdateList(countries, 0, 3);
		form.append(list);

		MobmeGridControl grid = new MobmeGridControl(form, display, f, true);
		grid.Create(2, 2, 1, 0, new String[][] {{"اليوم", "الأجازة"}}, null);
		grid.SetCellText(0, 0, "1");
		grid.SetCellText(0, 1, "رأس السنة");
		grid.SetCellText(1, 0, "10");
		grid.SetCellText(1, 1, "عاشوراء");
		// Acting on a row reaches OnAction with that row's index.
		grid.setActionListener(this);
		form.append(grid);

		form.append(new MobmeAboutWithImage("SelroZo", new String[] {"أدوات", "الإصدار 1.0",
				"مثال", "SelroZo", "نبذه"}, "/Res/hijri-calendar-splash.png", form, display, true));

		form.addCommand(new Command("Exit", Command.EXIT, 1));
		form.setCommandListener(this);
		form.SetRawTitle("SelroZo");
		// The form calls getCurrentTime for the time it shows after the raw title.
		form.EnableTitleClock(true, this);
		display.setCurrent(form);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	public void commandAction(Command c, Displayable d) {
		// Exit is the only command, so any command ends the MIDlet.
		notifyDestroyed();
	}

	void tell(String what) {
		heard.setLabel(what);
	}

	public void OnEditChange(String strEdit) {
		tell("Name: " + strEdit);
	}

	/** The edit keeps the up and down keys: the form's first focusable control is the edit itself. */
	public void OnPressPrevious() {
		tell("Name: first control");
	}

	/** The edit keeps the up and down keys: down moves the focus on to the next control. */
	public void OnPressNext() {
		// city is the control appended right after the edit; RefreshScreen repaints so the move of
		// focus shows.
		form.SetFocusedItem(city);
		form.RefreshScreen();
	}

	public int GetListCount() {
		return months.length;
	}

	public String GetItemStrAt(int iIndex) {
		// iIndex is not checked, so the choice must stay below GetListCount.
		return months[iIndex];
	}

	public void OnSelectionChanged(CustomComponent choice, int iPos) {
		tell("Chosen: " + iPos);
	}

	public void OnAction(int iCurSel) {
		tell("Grid row: " + iCurSel);
	}

	public String getCurrentTime() {
		Calendar now = Calendar.getInstance();
		// Only the minute is padded: 9 h 5 min gives 9:05, and 14 h 30 min gives 14:30.
		return now.get(Calendar.HOUR_OF_DAY) + ":" + (now.get(Calendar.MINUTE) < 10 ? "0" : "") + now.get(Calendar.MINUTE);
	}
}
