package com.norlelor.wms.ext.customer.eon.batch.model.avme_conf;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Class EDI_DC40.
 * 
 */
public class EDI_DC40 extends EDI_DC40Type implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public EDI_DC40() {
        // Adds no fields; all values are inherited from EDI_DC40Type.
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
            // Any ValidationException becomes false, so the specific failure is not reported.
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
        // The descriptor is chosen from the runtime class, so this writes an EDI_DC40 element.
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
        // Sends SAX events to the handler and does not write text.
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
     * com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.EDI_DC40
     */
    public static com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.EDI_DC40Type unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Unmarshals as EDI_DC40 but returns the supertype; cast the result to reach subclass
        // methods.
        return (com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.EDI_DC40Type) Unmarshaller.unmarshal(com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.EDI_DC40.class, reader);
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
        // A new Validator is created on every call, so nothing is cached.
        validator.validate(this);
    }

}
