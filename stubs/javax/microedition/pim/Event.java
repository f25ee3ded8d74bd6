/*
 * Stand-in for JSR-75 PIM (javax.microedition.pim), which MicroEmulator lacks and no registry
 * serves: only what the calendar calls, backed by an in-memory event list.
 */
package javax.microedition.pim;

/**
 * One calendar entry. Values come back exactly as they were added; reading a field that has
 * no value throws IndexOutOfBoundsException, as JSR-75 says.
 */
public interface Event {
    int ALARM = 100;
    int END = 102;
    int START = 106;
    int SUMMARY = 107;

    void addString(int field, int attributes, String value);
    void addDate(int field, int attributes, long value);
    void addInt(int field, int attributes, int value);
    String getString(int field, int index);
    long getDate(int field, int index);
    int getInt(int field, int index);
    RepeatRule getRepeat();
    void setRepeat(RepeatRule rule);
    /** Stores the event in its list, so that later items() calls find it. */
    void commit() throws PIMException;
}
