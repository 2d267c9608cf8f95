package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Information about the customer
 */
public class CustomerData extends com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CustomerDataType
        implements java.io.Serializable {


    /**
     * CustomerData is the global element whose content is a CustomerDataType. It adds no fields;
     * CustomerDataDescriptor supplies the element name.
     */
    public CustomerData() {
        super();
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    @Override
    public boolean isValid() {
        try {
            // Validation uses the CustomerData descriptor. That descriptor extends the type
            // descriptor, so the customer field rules still apply.
            this.validate();
        } catch (final org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method marshal.
     *
     * @param out
     * @throws org.exolab.castor.xml.MarshalException if object is null or if
     * any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this object is an
     * invalid instance according to the schema
     */
    @Override
    public void marshal(final java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Marshaling this class writes a CustomerData element. A plain CustomerDataType would use
        // its own descriptor instead.
        Marshaller.marshal(this, out);
    }

    /**
     * Method marshal.
     *
     * @param handler
     * @throws java.io.IOException if an IOException occurs during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this object is an
     * invalid instance according to the schema
     * @throws org.exolab.castor.xml.MarshalException if object is null or if
     * any SAXException is thrown during marshaling
     */
    @Override
    public void marshal(final org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);
    }

    /**
     * Method unmarshal.
     *
     * @param reader
     * @return the unmarshaled
     * com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CustomerDataType
     */
    public static com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CustomerDataType unmarshal(final java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The result is built as CustomerData even though the declared return type is the base
        // type, so callers may cast it back.
        return (com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CustomerDataType) Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CustomerData.class, reader);
    }

    /**
     * Method validate.
     *
     * @throws org.exolab.castor.xml.ValidationException if this object is an
     * invalid instance according to the schema
     */
    @Override
    public void validate() throws org.exolab.castor.xml.ValidationException {
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
