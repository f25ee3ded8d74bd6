/*
 * A scrollable table component that keeps its text in a string matrix with header rows on top,
 * draws it left-to-right or mirrored right-to-left, and moves a highlighted data row with up and
 * down traversal. Create must run before any setter or paint, because it allocates the matrix and
 * width arrays and sets the row height from the font. In Arabic mode the setters convert text
 * through ArabicUtils before storing it, so paint only draws stored strings. Scrolling state
 * (m_iPos, m_nScrollY) is changed by traverse and read by paint, and the fire key reports the
 * selected row to the listener. The inner class chains shaping, diacritic handling and visual
 * reordering through a Shapper.
 */
package SelroZo;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MobmeGridControl extends CustomComponent
{

    /**
     * Supplies the width and height that set column widths and the grid's content height.
     */
    Displayable m_Parent= null;
    Display m_Display = null;
    /**
     * Chooses both the text conversion done when cells are stored and the mirrored painting.
     */
    boolean m_bIsArabic = false;
    boolean m_bIsFirstTime = true;
    Font m_F;

    MobmeGridActionListener m_ActListener = null;
    
    /**
     * Highlighted data row, counted from zero without the header rows; -1 until Create finishes.
     */
    int m_iPos;
    int m_nRows;
    int m_nCols;
    int m_nFixedRows;
    int m_nFixedCols;
    /**
     * Font height plus 4; paint draws text at iy+2, leaving two pixels above and below.
     */
    int m_nRowHight;

    int m_nColsWidths[];
    int m_nColsAlighnment[];

    /**
     * Header rows take matrix rows 0 to m_nFixedRows-1, so data row r is stored at r+m_nFixedRows.
     */
    String m_TextMatrix[][];
    int m_nScrollX;
    /**
     * Pixel offset by which the data area is shifted up; only traverse changes it.
     */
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

    /**
     * FixedRows needs at least nFixedRows rows of nCols strings each. Widths or alignments set
     * before this call are replaced by AutoLayout, and the method always returns true.
     */
    public boolean Create(int nRows, int nCols, int nFixedRows, int nFixedCols, String  FixedRows[][], String  FixedCols[][])
    {

        m_nRows = nRows;
        m_nCols = nCols;
        m_nFixedRows = nFixedRows;
        // Fixed columns are held at zero whatever nFixedCols is, so the matrix is nCols wide and
        // every column is a data column.
        m_nFixedCols = 0;
        // For example, a font 16 pixels high gives rows 20 pixels high.
        m_nRowHight = m_F.getHeight() + 4;

        m_nColsWidths = new int[m_nFixedCols + m_nCols];
        m_nColsAlighnment = new int[m_nFixedCols + m_nCols];
        m_TextMatrix = new String[m_nFixedRows + m_nRows][m_nFixedCols + m_nCols];

        for(int i=0 ; i<m_nFixedRows   ; i++)
            for(int j=0 ; j<m_nCols; j++)
                if(m_bIsArabic)
                {
                    // Header text is shaped and reordered once here, so painting draws it exactly
                    // as stored.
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

        // Splits the parent width evenly and resets every alignment to TOP|LEFT.
        AutoLayout();
        m_iPos = 0;
        return true;
    }

    /**
     * Writes iStartNo, iStartNo+1 and so on down the column, one value per data row. Starting at 1
     * with 3 rows gives "1", "2", "3". The index is used directly as a matrix column, and the
     * numbers skip Arabic conversion.
     */
    public void SetColAutoNum(int iColIndex, int iStartNo)
    {
        if(iColIndex >=0 && iColIndex <= m_nColsWidths.length)
            for(int i=0 ; i<m_nRows ; i++)
            {
                m_TextMatrix[i + m_nFixedRows][iColIndex] = Integer.toString(iStartNo);
                iStartNo++;
            }
    }
    /**
     * Paint matches TOP|HCENTER and TOP|RIGHT; any other value is drawn left-anchored.
     */
    public void SetColAlignment(int iColIndex, int iAlignment)
    {
        if(iColIndex >=0 && iColIndex <= m_nColsWidths.length)
            m_nColsAlighnment[iColIndex] = iAlignment;
    }

    /**
     * Row and column count only data cells; out-of-range positions are ignored, and the header
     * offsets are added before storing.
     */
    public void SetCellText(int nRow, int nCol, String stCell)
    {
        if(nRow<0 || nRow >= m_nRows)
            return;
        if(nCol<0 || nCol >= m_nCols)
            return;
        nRow += m_nFixedRows;
        nCol += m_nFixedCols;
        if(m_bIsArabic)
            m_TextMatrix[nRow][nCol] = ArabicUtils.ArabicString(stCell);
        else
            m_TextMatrix[nRow][nCol] = new String(stCell);
    }

    /**
     * Header rows are addressed as raw matrix rows, and columns may span the full matrix width.
     */
    public void SetFixedCellText(int nRow, int nCol, String stCell)
    {
        if(nRow<0 || nRow >= m_nFixedRows)
            return;
        if(nCol<0 || nCol >= m_nFixedCols + m_nCols)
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

    /**
     * A later AutoLayout or Create call overwrites this width.
     */
    public void SetColWidthPixels(int iColIndex, int iColWidth)
    {
        if(iColIndex >=0 && iColIndex <= m_nColsWidths.length)
            m_nColsWidths[iColIndex] = iColWidth;

    }
    public void SetColWidthPercent(int iColIndex, int iColWidthPercent)
    {
        if(iColIndex >=0 && iColIndex <= m_nColsWidths.length)
        {
            // Integer percentage of the parent width; for example, 25 percent of 240 is 60 pixels.
            m_nColsWidths[iColIndex] = (iColWidthPercent * m_Parent.getWidth()) / 100;
        }
    }

    public void AutoLayout()
    {

        // Integer division drops the remainder: 240 pixels over 7 columns gives 34 each, 238 in
        // all, and leaves 2 pixels at the far edge.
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
        // Rounds the parent height down to whole rows, so 310 pixels with 20-pixel rows gives 300.
        // Traverse also uses this value as the visible height.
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
        paintCells(graphics, w, h, false);
    }
    
    protected void paintRTL(Graphics graphics, int w, int h)
    {
        paintCells(graphics, w, h, true);
    }

    // Where a point ix pixels from the reading start lies: counted from the right edge w
    // when bRTL is set, from the left otherwise.
    private int xAt(int w, int ix, boolean bRTL)
    {
        // For example, w=239 and ix=50 give 189 when bRTL is set.
        return bRTL ? w - ix : ix;
    }

    // Lays the columns out from the right edge when bRTL is set, from the left otherwise.
    private void paintCells(Graphics graphics, int w, int h, boolean bRTL)
    {
        // Running pen position, measured from the reading start and then mapped through xAt.
        int ix = 0;
        int iy = 0;

        graphics.setColor(0xFFFFFF);
        graphics.fillRect(0, 0, w, h);

        // Shrunk by one because drawRect covers width+1 by height+1 pixels; this keeps the border
        // inside the component.
        w = w - 1;
        h = h - 1;
        graphics.setColor(0x000000);
        graphics.drawRect(0,0,w,h);
        
        iy=0;
        // Each header row gets a filled band, then a box and white centred text for each column.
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
                // In RTL the box's left edge is w minus the column's far end; with w=239, ix=0 and
                // width 60, the box starts at 179.
                graphics.drawRect(bRTL ? w - (ix+m_nColsWidths[j]) : ix, iy, m_nColsWidths[j], m_nRowHight);
                graphics.setColor(0xFFFFFF);
                graphics.drawString(m_TextMatrix[i][j],
                                    xAt(w, ix+m_nColsWidths[j]/2, bRTL),
                                    iy+2,
                                    Graphics.TOP | Graphics.HCENTER);
                ix+=m_nColsWidths[j];
            }
            iy += m_nRowHight;
        }

        // Data rows are clipped to the area below the headers, so rows scrolled upward cannot draw
        // over them.
        graphics.setClip(0,
                         m_nFixedRows * m_nRowHight,
                         w,
                         h - (m_nFixedRows * m_nRowHight));
                         
        // With 1 header row, 20-pixel rows and a scroll of 40, the first data row starts at -20,
        // where it is clipped.
        iy = (m_nFixedRows * m_nRowHight) - m_nScrollY;
        for(int i=m_nFixedRows; i<m_nFixedRows + m_nRows ; i++)
        {
            ix = 0;
            // The selected row gets a filled bar, and its text switches to white.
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
                // Null cells are skipped, since drawString throws NullPointerException on a null
                // string.
                if(m_TextMatrix[i][j] != null)
                    switch (m_nColsAlighnment[j])
                    {
                        case Graphics.TOP | Graphics.HCENTER:
                            graphics.drawString(m_TextMatrix[i][j],
                                                xAt(w, ix+m_nColsWidths[j]/2, bRTL),
                                                iy+2,
                                                Graphics.TOP | Graphics.HCENTER);
                            break;
                        // Anchored 5 pixels inside the column's far edge. In RTL that edge lies on
                        // the left, so the anchor flips to LEFT to keep the text inside the
                        // column.
                        case Graphics.TOP | Graphics.RIGHT:
                            graphics.drawString(m_TextMatrix[i][j],
                                                xAt(w, ix+m_nColsWidths[j]-5, bRTL),
                                                iy+2,
                                                Graphics.TOP | (bRTL ? Graphics.LEFT : Graphics.RIGHT));
                            break;
                        // Anchored 5 pixels inside the column's near edge, mirrored the same way
                        // for RTL.
                        default: //Graphics.LEFT
                            graphics.drawString(m_TextMatrix[i][j],
                                                xAt(w, ix+5, bRTL),
                                                iy+2,
                                                Graphics.TOP | (bRTL ? Graphics.RIGHT : Graphics.LEFT));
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
                // Going up from the first row wraps to the last row and scrolls to the last page.
                // Visible data rows are (content height - header height) / row height: with height
                // 300, one 20-pixel header and 20 rows, that is 14 rows, giving a scroll of
                // (20-14)*20 = 120. With 10 rows the max keeps the scroll at 0.
                if(m_iPos==0)
                {
                    m_iPos = m_nRows-1;
                    m_nScrollY = Math.max(0, (m_nRows - ((getMinContentHeight() - (m_nFixedRows*m_nRowHight)) / m_nRowHight)) * m_nRowHight);
                    rePaint();
                    return true;
                }
                m_iPos--;
                // Scrolls one row back when the new row's top lies above the visible top.
                if(m_nScrollY > (m_iPos * m_nRowHight))
                    m_nScrollY -= m_nRowHight ;
                rePaint();
				return true;

			case Canvas.DOWN:
                if(m_iPos==m_nRows-1)
                {
                    // Going down from the last row wraps to the first row and returns to the top.
                    m_iPos = 0;
                    m_nScrollY = 0;
                    rePaint();
                    return true;
                }
                m_iPos++;
                // Scrolls when the selected row's bottom passes the visible bottom. With scroll 0,
                // a visible height of 280 and m_iPos 14, 15*20=300 exceeds 280, so the scroll
                // becomes 20.
                if(m_nScrollY + getMinContentHeight() - (m_nFixedRows*m_nRowHight)  < (m_iPos+1)*m_nRowHight)
                    m_nScrollY += m_nRowHight;
                rePaint();
				return true;

			// Returning false lets the container take horizontal focus moves.
			case Canvas.LEFT:
			case Canvas.RIGHT:
				/*
				 * For horizontal scrolling you need to return false here
				 */
				return false;

		}

		// Any other direction is taken as handled.
		return true;

    }

    protected void keyPressed(int keyCode)
    {
        int keyAction = getGameAction(keyCode);
        // digit keys '1' to '8', '#' and '*' are taken as their own codes
        // instead of game actions
        if((keyCode > Canvas.KEY_NUM0) && (keyCode < Canvas.KEY_NUM9) || keyCode == Canvas.KEY_POUND || keyCode == Canvas.KEY_STAR)
            keyAction = keyCode;

        // Digit codes (48 to 57) never equal Canvas.FIRE, so a digit key that the device maps to
        // fire does not trigger the listener.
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



    /**
     * Its methods run the same shaping and reordering steps as the conversion the grid applies to
     * stored text.
     */
    class ArabicUtilsDummy
    {
        /**
         * One Shapper per instance, shared by all the helper steps.
         */
        private Shapper s_ShapperObj = new Shapper();

        //---------------------------------- Core Functions ---------------------------------

        public String ArabicString(String strIn)
        {
            // Diacritics are stripped first so shaping sees adjacent letters. They are then put
            // back at their original positions and shaped against the original string, and the
            // visual reversal comes last. A null strIn throws NullPointerException here.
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

        /**
         * Converts logical character order into display order, handling runs of digits, Latin
         * letters and other characters separately.
         */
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


            // The base direction comes from the first character that is neither listed punctuation
            // nor a digit: a Latin letter gives LTR (0) and anything else gives RTL (1). If no
            // such character exists, as in "12.5 %", the input is returned unchanged.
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

                // Digits form a number run that keeps its order; a dot joins the run only after a
                // digit has started it.
                if((c >= '0' && c <= '9') || ((bIsNum) && (c == '.')))                                  // Is it Number
                {
                    if(strOutPart.compareTo("") != 0)                                                   // if there are any chars
                    {
                        // In an RTL context, finished runs are prepended, which reverses the order
                        // of runs.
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

                    // A character counts as RTL when it is not a Latin letter and either the
                    // context is not LTR or it is not listed punctuation. Punctuation inside a
                    // Latin run therefore stays with that run.
                    if(strEngChars.indexOf(c) == -1
                      && (iCtxDirRTL != 0 || strCtxChars.indexOf(c) == -1) )                            // not English i.e. Arabic
                    {
                        if(bIsEng)                                                                      // Was it English (opposite context)
                        {
                            // A finished Latin run is inserted at iLastInsertPos, which only the
                            // LTR branches move forward.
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

                        // Paired brackets are swapped because reversing would leave them facing
                        // the wrong way; "(" becomes ")".
                        ii = strFlipChars.indexOf(c);
                        if(ii != -1)                                                                    // if this is flips charcter
                        {
                            c = strFlipedChars.charAt(ii);                                             // flip the character
                        }

                        // RTL characters are prepended to the run, so characters read 1,2,3 end up
                        // 3,2,1.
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

                        // Latin characters are appended, so they keep their reading order.
                        strOutPart = strOutPart + c;                                                    // push character to output
                        iCtxDirRTL = 0;                                                                 // set context to Eng
                    }
                }
            }

            // A number or run still open at the end of the input is flushed with the same rules.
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
            return s_ShapperObj.ShapeString(strIn);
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

                // Keeps only the characters the Shapper does not report as diacritics.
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

            // Walks the original string: each non-diacritic position takes the next character of
            // the shaped strIn, and each diacritic is copied from the original. strIn must hold
            // exactly one character per non-diacritic of strWDiacs, or charAt throws
            // StringIndexOutOfBoundsException.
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
            return s_ShapperObj.ShapeStringDiacs(strIn, OrgnStr);
        }


    }



}
