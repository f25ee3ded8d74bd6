/*
 * A single-line text box for a form, typed with multi-tap phone keys in an Arabic or English
 * layout, with a blinking caret and a full-screen picker of earlier entries. keyPressed turns key
 * codes into characters through MapKeyToChar, GetRowIndex and GetCharIndex. Repeated presses
 * within 2500 ms of m_iLastWriteTime cycle the character just typed instead of adding a new one.
 * paint draws the text, the pending character's highlight and the caret, and starts two threads
 * tied to the m_Threads token: run ends the multi-tap window, and CaretFlashingThread toggles the
 * caret. Pressing FIRE opens the history list, and choosing an entry copies it into the text.
 */
package SelroZo;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MobmeEditWHistory extends CustomComponent implements CommandListener, Runnable,IMobeListListener 
{
	String	m_strTitle	= "";		
	String m_strEdit = "";	
	public Displayable m_Parent= null;
	public  Display m_Display= null;
	boolean m_bIsArabic = false;
	boolean m_bIsTraversedOut = true;
	Font	m_F;
	int 	m_iPos;
	int 	m_iCaretPos;
	public boolean	 m_bIsDrawCaret;	
	boolean	 m_bIsHasFocus	;
	int 	m_iTxtXScroll;	
	
	String[] m_arrHistory;
	/**
	 * Time of the last multi-tap character; -1 means no character is pending. keyPressed, paint
	 * and run all read it, and caret moves reset it, which commits the pending character.
	 */
	long m_iLastWriteTime = -1;
	
	class CaretFlashingThread implements Runnable
	{
		public void run()
		{
			// Keeps the token this thread was started under, so the thread exits once IsRunning
			// clears it or paint replaces it.
			Object threads = m_Threads;
			while(IsRunning(threads))
			{
				try
				{
					Thread.sleep(500);
					m_bIsDrawCaret =  !m_bIsDrawCaret ; 
					// Repaints only while the parent is on screen, so nothing is painted while the
					// history list is showing.
					if(m_Display.getCurrent() == m_Parent){
						rePaint();
					}
				}
				catch (InterruptedException ex)
				{
					ex.printStackTrace();
				}
			}


		}
	}
	
    
//	constructors
	public MobmeEditWHistory(String Title,Displayable parent,Display display,Font f,boolean bIsArabic,String[] arrHistory)
	{
		m_strTitle = Title;
		m_Parent = parent;
		m_Display = display;
		m_bIsArabic = bIsArabic;
		m_F = f;
		m_arrHistory = arrHistory;
		m_iPos = -1;
		m_iCaretPos = 0;
		m_bIsDrawCaret =  true;
		m_bIsHasFocus	= false;
		m_iTxtXScroll = 0;

		// Picks the key table that MapKeyToChar, GetCharIndex and MapKeyToChar's row lookups index
		// into.
		if(m_bIsArabic)
			SamsungKeyMap = SamsungKeyMapAra;
		else
			SamsungKeyMap = SamsungKeyMapEng;
		
		// Builds the history picker once. commandAction tells its two commands apart by priority:
		// 0 is back and 1 is OK.
		m_FullListForm = new MobmeForm();
		m_FullListForm.setTitle("اختر من القائمة");
		m_FullListForm.addCommand(new Command("رجوع", Command.BACK, 0));
		m_FullListForm.addCommand(new Command("اختر", Command.OK, 1));
		m_FullList = new MobmeListCtrl("",m_FullListForm,m_Display,Font.getDefaultFont(),m_bIsArabic,m_arrHistory);
		m_FullList.SetDimension(m_FullListForm.getWidth(), m_FullListForm.getHeight()-10);
		m_FullListForm.append(m_FullList);
		m_FullList.SetItemChangeListener(this);
		m_FullListForm.setCommandListener(this);						
	}

	/**
	 * Set while the timer and caret threads run: they end once the form that shows this box is
	 * hidden, and paint starts them again.
	 */
	volatile Object m_Threads = null;

	/**
	 * Clears the shared token when the containing form is hidden, so both threads stop. It returns
	 * true only while the caller's token is still the current one.
	 */
	boolean IsRunning(Object threads)
	{
		if(m_ContainerForm == null || !m_ContainerForm.isShown())
			m_Threads = null;
		return threads != null && threads == m_Threads;
	}
	protected int getMinContentWidth()
	{
		return  m_Parent.getWidth();
	}

	protected int getMinContentHeight()
	{
		return m_F.getHeight()+6;
	}

	protected int getPrefContentWidth(int height)
	{
		return  m_Parent.getWidth();
	}

	protected int getPrefContentHeight(int width)
	{
		return m_F.getHeight()+6;
	} 

	protected void paint(Graphics graphics, int w,int h)
	{
		// Paint starts fresh threads whenever the token is null, so they restart after the form is
		// shown again.
		if(m_Threads == null)
		{
			m_Threads = new Object();
			new Thread(this).start();
			new Thread(new CaretFlashingThread()).start();
		}
		int oldC = graphics.getColor();
		
		Font oldF = graphics.getFont();
		int iFontHight = oldF.getHeight();
		graphics.setColor(0xffffff);
		graphics.fillRect(0,0,w,h);
		graphics.setColor(0x000000);
		graphics.drawRect(1, 1, w-5, h-2);
								
		graphics.setColor(oldC);

		boolean bIsMultiPressing;	
		if(m_iLastWriteTime != -1)
		{
			long iCurTime = System.currentTimeMillis();
			// This is the same 2500 ms window keyPressed uses, so paint treats the character
			// before the caret as the pending multi-tap character.
			if(iCurTime - m_iLastWriteTime < 2500) 
				bIsMultiPressing = true;
			else
				bIsMultiPressing = false;
		}
		else
			bIsMultiPressing = false;
		
		
		// Clamps the caret so the substring and charAt calls below stay within the text.
		if( m_iCaretPos > m_strEdit.length() ) m_iCaretPos =  m_strEdit.length() ;
		
		String strEdit = new String(m_strEdit);
		if(m_bIsArabic)
			strEdit = ArabicUtils.ArabicStringNoReversal(strEdit) ;

		char cLast = 0 ;
		if(bIsMultiPressing)
			cLast = strEdit.charAt(m_iCaretPos-1);
		int xCaret;
		if(strEdit.length()<=0) 
		{
			xCaret = 0;
		}
		else
		{
			// xCaret is the pixel width of the text before the caret, which paint uses as the
			// caret's offset from the start edge.
			String stBeforeCaret = strEdit.substring(0, m_iCaretPos);
			xCaret = oldF.stringWidth(ArabicUtils.StringReversal(stBeforeCaret));
		}

	
		// Scrolls by at most 10 px per paint. Example: with w=176, the limit is 162, and
		// xCaret=170 with scroll 0 gives 178, so scroll becomes 10. run's 150 ms repaints let the
		// scroll catch up in steps.
		if(xCaret + 8 - m_iTxtXScroll > w - 14)
		{
			m_iTxtXScroll +=10;
		}

		if(xCaret + 8 - m_iTxtXScroll < 8)
		{
			m_iTxtXScroll -=10;
		}
		if(m_iTxtXScroll < 0)
			m_iTxtXScroll = 0;
		
		// Yellow box behind the pending character. keyPressed sets m_bIsDrawBackRect, and run
		// clears it when the window ends.
		if(cLast!=0&&m_bIsDrawBackRect)
		{		
			String strLast = "";
			strLast += cLast;
			int oldc = graphics.getColor();			
			graphics.setColor(0xffff00);
			if(m_bIsArabic)
			{						
				int iCharWidth = oldF.stringWidth(strLast);
				// Arabic text is right-aligned, so x is measured back from the right edge,
				// mirroring the caret line below.
				graphics.fillRect(w-8-xCaret  + m_iTxtXScroll,2,iCharWidth,iFontHight+1);
			}
			else
			{
				int iCharWidth = oldF.stringWidth(strLast);
				graphics.fillRect(8 + xCaret -iCharWidth  - m_iTxtXScroll,2,iCharWidth,iFontHight+1);
			}
									
			graphics.setColor(oldc);
		}	
		
		if(strEdit.length()>0 )
		{				    
			if(m_bIsArabic)
			{
				
				// The clip keeps scrolled text inside the drawn border.
				graphics.setClip(8, 2, w-8-7, h-2-2);
				graphics.drawString(ArabicUtils.StringReversal(strEdit),w-8 + m_iTxtXScroll,3,Graphics.TOP|Graphics.RIGHT );

			}
			else
			{
				
				graphics.setClip(8, 2,w-8-7, h-2 - 2);
				graphics.drawString(strEdit,8 - m_iTxtXScroll,3,Graphics.TOP|Graphics.LEFT );
			}					
		}
						
		if(IsFocused() && m_bIsDrawCaret)
		{
			if(m_bIsArabic)
				graphics.drawLine(w- xCaret  -8 + m_iTxtXScroll,2,w - xCaret -8 + m_iTxtXScroll,iFontHight+ 3+1);
			else
				graphics.drawLine(xCaret  + 8 - m_iTxtXScroll,2,xCaret + 8 - m_iTxtXScroll,iFontHight+ 3+1);		
		}		
	}
	
	
     	
	protected void keyPressed(int keyCode) 
	{		
		// Digits, '#', '*' and -8 keep their raw code. Any other key becomes its game action, so
		// it fails the check at 247 and only FIRE has an effect.
		int keyAction = getGameAction(keyCode); 
		if((keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) || keyCode == Canvas.KEY_POUND || keyCode == Canvas.KEY_STAR || keyCode == -8)
			keyAction = keyCode;

		if(keyAction == Canvas.FIRE && m_arrHistory!=null&&m_arrHistory.length > 0)
		{				
			m_iLastWriteTime = -1;
			m_iPos = 0;
			m_FullList.UpdateList(m_arrHistory,0);
			m_FullList.SetSelectedIndex(0);
			m_Display.setCurrent(m_FullListForm);				
		}
			
		if(keyAction != keyCode)
		{				
			return;
		}
		// '*' and the clear key (-8) delete the character before the caret
		if(keyCode == '*' || keyCode == -8)
		{			
			if(m_strEdit.length() > 0 && m_iCaretPos > 0)
			{
				String before = m_strEdit.substring(0, m_iCaretPos-1);
				String after = m_strEdit.substring(m_iCaretPos);
				m_strEdit = before + after;
				m_iCaretPos--;											
			}
			m_iLastWriteTime = -1;
			rePaint();
			return;
		}
		char cLast = 0;
		String before="",after="";
		
		// There are three paths. A press inside the window replaces the pending character. A press
		// after the window expires, or with none pending, inserts the first character of the key's
		// row at the caret and advances the caret.
		if(m_iLastWriteTime != -1)
		{
			long iCurTime = System.currentTimeMillis();
			if(iCurTime - m_iLastWriteTime < 2500)
			{				
				// Cuts the pending character out so it can be replaced. The caret is not advanced
				// because the new character takes the old one's place.
				if(m_strEdit.length() >= 1)
				{											
					if(m_iCaretPos >=1)
					{
						before = m_strEdit.substring(0, m_iCaretPos-1);
						cLast = m_strEdit.charAt(m_iCaretPos-1);																	
					}
					after = m_strEdit.substring(m_iCaretPos);
					m_strEdit  =  before;										
				}
				// If a different key was pressed, MapKeyToChar puts cLast back and advances the
				// caret itself. Example: with "a" pending, pressing '3' gives "ad" and caret 2.
				char c = MapKeyToChar(keyCode,cLast);					
				if (c != 0)
				{
					
					m_strEdit += c;
					m_strEdit += after;
					// Each cycle renews the timestamp, extending the window for further presses of
					// the same key.
					m_iLastWriteTime = System.currentTimeMillis();				
				}
				else
				{
					// When no character maps, the removed pending character is restored unchanged.
					m_strEdit += cLast;						 
					m_strEdit += after;							
				}
			}
			else
			{									
				if(m_strEdit.length() >= 1) 
				{											
					before = m_strEdit.substring(0, m_iCaretPos);
					after = m_strEdit.substring(m_iCaretPos);
					m_strEdit  =  before;				
					
				}
				char c = MapKeyToChar(keyCode,(char) 0);
				if (c != 0)
				{					
					m_strEdit += c; 										
					m_strEdit += after;					
					
					m_iCaretPos++;
					m_iLastWriteTime = System.currentTimeMillis();
				}
			}
		}
		else
		{			
			if(m_strEdit.length() >= 1) 
			{				
				before = m_strEdit.substring(0, m_iCaretPos);
				after = m_strEdit.substring(m_iCaretPos);
				m_strEdit  =  before;				
				
			}
			char c = MapKeyToChar(keyCode,(char) 0);			
			if (c != 0)
			{				
				m_strEdit += c; 				
				m_strEdit += after;			
				
				m_iCaretPos++;
				m_iLastWriteTime = System.currentTimeMillis();
			}
		}
		
		m_bIsDrawBackRect = true;
		rePaint();																		
	}
	public String GetString()
	{
		return m_strEdit;		
	}
	
	

	MobmeForm m_FullListForm = null;
	MobmeListCtrl m_FullList =null;


	public void commandAction(Command command, Displayable displayable)
	{		
		if(displayable == m_FullListForm)
		{			
			// Priority 1 is the OK command added in the constructor.
			if(command.getPriority() == 1)//ok
			{								
				m_iPos = m_FullList.GetSelectedIndex();
				// An out-of-range selection leaves the text as it was and only returns to the
				// parent.
				if(m_arrHistory != null && m_iPos >= 0 && m_iPos < m_arrHistory.length)
				{
					m_strEdit = m_arrHistory[m_iPos];
					m_iCaretPos = m_strEdit.length();					
				}						

				m_Display.setCurrent(m_Parent);
				MobmeForm frm;
				try
				{
					// If the parent is not a MobmeForm, the cast throws, the exception is
					// swallowed and the refresh is skipped.
					frm = (MobmeForm)m_Parent;
					frm.RefreshScreen();
				}
				catch(Exception ex){}
			}
			if(command.getPriority() == 0)//back
			{
								
				m_Display.setCurrent(m_Parent);
				MobmeForm frm;
				try
				{
					frm = (MobmeForm)m_Parent;
					frm.RefreshScreen();
				}
				catch(Exception ex){}
				
			}			
		}				
	}

	/**
	 * Each row lists a key's characters in cycle order, and GetRowIndex chooses the row. The last
	 * entry wraps back to the first.
	 */
	private char[][] SamsungKeyMapAra = {
			{'.',',','-','?','!','\'','@',':','1'}
			,{'ب','ت','ة','ث','2'}
			,{'ا','أ','إ','آ','ء','ئ','ؤ','3'}
			,{'س','ش','ص','ض','4'},
			{'د','ذ','ر','ز','5'},
			{'ج','ح','خ','6'},
			{'ن','ه','و','ي','ى',  '7'},
			{'ف','ق','ك','ل','م',  '8'},
			{'ط','ظ','ع','غ',  '9'},
			{'*'},{'0','+'},{' '}
	};
	private char[][] SamsungKeyMapEng = {
			{'.',',','-','?','!','\'','@',':','1'}	, 
			{'a','b','c','2'},
			{'d','e','f','3'},
			{'g','h','i','4'},
			{'j','k','l','5'},
			{'m','n','o','6'},
			{'p','q','r','s','7'},
			{'t','u','v','8'},
			{'w','x','y','z','9'},
			{'*'},{'0','+'},{' '}									
	};
	private char[][] SamsungKeyMap = null;    	

	/**
	 * Returns the next character in the key's row after cPrev, or the row's first character.
	 * Example: in English, 'b' on key 2 gives 'c', and '2' wraps to 'a'. It returns 0 for keys
	 * with no row.
	 */
	private char MapKeyToChar(int keyCode,char cPrev)
	{
		int iRowIndex = GetRowIndex(keyCode);
		char c = 0;
		if(iRowIndex==-1 )
			return c;
		if(cPrev!=0)
		{
			int cLastIndex = GetCharIndex(iRowIndex, cPrev);
			
			if(cLastIndex == -1)
			{
				m_strEdit += cPrev;
				m_iCaretPos++;

				c = SamsungKeyMap[iRowIndex][0];
			}
			else
			if(cLastIndex == SamsungKeyMap[iRowIndex].length-1)
				c = SamsungKeyMap[iRowIndex][0];			
			else
				c = SamsungKeyMap[iRowIndex][cLastIndex+1];
		}
		else
		{//find first letter of the row
			c = SamsungKeyMap[iRowIndex][0];
		}
		return c;
	}
	/**
	 * Returns -1 when cPrev is not on this key, which MapKeyToChar reads as a switch to a
	 * different key.
	 */
	private int GetCharIndex(int iRowIndex,char cPrev)
	{			
		if(iRowIndex<0 || iRowIndex >=SamsungKeyMap.length)
			return  -1;
		char[] Row = SamsungKeyMap[iRowIndex];
		for(int i=0;i<Row.length;i++)
		{
			if(Row[i] == cPrev)
				return i;
		}
		return -1;
	}
	private int GetRowIndex(int keyCode)
	{
		int iRowIndex=-1;
		switch(keyCode)
		{
		case '#':iRowIndex = 11;
		break;
		case '*':iRowIndex = 9;
		break;
		case '0':iRowIndex = 10;
		break;
		case '1':iRowIndex = 0;
		break;
		case '2':iRowIndex = 1;
		break;
		case '3':iRowIndex = 2;
		break;
		case '4':iRowIndex = 3;
		break;
		case '5':iRowIndex = 4;
		break;
		case '6':iRowIndex = 5;
		break;
		case '7':iRowIndex = 6;
		break;
		case '8':iRowIndex = 7;
		break;
		case '9':iRowIndex = 8;
		break;
		default: return -1;
		}
		return iRowIndex;	
	}

	boolean m_bIsDrawBackRect = false;
	/**
	 * Every 150 ms, while a character is pending, run repaints to drive the highlight and
	 * scrolling. After 2500 ms it commits the character by clearing the timestamp and the
	 * highlight. An InterruptedException ends the thread.
	 */
	public void run()
	{

		 int i = -1;
		Object threads = m_Threads;
		while(IsRunning(threads))
		{
		
			try
			{				
				Thread.sleep(150);
				if(m_iLastWriteTime == -1)
				{
					i=-1;
					continue;
				}
				i++;
				if(i%4==0)
				{
				    i=0;
				}
			

				long iCurTime = System.currentTimeMillis();
				if(iCurTime - m_iLastWriteTime > 2500)
				{					
					m_iLastWriteTime = -1;
					m_bIsDrawBackRect = false;
					i=-1;
				}
				rePaint();
			}
			catch (InterruptedException ex)
			{
				ex.printStackTrace();
				return;
			}
						
		}
		
		
	}

	/**
	 * Only stores the array. The picker receives it through UpdateList the next time FIRE is
	 * pressed.
	 */
	public void SetHistory(String[] arrHistory)
	{
		m_arrHistory = arrHistory;
		
	}

	/**
	 * Any call marks the box focused. UP and DOWN return false so focus can leave. In Arabic, LEFT
	 * and RIGHT are swapped because the text runs right to left. Each caret move commits the
	 * pending character.
	 */
	protected boolean traverse(int dir,
    		   					 int viewportWidth,
    		   					 int viewportHeight,
    		   					 int[] visRect_inout)
	{
		m_bIsHasFocus	= true;
		if(m_bIsArabic)
		{
			switch(dir)
			{
			case Canvas.UP:return false;
			case Canvas.LEFT:
				if(m_iCaretPos < m_strEdit.length())
					m_iCaretPos++;	
				m_iLastWriteTime=-1;
				rePaint();
				break;
			case Canvas.RIGHT:				
				if(m_iCaretPos > 0)
					m_iCaretPos--;
				m_iLastWriteTime=-1;
				rePaint();
				break;
			case Canvas.DOWN:return false;
			}		
		}
		else
		{
			switch(dir)
			{
			case Canvas.UP:return false;
			case Canvas.LEFT:
				if(m_iCaretPos > 0)
					m_iCaretPos--;
				m_iLastWriteTime=-1;
				rePaint();
				break;
			case Canvas.RIGHT:				
				if(m_iCaretPos < m_strEdit.length())
					m_iCaretPos++;												
				m_iLastWriteTime=-1;
				rePaint();
				break;
			case Canvas.DOWN:return false;
			}
		}
		
		return true;
	}

	/**
	 * Clears focus, so paint stops drawing the caret.
	 */
	protected void traverseOut()
	{
		m_bIsTraversedOut =  true;
		m_bIsHasFocus	= false;
	}



	public void OnVScroll(int iDirection,boolean LangID){}
	public void OnChangeItem(int iIndex, boolean LangID){}

	/**
	 * Does the same as the OK command, but is triggered by the list's own item action.
	 */
	public void OnAction(int iCurSel)
	{		
		m_iPos = m_FullList.GetSelectedIndex();
		if(m_arrHistory != null && m_iPos >= 0 && m_iPos < m_arrHistory.length)
		{
			m_strEdit = m_arrHistory[m_iPos];
			m_iCaretPos = m_strEdit.length();					
		}									
		m_Display.setCurrent(m_Parent);
		MobmeForm frm;
		try
		{
			frm = (MobmeForm)m_Parent;
			frm.RefreshScreen();
		}
		catch(Exception ex){}
	}
}
