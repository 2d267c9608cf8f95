/*
 * Writes a WMSCaseConfiguration to an XML file using a Castor Marshaller that feeds a Xerces
 * XMLSerializer. One static OutputFormat, shared by every call, sets indenting, ISO-8859-1
 * encoding and an unlimited line width so elements are not wrapped. Every I/O, marshalling or
 * validation error, including one raised when closing the file, is rethrown as a RuntimeException
 * with the same message.
 */
package com.norlelor.wms.core.casehandling.service.handling.config;

import com.norlelor.wms.core.model.casehandling.config.castor.WMSCaseConfiguration;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.Charset;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;

/**
 * Marshaller for marshalling object into xml file
 */

public class WMSConfigMarshaller {

    private static final String ENCODING = "ISO-8859-1";
    private static final OutputFormat OUTPUT_FORMAT;

    static {
        OUTPUT_FORMAT = new OutputFormat();
        OUTPUT_FORMAT.setIndenting(true);
        OUTPUT_FORMAT.setPreserveSpace(false);
        OUTPUT_FORMAT.setEncoding(ENCODING);
        OUTPUT_FORMAT.setLineWidth(Integer.MAX_VALUE);

    }

    /**
     * Marshall object into xml
     */
    void marshall(final WMSCaseConfiguration configuration, String filePath) {

        FileWriter writer = null;
        try {
            // FileWriter uses the same ISO-8859-1 charset that is
            // named in the XML declaration.
            writer = new FileWriter(new File(filePath), Charset.forName(ENCODING));
            final Marshaller marshaller = this.createMarshaller(writer);
            try {
                marshaller.marshal(configuration);
            } catch (MarshalException e) {
                throw new RuntimeException("Error while saving config Xml file", e);
            } catch (ValidationException e) {
                throw new RuntimeException("Error while saving config Xml file", e);
            }
        } catch (IOException e) {
            throw new RuntimeException("Error while saving config Xml file", e);
        } finally {
            try {
                if (writer != null) {
                    // An exception thrown from this close replaces any exception already
                    // propagating from the try block.
                    writer.close();
                }
            } catch (IOException e) {
                throw new RuntimeException("Error while saving config Xml file", e);
            }
        }
    }

    private Marshaller createMarshaller(FileWriter writer) throws IOException {
        // A new serializer and marshaller are made on each call and bound to this writer; only the
        // format object is shared between calls.
        XMLSerializer serializer = new XMLSerializer(writer, OUTPUT_FORMAT);
        Marshaller marshaller = new Marshaller(serializer.asDocumentHandler());
        return marshaller;
    }


}
