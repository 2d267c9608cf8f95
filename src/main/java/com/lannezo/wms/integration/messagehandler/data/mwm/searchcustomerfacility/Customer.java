package com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility;

/**
 * Class Customer.
 */
@SuppressWarnings("serial")
public class Customer implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _address.
     */
    private com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Address _address;

    /**
     * Field _contactInfo.
     */
    private com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.ContactInfo _contactInfo;

    /**
     * Field _firstName.
     */
    private java.lang.String _firstName;

    /**
     * Field _lastName.
     */
    private java.lang.String _lastName;

    /**
     * Field _orgNo.
     */
    private java.lang.String _orgNo;


      //----------------/
     //- Constructors -/
    //----------------/

    public Customer() {
        // All fields start as null. Nothing is required until validate() checks the instance.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'address'.
     *
     * @return the value of field 'Address'.
     */
    public com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Address getAddress(
    ) {
        // The stored reference is returned, so changes to the returned Address are seen by this
        // Customer.
        return this._address;
    }

    /**
     * Returns the value of field 'contactInfo'.
     *
     * @return the value of field 'ContactInfo'.
     */
    public com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.ContactInfo getContactInfo(
    ) {
        return this._contactInfo;
    }

    /**
     * Returns the value of field 'firstName'.
     *
     * @return the value of field 'FirstName'.
     */
    public java.lang.String getFirstName(
    ) {
        return this._firstName;
    }

    /**
     * Returns the value of field 'lastName'.
     *
     * @return the value of field 'LastName'.
     */
    public java.lang.String getLastName(
    ) {
        return this._lastName;
    }

    /**
     * Returns the value of field 'orgNo'.
     *
     * @return the value of field 'OrgNo'.
     */
    public java.lang.String getOrgNo(
    ) {
        return this._orgNo;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        // Any ValidationException is swallowed and the reason is lost. Call validate() directly to
        // get the message.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            // Only ValidationException maps to false. Other runtime exceptions from validation
            // still propagate.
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
        // The declared ValidationException means an invalid instance can fail here instead of
        // producing XML.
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
     * Sets the value of field 'address'.
     *
     * @param address the value of field 'address'.
     */
    public void setAddress(
            final com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Address address) {
        // The reference is stored without a copy or null check, so later changes to the passed
        // Address show up in this Customer.
        this._address = address;
    }

    /**
     * Sets the value of field 'contactInfo'.
     *
     * @param contactInfo the value of field 'contactInfo'.
     */
    public void setContactInfo(
            final com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.ContactInfo contactInfo) {
        this._contactInfo = contactInfo;
    }

    /**
     * Sets the value of field 'firstName'.
     *
     * @param firstName the value of field 'firstName'.
     */
    public void setFirstName(
            final java.lang.String firstName) {
        this._firstName = firstName;
    }

    /**
     * Sets the value of field 'lastName'.
     *
     * @param lastName the value of field 'lastName'.
     */
    public void setLastName(
            final java.lang.String lastName) {
        this._lastName = lastName;
    }

    /**
     * Sets the value of field 'orgNo'.
     *
     * @param orgNo the value of field 'orgNo'.
     */
    public void setOrgNo(
            final java.lang.String orgNo) {
        this._orgNo = orgNo;
    }

    /**
     * Method unmarshal.
     *
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Customer
     */
    public static com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Customer unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The target class is passed in, so the cast matches the type Castor was asked to build.
        return (com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Customer) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Customer.class, reader);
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
        // A new Validator is created on every call, so no state is shared between validations.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
