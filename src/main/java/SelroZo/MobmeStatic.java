/*
 * Shows one non-focusable line of text, aligned right and converted by ArabicUtils in Arabic mode,
 * and aligned left otherwise. The text is drawn by paint, so setLabel stores it itself and empties
 * the item's own label.
 */
package SelroZo;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MobmeStatic extends CustomComponent {
    public MobmeStatic(String label, Displayable parent, Display display,Font f, boolean bIsArabic) {
    	// Only a MobmeForm parent is told to skip this item when moving focus.
    	if(parent instanceof MobmeForm) {
    		MobmeForm frm = (MobmeForm)parent;
    		frm.DisableFocus(this);
    	}
    	
    	m_strLabel	= label;
    	m_Parent	= parent;
   		m_Display	= display;
    	m_bIsArabic = bIsArabic;
    	m_F 		= f;
    }
    
    String	 			m_strLabel = "";

    Displayable 	 	m_Parent = null;
    Display				m_Display = null;
    boolean				m_bIsArabic = false;
    Font				m_F;    

    //Sizes are fixed: the parent's width and one line of the font.
    protected int getMinContentWidth() {
    	return m_Parent.getWidth();
    }
    protected int getMinContentHeight() {
    	return m_F.getHeight() + 2;
    }
    protected int getPrefContentWidth(int iHight) {
    	return m_Parent.getWidth();
    }
    protected int getPrefContentHeight(int iWidth) {
    	return m_F.getHeight() + 2;
    }
    
    //Clears the area and draws the label aligned to the reading direction.
    protected void paint(Graphics graphics, int w, int h) {
    	int oldC = graphics.getColor();
        graphics.setColor(0xffffff);
        graphics.fillRect(0,0,w,h);
        // The old colour is restored before drawing, so the text uses the caller's colour.
        graphics.setColor(oldC);
    	
    	if(m_strLabel == "")
            return;
        
    	if(m_bIsArabic)
    		graphics.drawString(ArabicUtils.ArabicString(m_strLabel), w-5, 1,
	                Graphics.TOP | Graphics.RIGHT);
    	else
    		graphics.drawString(m_strLabel, 0, 0,
	                Graphics.TOP | Graphics.LEFT);
    }
    public void setLabel(String Label) {
    	// The base item's label is emptied; the text lives only in m_strLabel and is drawn by
    	// paint.
    	super.setLabel("");
    	m_strLabel = Label;
    	rePaint();
    }

}
