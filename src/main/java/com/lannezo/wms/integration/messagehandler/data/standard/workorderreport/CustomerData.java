package com.lannezo.wms.integration.messagehandler.data.standard.workorderreport;

/**
 * Class CustomerData.
 */
@SuppressWarnings("serial")
public class CustomerData implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _address.
     */
    private com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.Address _address;

    /**
     * Field _customerId.
     */
    private java.lang.String _customerId;

    /**
     * Field _firstName.
     */
    private java.lang.String _firstName;

    /**
     * Field _homeTelephone.
     */
    private java.lang.String _homeTelephone;

    /**
     * Field _lastName.
     */
    private java.lang.String _lastName;

    /**
     * Field _mobileTelephone.
     */
    private java.lang.String _mobileTelephone;

    /**
     * Field _officeTelephone.
     */
    private java.lang.String _officeTelephone;


      //----------------/
     //- Constructors -/
    //----------------/

    public CustomerData() {
        // Every field starts as null. None is required at construction.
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
    public com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.Address getAddress(
    ) {
        // Returns the held Address itself, not a copy. Changes made through it show up in this
        // CustomerData.
        return this._address;
    }

    /**
     * Returns the value of field 'customerId'.
     *
     * @return the value of field 'CustomerId'.
     */
    public java.lang.String getCustomerId(
    ) {
        // Returns null until setCustomerId is called.
        return this._customerId;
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
     * Returns the value of field 'homeTelephone'.
     *
     * @return the value of field 'HomeTelephone'.
     */
    public java.lang.String getHomeTelephone(
    ) {
        // Each telephone getter returns null until its setter is called. The three numbers are
        // stored independently.
        return this._homeTelephone;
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
     * Returns the value of field 'mobileTelephone'.
     *
     * @return the value of field 'MobileTelephone'.
     */
    public java.lang.String getMobileTelephone(
    ) {
        return this._mobileTelephone;
    }

    /**
     * Returns the value of field 'officeTelephone'.
     *
     * @return the value of field 'OfficeTelephone'.
     */
    public java.lang.String getOfficeTelephone(
    ) {
        return this._officeTelephone;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        try {
            // Only ValidationException is turned into false. Any other exception from validate
            // propagates.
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
        // Marshals this object as it is now. Fields still null have nothing to write.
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
            final com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.Address address) {
        // Stores the reference given, so later changes to that Address are seen here. Null clears
        // the address.
        this._address = address;
    }

    /**
     * Sets the value of field 'customerId'.
     *
     * @param customerId the value of field 'customerId'.
     */
    public void setCustomerId(
            final java.lang.String customerId) {
        // Accepts null. The string is stored exactly as given; it is not trimmed or checked here.
        this._customerId = customerId;
    }

    /**
     * Sets the value of field 'firstName'.
     *
     * @param firstName the value of field 'firstName'.
     */
    public void setFirstName(
            final java.lang.String firstName) {
        // Accepts null. First and last name are set independently of each other.
        this._firstName = firstName;
    }

    /**
     * Sets the value of field 'homeTelephone'.
     *
     * @param homeTelephone the value of field 'homeTelephone'.
     */
    public void setHomeTelephone(
            final java.lang.String homeTelephone) {
        // Accepts null. Each telephone setter is independent, so any of the three may stay unset.
        this._homeTelephone = homeTelephone;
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
     * Sets the value of field 'mobileTelephone'.
     *
     * @param mobileTelephone the value of field 'mobileTelephone'.
     */
    public void setMobileTelephone(
            final java.lang.String mobileTelephone) {
        this._mobileTelephone = mobileTelephone;
    }

    /**
     * Sets the value of field 'officeTelephone'.
     *
     * @param officeTelephone the value of field 'officeTelephone'.
     */
    public void setOfficeTelephone(
            final java.lang.String officeTelephone) {
        this._officeTelephone = officeTelephone;
    }

    /**
     * Method unmarshal.
     *
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.CustomerData
     */
    public static com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.CustomerData unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The static unmarshal returns a new CustomerData built from the reader. The cast holds
        // because that class is requested by name.
        return (com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.CustomerData) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.CustomerData.class, reader);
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
        // A new Validator is created on each call; none is kept between calls.
        validator.validate(this);
    }

}
