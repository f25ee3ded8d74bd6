package SelroZo;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MobmeGridControl extends CustomComponent
{

    Displayable m_Parent= null;
    Display m_Display = null;
    boolean m_bIsArabic = false;
    boolean m_bIsFirstTime = true;
    Font m_F;

    MobmeGridActionListener m_ActListener = null;
    
    int m_iPos;
    int m_nRows;
    int m_nCols;
    int m_nFixedRows;
    int m_nFixedCols;
    int m_nRowHight;

    int m_nColsWidths[];
    int m_nColsAlighnment[];

    String m_TextMatrix[][];
    int m_nScrollX;
    int m_nScrollY;
    

    public MobmeGridControl(Displayable parent, Display display, Font f, boolean bIsArabic)
    {
        m_Parent = parent;
        m_Display = display;
        m_bIsArabic = bIsArabic;
        m_F = f;
        m_iPos = -1;
        m_nScrollX = 0;
        m_nScrollY = 0;
    }

    public boolean Create(int nRows, int nCols, int nFixedRows, int nFixedCols, String  FixedRows[][], String  FixedCols[][])
    {

        m_nRows = nRows;
        m_nCols = nCols;
        m_nFixedRows = nFixedRows;
        m_nFixedCols = 0;
        m_nRowHight = m_F.getHeight() + 4;

        m_nColsWidths = new int[m_nFixedCols + m_nCols];
        m_nColsAlighnment = new int[m_nFixedCols + m_nCols];
        m_TextMatrix = new String[m_nFixedRows + m_nRows][m_nFixedCols + m_nCols];

        for(int i=0 ; i<m_nFixedRows   ; i++)
            for(int j=0 ; j<m_nCols; j++)
                if(m_bIsArabic)
                {
                    m_TextMatrix[i][j] = ArabicUtils.ArabicString(FixedRows[i][j]);
                }
                else
                    m_TextMatrix[i][j] = FixedRows[i][j];

        for(int i=0 ; i<m_nRows   ; i++)
            for(int j=0 ; j<m_nFixedCols; j++)
                if(m_bIsArabic)
                    m_TextMatrix[i][j] = ArabicUtils.ArabicString(FixedCols[i][j]);
                else
                    m_TextMatrix[i][j] = FixedCols[i][j];

        AutoLayout();
        m_iPos = 0;
        return true;
    }

    public void SetColAutoNum(int iColIndex, int iStartNo)
    {
        if(iColIndex >=0 && iColIndex <= m_nColsWidths.length)
            for(int i=0 ; i<m_nRows ; i++)
            {
                m_TextMatrix[i + m_nFixedRows][iColIndex] = Integer.toString(iStartNo);
                iStartNo++;
            }
    }
    public void SetColAlignment(int iColIndex, int iAlignment)
    {
        if(iColIndex >=0 && iColIndex <= m_nColsWidths.length)
            m_nColsAlighnment[iColIndex] = iAlignment;
    }

    public void SetCellText(int nRow, int nCol, String stCell)
    {
        if(nRow<0 || nRow > m_nRows)
            return;
        if(nCol<0 || nCol > m_nCols)
            return;
        nRow += m_nFixedRows;
        nCol += m_nFixedCols;
        if(m_bIsArabic)
            m_TextMatrix[nRow][nCol] = ArabicUtils.ArabicString(stCell);
        else
            m_TextMatrix[nRow][nCol] = new String(stCell);
    }

    public void SetFixedCellText(int nRow, int nCol, String stCell)
    {
        if(nRow<0 || nRow > m_nFixedRows)
            return;
        if(nCol<0 || nCol > m_nFixedCols)
            return;
        
        if(m_bIsArabic)
            m_TextMatrix[nRow][nCol] = ArabicUtils.ArabicString(stCell);
        else
            m_TextMatrix[nRow][nCol] = stCell;
    }

    public void setActionListener(MobmeGridActionListener ActListener)
    {
        m_ActListener = ActListener;
    }

    public void SetColWidthPixels(int iColIndex, int iColWidth)
    {
        if(iColIndex >=0 && iColIndex <= m_nColsWidths.length)
            m_nColsWidths[iColIndex] = iColWidth;

    }
    public void SetColWidthPercent(int iColIndex, int iColWidthPercent)
    {
        if(iColIndex >=0 && iColIndex <= m_nColsWidths.length)
        {
            m_nColsWidths[iColIndex] = (iColWidthPercent * m_Parent.getWidth()) / 100;
        }
    }

    public void AutoLayout()
    {

        int iColWidth = m_Parent.getWidth() / m_nColsWidths.length;
        for(int i=0 ; i<m_nColsWidths.length ; i++)
        {
            m_nColsWidths[i] = iColWidth;
            m_nColsAlighnment[i] = Graphics.TOP | Graphics.LEFT;
        }
    }

    protected int getMinContentWidth()
    {
        return m_Parent.getWidth();
    }

    protected int getMinContentHeight()
    {
        return (m_Parent.getHeight() / m_nRowHight) * m_nRowHight;
    }

    protected int getPrefContentWidth(int iHeight)
    {
        return m_Parent.getWidth();
    }

    protected int getPrefContentHeight(int iWidth)
    {
        return (m_Parent.getHeight() / m_nRowHight) * m_nRowHight;
    }

    protected void paint(Graphics graphics, int w, int h)
    {
        if(m_bIsArabic)
            paintRTL(graphics, w, h);
        else
            paintLTR(graphics, w, h);
         
    }


    protected void paintLTR(Graphics graphics, int w, int h)
    {
    }
    
    protected void paintRTL(Graphics graphics, int w, int h)
    {
        int ix = 0;
        int iy = 0;

        graphics.setColor(0xFFFFFF);
        graphics.fillRect(0, 0, w, h);

        w = w - 1;
        h = h - 1;
        graphics.setColor(0x000000);
        graphics.drawRect(0,0,w,h);
        
        iy=0;
        for(int i=0 ; i<m_nFixedRows   ; i++)
        {
            graphics.setColor(0x3063CE);
            graphics.fillRect(ix, iy, w, m_nRowHight);
    
            graphics.setColor(0x000000);
            graphics.drawRect(ix, iy, w, m_nRowHight);

            graphics.setColor(0x000000);
            ix = 0;
            for(int j=m_nFixedCols ; j<m_nColsWidths.length; j++)
            {
                graphics.setColor(0x000000);
                graphics.drawRect(w - (ix+m_nColsWidths[j]), iy, m_nColsWidths[j], m_nRowHight);
                graphics.setColor(0xFFFFFF);
                graphics.drawString(m_TextMatrix[i][j],
                                    w - (ix+m_nColsWidths[j]/2),
                                    iy+2,
                                    Graphics.TOP | Graphics.HCENTER);
                ix+=m_nColsWidths[j];
            }
            iy += m_nRowHight;
        }

        graphics.setClip(0,
                         m_nFixedRows * m_nRowHight,
                         w,
                         h - (m_nFixedRows * m_nRowHight));
                         
        iy = (m_nFixedRows * m_nRowHight) - m_nScrollY;
        for(int i=m_nFixedRows; i<m_nFixedRows + m_nRows ; i++)
        {
            ix = 0;
            if(i == m_iPos+m_nFixedRows )
            {
                graphics.setColor(0x63594);
                graphics.fillRect(ix+1, iy, w-1, m_nRowHight);
                graphics.setColor(0xFFFFFF);
            }
            else
                graphics.setColor(0x000000);
           
            for(int j=m_nFixedCols ; j<m_nColsWidths.length; j++)
            {
                if(m_TextMatrix[i][j] != null)
                    switch (m_nColsAlighnment[j])
                    {
                        case Graphics.TOP | Graphics.HCENTER:
                            graphics.drawString(m_TextMatrix[i][j],
                                                w - (ix+m_nColsWidths[j]/2),
                                                iy+2,
                                                Graphics.TOP | Graphics.HCENTER);
                            break;
                        case Graphics.TOP | Graphics.RIGHT:
                            graphics.drawString(m_TextMatrix[i][j],
                                                w - (ix+m_nColsWidths[j]-5),
                                                iy+2,
                                                Graphics.TOP | Graphics.LEFT);
                            break;
                        default: //Graphics.LEFT
                            graphics.drawString(m_TextMatrix[i][j],
                                                w - (ix+5),
                                                iy+2,
                                                Graphics.TOP | Graphics.RIGHT);
                            break;
                    }
                    
                ix+=m_nColsWidths[j];
            }
            iy += m_nRowHight;
        }
        
        
        
    }

    // Moves the selected row up or down, wrapping around at either end and
    // scrolling so the selection stays visible; horizontal traversal is not handled.
    protected boolean traverse(int dir, int viewportWidth, int viewportHeight, int[] visRect_inout)
    {
        /*
		 * For vertical scrolling you need to return true here
		 */
		switch (dir) {
			case Canvas.UP:
                if(m_iPos==0)
                {
                    m_iPos = m_nRows-1;
                    m_nScrollY = (m_nRows - ((getMinContentHeight() - (m_nFixedRows*m_nRowHight)) / m_nRowHight)) * m_nRowHight;
                    rePaint();
                    return true;
                }
                m_iPos--;
                if(m_nScrollY > (m_iPos * m_nRowHight))
                    m_nScrollY -= m_nRowHight ;
                rePaint();
				return true;

			case Canvas.DOWN:
                if(m_iPos==m_nRows-1)
                {
                    m_iPos = 0;
                    m_nScrollY = 0;
                    rePaint();
                    return true;
                }
                m_iPos++;
                if(m_nScrollY + getMinContentHeight() - (m_nFixedRows*m_nRowHight)  < (m_iPos+1)*m_nRowHight)
                    m_nScrollY += m_nRowHight;
                rePaint();
				return true;

			case Canvas.LEFT:
			case Canvas.RIGHT:
				/*
				 * For horizontal scrolling you need to return false here
				 */
				return false;

		}

		return true;

    }

    protected void keyPressed(int keyCode)
    {
        int keyAction = getGameAction(keyCode);
        // digit keys '1' to '8', '#' and '*' are taken as their own codes
        // instead of game actions
        if((keyCode > 48) && (keyCode < 57) || keyCode==35 || keyCode==42)
            keyAction = keyCode;

        switch(keyAction)
        {
            case Canvas.FIRE:
                if(m_ActListener != null)
                    m_ActListener.OnAction(m_iPos);

            break;
        }

    }

    public int GetPos()
    {
        return m_iPos;
    }

    public void RepaintThis()
    {
        rePaint();
    }



    class ArabicUtilsDummy
    {
        private Shapper s_ShapperObj = new Shapper();

        //---------------------------------- Core Functions ---------------------------------

        public String ArabicString(String strIn)
        {
            String strOut = new String(strIn);


            strOut = ArabicString_RemoveDiacs(strOut);
            strOut = ArabicString_Shape(strOut);
            strOut = ArabicString_AddDiacs(strOut, strIn);
            strOut = ArabicString_ShapeDiacs(strOut, strIn);
            strOut = ArabicString_Reversal(strOut);

            return strOut;
        }


        public String ArabicStringNoReversal(String strIn)
        {
            String strOut = strIn;


            strOut = ArabicString_RemoveDiacs(strOut);
            strOut = ArabicString_Shape(strOut);
            strOut = ArabicString_AddDiacs(strOut, strIn);
            strOut = ArabicString_ShapeDiacs(strOut, strIn);

            return strOut;
        }

        public String StringReversal(String strIn)
        {
            String strOut = strIn;

            strOut = ArabicString_Reversal(strOut);

            return strOut;
        }

        private String ArabicString_Reversal(String strIn)
        {
            if(strIn == null)
                return null;

            String
                strOut = "",
                strOutPart = "",
                strNum = "",
                strEngChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ",
                strCtxChars = "()[]{}\\\"<>`~!@#$%^&*-_+=|/?';:., \t\n\r",
                strFlipChars = "()[]{}<>",
            	strFlipedChars = ")(][}{><";
                
            char			    c;
            int			iCtxDirRTL = -1, ii, i;
            boolean			bIsNum = false;
            boolean			bIsEng = false;
            int			iLastInsertPos = 0;


            for(i = 0; i < strIn.length(); i++)
            {
                c = strIn.charAt(i);

                if(strCtxChars.indexOf(c) != -1 || (c >= '0' && c <= '9'))
                    continue;

                if(strEngChars.indexOf(c) != -1)
                    iCtxDirRTL = 0;
                else
                    iCtxDirRTL = 1;

                break;
            }

            if(iCtxDirRTL == -1)
                return strIn;


            for(i = 0; i < strIn.length(); i++)
            {
                c = strIn.charAt(i);                                                                	// get current char

                if((c >= '0' && c <= '9') || ((bIsNum) && (c == '.')))                                  // Is it Number
                {
                    if(strOutPart.compareTo("") != 0)                                                   // if there are any chars
                    {
                        if(iCtxDirRTL == 1) strOut = strOutPart + strOut;
                        else strOut += strOutPart;
                        strOutPart = "";
                    }

                    bIsNum = true;
                    strNum = strNum + c;
                    continue;
                }
                else
                {
                    if(bIsNum)                                                                          // Incase it were a number
                    {
                        strOutPart = strNum;                                                            // push to output
                        if(iCtxDirRTL == 1) strOut = strOutPart + strOut;
                        else strOut += strOutPart;

                        strNum = strOutPart = "";                                                       // reset every thing
                        bIsNum = false;
                    }

                    if(strEngChars.indexOf(c) == -1
                      && (iCtxDirRTL != 0 || strCtxChars.indexOf(c) == -1) )                            // not English i.e. Arabic
                    {
                        if(bIsEng)                                                                      // Was it English (opposite context)
                        {
                            if(iCtxDirRTL == 1)
                                strOut = strOut.substring(0, iLastInsertPos) + strOutPart + strOut.substring(iLastInsertPos);
                            else
                            {
                                strOut = strOut + strOutPart;
                                iLastInsertPos = strOut.length();
                            }

                            strOutPart = "";
                            bIsEng = false;
                        }

                        ii = strFlipChars.indexOf(c);
                        if(ii != -1)                                                                    // if this is flips charcter
                        {
                            c = strFlipedChars.charAt(ii);                                             // flip the character
                        }

                        strOutPart = "" + c + strOutPart;                                               // push the Arabic string
                        iCtxDirRTL = 1;                                                                 // set context to Arabic
                    }
                    else                                                                                // No it is English (Normal Reverse)
                    {
                        if(!bIsEng)
                        {
                            bIsEng = true;

                            if(iCtxDirRTL == 1)
                                strOut = strOut.substring(0, iLastInsertPos) + strOutPart + strOut.substring(iLastInsertPos);
                            else
                            {
                                strOut = strOut + strOutPart;
                                iLastInsertPos = strOut.length();
                            }

                            strOutPart = "";
                        }

                        strOutPart = strOutPart + c;                                                    // push character to output
                        iCtxDirRTL = 0;                                                                 // set context to Eng
                    }
                }
            }

            if(bIsNum)                                                                          // Incase it were a number
            {
                strOutPart = strNum;                                                            // push to output
                if(iCtxDirRTL == 1) strOut = strOutPart + strOut;
                else strOut += strOutPart;

                strNum = strOutPart = "";                                                       // reset every thing
                bIsNum = false;
            }

            if(strOutPart.compareTo("") != 0)                                                   // incase this is end of line
            {
                if(iCtxDirRTL == 1)
                    strOut = strOut.substring(0, iLastInsertPos) + strOutPart + strOut.substring(iLastInsertPos);
                else
                {
                    strOut = strOut + strOutPart;
                    iLastInsertPos = strOut.length();
                }

                strOutPart = "";
            }
           
            return strOut;
        }

        private String ArabicString_Shape(String strIn)
        {
            String strOut = "";

            Shapper shp = s_ShapperObj;

            strOut = shp.ShapeString(strIn);

            return strOut;
        }

        private String ArabicString_RemoveDiacs(String strIn)
        {
            String strOut = "";

            Shapper shp = s_ShapperObj;

            //--- Remove all Diactrics
            char    c;
            int	i;
            for(i = 0; i < strIn.length(); i++)
            {
                c = strIn.charAt(i);

                if(shp.is_Diac(c) == false)
                    strOut = strOut + c;
            }

            return strOut;
        }

        private String ArabicString_AddDiacs(String strIn, String strWDiacs)
        {
            String strOut = "";

            Shapper shp = s_ShapperObj;

            //--- Add All Diactrics
            char c;
            int i, j = 0;

            for(i = 0; i < strWDiacs.length(); i++)
            {
                c = strWDiacs.charAt(i);
                if(shp.is_Diac(c) == false)
                {
                    c = strIn.charAt(j);
                    j++;
                    strOut = strOut + c;
                }
                else
                    strOut = strOut + c;
            }

            return strOut;
        }

        private String ArabicString_ShapeDiacs(String strIn, String OrgnStr)
        {
            String strOut = "";

            Shapper shp = s_ShapperObj;

            strOut = shp.ShapeStringDiacs(strIn, OrgnStr);

            return strOut;
        }


        class Shapper
        {
            //---------------------------------- Shapper ----------------------------------------


            short AR_SHP_START = 0x0621;
            short AR_SHP_END1 = 0x064A;
            short AR_SHP_END = 0x0670;

            int AR_GLYPH_START1 =     0xFE70;
            int AR_GLYPH_END1 =       0xFEFF;
            int AR_GLYPH_START2 =     0xFB50;
            int AR_GLYPH_END2 =       0xFDFF;
            
            int EN_NEUTRAL_START =	0x25;
            int EN_NEUTRAL_END =	0x7F;

            int EN_NUMERIC_START =	0x2A;
            int EN_NUMERIC_END =	0x39;

		    int AR_DIAC_START     = 0x064B;
            int AR_DIAC_END       = 0x0655;

            int AR_DIAC_SHP_START1  = 0xFE70;
            int AR_DIAC_SHP_END1    = 0xFE7F;
            int AR_DIAC_SHP_START2  = 0xFC5E;
            int AR_DIAC_SHP_END2    = 0xFC63;

            byte JTYPE_RIGHT   =       0x01;
            byte JTYPE_DUAL    =       0x03;
            byte JTYPE_NON     =       0x00;
            byte JTYPE_NARAB   =       0x04;
            byte JTYPE_DIAC    =       0x0B;

             //------------------------------------ Arabic Shapes -------------


            class ArabicShapes
            {
                char code;

                byte  joinType; // 1 right join  ,  2 Left Join   ,   4 UnAllowed , 0 Curve , 3 Full Join , 0xB Diactrics

                char  standalone;
                char  isolated;
                char  _final;
                char  initial;
                char  medial;


                public ArabicShapes(char co, byte jo, char st, char is, char _f, char in, char me)
                {
                    code = co; joinType = jo;
                    standalone = st; isolated = is; _final = _f; initial = in; medial = me;
                }
            }

            // indexed by (character - AR_SHP_START)
            ArabicShapes []unicodeShapes = new ArabicShapes [] {
                new ArabicShapes( ((char)(AR_SHP_START + 0x0000)), JTYPE_NON,  (char)(0xFE80), (char)(0xFE80), (char)(0xFE80), (char)(0xFE80), (char)(0xFE80)),   //	0621 HAMZA
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0001)), JTYPE_RIGHT,(char)(0xFE81), (char)(0xFE81), (char)(0xFE82), (char)(0xFE81), (char)(0xFE82)),   //	0622 ALEF WITH MADDA ABOVE
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0002)), JTYPE_RIGHT,(char)(0xFE83), (char)(0xFE83), (char)(0xFE84), (char)(0xFE83), (char)(0xFE84)),   //	0623 ALEF WITH HAMZA ABOVE
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0003)), JTYPE_RIGHT,(char)(0xFE85), (char)(0xFE85), (char)(0xFE86), (char)(0xFE85), (char)(0xFE86)),   //	0624 WAW WITH HAMZA ABOVE
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0004)), JTYPE_RIGHT,(char)(0xFE87), (char)(0xFE87), (char)(0xFE88), (char)(0xFE87), (char)(0xFE88)),   //	0625 ALEF WITH HAMZA BELOW
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0005)), JTYPE_DUAL, (char)(0xFE89), (char)(0xFE89), (char)(0xFE8A), (char)(0xFE8B), (char)(0xFE8C)),   //	0626 YEH WITH HAMZA ABOVE
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0006)), JTYPE_RIGHT,(char)(0xFE8D), (char)(0xFE8D), (char)(0xFE8E), (char)(0xFE8D), (char)(0xFE8E)),   //	0627 ALEF
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0007)), JTYPE_DUAL, (char)(0xFE8F), (char)(0xFE8F), (char)(0xFE90), (char)(0xFE91), (char)(0xFE92)),   //	0628 BEH
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0008)), JTYPE_RIGHT,(char)(0xFE93), (char)(0xFE93), (char)(0xFE94), (char)(0xFE93), (char)(0xFE94)),   //	0629 TEH MARBUTA
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0009)), JTYPE_DUAL, (char)(0xFE95), (char)(0xFE95), (char)(0xFE96), (char)(0xFE97), (char)(0xFE98)),   //	062A TEH
			    new ArabicShapes( ((char)(AR_SHP_START + 0x000A)), JTYPE_DUAL, (char)(0xFE99), (char)(0xFE99), (char)(0xFE9A), (char)(0xFE9B), (char)(0xFE9C)),   //	062B THEH
			    new ArabicShapes( ((char)(AR_SHP_START + 0x000B)), JTYPE_DUAL, (char)(0xFE9D), (char)(0xFE9D), (char)(0xFE9E), (char)(0xFE9F), (char)(0xFEA0)),   //	062C JEEM
			    new ArabicShapes( ((char)(AR_SHP_START + 0x000C)), JTYPE_DUAL, (char)(0xFEA1), (char)(0xFEA1), (char)(0xFEA2), (char)(0xFEA3), (char)(0xFEA4)),   //	062D HAH
			    new ArabicShapes( ((char)(AR_SHP_START + 0x000D)), JTYPE_DUAL, (char)(0xFEA5), (char)(0xFEA5), (char)(0xFEA6), (char)(0xFEA7), (char)(0xFEA8)),   //	062E KHAH
			    new ArabicShapes( ((char)(AR_SHP_START + 0x000E)), JTYPE_RIGHT,(char)(0xFEA9), (char)(0xFEA9), (char)(0xFEAA), (char)(0xFEA9), (char)(0xFEAA)),   //	062F DAL
			    new ArabicShapes( ((char)(AR_SHP_START + 0x000F)), JTYPE_RIGHT,(char)(0xFEAB), (char)(0xFEAB), (char)(0xFEAC), (char)(0xFEAB), (char)(0xFEAC)),   //	0630 THAL
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0010)), JTYPE_RIGHT,(char)(0xFEAD), (char)(0xFEAD), (char)(0xFEAE), (char)(0xFEAD), (char)(0xFEAE)),   //	0631 REH
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0011)), JTYPE_RIGHT,(char)(0xFEAF), (char)(0xFEAF), (char)(0xFEB0), (char)(0xFEAF), (char)(0xFEB0)),   //	0632 ZAIN
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0012)), JTYPE_DUAL, (char)(0xFEB1), (char)(0xFEB1), (char)(0xFEB2), (char)(0xFEB3), (char)(0xFEB4)),   //	0633 SEEN
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0013)), JTYPE_DUAL, (char)(0xFEB5), (char)(0xFEB5), (char)(0xFEB6), (char)(0xFEB7), (char)(0xFEB8)),   //	0634 SHEEN
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0014)), JTYPE_DUAL, (char)(0xFEB9), (char)(0xFEB9), (char)(0xFEBA), (char)(0xFEBB), (char)(0xFEBC)),   //	0635 SAD
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0015)), JTYPE_DUAL, (char)(0xFEBD), (char)(0xFEBD), (char)(0xFEBE), (char)(0xFEBF), (char)(0xFEC0)),   //	0636 DAD
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0016)), JTYPE_DUAL, (char)(0xFEC1), (char)(0xFEC1), (char)(0xFEC2), (char)(0xFEC3), (char)(0xFEC4)),   //	0637 TAH
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0017)), JTYPE_DUAL, (char)(0xFEC5), (char)(0xFEC5), (char)(0xFEC6), (char)(0xFEC7), (char)(0xFEC8)),   //	0638 ZAH
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0018)), JTYPE_DUAL, (char)(0xFEC9), (char)(0xFEC9), (char)(0xFECA), (char)(0xFECB), (char)(0xFECC)),   //	0639 AIN
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0019)), JTYPE_DUAL, (char)(0xFECD), (char)(0xFECD), (char)(0xFECE), (char)(0xFECF), (char)(0xFED0)),   //	063A GHAIN
			    new ArabicShapes( ((char)(AR_SHP_START + 0x001A)), JTYPE_NARAB,(char)(0x0000), (char)(0x0000), (char)(0x0000), (char)(0x0000), (char)(0x0000)),   //	063B
			    new ArabicShapes( ((char)(AR_SHP_START + 0x001B)), JTYPE_NARAB,(char)(0x0000), (char)(0x0000), (char)(0x0000), (char)(0x0000), (char)(0x0000)),   //	063C
			    new ArabicShapes( ((char)(AR_SHP_START + 0x001C)), JTYPE_NARAB,(char)(0x0000), (char)(0x0000), (char)(0x0000), (char)(0x0000), (char)(0x0000)),   //	063D
			    new ArabicShapes( ((char)(AR_SHP_START + 0x001D)), JTYPE_NARAB,(char)(0x0000), (char)(0x0000), (char)(0x0000), (char)(0x0000), (char)(0x0000)),   //	063E
			    new ArabicShapes( ((char)(AR_SHP_START + 0x001E)), JTYPE_NARAB,(char)(0x0000), (char)(0x0000), (char)(0x0000), (char)(0x0000), (char)(0x0000)),   //	063F
                                                                                                                                                                
			    new ArabicShapes( ((char)(AR_SHP_START + 0x001F)), JTYPE_DUAL, (char)(0x0640), (char)(0x0640), (char)(0x0640), (char)(0x0640), (char)(0x0640)),   //	0640 TATWEEL
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0020)), JTYPE_DUAL, (char)(0xFED1), (char)(0xFED1), (char)(0xFED2), (char)(0xFED3), (char)(0xFED4)),   //	0641 FEH
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0021)), JTYPE_DUAL, (char)(0xFED5), (char)(0xFED5), (char)(0xFED6), (char)(0xFED7), (char)(0xFED8)),   //	0642 QAF
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0022)), JTYPE_DUAL, (char)(0xFED9), (char)(0xFED9), (char)(0xFEDA), (char)(0xFEDB), (char)(0xFEDC)),   //	0643 KAF
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0023)), JTYPE_DUAL, (char)(0xFEDD), (char)(0xFEDD), (char)(0xFEDE), (char)(0xFEDF), (char)(0xFEE0)),   //	0644 LAM
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0024)), JTYPE_DUAL, (char)(0xFEE1), (char)(0xFEE1), (char)(0xFEE2), (char)(0xFEE3), (char)(0xFEE4)),   //	0645 MEEM
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0025)), JTYPE_DUAL, (char)(0xFEE5), (char)(0xFEE5), (char)(0xFEE6), (char)(0xFEE7), (char)(0xFEE8)),   //	0646 NOON
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0026)), JTYPE_DUAL, (char)(0xFEEB), (char)(0xFEE9), (char)(0xFEEA), (char)(0xFEEB), (char)(0xFEEC)),   //	0647 HEH
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0027)), JTYPE_RIGHT,(char)(0xFEED), (char)(0xFEED), (char)(0xFEEE), (char)(0xFEED), (char)(0xFEEE)),   //	0648 WAW
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0028)), JTYPE_RIGHT,(char)(0xFEEF), (char)(0xFEEF), (char)(0xFEF0), (char)(0xFEEF), (char)(0xFEF0)),   //	0649 ALEF MAKSURA
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0029)), JTYPE_DUAL, (char)(0xFEF1), (char)(0xFEF1), (char)(0xFEF2), (char)(0xFEF3), (char)(0xFEF4)),   //	064A YEH
                                                                                                                                                                
                // Diacritics
                                                          
    			new ArabicShapes( ((char)(AR_SHP_START + 0x002A)), JTYPE_DIAC,(char)(0xFE70), (char)(0xFE70), (char)(0xFE70), (char)(0xFE70), (char)(0xFE71)),   //	064B FATHATAN
			    new ArabicShapes( ((char)(AR_SHP_START + 0x002B)), JTYPE_DIAC,(char)(0xFE72), (char)(0xFE72), (char)(0xFE72), (char)(0xFE72), (char)(0xFE72)),   //	064C DAMMATAN
			    new ArabicShapes( ((char)(AR_SHP_START + 0x002C)), JTYPE_DIAC,(char)(0xFE74), (char)(0xFE74), (char)(0xFE74), (char)(0xFE74), (char)(0xFE74)),   //	064D KASRATAN
			    new ArabicShapes( ((char)(AR_SHP_START + 0x002D)), JTYPE_DIAC,(char)(0xFE76), (char)(0xFE76), (char)(0xFE76), (char)(0xFE76), (char)(0xFE77)),   //	064E FATHA
			    new ArabicShapes( ((char)(AR_SHP_START + 0x002E)), JTYPE_DIAC,(char)(0xFE78), (char)(0xFE78), (char)(0xFE78), (char)(0xFE78), (char)(0xFE79)),   //	064F DAMMA
			    new ArabicShapes( ((char)(AR_SHP_START + 0x002F)), JTYPE_DIAC,(char)(0xFE7A), (char)(0xFE7A), (char)(0xFE7A), (char)(0xFE7A), (char)(0xFE7B)),   //	0650 KASRA
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0030)), JTYPE_DIAC,(char)(0xFE7C), (char)(0xFE7C), (char)(0xFE7C), (char)(0xFE7C), (char)(0xFE7D)),   //	0651 SHADDA
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0031)), JTYPE_DIAC,(char)(0xFE7E), (char)(0xFE7E), (char)(0xFE7E), (char)(0xFE7E), (char)(0xFE7F)),   //	0652 SUKUN
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0032)), JTYPE_DIAC,(char)(0x0653), (char)(0x0653), (char)(0x0653), (char)(0x0653), (char)(0x0653)),   //	0653 MADDA ABOVE
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0033)), JTYPE_DIAC,(char)(0x0654), (char)(0x0654), (char)(0x0654), (char)(0x0654), (char)(0x0654)),   //	0654 HAMZA ABOVE
			    new ArabicShapes( ((char)(AR_SHP_START + 0x0034)), JTYPE_DIAC,(char)(0x0655), (char)(0x0655), (char)(0x0655), (char)(0x0655), (char)(0x0655))};     //	0655 HAMZA BELOW

                  
            //------------------------------------ Functions -----------------


            boolean needs_shaping(char ch)
            {

                if(ch >= AR_SHP_START && ch < AR_SHP_START + unicodeShapes.length)
                    return true;

                return false;
            }

            boolean arabic_letters(char ch)
            {
                if(ch >= AR_SHP_START && ch <= AR_SHP_END1)
                    return true;

                return false;
            }


            public boolean is_Diac(char ch)
            {
                if(ch >= AR_DIAC_START && ch <= AR_DIAC_END) return true;
                return false;
            }

            boolean is_Neutral(char ch)
            {
                if(ch >= EN_NEUTRAL_START && ch <= EN_NEUTRAL_END) return true;
                return false;
            }

            public String ShapeString(String InStr)
            {
                String OutStr = "";

                boolean pIsJoined = false;
                char  p = '\0';
                char  n = '\0';
                char  c;
                int nChars = InStr.length();

                if(nChars <= 1)
                    return InStr;

                int i;

                // first Character
                int j = 0;
                c = InStr.charAt(j);
                n = InStr.charAt(j + 1);

                if(needs_shaping(c) && needs_shaping(n))
                {
                    ArabicShapes cSh = unicodeShapes[c - AR_SHP_START];
                    ArabicShapes nSh = unicodeShapes[n - AR_SHP_START];

                    if(cSh.joinType != JTYPE_DUAL)
                        OutStr = OutStr + cSh.isolated;
                    else if(nSh.joinType == JTYPE_RIGHT || nSh.joinType == JTYPE_DUAL)
                    {
                        OutStr = OutStr + cSh.initial;
                        pIsJoined = true;
                    }
                    else
                        OutStr += cSh.isolated;
                }
                else
                    OutStr += c;

                // all normal Character

                for(i = 1; i < nChars - 1; i++)
                {
                    c = InStr.charAt(i);
                    n = InStr.charAt(i + 1);

                    if(needs_shaping(c) == false)
                    {
                        OutStr += c;
                        pIsJoined = false;
                    }
                    else
                    {
                        // current Char
                        ArabicShapes cSh = unicodeShapes[c - AR_SHP_START];

                        if(cSh.joinType == JTYPE_RIGHT || (cSh.joinType == JTYPE_DUAL && needs_shaping(n) == false) || cSh.joinType == JTYPE_NON)
                        {
                            if(pIsJoined) OutStr += cSh._final;
                            else
                                OutStr += cSh.isolated;

                            pIsJoined = false;
                        }
                        else if(cSh.joinType == JTYPE_DUAL)
                        {
                            // next Char
                            ArabicShapes nSh = unicodeShapes[n - AR_SHP_START];

                            if(nSh.joinType == JTYPE_RIGHT || nSh.joinType == JTYPE_DUAL)
                            {
                                if(pIsJoined)
                                    OutStr += cSh.medial;
                                else
                                    OutStr += cSh.initial;

                                pIsJoined = true;
                            }
                            else
                            {
                                if(pIsJoined) OutStr += cSh._final;
                                else
                                    OutStr += cSh.isolated;
                                pIsJoined = false;
                            }
                        }

                    }
                }

                c = InStr.charAt(i);
                n = '\0';

                if(needs_shaping(c) == false)
                {
                    OutStr += c;
                    pIsJoined = false;
                }
                else
                {
                    ArabicShapes cSh = unicodeShapes[c - AR_SHP_START];

                    if(pIsJoined)
                        OutStr += cSh._final;
                    else
                        OutStr += cSh.isolated;

                    pIsJoined = false;
                }

                return OutStr;
            }

            //-------------------
            // Diactrics String
            //-------------------

            public String ShapeStringDiacs(String InStr, String OrgnString)
            {
                String OutStr = "";

                boolean pIsJoined = false;
                char  p = '\0';
                char  n = '\0';
                char  c;
                int nChars = InStr.length();

                if(nChars <= 1)
                    return InStr;

                int i;

                for(i = 0; i < nChars; i++)
                {
                    c = InStr.charAt(i);

                    if(!is_Diac(c))
                        OutStr += c;
                    else if(!needs_shaping(c))
                        OutStr += c;
                    else
                    {
                        // current Char
                        ArabicShapes cSh = unicodeShapes[c - AR_SHP_START];

                        if(cSh.joinType == JTYPE_DIAC && i != 0)
                        {
                            p = OrgnString.charAt(i - 1);

                            if(!needs_shaping(p))
                                OutStr += c;
                            else
                            {
                                n = OutStr.charAt(i - 1);
                                ArabicShapes pSh = unicodeShapes[p - AR_SHP_START];

                                if((n == pSh.medial || n == pSh.initial) &&
                                    (pSh.joinType == JTYPE_DUAL || pSh.joinType == JTYPE_DIAC))
                                {
                                    OutStr += cSh.medial;
                                }
                                else
                                    OutStr += c;
                            }
                        }
                        else
                            OutStr += c;
                    }
                }

                return OutStr;
            }

        }
    }



}
