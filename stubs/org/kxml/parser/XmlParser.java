/*
 * Stand-in for kXML 1 (org.kxml.parser), which no registry serves: only what XMLParse calls.
 * The parsing itself is kXML 2's (net.sf.kxml:kxml2).
 */
package org.kxml.parser;

import java.io.IOException;
import java.io.Reader;
import java.util.Hashtable;
import java.util.Vector;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads a document as kXML 1's events. The XML declaration comes first, as a processing
 * instruction; whitespace-only text is its own type, so that skip() passes it.
 */
public class XmlParser {
    static final int COMMENT = 1;
    static final int DOCTYPE = 2;
    static final int END_DOCUMENT = 8;
    static final int END_TAG = 16;
    static final int PROCESSING_INSTRUCTION = 32;
    static final int START_TAG = 64;
    static final int TEXT = 128;
    static final int WHITESPACE = 256;

    private final KXmlParser parser = new KXmlParser();
    /** Events read ahead of the caller. */
    private final Vector pending = new Vector();
    private boolean started = false;

    public XmlParser(Reader reader) throws IOException {
        try {
            parser.setInput(reader);
        } catch (XmlPullParserException ex) {
            throw new IOException(ex.getMessage());
        }
    }

    /** Consumes and returns the next event. */
    public ParseEvent read() throws IOException {
        ParseEvent event = peek();
        pending.removeElementAt(0);
        return event;
    }

    /** Consumes the next event if it has this type and name (any name when null), else throws. */
    public ParseEvent read(int type, String namespace, String name) throws IOException {
        ParseEvent event = peek();
        if (event.getType() != type || (name != null && !name.equals(event.getName()))) {
            throw new IOException("Expected event " + type + " " + name + ", found "
                    + event.getType() + " " + event.getName());
        }
        return read();
    }

    /** Passes comments, processing instructions, doctype and whitespace. */
    public void skip() throws IOException {
        while (true) {
            int type = peek().getType();
            if (type != COMMENT && type != PROCESSING_INSTRUCTION && type != DOCTYPE
                    && type != WHITESPACE) {
                return;
            }
            read();
        }
    }

    private ParseEvent peek() throws IOException {
        if (pending.isEmpty()) {
            fetch();
        }
        return (ParseEvent) pending.elementAt(0);
    }

    private void fetch() throws IOException {
        try {
            int type = parser.next();
            if (!started) {
                started = true;
                if (parser.getProperty(
                        "http://xmlpull.org/v1/doc/properties.html#xmldecl-version") != null) {
                    pending.addElement(new ParseEvent(PROCESSING_INSTRUCTION, null, null, null));
                }
            }
            pending.addElement(event(type));
        } catch (XmlPullParserException ex) {
            throw new IOException(ex.getMessage());
        }
    }

    private ParseEvent event(int type) throws XmlPullParserException {
        switch (type) {
            case XmlPullParser.START_TAG:
                Hashtable attributes = new Hashtable();
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                }
                return new ParseEvent(START_TAG, parser.getName(), null, attributes);
            case XmlPullParser.END_TAG:
                return new ParseEvent(END_TAG, parser.getName(), null, null);
            case XmlPullParser.TEXT:
                return new ParseEvent(parser.isWhitespace() ? WHITESPACE : TEXT, null,
                        parser.getText(), null);
            default:
                return new ParseEvent(END_DOCUMENT, null, null, null);
        }
    }
}
