package se.melritix.kss.xml;

/**
*  An object which consumes SAX events
*  will implement this interface.
*
*/

public interface XMLConsumer 
    extends  org.xml.sax.ContentHandler,
                org.xml.sax.ext.LexicalHandler { 
    
    // No Action.
}
