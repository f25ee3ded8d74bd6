/*
 * Stand-in for kXML 1 (org.kxml.parser), which no registry serves: only what XMLParse calls.
 * The parsing itself is kXML 2's (net.sf.kxml:kxml2).
 */
package org.kxml.parser;

import java.util.Hashtable;

/** One event of the document: its kXML 1 type number, name, text and attributes. */
public class ParseEvent {
    private final int type;
    private final String name;
    private final String text;
    private final Hashtable attributes;

    ParseEvent(int type, String name, String text, Hashtable attributes) {
        this.type = type;
        this.name = name;
        this.text = text;
        this.attributes = attributes;
    }

    public int getType() {
        return type;
    }

    /** The tag's name, for start and end tags. */
    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    /** The value of the start tag's attribute, or null. */
    public String getValue(String attributeName) {
        return attributes == null ? null : (String) attributes.get(attributeName);
    }
}
