/*
 * Declares a generator contract on top of XMLProducer: one generate() call that may fail with
 * generation, I/O or SAX errors, plus shared element-name constants.
 */
package se.melritix.kss.xml.generation;

import java.io.IOException;

import org.xml.sax.SAXException;

import se.melritix.kss.xml.GenerateException;
import se.melritix.kss.xml.XMLProducer;

public interface Generator extends XMLProducer {
    public static final String ROOT_ELEMENT_NAME = "root";

    public static final String RECORD_ELEMENT_NAME = "record";

    public static final String EMPTY_VALUE_REPLACE_STRING = "null";

    public void generate() throws GenerateException, IOException, SAXException;

}
