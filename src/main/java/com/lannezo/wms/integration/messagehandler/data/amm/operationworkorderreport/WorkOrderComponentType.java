package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class WorkOrderComponentType.
 *
 */
public abstract class WorkOrderComponentType implements java.io.Serializable {

	//--------------------------/
	//- Class/Member Variables -/
	//--------------------------/
	
	/**
	 * Field _WOComponentCode.
	 */
	private java.lang.String _WOComponentCode;

	/**
	 * Field _WOComponentName.
	 */
	private java.lang.String _WOComponentName;

	/**
	 * Field _WOComponentPrice.
	 */
	private java.lang.String _WOComponentPrice;

	/**
	 * Field _WOComponentQuantity.
	 */
	private java.lang.String _WOComponentQuantity;

	/**
	 * Field _WOComponentUnit.
	 */
	private java.lang.String _WOComponentUnit;

	/**
	 * Field _WOComponentStatus.
	 */
	private int _WOComponentStatus;

	/**
	 * keeps track of state for field: _WOComponentStatus
	 */
	private boolean _has_WOComponentStatus;

	/**
	 * Field _WOComponentSign.
	 */
	private java.lang.String _WOComponentSign;

	/**
	 * Field _WOComponentChangeDate.
	 */
	private java.util.Date _WOComponentChangeDate;

	//-----------/
	//- Methods -/
	//-----------/

	/**
	 * Method deleteWOComponentStatus.
	 */
	public void deleteWOComponentStatus() {
		// Only the flag is cleared; the int keeps its last value, so getWOComponentStatus still
		// returns it. Check hasWOComponentStatus first.
		this._has_WOComponentStatus = false;
	}

	/**
	 * Returns the value of field 'WOComponentChangeDate'.
	 * 
	 * @return the value of field 'WOComponentChangeDate'.
	 */
	public java.util.Date getWOComponentChangeDate() {
		return this._WOComponentChangeDate;
	}

	/**
	 * Returns the value of field 'WOComponentCode'.
	 * 
	 * @return the value of field 'WOComponentCode'.
	 */
	public java.lang.String getWOComponentCode() {
		return this._WOComponentCode;
	}

	/**
	 * Returns the value of field 'WOComponentName'.
	 * 
	 * @return the value of field 'WOComponentName'.
	 */
	public java.lang.String getWOComponentName() {
		return this._WOComponentName;
	}

	/**
	 * Returns the value of field 'WOComponentPrice'.
	 * 
	 * @return the value of field 'WOComponentPrice'.
	 */
	public java.lang.String getWOComponentPrice() {
		// Price is held as text, and nothing here parses or checks it as a number.
		return this._WOComponentPrice;
	}

	/**
	 * Returns the value of field 'WOComponentQuantity'.
	 * 
	 * @return the value of field 'WOComponentQuantity'.
	 */
	public java.lang.String getWOComponentQuantity() {
		// Quantity is also text, with no numeric conversion.
		return this._WOComponentQuantity;
	}

	/**
	 * Returns the value of field 'WOComponentSign'.
	 * 
	 * @return the value of field 'WOComponentSign'.
	 */
	public java.lang.String getWOComponentSign() {
		return this._WOComponentSign;
	}

	/**
	 * Returns the value of field 'WOComponentStatus'.
	 * 
	 * @return the value of field 'WOComponentStatus'.
	 */
	public int getWOComponentStatus() {
		// Returns 0 when never set, which looks the same as a real 0 unless hasWOComponentStatus
		// is consulted.
		return this._WOComponentStatus;
	}

	/**
	 * Returns the value of field 'WOComponentUnit'.
	 * 
	 * @return the value of field 'WOComponentUnit'.
	 */
	public java.lang.String getWOComponentUnit() {
		return this._WOComponentUnit;
	}

	/**
	 * Method hasWOComponentStatus.
	 * 
	 * @return true if at least one WOComponentStatus has been added
	 */
	public boolean hasWOComponentStatus() {
		return this._has_WOComponentStatus;
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		// Validation failures collapse to false, and the cause is dropped.
		try {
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
	public void setWOComponentChangeDate(
			final java.util.Date WOComponentChangeDate) {
		// The Date is stored by reference, so later changes to the caller's Date show through
		// here.
		this._WOComponentChangeDate = WOComponentChangeDate;
	}

	/**
	 * Sets the value of field 'WOComponentCode'.
	 * 
	 * @param WOComponentCode the value of field 'WOComponentCode'.
	 */
	public void setWOComponentCode(final java.lang.String WOComponentCode) {
		this._WOComponentCode = WOComponentCode;
	}

	/**
	 * Sets the value of field 'WOComponentName'.
	 * 
	 * @param WOComponentName the value of field 'WOComponentName'.
	 */
	public void setWOComponentName(final java.lang.String WOComponentName) {
		this._WOComponentName = WOComponentName;
	}

	/**
	 * Sets the value of field 'WOComponentPrice'.
	 * 
	 * @param WOComponentPrice the value of field 'WOComponentPrice'.
	 */
	public void setWOComponentPrice(final java.lang.String WOComponentPrice) {
		this._WOComponentPrice = WOComponentPrice;
	}

	/**
	 * Sets the value of field 'WOComponentQuantity'.
	 * 
	 * @param WOComponentQuantity the value of field
	 * 'WOComponentQuantity'.
	 */
	public void setWOComponentQuantity(
			final java.lang.String WOComponentQuantity) {
		this._WOComponentQuantity = WOComponentQuantity;
	}

	/**
	 * Sets the value of field 'WOComponentSign'.
	 * 
	 * @param WOComponentSign the value of field 'WOComponentSign'.
	 */
	public void setWOComponentSign(final java.lang.String WOComponentSign) {
		this._WOComponentSign = WOComponentSign;
	}

	/**
	 * Sets the value of field 'WOComponentStatus'.
	 * 
	 * @param WOComponentStatus the value of field 'WOComponentStatus'
	 */
	public void setWOComponentStatus(final int WOComponentStatus) {
		this._WOComponentStatus = WOComponentStatus;
		// This flag is the only thing that tells an explicit value apart from the int default of
		// 0.
		this._has_WOComponentStatus = true;
	}

	/**
	 * Sets the value of field 'WOComponentUnit'.
	 * 
	 * @param WOComponentUnit the value of field 'WOComponentUnit'.
	 */
	public void setWOComponentUnit(final java.lang.String WOComponentUnit) {
		this._WOComponentUnit = WOComponentUnit;
	}

	/**
	 * Method validate.
	 * 
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the schema
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}

}
