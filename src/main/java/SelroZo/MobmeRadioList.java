/*
 * Draws a titled list of strings as radio buttons. Up and down move a highlight row, and FIRE
 * makes the highlighted row the selected one, fills its circle and tells m_ActListener. Create
 * must run before the item is laid out or painted, because the sizes and painting read the list it
 * stores. The highlight (m_iPos) and the selection (m_iSelPos) are kept apart, and -1 means none.
 */
package SelroZo;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MobmeRadioList extends CustomComponent {

    public MobmeRadioList(String Title,
                       Displayable parent,Display display,
            	       Font f,boolean bIsArabic) {
    	m_Parent 	= parent;
   		m_Display	= display;
   		    	
    	m_bIsArabic = bIsArabic;
    	m_F 		= f;
    	m_iPos   	= -1;
    	m_iSelPos	= -1;
    	
    	m_strList	= null;
    	
    	m_Title		= Title;
    	// Arabic text is converted once here and once in Create, so painting draws the stored
    	// strings as they are.
    	if(m_bIsArabic) {
    		m_Title = ArabicUtils.ArabicString(m_Title);
    	}
    }
    
    public void Create(String[] strList) {
    	
    	// The array is kept, not copied, and in Arabic mode its entries are replaced in place, so
    	// the caller's array changes too.
    	m_strList = strList;
    	
    	for(int i=0;i<m_strList.length;i++) {
    		if(m_bIsArabic) {
    			m_strList[i] = ArabicUtils.ArabicString(m_strList[i]);
    		}
    	}   	
    	// An empty list leaves no highlight, and any earlier selection is cleared in every case.
    	if(m_strList.length>0)
    		m_iPos = 0;
    	else
    		m_iPos = -1;
    	
    	m_iSelPos = -1;
    	
    	rePaint();
    }
    
    public interface MobmeRadioSelChangeListener {
    	public void OnSelChange(int iSelPos);
    }
    
    MobmeRadioSelChangeListener m_ActListener = null;
    
    //Member variables

    Displayable	m_Parent		= null;
    Display		m_Display		= null;
    boolean		m_bIsArabic		= false;
    boolean		m_bIsTraversedOut=true;
    Font		m_F;
    String		m_strList[];
    String		m_Title;
    int			m_iPos;
    int			m_iSelPos;
    
    //Up/down move the highlight inside the list; leaving the list at either end
    //or with left/right hands focus back to the form.
    protected boolean traverse(int dir, int viewportWidth,int viewportHeight, int[] visRect_inout) {
    	
        switch (dir) {
	     case Canvas.UP:
	         // At the top, or with no highlight, up leaves the item.
	         if(m_iPos <= 0)
	        	 return false;
	         m_iPos--;
	         rePaint();
	         return true;
	     case Canvas.LEFT:
         	 return false;
	     case Canvas.RIGHT:
	          return false;
         case Canvas.DOWN:
         	 // For an empty list, length-1 is -1, the same as the empty highlight, so down leaves
         	 // too.
         	 if(m_iPos == m_strList.length-1)
            	  return false;
              m_iPos++;
              rePaint();
              return true;
         }
         return true;
     }
     

     protected void traverseOut() {
                m_bIsTraversedOut = true;
     }

    //Sizes are computed from the font height: one row per entry plus a title row.
    protected int getMinContentWidth() {
    	return m_Parent.getWidth();
    }
    protected int getMinContentHeight() {
    	// Example: three entries, a 12-pixel font and a title give 3*16 + 16 = 64.
    	return m_strList.length* (m_F.getHeight()+4) + ((m_Title==null || m_Title.length() <=0) ? 0:m_F.getHeight()+4);
    }
    protected int getPrefContentWidth(int iHeight) {
    	return m_Parent.getWidth();
    }
    protected int getPrefContentHeight(int iWidth) {
    	return m_strList.length* (m_F.getHeight()+4) + ((m_Title==null || m_Title.length() <=0) ? 0:m_F.getHeight()+4);
    }
    
    //Paints the background and frame, then the list in the reading direction.
    protected void paint(Graphics graphics, int w, int h) {    	
    	int oldC = graphics.getColor();
        graphics.setColor(0xffffff);
        graphics.fillRect(0,0,w,h);
        graphics.setColor(0);
        graphics.drawRect(1,1,w - 5,h-2);
        if(m_bIsArabic)
        	paintRTL(graphics,w,h);
        else
        	paintLTR(graphics,w,h);
        graphics.setColor(oldC);
    }
    
    protected void paintRTL(Graphics graphics, int w, int h) {
    	paintList(graphics, w, h, true);
    }
    
    protected void paintLTR(Graphics graphics, int w, int h) {
    	paintList(graphics, w, h, false);
    }
    
    //Lays the title, the circles and the entries out from the right edge when bRTL
    //is set, from the left otherwise; ix is where the entries' text starts.
    private void paintList(Graphics graphics, int w, int h, boolean bRTL) {
    	
    	int    iAnchor	= Graphics.TOP | (bRTL ? Graphics.RIGHT : Graphics.LEFT);
    	
    	if(m_Title != null && m_Title.length() > 0) 
    		graphics.drawString(m_Title, bRTL ? w-5 : 5, 2,
                iAnchor);
    	
    	// Rows start one row height down, below the title row.
    	int    ih		= m_F.getHeight() + 4;
    	
    	// ix is the text anchor. In RTL it is measured in from the right edge; otherwise it sits
    	// past the circle on the left.
    	int    ix	= bRTL ? w-5-m_F.getHeight() - 2 : 5+m_F.getHeight() + 2,
    		   iy	= ih;
    	
    	boolean bIsFocused = true;
    	
    	// The highlight shows only while the parent MobmeForm has this item focused; any other
    	// kind of parent counts as focused.
    	if(m_Parent instanceof MobmeForm) {
    		MobmeForm p = (MobmeForm)m_Parent;
    		if(p.GetFocusedItem() == this)
    			bIsFocused = true;
    		else
    			bIsFocused = false;
    	}	
    	
    	for(int i=0;i<m_strList.length;i++) {
    		
    		if(i == m_iPos && bIsFocused) {
    			graphics.setColor(0xff);
    			graphics.fillRect(1,iy,w-2,ih);
    			graphics.setColor(0xffffff);	        	   
    		}
    		else
    			graphics.setColor(0x000000);	

    		// In RTL the circle starts just right of the text's right anchor; in LTR it ends just
    		// before the text.
    		drawRadioCircles(graphics, bRTL ? ix+2 : ix-m_F.getHeight()+2, iy+2, i);
    		graphics.drawString(m_strList[i], ix, iy+2,
                        iAnchor);
    		
    		iy += ih;
    	}
    	
    }
    
    protected void drawRadioCircles(Graphics graphics, int x, int y, int iPos) {
    	// With a 12-pixel font the ring is 8 pixels wide, and a selected row gets a 4-pixel dot
    	// inset by 2.
    	int cirhw = m_F.getHeight() - 4;
    	
    	graphics.drawArc(x, y+2, cirhw, cirhw, 0, 360);
    	if(	iPos==m_iSelPos)
    		graphics.fillArc(x+2, y+4, cirhw-4, cirhw-4, 0, 360);
		
    }
    
    public int GetSelPos() {
    	return m_iSelPos;
    }
    
    /**
     * Sets the selection without repainting or calling the listener.
     */
    public void SetSelPos(int iSelPos) {
    	m_iSelPos = iSelPos;
    }
    
	protected void keyPressed(int keyCode) {

        int keyAction = getGameAction(keyCode);

        if(keyCode > Canvas.KEY_NUM0 && keyCode < Canvas.KEY_NUM9  || keyCode == Canvas.KEY_POUND || keyCode == Canvas.KEY_STAR)
        	keyAction = keyCode;
        
        // Selecting copies the highlight, so with an empty list the selection becomes -1.
        if(keyAction == Canvas.FIRE) {
        	m_iSelPos = m_iPos;
        	if(m_ActListener != null)
           		m_ActListener.OnSelChange(m_iSelPos);
        	rePaint();
        }
        
    }    
}
