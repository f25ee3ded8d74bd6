/*
 * A one-line selector that shows the current item between two arrow triangles and steps through
 * items with left and right. Items come from a MobmeChoiceLoader when one is set, otherwise from
 * the internal array built by AddString, and every lookup checks the loader first. Holding an
 * arrow starts a thread (run) that keeps stepping until keyReleased clears the pressed flags, and
 * a TextHScroller thread scrolls a label too wide for its slot. Fire opens a second form holding
 * the full list; choosing there writes the index back and notifies the selection listener.
 */
package SelroZo;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MobmeChoice extends CustomComponent implements CommandListener,Runnable,IMobeListListener
{
	
	MobmeChoiceLoader				m_ChoiceLoader = null;
	String							m_strLabel = "";
	String							m_strTitle = "";
	
	Displayable						m_Parent = null;
	
	
	MobmeChoiceListener				m_SelListener = null;
	
	
	Display							m_Display = null;
	
	boolean							m_bIsArabic = false;
	Font							m_F;
	
	
	/**
	 * Set by traverse while an arrow is held. Paint inverts that arrow's box, and run keeps
	 * stepping while either flag is true.
	 */
	boolean 						m_bIsRightPressed = false;
	boolean 						m_bIsLeftPressed = false;
	
	
	boolean 						m_bIsTraversedOut = true;
	
	boolean							m_bIsLocked = false;
	/**
	 * -1 means no selection, and paint then draws only the frame and arrows.
	 */
	int								m_iPos;
	String[]						m_strList;
	
	MobmeForm			m_FullListForm = null;
	MobmeListCtrl		m_FullList = null;

	public MobmeChoice(	String Title,
						Displayable parent,
						Display display,
						Font f,
						boolean bIsArabic	)
	{
		
		m_strTitle =Title;
		
		m_Parent = parent;
		m_Display = display;
		
		m_bIsArabic = bIsArabic;
		
		m_F = f;
		m_strList = new String[0];
	
		m_iPos = -1;
		
		// commandAction tells this form's two commands apart only by priority: 0 returns with no
		// change, 1 takes the list's selection.
		m_FullListForm = new MobmeForm();
		m_FullListForm.setTitle("اختر من القائمة");
		
		m_FullListForm.addCommand(new Command("رجوع", Command.BACK,0));
		m_FullListForm.addCommand(new Command("اختر", Command.SCREEN,1));
		
		
		m_FullList = new 	MobmeListCtrl("",m_FullListForm, m_Display,
										  m_F, m_bIsArabic,m_strList);
		
		
		// The list leaves 10 pixels of the form's height free.
		m_FullList.SetDimension(
				m_FullListForm.getWidth(),
				m_FullListForm.getHeight() -10);
		
		// Selecting in the list calls back OnAction on this object.
		m_FullList.SetItemChangeListener(this);
		
		
		m_FullListForm.append(m_FullList);
		
		m_FullListForm.setCommandListener(this);
		
	}
	
	
	public void setLoader(MobmeChoiceLoader cLoader)
	{
		m_ChoiceLoader = cLoader;
	}
	
	
	public void setSelListener(MobmeChoiceListener SelListener)
	{
		m_SelListener = SelListener;
	}
	

	protected int getMinContentWidth() 
	{
		return m_Parent.getWidth();
	}
	
	protected int getMinContentHeight() 
	{
		// Four pixels of padding go above and below the font, and the arrows scale to this height.
		return m_F.getHeight() + 8;
	}
	
	protected int getPrefContentWidth(int i) 
	{
		return m_Parent.getWidth();
	}
	
	protected int getPrefContentHeight(int i) 
	{
		return m_F.getHeight() + 8;
	}
	
	
	// Scrolls a label that is wider than the available space back and forth.
	class TextHScroller implements Runnable
	{
		public 	boolean  m_bIsRun;
		public  int      m_iScrolledTxtPos = -1;
		public  int	     m_iTextXScroll;
		public  int		 m_iAvWidth;
		public int 		m_iTextWidth;
		
		/**
		 * Take text 200 pixels wide in a 120-pixel slot. The offset climbs 2 pixels every 150 ms
		 * from 0 until 200 <= offset + 120, that is at 80. It then pauses a second and falls back
		 * to 0, pausing again before it turns.
		 */
		public void run()
		{
			int iStep = 2;
			m_iTextXScroll = 0;
			
			 try
			  {
			  	// The thread sleeps for sometime (milliseconds).
			  	Thread.sleep(1000);
			  }
			  catch (InterruptedException ex)
			  {
			  	// The Thread was interrupted while sleeping.
			  	ex.printStackTrace(); // prints a stack trace.
			  }
			
			// Paint clears this when another item needs scrolling or the label fits, which ends
			// the loop. Each repaint reads m_iTextXScroll as the current offset.
			while(m_bIsRun)
			{
				 try
				  {
				  	// The thread sleeps for sometime (milliseconds).
				  	Thread.sleep(150);
				  	
				  	if(m_iTextXScroll<=0)
					{
						iStep=2;
						Thread.sleep(1000);
					}
					else if(m_iTextWidth <= m_iTextXScroll + m_iAvWidth)
					{
						iStep=-2;
						Thread.sleep(1000);
					}
					
					
					m_iTextXScroll += iStep;
					rePaint();

				  }
				  catch (InterruptedException ex)
				  {
				  	// The Thread was interrupted while sleeping.
				  	ex.printStackTrace(); // prints a stack trace.
				  }
			}
		}
	}

	TextHScroller  m_TextHScrollerObj = null;
		
		
	protected void paint(Graphics gr, int w, int h) 
	{
		// While locked, nothing is drawn, not even the background, and Lock(false) repaints.
		if(m_bIsLocked)
			return;
		
		int oldC = gr.getColor();
		
		gr.setColor(0xffffff);
		gr.fillRect(0, 0, w, h);
		
		gr.setColor(0);
		
		gr.drawRect(1,1,w - 5,h - 2);
		
		int xUnit = 3;
		int yUnit = 3;
		
		// Each arrow is a triangle this wide. With h = 24, TrWidth = 10 and xUnit = 3, the Arabic
		// layout puts the arrows at x 3 to 13 and 19 to 29, and the label clip starts at 31.
		int TrWidth = (h - 4) / 2;
		
		if(m_bIsArabic)
		{
			if(this.m_bIsLeftPressed)
			{
				gr.setColor(0x000000);
				gr.fillRect(xUnit -1,
						yUnit-1, 
						xUnit + TrWidth + 2,
						h-2*yUnit +3);
				
				gr.setColor(0xffffff);
			}
			else
			{
				gr.setColor(0);
			}
			gr.fillTriangle(xUnit,h/2, xUnit + TrWidth, yUnit, xUnit+TrWidth, h-yUnit);
			
			
			if(this.m_bIsRightPressed)
			{
				gr.setColor(0x000000);
				gr.fillRect(xUnit + TrWidth + xUnit ,
						yUnit-1,
						xUnit + TrWidth + 2,
						h-2*yUnit +3);
				
				gr.setColor(0xffffff);
			}
			else
			{
				gr.setColor(0);
			}
			gr.fillTriangle(xUnit +TrWidth +  xUnit*2, yUnit, 
					xUnit + TrWidth + xUnit*2, h-yUnit,
					TrWidth*2 +  xUnit + xUnit*2, h/2);
		}
		else
		{
			// The left-to-right layout pushes both arrows to the right edge; with TrWidth 10 the
			// pair starts at w - 37.
			int xorigin = w-(TrWidth*2+ xUnit + xUnit *3) - 5;


			if(this.m_bIsLeftPressed)
			{
				gr.setColor(0x000000);
				gr.fillRect(xorigin + xUnit -1,
						yUnit-1, 
						xUnit + TrWidth + 2,
						h-2*yUnit +3);
				
				gr.setColor(0xffffff);
			}
			else
			{
				gr.setColor(0);
			}
			gr.fillTriangle(xorigin+ xUnit,h/2,
					xorigin+ TrWidth + xUnit,
					yUnit,
					xorigin+ TrWidth + xUnit,h-yUnit);
			
			
			if(this.m_bIsRightPressed)
			{
				gr.setColor(0x000000);
				gr.fillRect(xorigin + TrWidth + xUnit + xUnit ,
						yUnit-1,
						xUnit + TrWidth + 2,
						h-2*yUnit +3);
				
				gr.setColor(0xffffff);
			}
			else
			{
				gr.setColor(0);
			}
			gr.fillTriangle(xorigin+ TrWidth +  xUnit + xUnit*2, yUnit, 
					xorigin+ TrWidth + xUnit + xUnit*2, h-yUnit,
					xorigin+ TrWidth*2 +  xUnit + xUnit*2, h/2);
			
		}
		gr.setColor(oldC);
		
		if(m_iPos==-1)
			return;
		
		
		if(m_ChoiceLoader==null)
		{
			if(m_iPos < 0 || m_iPos >= m_strList.length)
				return;
			
			m_strLabel = m_strList[m_iPos];
		}
		else
		{
			if(m_iPos < 0 || m_iPos >= m_ChoiceLoader.GetListCount() )
				return;
			
			m_strLabel = m_ChoiceLoader.GetItemStrAt( m_iPos);
		}
		
		if(m_strLabel=="")
			return;
		
		// Shaping runs on every paint because the label is read again from the list or loader each
		// time.
		if(this.m_bIsArabic)
			m_strLabel = ArabicUtils.ArabicString(m_strLabel);

					 
		Font oldf = gr.getFont();
		
		int iTextWidth = oldf.stringWidth(m_strLabel);
		
		int iTextXScroll = 0;
		
		// The text slot is the width minus the arrows and margins, w - 38 when TrWidth is 10, and
		// wider text needs scrolling.
		if(iTextWidth > w - (TrWidth*2+ xUnit + xUnit *2 + 4) - 5)
		{
			if(m_TextHScrollerObj!=null)
			{
				// A scroller started for another item is told to stop and is replaced, so the new
				// label scrolls from its start.
				if(m_TextHScrollerObj.m_iScrolledTxtPos!=m_iPos)
				{
					m_TextHScrollerObj.m_bIsRun = false;
					
					m_TextHScrollerObj = new TextHScroller();
					
					m_TextHScrollerObj.m_bIsRun = true;
					m_TextHScrollerObj.m_iScrolledTxtPos=m_iPos;
					m_TextHScrollerObj.m_iAvWidth=w - (TrWidth*2+ xUnit + xUnit *2 + 4) - 7;
					m_TextHScrollerObj.m_iTextWidth=iTextWidth;
					
					(new Thread(m_TextHScrollerObj)).start();
				}
				else
				{
					iTextXScroll = m_TextHScrollerObj.m_iTextXScroll;
				}
			}
			else
			{
				m_TextHScrollerObj = new TextHScroller();
				
				m_TextHScrollerObj.m_bIsRun = true;
				m_TextHScrollerObj.m_iScrolledTxtPos=m_iPos;
				m_TextHScrollerObj.m_iAvWidth=w - (TrWidth*2+ xUnit + xUnit *2 + 4) - 7;
				m_TextHScrollerObj.m_iTextWidth=iTextWidth;
				
				(new Thread(m_TextHScrollerObj)).start();	
			}
			
		}
		else if(m_TextHScrollerObj!=null)
		{
			m_TextHScrollerObj.m_bIsRun = false;
			m_TextHScrollerObj = null;
		}
		
		
		if(m_bIsArabic)
		{
			// The clip keeps the label clear of the arrows. In Arabic the text is right-aligned 8
			// pixels from the edge, and the scroll offset moves it rightwards.
			gr.setClip(TrWidth*2+ xUnit + xUnit *2 +2,
							yUnit,  
							w - (TrWidth*2+ xUnit + xUnit *2 + 4) -5,
							h-yUnit*2);
			
			gr.drawString(m_strLabel, w-8 + iTextXScroll, 3, Graphics.TOP|Graphics.RIGHT);
			
		}
		else
		{
			gr.setClip(	5,
						yUnit, 
						w- (TrWidth*2+ xUnit + xUnit *3),
						h-yUnit*2);
			
			gr.drawString(m_strLabel, 5 - iTextXScroll, 0, Graphics.TOP|Graphics.LEFT);
			
		}
	}
	
	/**
	 * Left raises the position and right lowers it, each kept within the item range, and both
	 * start the hold-repeat thread. Up and down return false so focus can leave the component.
	 */
	protected boolean traverse(int dir, int viewportWidth, int viewportHeight,
            int[] visRect_inout) 
    {
		m_bIsLeftPressed = false;
		m_bIsRightPressed = false;
		
		switch(dir)
		{
			case Canvas.LEFT:
				// Because m_iPos starts at -1, the first left step selects item 0 when there are
				// items.
				m_bIsLeftPressed = true;
				
				if(m_ChoiceLoader==null)
				{
					if(m_iPos < m_strList.length -1)
					{
						m_iPos++;
					}
				}
				else
				{
					if(m_iPos < m_ChoiceLoader.GetListCount() -1)
					{
						m_iPos++;
					}
				}
				
				
				rePaint();
				
				(new Thread(this)).start();
				
				return true;
				
			case Canvas.RIGHT:
				m_bIsRightPressed = true;
				
				if(m_iPos > 0)
				{
					m_iPos--;
				}
				
				rePaint();
				
				(new Thread(this)).start();
				
				return true;
				
			case Canvas.DOWN:
				return false;
				
			case Canvas.UP:
				return false;
				
				default:
		
		}
		
		return true;
	}
	
	
	protected void traverseOut() 
    {
		m_bIsTraversedOut = true;
	}
	
	
	protected void keyPressed(int keyCode) 
	{
		int keyAction = getGameAction(keyCode);
		
		// Key codes in this range, pound and star replace the game action with their own code, so
		// they never count as FIRE.
		if( (keyCode > Canvas.KEY_NUM0 && keyCode < Canvas.KEY_NUM9) 
						|| keyCode==Canvas.KEY_POUND || keyCode==Canvas.KEY_STAR)
				keyAction = keyCode;
		
		if(keyAction==Canvas.FIRE)
		{
			
			if(m_ChoiceLoader==null)
			{
				if(m_strList.length>0)
				{
					// The full list is refilled and preselected each time it opens, so it shows
					// items added since it last opened.
					m_FullList.UpdateList(m_strList,0);
					
					m_FullList.SetSelectedIndex(m_iPos);
					
					m_Display.setCurrent(m_FullListForm);
					
					m_FullListForm.RefreshScreen();
					
				}
			}
			else
			{
				if(m_ChoiceLoader.GetListCount()>0)
				{
					m_FullList.UpdateList(m_ChoiceLoader,0);
					
					m_FullList.SetSelectedIndex(m_iPos);
					
					m_Display.setCurrent(m_FullListForm);
					
					m_FullListForm.RefreshScreen();
					
				}
			}
			
		}
		
	}

	
	protected void keyReleased(int keyCode) 
	{
		
		// Releasing any key ends the hold-repeat loop in run and clears the inverted arrow.
		m_bIsLeftPressed = false;
		m_bIsRightPressed = false;
		
		rePaint();
		
		int keyAction = getGameAction(keyCode);
		
		if( (keyCode > Canvas.KEY_NUM0 && keyCode < Canvas.KEY_NUM9) 
				|| keyCode==Canvas.KEY_POUND || keyCode==Canvas.KEY_STAR)
		keyAction = keyCode;

		// The listener hears a left or right change once, on release, rather than on each repeated
		// step.
		if(	(keyAction==Canvas.LEFT ||	keyAction==Canvas.RIGHT) 
		&& m_SelListener!=null)
		{
			m_SelListener.OnSelectionChanged(this, m_iPos);
		}
		
	}
	
	
	protected void keyRepeated(int keyCode) 
	{
		
	}

	
	public void AddString(String str)
	{
		// Each add copies the whole array into a new one a slot longer, so building n items copies
		// about n²/2 references.
		String[] strTmp = m_strList;
		
		m_strList = new String[strTmp.length + 1]; 
		
		int i;
		
		for(i = 0; i < strTmp.length; i++)
			m_strList[i] = strTmp[i];
		
		m_strList[i] = new String(str);
		strTmp = null;
	}
	
	/**
	 * An out-of-range position is ignored and the current one stays; the range is the loader's
	 * count when a loader is set.
	 */
	public void SetPos(int iPos)
	{
		if(m_ChoiceLoader==null)
		{
			if(iPos < 0 || iPos >= m_strList.length)
				return;
		}
		else
		{
			if(iPos < 0 || iPos >= m_ChoiceLoader.GetListCount())
				return;
		}
		
		m_iPos = iPos;
		
		rePaint();
	}
	

	
	public int GetPos()
	{
		return m_iPos;
	}
	
	
	/**
	 * An out-of-range index returns an empty string instead of throwing.
	 */
	public String GetString(int iPos)
	{
		if(m_ChoiceLoader==null)
		{
			if(iPos < 0 || iPos >= m_strList.length)
				return "";
			
			return m_strList[iPos];
		}
		else
		{
			if(iPos < 0 || iPos >= m_ChoiceLoader.GetListCount())
				return "";
			
			return m_ChoiceLoader.GetItemStrAt(iPos);
		}
		
	}
	
	public void commandAction(Command command, Displayable displayable) 
	{
		
		if(displayable==m_FullListForm)
		{
			// Priority 1 is the select command created in the constructor.
			if(command.getPriority()==1)
			{
				m_iPos = m_FullList.GetSelectedIndex();
				
				m_Display.setCurrent(m_Parent);
				
				
				try
				{
					// A parent that is not a MobmeForm throws here, and the refresh is skipped.
					MobmeForm frm = (MobmeForm)m_Parent;
					frm.RefreshScreen();
				}
				catch(Exception e)
				{
					
				}
				
				if(m_SelListener!=null)
				{
					m_SelListener.OnSelectionChanged(this, m_iPos);
				}
			}
			
			
			if(command.getPriority()==0)
			{
				
				m_Display.setCurrent(m_Parent);
				
				try
				{
					MobmeForm frm = (MobmeForm)m_Parent;
					frm.RefreshScreen();
				}
				catch(Exception e)
				{
					
				}
			}
		}

		
	}

	
	public void run()
	{
		 // A hold does nothing for its first second, so a short press steps only once. After that,
		 // the position moves every 200 ms until release.
		 try
		  {
		  	// The thread sleeps for sometime (milliseconds).
		  	Thread.sleep(1000);
		  }
		  catch (InterruptedException ex)
		  {
		  	// The Thread was interrupted while sleeping.
		  	ex.printStackTrace(); // prints a stack trace.
		  }
		 
		
		while(m_bIsLeftPressed || m_bIsRightPressed)
		{
			 try
			  {
			  	// The thread sleeps for sometime (milliseconds).
			  	Thread.sleep(200);
			  }
			  catch (InterruptedException ex)
			  {
			  	// The Thread was interrupted while sleeping.
			  	ex.printStackTrace(); // prints a stack trace.
			  }
			 
			 if(m_bIsLeftPressed)
			{
				if(m_ChoiceLoader==null)
				{
					if(m_iPos < m_strList.length -1)
					{
						m_iPos++;
					}
				}
				else
				{
					if(m_iPos < m_ChoiceLoader.GetListCount() -1)
					{
						m_iPos++;
					}
				}
	
				rePaint();
			}
			else if(m_bIsRightPressed)
			{
				
				
				if(m_iPos > 0)
				{
					m_iPos--;
				}
				
				rePaint();
			}
		}
		
	}

	
	public void Reset()
	{
		// Only the internal list is cleared; a loader that has been set still supplies items.
		m_strList = new String[0];
		m_iPos = -1;
	}
	
	public void Lock(boolean bIsLocked)
	{
		m_bIsLocked = bIsLocked;
		
		if(!bIsLocked)
			this.rePaint();
	}
	
	
	public int GetItemsCount()
	{
		if(m_ChoiceLoader==null)
		{
			return m_strList.length;
		}
		else
		{
			return m_ChoiceLoader.GetListCount();
		}
		
	}
	
	
	
	public void OnVScroll(int iDirection,boolean LangID)
	{
		
	}
	
	/**
	 * Works like the select command: it takes the list's index, returns to the parent and notifies
	 * the listener, but guards the cast with instanceof.
	 */
	public void OnAction(int iCurSel)
	{
		m_iPos = m_FullList.GetSelectedIndex();
		
		m_Display.setCurrent(m_Parent);
		
		
		try
		{
			if(m_Parent instanceof MobmeForm)
			{
				MobmeForm frm = (MobmeForm)m_Parent;
				frm.RefreshScreen();
			}
		}
		catch(Exception e)
		{
			
		}
		
		if(m_SelListener!=null)
		{
			m_SelListener.OnSelectionChanged(this, m_iPos);
		}
	}
	
	public void OnChangeItem(int iIndex,boolean LangID)
	{
		
	}
	
	

}
