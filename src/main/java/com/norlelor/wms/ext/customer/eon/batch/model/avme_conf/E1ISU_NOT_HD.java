package com.norlelor.wms.ext.customer.eon.batch.model.avme_conf;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Class E1ISU_NOT_HD.
 * 
 */
public class E1ISU_NOT_HD extends E1ISU_NOT_HDType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public E1ISU_NOT_HD() {
        // No fields of its own; every value and collection lives in E1ISU_NOT_HDType, and this
        // subclass only binds the element name for Castor.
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
            // Any ValidationException is swallowed and reported as false, so the caller loses the
            // reason; call validate() directly to see it.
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
        // Castor looks up the descriptor for the runtime class, so this writes an E1ISU_NOT_HD
        // element, not the bare type.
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
        // Same marshalling as the Writer form, but it emits SAX events to the handler instead of
        // text.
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
     * @return the unmarshaled com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.E1ISU_NOT_HD
     */
    public static com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.E1ISU_NOT_HDType unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Unmarshals as E1ISU_NOT_HD.class but is declared to return the supertype, so a caller
        // needing the subclass must cast.
        return (com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.E1ISU_NOT_HDType) Unmarshaller.unmarshal(com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.E1ISU_NOT_HD.class, reader);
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
        // A fresh Validator is built on each call, so nothing is cached between checks.
        validator.validate(this);
    }

}
