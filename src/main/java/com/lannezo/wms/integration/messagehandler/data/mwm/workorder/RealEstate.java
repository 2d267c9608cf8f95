package com.lannezo.wms.integration.messagehandler.data.mwm.workorder;

/**
 * Class RealEstate.
 */
@SuppressWarnings("serial")
public class RealEstate implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _keyList.
     */
    private com.lannezo.wms.integration.messagehandler.data.mwm.workorder.KeyList _keyList;

    /**
     * Field _realEstateCode.
     */
    private java.lang.String _realEstateCode;

    /**
     * Field _realEstateName.
     */
    private java.lang.String _realEstateName;

    /**
     * Field _propertyOwnerFirstName.
     */
    private java.lang.String _propertyOwnerFirstName;

    /**
     * Field _propertyOwnerLastName.
     */
    private java.lang.String _propertyOwnerLastName;

    /**
     * Field _propertyOwnerPhone1.
     */
    private java.lang.String _propertyOwnerPhone1;

    /**
     * Field _propertyOwnerPhone2.
     */
    private java.lang.String _propertyOwnerPhone2;


      //----------------/
     //- Constructors -/
    //----------------/

    public RealEstate() {
        // All seven fields start as null. A field that stays null is left out when the object is
        // marshalled.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'keyList'.
     *
     * @return the value of field 'KeyList'.
     */
    public com.lannezo.wms.integration.messagehandler.data.mwm.workorder.KeyList getKeyList(
    ) {
        // This returns the held KeyList itself, so any changes made to it show up in this
        // RealEstate.
        return this._keyList;
    }

    /**
     * Returns the value of field 'propertyOwnerFirstName'.
     *
     * @return the value of field 'PropertyOwnerFirstName'.
     */
    public java.lang.String getPropertyOwnerFirstName(
    ) {
        return this._propertyOwnerFirstName;
    }

    /**
     * Returns the value of field 'propertyOwnerLastName'.
     *
     * @return the value of field 'PropertyOwnerLastName'.
     */
    public java.lang.String getPropertyOwnerLastName(
    ) {
        return this._propertyOwnerLastName;
    }

    /**
     * Returns the value of field 'propertyOwnerPhone1'.
     *
     * @return the value of field 'PropertyOwnerPhone1'.
     */
    public java.lang.String getPropertyOwnerPhone1(
    ) {
        return this._propertyOwnerPhone1;
    }

    /**
     * Returns the value of field 'propertyOwnerPhone2'.
     *
     * @return the value of field 'PropertyOwnerPhone2'.
     */
    public java.lang.String getPropertyOwnerPhone2(
    ) {
        return this._propertyOwnerPhone2;
    }

    /**
     * Returns the value of field 'realEstateCode'.
     *
     * @return the value of field 'RealEstateCode'.
     */
    public java.lang.String getRealEstateCode(
    ) {
        return this._realEstateCode;
    }

    /**
     * Returns the value of field 'realEstateName'.
     *
     * @return the value of field 'RealEstateName'.
     */
    public java.lang.String getRealEstateName(
    ) {
        return this._realEstateName;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        // Only ValidationException becomes false. Other runtime exceptions thrown during
        // validation propagate to the caller.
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
        // Castor finds RealEstateDescriptor by the class name. Its sequence fixes the element
        // order, with KeyList written first and PropertyOwnerPhone2 last.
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
        // This uses the same descriptor mapping as the Writer overload, but it emits SAX events to
        // the handler instead of text.
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'keyList'.
     *
     * @param keyList the value of field 'keyList'.
     */
    public void setKeyList(
            final com.lannezo.wms.integration.messagehandler.data.mwm.workorder.KeyList keyList) {
        // The reference is stored as given and the KeyList is not copied, so later changes by the
        // caller affect this object.
        this._keyList = keyList;
    }

    /**
     * Sets the value of field 'propertyOwnerFirstName'.
     *
     * @param propertyOwnerFirstName the value of field 'propertyOwnerFirstName'.
     */
    public void setPropertyOwnerFirstName(
            final java.lang.String propertyOwnerFirstName) {
        this._propertyOwnerFirstName = propertyOwnerFirstName;
    }

    /**
     * Sets the value of field 'propertyOwnerLastName'.
     *
     * @param propertyOwnerLastName the value of field 'propertyOwnerLastName'.
     */
    public void setPropertyOwnerLastName(
            final java.lang.String propertyOwnerLastName) {
        this._propertyOwnerLastName = propertyOwnerLastName;
    }

    /**
     * Sets the value of field 'propertyOwnerPhone1'.
     *
     * @param propertyOwnerPhone1 the value of field 'propertyOwnerPhone1'.
     */
    public void setPropertyOwnerPhone1(
            final java.lang.String propertyOwnerPhone1) {
        // Phone numbers are kept as plain strings. The descriptor sets only whitespace handling
        // for them, with no pattern or length check.
        this._propertyOwnerPhone1 = propertyOwnerPhone1;
    }

    /**
     * Sets the value of field 'propertyOwnerPhone2'.
     *
     * @param propertyOwnerPhone2 the value of field 'propertyOwnerPhone2'.
     */
    public void setPropertyOwnerPhone2(
            final java.lang.String propertyOwnerPhone2) {
        this._propertyOwnerPhone2 = propertyOwnerPhone2;
    }

    /**
     * Sets the value of field 'realEstateCode'.
     *
     * @param realEstateCode the value of field 'realEstateCode'.
     */
    public void setRealEstateCode(
            final java.lang.String realEstateCode) {
        this._realEstateCode = realEstateCode;
    }

    /**
     * Sets the value of field 'realEstateName'.
     *
     * @param realEstateName the value of field 'realEstateName'.
     */
    public void setRealEstateName(
            final java.lang.String realEstateName) {
        this._realEstateName = realEstateName;
    }

    /**
     * Method unmarshal.
     *
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.mwm.workorder.RealEstate
     */
    public static com.lannezo.wms.integration.messagehandler.data.mwm.workorder.RealEstate unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The cast holds because the target class is passed explicitly. The result is a new
        // instance filled from the reader's content.
        return (com.lannezo.wms.integration.messagehandler.data.mwm.workorder.RealEstate) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.RealEstate.class, reader);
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
        // A fresh Validator is used on each call. It applies the field validators registered in
        // RealEstateDescriptor.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
