package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Address of a delivery site.
 */
public class DeliverySiteAddress extends com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.DeliverySiteAddressType
        implements java.io.Serializable {


    /**
     * DeliverySiteAddress is the element form of DeliverySiteAddressType and adds no fields of its
     * own.
     */
    public DeliverySiteAddress() {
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
            // Any ValidationException becomes false and its reason is lost; use validate() to see
            // it.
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
        // Marshaling this class writes a DeliverySiteAddress element, chosen from the runtime
        // class's descriptor.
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
     * com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.AddressType
     */
    public static com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.AddressType unmarshal(final java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The declared return type is AddressType, two levels up, but the object is built as
        // DeliverySiteAddress, so callers may cast it down.
        return (com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.AddressType) Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.DeliverySiteAddress.class, reader);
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
