package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Information about a delivery site
 */
public class DeliverySite extends com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.DeliverySiteType
        implements java.io.Serializable {


    /**
     * DeliverySite is the element form of DeliverySiteType and adds no fields of its own.
     */
    public DeliverySite() {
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
        // Marshaling this class writes a DeliverySite element, chosen from the runtime class's
        // descriptor.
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
     * com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.DeliverySiteType
     */
    public static com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.DeliverySiteType unmarshal(final java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The result is built as DeliverySite even though the declared return type is
        // DeliverySiteType, so callers may cast it back.
        return (com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.DeliverySiteType) Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.DeliverySite.class, reader);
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
        // The Validator uses the runtime class's descriptor, so DeliverySiteType's field rules are
        // checked through it.
        validator.validate(this);
    }

}
