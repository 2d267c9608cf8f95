package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class MaterialType.
 */
@SuppressWarnings("all")
public abstract class MaterialType implements java.io.Serializable {

	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	/**
	 * Field _materialCode
	 */
	private java.lang.String _materialCode;

	/**
	 * Field _materialName
	 */
	private java.lang.String _materialName;

	/**
	 * Field _materialPrice
	 */
	private java.lang.String _materialPrice;

	/**
	 * Field _materialQuantity
	 */
	private java.lang.String _materialQuantity;

	/**
	 * Field _materialUnit
	 */
	private java.lang.String _materialUnit;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public MaterialType() {
		// Every field starts as null. A null String field is one that was never set, and it is not
		// an empty value.
		super();
	}

	// -----------/
	// - Methods -/
	// -----------/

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
	 * Returns the value of field 'materialUnit'.
	 * 
	 * @return the value of field 'MaterialUnit'.
	 */
	public java.lang.String getMaterialUnit() {
		return this._materialUnit;
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		// This turns any ValidationException into false. The reason for the failure is lost, so
		// call validate() when the message is needed.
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
	 * @param materialCode
	 *            the value of field 'materialCode'.
	 */
	public void setMaterialCode(final java.lang.String materialCode) {
		this._materialCode = materialCode;
	}

	/**
	 * Sets the value of field 'materialName'.
	 * 
	 * @param materialName
	 *            the value of field 'materialName'.
	 */
	public void setMaterialName(final java.lang.String materialName) {
		this._materialName = materialName;
	}

	/**
	 * Sets the value of field 'materialPrice'.
	 * 
	 * @param materialPrice
	 *            the value of field 'materialPrice'.
	 */
	public void setMaterialPrice(final java.lang.String materialPrice) {
		// The price is stored as text exactly as given. No numeric parsing or range check happens
		// here.
		this._materialPrice = materialPrice;
	}

	/**
	 * Sets the value of field 'materialQuantity'.
	 * 
	 * @param materialQuantity
	 *            the value of field 'materialQuantity'.
	 */
	public void setMaterialQuantity(final java.lang.String materialQuantity) {
		this._materialQuantity = materialQuantity;
	}

	/**
	 * Sets the value of field 'materialUnit'.
	 * 
	 * @param materialUnit
	 *            the value of field 'materialUnit'.
	 */
	public void setMaterialUnit(final java.lang.String materialUnit) {
		this._materialUnit = materialUnit;
	}

	/**
	 * Method validate.
	 * 
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the
	 *             schema
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		// A new Validator is created on every call. It checks this object against the descriptor
		// Castor finds for its runtime subclass.
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}

}
