package com.lannezo.wms.adoptations.skagerak.amm.integration.uppdatereordre;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.apache.axis.Constants;
import org.apache.axis.encoding.SerializationContext;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.castor.AxisContentHandler;
import org.apache.axis.wsdl.fromJava.Types;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;

/**
 * Axis serializer that writes a Castor bean (such as UpdateOrdre) with the Castor marshaller
 * straight into the SOAP message. The element gets the name Axis asks for; Castor's xsi:type
 * attributes are left out and the bean is not validated, so a bean with empty fields is still sent.
 */
public class CastorSerializer implements Serializer {

    public void serialize(QName name, Attributes attributes, Object value, SerializationContext context) throws IOException {
        try {
            Marshaller marshaller = new Marshaller(new AxisContentHandler(context));
            // Writes no XML declaration, because the output is one element inside the SOAP body
            // rather than a document.
            marshaller.setMarshalAsDocument(false);
            marshaller.setSuppressXSIType(true);
            marshaller.setValidation(false);
            // Names the root element after the local part of the name Axis passes, in place of the
            // bean's own element name.
            marshaller.setRootElement(name.getLocalPart());
            marshaller.marshal(value);
        } catch (MarshalException e) {
            // serialize may only throw IOException, so Castor's failures are rewrapped here with
            // the element name in the message.
            throw new IOException("Castor could not write " + name.getLocalPart() + ": " + e.getMessage());
        } catch (ValidationException e) {
            throw new IOException("Castor could not write " + name.getLocalPart() + ": " + e.getMessage());
        }
    }

    public String getMechanismType() {
        // Tells Axis that this serializer emits SAX events.
        return Constants.AXIS_SAX;
    }

    /**
     * No schema is written for Castor beans.
     */
    public Element writeSchema(Class javaType, Types types) throws Exception {
        return null;
    }
}
