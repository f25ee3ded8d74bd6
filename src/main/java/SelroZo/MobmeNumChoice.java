/*
 * Shows an integer from a fixed inclusive range in one row with two arrow triangles, and lets the
 * user step through it with left and right or type a value. traverse steps the position once and
 * starts a thread whose run keeps stepping while a pressed flag stays set. keyReleased clears
 * those flags, which ends the repeat, and reports the final position to the listener. FIRE opens a
 * numeric entry form, and commandAction either returns to the parent unchanged or stores an
 * in-range number and reports it. The position is an offset from the start value, and -1 means
 * nothing is chosen and no number is drawn.
 */
package SelroZo;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MobmeNumChoice extends CustomComponent implements CommandListener,Runnable{
    /**
     * Stores the range and builds the entry form once. The OK command has priority 1 and the back
     * command priority 0, and commandAction tells them apart only by that priority. Example: start
     * 1 and end 31 give 31 values, and the position starts at -1.
     */
    public MobmeNumChoice(String Title,Displayable parent,Display display,
            	    		Font f, boolean bIsArabic,int iStartNo,int iEndNo) {
    	m_strTitle	= Title;
    	
    	m_Parent	= parent;
   		m_Display	= display;
   		
    	m_bIsArabic = bIsArabic;
    	m_F 		= f;
    	m_iPos   	= -1;
    	
    	m_iStartNo = iStartNo;
    	m_iEndNo   = iEndNo;
    	
    	m_nSize    = m_iEndNo - m_iStartNo + 1;
    	
		m_EditForm	= new MobmeForm();
		m_EditForm.addCommand( new Command("رجوع",Command.BACK,0));
		m_EditForm.addCommand( new Command("تم",Command.OK,1));
		
		m_EditCtrl = new MobmeEdit("",m_EditForm,display,f,bIsArabic);
		m_EditCtrl.SetNumberInputMode(true);
		
		m_EditForm.append( m_EditCtrl );
		
		m_EditForm.setTitle("أدخل رقم");
		
		m_EditForm.setCommandListener( this );
    }
    public void setSelListener (MobmeChoiceListener SelListener) {
    	m_SelListener = SelListener;
    }
    String				m_strLabel	 	= "";
    String				m_strTitle	 	= "";
    int					m_iStartNo		= -1;
    int					m_iEndNo		= -1;
    int					m_nSize			= -1;
    Displayable			m_Parent		= null;
    MobmeChoiceListener	m_SelListener	= null;
    Display				m_Display		= null;
    boolean				m_bIsArabic		= false;
    Font				m_F;
    boolean				m_bIsRightPressed = false;
    boolean				m_bIsLeftPressed  = false;    
    boolean				m_bIsTraversedOut = true;
    boolean				m_bIsLocked		  = false;
    int					m_iPos;
    
	MobmeForm			m_EditForm	= null;
	MobmeEdit			m_EditCtrl	= null;
	    
    protected int getMinContentWidth() {
    	return m_Parent.getWidth();
    }
    protected int getMinContentHeight() {
    	return m_F.getHeight() + 4;
    }
    protected int getPrefContentWidth(int iHeight) {
    	return m_Parent.getWidth();
    }
    protected int getPrefContentHeight(int iWidth) {
    	return m_F.getHeight() + 4;
    }
    
    protected void paint(Graphics graphics, int w, int h) {
    	// While locked nothing is drawn at all, not even the background; Lock(false) repaints.
    	if(m_bIsLocked)
    		return;
    	
    	int oldC = graphics.getColor();
        graphics.setColor(0xffffff);
        graphics.fillRect(0,0,w,h);    	
        graphics.setColor(0);
        graphics.drawRect(1,1, w-5, h-2);
        
        int xUnit = 3;
        int yUnit = 3;
        
        // Each arrow is a triangle TrWidth wide. With a 12-pixel font the preferred height is 16,
        // so TrWidth is (16-4)/2 = 6.
        int TrWidth = (h - 4)/2;
        
        if (m_bIsArabic) {
        	// In Arabic layout both arrows sit at the left edge. A pressed arrow gets a black box
        	// behind it and is drawn in white.
        	if (m_bIsLeftPressed) {
        		graphics.setColor(0);
                graphics.fillRect(xUnit-1,yUnit -1,  TrWidth+xUnit + 2, h-2*yUnit+3);
                graphics.setColor(0xffffff);
        	} else
               	graphics.setColor(0);
            graphics.fillTriangle(xUnit,h/2, TrWidth+xUnit,yUnit, TrWidth+xUnit,h-yUnit);
       
        	if (m_bIsRightPressed) {
        		graphics.setColor(0);
                graphics.fillRect(TrWidth+xUnit+xUnit, yUnit - 1, TrWidth+xUnit + 2, h-2*yUnit+3);
                graphics.setColor(0xffffff);
        	} else
               	graphics.setColor(0);
            graphics.fillTriangle(TrWidth+xUnit + xUnit*2,yUnit, TrWidth+xUnit + xUnit*2,h-yUnit, TrWidth*2+xUnit + xUnit*2,h/2);
        }
        else {
        	// Otherwise both arrows are shifted to the right edge: with w 120 and TrWidth 6,
        	// xorigin is 120 - (12 + 3 + 9) - 5 = 91.
        	int xorigin = w - (TrWidth * 2 + xUnit + xUnit*3) - 5;
        	if (m_bIsLeftPressed) {
        		graphics.setColor(0);
                graphics.fillRect(xorigin+xUnit-1, yUnit - 1, (TrWidth+xUnit+2), h-2*yUnit+3);
                graphics.setColor(0xffffff);
        	} else
               	graphics.setColor(0);
            graphics.fillTriangle(xorigin+xUnit, h/2, xorigin+(TrWidth+xUnit), yUnit, 
            		             xorigin+(TrWidth+xUnit), h-yUnit);
       
        	if (m_bIsRightPressed) {
        		graphics.setColor(0);
                graphics.fillRect(xorigin+TrWidth+xUnit + xUnit, yUnit - 1, (TrWidth+xUnit+2), h-2*yUnit+3);
                graphics.setColor(0xffffff);
        	} else
               	graphics.setColor(0);
            graphics.fillTriangle(xorigin+(TrWidth+xUnit + xUnit*2), yUnit, xorigin+(TrWidth+xUnit + xUnit*2), h-yUnit, 
            						xorigin+(TrWidth*2+xUnit + xUnit*2), h/2);
        }
        
        graphics.setColor(oldC);
        
        if(m_iPos == -1)
        	return;
        
        // Guards against a position outside the range, as after Reset to a range whose end is
        // below its start, where m_nSize is zero or less.
        if (m_iPos < 0 || m_iPos >= m_nSize) {
        	return;
        }
        
        m_strLabel = Integer.toString( m_iStartNo + m_iPos );
        
    	if(m_strLabel == "")
            return;
        
    	// The clip keeps the number off the arrow area, and the text is aligned to the side away
    	// from the arrows.
    	if(m_bIsArabic)  {
    		graphics.setClip ( TrWidth*2+xUnit + xUnit*2 + 2, yUnit, w-(TrWidth*2+xUnit + xUnit*2 + 4) - 5, h - yUnit*2);
    		graphics.drawString(m_strLabel, w - 8, 1,
     	        Graphics.TOP | Graphics.RIGHT);
    	} else {
    		graphics.setClip ( 2, yUnit, w-(TrWidth*2+xUnit + xUnit*3), h - yUnit*2);
            graphics.drawString(m_strLabel, 5, 0,
		              Graphics.TOP | Graphics.LEFT);
    	}
    	
    }    
    protected boolean traverse(int dir, int viewportWidth,
                		             int viewportHeight, int[] visRect_inout) {
    	// Any traversal clears both pressed flags, so a running repeat thread stops at its next
    	// check.
    	m_bIsLeftPressed =false; 
    	m_bIsRightPressed=false;
        switch (dir) {
            // Up and down return false so that focus leaves this item.
            case Canvas.UP:
            	return false;
            case Canvas.LEFT:
            	// LEFT steps to the next higher number and stops at the last one. From -1 it lands
            	// on 0, the start value.
            	m_bIsLeftPressed = true; 
            	if (m_iPos < m_nSize-1) {         
            		m_iPos ++;
            	}
            	rePaint();            	
            	// The thread waits a second and then keeps stepping while the key is held; see
            	// run.
            	new Thread(this).start();
            	break;
            case Canvas.RIGHT:
            	m_bIsRightPressed =true; 
            	// RIGHT steps down and stops at 0. From -1 the position stays -1.
            	if (m_iPos >0) {
            		m_iPos --;
            	}
            	rePaint();
            	new Thread(this).start();
            	break;            	
            case Canvas.DOWN:
            	return false;
        }
        return true;
    }
    protected void traverseOut() {
    	m_bIsTraversedOut = true;
    }
    
    
    protected void keyPressed(int keyCode) {
        int keyAction = getGameAction(keyCode);
        
        // Keys strictly between KEY_NUM0 and KEY_NUM9, plus # and *, keep their raw code, so their
        // game action can never be taken as FIRE.
        if(keyCode > Canvas.KEY_NUM0 && keyCode < Canvas.KEY_NUM9  || keyCode == Canvas.KEY_POUND || keyCode == Canvas.KEY_STAR)
        	keyAction = keyCode;
        
        if(keyAction == Canvas.FIRE) {
        	
        	// The edit field is prefilled with the current value. With no position yet, it shows
        	// m_iStartNo - 1.
        	String stre = Integer.toString(m_iPos + m_iStartNo);
        	m_EditCtrl.SetString(stre);
        	
            m_Display.setCurrent(m_EditForm);
			m_EditForm.RefreshScreen();
        }
    }
    
    protected void keyReleased(int keyCode) {           
    	// Clearing the flags ends the repeat loop in run.
    	m_bIsLeftPressed =false; 
    	m_bIsRightPressed=false;   
    	rePaint();

        int keyAction = getGameAction(keyCode);

        if(keyCode > Canvas.KEY_NUM0 && keyCode < Canvas.KEY_NUM9  || keyCode == Canvas.KEY_POUND || keyCode == Canvas.KEY_STAR)
        	keyAction = keyCode;
        
        // The listener is called once per release, so a held key reports only the position reached
        // when the key is let go.
        if(keyAction == Canvas.LEFT || keyAction == Canvas.RIGHT ) {
        	if(m_SelListener != null)
        		m_SelListener.OnSelectionChanged(this,m_iPos);
			
        }
    }
    
    protected void keyRepeated(int keyCode) { 
    }
    
    public void SetPos(int iPos) {
    	// Out-of-range positions are ignored, and the old position stays.
    	if(iPos < 0 ||iPos >= m_nSize)
    		return;
    	m_iPos = iPos;
    	rePaint();
    }
    public int GetPos() {
    	return m_iPos;
    }
    public int GetValue() {
    	// With no position (-1) this yields m_iStartNo - 1.
    	return m_iStartNo + m_iPos;
    }
    public String GetString(int iPos) {
    	// Gives the number for any position, not only the current one, or an empty string outside
    	// the range.
    	if(iPos < 0 ||iPos >= m_nSize)
    		return "";
    	return Integer.toString(iPos + m_iStartNo);
    }
    public void commandAction(Command command, Displayable displayable) {
    	
    	if(displayable == m_EditForm) {

    		// Priority 1 is the OK command added in the constructor.
    		if(command.getPriority() == 1){
          	  
      		  String stre  = m_EditCtrl.GetString();
      		  int iVal;
      		  try {
      			  iVal = Integer.parseInt(stre);
      		  } catch (NumberFormatException ex) {
      			  return; // not a number: the entry form stays, as for one out of range
      		  }
      		  
      		  // Accepts start through end inclusive. With start 1 and 31 values, typing 5 gives
      		  // position 4. A number outside the range leaves the form showing and nothing
      		  // changed.
      		  if(iVal >= m_iStartNo && iVal < m_nSize+m_iStartNo) {
          		  m_iPos = iVal - m_iStartNo ;
          		  m_Display.setCurrent(m_Parent);
          		  // The refresh happens only when the parent is a MobmeForm; any other parent
          		  // makes the cast throw, and the exception is swallowed.
          		  try {
          		  	  MobmeForm frm = (MobmeForm)m_Parent;
          			  frm.RefreshScreen();
          		  } catch (Exception ex) {}
          		  
          		  if(m_SelListener != null)
          			  m_SelListener.OnSelectionChanged(this,m_iPos);
      		  }
            }
          
            // Priority 0 is the back command: it returns to the parent without touching the
            // position.
            if(command.getPriority() == 0 ){

          	  m_Display.setCurrent(m_Parent);
          	  
          	  try {
	        	  MobmeForm frm = (MobmeForm)m_Parent;
	        	  frm.RefreshScreen();
          		  } catch (Exception ex) {}          	  
            } 
    	}
    }
	public void run() {
		
		// The first second is a delay before auto-repeat. A press released within that second
		// steps only once, through traverse.
		try { Thread.sleep(1000); 
	    } catch(InterruptedException ex) {
	    	ex.printStackTrace();
	    }
		
		// After that, one step comes every 200 ms while a flag is set, so holding for two seconds
		// adds about five steps to the first.
		while (m_bIsLeftPressed || m_bIsRightPressed) {
			try {
		        Thread.sleep(200);
		    } catch(InterruptedException ex) {
		    	ex.printStackTrace();
		    }			
		    if (m_bIsLeftPressed) {
		    	if (m_iPos < m_nSize-1) {
		    		m_iPos ++;
		    	}
		    	rePaint();
		    	continue;
		    }
		    if (m_bIsRightPressed) {
		    	if (m_iPos>0) {
		    		m_iPos --;
		    	}
		    	rePaint();
		    	continue;
		    }
		    break;
		}
	}
	/**
	 * Sets a new range and moves to position 0, the new start, without repainting or calling the
	 * listener.
	 */
	public void Reset(int iStartNo, int iEndNo) {
		m_iStartNo = iStartNo;
    	m_iEndNo   = iEndNo;
    	m_nSize    = m_iEndNo - m_iStartNo + 1;
    	m_iPos 	   = 0;
	}
	public void Lock(boolean bIsLocked) {
		// Locking only stops painting; keys and commands still change the position.
		m_bIsLocked = bIsLocked;
		if(!bIsLocked)
			rePaint();
	}

}
