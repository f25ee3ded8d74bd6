package SelroZo;

import javax.microedition.lcdui.Graphics;

/**
 * Base of the controls that a MobmeForm hosts. A control overrides
 * the methods it needs, named as in MIDP's CustomItem, and the form
 * reaches them through SetContainer, Traverse, TraverseOut,
 * keyIsPressed and keyIsReleased. The form paints a control only
 * while its m_bIsNeedtorepaint flag is set.
 */
public abstract class CustomComponent {
	/**
	 * The form that hosts this control, null until it is appended
	 */
	protected MobmeForm m_ContainerForm = null;
	/**
	 * True while this control must be painted again
	 */
	protected boolean m_bIsNeedtorepaint = true;

	protected abstract int getMinContentWidth();
	protected abstract int getMinContentHeight();
	protected abstract void paint(Graphics g, int w, int h);

	void SetContainer(MobmeForm ContainerForm) {
		m_ContainerForm = ContainerForm;
	}
	/**
	 * @return true when the control used the direction key itself,
	 * false to pass the focus on to the next control
	 */
	boolean Traverse(int dir, int viewportWidth, int viewportHeight, int[] visRect_inout) {
		return traverse(dir, viewportWidth, viewportHeight, visRect_inout);
	}
	void TraverseOut() {
		traverseOut();
	}
	void keyIsPressed(int keyCode) {
		keyPressed(keyCode);
	}
	void keyIsReleased(int keyCode) {
		keyReleased(keyCode);
	}

	protected boolean traverse(int dir, int viewportWidth, int viewportHeight, int[] visRect_inout) {
		return false;
	}
	protected void traverseOut() {}
	protected void keyPressed(int keyCode) {}
	protected void keyReleased(int keyCode) {}
	protected void pointerPressed(int x, int y) {}
	protected void pointerReleased(int x, int y) {}
	protected void pointerDragged(int x, int y) {}

	/**
	 * The form draws no item labels: each control draws its own text
	 */
	public void setLabel(String label) {}

	/**
	 * Marks this control for painting and has its form repaint
	 */
	public void rePaint() {
		repaint();
	}
	protected void repaint() {
		m_bIsNeedtorepaint = true;
		if (m_ContainerForm != null)
			m_ContainerForm.repaint();
	}
	protected boolean IsFocused() {
		return m_ContainerForm != null && m_ContainerForm.GetFocusedItem() == this;
	}
	protected int getGameAction(int keyCode) {
		return m_ContainerForm.getGameAction(keyCode);
	}
}
