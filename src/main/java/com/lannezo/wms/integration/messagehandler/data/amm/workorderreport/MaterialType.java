package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport;

/**
 * Class MaterialType.
 */
public abstract class MaterialType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _materialCode.
     */
    private java.lang.String _materialCode;

    /**
     * Field _materialName.
     */
    private java.lang.String _materialName;

    /**
     * Field _materialPrice.
     */
    private java.lang.String _materialPrice;

    /**
     * Field _materialQuantity.
     */
    private java.lang.String _materialQuantity;


      //----------------/
     //- Constructors -/
    //----------------/

    public MaterialType() {
        // Abstract, so objects come from subclasses such as Material. All four values stay text: a
        // quantity "3" or a price "12.50" is never parsed, so callers must convert them and handle
        // bad numbers.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'materialCode'.
     *
     * @return the value of field 'MaterialCode'.
     */
    public java.lang.String getMaterialCode() {
        return this._materialCode;
    }

    /**
     * Returns the value of field 'materialName'.
     *
     * @return the value of field 'MaterialName'.
     */
    public java.lang.String getMaterialName() {
        return this._materialName;
    }

    /**
     * Returns the value of field 'materialPrice'.
     *
     * @return the value of field 'MaterialPrice'.
     */
    public java.lang.String getMaterialPrice() {
        return this._materialPrice;
    }

    /**
     * Returns the value of field 'materialQuantity'.
     *
     * @return the value of field 'MaterialQuantity'.
     */
    public java.lang.String getMaterialQuantity() {
        return this._materialQuantity;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        // Only ValidationException maps to false; any other runtime exception from validate
        // propagates to the caller.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'materialCode'.
     *
     * @param materialCode the value of field 'materialCode'.
     */
    public void setMaterialCode(final java.lang.String materialCode) {
        // No checks here or in the other setters: null and empty strings are stored as given.
        this._materialCode = materialCode;
    }

    /**
     * Sets the value of field 'materialName'.
     *
     * @param materialName the value of field 'materialName'.
     */
    public void setMaterialName(final java.lang.String materialName) {
        this._materialName = materialName;
    }

    /**
     * Sets the value of field 'materialPrice'.
     *
     * @param materialPrice the value of field 'materialPrice'.
     */
    public void setMaterialPrice(final java.lang.String materialPrice) {
        this._materialPrice = materialPrice;
    }

    /**
     * Sets the value of field 'materialQuantity'.
     *
     * @param materialQuantity the value of field 'materialQuantity'.
     */
    public void setMaterialQuantity(final java.lang.String materialQuantity) {
        this._materialQuantity = materialQuantity;
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        // A fresh Validator on every call, so nothing is shared between validations.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
