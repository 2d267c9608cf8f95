package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Information about the customer
 */
public class CustomerDataType implements java.io.Serializable {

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
     * Field _address.
     */
    private com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.Address _address;

    /**
     * Field _alternativeAddress.
     */
    private com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.AlternativeAddress _alternativeAddress;


    /**
     * Every field starts null. All setters store what they are given without checks, so passing
     * null clears a field.
     */
    public CustomerDataType() {
    }

    /**
     * Method getAddress.Returns the value of field 'address'.
     *
     * @return the value of field 'Address'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.Address getAddress() {
        // Returns the stored object, not a copy, so changes made through it alter this customer.
        return this._address;
    }

    /**
     * Method getAlternativeAddress.Returns the value of field
     * 'alternativeAddress'.
     *
     * @return the value of field 'AlternativeAddress'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.AlternativeAddress getAlternativeAddress() {
        // Same sharing as getAddress: the alternative address object is held and returned by
        // reference.
        return this._alternativeAddress;
    }

    /**
     * Method getCustomerId.Returns the value of field 'customerId'.
     *
     * @return the value of field 'CustomerId'.
     */
    public java.lang.String getCustomerId() {
        // May be null if it was never set or was absent from the XML; callers must check before
        // use.
        return this._customerId;
    }

    /**
     * Method getFirstName.Returns the value of field 'firstName'.
     *
     * @return the value of field 'FirstName'.
     */
    public java.lang.String getFirstName() {
        return this._firstName;
    }

    /**
     * Method getHomeTelephone.
     *
     * @return the value of field 'HomeTelephone'.
     */
    public java.lang.String getHomeTelephone() {
        return this._homeTelephone;
    }

    /**
     * Method getLastName.Returns the value of field 'lastName'.
     *
     * @return the value of field 'LastName'.
     */
    public java.lang.String getLastName() {
        return this._lastName;
    }

    /**
     * Method getMobileTelephone.Returns the value of field
     * 'mobileTelephone'.
     *
     * @return the value of field 'MobileTelephone'.
     */
    public java.lang.String getMobileTelephone() {
        return this._mobileTelephone;
    }

    /**
     * Method getOfficeTelephone.
     *
     * @return the value of field 'OfficeTelephone'.
     */
    public java.lang.String getOfficeTelephone() {
        return this._officeTelephone;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        // Any ValidationException becomes false and its message is dropped; call validate() to see
        // which rule failed.
        try {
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
    public void marshal(final java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // As declared, this throws ValidationException when the content breaks the schema, so an
        // incomplete customer may fail here rather than at set time.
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
    public void marshal(final org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);
    }

    /**
     * Method setAddress.Sets the value of field 'address'.
     *
     * @param address the value of field 'address'.
     */
    public void setAddress(final com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.Address address) {
        // Stores the reference as given; null removes the address.
        this._address = address;
    }

    /**
     * Method setAlternativeAddress.Sets the value of field
     * 'alternativeAddress'.
     *
     * @param alternativeAddress the value of field 'alternativeAddress'.
     */
    public void setAlternativeAddress(final com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.AlternativeAddress alternativeAddress) {
        this._alternativeAddress = alternativeAddress;
    }

    /**
     * Method setCustomerId.Sets the value of field 'customerId'.
     *
     * @param customerId the value of field 'customerId'.
     */
    public void setCustomerId(final java.lang.String customerId) {
        // Stored exactly as passed, with no trimming or format check.
        this._customerId = customerId;
    }

    /**
     * Method setFirstName.Sets the value of field 'firstName'.
     *
     * @param firstName the value of field 'firstName'.
     */
    public void setFirstName(final java.lang.String firstName) {
        this._firstName = firstName;
    }

    /**
     * Method setHomeTelephone.Sets the value of field
     * 'homeTelephone'.
     *
     * @param homeTelephone the value of field 'homeTelephone'.
     */
    public void setHomeTelephone(final java.lang.String homeTelephone) {
        // The telephone fields are plain strings with no format check at this level.
        this._homeTelephone = homeTelephone;
    }

    /**
     * Method setLastName.Sets the value of field 'lastName'.
     *
     * @param lastName the value of field 'lastName'.
     */
    public void setLastName(final java.lang.String lastName) {
        this._lastName = lastName;
    }

    /**
     * Method setMobileTelephone.Sets the value of field
     * 'mobileTelephone'.
     *
     * @param mobileTelephone the value of field 'mobileTelephone'.
     */
    public void setMobileTelephone(final java.lang.String mobileTelephone) {
        this._mobileTelephone = mobileTelephone;
    }

    /**
     * Method setOfficeTelephone.Sets the value of field
     * 'officeTelephone'.
     *
     * @param officeTelephone the value of field 'officeTelephone'.
     */
    public void setOfficeTelephone(final java.lang.String officeTelephone) {
        this._officeTelephone = officeTelephone;
    }

    /**
     * Method unmarshal.
     *
     * @param reader
     * @return the unmarshaled
     * com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CustomerDataType
     */
    public static com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CustomerDataType unmarshal(final java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // This builds a CustomerDataType itself; CustomerData.unmarshal produces the element
        // subclass instead.
        return (com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CustomerDataType) Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0.CustomerDataType.class, reader);
    }

    /**
     * Method validate.
     *
     * @throws org.exolab.castor.xml.ValidationException if this object is an
     * invalid instance according to the schema
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        // The Validator works from the object's runtime class, so a CustomerData instance is
        // checked with CustomerDataDescriptor.
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
