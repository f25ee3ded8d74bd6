/*
 * Draws a scrollable block of word-wrapped text on a canvas. The text can sit over optional
 * background, header, footer and text-background images, and an optional thumbnail is drawn below
 * the visible text. Text given through setFullString or the append methods is split by initString
 * into MyStringWrabbed. paint then shows NumberOfLines lines starting at CurrentLine, and key
 * presses or pointer drags move CurrentLine. totalFormHeight is the scroll length in lines, and it
 * also counts the thumbnail's lines once run has loaded it. run is a polling loop for a thread the
 * owner starts: an append with an image source sets b_Run, and the loop fetches the image and
 * repaints.
 */
package MeltaNia;

import SelroZo.ArabicUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GForm extends Canvas implements Runnable {
    int Width = 0;
    /**
     * Pixel limit for one wrapped line. setWidth makes it Width-5, while init makes it Width+5,
     * for example 245 on a 240-pixel canvas. initString then subtracts 3 or 1 and adds
     * addWidthFactor.
     */
    int lineWidth = 0;

    int Height = 0;
    public boolean CENTER_ALLIGN = false;

    protected Image BackGround=null;
    Image Header = null;
    Image Footer=null;
    Image TXTBG = null;
    public Image thumb = null;

    private int WrappingRight = 2;
    public String curLink = "";
    public String curImg = "";

    String FullString=null;

    /**
     * Wrapped lines currently displayed. DrawImageTXT strips a leading space from each line it
     * draws, in place, so the stored lines change.
     */
    protected String[] MyStringWrabbed = null;

    //Used for controlling scroll
    protected int CurrentLine = -1;
    /**
     * Count of text lines that fit on screen, from the canvas height divided by the small font's
     * height. CurrentLine is the index of the first of them.
     */
    private int NumberOfLines = -1;
    //0 = left to right, 1 = right to left
    private int Direction=0;

    private GListener gListener;
    /**
     * Set when an append supplies an image source. run polls it once a second and clears it before
     * fetching.
     */
    private boolean b_Run = false;

    //Scroll state including the lines taken by the thumbnail
    protected int imgNumLines;
    /**
     * Scroll length in lines: the wrapped line count, plus imgNumLines after run has loaded a
     * thumbnail. drawArrows and DownPressed compare it with CurrentLine+NumberOfLines.
     */
    protected int totalFormHeight;
    /**
     * Y just below the last text line drawn. DrawImageTXT sets it during paint, and the same paint
     * uses it to place the thumbnail.
     */
    protected int imgStartY;

    //Set to false to skip drawing the scroll arrows
    public boolean drawArrows = true;

    Image upArrowDimmed = null;
    Image downArrowDimmed = null;
    public boolean rightAllign;
    /**
     * Y where the current drag step started. 0 means no step is in progress, so a drag event at y
     * 0 never anchors one.
     */
    private int oldY = 0;
    private boolean disableReleaseEffect;

    public Image getBackGround()
    {
        return BackGround;
    }

    public void setBackGround(Image BackGround)
    {
        this.BackGround = BackGround;
    }

    public void setWidth(int width)
    {
        this.Width = width;
        lineWidth = this.Width-5;
    }

    protected void setHeight(int height)
    {
        this.Height = height;

        // Example: a 300-pixel height with a 15-pixel font gives 20 visible lines, with any
        // remainder dropped by integer division.
        NumberOfLines = this.Height / getsmallFont().getHeight();
    }

    public int getCurrentLine()
    {
        return CurrentLine;
    }

    public void setCurrentLine(int CurrentLine)
    {
        this.CurrentLine = CurrentLine;
    }


    /**
     * pointerReleased
     *
     * @param x int
     * @param y int
     */
    protected void pointerReleased(int x, int y) {
        // Clearing the anchor makes the next drag start a fresh step.
        oldY = 0;
        // Taps inside the footer band act as soft keys, sent through keyPressed so the listener
        // sees ordinary key presses. The left 55 pixels send the first left-key code, and anything
        // right of x 180 sends the first right-key code. With no footer the band is empty.
        if(x < 55 && y > getHeight() - footerHeight()) {
            keyPressed(GListener.LEFT_KEY[0]);
        } else if(x > 180 && y > getHeight() - footerHeight()) {
            keyPressed(GListener.RIGHT_KEY[0]);
        }

        if(disableReleaseEffect)
        	disableReleaseEffect=false;
    }


    /**
     * pointerDragged
     *
     * @param x int
     * @param y int
     */
    protected void pointerDragged(int x, int y) {
        // The first drag event only records an anchor; scrolling starts from the next one.
        if(oldY == 0) {
            oldY = y;
            return;
        }
        // Moving more than 10 pixels up from the anchor scrolls forward one line while text lines
        // remain below the window; for example, anchor 200 and y 185 advance CurrentLine by one.
        // The anchor is then cleared, so a long drag scrolls one line per step.
        if (y < oldY - 10)
        {
            oldY = 0;
            disableReleaseEffect=true;
            if ((CurrentLine + NumberOfLines) < MyStringWrabbed.length) {
                CurrentLine++;
                repaint();
            }
            return;
        }
        if (y > oldY + 10)
        {
            oldY = 0;
            disableReleaseEffect=true;
            if (CurrentLine > 0) {
                CurrentLine--;
                repaint();
            }
            return;
        }
    }



    protected boolean isLeftKey(int key)
    {
        for (int i = 0; i < GListener.LEFT_KEY.length; i++)
        {
            if (key == GListener.LEFT_KEY[i])
            {
                return true;
            }
        }

        return false;
    }

    protected boolean isRightKey(int key)
    {
        for (int i = 0; i < GListener.RIGHT_KEY.length; i++)
        {
            if (key == GListener.RIGHT_KEY[i])
            {
                return true;
            }
        }

        return false;
    }

    public Image getFooter()
    {
        return Footer;
    }

    public void setFooter(Image Footer)
    {
        this.Footer = Footer;
    }

    public String getFullString()
    {
        return FullString;
    }

    public void setFullString(String FullString)
    {
        // Setting the text re-wraps it at once with the current lineWidth.
        this.FullString = FullString;
        initString();
    }

    public Image getHeader()
    {
        return Header;
    }

    public void setHeader(Image Header)
    {
        this.Header = Header;
    }

    public Image getTXTBG()
    {
        return TXTBG;
    }

    public void setTXTBG(Image TXTBG)
    {
        this.TXTBG = TXTBG;
    }



    public GForm(int x)
    {
        // This constructor loads no arrow images, and any exception from init is printed rather
        // than thrown.
        try
        {
            FullString=null;
            init();
        }

        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public GForm() throws Exception
    {
        setFullScreenMode(false);
        BackGround=null;
        Header=null;
        Footer=null;
        TXTBG=null;
        FullString=null;
        // Both arrow images come from the application's resources; createImage throws if either is
        // missing, so construction fails.
        upArrowDimmed = Image.createImage("/Res/arrows/arrowUp.JPG");
	downArrowDimmed = Image.createImage("/Res/arrows/arrowDown.JPG");
        init();
    }

    public GForm(Image BackGround,Image Header,Image Footer,Image TxtBG,String FullString) throws Exception
    {
		   setFullScreenMode(true);
		   upArrowDimmed = Image.createImage("/Res/arrows/arrowUp.JPG");
		downArrowDimmed = Image.createImage("/Res/arrows/arrowDown.JPG");
			// The images and text are stored before init, because init reads the canvas size and
			// wraps FullString.
			this.BackGround=BackGround;
			this.Header=Header;
			this.Footer=Footer;
			this.TXTBG=TxtBG;
			this.FullString=FullString;

			init();
    }


    public boolean removeString()
    {
        // Clears text and thumbnail, scrolls to the top and repaints an empty form; always returns
        // true.
        FullString=null;
        thumb=null;
        MyStringWrabbed=new String[0];
        CurrentLine=0;
        repaint();
        return true;
    }

    public boolean append(String FullString,String link,String imgSrc)
    {
		   // Replaces the text and remembers the link and image source. A non-empty source asks
		   // run to fetch the image, which happens within about a second. The old thumbnail is
		   // cleared so it is not drawn beside the new text.
		   this.FullString=FullString;
			 curLink=link;
			 curImg = imgSrc;
			 if(imgSrc.length()>0){
                             b_Run = true;
                         }
			 thumb=null;
        return initString();
    }

    public boolean append(String fullString,Image image){
      // The image shows under the text at once. initString then sets totalFormHeight to the text
      // line count only, so the image's lines are not part of the scroll length here.
      this.FullString=fullString;
      this.thumb=image;
      return initString();
    }

    public void setGListener(GListener gListener)
    {
        this.gListener = gListener;
    }


    protected void keyRepeated(int key)
    {
        // Holding a key repeats its scroll effect.
        keyPressed(key);
    }



    protected void keyPressed(int key)
    {
        // Soft-key codes without a game action pass on unchanged so the listener can recognise
        // them. Every other key becomes its game action, which is 0 for keys that have none.
        if ( !(isLeftKey(key) || isRightKey(key)) || getGameAction(key) != 0)
        {
            key = getGameAction(key);
        }


        // The listener must be set before the first key press, and it is told about the key before
        // the form scrolls.
        gListener.GFKeyPressed(key);

        if (key == Canvas.DOWN)
        {
            this.DownPressed();
            repaint();
        }
        else if (key==Canvas.UP){
           this.UpPressed();
           repaint();
        }

    }



    protected void paint(Graphics g)
    {
        Font newFont=getsmallFont();
        g.setFont(newFont);
        // Drawing order matters: the screen is cleared to white, then background, header, footer,
        // text and arrows are layered. The thumbnail goes last so it sits on top.
        CleanBG(g);
				DrawBG(g);
				DrawHeader(g);
				DrawFooter(g);
				DrawTXT(g);

                if (drawArrows)
                    drawArrows(g);
                
				// The thumbnail is centred at imgStartY and cut so its bottom stays 30 pixels
				// above the footer. For example, on a 320-pixel screen with a 40-pixel footer and
				// imgStartY 150, at most 100 rows are drawn.
				if(thumb!=null)
                g.drawRegion(thumb, 0, 0,thumb.getWidth(), thumb.getHeight() > this.getHeight() - footerHeight() - (imgStartY+ 30) ? this.getHeight() - footerHeight() - (imgStartY + 30) : thumb.getHeight(), 0, this.getWidth() / 2,imgStartY,Graphics.TOP | Graphics.HCENTER);
    }

    // A form made without a footer image has no footer.
    private int footerHeight()
    {
        return Footer == null ? 0 : Footer.getHeight();
    }

    //overloadable
    protected void drawArrows(Graphics g) {
        // Four cases. Scrolled past the top with lines still below shows both arrows, up stacked
        // above down. Content that fits shows none. At the top only down shows, and at the end
        // only up. The arrows sit centred at the bottom edge.
        if (CurrentLine > 0 && totalFormHeight > NumberOfLines && CurrentLine+NumberOfLines != totalFormHeight)
           {
            g.drawImage(this.downArrowDimmed, this.getWidth() / 2,
                        this.getHeight() - 3,
                        Graphics.BOTTOM | Graphics.HCENTER);
                    g.drawImage(this.upArrowDimmed, this.getWidth() / 2,
                                this.getHeight() -
                                this.downArrowDimmed.getHeight() - 4,
                                Graphics.BOTTOM | Graphics.HCENTER);
                    return;
        }
        else if (totalFormHeight <= NumberOfLines)
            return;
        else if (CurrentLine==0 && totalFormHeight > NumberOfLines)
            {
                g.drawImage(this.downArrowDimmed,
                        this.getWidth() / 2,
                        this.getHeight() - 3,
                        Graphics.BOTTOM | Graphics.HCENTER);
                    return;
        }

        else if (CurrentLine + NumberOfLines == totalFormHeight)
            {
            g.drawImage(this.upArrowDimmed, this.getWidth() / 2,
                        this.getHeight() - this.downArrowDimmed.getHeight() - 3,
                        Graphics.BOTTOM | Graphics.HCENTER);
                    return;
        }
    }

    private void CleanBG(Graphics g)
    {
        // The caller's colour is saved and restored so later drawing is unaffected.
        int color=g.getColor();
				g.setColor(255, 255, 255); //white
				g.fillRect(0, 0, getWidth(),
									 getHeight());
				g.setColor(color);
    }

    protected void DownPressed()
    {

			  // Advances while the scroll length, which counts thumbnail lines, still runs past
			  // the window. Otherwise text-only checks apply: stop once the remaining text lines
			  // fit, and never pass the last line. Example: with 25 text lines, no thumbnail, 19
			  // visible lines and CurrentLine 6, 25 > 6+19 fails and 25-6 is 19, so the view
			  // stays.
			  if(totalFormHeight > (CurrentLine+NumberOfLines))
			  {
				CurrentLine++;
				return;
			  }

            if((MyStringWrabbed.length - CurrentLine)<=NumberOfLines)
				return;


        if(CurrentLine<MyStringWrabbed.length-1)
        CurrentLine++;
    }

    protected void UpPressed(){
      if(CurrentLine>0)
      CurrentLine--;
    }

    protected void DrawBG(Graphics g)
    {
	      if(BackGround!=null)
	      g.drawImage(BackGround,0,0,Graphics.LEFT | Graphics.TOP);
    }

    protected void DrawFooter(Graphics g){
      // Anchored by its bottom edge to the bottom of the canvas.
      if(Footer!=null)
      g.drawImage(Footer,0,this.getHeight(),Graphics.BOTTOM | Graphics.LEFT);
    }

    //Handle text methods
    protected void DrawImageTXT(Graphics g)
    {
       if(MyStringWrabbed==null)
		   return;

		   g.setColor(0, 0, 0);


		   int startx=0;
           int Allignment=Graphics.LEFT | Graphics.TOP;

		   // Direction picks the anchor for plain text: 0 draws left-aligned from x 0, and 1 draws
		   // right-aligned at Width-30.
		   if(Direction==0)
		   {
		       startx=0;
			   Allignment=Graphics.LEFT | Graphics.TOP;
		   }
		   else if(Direction==1)
           {

               startx=this.Width-30;
               Allignment=Graphics.RIGHT | Graphics.TOP;
           }

      // Text starts at the top of the canvas, so it is drawn over the header and text-background
      // images.
      int starty=0;

		   // Draws at most NumberOfLines lines from CurrentLine, stopping early at the last
		   // wrapped line.
		   for(int i=CurrentLine;i<CurrentLine+NumberOfLines && i<MyStringWrabbed.length;i++)
		   {
			   if(MyStringWrabbed[i].startsWith(" "))
		       MyStringWrabbed[i]=MyStringWrabbed[i].substring(1);

             // Right alignment shapes the line with ArabicUtils and anchors it 5 pixels from the
             // right edge. Centring also shapes it and overrides right alignment. Otherwise the
             // raw line uses the Direction anchor.
             if ( rightAllign && !CENTER_ALLIGN)
               {
             g.drawString(ArabicUtils.ArabicString(MyStringWrabbed[i]), getWidth() - 5, starty, Graphics.RIGHT | Graphics.TOP);
         }
         else if (!CENTER_ALLIGN) {

             g.drawString(MyStringWrabbed[i], startx, starty, Allignment);
         } else {
             g.drawString(ArabicUtils.ArabicString(MyStringWrabbed[i]), getWidth() / 2, starty, Graphics.HCENTER | Graphics.TOP);
         }

			   starty+=getsmallFont().getHeight();
		   }

		   // For example, four lines of a 15-pixel font leave imgStartY at 60, so the thumbnail
		   // begins right under them.
		   imgStartY=starty;
    }

    protected Font getsmallFont()
    {
        // Its height sets the line counts, the scroll step and the thumbnail's line count.
        return Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
    }

    protected void DrawHeader(Graphics g)
    {
	      if(Header!=null)
	      g.drawImage(Header,0,0,Graphics.LEFT | Graphics.TOP);
    }

    private void DrawTXT(Graphics g)
    {

	      // The text background goes at a fixed offset of 10,30.
	      if(TXTBG!=null)
	      g.drawImage(TXTBG,10,30,Graphics.LEFT | Graphics.TOP);

	      DrawImageTXT(g);
    }



    protected void init() throws Exception
    {

	      setFullScreenMode(false);
	      // Size is taken from the canvas at construction time.
	      Width=this.getWidth();
	      Height=this.getHeight();
	      lineWidth=Width-5;
	      lineWidth+=10;
	      CurrentLine=0;
	      // Example: height 300 with a 15-pixel font gives (300-10)/15 = 19 visible lines.
	      NumberOfLines = (Height - 10)/getsmallFont().getHeight();
	      initString();

    }

    public String[] wrapString( String FullString) {

        // Returns lines without storing them. It uses the small system font and lineWidth with no
        // margin or addWidthFactor, and null text gives null.
        if (FullString == null) {
            return null;
        }
        FullString=fixBrackets(FullString);
        String currentLine = "";
        Vector Lines = new Vector();
        Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                              Font.SIZE_SMALL);
				  int index=-1;
				  String nextWord="";
        // Each pass either takes all remaining text if it fits, or cuts off the next word at the
        // first space.
        while (FullString.length() > 0) {

            if (ArabicUtils.stringWidth(currentLine + FullString,f) <=
                lineWidth) {
                currentLine = currentLine + " " + FullString;

                Lines.addElement(currentLine.trim());

								FullString="";
            } else {

						   index=FullString.indexOf(" ");

							// With no space left, the current line and the remaining text become
							// two lines even if the remainder is too wide.
							if(index==-1)
							{
							   Lines.addElement(currentLine.trim());
							   Lines.addElement(FullString.trim());
							   break;
							}

							nextWord=FullString.substring(0,index++);
							FullString=FullString.substring(index);

							// A word that does not fit ends the line. If the line holds a newline,
							// only the part before it is emitted, and the rest goes back to the
							// front of the input.
							if (ArabicUtils.stringWidth(currentLine + nextWord,f) <=
                lineWidth){
								currentLine = currentLine + " " + nextWord;
							}
							else{
							   //check if there's a newLine on the currentLine
	                                                           int lineIndex=currentLine.indexOf("\n");

	                                                            if(lineIndex!=-1){
	                                                             String whole=currentLine;
							   currentLine=currentLine.substring(0,lineIndex).trim();
                                                           FullString=whole.substring(lineIndex+1)+" "+nextWord+" "+FullString;
							   Lines.addElement(currentLine.trim());
							   currentLine="";
							   continue;
							}

							   Lines.addElement(currentLine.trim());
							   currentLine=""+nextWord;

							   // When the input runs out right after the last word starts a line,
							   // that word is emitted and the loop ends.
							   if(FullString.length()<1&&currentLine.length()>0){
							   Lines.addElement(currentLine.trim());
							   break;
							   }
							}
            }
        }

        String[] rValue = new String[Lines.size()];

        for (int i = 0; i < Lines.size(); i++) {
            rValue[i] = (String) Lines.elementAt(i);
        }

         Lines=null;

        return rValue;
    }

    private String fixBrackets(String inStr) {
        return inStr;
    }

    public boolean append(String[] wrap,int Caller)
    {

      // Shows already wrapped lines as given, such as the output of wrapString, and removes the
      // header. The array is kept by reference, so DrawImageTXT's space stripping changes the
      // caller's array. It must not be null.
      removeString();
      setHeader(null);
      MyStringWrabbed=wrap;
      CurrentLine=0;
      thumb=null;

      totalFormHeight = MyStringWrabbed.length; //used by scroll
			 return true;
    }

    public int getHeightt()
    {
	    return 131;
    }
    public int getWidthh()
    {
	    return 80;
    }

    /**
     * Pixels added to both wrapping limits in initString; subclasses can widen or narrow lines
     * with it.
     */
    protected int addWidthFactor=0;

    private boolean initString()
    {
	   // Returns false without touching the current lines when there is no text.
	   if(FullString==null)
	   return false;

      FullString=fixBrackets(FullString);

	   String currentLine = "";
        Vector Lines = new Vector();
        Font f =getsmallFont();
	 int index=-1;
	 String nextWord="";

        // Works on the FullString field itself, so afterwards the field holds "" or the last
        // unbroken piece, not the original text.
        while (FullString.length() > 0){
			// When the rest fits within lineWidth-3+addWidthFactor, it is appended and every
			// newline inside it splits it. Example: current "" plus "a\nb" gives " a\nb", which
			// yields "a" then "b".
			if (ArabicUtils.stringWidth(currentLine + FullString,f) <= lineWidth -3+addWidthFactor) {
                            currentLine = currentLine + " " + FullString;

                            int lineIndex = currentLine.indexOf("\n");
                            while (lineIndex != -1) {
                                // Leading newlines are dropped, so a run of them adds no empty
                                // lines in this branch.
                                while (currentLine.startsWith("\n")) {
                                    currentLine = currentLine.substring(1);
                                }
                                lineIndex = currentLine.indexOf("\n");
                                if (lineIndex == -1)
                                    break;

                                String toAppend =
                                    currentLine.substring(0, lineIndex).
                                    trim();
                                currentLine = currentLine.substring(lineIndex + 1);
                                lineIndex = currentLine.indexOf("\n");
                                Lines.addElement(toAppend);
                            }

                            if (currentLine.length() > 0)
                                Lines.addElement(currentLine.trim());

                            FullString="";

                            continue;
			}

	    	index=FullString.indexOf(" ");

			if(index==-1){
			   Lines.addElement(currentLine.trim());
			   Lines.addElement(FullString.trim());
			   break;
			}

			// index++ skips the space, so FullString resumes after it.
			nextWord=FullString.substring(0,index++);
			FullString=FullString.substring(index);

			// A word is added while the line stays within lineWidth-1+addWidthFactor, a slightly
			// looser limit than the whole-rest test.
			if (ArabicUtils.stringWidth(currentLine + nextWord,f) <= lineWidth -1+addWidthFactor){
				currentLine = currentLine + " " + nextWord;
				continue;
			}

			if(currentLine.startsWith("\n"))
				currentLine=currentLine.substring(1);

	        //check if there's a newLine on the currentLine
                int lineIndex = currentLine.indexOf("\n");
                // A newline inside the full line ends the line there. The part before it is
                // emitted, and the rest, the new word and the remaining input are put back for the
                // next pass. A newline at index 0 emits an empty line instead, giving a blank
                // line.
                if (lineIndex != -1) {
                    String whole = currentLine;
                    if (lineIndex != 0) {
                        currentLine = currentLine.substring(0, lineIndex).trim();
                        FullString = whole.substring(lineIndex + 1) + " " + nextWord + " " + FullString;
                    } else {
                        currentLine = "";
                        FullString = nextWord + " " + FullString;
                    }

                    Lines.addElement(currentLine.trim());
                    currentLine = "";
                    continue;
                }

                // Otherwise the full line is emitted and the word that did not fit starts the next
                // one.
                Lines.addElement(currentLine.trim());
                currentLine = "" + nextWord;

                if (FullString.length() < 1 && currentLine.length() > 0) {
                    Lines.addElement(currentLine.trim());
                    break;
                }
        }

        MyStringWrabbed = new String[Lines.size()];

        for (int i = 0; i < Lines.size(); i++) {
            MyStringWrabbed[i] = (String)Lines.elementAt(i);
        }

				// Resets the scroll length to the text alone, dropping any thumbnail lines added
				// by run.
				totalFormHeight = MyStringWrabbed.length;

        Lines = null;

        return true;
    }

    public void run()
    {
        InputStream is = null;
        // Polls forever, so the owner starts it on its own thread; with nothing requested it
        // sleeps a second per pass.
        while(true)
        {
            try {
                if (this.b_Run == false) {
                    java.lang.Thread.sleep(1000);
                    continue;
                }
                // The flag is cleared before fetching, so an append during the download requests
                // another fetch afterwards.
                this.b_Run = false;
                // curImg is opened with Connector, so it must be a locator the platform accepts.
                // Any failure is printed, and the scroll length keeps its old value.
                try {
                    is = Connector.openInputStream(this.curImg);
                         this.thumb = Image.createImage(is);
                    if(this.thumb!=null){

                         // Example: a 90-pixel image with a 15-pixel font adds 6 lines, so 20 text
                         // lines give totalFormHeight 26.
                         imgNumLines = this.thumb.getHeight() / this.getsmallFont().getHeight();
                         totalFormHeight = MyStringWrabbed.length +
                                           imgNumLines; //used by scroll

                         repaint();
                     }

                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // The stream is closed whether or not the image was created.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException ex1) {
                        ex1.printStackTrace();
                    }
                }


            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }
    }
