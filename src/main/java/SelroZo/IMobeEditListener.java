package SelroZo;

/**
 * Told by an edit when its text changes and when the user
 * moves out of it to the previous or the next item
 */
public interface IMobeEditListener {
	void OnEditChange(String strEdit);
	void OnPressPrevious();
	void OnPressNext();
}
