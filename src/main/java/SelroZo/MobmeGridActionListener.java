package SelroZo;

/**
 * Told by a grid when the user acts on its current row
 */
public interface MobmeGridActionListener {
	void OnAction(int iCurSel);
}
