/*
 * Draws a check box with a text label, sized to the default font's height and toggled by the fire
 * key or a tap on the box. When Arabic is set, the box sits at the right edge with the label to
 * its left; otherwise it sits at the left edge with the label after it. Paint and pointerPressed
 * use the same geometry, so the tap target matches the drawn box, and IsChecked and Check read and
 * set the state from outside.
 */
package SelroZo;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MobmeCheckBox extends CustomComponent
{
	
	String		m_strLabel = "";
	
	Displayable m_Parent = null;
	Display  m_Display = null;
	
	boolean		m_bIsArabic = false;
	boolean		m_bIsChecked = false;
	
	Font		m_F = null;

	public MobmeCheckBox(String Label,
						 Displayable parent,Display display,boolean bIsArabic	)
	{
		
		m_strLabel =Label;
		
		m_Parent = parent;
		m_Display = display;
		
		m_bIsArabic = bIsArabic;
		
		if(m_bIsArabic)
		{
			m_strLabel = ArabicUtils.ArabicString(m_strLabel);
		}
		
		m_F= Font.getDefaultFont();
	}


	
	
	public boolean IsChecked()
	{
		return m_bIsChecked;
	}
	
	public void Check(boolean bIsChecked)
	{
		this.m_bIsChecked = bIsChecked;
	}
	
	protected int getMinContentWidth() 
	{
		return m_Parent.getWidth();
	}
	
	protected int getMinContentHeight() 
	{
		// This adds one pixel of margin above and below the font height, and paintCheck takes this
		// minus 2 as the box side.
		return m_F.getHeight() + 2;
	}
	
	protected int getPrefContentWidth(int i) 
	{
		return m_Parent.getWidth();
	}
	
	protected int getPrefContentHeight(int i) 
	{
		return m_F.getHeight() + 2;
	}
	
	
	protected void paint(Graphics gr, int w, int h) 
	{
		int oldC = gr.getColor();
		
		gr.setColor(0xffffff);
		gr.fillRect(0, 0, w, h);
		
		gr.setColor(0);

		if(this.m_bIsArabic)
		{
			paintRTL(gr, w, h);
		}
		else
		{
			paintLTR(gr, w, h);
		}
		
		gr.setColor(oldC);
														
	}
	
	
	protected void paintCheck(Graphics gr,int x)
	{
		// The box is square with a side equal to the font height. With a 14-pixel font it spans y
		// 1 to 15, with a 2-pixel black border around a white interior.
		int h = this.getMinContentHeight() -2;
		int w = h;
		
		int y = 1;
		
		gr.setColor(0);
		gr.fillRect(x, y, w, h);
		
		gr.setColor(0xffffff);
		gr.fillRect(x+2, y+2, w-4, h-4);
		
		gr.setColor(0);
		
		if(m_bIsChecked == true)
		{
			gr.drawLine(x+5, y + h/2, x + w/3, y + h -5);
			gr.drawLine(x+w/3, y + h -5, x + w -7, y + 5);
			
			
		}
		
	}
	

	protected void paintRTL(Graphics gr, int w, int h)
	{
		paintCheck(gr,w-h-2);
		gr.drawString(m_strLabel,w-h-4,0,Graphics.TOP|Graphics.RIGHT);
	}
	
	
	protected void paintLTR(Graphics gr, int w, int h)
	{
		paintCheck(gr,2);
		gr.drawString(m_strLabel,h+4,h/2,Graphics.BASELINE|Graphics.LEFT);
	}
	
	protected void keyPressed(int keyCode) 
	{
		super.keyPressed(keyCode);
		
		int keyAction = getGameAction(keyCode);
		
		// Keypad digits, pound and star replace the game action with their own key code, which
		// never equals FIRE. So a digit that a device maps to FIRE does not toggle the box.
		if( (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) 
				|| keyCode==Canvas.KEY_POUND || keyCode==Canvas.KEY_STAR)
			keyAction = keyCode;

		if(keyAction==Canvas.FIRE)
		{
			m_bIsChecked = !m_bIsChecked;
			rePaint();
		}

	}

	protected void pointerPressed(int x, int y) 
	{
		super.pointerPressed(x, y);
		
		int w = getMinContentWidth();
		int h = getMinContentHeight();
		
		if(m_bIsArabic)
		{
			// Only taps strictly inside the box's span count. The state flips here and shows on
			// the next repaint.
			if(x > w - h - 2 && x < w -2 
				&& y > 1 && y < h-1)
			{
				m_bIsChecked = !m_bIsChecked;
			}
		}
		else
		{
			if(x > 2 && x < h + 2 
				&& y > 1 && y < h-1)
			{
				m_bIsChecked = !m_bIsChecked;
			}
		}
		
	}

	protected void pointerReleased(int x, int y) 
	{
		
	}

	public void FocusIsGained() 
	{
		
	}
	
	

}
