package MeltaNia;

/**
 * Receives the keys of a GForm or GList. LEFT_KEY and RIGHT_KEY hold
 * the key codes of the left soft key (select or view) and the right
 * one (back); they are no game-action codes, so the forms pass them on
 * as they are.
 */
public interface GListener {
    int[] LEFT_KEY = {-6};
    int[] RIGHT_KEY = {-7};

    void GFKeyPressed(int key);
}
