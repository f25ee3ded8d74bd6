package MisaLor;

import SelroZo.ArabicUtils;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class CAbout extends Canvas implements CommandListener {

	Command CMD_BACK;
	Display AboutDisplay;
	Canvas m_ParentWindow;
	Display m_ParentDisplay;
	String strAboutData[] = new String[5];
	String m_strTitle;
	boolean m_bIsArabic;

	public CAbout(Display ParentDisplay, Displayable ParentWindow, boolean b_IsArabic) {

		String ver = null;
		// With no main MIDlet, or no version property, ver becomes the empty string, lastIndexOf
		// returns -1 and the build keeps its default.
		if (HijryCalendar.mainMidlet != null) {
			ver = HijryCalendar.mainMidlet.getAppProperty("MIDlet-Version");
		}
		if (ver == null) {
			ver = "";
		}
		// The build is whatever follows the last dot: for "1.0.47" the index is 3 and the build
		// becomes "47"; the version line always shows the fixed stVer.
		int iindx = ver.lastIndexOf('.');

		String stVer = "1.0";
		String stBuild = "12";
		if (iindx != -1) {
			stBuild = ver.substring(iindx + 1);
		}

		// The parent must be a Canvas, or this cast throws ClassCastException.
		m_ParentWindow = (Canvas) ParentWindow;
		m_ParentDisplay = ParentDisplay;
		m_bIsArabic = b_IsArabic;

		if (b_IsArabic) {
			m_strTitle = "نبذه";
			strAboutData[0] = "التقويم الهجري";
			strAboutData[1] = "الاصدار رقم " + stVer;
			strAboutData[2] = "الانشاء رقم " + stBuild;
			strAboutData[3] = "©2008 Example Soft";
			strAboutData[4] = "جميع الحقوق محفوظة";
		} else {
			m_strTitle = "About";
			strAboutData[0] = "Hijri Calendar";
			strAboutData[1] = "Version " + stVer;
			strAboutData[2] = "Build No. " + stBuild;
			strAboutData[3] = "©2008 Example Soft";
			strAboutData[4] = "All rights reserved";
		}
		this.setTitle(m_strTitle);
		// The Back label follows CalCanvas.Arabic rather than the b_IsArabic argument used for the
		// text above.
		if (CalCanvas.Arabic) {
			CMD_BACK = new Command("رجوع", Command.BACK, 1);
		} else {
			CMD_BACK = new Command("Back", Command.BACK, 1);
		}
		this.addCommand(CMD_BACK);

		this.setCommandListener(this);
		ParentDisplay.setCurrent(this);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == CMD_BACK) {
			m_ParentDisplay.setCurrent(m_ParentWindow);
			m_ParentWindow.repaint();
		}
	}

	protected void paint(Graphics g) {
		int w = this.getWidth();
		int h = this.getHeight();

		g.setColor(0xffffff);
		g.fillRect(0, 0, w, h);

		g.setColor(0x0);
		// The title sits 15 px from the top, and each later line moves down by the current font's
		// height; with a 20 px title font and a 16 px body font the lines start at 15, 35, 51, 67
		// and 83.
		int TopHeight = 15;
		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE));
		// Every line goes through ArabicUtils.ArabicString before drawing, in both languages.
		g.drawString(ArabicUtils.ArabicString(strAboutData[0]), w / 2, TopHeight, Graphics.HCENTER | Graphics.TOP);
		TopHeight += g.getFont().getHeight();

		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
		for (int i = 1; i < strAboutData.length; i++) {
			g.drawString(ArabicUtils.ArabicString(strAboutData[i]), w / 2, TopHeight, Graphics.HCENTER | Graphics.TOP);
			TopHeight += g.getFont().getHeight();
		}
	}
}
