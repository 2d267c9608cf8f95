package com.norlelor.wms.ext.customer.eon.batch.model.avme_conf;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Class IDOC.
 * 
 */
public class IDOC extends IDOCType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public IDOC() {
        // Adds no state; the content comes from IDOCType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * 
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        try {
            // Any ValidationException becomes false, and its details are dropped.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * 
     * 
     * @param out
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void marshal(
            final java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The descriptor lookup uses the runtime class, so this writes the IDOC element.
        Marshaller.marshal(this, out);
    }

    /**
     * 
     * 
     * @param handler
     * @throws java.io.IOException if an IOException occurs during
     * marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     */
    public void marshal(
            final org.xml.sax.ContentHandler handler)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Produces SAX events instead of text output.
        Marshaller.marshal(this, handler);
    }

    /**
     * 
     * 
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled
     * com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.IDOC
     */
    public static com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.IDOCType unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Unmarshals as IDOC but is declared to return IDOCType, so callers must cast to get the
        // subclass.
        return (com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.IDOCType) Unmarshaller.unmarshal(com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.IDOC.class, reader);
    }

    /**
     * 
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // A fresh Validator is built on every call.
        validator.validate(this);
    }

}
