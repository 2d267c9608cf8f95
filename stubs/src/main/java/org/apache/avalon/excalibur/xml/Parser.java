/*
 * Stand-in for Avalon Excalibur's org.apache.avalon.excalibur.xml.Parser (the XML parser
 * component of Cocoon 2.0/2.1 times), which no package registry serves; not the vendor's code.
 * Only the members the application calls. The component manager hands out the implementation
 * configured for ROLE.
 */
package org.apache.avalon.excalibur.xml;

import java.io.IOException;

import org.apache.avalon.framework.component.Component;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public interface Parser extends Component {

    /** Role name under which the parser is looked up. */
    String ROLE = Parser.class.getName();

    /** Parses the input and sends its SAX events to the content handler. */
    void parse(InputSource in, ContentHandler consumer) throws SAXException, IOException;
}
