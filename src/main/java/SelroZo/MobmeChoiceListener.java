package SelroZo;

/**
 * Told by a MobmeChoice or MobmeNumChoice when its selection changes
 */
public interface MobmeChoiceListener {
	void OnSelectionChanged(CustomComponent Choice, int iPos);
}
