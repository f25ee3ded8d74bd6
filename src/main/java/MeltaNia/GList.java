/*
 * Draws a scrollable list of strings on a canvas and turns key presses, taps and drags into
 * selection changes that are reported to a GListener. A window of NumberOfLines rows ends just
 * before EndIndex. CurrentSelection is the highlighted row inside that window and SelectedIndex is
 * the matching item, and the key, pointer and remove methods move these three values together.
 * paint redraws everything from that state in layers, with the item text on top. While the canvas
 * is shown, a background thread started by showNotify slides the text of an over-wide selected
 * item sideways by changing offset and length, which DrawTXT reads.
 */
package MeltaNia;

import SelroZo.ArabicUtils;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GList extends Canvas implements Runnable{

    /**
     * Width and Height hold the canvas size read once in init, so CleanBG and the empty-list
     * message use the size from construction time.
     */
    int Width=0;
    int lineWidth=0;
    int Height=0;
    Image BackGround=null;
    Image Header=null;
    Image Footer=null;
    Image TXTBG=null;
    protected int HeaderHeight=15;
    protected int FooterHeight=20;
    /**
     * SelectionHeight is both the vertical step of the highlight image and the row pitch, because
     * LinesHight copies it when the fields are initialised; later changes to it do not reach
     * LinesHight.
     */
    protected int SelectionHeight=20;
    Image upArrowDimmed=null;
    Image upArrowActive=null;
    Image downArrowDimmed=null;
    Image downArrowActive=null;

    // Elements to store the incoming text
    protected Vector Element;

    // Number of lines visible in current cavase
    private int NumberOfLines=-1;
    // LinesHight is the Distanse between Strings
    private int LinesHight=SelectionHeight;
    // CurrentSelection is the content Highlight-ed
    private int CurrentSelection=0;

    // EndIndex is the index of current End-Screen Line
    int EndIndex=0;
    // SelectedIndex is the index of current Selected String
    private int SelectedIndex=0;
    /**
     * sliding is set by run() when the selected text is wider than the screen, and DrawTXT then
     * draws only part of that string.
     */
    boolean sliding=false;
    /**
     * offset is the first character drawn and length is the character count; run() moves both, and
     * the navigation keys reset offset to 0.
     */
    int offset ;
    int length ;
    /**
     * oldY is the y where a drag was anchored; 0 means there is no anchor, so the next drag event
     * only records a position.
     */
    private int oldY=0;
    /**
     * Set when a drag scrolled the list, so that the following release does not also act as a tap
     * on a row.
     */
    private boolean disableReleaseEffect;


    protected boolean rightAllign=false;

    protected boolean isFullScreen=true;


    public Image getBackGround() {
        return BackGround;
    }

    public void setBackGround(Image BackGround) {
        this.BackGround = BackGround;
    }


    public Image getFooter() {
        return Footer;
    }

    public void setFooter(Image Footer) {
        this.Footer = Footer;
    }



    public Image getHeader() {
        return Header;
    }

    public void setHeader(Image Header) {
        this.Header = Header;
    }

    public Image getSelection() {
        return Selection;
    }

    public void setSelection(Image Selection) {
        this.Selection = Selection;
    }

    public Image getTXTBG() {
        return TXTBG;
    }

    public void setTXTBG(Image TXTBG) {
        this.TXTBG = TXTBG;
    }

    public GListener getGlistener() {
        return glistener;
    }

    public void setGListener(GListener glistener) {
        this.glistener = glistener;
    }

    Image Selection=null;
    GListener glistener;
    /**
     * Loads the arrow images from resources, and createImage throws if they are missing.
     * Full-screen mode is set before init so that the cached size reflects it.
     */
    public GList(boolean fullScreen)throws Exception{
        setFullScreenMode(fullScreen);
        isFullScreen=fullScreen;
        BackGround=null;
        Selection=null;


        upArrowActive=Image.createImage("/Res/arrows/arrowUp.JPG");
        downArrowActive=Image.createImage("/Res/arrows/arrowDown.JPG");

        init();
    }
    public GList(Image BackGround,Image Selection,Image Header,Image Footer,boolean fullScreen)throws Exception{
        setFullScreenMode(fullScreen);
        isFullScreen=fullScreen;
        this.BackGround=BackGround;
        this.Selection=Selection;
        this.Header=Header;
        this.Footer=Footer;

        upArrowActive=Image.createImage("/Res/arrows/arrowUp.JPG");
        downArrowActive=Image.createImage("/Res/arrows/arrowDown.JPG");

        init();
    }

    /**
     * Layers are drawn back to front: white clear, background, header, footer, arrows, highlight
     * bar, then text, so each later layer covers the earlier ones.
     */
    protected void paint(Graphics g){
        Font f=null;
        f = getsmallFont();
       
        g.setFont(f);
        CleanBG(g);
        DrawBG(g);

        DrawHeader(g);
        DrawFooter(g);
        drawArrows(g);
        DrawSelection(g);
        DrawTXT(g);
    }
   
    /**
     * Chooses arrows from where the window stands: both when scrolled into the middle, only up at
     * the end, only down at the start with more items below, and none when everything fits. For
     * example, with 5 rows, 8 items and EndIndex 8, only the up arrow is drawn, 2 pixels above the
     * down arrow's height from the bottom.
     */
    private void drawArrows(Graphics g) {
        if(EndIndex>NumberOfLines && EndIndex!=Element.size() && SelectedIndex+1<Element.size()){
            g.drawImage(downArrowActive,getWidth()/2,getHeight(),Graphics.BOTTOM| Graphics.HCENTER);
            g.drawImage(upArrowActive,getWidth()/2,getHeight()-downArrowActive.getHeight()-2,Graphics.BOTTOM| Graphics.HCENTER);
        }else if((EndIndex==NumberOfLines && Element.size()<=EndIndex)){
            // everything fits on screen, no arrows
        }else if(EndIndex==Element.size()&& EndIndex>NumberOfLines){
                g.drawImage(upArrowActive,getWidth()/2,getHeight()-downArrowActive.getHeight()-2,Graphics.BOTTOM| Graphics.HCENTER);
        }else if(EndIndex==NumberOfLines && Element.size()>EndIndex){
            g.drawImage(downArrowActive,getWidth()/2,getHeight(),Graphics.BOTTOM| Graphics.HCENTER);
        }
       
        
    }

    private void CleanBG(Graphics g){
        int c=g.getColor();
        g.setColor(255, 255, 255);
        g.fillRect(0,0,Width,Height);
        g.setColor(c);
    }
    private void DrawBG(Graphics g){
        if(BackGround!=null)
            g.drawImage(BackGround,0,0,Graphics.TOP| Graphics.LEFT);
    }
    private void DrawFooter(Graphics g){
        if (Footer!=null)
        g.drawImage(Footer, 0, this.getHeight(), Graphics.LEFT| Graphics.BOTTOM);
    }
    private void init()throws Exception{
        Width=getWidth();
        Height=getHeight();
        lineWidth=Width-20;
        // The row count leaves out the footer and one more row. For example, a 320-pixel canvas
        // gives (320-20)/20-1 = 14 rows, and the window starts at the top with EndIndex equal to
        // that count.
        EndIndex = NumberOfLines=(Height-FooterHeight)/LinesHight-1;
        Element=new Vector();
    }


    /**
     * Linear search of the soft-key codes in GListener.LEFT_KEY; isRightKey does the same for
     * RIGHT_KEY.
     */
    protected boolean isLeftKey(int keyCode){
        for(int i=0;i<GListener.LEFT_KEY.length;i++){
            if(keyCode == GListener.LEFT_KEY[i]){
                return true;
            }
        }
        return false;
    }

    protected boolean isRightKey(int keyCode){
        for(int i=0;i<GListener.RIGHT_KEY.length;i++){
            if(keyCode == GListener.RIGHT_KEY[i]){
                return true;
            }
        }
        return false;
    }

    protected void pointerDragged(int x, int y) {
        if(oldY==0){
            oldY=y;
            return;
        }
      // An upward drag of more than 15 pixels from the anchor moves the window one item down and
      // advances the selection; for example, anchor 200 and y 184 scroll. The anchor is cleared,
      // so each further step needs a fresh anchor.
      if(y<oldY-15){
          oldY=0;
          disableReleaseEffect=true;
          // EndIndex may reach Element.size(), the last position at which the window still shows
          // the final item.
          if ((EndIndex + 1) <= Element.size()) {
              EndIndex++;
              incSelectedIndex();
              repaint();
          }
      }else if(y>oldY+15){
          oldY=0;
          disableReleaseEffect=true;
          // Dragging down scrolls back only while the window is not already at the top.
          if (EndIndex > NumberOfLines ) {
              EndIndex--;
              decSelectedIndex();
              repaint();
          }
      }
        
       
    }
    protected void pointerReleased(int x, int y) {
        oldY=0;
        // A list made without header or footer images has neither.
        int headerHeight = Header == null ? 0 : Header.getHeight();
        int footerHeight = Footer == null ? 0 : Footer.getHeight();
         // Taps in the footer band act as soft keys by x position: left of 55 pixels is the left
         // key, and right of 180 is the right key.
         if(x<55 && y>getHeight()-footerHeight)
             keyPressed(GListener.LEFT_KEY[0]);
          else  if(x>180 && y>getHeight()-footerHeight)
             keyPressed(GListener.RIGHT_KEY[0]);
        if(disableReleaseEffect){
            disableReleaseEffect=false;
            return;
        }
      // A tap between header and footer picks row (y - headerHeight) / LinesHight in integer
      // division; for example, header 15 and y 60 give row 2. Tapping the highlighted row sends
      // FIRE to the listener, and tapping another row moves the highlight there.
      if(y>headerHeight && y<getHeight()-footerHeight){
          if(CurrentSelection== (int)Math.ceil((y - headerHeight) / LinesHight))
              glistener.GFKeyPressed(Canvas.FIRE);
          else{
             int selected = (int)Math.ceil((y - headerHeight) / LinesHight);
              // Rows at or beyond the item count keep the current highlight.
              setCurrentSelection(selected<Element.size()?selected:CurrentSelection);
          }
          repaint();
      }
    }
   /**
    * Held keys get the same handling as single presses.
    */
   protected void keyRepeated(int arg){
       keyPressed(arg);
   }
    protected void keyPressed(int keyCode) {
        // Keys that are not soft keys, and any key with a game action, are replaced by their game
        // action, so the listener and the checks below see UP, DOWN or FIRE rather than raw codes.
        if(!isLeftKey(keyCode) && !isRightKey(keyCode) || getGameAction(keyCode)!=0)
            keyCode=getGameAction(keyCode);

        // The listener hears of the key before the selection moves, so getSelectedIndex inside
        // GFKeyPressed still returns the old item. glistener must be set before any key or tap
        // arrives.
        glistener.GFKeyPressed(keyCode);
        if(keyCode==Canvas.UP) {
            sliding = false;
            offset = 0;
            // Moving up from the top row of a scrolled window shifts the window back one item
            // instead of moving the highlight.
            if ((SelectedIndex - 1) < EndIndex && EndIndex > NumberOfLines && CurrentSelection == 0)
                EndIndex--;

            if (CurrentSelection > 0)
                CurrentSelection--;

            if (SelectedIndex > 0)
                SelectedIndex--;
        }
        if(keyCode==Canvas.DOWN){
            sliding = false;
            offset = 0;
            // The highlight stops at the last row of the window or at the last item, whichever
            // comes first.
            if (CurrentSelection < NumberOfLines - 1 && CurrentSelection < Element.size() - 1)
                CurrentSelection++;
            if (SelectedIndex < Element.size() - 1)
                SelectedIndex++;

            // Once the selection passes the window end, the window slides forward. For example,
            // with 5 rows, EndIndex 5, row 4 on item 4 and 10 items, DOWN leaves the row at 4,
            // selects item 5 and sets EndIndex to 6.
            if (SelectedIndex > EndIndex - 1 && EndIndex < Element.size())
                EndIndex++;
        }
        if(keyCode==Canvas.FIRE) {
            sliding = false;
            offset = 0;
        }
        repaint();
    }

    private void DrawHeader(Graphics g){
        if(Header!=null){
            g.drawImage(Header, 0, 0,Graphics.TOP| Graphics.LEFT);
        }
    }


    public void remove(int index){
        if(Element.size()<1)
            return;

            
        Element.removeElementAt(index);
        // When an item at or before the selection goes away, the selection moves back one item. A
        // scrolled window shrinks from its end so the highlighted row stays put; otherwise the
        // highlight row moves up. An index outside the list makes Vector throw.
        if(Element.size()>0 && SelectedIndex>0 && index<=SelectedIndex) {
            SelectedIndex--;
            if(EndIndex>NumberOfLines)
            EndIndex--;
            else
               CurrentSelection--;
        }
        repaint();
    }
    public void removeAll(){
        Element.removeAllElements();
        // Clearing also returns the window and the highlight to the top.
        resetSelectedIndex();
        repaint();
    }

    public String getTextAt(int index){
        return (String)Element.elementAt(index);
    }
    public void setTextAt(String txt,int index){
       Element.setElementAt(txt,index);
    }
    /**
     * Appending does not move the window or the selection; a new item appears once the window
     * reaches it.
     */
    public void append(String txt){
        Element.addElement(txt);
        repaint();
    }
    private void DrawSelection(Graphics g){

        if(Selection!=null && Element.size()!=0){
            // The highlight is drawn at row times SelectionHeight from the very top; for example,
            // row 3 is drawn at y 60.
            g.drawImage(Selection, 0, CurrentSelection*SelectionHeight ,Graphics.TOP| Graphics.LEFT);
        }
    }

    private void DrawTXT(Graphics g){
        // All text is drawn 3 pixels below the row grid, and the translate is undone at the end of
        // the method.
        g.translate(0,3);
        int startx=2;
        int starty=0;
        int Allignment=Graphics.TOP| Graphics.LEFT;
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
       if(Element.size()==0)
           g.drawString("No Items", Width/2, Height/2, Graphics.TOP |Graphics.HCENTER);
    else{      int size=Element.size();
        // Only items from EndIndex - NumberOfLines up to EndIndex - 1 are drawn, one LinesHight
        // apart, and the loop also stops at the last item.
        for(int i=EndIndex-NumberOfLines;i<EndIndex && i<=size-1;i++){
            if(sliding && i==SelectedIndex){
                try {
                    // run() can push length past the string between ticks, so it is clamped here
                    // and the slide restarts from the first character.
                    if(length>=
                            ((String)Element.elementAt(i)).length()){
                        length=((String)Element.elementAt(i)).length()-1;
                        offset=0;
                    }

                   // Right-aligned rows draw from the first character with the current length, and
                   // left-aligned rows draw from offset; both pass through
                   // ArabicUtils.ArabicString first.
                   if(rightAllign)
                     g.drawSubstring(ArabicUtils.ArabicString((String) Element.elementAt(i)),0, length,getWidth()-startx, starty,Graphics.TOP | Graphics.RIGHT);
                   else
                    g.drawSubstring(ArabicUtils.ArabicString((String) Element.elementAt(i)),offset, length,startx, starty, Allignment);

                     
                } catch (Exception ex) {
                    // A failed draw is only printed; starty still advances, so later rows keep
                    // their places.
                    ex.printStackTrace();
                }

                }else  if(rightAllign)
              g.drawString(ArabicUtils.ArabicString(((String) Element.elementAt(i))),getWidth()-startx, starty,Graphics.TOP | Graphics.RIGHT);
            else
               g.drawString(ArabicUtils.ArabicString(((String) Element.elementAt(i))),startx, starty, Allignment);
            starty += LinesHight;
        }
    }
       g.translate(0,-3);   }
    private Font getsmallFont() {

        return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    }
    public int getSelectedIndex(){
        return SelectedIndex;
    }
    public void incSelectedIndex(){
        if(SelectedIndex+1<Element.size())
            SelectedIndex++;
    }
     public void decSelectedIndex(){
        if(SelectedIndex>0)
            SelectedIndex--;
    }
    /**
     * An index past the window end makes the window end there; otherwise the highlight row is set
     * to the index itself.
     */
    public void setSelectedIndex(int index){
        SelectedIndex=index;
        if(index>EndIndex){
            EndIndex=index;
          CurrentSelection=NumberOfLines;
        }
        else
          CurrentSelection=index;
    }

    protected void setCurrentSelection(int selection) {
        if(selection>=NumberOfLines)
            return;
        CurrentSelection=selection;
        // Rows past the window are ignored, and the item is the window start plus the row; for
        // example, EndIndex 8 with 5 rows makes row 2 select item 5.
        SelectedIndex = EndIndex-NumberOfLines+CurrentSelection;
        
    }
    
    public void resetSelectedIndex(){
        SelectedIndex=0;
        CurrentSelection=0;
        EndIndex=NumberOfLines;
    }


    // The scrolling thread runs while the list is shown.
    private volatile Thread scroller;

    /**
     * Each show starts a new thread. An older thread exits on its next loop check, because
     * scroller no longer refers to it.
     */
    protected void showNotify() {
        scroller = new Thread(this);
        scroller.start();
    }

    /**
     * Clearing scroller ends run() after its current sleep.
     */
    protected void hideNotify() {
        scroller = null;
    }

    // Scrolls the selected text back and forth when it is wider than the screen
    public void run() {
        boolean left=false;
        boolean right=false;
        while (scroller == Thread.currentThread()) {
            try {
                // Lists with at most one item never slide; the thread just polls every 200 ms.
                if (Element.size() <= 1) {
                    Thread.sleep(200);
                } else {
                    String s=(String)Element.elementAt(SelectedIndex);
                    // Sliding runs only for shown text that is wider than the screen less 5
                    // pixels.
                    if(ArabicUtils.stringWidth(s, getsmallFont())>Width-5 && isShown()){
                        sliding=true;
                         // Direction flips to right once the rest of the string from offset fits,
                         // and back to left when offset returns to 0. Left steps offset up by 2
                         // characters and right steps it down, once every 700 ms; for example, a
                         // 30-character string at offset 0 moves to offset 2 with length 28.
                         if(ArabicUtils.stringWidth(s.substring(offset), getsmallFont())<=Width-5){
                             left=false;right=true;
                        }if(offset==0){
                             left=true;right=false;
                        }
                        if(left){
                            offset+=2;
                            length=s.length()-offset;
                        }else if(right){
                         offset-=2;
                         length=s.length()-offset;
                        }
                             Thread.sleep(700);
                        repaint();
                    } else {
                        // Narrow selected text stops sliding and will start again from the first
                        // character.
                        sliding=false;
                        offset=0;
                        Thread.sleep(200);
                    }
                }
            } catch (Exception ex) {
                // Errors, such as a selection outside the list, are printed and the loop keeps
                // running.
                ex.printStackTrace();
            }
        }
    }
    /**
     * Moves the highlight up a row and shifts the window back only from the top row; SelectedIndex
     * is not changed here.
     */
    private void scrollUp() {
        if (EndIndex > NumberOfLines  && CurrentSelection == 0)
            EndIndex--;

        if (CurrentSelection > 0 )
            CurrentSelection--;
        repaint();
    }
    /**
     * Moves the highlight down a row and shifts the window forward only from the last row while
     * more items follow; SelectedIndex is not changed here.
     */
    private void scrollDown() {
        if ((Element.size() > EndIndex) && CurrentSelection + 1 == NumberOfLines )
            EndIndex++;

        if (CurrentSelection + 1 < NumberOfLines )
            CurrentSelection++;
        repaint();
    }
}
