package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Data is the global element whose content is a WorkOrderType; it adds no fields of its own.
 */
public class Data extends com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.WorkOrderType
        implements java.io.Serializable {


//----------------/
//- Constructors -/
//----------------/

    public Data() {
        // All state comes from WorkOrderType; DataDescriptor supplies the element name.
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
        // Marshaling this class writes a Data element, because the Marshaller picks DataDescriptor
        // from the runtime class.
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
     * com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.WorkOrderType
     */
    public static com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.WorkOrderType unmarshal(final java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The result is built as Data even though the declared return type is WorkOrderType, so
        // callers may cast it back.
        return (com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.WorkOrderType) Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.Data.class, reader);
    }

    /**
     * Method validate.
     *
     * @throws org.exolab.castor.xml.ValidationException if this object is an
     * invalid instance according to the schema
     */
    @Override
    public void validate() throws org.exolab.castor.xml.ValidationException {
        // A fresh Validator checks this object against DataDescriptor, which carries the
        // WorkOrderType field rules.
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
