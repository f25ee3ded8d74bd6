/*
 * Stand-in for JSR-75 PIM (javax.microedition.pim), which MicroEmulator lacks and no registry
 * serves: only what the calendar calls, backed by an in-memory event list.
 */
package javax.microedition.pim;

public class PIMException extends Exception {
    public PIMException(String message) {
        super(message);
    }
}
