/*
 * A single-line text box for a phone keypad with multi-tap entry, drawn left to right or, for
 * Arabic, from the right edge. keyPressed edits m_strEdit around m_iCaretPos. Pressing a key again
 * within 2.5 s cycles the character before the caret through that key's row of the current key
 * map. The timestamp m_iLastWriteTime is shared with a timer thread (run) that closes this window
 * and notifies the listener. A second thread blinks the caret. Both threads are started by paint
 * and stop once the containing form is hidden.
 */
package SelroZo;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MobmeEdit extends CustomComponent implements CommandListener, Runnable {

    /**
     * The caret starts at 0 and the scroll at 0. The key map is chosen from the language flag, and
     * SetNumberInputMode can swap it later.
     */
    public MobmeEdit(String Title, Displayable parent, Display display, Font f,
	    boolean bIsArabic) {
	m_strTitle = Title;
	m_Parent = parent;
	m_Display = display;
	m_bIsArabic = bIsArabic;
	m_F = f;

	m_iPos = -1;
	m_iCaretPos = 0;
	m_bIsDrawCaret = true;
	m_bIsHasFocus = false;
	m_iTxtXScroll = 0;
	m_iScreenWidth = parent.getWidth();

	if (m_bIsArabic)
	    m_CurKeyMap = SamsungKeyMapAra;
	else
	    m_CurKeyMap = SamsungKeyMapEng;
    }

    /**
     * Builds a modal error alert that stays up until the user dismisses it, then makes it the
     * current screen.
     */
    void DisplayAlert(String strMSG) {
	report = new Alert("Sorry", null, null, null);
	report.setTimeout(Alert.FOREVER);
	report.setType(AlertType.ERROR);
	report.setString(strMSG);
	m_Display.setCurrent(report);
    }

    public void SetListenerForDirection(IMobeEditListener MyListener) {
	m_ListenerForDirection = MyListener;

    }

    protected int getMinContentWidth() {
	return m_Parent.getWidth();
    }

    /**
     * The extra 4 pixels leave room for the border and for the caret, which is drawn from y=2 to
     * fontHeight+3.
     */
    protected int getMinContentHeight() {
	return m_F.getHeight() + 4;
    }

    protected int getPrefContentWidth(int hintWidth) {
	return m_Parent.getWidth();
    }

    protected int getPrefContentHeight(int hintHeight) {
	return m_F.getHeight() + 4;
    }

    /**
         * Retrieves the preferred height of this edit box.
         * 
         * @return the preferred height of this edit box.
         */
    public int getPreferredHeight() {
	return  m_F.getHeight() + 4;
    }
    /*********************************************************************** Member Data */
    String m_strTitle = "";

    /**
     * Volatile because the timer thread reads it to pass the text to the listener.
     */
    volatile String m_strEdit = "";

    Displayable m_Parent = null;

    Display m_Display = null;

    boolean m_bIsArabic = false;

    public boolean m_bIsTraversedOut = true;

    Font m_F;

    int m_iPos;

    /**
     * The number of characters before the caret, kept within 0..length of m_strEdit.
     */
    int m_iCaretPos;

    public boolean m_bIsDrawCaret;

    boolean m_bIsHasFocus;

    /**
     * Horizontal pixel offset of the text. paint moves it 10 pixels at a time and never lets it go
     * below 0.
     */
    int m_iTxtXScroll;

    /**
     * The time in ms of the last letter keystroke, or -1 when no character is pending. While less
     * than 2.5 s old, the next press of the same key replaces that character instead of adding
     * one.
     */
    volatile long m_iLastWriteTime = -1;

    /**
     * Turns on the yellow box behind the pending character. It is cleared when the timer thread
     * closes the window.
     */
    boolean m_bIsDrawBackRect = false;

    boolean m_bNewSearch = false;

    /**
     * Set by up/down navigation. The next non-# letter typed with no pending window then cuts the
     * text down to its final character. When the caret is at the end, that character is the new
     * letter.
     */
    boolean m_bIsScrolling = true;

    /**
     * Set by the timer thread when a window expires, so the listener is called once after the
     * repaint.
     */
    boolean m_bCanUpdate = false;

    int m_iScreenWidth = 0;

    Alert report;

    IMobeEditListener m_ListenerForDirection = null;

    /**
     * Set while the timer and caret threads run: they end once the form that shows this box is
     * hidden, and paint starts them again.
     */
    volatile Object m_Threads = null;

    /**
     * Each thread captures the token it started with. A new token from paint makes older threads,
     * even ones still sleeping, fail this check and exit, so only one pair ever keeps running.
     */
    boolean IsRunning(Object threads) {
	if (m_ContainerForm == null || !m_ContainerForm.isShown())
	    m_Threads = null;
	return threads != null && threads == m_Threads;
    }

    /*********************************************************************** Caret Flash */
    class CaretFlashingThread implements Runnable {

	public void run() {
	    Object threads = m_Threads;
	    while (IsRunning(threads)) {
		try {
		    Thread.sleep(500);
		    m_bIsDrawCaret = !m_bIsDrawCaret;
		    rePaint();
		} catch (InterruptedException ex) {
		    ex.printStackTrace();
		}

	    }
	}

    }

    /**
     * Starts a fresh pair of threads on the first paint after the token was cleared.
     */
    protected void paint(Graphics graphics, int w, int h) {
	try {
	    if (m_Threads == null) {
		m_Threads = new Object();
		new Thread(this).start();
		new Thread(new CaretFlashingThread()).start();
	    }
	    int oldC = graphics.getColor();
	    Font oldF = graphics.getFont();
	    graphics.setFont(m_F);
	    int iFontHight = m_F.getHeight();

	    graphics.setColor(0xFFFFFF);
	    graphics.fillRect(0, 0, w, h);
	    graphics.setColor(0x000000);
	    graphics.drawRect(1, 1, w-5, h-2);

	    graphics.setColor(oldC);

	    boolean bIsMultiPressing;
	    // A character counts as pending only within 2.5 s of the last letter keystroke.
	    if (m_iLastWriteTime != -1) {
		long iCurTime = System.currentTimeMillis();
		if (iCurTime - m_iLastWriteTime < 2500) {
		    bIsMultiPressing = true;

		} else {
		    bIsMultiPressing = false;
		}
	    } else {
		bIsMultiPressing = false;
	    }
	    if (m_iCaretPos > m_strEdit.length())
		m_iCaretPos = m_strEdit.length();

	    String strEdit = new String(m_strEdit);

	    if (m_bIsArabic)
		strEdit = ArabicUtils.ArabicStringNoReversal(strEdit);
	    char cLast = '\0';
	    // The pending character is the one just before the caret.
	    if(bIsMultiPressing) cLast = strEdit.charAt(m_iCaretPos-1);

	    int xCaret;
	    if (strEdit.length() <= 0)
		xCaret = 0;
	    else {
		// xCaret is the pixel width of the text before the caret. Example: "abc" with caret 2
		// measures "ab" after reversal.
		String stBeforeCaret = strEdit.substring(0, m_iCaretPos);

		xCaret = m_F
			.stringWidth(ArabicUtils.StringReversal(stBeforeCaret));
	    }
	    // Scrolls only one 10-pixel step per paint, so a big jump catches up over several
	    // repaints. With w=176, xCaret=170 and scroll 0: 178>162 gives 10, then 168>162 gives 20,
	    // then 158 stops.
	    if ((xCaret + 8 - m_iTxtXScroll) > (w - 14)) {
		m_iTxtXScroll += 10;

	    }
	    if ((xCaret + 8 - m_iTxtXScroll) < 8) {
		m_iTxtXScroll -= 10;
	    }

	    if (m_iTxtXScroll < 0) {
		m_iTxtXScroll = 0;
	    }
	    // Left to right, the box ends at the caret. In Arabic it starts at the mirrored caret x
	    // and extends right.
	    if (cLast != '\0' && m_bIsDrawBackRect) {
		String strLast  = ""+cLast;
		int  oldc = graphics.getColor();
		graphics.setColor(0xFFFF00);
		if(m_bIsArabic){
		    int iCharWidth = m_F.stringWidth(strLast);
		    graphics.fillRect(w - 8 - xCaret+m_iTxtXScroll, 2, iCharWidth,iFontHight+1);
		}
		else {
		    int iCharWidth = m_F.stringWidth(strLast);
		    graphics.fillRect(5+xCaret-iCharWidth-m_iTxtXScroll, 2, iCharWidth,iFontHight+1);
		}
		graphics.setColor(oldc);
		    
	    }
	    if (strEdit.length() > 0) {
		if (m_bIsArabic) {

		    // The clip keeps right-anchored Arabic text between the 7-pixel margins inside the
		    // border.
		    graphics.setClip(7, 2, w - 7 - 7, h - 2 - 2);

		    graphics.drawString(ArabicUtils.StringReversal(strEdit), w
			    - 8 + m_iTxtXScroll, 3, Graphics.TOP
			    | Graphics.RIGHT);
		}
		else {

		    graphics.drawString(strEdit, 5 - m_iTxtXScroll, 3,
			    Graphics.TOP | Graphics.LEFT);
		}
	    }

	    // The caret is drawn only when the box has focus and the blink phase is on. In Arabic its
	    // x is mirrored from the right edge.
	    if (IsFocused() && m_bIsDrawCaret) {

		if (m_bIsArabic) {
		    graphics.drawLine(w - xCaret - 8 + m_iTxtXScroll, 2, w
			    - xCaret - 8 + m_iTxtXScroll, iFontHight + 3);
		} else {
		    graphics.drawLine(xCaret + 5 - m_iTxtXScroll, 2, xCaret
			    + 5 - m_iTxtXScroll, iFontHight + 3);

		}
	    }

	    graphics.setColor(oldC);
            graphics.setFont(oldF);
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
    }

    /*********************************************************************** Key Handling */
    protected void keyPressed(int keyCode) {
	// Digits, #, * and -8 are kept as themselves. Other keys become their game action, and any key
	// whose action differs from its code is ignored. FIRE also ends the pending window first.
	int keyAction = getGameAction(keyCode);
	if ((keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) || keyCode == Canvas.KEY_POUND || keyCode == Canvas.KEY_STAR || keyCode == -8)	{
	    keyAction = keyCode;
	}
	if(keyAction == Canvas.FIRE){
	    m_iLastWriteTime = -1;
	    m_iPos = 0;
	}
	if (keyAction != keyCode) // check if standard navigational/control?
	{

	    return;
	}	
	// Both -8 and * delete the character before the caret and end any pending window. The listener
	// hears only if text remains.
	if (keyCode == -8 || keyCode == Canvas.KEY_STAR) {

	    if (m_strEdit.length() > 0 && m_iCaretPos > 0) {
		String before = m_strEdit.substring(0,m_iCaretPos-1);
		String after = m_strEdit.substring(m_iCaretPos);
		m_strEdit = before+after;
		m_iCaretPos--;
	    }
	    m_iLastWriteTime = -1;
	    rePaint();
	    if (m_strEdit.length() > 0)
		m_ListenerForDirection.OnEditChange(m_strEdit);
	    m_bIsScrolling = false;
	} else {

	    char cLast = '\0';
	    String before = "";
	    String after = "";
	    // Cycles only while a window is open and number mode is off. Otherwise the key inserts a
	    // new character at the caret.
	    if (m_iLastWriteTime != -1) {
		long iCurTime = System.currentTimeMillis();
		if (m_bIsNumMode !=true && iCurTime - m_iLastWriteTime < 2500) {
		    if (m_strEdit.length() >= 1) {
			// Example with the English map: text "ab", caret 2, key 2 pressed again gives before
			// "a" and cLast 'b'. The next entry in row 1 is 'c', so the text becomes "ac" and the
			// caret stays at 2.
			if(m_iCaretPos >= 1){before = m_strEdit.substring(0, m_iCaretPos-1); cLast = m_strEdit.charAt(m_iCaretPos - 1);}
			after = m_strEdit.substring(m_iCaretPos);
			m_strEdit = before;
		    }
		    char c = MapKeyToChar(keyCode, cLast);

		    if (c != '\0') {
			m_strEdit = m_strEdit + c +after;
			m_iLastWriteTime = System.currentTimeMillis();

		    }
		    // if not valid edit, restore last character
		    else {
			// A key with no character puts the removed pending character back unchanged.
			m_strEdit = m_strEdit + cLast + after;
		    }

		} else {
		    if (m_strEdit.length() >= 1) {
			before = m_strEdit.substring(0, m_iCaretPos);
			after = m_strEdit.substring(m_iCaretPos);
			m_strEdit = before;
		    }
		    
		    char c = MapKeyToChar(keyCode, '\0');

		    if (c != '\0') {
			m_strEdit = m_strEdit + c + after;
			m_iCaretPos++;
			// In number mode no timestamp is set, so digits never cycle and each press adds a
			// character.
			if(m_bIsNumMode != true)
			    m_iLastWriteTime = System.currentTimeMillis();
		    }
		   
		}
	    } else {
		if (m_strEdit.length() >= 1) {
		    before = m_strEdit.substring(0, m_iCaretPos);
		    after = m_strEdit.substring(m_iCaretPos);
		    m_strEdit = before;
		}
		char c = MapKeyToChar(keyCode, '\0');

		if (c != '\0') {
		    m_strEdit = m_strEdit + c + after;
		    m_iCaretPos++;
		    if (m_bIsNumMode != true)
			m_iLastWriteTime = System.currentTimeMillis();
		    // The first letter after up/down navigation starts the text over, keeping only its
		    // final character.
		    if (m_bIsScrolling && keyCode != Canvas.KEY_POUND) {
			m_bIsScrolling = false;
			if (m_strEdit.length() > 1)
			    m_strEdit = m_strEdit.substring(m_strEdit.length() - 1);
		    }

		}

	    }
	    m_bIsDrawBackRect = true;
	    rePaint();

	}
    }

    /***********************************************************************
         * 
         * Utility for Data Interface
         *  
         */
    public String GetString() {
	return m_strEdit;
    }

    /**
     * Moves the caret to the end of the new text.
     */
    public void SetString(String strIn) {
	m_strEdit = strIn;
	m_iCaretPos = m_strEdit.length();
	rePaint();
    }
    public void commandAction(Command command, Displayable displayable) {
    } // no-op

    /*********************************************************************** Keymaps */
    private char[][] SamsungKeyMapEng = { {
	'.', ',', '-', '?', '!', '\'', '@', ':', '1' }, {
	'a', 'b', 'c','2' }, {
	'd', 'e', 'f','3'}, {
	'g', 'h', 'i','4'}, {
	'j', 'k', 'l','5'}, {
	'm', 'n', 'o','6'}, {
	'p', 'q', 'r', 's', '7' }, {
	't', 'u', 'v', '8'}, {
	'w', 'x', 'y', 'z', '9'}, {
	'*' }, {
	'0', '+' }, {
	' ' } };

    /**
     * One character per key, so cycling always returns the same digit. The '\0' rows make * and #
     * add nothing.
     */
    private char[][] NumKeyMap = { {
	'1' }, {
	'2' }, {
	'3' }, {
	'4' }, {
	'5' }, {
	'6' }, {
	'7' }, {
	'8' }, {
	'9' }, {
	'\0' }, {
	'0' }, {
	'\0' },

    };

    /**
     * Same row layout as the English map, so GetRowIndex works for both.
     */
    private char[][] SamsungKeyMapAra = { {
	'.', ',', '-', '?', '!', '\'', '@', ':', '1' }, {
	'\u0628','\u062a','\u0629','\u062b','2'   },{
	'\u0627','\u0623','\u0625','\u0622','\u0621','\u0626','\u0624','3'}, {
	'\u0633','\u0634','\u0635','\u0636','4'}, 
	{'\u062f','\u0630','\u0631','\u0632','5'},
	{'\u062c','\u062d','\u062e','6'}, 
	{'\u0646','\u0647','\u0648','\u064a','\u0649','7'},
	{'\u0641','\u0642','\u0643','\u0644','\u0645','8'},
	{'\u0637','\u0638','\u0639','\u063a','9'}, 
	{'*' }, 
	{'0', '+' }, {
	 ' ' } };

    private char[][] m_CurKeyMap = null;

    /**
     * Returns the next character after cPrev in the key's row, wrapping from last to first, or the
     * row's first character when cPrev is '\0'. If cPrev is not in the row, a different key was
     * pressed. In that case cPrev is committed back to m_strEdit and the caret advanced before the
     * new key's first character is returned. Unmapped keys give '\0'.
     */
    private char MapKeyToChar(int keyCode, char cPrev) {
	int iRowIndex = GetRowIndex(keyCode);
	char c = '\0';

	if (iRowIndex == -1) {
	    return c;
	}
	if (cPrev != '\0') {
	    int cLastIndex = GetCharIndex(iRowIndex, cPrev);
	    if (cLastIndex == -1) {
		m_strEdit = m_strEdit + cPrev;
		m_iCaretPos++;
		c = m_CurKeyMap[iRowIndex][0];
		m_bNewSearch = true;
	    } else if (cLastIndex == m_CurKeyMap[iRowIndex].length - 1) {
		c = m_CurKeyMap[iRowIndex][0];
	    } else
		c = m_CurKeyMap[iRowIndex][cLastIndex + 1];
	} else {
	    c = m_CurKeyMap[iRowIndex][0];
	}
	return c;
    }

    /**
     * Linear search that returns -1 for a row outside the map or a character not found.
     */
    private int GetCharIndex(int iRowIndex, char cPrev) {
	if (iRowIndex < 0 || iRowIndex >= m_CurKeyMap.length)
	    return -1;
	char[] Row = m_CurKeyMap[iRowIndex];

	for (int i = 0; i < Row.length; i++) {
	    if (Row[i] == cPrev) {
		return i;
	    }
	}
	return -1;
    }

    /**
     * Keys 1-9 map to rows 0-8, * to 9, 0 to 10 and # to 11. Any other code gives -1.
     */
    private int GetRowIndex(int keyCode) {
	int iRowIndex = -1;
	switch (keyCode) {
	case Canvas.KEY_STAR:
	    iRowIndex = 9;
	    break;
	case Canvas.KEY_NUM3:
	    iRowIndex = 2;
	    break;
	case Canvas.KEY_NUM2:
	    iRowIndex = 1;
	    break;
	case Canvas.KEY_NUM1:
	    iRowIndex = 0;
	    break;

	case Canvas.KEY_NUM5:
	    iRowIndex = 4;
	    break;
	case Canvas.KEY_NUM4:
	    iRowIndex = 3;
	    break;
	case Canvas.KEY_NUM6:
	    iRowIndex = 5;
	    break;
	case Canvas.KEY_NUM7:
	    iRowIndex = 6;
	    break;
	case Canvas.KEY_NUM8:
	    iRowIndex = 7;
	    break;
	case Canvas.KEY_NUM9:
	    iRowIndex = 8;
	    break;
	case Canvas.KEY_NUM0:
	    iRowIndex = 10;
	    break;
	case Canvas.KEY_POUND:
	    iRowIndex = 11;
	    break;
	default:
	    return -1;
	}
	return iRowIndex;
    }

    /**
     * Ticks every 150 ms. While a window is open it repaints on each tick. Once 2.5 s pass without
     * a keystroke, it clears the timestamp and highlight and then sends the full text to the
     * listener once. An interrupt ends the loop.
     */
    public void run() {
	try {
	    int i = -1;
	    Object threads = m_Threads;
	    while (IsRunning(threads)) {
		Thread.sleep(150);
		if (m_iLastWriteTime == -1) {
		    i = -1;
		    continue;

		}else{ i++;
		if(i % 4 == 0)
		{i = 0;}

		// ends the multi-tap window after 2.5 s without a key press
		long iCurTime = System.currentTimeMillis();
		if (iCurTime - m_iLastWriteTime > 2500) {
		    m_iLastWriteTime = -1;
		    m_bIsDrawBackRect = false;
		    i = -1;
		    m_bCanUpdate = true;
		}
		rePaint();
		if (m_bCanUpdate){
		m_bCanUpdate = false;
		m_ListenerForDirection.OnEditChange(m_strEdit); 
		}
		}
	    }
	}catch (InterruptedException ex) {
	    ex.printStackTrace(); 

	}
    }	

/**
 * Up/down go to the listener and re-arm the restart-on-typing rule. Left/right move the caret,
 * with directions swapped in Arabic since text runs right to left, and end any pending window.
 * Every path returns true.
 */
protected boolean traverse(int dir, int viewportWidth,
	    int viewportHeight, int[] visRect_inout) {
	m_bIsHasFocus = true;
	if (m_bIsArabic) {
	    switch (dir) {
	    case Canvas.UP:
		if (m_ListenerForDirection != null) {
		    m_ListenerForDirection.OnPressPrevious();
		}
		m_bIsScrolling = true;

		return true;
	    case Canvas.DOWN:
		if (m_ListenerForDirection != null) {
		    m_ListenerForDirection.OnPressNext();
		}
		m_bIsScrolling = true;
		return true;
	    case Canvas.LEFT:
		if(m_iCaretPos < m_strEdit.length()) m_iCaretPos++; m_iLastWriteTime = -1;rePaint();
		break;
	    case Canvas.RIGHT:
	    	if(m_iCaretPos >  0) m_iCaretPos--;  m_iLastWriteTime = -1; rePaint();  	
		break;
	    }

	} else {
	    switch (dir) {
	    case Canvas.UP:
		if (m_ListenerForDirection != null) {
		    m_ListenerForDirection.OnPressPrevious();
		}
		m_bIsScrolling = true;

		return true;
	    case Canvas.DOWN:
		if (m_ListenerForDirection != null) {
		    m_ListenerForDirection.OnPressNext();
		}
		m_bIsScrolling = true;

		return true;
	    case Canvas.RIGHT:
		if(m_iCaretPos < m_strEdit.length()) m_iCaretPos++; m_iLastWriteTime = -1;rePaint();
		break;
	    case Canvas.LEFT:
	    	if(m_iCaretPos >  0) m_iCaretPos--;  m_iLastWriteTime = -1; rePaint();  	
		break;
	    }
	}
	return true;
    }

    protected void traverseOut() {
	m_bIsTraversedOut = true;
	m_bIsHasFocus = false;
    }

    public void SetKeyAction(MobmeForm ContainerForm) {

    }

    public void FocusIsGained() {

    }

    MobmeForm Container = null;
    /**
     * Number mode swaps in the one-digit map. keyPressed also stops setting timestamps in this
     * mode, so multi-tap is off until the mode is cleared.
     */
    void SetNumberInputMode(boolean b)
    {
	m_bIsNumMode = b;	
	if (m_bIsNumMode != true)
	{
		if (m_bIsArabic)
		    m_CurKeyMap = SamsungKeyMapAra;
		else
		    m_CurKeyMap = SamsungKeyMapEng;
	} else {
	    m_CurKeyMap = NumKeyMap;
	}
    }
    private boolean m_bIsNumMode = false;
}
