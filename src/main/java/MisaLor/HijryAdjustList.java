/*
 * Offers five shift choices for the Hijri date and applies the chosen one to the owning CalCanvas.
 * Each step writes only its own change to dateConvert.nAdjustVal, while HijryAdjustVal and
 * total_Adjust keep the running sum. The calendar is then reinitialised, cached holidays are
 * marked stale and the canvas is shown again. switchLang rebuilds the list in the requested
 * language with the same row order.
 */
package MisaLor;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class HijryAdjustList implements CommandListener{
	String[] options = {"+2 Days", "+1 Day", "Reset", "-1 Day", "-2 Days"};
	List list;
	CalCanvas Owner;
	Command done, back;
	/**
	 * Running offset, seeded from Owner.HijryAdjustVal; the guards in commandAction keep it within
	 * -2..2.
	 */
	int total_Adjust=0;


	public HijryAdjustList(CalCanvas mainWnd){
		Owner = mainWnd;
		switchLang(CalCanvas.Arabic);
		total_Adjust =Owner.HijryAdjustVal;
	}

	public void switchLang(boolean Arabic){
		// Commands are detached from the old list before a new list replaces it.
		if (list != null) {
			list.removeCommand(done);
			list.removeCommand(back);
		}
		if (Arabic) {
			done = new Command("تم", Command.OK, 1);
			back = new Command("رجوع", Command.EXIT, 2);
			list = new List("ضبط التقويم الهجري", List.IMPLICIT, new String[]{"+2 ايام", "+1 يوم", "إلغاء", "-1 يوم", "-2 ايام"}, null);
		} else {
			done = new Command("Done", Command.OK, 1);
			back = new Command("Back", Command.EXIT, 2);
			list = new List("Adjust Hijry Date", List.IMPLICIT, options , null);
		}
		list.addCommand(done);
		list.addCommand(back);
		list.setCommandListener(this);

	}


	public void commandAction(Command arg0, Displayable arg1) {
		// Priority 1 is Done; priority 2 is Back, which only returns to the canvas.
		if (arg0.getPriority() == 1) {
			switch (list.getSelectedIndex()) {
				// +2 is allowed only while the total is at most 0, so 0 becomes 2; at a total of 1
				// it is ignored, which keeps the total from passing 2.
				case 0: if (total_Adjust > 0) break;
					Owner.HijryAdjustVal += 2;
					Owner.dateConvert.nAdjustVal = 2;
					total_Adjust +=2;
					break;
				case 1: if (total_Adjust > 1) break;
					Owner.HijryAdjustVal += 1;
					Owner.dateConvert.nAdjustVal = 1;
					total_Adjust++;
					break;
				// Reset sends the negated total as the step, so a total of 2 sends -2, and then
				// zeroes both running sums.
				case 2: Owner.dateConvert.nAdjustVal = (byte) (0 - total_Adjust);
					Owner.HijryAdjustVal = 0;
					total_Adjust = 0;
					break;
				// The minus cases mirror the plus guards, so the total never drops below -2.
				case 3: if (total_Adjust < -1) break;
					Owner.HijryAdjustVal -= 1;
					Owner.dateConvert.nAdjustVal = -1;
					total_Adjust--;
					break;
				case 4: if (total_Adjust < 0) break;
					Owner.HijryAdjustVal -= 2;
					Owner.dateConvert.nAdjustVal = -2;
					total_Adjust-=2;
					break;
			}
			// This runs after the switch even when a guard skipped the change.
			Owner.dateConvert.InitIslamicCalender();
			CalCanvas.NeedFullRepaint = true;
			HolidayCanvas.HolidaysLoaded = false;
			Display.getDisplay(Owner.OwnerMidlet).setCurrent(Owner);
			Owner.repaint();
		}
		else if (arg0.getPriority() == 2) {
			Display.getDisplay(Owner.OwnerMidlet).setCurrent(Owner);

		}
	}

}
