/*
 * Draws a scrollable list of strings inside a parent screen, one row per item, with optional
 * bullets, a highlighted focus row and a vertical scroll bar, and mirrors the layout right-to-left
 * when the Arabic flag is set. UpdateList installs data and then recomputes state in a fixed
 * order: FormatData builds the shaped copies drawn in Arabic mode, SetVScrollInfo sizes the scroll
 * thumb, and SetHScrollInfo starts a TextHScroller thread when a visible item is wider than the
 * text area. That thread and paint share m_HScrollCounter, which shifts every row's text sideways
 * by five pixels per step. traverse moves the visible window one row at a time and requests a
 * repaint, through the container form when there is one and directly otherwise.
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

public class MobmeList extends CustomComponent  implements
		CommandListener

{
	String m_strTitle = "";
	String m_strEdit = "";
	Displayable m_Parent = null;
	Display m_Display = null;
     boolean m_bIsArabic  = false;
     Font m_F;
     int  m_iPos;
	String[] m_arrHistory ;
	long m_iLastWriteTime = -1;
	boolean  m_bIsDrawBackRect = false;
     boolean   m_bIsHasCopy = false;

     boolean   m_bNeedToScrollRight = false;
     boolean   m_bNeedToScrollLeft = false;
     boolean       m_IWasScrolling = false;
    boolean m_INeedScrolling = false;
	int m_iListWidth = 0;
	String[] m_arrShappedData = null;

     TextHScroller TextHScrollerObj ;

	
	/**
	 * Stores the history array and its visible length without formatting them. m_iListWidth is
	 * read from the parent's width only here and later bounds the text area in SetHScrollInfo. The
	 * scroller created here is not started; only SetHScrollInfo starts a thread.
	 */
	public MobmeList(String strTitle,Displayable Parent ,Display DisplayObj,Font F,boolean bIsArabic,String[] strHistory,int arrHistoryLen)
	{
          m_strTitle = strTitle;
		m_Parent = Parent;
          m_Display = DisplayObj;
          m_bIsArabic = bIsArabic;
          m_F = F;

          m_arrHistory = strHistory;
          m_iPos = -1;
          m_ListLen = arrHistoryLen;
          m_iListWidth =   m_Parent.getWidth();
          TextHScrollerObj = new TextHScroller(this);

	
          
	}
    
    Alert report ;


    /**
     * Replaces the current screen with an error alert that stays until the user dismisses it. With
     * Display.setCurrent(Alert), MIDP then returns to the screen that was current before.
     */
    void DisplayAlert(String strMSG)
    {
		report = new Alert ("Sorry",null,null,null);

		report.setTimeout(Alert.FOREVER);			
		
		report.setType(AlertType.ERROR);
		report.setString (strMSG);
	
		
			// Popup the alert
		m_Display.setCurrent(report);
	}


     int iWidth ;
     int iHeight ;
     int m_iFocusID = 0;
   /**
    * Only stores the size. Until this is called iHeight is 0, so SetVScrollInfo does nothing and
    * m_ElementsPerListNum stays 0, which means paint draws no rows.
    */
   public void SetDimension(int w,int h)
   {
       iWidth = w;
       iHeight = h;
   }


     /**
      * Follows the parent's current width, which can differ from the m_iListWidth captured in the
      * constructor.
      */
     protected int getMinContentWidth()
	{
	//Just fill list width .
    	return m_Parent.getWidth();
    }

	/**
	 * Height is whatever value was last passed to SetDimension.
	 */
	protected int getMinContentHeight()
	{

            return iHeight;
	}

	/**
	 * return list width 
	 */
   	protected int getPrefContentWidth(int height) 
   	{
   		return m_Parent.getWidth();
   	}
   	
   	/**
	 * return list height 
	 */
	protected int getPrefContentHeight(int width) 
	{
        return iHeight;
	}


     /**
      * Number of rows of m_arrHistory that form the window starting at m_StartIndex. paint reads
      * m_arrHistory[m_StartIndex + i], so the window must stay inside the array.
      */
     int m_ListLen=0;
      int m_StartIndex = 0 ;

     int m_BGColor = 0xffffff;
     int m_HLColor = 0xffffff;
     boolean m_DrawBullet = false;
      boolean m_DrawScroll = false;

    boolean     m_ScrollDirection = false;
     String[] m_strArrayCpy=null;

     String strItemOfLargeWidth  = "";
     int iWidthOfLargeItem  = 0 ;
       /**
        * Pixels the text moves per horizontal scroll step; paint multiplies this by the scroller's
        * counter.
        */
       int  m_iXScrollStep = 5;

     /**
      * Rows that fit in iHeight, where each row is the font height plus 3 pixels. paint draws the
      * smaller of this and m_ListLen.
      */
     int m_ElementsPerListNum = 0;

     /**
      * m_VScrollCounter counts rows scrolled down and positions the thumb. m_VSStep tracks the
      * same count and wraps both back to 0 when it passes the last start position.
      */
     int m_VScrollCounter = 0;
     int m_VSHeight = 0;
      int m_VSStep = 0;
     // we have the following dimensions
     int m_ipad = 5;
     int m_iBulletWidth = 3;
     int m_iVScrollWidth = 10;
     /**
      * Thumb travel per scrolled row, in thousandths of a pixel, so fractional steps add up before
      * DrawVScroll divides by 1000.
      */
     int m_VSStepSize = 0;

	/**
	 * Method to draw the list
	 */
    protected void paint(Graphics graphics,int w,int h)
    {
     try{
	    // Draws only rows that both fit on screen and belong to the window: with 6 rows fitting
	    // and m_ListLen 4, 4 rows are drawn.
	    int iPaintItemsNum = 0;
    	if (m_ElementsPerListNum > m_ListLen)
    		iPaintItemsNum = m_ListLen;
    	else
    		iPaintItemsNum = m_ElementsPerListNum;
    	
          // Saved so the caller's font and color are restored after drawing.
          Font OldF = graphics.getFont();
          int oldC = graphics.getColor();


			//Draw BG
          graphics.setColor(m_BGColor);
          graphics.fillRect(0,0,w-3,h-2);

             graphics.setColor( 0x000000);

            graphics.drawRect(0,0,w-3,h-2);
          
       
            if(m_bIsArabic == false)
			{
					
			//Draw bullets
		   	for (int i = 0 ; i < iPaintItemsNum; i++)
		   	{
		   		if(m_DrawBullet)
		   		{
		   		int iStartWrite =  i * (m_F.getHeight() + 3);
      			iStartWrite += (m_F.getHeight() + 3) / 2; 
              	 	graphics.fillRect(m_ipad,iStartWrite-1 + 1,m_iBulletWidth,m_iBulletWidth);
              		graphics.drawRect(m_ipad,iStartWrite-1 + 1,m_iBulletWidth,m_iBulletWidth);
		   		}
		   		}
			

			//Draw scroll
                        if(m_DrawScroll)
                        {
			DrawVScroll(graphics,w,h);
                        }

			// the highlighted item
                        for(int i = 0 ; i < iPaintItemsNum; i++)
              	{	if(i != m_iFocusID

        ){

        continue;
        }

 // Only the focus row reaches this point. A negative or out-of-window m_iFocusID never matches, so
 // no row is highlighted.
 int iDist =  m_F.getHeight() + 3;
 graphics.setColor(m_HLColor);
 graphics.fillRect(1,i*iDist+1,w-4,iDist+1);
 graphics.setColor(0);
                               break;
 }

                        for(int i = 0 ; i < iPaintItemsNum; i++)
              	{	
					// The text area loses 8 pixels on the right, plus 10 more when the scroll bar
					// is shown, and 8 more on the left when bullets are drawn.
					int iRightOffset = m_ipad + 3;
			 		int iLeftOffset = m_ipad;
			 		if(m_DrawScroll)
						 iRightOffset += m_iVScrollWidth;
			 
					if(m_DrawBullet)
						iLeftOffset += m_iBulletWidth + m_ipad;
		 
				    // Clipping to the row's text area hides the part of a long string scrolled
				    // past its edges.
				    graphics.setClip(iLeftOffset,i*(m_F.getHeight() + 3)+2,(w-iLeftOffset-iRightOffset),m_F.getHeight()+3 + 2);
                                   graphics.setFont(m_F);
                                    // Left-aligned text moves left by 5 pixels per scroller step;
                                    // at counter 4 it starts 20 pixels left of the area.
                                    graphics.drawString(m_arrHistory[m_StartIndex+i],iLeftOffset-m_iXScrollStep*TextHScrollerObj.m_HScrollCounter,i*(m_F.getHeight() + 3)+2,Graphics.TOP | Graphics.LEFT);

               	}
			}
			else
			{
            
					
				// Mirrored layout: the scroll bar sits on the left and the bullets on the right,
				// so the offsets swap sides compared with the other branch.
				int iRightOffset = 3 + m_ipad;
		 		int iLeftOffset = m_ipad;

			   	for (int i = 0 ; i < iPaintItemsNum; i++)
			   	{
				   		if(m_DrawBullet)
				   		{
				   		int iStartWrite =  i * (m_F.getHeight() + 3);
		      			iStartWrite += (m_F.getHeight() + 3) / 2; 
		              	 	graphics.fillRect(w-iRightOffset-m_iBulletWidth,iStartWrite,m_iBulletWidth,m_iBulletWidth);
		              		graphics.drawRect(w-iRightOffset-m_iBulletWidth,iStartWrite,m_iBulletWidth,m_iBulletWidth);
				   		}
			   		}
			 

                   
                   	if(m_DrawScroll)
			DrawVScroll(graphics,w,h);



               // The offsets are widened only after the bullets are drawn, because the bullet x
               // position uses the unwidened right offset.
               if(m_DrawScroll)
			iLeftOffset += m_iVScrollWidth;
			if(m_DrawBullet)
			iRightOffset += m_iBulletWidth + m_ipad;



         // the highlighted item
            			for(int i = 0 ; i < iPaintItemsNum; i++)
{	if(i != m_iFocusID

        ){

        continue;
        }

 int iDist =  m_F.getHeight() + 3;
 graphics.setColor(m_HLColor);
 graphics.fillRect(1,i*iDist+1,w-4,iDist+1);
 graphics.setColor(0);
break;}
                        
              	for(int i = 0 ; i < iPaintItemsNum; i++)
              	{
            try{

                          graphics.setClip(iLeftOffset,i*(m_F.getHeight() + 3)+2,w-iRightOffset - iLeftOffset,m_F.getHeight()+3 + 2);

                          graphics.setFont(m_F);

                       // Shaped strings are right-aligned and pushed right by the scroll offset,
                       // so a long line reveals its left end as the counter grows. A failure in
                       // one row is caught here so the other rows still paint.
                       graphics.drawString(m_arrShappedData[m_StartIndex+i],w-iRightOffset+m_iXScrollStep*TextHScrollerObj.m_HScrollCounter,i*(m_F.getHeight() + 3)+2,Graphics.TOP | Graphics.RIGHT);
            }
            catch(Exception Err)
            {
               Err.printStackTrace();
            }
                    }

			}

    
            graphics.setColor(oldC);
                   graphics.setFont(OldF );
     }catch(Exception Ex)
	 	{
     		Ex.printStackTrace();
		}
    }


    public void commandAction(Command command, Displayable displayable)
    {
    }

   
     /**
      * Background ticker that moves m_HScrollCounter up to m_iMaxScrollCount and back down, one
      * step every 500 ms, and requests a repaint after each step. Setting m_IsRun to false ends
      * the thread after its current step. Any exception inside the loop ends it quietly.
      */
     public static class TextHScroller implements Runnable {

        MobmeList m_parent;

        TextHScroller(MobmeList parent)
        {
            m_parent = parent;
        }
        int iStep = 0;
        public int m_HScrollCounter = 0;
        /**
         * Declared volatile so a false written by SetHScrollInfo on another thread is seen by the
         * loop.
         */
        public volatile boolean m_IsRun;

         int m_iMaxScrollCount ;
        public void run() {
            try
            {
                // One-second pause before any movement; an interruption here is only printed.
                Thread.sleep(1000);
            }catch(java.lang.InterruptedException ex)
            {
                ex.printStackTrace();
            }
            try
            {

                int iStepR = 0;

                while(m_IsRun)
            {
                // scroll forward until the widest item is fully shown, then scroll back
                if(iStepR < m_iMaxScrollCount)
                {

                   Thread.sleep(500);
                   ++m_HScrollCounter;
                   iStepR++;

               }
                else
                {
                    // Turning point: iStepR jumps to twice the maximum and counts down to it, so
                    // the counter steps back exactly as often as it stepped forward. With a
                    // maximum of 11 the counter runs from 0 up to 11 and back to 0, then waits
                    // another 500 ms before starting over.
                    if(  iStepR == m_iMaxScrollCount)
                    {
                        iStepR = 2* m_iMaxScrollCount ;
                    }

                    Thread.sleep(500);
                    --m_HScrollCounter;
                    iStepR--;
                    if(iStepR ==   m_iMaxScrollCount)
                    {
                        Thread.sleep(500);
                         iStepR = 0 ;
                    }
                    
                }


              // Repaints go through the container form when there is one, after flagging this
              // component for repaint.
              if(m_parent.m_ContainerForm != null)
              {

                  m_parent.m_bIsNeedtorepaint = true;
                m_parent.m_ContainerForm.repaint();
                  }

              else
               m_parent.repaint();

            }
                }catch(Exception Err)
                {
                }
        }

	}
     /**
      * Replaces the data and the window and clears all horizontal scroll state before recomputing.
      * The call order matters, because SetHScrollInfo reads m_arrShappedData built by FormatData
      * and m_DrawScroll set by SetVScrollInfo.
      */
     public void UpdateList(String[] strList,int iStart ,int iListLen)
     {
         m_INeedScrolling = false;
         m_arrHistory = strList;
        m_StartIndex = iStart;
        m_ListLen = iListLen;
        m_bNeedToScrollRight = false ;
        m_strArrayCpy = null;
        m_bIsHasCopy = false;
        m_IWasScrolling = false;
        strItemOfLargeWidth = "";
        TextHScrollerObj.m_HScrollCounter = 0;
        iWidthOfLargeItem = 0;
         FormatData();
         SetVScrollInfo();
         SetHScrollInfo();
         if(m_ContainerForm != null)
         {
            m_bIsNeedtorepaint = true;
            m_ContainerForm.repaint();
         }

         else
        repaint();
        

     }


     /**
      * Stops the running scroller by clearing its flag and replaces it with a fresh one whose
      * counter is 0, so paint stops shifting text at once.
      */
     void SetHScrollInfo()

     {m_INeedScrolling = false;
         TextHScrollerObj.m_IsRun = false;
         TextHScrollerObj = new TextHScroller(this);

        if(TextHScrollerObj != null)
        {
                // Width left for text. For example, a 240-pixel list with bullets and a scroll bar
                // gives 240-8-8-10 = 214.
                int iRealWidth = m_iListWidth - 3 - m_ipad;
		 		
				if(m_DrawBullet)
					iRealWidth = iRealWidth - m_iBulletWidth - m_ipad;
		 
				if(m_DrawScroll)
					iRealWidth -= m_iVScrollWidth; 


                if(m_bIsArabic)
                {
                   // Checks only the visible window. strItemOfLargeWidth is not cleared here, so
                   // it keeps the widest string seen since the last UpdateList.
                   for(int i = m_StartIndex; i < m_ListLen+ m_StartIndex  ; i++)
                       {
                         if(m_F.stringWidth( m_arrShappedData[i]) > iRealWidth )
                         {
                             m_INeedScrolling = true;
                         }

                       if(m_F.stringWidth( strItemOfLargeWidth) < m_F.stringWidth( m_arrShappedData[i]))
                       {
                           strItemOfLargeWidth =  m_arrShappedData[i];
                                                        }
                       }
                }
                else
                {
                    for(int i = m_StartIndex; i < m_ListLen + m_StartIndex  ; i++)
                       {
                         if(m_F.stringWidth( m_arrHistory[i]) > iRealWidth )
                         {
                             m_INeedScrolling = true;
                         }

                         if(m_F.stringWidth( strItemOfLargeWidth) < m_F.stringWidth( m_arrHistory[i]))
                         {
                             strItemOfLargeWidth =  m_arrHistory[i];
                                                        }

                       }

                }
                // Stays empty when every checked item is empty; in that case m_iMaxScrollCount is
                // left unchanged and no thread starts.
                if(  strItemOfLargeWidth.length() > 0)
                {
                    iWidthOfLargeItem = m_F.stringWidth( strItemOfLargeWidth);
                    // Steps needed to show the widest item, plus 2 spare: a 260-pixel item in 214
                    // pixels gives 46/5+2 = 11.
                    TextHScrollerObj.m_iMaxScrollCount = (iWidthOfLargeItem - (iRealWidth )         ) /  m_iXScrollStep + 2;
                if(m_INeedScrolling)
                {
                    // The thread runs only when some visible item is wider than the text area.
                    TextHScrollerObj.m_IsRun = true;
                new Thread(TextHScrollerObj).start();
                }
               else
                {
                   
                  
                    TextHScrollerObj.m_IsRun = false;
                }
                }
        }
     }




/**
 * Sizes the thumb in proportion to rows per page over total items, and does so only once iHeight
 * is known.
 */
void SetVScrollInfo()
{
	if(iHeight> 0)
	{
        // For example, iHeight 100 and a 13-pixel font give 100/16 = 6 rows.
        m_ElementsPerListNum = iHeight/ (m_F.getHeight() + 3);

        
	// A bar is shown only when there are more items than fit on screen and more than the window
	// holds. Requiring m_ListLen below the array length also keeps m_VScrollSteps above 0.
	if(m_ElementsPerListNum <   m_arrHistory.length && m_ListLen < m_arrHistory.length)
	{
		// Track between the two 10-pixel arrow boxes, less 4 pixels for borders: an iHeight of 100
		// gives 76.
		int iScrollBarHeight = iHeight - 4  - 10 - 10;
		m_DrawScroll = true;
		int m_VScrollSteps = m_arrHistory.length  - m_ListLen;
		
		int elementsPerList = m_ElementsPerListNum;
		int totalItems=m_arrHistory.length;
		
		// The products are integer arithmetic. For example, 6*76/20 = 22 for 20 items; with 14
		// steps the step size is 54*1000/14 = 3857.
		double m_dVSHeight = (elementsPerList*iScrollBarHeight)/totalItems;
		m_VSHeight = (int)m_dVSHeight;
		 m_VSStepSize = ((iScrollBarHeight -m_VSHeight) * 1000) / (m_VScrollSteps );

		// When a step would be under one pixel, the thumb is forced to 5 pixels and the step is
		// recomputed. For example, 100 items give 765, then 71*1000/94 = 755.
		if(m_VSStepSize < 1000)
		{
			m_VSHeight = 5;
			m_VSStepSize = ((iScrollBarHeight -m_VSHeight) * 1000) / (m_VScrollSteps );
		}
	}
	else
	{
		m_DrawScroll = false;
		m_VSHeight = 0;
		m_VScrollCounter = 0;
	}
	}
}
/**
 * In Arabic mode, builds one m_arrShappedData entry for every history item, not just the window,
 * using ArabicUtils.ArabicString after removing any 0x640 characters. paint and SetHScrollInfo
 * read these entries instead of m_arrHistory. It also refreshes m_ElementsPerListNum. In
 * left-to-right mode it does nothing.
 */
void   FormatData()
{
  if(m_bIsArabic)
  {
      m_ElementsPerListNum = iHeight/ (m_F.getHeight() + 3);

   
     m_arrShappedData = new String[m_arrHistory.length];


    for(int i = 0 ; i < m_arrShappedData.length; i++)
    {
                            String strMyData = m_arrHistory[i];
                            // strip tatweel characters before shaping
                            if(strMyData.indexOf("" + (char)0x640) != -1)
                            {
                                 String strDataCpy = "";
                                 for(int k = 0 ; k < strMyData.length(); k++)
                                 {
                                    {
                                            if(strMyData.charAt(k) != (char)0x640)
                                             strDataCpy += strMyData.charAt(k);
                                    }
                                 }
                                 strMyData = strDataCpy;
                            }

                            String strShapeString = ArabicUtils.ArabicString(strMyData);
        
                            m_arrShappedData[i] = strShapeString;

  }
  }


}
/**
 * An in-range id sets the focus and repaints. A negative id sets the focus without a repaint and
 * highlights no row. An id at or past the array length is ignored.
 */
public void SetFocusItem(int iID)
{
    if( iID >= 0 && iID < m_arrHistory.length)
    {
        m_iFocusID = iID;
        if(m_ContainerForm != null)
      {
         m_bIsNeedtorepaint = true;
         m_ContainerForm.repaint();
      }
         else
          repaint();
    }

    if(iID < 0)
    {
       m_iFocusID = iID;
    }

}

public void SetBGColor(int RGB)
{
    m_BGColor = RGB;
}

public void SetHLColor(int RGB)
{
	m_HLColor = RGB;
}
public void SetDrawBullets(boolean bDrawBullets)
{
    m_DrawBullet = bDrawBullets;
}
public void SetScrollSymbol(boolean bScrollDirection)
{
   
}
public void ResetScrollSymbol()
{
   
}


public void FocusIsGained()
{
}


/**
 * Draws the track, two arrow boxes and the thumb, at x = 1 in Arabic mode and at w-13 otherwise.
 * When the first row is at the top, the thumb counters are reset to 0.
 */
void DrawVScroll(Graphics graphics,int w,int h)
{
	if(m_StartIndex == 0)
	{
		m_VScrollCounter = 0;
		 m_VSStep = 0;
	}
if(m_bIsArabic)
{
	int ihScrollHeight = h-3;
     graphics.setColor(0x000000);

     graphics.drawRect(1,0,m_iVScrollWidth,ihScrollHeight);
      graphics.setColor(0xDCDCDC);
     graphics.fillRect(1,0,m_iVScrollWidth,ihScrollHeight);
      graphics.setColor(0x000000);

	  graphics.drawRect(1,0,10,10);
      graphics.setColor(0x483D8B);
      graphics.fillRect(1,0,10,10);
      graphics.setColor(0x000000);
      graphics.drawRect(1,ihScrollHeight-10,10,10);
      graphics.setColor(0x483D8B);
	  graphics.fillRect(1,ihScrollHeight-10,10,10);
	  

    graphics.setColor(0XF0F8FF);

   graphics.drawLine( 5,3,3,7);
      graphics.drawLine( 5,3,7,7);
       graphics.drawLine( 5,2,2,7);
      graphics.drawLine( 5,2,7,7);

      graphics.drawLine( 3,ihScrollHeight-7 ,5,ihScrollHeight-2 );
      graphics.drawLine( 5,ihScrollHeight-2,7,ihScrollHeight-7 );

     graphics.drawLine( 2,ihScrollHeight-7,5,ihScrollHeight-2 );
      graphics.drawLine( 5,ihScrollHeight-2,7,ihScrollHeight-7 );
      
      graphics.setColor(0x000000);

       // At the last start position the thumb is placed just above the bottom arrow box instead of
       // being computed from the step size.
       if( m_VScrollCounter ==  (m_arrHistory.length - m_ListLen))
       {
           graphics.drawRect(2,ihScrollHeight - 10 - m_VSHeight - 1      ,8,m_VSHeight);
		   graphics.setColor(0xC0C0C0);
		   graphics.fillRect(2,ihScrollHeight - 10 - m_VSHeight - 1     ,8,m_VSHeight);
           graphics.setColor(0x000000);
       }
       else
       {
			// Thumb y comes from the step in thousandths: counter 3 and step 3857 give 11 pixels,
			// so the thumb is drawn at y 22.
			int VSY = (m_VScrollCounter * m_VSStepSize  ) / 1000;
			graphics.drawRect(2,VSY + 10+1 ,8,m_VSHeight);
			graphics.setColor(0xC0C0C0);
			graphics.fillRect(2,VSY + 10+1 ,8,m_VSHeight);
			graphics.setColor(0x000000);
       }
}
else
{
	//Draw Vscroll
	int ihScrollHeight = h-3;
      graphics.setColor(0x000000);

      graphics.drawRect(w-13,0,m_iVScrollWidth,ihScrollHeight);
       graphics.setColor(0XDCDCDC);
      graphics.fillRect(w-13,0,m_iVScrollWidth,ihScrollHeight);
       graphics.setColor(0x000000);

	  graphics.drawRect(w-13,0,10,10);
       graphics.setColor(0x483D8B);
       graphics.fillRect(w-13,0,10,10);
       graphics.setColor(0x000000);
       graphics.drawRect(w-13,ihScrollHeight-10,10,10);
       graphics.setColor(0x483D8B);
	  graphics.fillRect(w-13,ihScrollHeight-10,10,10);
	  

    graphics.setColor(0XF0F8FF);

   graphics.drawLine(w-5-4,3,w-3-4,7);
      graphics.drawLine(w-5-4,3,w-7-4,7);
       graphics.drawLine(w-5-4,2,w-2-4,7);
      graphics.drawLine(w-5-4,2,w-7-4,7);

      graphics.drawLine(w-4-3,ihScrollHeight-7,w-4-5,ihScrollHeight-2);
      graphics.drawLine(w-4-5,ihScrollHeight-2,w-4-7,ihScrollHeight-7);

      graphics.drawLine(w-4-2,ihScrollHeight-7,w-4-5,ihScrollHeight-2);
      graphics.drawLine(w-4-5,ihScrollHeight-2,w-4-7,ihScrollHeight-7);
      
      graphics.setColor(0x000000);

       if( m_VScrollCounter ==  (m_arrHistory.length - m_ListLen))
       {
           graphics.drawRect(w-12,ihScrollHeight - 10 - m_VSHeight - 1      ,8,m_VSHeight);
		   graphics.setColor(0xC0C0C0);
		   graphics.fillRect(w-12,ihScrollHeight - 10 - m_VSHeight - 1     ,8,m_VSHeight);
           graphics.setColor(0x000000);
       }
       else
       {
        	// Same thumb position as in the Arabic branch; only the x position differs.
        	int VSY = (m_VScrollCounter * m_VSStepSize  ) / 1000;
			graphics.drawRect(w-12,VSY + 10+1 ,8,m_VSHeight);
			graphics.setColor(0xC0C0C0);
			graphics.fillRect(w-12,VSY + 10+1 ,8,m_VSHeight);
			graphics.setColor(0x000000);
       }


}

}

public void DoHScrollRight()
{

}

 

  public void DoHScrollLeft()
{

}

/**
 * Forwards to traverse and returns its result, which is always false.
 */
public  boolean SetTraverser(int iDir)
{
       return traverse(iDir,0,0,null);




    

}
public void SetKeyAction(MobmeForm ContainerForm)
    {
    }
	/**
	 * Moves the window one row for Canvas.DOWN or Canvas.UP and returns false for every direction.
	 * When the window is at the top, it first recomputes the formatting and both scroll infos, so
	 * the current iHeight and data are used.
	 */
	protected boolean traverse( int dir, int viewportWidth, int viewportHeight, int[] visRect_inout)
	{

	if(m_StartIndex ==  0)
	{
		m_VScrollCounter = 0;
		m_VSStep = 0;
		FormatData();
         SetVScrollInfo();
         SetHScrollInfo();
    }
		switch (dir) {

			case Canvas.DOWN:
			// DOWN stops once the last item is inside the window; for example, with 20 items and 6
			// rows, start 14 is the limit.
			if (m_StartIndex + m_ListLen >= m_arrHistory.length)
				break; // the last page is shown already
			m_VScrollCounter++;
			m_VSStep++;
			m_StartIndex++;
			// The scroller is restarted from 0 for the new window.
			SetHScrollInfo();
				// m_VSStep and the thumb counter reset to 0 if m_VSStep passes the number of
				// scroll positions.
				if ( m_VSStep >  (m_arrHistory.length - m_ListLen))
				{
					 m_VScrollCounter = 0;
					 m_VSStep = 0;
				}
				if(m_ContainerForm != null)
				{
					m_bIsNeedtorepaint = true;
					m_ContainerForm.repaint();
				}	

				else
						repaint();
					break;


			case Canvas.UP:
				if (m_StartIndex == 0)
					break; // the first item is shown already
				m_VScrollCounter--;
				m_VSStep--;
				m_StartIndex--;
				SetHScrollInfo();
				// Going below 0 resets both thumb counters.
				if(m_VSStep  < 0)
				{
					 m_VScrollCounter = 0;
					 m_VSStep = 0;
				}
				if(m_ContainerForm != null)
				{
					m_bIsNeedtorepaint = true;
					m_ContainerForm.repaint();
				}

              else
			repaint();
			break;
			
			
			default:
			}

	return false;

	}
/**
 * Same as SetTraverser, but the result is dropped.
 */
public void ScrollList(int iDir)
    {
        traverse(iDir,0,0,null);
	}


protected void traverseOut()
{
}



protected void keyPressed(int keyCode)
{
}


}
