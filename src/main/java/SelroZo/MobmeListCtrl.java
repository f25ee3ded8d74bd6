package SelroZo;

import MisaLor.CalCanvas;
import MisaLor.HolidayCanvas;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MobmeListCtrl extends CustomComponent implements CommandListener {

	String m_strTitle = "";
	String m_strEdit = "";
	Displayable m_Parent = null;
	CalCanvas canvas = null;
	Display m_Display = null;
	boolean m_bIsArabic = false;
	Font m_F;
	int m_iPos;
	String[] m_arrHistory;
	long m_iLastWriteTime = -1;
	boolean m_bIsDrawBackRect = false;
	boolean m_bIsHasCopy = false;
	boolean m_bNeedToScrollRight = false;
	boolean m_bNeedToScrollLeft = false;
	boolean m_IWasScrolling = false;
	boolean m_INeedScrolling = false;
	int m_iListWidth = 0;
	String[] m_arrShappedData = null;

	TextHScroller TextHScrollerObj;
	Alert report;
	int iWidth;
	int iHeight;
	int m_iFocusID = 0;
	int m_ListLen = 0;
	int m_StartIndex = 0;
	int m_BGColor = 0xffffff;
	int m_HLColor = 0xbfff;
	boolean m_DrawBullet = false;
	boolean m_DrawScroll = false;
	boolean m_ScrollDirection = false;
	String[] m_strArrayCpy = null;
	String strItemOfLargeWidth = "";;
	int iWidthOfLargeItem = 0;

	int m_iXScrollStep = 5;

	int m_ElementsPerListNum = 0;
	int m_VScrollCounter = 0;
	int m_VSHeight = 0;
	int m_VSStep = 0;
	int m_ipad = 5;
	int m_iBulletWidth = 3;
	int m_iVScrollWidth = 10;
	int m_VSStepSize = 0;
	IMobeListListener m_IMobeListListener;
	int m_VSY_Up = 0;
	int m_VSY_DOWN = 0;
	int m_StartIndexBKP = 0;

	/**
	 * the vertical scroller related stuff
	 */
	int m_VScrollSteps = 0;
	int m_VSAppoxmator = 0;
	int m_VSAppoxmatorCounter = 0;
	int m_VSMaxShare = 1;
	int m_VSMaxShareBKP = m_VSMaxShare;
	int m_VSMaxShareCounter = 1;
	int m_VSShareAppoxmator = 0;
	int m_VSShareAppoxmatorCounter = 0;

	Command keyCommand = new Command("", Command.STOP, 2);

	public MobmeListCtrl(String Title, Displayable parent, Display display,
			Font f, boolean bIsArabic, String[] arrHistory) {
		this.m_strTitle = Title;
		m_Parent = parent;
		canvas = (parent instanceof CalCanvas) ? (CalCanvas) parent : null;
		this.m_Display = display;
		this.m_bIsArabic = bIsArabic;
		this.m_F = f;
		this.m_arrHistory = arrHistory;
		m_iPos = -1;
		m_ListLen = (arrHistory == null) ? 0 : arrHistory.length;
		m_iListWidth = (m_Parent.getWidth() - 3);
		TextHScrollerObj = new TextHScroller(this);
		SetDimension(m_Parent.getWidth(), m_Parent.getHeight());
	}

	/**
	 * sets the listener notified when the focused item or scroll changes
	 * 
	 * @param MyListener
	 */
	public void SetItemChangeListener(IMobeListListener MyListener) {
		this.m_IMobeListListener = MyListener;
	}

	/**
	 * interface method for setting the language related those details
	 * 
	 * @param isArabic
	 *            true for the Arabic support
	 */
	public void setArabic(boolean isArabic) {
		m_bIsArabic = isArabic;
	}

	void DisplayAlert(String strMSG) {
		report = new Alert("Sorry", null, null, null);
		report.setTimeout(Alert.FOREVER);
		report.setType(AlertType.ERROR);
		report.setString(strMSG);
		m_Display.setCurrent(report);
	}

	/**
	 * 
	 * @param w
	 *            width
	 * @param h
	 *            height
	 */
	public void SetDimension(int w, int h) {
		iWidth = w;
		iHeight = h;
	}

	protected int getMinContentWidth() {
		return (m_Parent.getWidth());
	}

	protected int getMinContentHeight() {
		return iHeight;
	}

	protected int getPrefContentWidth(int i) {
		return (m_Parent.getWidth());
	}

	protected int getPrefContentHeight(int i) {
		return (iHeight);
	}

	protected void paint(Graphics graphics, int w, int h) {
		try {
			Font OldF = graphics.getFont();
			int OldC = graphics.getColor();
			graphics.setColor(this.m_BGColor);
			graphics.fillRect(0, 0, w - 3, h - 2);
			graphics.setColor(0);

			// draw the rectangle around the text field
			graphics.drawRect(0, 0, w - 3, h - 2);

			if (m_bIsArabic == false) {
				// draw bullets
				for (int i = 0; i < m_ListLen; i++) {
					if (m_DrawBullet == false)
						break;

					int iStartWrite;
					iStartWrite = i * (m_F.getHeight() + 3);
					iStartWrite += ((m_F.getHeight() + 3) / 2);

					graphics.fillRect(m_ipad, iStartWrite - 1, m_iBulletWidth, m_iBulletWidth);
					graphics.drawRect(m_ipad, iStartWrite - 1, m_iBulletWidth, m_iBulletWidth);

				}
				if (m_DrawScroll) {
					DrawVScroll(graphics, w, h);
				}
				int iRightOffset = m_ipad;
				int iLeftOffset = m_ipad;
				if (m_DrawScroll) {
					iRightOffset += (m_iVScrollWidth + m_ipad);
				}
				if (m_DrawBullet) {
					iLeftOffset += (m_iBulletWidth + m_ipad);
				}
				// draw highlighted rectangle for the selected item
				for (int i = 0; i < m_ListLen; i++) {
					if (i == m_iFocusID) {
						int iDist = m_F.getHeight() + 3;
						graphics.setColor(this.m_HLColor);
						if (m_DrawScroll) {
							graphics.fillRect(1, i * iDist + 1, w - 4
									- (m_iVScrollWidth), iDist + 1);
						} else {
							graphics.fillRect(1, i * iDist + 1, w - 4,
									iDist + 1);
						}
						graphics.setColor(0);
						break;
					}
				}
				for (int iRow = 0; iRow < m_ListLen; iRow++) {
					graphics.setClip(iLeftOffset, iRow
							* (m_F.getHeight() + 3), w - (iLeftOffset)
							- (iRightOffset), m_F.getHeight() + 3);
					graphics.setFont(Font.getDefaultFont());
					if (m_ChoiceLoader == null) {
						graphics
								.drawString(
										m_arrHistory[m_StartIndex + iRow],
										iLeftOffset - m_iXScrollStep
												* TextHScrollerObj.m_HScrollCounter,
										iRow * (m_F.getHeight() + 3),
										Graphics.TOP | Graphics.LEFT);
					} else// dynamic list
					{
						graphics.drawString(m_ChoiceLoader
								.GetItemStrAt(m_StartIndex + iRow),

						iLeftOffset - m_iXScrollStep
								* TextHScrollerObj.m_HScrollCounter,
								iRow * (m_F.getHeight() + 3) + 4,
								Graphics.TOP | Graphics.LEFT);
					}
				}
			} else {
				int iRightOffset = 3 + m_ipad;
				int iLeftOffset = m_ipad;
				// draw bullets
				for (int i = 0; i < m_ListLen; i++) {
					if (m_DrawBullet == false)
						break;
					int iStartWrite;
					iStartWrite = i * (m_F.getHeight() + 3);
					iStartWrite += ((m_F.getHeight() + 3) / 2);
					graphics.fillRect(w - iRightOffset - m_iBulletWidth,
							iStartWrite, m_iBulletWidth, m_iBulletWidth);
					graphics.drawRect(w - iRightOffset - m_iBulletWidth,
							iStartWrite, m_iBulletWidth, m_iBulletWidth);
				}

				if (m_DrawScroll) {
					DrawVScroll(graphics, w, h);
				}

				if (m_DrawScroll) {
					iLeftOffset += (m_iVScrollWidth + m_ipad);
				}
				if (m_DrawBullet) {
					iRightOffset += (m_iBulletWidth + m_ipad);
				}
				for (int i = 0; i < m_ListLen; i++) {
					if (i == m_iFocusID) {
						int iDist = m_F.getHeight() + 3;
						graphics.setColor(this.m_HLColor);
						if (m_DrawScroll) {
							graphics.fillRect(2 + (m_iVScrollWidth), i * iDist
									+ 1, w - 5 - (m_iVScrollWidth), iDist + 1);
						} else {
							graphics.fillRect(1, i * iDist + 1, w - 4,
									iDist + 1);
						}
						graphics.setColor(0);
						break;
					}
				}
				for (int iRow = 0; iRow < m_ListLen; iRow++) {
					try {
						graphics.setClip(iLeftOffset, iRow
								* (m_F.getHeight() + 3), w - iRightOffset
								- iLeftOffset, m_F.getHeight() + 3);
						graphics.setFont(Font.getDefaultFont());
						if (m_ChoiceLoader == null) {
							graphics.drawString(ArabicUtils
									.ArabicString(m_arrHistory[m_StartIndex
											+ iRow]), w - iRightOffset
									+ m_iXScrollStep
									* TextHScrollerObj.m_HScrollCounter, iRow
									* (m_F.getHeight() + 3) + 2, Graphics.TOP
									| Graphics.RIGHT);
						} else// dynamic list
						{
							graphics.drawString(ArabicUtils.ArabicString(m_ChoiceLoader
									.GetItemStrAt(m_StartIndex + iRow)), w
									- iRightOffset
									+ m_iXScrollStep
									* TextHScrollerObj.m_HScrollCounter, iRow
									* (m_F.getHeight() + 3) + 2, Graphics.TOP
									| Graphics.RIGHT);
						}
					} catch (Exception Err) {
						Err.printStackTrace();
					}
				}
			}
			graphics.setColor(OldC);
			graphics.setFont(OldF);
		} catch (Exception Ex) {
			Ex.printStackTrace();
		}
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command.getPriority() == 0) {
			CalCanvas.HighlightToday = true;
			m_Display.setCurrent(m_Parent);
		} else if (command.getPriority() == 1 || command.getPriority() == 2) {
			HolidayCanvas.HolidaysLoaded = false;
			CalCanvas.HighlightToday = true;
			CalCanvas.CountryIndex = GetSelectedIndex();
			if (canvas != null)
				canvas.setHolidays();
			m_Display.setCurrent(m_Parent);
		}
	}

	public static class TextHScroller implements Runnable {

		MobmeListCtrl m_Parent = null;

		TextHScroller(MobmeListCtrl Parent) {
			this.m_Parent = Parent;

		}

		int iStep = 0;
		public int m_HScrollCounter = 0;
		public boolean m_IsRun;
		int m_iMaxScrollCount;

		public void run() {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
			try {

				int iStepR = 0;
				while (m_IsRun) {

					if (iStepR < m_iMaxScrollCount) {
						Thread.sleep(500);
						m_HScrollCounter++;
						iStepR++;
					} else {
						if (iStepR == m_iMaxScrollCount) {

							iStepR = 2 * m_iMaxScrollCount;
						}
						Thread.sleep(500);
						m_HScrollCounter--;
						iStepR--;
						if (iStepR == m_iMaxScrollCount) {
							Thread.sleep(500);
							iStepR = 0;
						}
					}
					if (m_Parent.m_ContainerForm != null) {
						m_Parent.m_bIsNeedtorepaint = true;
						m_Parent.m_ContainerForm.repaint();
					} else {
						m_Parent.repaint();
					}
				}
			} catch (Exception Err) {
			}
		}
	}

	/**
	 * 
	 * @param strList
	 *            to update the current data list
	 * @param iStart
	 *            the current index
	 */
	public void UpdateList(String[] strList, int iStart) {
		this.m_INeedScrolling = false;
		this.m_arrHistory = strList;
		this.m_StartIndex = iStart;
		this.m_StartIndexBKP = iStart;
		m_ListLen = (strList == null) ? 0 : strList.length;
		m_bNeedToScrollRight = false;
		m_strArrayCpy = null;
		m_bIsHasCopy = false;
		m_IWasScrolling = false;
		strItemOfLargeWidth = "";
		TextHScrollerObj.m_HScrollCounter = 0;
		iWidthOfLargeItem = 0;
		FormatData();
		SetVScrollInfo();
		SetHScrollInfo();
		if (this.m_ContainerForm != null) {
			m_bIsNeedtorepaint = true;
			m_ContainerForm.repaint();
		}
	}

	void SetHScrollInfo() {
		this.m_INeedScrolling = false;
		strItemOfLargeWidth = "";
		this.TextHScrollerObj.m_IsRun = false;
		this.TextHScrollerObj = null;
		this.TextHScrollerObj = new TextHScroller(this);
		if (TextHScrollerObj == null) {
			return;
		}
		int iRealWidth = (m_iListWidth - m_ipad);
		if (m_DrawBullet) {
			iRealWidth -= (m_iBulletWidth + m_ipad);
		}
		if (m_DrawScroll) {
			iRealWidth -= (m_iVScrollWidth + m_ipad);
		}
		// set to true if width to display length > iRealWidth
		if (m_bIsArabic) {
			if (m_ChoiceLoader == null) {
				for (int i = m_StartIndex; i < (m_ListLen + m_StartIndex); i++) {
					if (m_F.stringWidth(m_arrShappedData[i]) > iRealWidth) {
						this.m_INeedScrolling = true;
					}
					if (m_F.stringWidth(strItemOfLargeWidth) < m_F
							.stringWidth(m_arrShappedData[i])) {
						strItemOfLargeWidth = m_arrShappedData[i];
					}
				}
			} else// dynamic list
			{
				for (int i = m_StartIndex; i < (m_ListLen + m_StartIndex); i++) {
					String str = m_ChoiceLoader.GetItemStrAt(i);
					if (m_F.stringWidth(str) > iRealWidth) {
						this.m_INeedScrolling = true;
					}
					if (m_F.stringWidth(strItemOfLargeWidth) < m_F
							.stringWidth(str)) {
						strItemOfLargeWidth = str;
					}
				}
			}
		} else {
			if (m_ChoiceLoader == null) {
				for (int i = m_StartIndex; i < (m_ListLen + m_StartIndex); i++) {
					if (m_F.stringWidth(m_arrHistory[i]) > iRealWidth) {
						this.m_INeedScrolling = true;
					}
					if (m_F.stringWidth(strItemOfLargeWidth) < m_F
							.stringWidth(m_arrHistory[i])) {
						strItemOfLargeWidth = m_arrHistory[i];
					}
				}
			} else// dynamic list
			{
				for (int i = m_StartIndex; i < (m_ListLen + m_StartIndex); i++) {
					String str = m_ChoiceLoader.GetItemStrAt(i);
					if (m_F.stringWidth(str) > iRealWidth) {
						this.m_INeedScrolling = true;
					}
					if (m_F.stringWidth(strItemOfLargeWidth) < m_F
							.stringWidth(str)) {
						strItemOfLargeWidth = str;
					}
				}
			}
		}

		if (strItemOfLargeWidth.length() <= 0) {
			return;
		}
		iWidthOfLargeItem = m_F.stringWidth(strItemOfLargeWidth);
		TextHScrollerObj.m_iMaxScrollCount = ((iWidthOfLargeItem - iRealWidth) / m_iXScrollStep) + 2;
		if (this.m_INeedScrolling) {
			TextHScrollerObj.m_IsRun = true;
			new Thread(TextHScrollerObj).start();
		} else {
			this.TextHScrollerObj.m_IsRun = false;
		}
		return;
	}

	void SetVScrollInfo() {
		int nItems = (m_arrHistory == null) ? 0 : m_arrHistory.length;
		if (m_ChoiceLoader != null)
			nItems = m_ChoiceLoader.GetListCount();
		if (this.iHeight > 0) {
			m_ElementsPerListNum = this.iHeight / (m_F.getHeight() + 3);
			if (m_ElementsPerListNum < m_ListLen) {
				m_ListLen = m_ElementsPerListNum;
			}
			if (m_ElementsPerListNum < nItems) {

				int iScrollBarHeight = this.iHeight - 4 - 20;
				m_DrawScroll = true;
				m_VScrollSteps = nItems - m_ListLen;
				int iVisible = m_ElementsPerListNum;
				int iTotal = nItems;
				// now we know the height of the ScrollBar
				int m_dVSHeight = (iScrollBarHeight * iVisible) / iTotal;
				m_VSHeight = m_dVSHeight;
				// Now we want to know how many pixels per Step
				// mutiply by 1000 for the apprximation
				m_VSStepSize = ((iScrollBarHeight - m_VSHeight) * 1000)
						/ m_VScrollSteps;
				// Now we know the approximation factor
				m_VSAppoxmator = (iScrollBarHeight - m_VSHeight)
						- (m_VSStepSize * (iTotal - iVisible));
				// less than one pixel per step: use a fixed thumb height
				if (m_VSStepSize < 1000) {
					m_VSHeight = 5;
					m_VSStepSize = ((iScrollBarHeight - m_VSHeight) * 1000)
							/ m_VScrollSteps;
				}

			} else {
				m_ElementsPerListNum = nItems;
				m_VScrollSteps = 0;
				m_DrawScroll = false;
				m_VSHeight = 0;
				m_VScrollCounter = 0;
			}
		}
	}

	void FormatData() {
		if (m_ChoiceLoader != null)
			return;
		int nItems = (m_arrHistory == null) ? 0 : m_arrHistory.length;
		if (m_ChoiceLoader != null)
			nItems = m_ChoiceLoader.GetListCount();
		if (m_bIsArabic == true) {
			m_ElementsPerListNum = iHeight / (m_F.getHeight() + 3);
			if (nItems <= m_ElementsPerListNum) {
				m_arrShappedData = new String[m_ListLen];
			} else {
				m_arrShappedData = new String[nItems];
			}
			for (int i = 0; i < (m_arrShappedData.length); i++) {
				String strMyData = m_arrHistory[i];
				// swap the brackets for right-to-left display
				if (strMyData.indexOf(")") != -1
						|| strMyData.indexOf("(") != -1) {
					strMyData = strMyData.replace('(', '\u0001');
					strMyData = strMyData.replace(')', '(');
					strMyData = strMyData.replace('\u0001', ')');
				}
				String strShapeString = ArabicUtils.ArabicString(strMyData);
				m_arrShappedData[i] = strShapeString;
			}
		}
	}

	/**
	 * to set the focus item index
	 */
	public void SetFocusItem(int iID) {
		int nItems = (m_arrHistory == null) ? 0 : m_arrHistory.length;
		if (m_ChoiceLoader != null)
			nItems = m_ChoiceLoader.GetListCount();
		if (iID >= 0 && iID < nItems)// allow 0
		{
			m_iFocusID = iID;
			if (m_ContainerForm != null) {
				m_bIsNeedtorepaint = true;
				m_ContainerForm.repaint();
			} else {
				this.repaint();
			}
		}
		if (iID < 0)
		{
			m_iFocusID = iID;
		}
	}

	public void SetBGColor(int RGB) {
		m_BGColor = RGB;
	}

	public void SetHLColor(int RGB) {
		m_HLColor = RGB;
	}

	public void SetDrawBullets(boolean bDrawBullets) {
		this.m_DrawBullet = bDrawBullets;
	}

	public void SetScrollSymbol(boolean bScrollDirection) {

	}

	public void ResetScrollSymbol() {

	}

	void DrawVScroll(Graphics graphics, int w, int h) {
		final int iPointerR = 4;
		int nItems = (m_arrHistory == null) ? 0 : m_arrHistory.length;
		if (m_ChoiceLoader != null)
			nItems = m_ChoiceLoader.GetListCount();
		if (m_StartIndex == m_StartIndexBKP) {
			m_VScrollCounter = 0;
			m_VSStep = 0;
		}
		if (m_bIsArabic == true) {
			// draw Up down arrows check points
			int ihScrollHeight = (h - 3);
			graphics.setColor(0);
			graphics.drawRect(1, 0, m_iVScrollWidth, ihScrollHeight);
			graphics.setColor(0xdcdcdc);
			graphics.fillRect(1, 0, m_iVScrollWidth, ihScrollHeight);
			graphics.setColor(0);
			graphics.drawRect(1, 0, 10, 10);
			graphics.setColor((0x483d8b));
			graphics.fillRect(1, 0, 10, 10);

			graphics.setColor(0);
			graphics.drawRect(1, ihScrollHeight - 10, 10, 10);
			graphics.setColor((0x483d8b));
			graphics.fillRect(1, ihScrollHeight - 10, 10, 10);

			// draw the Up Arrow
			graphics.setColor(((0xf0f8ff)));
			graphics.drawLine(5, 3, 3, 7);
			graphics.drawLine(5, 3, 7, 7);

			graphics.drawLine(5, 2, 2, 7);
			graphics.drawLine(5, 2, 7, 7);

			// draw the Down Arrow
			graphics.drawLine(3, ihScrollHeight - 7, 5, ihScrollHeight - 2);
			graphics.drawLine(5, ihScrollHeight - 2, 7, ihScrollHeight - 7);

			graphics.drawLine(2, ihScrollHeight - 7, 5, ihScrollHeight - 2);
			graphics.drawLine(5, ihScrollHeight - 2, 7, ihScrollHeight - 7);

			// the ScrollBar thumb
			graphics.setColor(((0x0)));

			if ((m_VScrollCounter == nItems - m_ListLen)
					|| (m_VScrollCounter == m_VScrollSteps)) {
				graphics.drawRect(2, ihScrollHeight - 10 - m_VSHeight - 1, 8,
						m_VSHeight);
				graphics.setColor(131, 139, 139);
				graphics.fillRect(2, ihScrollHeight - 10 - m_VSHeight - 1, 8,
						m_VSHeight);
				m_VSY_Up = ihScrollHeight - 10 - m_VSHeight - 1;
				m_VSY_DOWN = ((ihScrollHeight - 10 - m_VSHeight - 1) + m_VSHeight);
				graphics.setColor(0);
				return;
			}

			int VSY = (m_VScrollCounter * m_VSStepSize) / 1000;
			graphics.drawRect(2, (VSY + 11), 8, m_VSHeight);
			graphics.setColor(131, 139, 139);
			graphics.fillRect(2, (VSY + 11), 8, m_VSHeight);
			m_VSY_Up = VSY + 11;
			m_VSY_DOWN = ((VSY + 11) + m_VSHeight);
			graphics.setColor(0);
		} else {
			// draw Up down arrows check points
			int ihScrollHeight = (h - 3);
			graphics.setColor(0);
			graphics.drawRect((w - 13), 0, m_iVScrollWidth, ihScrollHeight);
			graphics.setColor(0xdcdcdc);
			graphics.fillRect((w - 13), 0, m_iVScrollWidth, ihScrollHeight);
			graphics.setColor(0);
			graphics.drawRect((w - 13), 0, 10, 10);
			graphics.setColor((0x483d8b));
			graphics.fillRect((w - 13), 0, 10, 10);

			graphics.setColor(0);
			graphics.drawRect((w - 13), ihScrollHeight - 10, 10, 10);
			graphics.setColor((0x483d8b));
			graphics.fillRect((w - 13), ihScrollHeight - 10, 10, 10);

			// draw the Up Arrow
			graphics.setColor(((0xf0f8ff)));
			graphics.drawLine(w - 5 - iPointerR, 3, w - 3 - iPointerR, 7);
			graphics.drawLine(w - 5 - iPointerR, 3, w - 7 - iPointerR, 7);

			graphics.drawLine(w - 5 - iPointerR, 2, w - 2 - iPointerR, 7);
			graphics.drawLine(w - 5 - iPointerR, 2, w - 7 - iPointerR, 7);

			// draw the Down Arrow
			graphics.drawLine(w - iPointerR - 3, ihScrollHeight - 7, w
					- iPointerR - 5, ihScrollHeight - 2);
			graphics.drawLine(w - iPointerR - 5, ihScrollHeight - 2, w
					- iPointerR - 7, ihScrollHeight - 7);

			graphics.drawLine(w - iPointerR - 2, ihScrollHeight - 7, w
					- iPointerR - 5, ihScrollHeight - 2);
			graphics.drawLine(w - iPointerR - 5, ihScrollHeight - 2, w
					- iPointerR - 7, ihScrollHeight - 7);

			// the ScrollBar thumb
			graphics.setColor(((0x0)));

			if (m_VScrollCounter == nItems - m_ListLen) {
				graphics.drawRect((w - 12),
						ihScrollHeight - 10 - m_VSHeight - 1, 8, m_VSHeight);
				graphics.setColor(131, 139, 139);
				graphics.fillRect((w - 12), ihScrollHeight - 10 - m_VSHeight
						- 1, 8, m_VSHeight);
				m_VSY_Up = ihScrollHeight - 10 - m_VSHeight - 1;
				m_VSY_DOWN = ((ihScrollHeight - 10 - m_VSHeight - 1) + m_VSHeight);
				graphics.setColor(0);
				return;
			}

			int VSY = (m_VScrollCounter * m_VSStepSize) / 1000;
			graphics.drawRect((w - 12), (VSY + 11), 8, m_VSHeight);
			graphics.setColor(131, 139, 139);
			graphics.fillRect((w - 12), (VSY + 11), 8, m_VSHeight);
			m_VSY_Up = VSY + 11;
			m_VSY_DOWN = ((VSY + 11) + m_VSHeight);
			graphics.setColor(0);
		}
	}

	public void DoHScrollRight() {

	}

	public void DoHScrollLeft() {

	}

	public boolean SetTraverser(int iDir) {
		return traverse(iDir, 0, 0, null);
	}

	public void SetKeyAction(MobmeForm ContainerForm) {
	}

	protected boolean traverse(int dir, int viewportWidth, int viewportHeight,
			int[] visRect_inout) {
		if (m_StartIndex == m_StartIndexBKP) {
			this.m_VScrollCounter = 0;
			this.m_VSAppoxmatorCounter = 0;
			m_VSStep = 0;
			SetHScrollInfo();
		}
		switch (dir) {
		case Canvas.DOWN: {
			m_iFocusID++;
			if (m_iFocusID >= m_ElementsPerListNum) {
				m_StartIndex++;
				m_VSAppoxmatorCounter++;
				m_VScrollCounter++;
				m_VSStep++;
				m_VSMaxShareCounter = 1;
			}
			if (m_iFocusID == m_ElementsPerListNum) {
				m_iFocusID = m_ElementsPerListNum - 1;
			}
			/**
			 * check the limits for the VScrollSateps and MaxShare
			 */
			if (m_VSAppoxmatorCounter >= m_VSAppoxmator) {
				m_VSAppoxmatorCounter = m_VSAppoxmator;
			}
			/**
			 * clamp when the user presses the Down key repeatedly
			 */
			if (m_VScrollCounter > m_VScrollSteps) {
				m_StartIndex--;
				m_VScrollCounter = m_VScrollSteps;
				m_VSStep = m_VScrollSteps;
				m_VSMaxShareCounter = 1;
				m_VSMaxShare = m_VSMaxShare;
				m_VSMaxShare = m_VSMaxShareBKP;
			}
			SetHScrollInfo();
			if (m_IMobeListListener != null) {
				m_IMobeListListener.OnChangeItem(m_iFocusID, m_bIsArabic);
			}
			if (this.m_ContainerForm != null) {
				m_bIsNeedtorepaint = true;
				m_ContainerForm.repaint();
			} else {
				this.repaint();
			}
			break;
		}
		case Canvas.UP: {
			m_iFocusID--;
			if (m_iFocusID < 0) {
				m_StartIndex--;
				m_VScrollCounter--;
				m_VSAppoxmatorCounter--;
				m_VSStep--;
				m_iFocusID = 0;
				m_VSMaxShareCounter = 1;
			}
			if (m_VSAppoxmatorCounter <= 0) {
				m_VSAppoxmatorCounter = 0;
			}
			if (m_iFocusID < 0) {
				m_iFocusID = 0;
			}
			if (m_VSStep < 0) {
				m_StartIndex++;
				m_VScrollCounter = 0;
				m_VSStep = 0;
				m_VSMaxShare = m_VSMaxShareBKP;
			}

			SetHScrollInfo();
			if (m_IMobeListListener != null) {
				m_IMobeListListener.OnChangeItem(m_iFocusID, m_bIsArabic);
			}
			if (this.m_ContainerForm != null) {
				m_bIsNeedtorepaint = true;
				m_ContainerForm.repaint();
			} else {
				this.repaint();
			}
			break;
		}
		case Canvas.LEFT: {

			break;
		}
		case Canvas.RIGHT: {

			break;
		}

		}
		return false;
	}

	public void ScrollList(int iDir) {
		traverse(iDir, 0, 0, null);
	}

	protected void traverseOut() {
	}

	protected void keyPressed(int keyCode) {
		int keyAction = getGameAction(keyCode);
		if (keyAction == Canvas.FIRE) {
			commandAction(keyCommand, m_Parent);
		}
	}

	public void FocusIsGained() {
	}

	protected void pointerReleased(int x, int y) {
		int iXLcomp = 0;
		int iXRcomp = m_iListWidth;
		if (m_DrawScroll) {
			if (m_bIsArabic) {
				iXRcomp = m_iListWidth;
				iXLcomp = m_iVScrollWidth + 1;
			} else {
				iXLcomp = 0;
				iXRcomp = iXRcomp - m_iVScrollWidth;
			}
		}

		int iHeight = getMinContentHeight() - 3;
		// the pointer was released inside the list area
		if (x >= iXLcomp && x <= iXRcomp && y >= 0 && y <= iHeight)
		{
			// get the pressed nextItem index
			int iAccHeight = m_F.getHeight();
			int iPreviousHeight = 0;
			int iItemIndex = 0;
			while (iAccHeight < iHeight) {
				if (y > iPreviousHeight && y < iAccHeight) {
					if (this.m_IMobeListListener != null) {
						m_IMobeListListener.OnChangeItem(iItemIndex,
								m_bIsArabic);
					}
					this.SetFocusItem(iItemIndex);
					break;
				}
				iPreviousHeight = iAccHeight + 3;// to Avoid the gab between
				// the
				// iItems
				iAccHeight += (m_F.getHeight() + 3);
				iItemIndex++;
			}

			return;
		}
		if (m_DrawScroll) {
			if (m_bIsArabic) {
				if (x >= 0 && x <= iXLcomp && y >= m_VSY_DOWN
						&& y <= getMinContentHeight()) {
					if (this.m_IMobeListListener != null) {
						m_IMobeListListener.OnVScroll(Canvas.DOWN, m_bIsArabic);
					}
					ApplyVScroll(Canvas.DOWN);
					return;
				}

				if (x >= 0 && x <= iXLcomp && y <= m_VSY_Up && y >= 0) {
					if (this.m_IMobeListListener != null) {
						m_IMobeListListener.OnVScroll(Canvas.UP, m_bIsArabic);
					}
					ApplyVScroll(Canvas.UP);
					return;
				}
			} else {
				if (x >= iXRcomp && x <= m_iListWidth && y >= m_VSY_DOWN
						&& y <= getMinContentHeight()) {
					if (this.m_IMobeListListener != null) {
						m_IMobeListListener.OnVScroll(Canvas.DOWN, m_bIsArabic);
					}
					ApplyVScroll(Canvas.DOWN);
					return;
				}

				if (x >= iXRcomp && x <= m_iListWidth && y > 0 && y <= m_VSY_Up) {
					if (this.m_IMobeListListener != null) {
						m_IMobeListListener.OnVScroll(Canvas.UP, m_bIsArabic);
					}
					ApplyVScroll(Canvas.UP);
					return;
				}
			}
		}
	}

	protected void pointerPressed(int x, int y) {

	}

	/**
	 * Scrolls the list by one step in the given direction
	 */
	void ApplyVScroll(final int iDirection) {
		if (iDirection == Canvas.DOWN) {
			this.m_VScrollCounter++;
			this.m_VSAppoxmatorCounter++;
			this.m_VSStep++;
			this.m_StartIndex++;
			/**
			 * check the limits for the VScrollSateps and MaxShare
			 */
			if (m_VSAppoxmatorCounter >= m_VSAppoxmator) {
				m_VSAppoxmatorCounter = m_VSAppoxmator;
			}
			/**
			 * clamp when the user presses the Down key repeatedly
			 */
			if (m_VScrollCounter > m_VScrollSteps) {
				m_StartIndex--;
				m_VScrollCounter = m_VScrollSteps;
				m_VSStep = m_VScrollSteps;
			}
			SetHScrollInfo();
			if (this.m_ContainerForm != null) {
				m_bIsNeedtorepaint = true;
				m_ContainerForm.repaint();
			} else {
				this.repaint();
			}
		} else if (iDirection == Canvas.UP) {
			m_VScrollCounter--;
			m_VSStep--;
			m_StartIndex--;
			m_VSAppoxmatorCounter--;
			if (m_VSAppoxmatorCounter <= 0) {

				m_VSAppoxmatorCounter = 0;
			}
			if (m_VSStep < 0) {
				m_StartIndex++;
				m_VScrollCounter = 0;
				m_VSStep = 0;
			}
			SetHScrollInfo();
			if (this.m_ContainerForm != null) {
				m_bIsNeedtorepaint = true;
				m_ContainerForm.repaint();
			} else {
				this.repaint();
			}
		}
	}

	/**
	 * 
	 * @return selected index
	 */
	public int GetSelectedIndex() {
		return (m_StartIndex + m_iFocusID);
	}

	/**
	 * 
	 * @param iSelIndex
	 */
	public void SetSelectedIndex(int iSelIndex) {
		int nItems = (m_arrHistory == null) ? 0 : m_arrHistory.length;
		if (m_ChoiceLoader != null)
			nItems = m_ChoiceLoader.GetListCount();
		int iMidofList = m_ElementsPerListNum / 2;
		if (iSelIndex >= m_ElementsPerListNum) {
			if ((iSelIndex + m_ElementsPerListNum) <= nItems) {
				// middle of the list
				m_iFocusID = m_ElementsPerListNum - iMidofList;
				m_StartIndex = iSelIndex - m_ElementsPerListNum + iMidofList;
				m_VScrollCounter = iSelIndex - m_ElementsPerListNum
						+ iMidofList;
				m_VSStep = iSelIndex - m_ElementsPerListNum + iMidofList;
				m_VSAppoxmatorCounter = iSelIndex - m_ElementsPerListNum
						+ iMidofList;
				if (m_VSAppoxmatorCounter >= m_VSAppoxmator) {
					m_VSAppoxmatorCounter = m_VSAppoxmator;
				}
				SetHScrollInfo();
			} else {
				m_iFocusID = m_ElementsPerListNum - (nItems - iSelIndex);
				m_StartIndex = nItems - m_ElementsPerListNum;
				m_VScrollCounter = m_VScrollSteps;
				m_VSStep = m_VScrollSteps;
				m_VSAppoxmatorCounter = m_VSAppoxmator;
				SetHScrollInfo();
			}
		} else if (iSelIndex < m_ElementsPerListNum) {
			m_iFocusID = iSelIndex;
			m_StartIndex = 0;
			m_VScrollCounter = 0;
			m_VSStep = 0;
			m_VSAppoxmatorCounter = 0;
			SetHScrollInfo();
		}
	}

	MobmeChoiceLoader m_ChoiceLoader = null;

	void UpdateList(MobmeChoiceLoader ChoiceLoader, int iStart) {
		this.m_INeedScrolling = false;
		this.m_ChoiceLoader = ChoiceLoader;
		this.m_StartIndex = iStart;
		this.m_StartIndexBKP = iStart;
		m_ListLen = (m_ChoiceLoader == null) ? 0 : m_ChoiceLoader
				.GetListCount();
		m_bNeedToScrollRight = false;
		m_strArrayCpy = null;
		m_bIsHasCopy = false;
		m_IWasScrolling = false;
		strItemOfLargeWidth = "";
		TextHScrollerObj.m_HScrollCounter = 0;
		iWidthOfLargeItem = 0;
		FormatData();
		SetVScrollInfo();
		SetHScrollInfo();
		if (this.m_ContainerForm != null) {
			m_bIsNeedtorepaint = true;
			m_ContainerForm.repaint();
		}
	}

}
