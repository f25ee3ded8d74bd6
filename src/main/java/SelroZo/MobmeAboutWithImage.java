/*
 * Shows an about screen: a centred heading, an image at the left edge and four more centred lines,
 * in black on white over the parent screen's whole area. The constructor does the preparation
 * once: it shapes each line for Arabic when asked, loads the image and sets the parent's title.
 * Paint then only draws, and both text directions go through paintRTL.
 */
package SelroZo;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MobmeAboutWithImage extends CustomComponent 
{
	
	String	 m_strTitle = "";
	
	Displayable m_Parent = null;
	Display     m_Display = null;
	
	boolean		m_bIsArabic = false;
	String[]    m_strAboutArr;
	
	Image       m_AboutImg = null;
	

	public MobmeAboutWithImage(	String Title,String[] strAboutArr,String imgFileName,
					Displayable parent,Display display,boolean bIsArabic)
	{
		
		m_strTitle =Title;
		m_strAboutArr = strAboutArr;
		
		m_Parent = parent;
		m_Display = display;
		
		m_bIsArabic = bIsArabic;
		
		if(m_bIsArabic)
		{
			m_strTitle  = m_strTitle;
			
			// The caller's array elements are replaced in place, so paint later draws the shaped
			// strings.
			for(int i = 0;i<m_strAboutArr.length;i++)
			{
				m_strAboutArr[i] = ArabicUtils.ArabicString(m_strAboutArr[i]);
			}
		}
		
		
		try {
			m_AboutImg = Image.createImage(imgFileName);
			}
		catch (IOException ex) {
			ex.printStackTrace();
			m_AboutImg = null;
			}
		
		m_Parent.setTitle(m_strTitle);
		
	}

	

	/**
	 * All four size methods return the parent's size, so the component asks for the full screen.
	 */
	protected int getMinContentWidth() 
	{
		return m_Parent.getWidth();
	}
	
	protected int getMinContentHeight() 
	{
		return m_Parent.getHeight();
	}
	
	protected int getPrefContentWidth(int i) 
	{
		return m_Parent.getWidth();
	}
	
	protected int getPrefContentHeight(int i) 
	{
		return m_Parent.getHeight();
	}
	
	
	protected void paint(Graphics graphics, int w, int h) 
	{
		// Colour and font are saved here and restored at the end because paintRTL changes both on
		// the shared Graphics.
		int oldC = graphics.getColor();
		
		graphics.setColor(0xffffff);
		graphics.fillRect(0, 0, w, h);

		graphics.setColor(0);
		
		Font f = graphics.getFont();

		if(this.m_bIsArabic)
		{
			paintRTL(graphics, w, h);
		}
		else
		{
			paintLTR(graphics, w, h);
		}
		
		graphics.setColor(oldC);
		graphics.setFont(f);
														
	}
	
	protected void paintRTL(Graphics graphics, int w, int h)
	{
		// With fewer than five lines nothing is drawn, not even the heading.
		if(m_strAboutArr==null || m_strAboutArr.length < 5)
			return;
		
		int iy = 10;
		
		Font f = Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_BOLD,Font.SIZE_MEDIUM);
		graphics.setFont(f);
		graphics.drawString(m_strAboutArr[0],w/2,iy,
						   Graphics.TOP|Graphics.HCENTER);
		
		// Each line moves down by its font's height plus 4 pixels. With a medium font 18 pixels
		// high, the second line starts at 10 + 18 + 4 = 32.
		iy+= f.getHeight() + 4;
		
		if(m_AboutImg!=null)
		graphics.drawImage(m_AboutImg, 1, iy, 0);
		
		f = Font.getFont(	Font.FACE_MONOSPACE,Font.STYLE_BOLD,
							Font.SIZE_SMALL);
		graphics.setFont(f);
		graphics.drawString(m_strAboutArr[1],w/2,iy,
						   Graphics.TOP|Graphics.HCENTER);
		
		iy+= f.getHeight() + 4;
		
		f = Font.getFont(	Font.FACE_MONOSPACE,Font.STYLE_BOLD,
				Font.SIZE_SMALL);
		graphics.setFont(f);
		graphics.drawString(m_strAboutArr[2],w/2,iy,
					   		Graphics.TOP|Graphics.HCENTER);
		
		iy+= f.getHeight() + 4;
		
		f = Font.getFont(	Font.FACE_MONOSPACE,Font.STYLE_PLAIN,
							Font.SIZE_SMALL);
		graphics.setFont(f);
		graphics.drawString(m_strAboutArr[3],w/2,iy,
							Graphics.TOP|Graphics.HCENTER);
		
		iy+= f.getHeight() + 4;
		
		f = Font.getFont(	Font.FACE_MONOSPACE,Font.STYLE_PLAIN,
				 			Font.SIZE_SMALL);
		graphics.setFont(f);
		graphics.drawString(m_strAboutArr[4],w/2,iy,
							Graphics.TOP|Graphics.HCENTER);
		
		iy+= f.getHeight() + 4;
	}

	
	
	// The text is centred and the image sits at the left edge in either direction,
	// so left-to-right lays the screen out as paintRTL does.
	protected void paintLTR(Graphics graphics, int w, int h)
	{
		paintRTL(graphics, w, h);
	}
}
