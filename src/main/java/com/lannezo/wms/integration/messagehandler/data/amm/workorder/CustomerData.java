package com.lannezo.wms.integration.messagehandler.data.amm.workorder;

/**
 * Class CustomerData.
 */
public class CustomerData implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _customerId.
     */
    private java.lang.String _customerId;

    /**
     * Field _firstName.
     */
    private java.lang.String _firstName;

    /**
     * Field _lastName.
     */
    private java.lang.String _lastName;

    /**
     * Field _officeTelephone.
     */
    private java.lang.String _officeTelephone;

    /**
     * Field _homeTelephone.
     */
    private java.lang.String _homeTelephone;

    /**
     * Field _mobileTelephone.
     */
    private java.lang.String _mobileTelephone;

    /**
     * Field _communicationCategoryId.
     */
    private java.lang.String _communicationCategoryId;

    /**
     * Field _address.
     */
    private Address _address;

    /**
     * Field _alternativeAddress.
     */
    private AlternativeAddress _alternativeAddress;

    /**
     * Field _emailAddress.
     */
    private java.lang.String _emailAddress;


      //----------------/
     //- Constructors -/
    //----------------/

    public CustomerData() {
        // No field is initialised, so every getter returns null until its setter or unmarshalling
        // sets it.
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
    public Address getAddress() {
        // Returns the held object itself, not a copy, so changes made through it alter this
        // CustomerData.
        return this._address;
    }

    /**
     * Returns the value of field 'alternativeAddress'.
     *
     * @return the value of field 'AlternativeAddress'.
     */
    public AlternativeAddress getAlternativeAddress() {
        // Same shared reference as getAddress; the two address fields are independent, so either
        // may be null while the other is set.
        return this._alternativeAddress;
    }

    /**
     * Returns the value of field 'communicationCategoryId'.
     *
     * @return the value of field 'CommunicationCategoryId'.
     */
    public java.lang.String getCommunicationCategoryId() {
        return this._communicationCategoryId;
    }

    /**
     * Returns the value of field 'customerId'.
     *
     * @return the value of field 'CustomerId'.
     */
    public java.lang.String getCustomerId() {
        return this._customerId;
    }

    /**
     * Returns the value of field 'emailAddress'.
     *
     * @return the value of field 'EmailAddress'.
     */
    public java.lang.String getEmailAddress() {
        return this._emailAddress;
    }

    /**
     * Returns the value of field 'firstName'.
     *
     * @return the value of field 'FirstName'.
     */
    public java.lang.String getFirstName() {
        return this._firstName;
    }

    /**
     * Returns the value of field 'homeTelephone'.
     *
     * @return the value of field 'HomeTelephone'.
     */
    public java.lang.String getHomeTelephone() {
        return this._homeTelephone;
    }

    /**
     * Returns the value of field 'lastName'.
     *
     * @return the value of field 'LastName'.
     */
    public java.lang.String getLastName() {
        return this._lastName;
    }

    /**
     * Returns the value of field 'mobileTelephone'.
     *
     * @return the value of field 'MobileTelephone'.
     */
    public java.lang.String getMobileTelephone() {
        return this._mobileTelephone;
    }

    /**
     * Returns the value of field 'officeTelephone'.
     *
     * @return the value of field 'OfficeTelephone'.
     */
    public java.lang.String getOfficeTelephone() {
        return this._officeTelephone;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        try {
            // Runs the full schema check; a ValidationException turns into false, while any other
            // exception still propagates.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'address'.
     *
     * @param address the value of field 'address'.
     */
    public void setAddress(final Address address) {
        // No null or content check here; passing null clears the address.
        this._address = address;
    }

    /**
     * Sets the value of field 'alternativeAddress'.
     *
     * @param alternativeAddress the value of field 'alternativeAddress'.
     */
    public void setAlternativeAddress(final AlternativeAddress alternativeAddress) {
        this._alternativeAddress = alternativeAddress;
    }

    /**
     * Sets the value of field 'communicationCategoryId'.
     *
     * @param communicationCategoryId the value of field 'communicationCategoryId'.
     */
    public void setCommunicationCategoryId(final java.lang.String communicationCategoryId) {
        // Stored as given with no check; the schema rules apply only when validate is called.
        this._communicationCategoryId = communicationCategoryId;
    }

    /**
     * Sets the value of field 'customerId'.
     *
     * @param customerId the value of field 'customerId'.
     */
    public void setCustomerId(final java.lang.String customerId) {
        // Accepts null and any text; nothing in this class requires a customer id to be present.
        this._customerId = customerId;
    }

    /**
     * Sets the value of field 'emailAddress'.
     *
     * @param emailAddress the value of field 'emailAddress'.
     */
    public void setEmailAddress(final java.lang.String emailAddress) {
        // The text is not checked for email form here.
        this._emailAddress = emailAddress;
    }

    /**
     * Sets the value of field 'firstName'.
     *
     * @param firstName the value of field 'firstName'.
     */
    public void setFirstName(final java.lang.String firstName) {
        this._firstName = firstName;
    }

    /**
     * Sets the value of field 'homeTelephone'.
     *
     * @param homeTelephone the value of field 'homeTelephone'.
     */
    public void setHomeTelephone(final java.lang.String homeTelephone) {
        // Telephone values are plain strings; no number format is enforced in this class.
        this._homeTelephone = homeTelephone;
    }

    /**
     * Sets the value of field 'lastName'.
     *
     * @param lastName the value of field 'lastName'.
     */
    public void setLastName(final java.lang.String lastName) {
        this._lastName = lastName;
    }

    /**
     * Sets the value of field 'mobileTelephone'.
     *
     * @param mobileTelephone the value of field 'mobileTelephone'.
     */
    public void setMobileTelephone(final java.lang.String mobileTelephone) {
        this._mobileTelephone = mobileTelephone;
    }

    /**
     * Sets the value of field 'officeTelephone'.
     *
     * @param officeTelephone the value of field 'officeTelephone'.
     */
    public void setOfficeTelephone(final java.lang.String officeTelephone) {
        this._officeTelephone = officeTelephone;
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        // A new Validator is made on each call, so nothing is shared between validations.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
