package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class WorkOrderComponentType.
 */
public abstract class WorkOrderComponentType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _wOComponentChangeDate.
     */
    private java.util.Date _wOComponentChangeDate;

    /**
     * Field _wOComponentCode.
     */
    private java.lang.String _wOComponentCode;

    /**
     * Field _wOComponentName.
     */
    private java.lang.String _wOComponentName;

    /**
     * Field _wOComponentPrice.
     */
    private java.lang.String _wOComponentPrice;

    /**
     * Field _wOComponentQuantity.
     */
    private java.lang.String _wOComponentQuantity;

    /**
     * Field _wOComponentSign.
     */
    private java.lang.String _wOComponentSign;

    /**
     * Field _wOComponentUnit.
     */
    private java.lang.String _wOComponentUnit;

    /**
     * Field _wOComponentStatus.
     */
    private int _wOComponentStatus;

    /**
     * keeps track of state for field: _wOComponentStatus
     */
    private boolean _has_wOComponentStatus;


      //----------------/
     //- Constructors -/
    //----------------/

    public WorkOrderComponentType() {
        // Every field starts unset: object fields are null, and the status is 0 with its has-flag
        // false.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     */
    public void deleteWOComponentStatus() {
        // Only clears the flag; the last status value stays, and getWOComponentStatus still
        // returns it.
        this._has_wOComponentStatus = false;
    }

    /**
     * Returns the value of field 'wOComponentChangeDate'.
     *
     * @return the value of field 'WOComponentChangeDate'.
     */
    public java.util.Date getWOComponentChangeDate() {
        // Returns the stored Date itself, so changing it from outside changes this object.
        return this._wOComponentChangeDate;
    }

    /**
     * Returns the value of field 'wOComponentCode'.
     *
     * @return the value of field 'WOComponentCode'.
     */
    public java.lang.String getWOComponentCode() {
        return this._wOComponentCode;
    }

    /**
     * Returns the value of field 'wOComponentName'.
     *
     * @return the value of field 'WOComponentName'.
     */
    public java.lang.String getWOComponentName() {
        return this._wOComponentName;
    }

    /**
     * Returns the value of field 'wOComponentPrice'.
     *
     * @return the value of field 'WOComponentPrice'.
     */
    public java.lang.String getWOComponentPrice() {
        return this._wOComponentPrice;
    }

    /**
     * Returns the value of field 'wOComponentQuantity'.
     *
     * @return the value of field 'WOComponentQuantity'.
     */
    public java.lang.String getWOComponentQuantity() {
        return this._wOComponentQuantity;
    }

    /**
     * Returns the value of field 'wOComponentSign'.
     *
     * @return the value of field 'WOComponentSign'.
     */
    public java.lang.String getWOComponentSign() {
        return this._wOComponentSign;
    }

    /**
     * Returns the value of field 'wOComponentStatus'.
     *
     * @return the value of field 'WOComponentStatus'.
     */
    public int getWOComponentStatus() {
        // An int cannot be null, so 0 is returned both when the status is unset and when it is set
        // to 0; check hasWOComponentStatus first.
        return this._wOComponentStatus;
    }

    /**
     * Returns the value of field 'wOComponentUnit'.
     *
     * @return the value of field 'WOComponentUnit'.
     */
    public java.lang.String getWOComponentUnit() {
        return this._wOComponentUnit;
    }

    /**
     * Method hasWOComponentStatus.
     *
     * @return true if at least one WOComponentStatus has been
     * added
     */
    public boolean hasWOComponentStatus() {
        // True only after setWOComponentStatus and until deleteWOComponentStatus is called.
        return this._has_wOComponentStatus;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        // A ValidationException becomes false, and its detail is discarded.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'wOComponentChangeDate'.
     *
     * @param wOComponentChangeDate the value of field 'wOComponentChangeDate'.
     */
    public void setWOComponentChangeDate(final java.util.Date wOComponentChangeDate) {
        // Keeps the caller's Date reference, not a copy.
        this._wOComponentChangeDate = wOComponentChangeDate;
    }

    /**
     * Sets the value of field 'wOComponentCode'.
     *
     * @param wOComponentCode the value of field 'wOComponentCode'.
     */
    public void setWOComponentCode(final java.lang.String wOComponentCode) {
        this._wOComponentCode = wOComponentCode;
    }

    /**
     * Sets the value of field 'wOComponentName'.
     *
     * @param wOComponentName the value of field 'wOComponentName'.
     */
    public void setWOComponentName(final java.lang.String wOComponentName) {
        this._wOComponentName = wOComponentName;
    }

    /**
     * Sets the value of field 'wOComponentPrice'.
     *
     * @param wOComponentPrice the value of field 'wOComponentPrice'.
     */
    public void setWOComponentPrice(final java.lang.String wOComponentPrice) {
        // Price, quantity and the other values are kept as Strings, so no numeric check or
        // conversion happens on set.
        this._wOComponentPrice = wOComponentPrice;
    }

    /**
     * Sets the value of field 'wOComponentQuantity'.
     *
     * @param wOComponentQuantity the value of field 'wOComponentQuantity'.
     */
    public void setWOComponentQuantity(final java.lang.String wOComponentQuantity) {
        this._wOComponentQuantity = wOComponentQuantity;
    }

    /**
     * Sets the value of field 'wOComponentSign'.
     *
     * @param wOComponentSign the value of field 'wOComponentSign'.
     */
    public void setWOComponentSign(final java.lang.String wOComponentSign) {
        this._wOComponentSign = wOComponentSign;
    }

    /**
     * Sets the value of field 'wOComponentStatus'.
     *
     * @param wOComponentStatus the value of field 'wOComponentStatus'.
     */
    public void setWOComponentStatus(final int wOComponentStatus) {
        this._wOComponentStatus = wOComponentStatus;
        // Marks the status as present, so a status of 0 can be told apart from an unset one.
        this._has_wOComponentStatus = true;
    }

    /**
     * Sets the value of field 'wOComponentUnit'.
     *
     * @param wOComponentUnit the value of field 'wOComponentUnit'.
     */
    public void setWOComponentUnit(final java.lang.String wOComponentUnit) {
        this._wOComponentUnit = wOComponentUnit;
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        // A new Castor Validator is created on each call; any rule violation surfaces as a
        // ValidationException.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
