/*
 * Stand-in for JSR-75 PIM (javax.microedition.pim), which MicroEmulator lacks and no registry
 * serves: only what the calendar calls, backed by an in-memory event list.
 */
package javax.microedition.pim;

import java.util.Hashtable;

/** How an event repeats: each field set to its value. */
public class RepeatRule {
    public static final int FREQUENCY = 0;
    public static final int DAY_IN_MONTH = 1;
    public static final int YEARLY = 0x13;

    private final Hashtable fields = new Hashtable();

    public void setInt(int field, int value) {
        fields.put(new Integer(field), new Integer(value));
    }
}
