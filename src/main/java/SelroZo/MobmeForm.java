package SelroZo;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 *Extends Canvas and defines a custom canvas
 *that contains CustomComponents and recieves
 *events relating to these components like key
 *press and pointer press or release.It also does
 *some other actions like layouting components in a
 *vertical manner, calculating different items size
 *and scrolling the canvas up and down for showing
 *different parts of the screen to the user,
 *refreshing the screen whenever a part of it changes... 
 */
public class MobmeForm extends Canvas implements CommandListener{
	private String m_RawTitle="";
	private boolean m_bIsDrawClock=false;
	public IClockCalculator m_ClockCalc=null;
	public static class TitleClockRefresher implements Runnable{
		MobmeForm m_Parent=null;
		TitleClockRefresher(MobmeForm	Parent){
			m_Parent=Parent;
		}

		public void run() {
			if(m_Parent.m_ClockCalc==null)
				return;

			// a later EnableTitleClock hands the title to its own thread
			while (m_Parent.m_bIsDrawClock && m_Parent.m_ClockThread==Thread.currentThread())  {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
				m_Parent.setTitle(m_Parent.m_RawTitle+"-"+m_Parent.m_ClockCalc.getCurrentTime());
			}
		}
	}
	public void EnableTitleClock(boolean bIsDrawClock,IClockCalculator ClockCalc){
		m_bIsDrawClock=bIsDrawClock;
		m_ClockCalc=ClockCalc;
		if(m_bIsDrawClock){
			m_ClockThread=new Thread(new TitleClockRefresher(this));
			m_ClockThread.start();
		}
	}
	private volatile Thread m_ClockThread=null;

	/**
	 * Holds commands added by name
	 */
	private Vector CommandList=new Vector();
	/**
	 * Holds disabled components
	 */
	private Vector DisabledItems=new Vector();
	/**
	 * Holds the number of commands added to this canvas
	 */
	int m_CommandNum=0;
	/**
	 * Holds the height of showing screen
	 */
	int m_Height=0;
	/**
	 * Holds the width of showing screen
	 */
	int m_Width=0;
	/**
	 * Holds the number of components added to this canvas
	 */
	int m_DisplayableNum=0;
	/**
	 * Holds an Integer to get around collision between
	 * components
	 */
	public int m_iPad=4;
	/**
	 * Vector that contains added components
	 * to this canvas
	 */
	protected Vector components=new Vector();
	/**
	 * Holds as visible items as possible 
	 */
	private Vector VisibleComponents=new Vector();
	
	private boolean[]  IsTotallVisible;
	/**
	 * Holds the clearing on/off situation
	 */
	boolean m_bClearOnce=false;
	/**
	 * Holds the current focused item index
	 */
	int m_iFocusedItemIndex=0;
	/**
	 * Holds the number of disabled items
	 */
	int m_DisabledItemsNum=0;
	/**
	 * Holds true if form is loading for a notable time
	 */
	boolean m_bIamLoading=true;
	/**
	 * Holds the height+width by which the contents
	 * of this Form has scrolled up+left
	 */
	int m_iInvisibleHeight=0;
	int m_iInvisibleWidth=0;
	int iInitialTranslateWidth=3;
	int iInitialTranslateHeight=2;
	/**
	 * Holds true if the form is currently scrolled
	 */
	boolean m_bScrollFormBack=false;
	/**
	 * Holds the last position of scroll
	 */
	int m_iItemTobeDisplayed=0;
	/**
	 * Holds the last visible item number
	 */
	int m_LastVisibleItem=0;
	/**
	 * Indicates if this the first time scroll
	 * is made by user
	 */
	boolean m_bMyFirstScroll=false;
	/**
	 * Holds the height of application title
	 */
	int m_TitleHeight=0;
	/**
	 * Indicates the very first time paint 
	 * is called
	 */
	boolean m_bIsFirstPaint=false;
	boolean m_DrawFocusRect=true;
	/**
	 * Standard Constructor
	 */
	public MobmeForm(){
		m_Height=getHeight();
		m_Width=getWidth()+4;
		m_bIsFirstPaint=true;
	}
	/**
	 * Overwrites Canvas.paint(Graphics g) and 
	 * Provides a better and different canvas 
	 * drawing that include components
	 */
	protected void paint(Graphics graphics) {
        if(m_bIsFirstPaint){
		     m_bIsFirstPaint=false;
			GetNextValidItem(null);
			SaveVisibleItems();
		}
		try{
			
				  CheckRepaintForAll();
				Font OldF =graphics.getFont();
				int h = this.getHeight();
				int w = getRealWidth();
				
				if(m_bClearOnce==false)
					SetFirstInvisibleItem();
				
				if(m_bClearOnce==false){
					m_bClearOnce=true;

					int oldC = graphics.getColor(); 
					graphics.setColor(255,255,255);
					graphics.fillRect(0,0,w,h);
					graphics.setColor(oldC);
				}				 
				
				 
				int iAccumulatedHeight=iInitialTranslateHeight;
				int iAccumulatedWidth=iInitialTranslateWidth;
				graphics.translate(-m_iInvisibleWidth,-m_iInvisibleHeight);
				int iCounter=0;
				//if focused item disabled ,choose another one
				GetValidFocusedItem();
				
								
				for (Enumeration e = components.elements(); e.hasMoreElements();) {
					
					//translation is relative to the previous component
					graphics.translate(iAccumulatedWidth,iAccumulatedHeight);
					
					CustomComponent nextComponent = (CustomComponent) e.nextElement();
					//paint focused item with a rect
					int iWidth=nextComponent.getMinContentWidth();
					int iHeight=nextComponent.getMinContentHeight();
					
					graphics.setClip(-1,-1,iWidth+4,iHeight+3);
					
					if(iCounter==m_iFocusedItemIndex){
						if(m_DrawFocusRect==true)
							graphics.drawRect(-1,-1,iWidth+1,iHeight+2);
					}
					else{
						graphics.setColor(255, 255, 255);
						graphics.drawRect(-1, -1, iWidth+1, iHeight+2);
						graphics.setColor(0);
					}
		
					if(nextComponent.m_bIsNeedtorepaint==true)
							nextComponent.paint(graphics,iWidth,iHeight);
					
					iAccumulatedHeight=iHeight+m_iPad;

					iAccumulatedWidth=0;
					iCounter++;
			}

			if(m_bIamLoading==true){
				m_bIamLoading=false;
				CustomComponent FocusedItem=
					(CustomComponent)components.elementAt(m_iFocusedItemIndex);
				int[] visRect_inout=new int[4];
				PrepareNextFocusedItem(FocusedItem,visRect_inout);
			}				

			graphics.translate(-graphics.getTranslateX(),-graphics.getTranslateY());
			graphics.setFont(OldF);
		}
		catch(Exception Err)
		{
			Err.printStackTrace();
			graphics.translate(-graphics.getTranslateX(),-graphics.getTranslateY());
		}
	}
	
	
	void CheckRepaintForAll(){
		int iRepaintCount=0;
		for (Enumeration e = components.elements(); e.hasMoreElements();) {
			CustomComponent Comp;
			Comp=(CustomComponent)e.nextElement();
			if(Comp.m_bIsNeedtorepaint==true){
				iRepaintCount++;
			}
		}

		if(iRepaintCount==0){
			m_bClearOnce=false;
			m_bIamLoading=false;
			
			for (Enumeration e = components.elements(); e.hasMoreElements();) {
				CustomComponent Comp;
				Comp=(CustomComponent)e.nextElement();
				Comp.m_bIsNeedtorepaint=true;
			}
		}
	}
	

	/*
	 *Does nothing; forms handle their commands
	 *and their controls' events themselves 
	 */
	public void commandAction(Command cmd, Displayable displayable) {}
	
	/*
	 * By using this function ,new
	 * command names are created with a 
	 * new command type
	 * Then they are added to this canvas
	 */
	public void addCommand(String strCommandName, int CmdType){
		CommandList.addElement(new Command(strCommandName,CmdType,1));
		addCommand((Command)CommandList.elementAt(m_CommandNum));
		m_CommandNum++;
	}
	/**
	 *By using this function ,component 
	 * are added to this canvas 
	 */
	public void append(CustomComponent component){
		components.addElement(component);
		component.SetContainer(this);
		m_DisplayableNum++;
	}
	
	public void removeComponents(){
		components.removeAllElements();
		m_DisplayableNum=0;
		m_iFocusedItemIndex=0;
		m_iItemTobeDisplayed=0;
		m_iInvisibleHeight=0;
		m_bScrollFormBack=false;
		DisabledItems.removeAllElements();
		m_DisabledItemsNum=0;
	}
	/**
	 * Sets a designated component
	 * to be focused (highlighted)
	 */
	public void SetFocusedItem(CustomComponent component){
		int iIndex=0;
		for(Enumeration e = components.elements();
			e.hasMoreElements();){
			CustomComponent nextComponent=(CustomComponent)e.nextElement();
			if(component==nextComponent)
				break;
			iIndex++;
			
		}
		m_iFocusedItemIndex=iIndex;
		m_iItemTobeDisplayed=m_iFocusedItemIndex;
		
		if(m_iFocusedItemIndex!=0){
			CheckInvisibleArea(m_iFocusedItemIndex);
		}

	}	
	public void keyPressed(int keyCode) {
		
		boolean bGotDirection=ChangeFocus(keyCode);
		if(bGotDirection==true){
			CheckInvisibleArea(m_iItemTobeDisplayed);

			repaint();//only when traverse action taken place
		}
		else{
			CustomComponent FocusedItem=
				(CustomComponent)components.elementAt(m_iFocusedItemIndex);		
			FocusedItem.keyIsPressed(keyCode);
		}

	}
	/**
	 *Re-Paints this form by setting some Boolean flags for
	 * faster repainting ,this method is called mostly when
	 * something inside this canvas has been changed
	 */
	public void RefreshScreen(){
		//This function is called when a Form
		//Component has been changed except focus
		m_bClearOnce=false;
		m_bIamLoading=true;

		for (Enumeration e = components.elements(); e.hasMoreElements();) {
			CustomComponent nextComponent;
			nextComponent=(CustomComponent)e.nextElement();
			nextComponent.m_bIsNeedtorepaint=true;
		}

		repaint();
	}
	/**
	 * Processes direction keys; other keys are left
	 * to the focused component to handle
	 * @param iKeyCode
	 * @return true if the key was handled as a direction
	 */
	boolean ChangeFocus(int iKeyCode){
		
		try {
			CustomComponent FocusedItem=
				(CustomComponent)components.elementAt(m_iFocusedItemIndex);

			getKeyName(iKeyCode);
			
			int[] visRect_inout=new int[4];
			visRect_inout[0]=0;
			visRect_inout[1]=0;
			visRect_inout[2]=FocusedItem.getMinContentWidth();
			visRect_inout[3]=FocusedItem.getMinContentHeight();		
			
			int ViewPortWidth=this.getWidth()+2;
			int ViewPortHeight=this.getHeight();

			int[] iDirection=null;
			
			//number keys 1-8, # and * are not mapped to game actions
			int keyAction=getGameAction(iKeyCode);
			if((iKeyCode > Canvas.KEY_NUM0 && iKeyCode < Canvas.KEY_NUM9) || iKeyCode == Canvas.KEY_POUND || iKeyCode == Canvas.KEY_STAR){
				keyAction=iKeyCode;
			}
			
			if(keyAction==Canvas.DOWN)
				{
				iDirection=new int[1];
				iDirection[0]=Canvas.DOWN;			
			}
			
			if(keyAction==Canvas.UP)
				{
				iDirection=new int[1];
				iDirection[0]=Canvas.UP;
			}

			if(keyAction==Canvas.LEFT)
				{
				iDirection=new int[1];
				iDirection[0]=Canvas.LEFT;
			}
									
			if(keyAction==Canvas.RIGHT)
				{
				iDirection=new int[1];
				iDirection[0]=Canvas.RIGHT;
			}
			
			if(iDirection==null)
				return false;
			boolean  bNext;
			bNext=FocusedItem.Traverse(iDirection[0],
				ViewPortWidth, ViewPortHeight, visRect_inout);


			if(bNext==false){
				FocusedItem.m_bIsNeedtorepaint=true;

				switch(iDirection[0]){
					case Canvas.UP:
						if(GetPreviousValidItem(FocusedItem)==true){
							FocusedItem.TraverseOut();
							FocusedItem=(CustomComponent)
							components.elementAt(m_iFocusedItemIndex);
							PrepareNextFocusedItem(FocusedItem,visRect_inout);
							FocusedItem.m_bIsNeedtorepaint=true;
							m_iItemTobeDisplayed=m_iFocusedItemIndex;
						}
						else
							{
							CheckDummyTraverseUp();				
						}
						break;
					case Canvas.DOWN:
						if(GetNextValidItem(FocusedItem)==true){
							FocusedItem.TraverseOut();
							FocusedItem=(CustomComponent)
							components.elementAt(m_iFocusedItemIndex);
							PrepareNextFocusedItem(FocusedItem,visRect_inout);
							FocusedItem.m_bIsNeedtorepaint=true;
							m_iItemTobeDisplayed=m_iFocusedItemIndex;
						}
						else
							{
							CheckDummyTraverseDown();	
						}
						break;
				}
				
			}
		} 
		catch (Exception Err) {
			return false;
		}
		return true;
	}
	/**
	 * Marks a component as not focusable
	 */
	public void DisableFocus(CustomComponent component){
		DisabledItems.addElement(component);
		m_DisabledItemsNum++;
	}		
	/**
	 *Determins next non-disabled
	 * item as the focused item
	 */
	boolean GetNextValidItem(CustomComponent component){
		CustomComponent NextItem;

		if(component==null)
			return false;

		int iIndex=m_iFocusedItemIndex+1;
		for(;iIndex<m_DisplayableNum;iIndex++){
			NextItem=(CustomComponent)components.elementAt(iIndex);
			if(IsDisabledItem(NextItem)==false){
				m_iFocusedItemIndex=iIndex;
				//save the position of last item to be shown
				//we use it later at our first scroll
				m_iItemTobeDisplayed=m_iFocusedItemIndex;
				break;
			}
		}
		if (iIndex>=m_DisplayableNum)
			return false;
		
		return true;
	}
	/**
	 *Determins previous non-disabled
	 * item as the focused item
	 */
	boolean GetPreviousValidItem(CustomComponent component){
		CustomComponent NextItem;

		if(component==null)
			return false;

		int iIndex=m_iFocusedItemIndex-1;
		for(;iIndex>=0;iIndex--){
			NextItem=(CustomComponent)components.elementAt(iIndex);
			if(IsDisabledItem(NextItem)==false){
				m_iFocusedItemIndex=iIndex;
				m_iItemTobeDisplayed=m_iFocusedItemIndex;
				break;
			}
		}
		if (iIndex<0)
			return false;
		
		return true;

	}
	/**
	 * Search among disabled items and if found
	 * return true, false if not found or if
	 * every item is disabled
	 */
	boolean IsDisabledItem(CustomComponent component){
		if(DisabledItems.size()==components.size()){
			return false;
		}
		for (Enumeration e = DisabledItems.elements(); e.hasMoreElements();) {
			CustomComponent DisabledComponent;
			DisabledComponent=(CustomComponent)e.nextElement();
			if(component==DisabledComponent)
				return true;
		}
		return false;
	}
	/**
	 * Builds the visible rect of the given component
	 * in a new array; the caller's array is not changed
	 */
	void PrepareNextFocusedItem(
		CustomComponent component, 
		int[] visRect_inout){
		
		visRect_inout=new int[4];
		visRect_inout[0]=0;
		visRect_inout[1]=0;
		visRect_inout[2]=component.getMinContentWidth();
		visRect_inout[3]=component.getMinContentHeight();		
	}

	/**
	 * By this ,we decide to scroll the screen 
	 * or not,if we decide to do the scroll
	 * we do that visually not calculating 
	 * scrolling information of whole components
	 */
	void CheckInvisibleArea(int iComparableIndex){
		
		if(iComparableIndex>=m_DisplayableNum ||
		   iComparableIndex<0)
			   return;

		if (VisibleComponents.size()>0){
			
			for(Enumeration e = VisibleComponents.elements();e.hasMoreElements();){
				CustomComponent VisibleItem;
				VisibleItem=(CustomComponent)e.nextElement();
				if(VisibleItem==
					(CustomComponent)components.elementAt(iComparableIndex)){
					if (this.IsTotallVisible[iComparableIndex])
					    return;
				}
			} 
		}

		int iIndex=0;
		//iAccHeight points to last components Y
		int iAccHeight=iInitialTranslateHeight;
		for(;iIndex<=iComparableIndex;iIndex++){
			CustomComponent Component;
			Component=(CustomComponent)components.elementAt(iIndex);
			iAccHeight+=Component.getMinContentHeight()+m_iPad;			
		}
		
		if(iAccHeight>this.getHeight()){
			m_bScrollFormBack=true;
			//Clear it's backgroud once again
			m_bClearOnce=false;

			m_iInvisibleHeight=iAccHeight-this.getHeight();
			
			for(iIndex=0;iIndex<=iComparableIndex;iIndex++){
				CustomComponent Component;
				Component=(CustomComponent)components.elementAt(iIndex);
				Component.m_bIsNeedtorepaint=true;			
			}
		}			
		else{
			m_iInvisibleHeight=0;
			//Paint if it is needed
			if(m_bScrollFormBack==true){
				
				m_bScrollFormBack=false;
				//Clear it's backgroud once again
				m_bClearOnce=false;
				
				int iHeight=iInitialTranslateHeight;
				iIndex=0;
				while (iHeight<this.getHeight()){
					CustomComponent Component;
					Component=(CustomComponent)components.elementAt(iIndex);
					iHeight+=Component.getMinContentHeight()+m_iPad;
					Component.m_bIsNeedtorepaint=true;		
					iIndex++;	
				}
			}
		}
		
		SaveVisibleItems();
	}
	protected void keyReleased(int keyCode) {
		CustomComponent FocusedItem=
			(CustomComponent)components.elementAt(m_iFocusedItemIndex);
		FocusedItem.keyIsReleased(keyCode);
	}
	
	public int getWidth(){
		int retValue =super.getWidth();
		return retValue-6;
	}
	
	void GetValidFocusedItem() {
		if(IsDisabledItem((CustomComponent)components.elementAt(m_iFocusedItemIndex))==false){
			return;
		}
		else{
			if(m_iFocusedItemIndex<m_DisplayableNum){
				if(GetNextValidItem((CustomComponent)components.elementAt(m_iFocusedItemIndex))==false){
					if(GetPreviousValidItem((CustomComponent)components.elementAt(m_iFocusedItemIndex))==false){
						m_iFocusedItemIndex=0;
					}
				}
			}
		}
		SetFocusedItem((CustomComponent)components.elementAt(m_iFocusedItemIndex));
	}
	/**
	 * Applies focus to a designated component
	 * unless it is disabled
	 * @param item
	 * @return true if the focus was applied
	 */
	boolean ApplyFocus(CustomComponent item){
		
		if(IsDisabledItem(item)==true){			
			return false;//a disabled item can not be focused
		}
		
		SetFocusedItem(item);
		return true;
		
	}

	void CheckDummyTraverseDown(){
		if(m_bMyFirstScroll==true){
			m_bMyFirstScroll=false;
			//while scrolling we simulate m_iItemTobeDisplayed
			//and sometimes we may loose scroll so we restore 
			//its last value here
			if(m_iItemTobeDisplayed<m_LastVisibleItem)
				m_iItemTobeDisplayed=m_LastVisibleItem;
		}
		
		if (m_iItemTobeDisplayed<m_DisplayableNum-1){
			m_iItemTobeDisplayed++;
		}
		else
			m_iItemTobeDisplayed=m_DisplayableNum-1;
	}
	
	void CheckDummyTraverseUp(){
		if (m_iItemTobeDisplayed>0){
			
				m_iItemTobeDisplayed--;				
		}
		else
			m_iItemTobeDisplayed=0;
	}

	void SetFirstInvisibleItem(){

		int iAccHeight=0;
		int iIndex=0;
		m_bMyFirstScroll=true;

		while (iAccHeight<this.getHeight() && iIndex<m_DisplayableNum){
			CustomComponent Component=(CustomComponent)components.elementAt(iIndex);
			iAccHeight+=Component.getMinContentHeight()+m_iPad;
			iIndex++;
		}

		if(iIndex<m_DisplayableNum)
			m_LastVisibleItem=iIndex-1;
		else
			m_LastVisibleItem=m_DisplayableNum-1;
	}
	/**
	 *To get Canvas height against  standard getHeight 
	 */
	public int getRealHeight(){
		return super.getHeight();
	}
	/**
	 * To get canvas width against  standard getWidth 
	 */
	public int getRealWidth(){
		return super.getWidth();
	}
	
	protected void pointerReleased(int x, int y) {
		if(y>(getHeight()+m_TitleHeight+1)){
			//If pointer Y is for a softkey
			//dont doany thing
			return;
		}
		if(x<0 || x>this.getWidth()){
			//Not our form
			return;
		}
		CustomComponent nextComponent;
		int iAccHeight=iInitialTranslateHeight+m_TitleHeight+1-m_iInvisibleHeight;
		int iPreviousItemsHeight=iInitialTranslateHeight+m_TitleHeight+1-m_iInvisibleHeight;
		int iItemHeight;
		
		
		Enumeration e=components.elements();
		while(e.hasMoreElements()){
			
			nextComponent=(CustomComponent)e.nextElement();
			iItemHeight=nextComponent.getMinContentHeight();
			iAccHeight+=iItemHeight;
			if(y>iPreviousItemsHeight && y<=iAccHeight){
				nextComponent.pointerReleased(x-iInitialTranslateWidth,y-iPreviousItemsHeight);
				return;
			}
			else{
				iPreviousItemsHeight=iAccHeight+m_iPad;
				iAccHeight+=m_iPad;
			}
		}
	}
	
	void SaveVisibleItems(){
		// sized for every component, also those appended after the first paint
		if (IsTotallVisible==null || IsTotallVisible.length<components.size())
			IsTotallVisible=new boolean[components.size()];
		if (VisibleComponents.size()>0)
			VisibleComponents.removeAllElements();
		if (components.size()==0)
			return;
		
		int iAccHeight=iInitialTranslateHeight;
		int iTraslatedHeight=-1*m_iInvisibleHeight;
		int iItemHeight;
		int iIndex=0;

		for (Enumeration e = components.elements(); e.hasMoreElements();) {
			CustomComponent nextComponent = (CustomComponent) e.nextElement();
			iItemHeight=nextComponent.getMinContentHeight();
			iAccHeight+=iItemHeight;
			iTraslatedHeight+=iAccHeight;
			
			if(iTraslatedHeight>=0 && (iTraslatedHeight-iItemHeight)<=getHeight()){
				// everything between 0 and canvas offset
				if ((iTraslatedHeight-iItemHeight)<0)
				{
					this.IsTotallVisible[iIndex]=false;  
				}
				else if (iTraslatedHeight>getHeight())
				{
					this.IsTotallVisible[iIndex]=false;  
				}
				else
					this.IsTotallVisible[iIndex]=true;
				
				
				VisibleComponents.addElement(components.elementAt(iIndex));
			}
			
			iAccHeight=m_iPad;
			if (iTraslatedHeight>=getHeight()){
				break;
			}
			
			iIndex++;
		}
	}
	
	protected void pointerDragged(int x, int y) {
		if(y>(getHeight()+m_TitleHeight+1)){
			//If pointer Y is for a softkey
			//dont doany thing
			return;
		}
		if(x<0 || x>this.getWidth()){
			//Not our form
			return;
		}
		CustomComponent nextComponent;
		int iAccHeight=iInitialTranslateHeight+m_TitleHeight+1-m_iInvisibleHeight;
		int iPreviousItemsHeight=iInitialTranslateHeight+m_TitleHeight+1-m_iInvisibleHeight;
		int iItemHeight;	
		
		for (Enumeration e=components.elements();e.hasMoreElements();) {
			nextComponent=(CustomComponent)e.nextElement();
			iItemHeight=nextComponent.getMinContentHeight();
			iAccHeight+=iItemHeight;
			if(y>iPreviousItemsHeight && y<=iAccHeight){
				nextComponent.pointerDragged(x-iInitialTranslateWidth,y-iPreviousItemsHeight);
				return;
			}
			else{
				iPreviousItemsHeight=iAccHeight+m_iPad;
				iAccHeight+=m_iPad;
			}
		}
		
	        
	}

	protected void pointerPressed(int x, int y) {
		if(y>(getHeight()+m_TitleHeight+1)){
			//If pointer Y is for a softkey
			//dont doany thing
			return;
		}
		if(x<0 || x>this.getWidth()){
			//Not our form
			return;
		}
		CustomComponent nextComponent;
		int iAccHeight=iInitialTranslateHeight+m_TitleHeight+1-m_iInvisibleHeight;
		int iPreviousItemsHeight=iInitialTranslateHeight+m_TitleHeight+1-m_iInvisibleHeight;
		int iItemHeight;	

		for (Enumeration e=components.elements();e.hasMoreElements();) {
			nextComponent=(CustomComponent)e.nextElement();
			iItemHeight=nextComponent.getMinContentHeight();
			iAccHeight+=iItemHeight;
			if(y>iPreviousItemsHeight && y<=iAccHeight){
				nextComponent.pointerPressed(x-iInitialTranslateWidth,y-iPreviousItemsHeight);
				//update the target area....
				nextComponent.rePaint();
				return;
			}
			else{
				iPreviousItemsHeight=iAccHeight+m_iPad;
				iAccHeight+=m_iPad;
			}
		}
	}
	
	
	CustomComponent GetFocusedItem(){
		return (CustomComponent)
		components.elementAt(m_iFocusedItemIndex);
	}

	public void DisableFocusRect(){
		m_DrawFocusRect=false;
	}

	public void EnableFocusRect(){
		m_DrawFocusRect=true;
	}

	public void setTitle(String s){
		super.setTitle(s);
	}

	public void SetRawTitle(String s){
		m_RawTitle=	s;
		if (m_ClockCalc!=null){
			if(m_bIsDrawClock==true)
				setTitle(m_RawTitle+"-"+ m_ClockCalc.getCurrentTime());
		}
	}
}
