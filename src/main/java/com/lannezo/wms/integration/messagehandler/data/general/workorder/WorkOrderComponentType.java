package com.lannezo.wms.integration.messagehandler.data.general.workorder;

/**
 * Class WorkOrderComponentType.
 */
@SuppressWarnings("serial")
public abstract class WorkOrderComponentType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Chapter: Work Order Materials
     * Element: WO Component Code
     * 
     * 
     */
    private java.lang.String _WOComponentCode;

    /**
     * Chapter: Work Order Materials
     * Element: WO Component Name
     * 
     * 
     */
    private java.lang.String _WOComponentName;

    /**
     * Chapter: Work Order Materials
     * Element: WO Component Price
     * 
     * 
     */
    private java.lang.String _WOComponentPrice;

    /**
     * Chapter: Work Order Materials
     * Element: WO Component Quantity
     * 
     * 
     */
    private java.lang.String _WOComponentQuantity;

    /**
     * Chapter: Work Order Materials
     * Element: WO Component Unit
     * 
     * 
     */
    private java.lang.String _WOComponentUnit;

    /**
     * Chapter: Work Order Materials
     * Element: WO Component Status
     * 
     * 
     */
    private int _WOComponentStatus;

    /**
     * keeps track of state for field: _WOComponentStatus
     */
    private boolean _has_WOComponentStatus;

    /**
     * Chapter: Work Order Materials
     * Element: WO Component Sign
     * 
     * 
     */
    private java.lang.String _WOComponentSign;

    /**
     * Chapter: Work Order Materials
     * Element: WO Component Change Date
     * 
     * 
     */
    private java.util.Date _WOComponentChangeDate;


      //----------------/
     //- Constructors -/
    //----------------/

    public WorkOrderComponentType() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method deleteWOComponentStatus
     */
    @SuppressWarnings("unused")
	public void deleteWOComponentStatus(
    ) {
        // Clears only the presence flag; the old status number stays in the field, so check
        // hasWOComponentStatus before trusting getWOComponentStatus.
        this._has_WOComponentStatus= false;
    }

    /**
     * Returns the value of field 'WOComponentChangeDate'.
     * 
     * @return the value of field 'WOComponentChangeDate'.
     */
    @SuppressWarnings("unused")
	public java.util.Date getWOComponentChangeDate(
    ) {
        return this._WOComponentChangeDate;
    }

    /**
     * Returns the value of field 'WOComponentCode'.
     * 
     * @return the value of field 'WOComponentCode'.
     */
    @SuppressWarnings("unused")
	public java.lang.String getWOComponentCode(
    ) {
        return this._WOComponentCode;
    }

    /**
     * Returns the value of field 'WOComponentName'.
     * 
     * @return the value of field 'WOComponentName'.
     */
    @SuppressWarnings("unused")
	public java.lang.String getWOComponentName(
    ) {
        return this._WOComponentName;
    }

    /**
     * Returns the value of field 'WOComponentPrice'.
     * 
     * @return the value of field 'WOComponentPrice'.
     */
    @SuppressWarnings("unused")
	public java.lang.String getWOComponentPrice(
    ) {
        return this._WOComponentPrice;
    }

    /**
     * Returns the value of field 'WOComponentQuantity'.
     * 
     * @return the value of field 'WOComponentQuantity'.
     */
    @SuppressWarnings("unused")
	public java.lang.String getWOComponentQuantity(
    ) {
        return this._WOComponentQuantity;
    }

    /**
     * Returns the value of field 'WOComponentSign'.
     * 
     * @return the value of field 'WOComponentSign'.
     */
    @SuppressWarnings("unused")
	public java.lang.String getWOComponentSign(
    ) {
        return this._WOComponentSign;
    }

    /**
     * Returns the value of field 'WOComponentStatus'.
     * 
     * @return the value of field 'WOComponentStatus'.
     */
    @SuppressWarnings("unused")
	public int getWOComponentStatus(
    ) {
        // An int cannot be null, so a status that was never set reads as 0; hasWOComponentStatus
        // tells that apart from a real 0.
        return this._WOComponentStatus;
    }

    /**
     * Returns the value of field 'WOComponentUnit'.
     * 
     * @return the value of field 'WOComponentUnit'.
     */
    @SuppressWarnings("unused")
	public java.lang.String getWOComponentUnit(
    ) {
        return this._WOComponentUnit;
    }

    /**
     * Method hasWOComponentStatus
     * 
     * @return true if at least one WOComponentStatus has been
     * added
     */
    @SuppressWarnings("unused")
	public boolean hasWOComponentStatus(
    ) {
        return this._has_WOComponentStatus;
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        try {
            // Returns false on any validation failure and drops the reason; use validate to get
            // the exception.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'WOComponentChangeDate'.
     * 
     * @param WOComponentChangeDate the value of field
     * 'WOComponentChangeDate'.
     */
    @SuppressWarnings("unused")
	public void setWOComponentChangeDate(
            final java.util.Date WOComponentChangeDate) {
        this._WOComponentChangeDate = WOComponentChangeDate;
    }

    /**
     * Sets the value of field 'WOComponentCode'.
     * 
     * @param WOComponentCode the value of field 'WOComponentCode'.
     */
    @SuppressWarnings("unused")
	public void setWOComponentCode(
            final java.lang.String WOComponentCode) {
        this._WOComponentCode = WOComponentCode;
    }

    /**
     * Sets the value of field 'WOComponentName'.
     * 
     * @param WOComponentName the value of field 'WOComponentName'.
     */
    @SuppressWarnings("unused")
	public void setWOComponentName(
            final java.lang.String WOComponentName) {
        this._WOComponentName = WOComponentName;
    }

    /**
     * Sets the value of field 'WOComponentPrice'.
     * 
     * @param WOComponentPrice the value of field
     * 'WOComponentPrice'.
     */
    @SuppressWarnings("unused")
	public void setWOComponentPrice(
            final java.lang.String WOComponentPrice) {
        this._WOComponentPrice = WOComponentPrice;
    }

    /**
     * Sets the value of field 'WOComponentQuantity'.
     * 
     * @param WOComponentQuantity the value of field
     * 'WOComponentQuantity'.
     */
    @SuppressWarnings("unused")
	public void setWOComponentQuantity(
            final java.lang.String WOComponentQuantity) {
        this._WOComponentQuantity = WOComponentQuantity;
    }

    /**
     * Sets the value of field 'WOComponentSign'.
     * 
     * @param WOComponentSign the value of field 'WOComponentSign'.
     */
    @SuppressWarnings("unused")
	public void setWOComponentSign(
            final java.lang.String WOComponentSign) {
        this._WOComponentSign = WOComponentSign;
    }

    /**
     * Sets the value of field 'WOComponentStatus'.
     * 
     * @param WOComponentStatus the value of field
     * 'WOComponentStatus'.
     */
    @SuppressWarnings("unused")
	public void setWOComponentStatus(
            final int WOComponentStatus) {
        this._WOComponentStatus = WOComponentStatus;
        // Sets the flag together with the value so a status of 0 still counts as present.
        this._has_WOComponentStatus = true;
    }

    /**
     * Sets the value of field 'WOComponentUnit'.
     * 
     * @param WOComponentUnit the value of field 'WOComponentUnit'.
     */
    @SuppressWarnings("unused")
	public void setWOComponentUnit(
            final java.lang.String WOComponentUnit) {
        this._WOComponentUnit = WOComponentUnit;
    }

    /**
     * Method validate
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
