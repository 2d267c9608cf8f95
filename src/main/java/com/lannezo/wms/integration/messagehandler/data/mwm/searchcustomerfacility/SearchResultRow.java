package com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility;

/**
 * Class SearchResultRow.
 */
@SuppressWarnings("serial")
public class SearchResultRow implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _customer.
     */
    private com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Customer _customer;

    /**
     * Field _deliverySite.
     */
    private com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.DeliverySite _deliverySite;


      //----------------/
     //- Constructors -/
    //----------------/

    public SearchResultRow() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'customer'.
     *
     * @return the value of field 'Customer'.
     */
    public com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Customer getCustomer(
    ) {
        return this._customer;
    }

    /**
     * Returns the value of field 'deliverySite'.
     *
     * @return the value of field 'DeliverySite'.
     */
    public com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.DeliverySite getDeliverySite(
    ) {
        return this._deliverySite;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        try {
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
        org.exolab.castor.xml.Marshaller.marshal(this, out);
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
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'customer'.
     *
     * @param customer the value of field 'customer'.
     */
    public void setCustomer(
            final com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Customer customer) {
        this._customer = customer;
    }

    /**
     * Sets the value of field 'deliverySite'.
     *
     * @param deliverySite the value of field 'deliverySite'.
     */
    public void setDeliverySite(
            final com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.DeliverySite deliverySite) {
        this._deliverySite = deliverySite;
    }

    /**
     * Method unmarshal.
     *
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.SearchResultRow
     */
    public static com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.SearchResultRow unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.SearchResultRow) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.SearchResultRow.class, reader);
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate(
    )
    throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
