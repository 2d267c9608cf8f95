package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class KeyType.
 */
@SuppressWarnings("serial")
public abstract class KeyType implements java.io.Serializable {

	/** Field _keyNumber. */
	private java.lang.String _keyNumber;

	/**
	 * Method getKeyNumber.
	 * 
	 * @return the value of the 'keyNumber' field.
	 */
	public java.lang.String getKeyNumber() {
		return this._keyNumber;
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		try {
			// Only a ValidationException counts as invalid; other exceptions propagate.
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}

	/**
	 * Method setKeyNumber.
	 * 
	 * @param keyNumber
	 *            the value of the 'keyNumber' field.
	 */
	public void setKeyNumber(final java.lang.String keyNumber) {
		this._keyNumber = keyNumber;
	}

	/**
	 * Method validate.
	 * 
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the schema
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		// A new Validator per call keeps calls independent.
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}

}
