package SelroZo;

/**
 * Gives a choice its items on demand
 */
public interface MobmeChoiceLoader {
	int GetListCount();
	String GetItemStrAt(int iIndex);
}
