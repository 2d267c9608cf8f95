package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class PropertyOwner.
 */
public class PropertyOwner implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _address.
     */
    private Address _address;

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

    public PropertyOwner() {
        // All five fields start null, including the nested Address. Nothing in this class requires
        // any of them.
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
        // Returns the stored Address itself, so changes made to it show up in this owner.
        return this._address;
    }

    /**
     * Returns the value of field 'propertyOwnerFirstName'.
     *
     * @return the value of field 'PropertyOwnerFirstName'.
     */
    public java.lang.String getPropertyOwnerFirstName() {
        return this._propertyOwnerFirstName;
    }

    /**
     * Returns the value of field 'propertyOwnerLastName'.
     *
     * @return the value of field 'PropertyOwnerLastName'.
     */
    public java.lang.String getPropertyOwnerLastName() {
        return this._propertyOwnerLastName;
    }

    /**
     * Returns the value of field 'propertyOwnerPhone1'.
     *
     * @return the value of field 'PropertyOwnerPhone1'.
     */
    public java.lang.String getPropertyOwnerPhone1() {
        return this._propertyOwnerPhone1;
    }

    /**
     * Returns the value of field 'propertyOwnerPhone2'.
     *
     * @return the value of field 'PropertyOwnerPhone2'.
     */
    public java.lang.String getPropertyOwnerPhone2() {
        return this._propertyOwnerPhone2;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        try {
            // Only a ValidationException becomes false. Other exceptions from validation still
            // reach the caller.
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
        // Stores the given reference as it is, and null clears the address.
        this._address = address;
    }

    /**
     * Sets the value of field 'propertyOwnerFirstName'.
     *
     * @param propertyOwnerFirstName the value of field 'propertyOwnerFirstName'.
     */
    public void setPropertyOwnerFirstName(final java.lang.String propertyOwnerFirstName) {
        this._propertyOwnerFirstName = propertyOwnerFirstName;
    }

    /**
     * Sets the value of field 'propertyOwnerLastName'.
     *
     * @param propertyOwnerLastName the value of field 'propertyOwnerLastName'.
     */
    public void setPropertyOwnerLastName(final java.lang.String propertyOwnerLastName) {
        this._propertyOwnerLastName = propertyOwnerLastName;
    }

    /**
     * Sets the value of field 'propertyOwnerPhone1'.
     *
     * @param propertyOwnerPhone1 the value of field 'propertyOwnerPhone1'.
     */
    public void setPropertyOwnerPhone1(final java.lang.String propertyOwnerPhone1) {
        this._propertyOwnerPhone1 = propertyOwnerPhone1;
    }

    /**
     * Sets the value of field 'propertyOwnerPhone2'.
     *
     * @param propertyOwnerPhone2 the value of field 'propertyOwnerPhone2'.
     */
    public void setPropertyOwnerPhone2(final java.lang.String propertyOwnerPhone2) {
        this._propertyOwnerPhone2 = propertyOwnerPhone2;
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // The rules come from the field validators registered in PropertyOwnerDescriptor.
        validator.validate(this);
    }

}
