package SelroZo;

/**
 * Told by a list when its focused item changes or it scrolls
 */
public interface IMobeListListener {
	void OnChangeItem(int iIndex, boolean LangID);
	void OnVScroll(int iDirection, boolean LangID);
}
