package com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility;

/**
 * Class ContactInfo.
 */
@SuppressWarnings("serial")
public class ContactInfo implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _email.
     */
    private java.lang.String _email;

    /**
     * Field _homeTelephone.
     */
    private java.lang.String _homeTelephone;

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

    public ContactInfo() {
        // Unmarshalling builds instances through this public no-argument constructor, so it must
        // stay.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'email'.
     *
     * @return the value of field 'Email'.
     */
    public java.lang.String getEmail(
    ) {
        return this._email;
    }

    /**
     * Returns the value of field 'homeTelephone'.
     *
     * @return the value of field 'HomeTelephone'.
     */
    public java.lang.String getHomeTelephone(
    ) {
        return this._homeTelephone;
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
        // Only a ValidationException is turned into false. Any other runtime exception thrown
        // during validation still propagates to the caller.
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
        // Castor finds the mapping for this class by adding "Descriptor" to its class name, so
        // ContactInfoDescriptor supplies the element names, order and namespace. Renaming either
        // class breaks that lookup.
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
        // This writes the same content as the Writer overload, but as SAX events to the handler
        // instead of text.
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'email'.
     *
     * @param email the value of field 'email'.
     */
    public void setEmail(
            final java.lang.String email) {
        // No check is done here. Any string, null included, is accepted and only checked when
        // validate() or marshalling runs.
        this._email = email;
    }

    /**
     * Sets the value of field 'homeTelephone'.
     *
     * @param homeTelephone the value of field 'homeTelephone'.
     */
    public void setHomeTelephone(
            final java.lang.String homeTelephone) {
        this._homeTelephone = homeTelephone;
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
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.ContactInfo
     */
    public static com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.ContactInfo unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Passing the class tells Castor which type to build from the root element, which is what
        // makes this cast hold.
        return (com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.ContactInfo) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.ContactInfo.class, reader);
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
        // A new Validator is created on each call. Its checks come from the field validators
        // registered in ContactInfoDescriptor.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
