package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class MeterAddressType.
 */
@SuppressWarnings("serial")
public abstract class MeterAddressType implements java.io.Serializable {

	/** Field _street. */
	private java.lang.String _street;

	/** Field _streetNo. */
	private java.lang.String _streetNo;

	/** Field _letter. */
	private java.lang.String _letter;

	/** Field _stairs. */
	private java.lang.String _stairs;

	/** Field _entrance. */
	private java.lang.String _entrance;

	/**
	 * Method getEntrance.
	 * 
	 * @return the value of the 'entrance' field.
	 */
	public java.lang.String getEntrance() {
		return this._entrance;
	}

	/**
	 * Method getLetter.
	 * 
	 * @return the value of the 'letter' field.
	 */
	public java.lang.String getLetter() {
		return this._letter;
	}

	/**
	 * Method getStairs.
	 * 
	 * @return the value of the 'stairs' field.
	 */
	public java.lang.String getStairs() {
		return this._stairs;
	}

	/**
	 * Method getStreet.
	 * 
	 * @return the value of the 'street' field.
	 */
	public java.lang.String getStreet() {
		return this._street;
	}

	/**
	 * Method getStreetNo.
	 * 
	 * @return the value of the 'streetNo' field.
	 */
	public java.lang.String getStreetNo() {
		return this._streetNo;
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		try {
			// Only a ValidationException makes this false; other exceptions reach the caller.
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}

	/**
	 * Method setEntrance.
	 * 
	 * @param entrance
	 *            the value of the 'entrance' field.
	 */
	public void setEntrance(final java.lang.String entrance) {
		this._entrance = entrance;
	}

	/**
	 * Method setLetter.
	 * 
	 * @param letter
	 *            the value of the 'letter' field.
	 */
	public void setLetter(final java.lang.String letter) {
		this._letter = letter;
	}

	/**
	 * Method setStairs.
	 * 
	 * @param stairs
	 *            the value of the 'stairs' field.
	 */
	public void setStairs(final java.lang.String stairs) {
		this._stairs = stairs;
	}

	/**
	 * Method setStreet.
	 * 
	 * @param street
	 *            the value of the 'street' field.
	 */
	public void setStreet(final java.lang.String street) {
		this._street = street;
	}

	/**
	 * Method setStreetNo.
	 * 
	 * @param streetNo
	 *            the value of the 'streetNo' field.
	 */
	public void setStreetNo(final java.lang.String streetNo) {
		this._streetNo = streetNo;
	}

	/**
	 * Method validate.
	 * 
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the schema
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		// A fresh Validator each call means no shared validation state.
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}

}
