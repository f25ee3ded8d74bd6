/*
 * Stand-in for JSR-75 PIM (javax.microedition.pim), which MicroEmulator lacks and no registry
 * serves: only what the calendar calls, backed by an in-memory event list.
 */
package javax.microedition.pim;

import java.util.Enumeration;

/** The phone's calendar: the events committed to it. */
public interface EventList {
    int OCCURRING = 2;

    /** The stored events whose START..END overlaps [start, end]. */
    Enumeration items(int searchType, long startDate, long endDate, boolean initialEventOnly)
            throws PIMException;
    Enumeration items() throws PIMException;
    Event createEvent();
    boolean isSupportedField(int field);
    void removeEvent(Event item) throws PIMException;
}
