package se.melritix.kss.xml;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;

/**
 *  Consumer of SAX events that writes them out as XML text. A converter or generator sends its
 *  events here and toString() gives the document, e.g. to be written to a file or handed to
 *  another parser.
 *
 *  The text starts with an XML declaration for ISO-8859-1, the encoding the documents are stored
 *  and sent in. Elements are written under their raw (qualified) name; a prefix mapping to a
 *  non-empty namespace is written as an xmlns attribute on the element that follows it. Subclasses
 *  may override startElement, endElement and characters to filter or change the events before
 *  calling super.
 *
 *  @see XMLConsumer
 */
public class DefaultXMLPoducer implements XMLConsumer {

    /** Declaration written by startDocument. */
    public static final String XML_DECLARATION = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>";

    /** The XML written so far. */
    protected StringBuffer xml = new StringBuffer(4096);

    /** Namespace declarations waiting for the next start tag, as {prefix, uri} pairs. */
    private List pendingPrefixes = new ArrayList();

    /** Depth of open CDATA sections, text inside them is written as it is. */
    private int cdataDepth = 0;

    /**
     *  Creates an empty producer.
     */
    public DefaultXMLPoducer() {
        super();
    }

    /**
     *  The XML text produced by the events received so far.
     */
    public String toString() {
        return xml.toString();
    }

    // ContentHandler

    public void setDocumentLocator(Locator locator) {
    }

    public void startDocument() {
        xml.append(XML_DECLARATION);
        xml.append('\n');
    }

    public void endDocument() {
    }

    public void startPrefixMapping(String prefix, String uri) {
        // Undeclarations (empty uri) are dropped. A null prefix becomes "" and is written as the
        // default namespace.
        if (uri != null && uri.length() > 0) {
            pendingPrefixes.add(new String[] { prefix == null ? "" : prefix, uri });
        }
    }

    public void endPrefixMapping(String prefix) {
    }

    public void startElement(String uri, String localName, String qName, Attributes atts) {
        xml.append('<').append(elementName(localName, qName));
        for (int i = 0; i < pendingPrefixes.size(); i++) {
            String[] mapping = (String[]) pendingPrefixes.get(i);
            // Declarations collected since the last start tag go on this element only; the list is
            // cleared right after.
            xml.append(mapping[0].length() == 0 ? " xmlns" : " xmlns:" + mapping[0]);
            xml.append("=\"");
            escape(mapping[1], true);
            xml.append('"');
        }
        pendingPrefixes.clear();
        if (atts != null) {
            for (int i = 0; i < atts.getLength(); i++) {
                String name = atts.getQName(i);
                // A parser that does not report qualified names gives an empty qName, and the
                // local name is used instead.
                if (name == null || name.length() == 0) {
                    name = atts.getLocalName(i);
                }
                xml.append(' ').append(name).append("=\"");
                escape(atts.getValue(i), true);
                xml.append('"');
            }
        }
        xml.append('>');
    }

    public void endElement(String uri, String localName, String qName) {
        xml.append("</").append(elementName(localName, qName)).append('>');
    }

    public void characters(char[] ch, int start, int length) {
        // Inside CDATA the text is written unescaped, since entities are not decoded there.
        if (cdataDepth > 0) {
            xml.append(ch, start, length);
        } else {
            escape(new String(ch, start, length), false);
        }
    }

    public void ignorableWhitespace(char[] ch, int start, int length) {
        // Whitespace never needs escaping.
        xml.append(ch, start, length);
    }

    public void processingInstruction(String target, String data) {
        xml.append("<?").append(target);
        // Empty data gives "<?target?>" with no trailing space.
        if (data != null && data.length() > 0) {
            xml.append(' ').append(data);
        }
        xml.append("?>");
    }

    public void skippedEntity(String name) {
        // The entity is written back as an unexpanded reference.
        xml.append('&').append(name).append(';');
    }

    // LexicalHandler

    public void startDTD(String name, String publicId, String systemId) {
    }

    public void endDTD() {
    }

    public void startEntity(String name) {
    }

    public void endEntity(String name) {
    }

    public void startCDATA() {
        // Only the outermost start writes the marker, so nested calls still give one section.
        if (cdataDepth++ == 0) {
            xml.append("<![CDATA[");
        }
    }

    public void endCDATA() {
        // An end without a start is ignored instead of driving the depth below zero.
        if (cdataDepth > 0 && --cdataDepth == 0) {
            xml.append("]]>");
        }
    }

    public void comment(char[] ch, int start, int length) {
        xml.append("<!--").append(ch, start, length).append("-->");
    }

    // helpers

    private static String elementName(String localName, String qName) {
        return (qName != null && qName.length() > 0) ? qName : localName;
    }

    /**
     *  Appends the text with the characters that XML reserves written as entities. A null value
     *  is written as nothing.
     */
    private void escape(String text, boolean inAttribute) {
        if (text == null) {
            return;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&':
                    xml.append("&amp;");
                    break;
                case '<':
                    xml.append("&lt;");
                    break;
                case '>':
                    xml.append("&gt;");
                    break;
                // Attribute values are the only text delimited by double quotes here, so element
                // text keeps its quotes. Apostrophes are never escaped because single quotes are
                // never used as delimiters.
                case '"':
                    if (inAttribute) {
                        xml.append("&quot;");
                    } else {
                        xml.append(c);
                    }
                    break;
                default:
                    xml.append(c);
            }
        }
    }
}
