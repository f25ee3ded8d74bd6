/*
 * Shows help topic titles in a list and opens the chosen topic's text in a nested form. Titles and
 * contents come from the shared HijryCalendar.helpVector, and row i of the list maps to element i
 * of that vector, so the key and command handlers index the vector with the selected row. Commands
 * on both screens are routed into the same key handlers as hardware keys. The right key leads
 * back, from the form to the list and from the list to the main window.
 */
package MisaLor;

import MeltaNia.GForm;
import MeltaNia.GList;
import MeltaNia.GListener;

import SelroZo.ArabicUtils;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Help extends GList implements GListener, CommandListener{
	HijryCalendar parent;
	String title;
	HelpForm form;
	
	public Help(HijryCalendar parent) throws Exception {
		super(null, null, null, null, false);

		// The selection highlight is a bar as wide as the screen and 22 pixels high, filled with
		// one color.
		Image Selection = Image.createImage(getWidth(), 22);
		Graphics g = Selection.getGraphics();
		g.setColor(0xff00aaff);
		g.fillRect(0, 0, Selection.getWidth(), Selection.getHeight());
		
		this.setSelection(Selection);
		this.setGListener(this);
		this.parent = parent;
		// Titles are appended in vector order, each converted with ArabicAscii2Unicode from its
		// bytes, so selected index i matches helpVector element i.
		for (int i=0; i< HijryCalendar.helpVector.size(); i++)
			this.append(ArabicUtils.ArabicAscii2Unicode(((Item)HijryCalendar.helpVector.elementAt(i)).title.getBytes()));
		
		if (CalCanvas.Arabic) rightAllign = true;

		title = (CalCanvas.Arabic ? "تعليمات":"Help");
		
		// Back's priority of 1 is what commandAction checks to tell it apart from View.
		this.addCommand(new Command((CalCanvas.Arabic ? "رجوع":"Back"), Command.EXIT, 1));
		this.addCommand(new Command((CalCanvas.Arabic ? "عرض":"View"), Command.OK, 2));
		this.setCommandListener(this);
		
		// The form is built once and reused for every topic, and show replaces its text.
		form = new HelpForm(this, this);
	}
	protected void paint(Graphics g) {
		setFullScreenMode(false);
		super.paint(g);
		g.setColor(0x00ffffff);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
		if (title != null)
			setTitle(title);
	}
	public void GFKeyPressed(int key) {
		// Left key or FIRE opens the selected topic with its title; the right key clears the
		// selection and returns to the main window.
		if (isLeftKey(key) || key == Canvas.FIRE ) {
			form.show(((Item) HijryCalendar.helpVector.elementAt(this.getSelectedIndex())).content, ((Item) HijryCalendar.helpVector.elementAt(this.getSelectedIndex())).title);
			
		} else if (isRightKey(key)){
			resetSelectedIndex();
			Display.getDisplay(parent).setCurrent(parent.mainWnd);
		}
			
	}

	static class HelpForm extends GForm implements GListener{
		Help list;
		String Title;
		// the help list that owns this form
		private final Help owner;
		public HelpForm(Help parent, Help list) throws Exception {
			super();
			owner = parent;
			setGListener(this);
			this.list = list;
			if (CalCanvas.Arabic) rightAllign = true;
			 this.addCommand(new Command((CalCanvas.Arabic ? "رجوع":"Back"), Command.EXIT, 1));
		this.setCommandListener(list);
		this.addWidthFactor = -10;
		}
		void show(String in, String Title){
			// Clearing first leaves only the newly chosen topic on the form.
			this.removeString();
			String toAppend = ArabicUtils.ArabicAscii2Unicode(in.getBytes());
			this.append(toAppend, null);
			this.Title = ArabicUtils.ArabicAscii2Unicode(Title.getBytes());
			Display.getDisplay(owner.parent).setCurrent(this);
		}
		protected void paint(Graphics g) {
			super.paint(g);
			// Negating the current translation moves the origin back to the top-left after the
			// superclass has painted.
			g.translate(g.getTranslateX() * -1, g.getTranslateY() * -1);
			g.setColor(0x00000000);
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
		}
		public void GFKeyPressed(int key) {
			if (isRightKey(key))
				Display.getDisplay(owner.parent).setCurrent(list);
			
		}
		
	}

	public void commandAction(Command arg0, Displayable arg1) {
		// On the list, Back acts as the right key and View as the left key. Any command from the
		// form, whose listener is this list, returns to the list through the form's right-key
		// handler.
		if (arg0.getPriority() == 1 && arg1 == this)
			keyPressed(GListener.RIGHT_KEY[0]);
		else if (arg1 == this)
			keyPressed(GListener.LEFT_KEY[0]);
		else form.GFKeyPressed(GListener.RIGHT_KEY[0]);
		
		
	}
}
