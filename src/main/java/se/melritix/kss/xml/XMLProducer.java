package se.melritix.kss.xml;

/**
*  An object which produces SAX events
*  will implement this interface.
*
*/

public interface XMLProducer { 
    
    /**
    *  Set the consumer of SAX events.
    *
    *  @param consumer the consumer of the SAX events produced by the implementer.
    */
    public void setConsumer(XMLConsumer consumer);
}
