/*
 * Stand-in for JSR-75 PIM (javax.microedition.pim), which MicroEmulator lacks and no registry
 * serves: only what the calendar calls, backed by an in-memory event list that lives as long
 * as the program.
 */
package javax.microedition.pim;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/** Opens the phone's one event list; it is the same list each time. */
public class PIM {
    public static final int EVENT_LIST = 2;
    public static final int READ_WRITE = 3;

    private static final PIM instance = new PIM();
    private final MemoryEventList events = new MemoryEventList();

    private PIM() {
    }

    public static PIM getInstance() {
        return instance;
    }

    /**
     * mode is ignored here, while JSR-75 rejects an unknown mode with IllegalArgumentException;
     * every call gets the same in-memory list.
     */
    public EventList openPIMList(int pimListType, int mode) throws PIMException {
        if (pimListType != EVENT_LIST) {
            throw new PIMException("Only the event list is supported");
        }
        return events;
    }

    /** Reached from several threads at once, so every access holds the list's lock. */
    private static class MemoryEventList implements EventList {
        private final Vector stored = new Vector();

        /**
         * searchType and initialEventOnly are ignored, and repeat rules are never expanded, unlike
         * JSR-75. Any stored event whose span overlaps the range is returned, and an event with no
         * START is left out.
         */
        public synchronized Enumeration items(int searchType, long startDate, long endDate,
                boolean initialEventOnly) {
            Vector found = new Vector();
            for (int i = 0; i < stored.size(); i++) {
                MemoryEvent e = (MemoryEvent) stored.elementAt(i);
                long start = e.dateOr(Event.START, Long.MAX_VALUE);
                if (start <= endDate && e.dateOr(Event.END, start) >= startDate) {
                    found.addElement(e);
                }
            }
            return found.elements();
        }

        public synchronized Enumeration items() {
            return ((Vector) stored.clone()).elements();
        }

        public Event createEvent() {
            return new MemoryEvent(this);
        }

        public boolean isSupportedField(int field) {
            return field == Event.SUMMARY || field == Event.START || field == Event.END
                    || field == Event.ALARM;
        }

        public synchronized void removeEvent(Event item) throws PIMException {
            if (!stored.removeElement(item)) {
                throw new PIMException("The event is not in this list");
            }
        }

        synchronized void commit(MemoryEvent e) {
            if (!stored.contains(e)) {
                stored.addElement(e);
            }
        }
    }

    private static class MemoryEvent implements Event {
        private final MemoryEventList list;
        private final Hashtable values = new Hashtable();
        private RepeatRule repeat;

        MemoryEvent(MemoryEventList list) {
            this.list = list;
        }

        /**
         * A second add to a field replaces the first value here, and attributes and index are
         * ignored, while JSR-75 keeps several values per field by index.
         */
        private synchronized void put(int field, Object value) {
            values.put(new Integer(field), value);
        }

        private synchronized Object get(int field) {
            Object value = values.get(new Integer(field));
            if (value == null) {
                throw new IndexOutOfBoundsException("Field " + field + " has no value");
            }
            return value;
        }

        synchronized long dateOr(int field, long missing) {
            Object value = values.get(new Integer(field));
            return value == null ? missing : ((Long) value).longValue();
        }

        public void addString(int field, int attributes, String value) {
            put(field, value);
        }

        public void addDate(int field, int attributes, long value) {
            put(field, new Long(value));
        }

        public void addInt(int field, int attributes, int value) {
            put(field, new Integer(value));
        }

        public String getString(int field, int index) {
            return (String) get(field);
        }

        public long getDate(int field, int index) {
            return ((Long) get(field)).longValue();
        }

        public int getInt(int field, int index) {
            return ((Integer) get(field)).intValue();
        }

        public synchronized RepeatRule getRepeat() {
            return repeat;
        }

        public synchronized void setRepeat(RepeatRule rule) {
            repeat = rule;
        }

        public void commit() {
            list.commit(this);
        }
    }
}
