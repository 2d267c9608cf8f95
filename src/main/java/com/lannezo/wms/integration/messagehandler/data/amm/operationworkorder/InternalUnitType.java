package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class InternalUnitType.
 */
@SuppressWarnings("serial")
public abstract class InternalUnitType implements java.io.Serializable {

	/** Field _internalUnitId. */
	private java.lang.String _internalUnitId;

	/** Field _internalUnitName. */
	private java.lang.String _internalUnitName;

	/** Field _internalUnitReferenceName. */
	private java.lang.String _internalUnitReferenceName;

	/**
	 * Method getInternalUnitId.
	 * 
	 * @return the value of the 'internalUnitId' field.
	 */
	public java.lang.String getInternalUnitId() {
		return this._internalUnitId;
	}

	/**
	 * Method getInternalUnitName.
	 * 
	 * @return the value of the 'internalUnitName' field.
	 */
	public java.lang.String getInternalUnitName() {
		return this._internalUnitName;
	}

	/**
	 * Method getInternalUnitReferenceName.
	 * 
	 * @return the value of the 'internalUnitReferenceName' field.
	 */
	public java.lang.String getInternalUnitReferenceName() {
		return this._internalUnitReferenceName;
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		try {
			// Only a ValidationException makes this false; other exceptions propagate.
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}

	/**
	 * Method setInternalUnitId.
	 * 
	 * @param internalUnitId
	 *            the value of the 'internalUnitId' field.
	 */
	public void setInternalUnitId(final java.lang.String internalUnitId) {
		this._internalUnitId = internalUnitId;
	}

	/**
	 * Method setInternalUnitName.
	 * 
	 * @param internalUnitName
	 *            the value of the 'internalUnitName' field.
	 */
	public void setInternalUnitName(final java.lang.String internalUnitName) {
		this._internalUnitName = internalUnitName;
	}

	/**
	 * Method setInternalUnitReferenceName.
	 * 
	 * @param internalUnitReferenceName
	 *            the value of the 'internalUnitReferenceName' field.
	 */
	public void setInternalUnitReferenceName(final java.lang.String internalUnitReferenceName) {
		this._internalUnitReferenceName = internalUnitReferenceName;
	}

	/**
	 * Method validate.
	 * 
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the schema
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		// Each call builds its own Validator, so no state carries over between calls.
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}

}
