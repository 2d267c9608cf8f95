package com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder;

/**
 * Class ResponseReasonType.
 */
public abstract class ResponseReasonType implements java.io.Serializable {

	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	
	private int _responseReasonId;

	/**
	 * keeps track of state for field: _responseReasonId
	 */
	private boolean _has_responseReasonId;

	/**
	 * Null until set; there is no has-flag because null already marks it as absent.
	 */
	private java.lang.String _responseReason;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public ResponseReasonType() {
		super();
	}

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * Method deleteResponseReasonId.
	 */
	public void deleteResponseReasonId() {
		// Only the flag is cleared; getResponseReasonId still returns the last value set, or 0 if
		// never set.
		this._has_responseReasonId = false;
	}

	/**
	 * Returns the value of field 'responseReason'.
	 * 
	 * @return the value of field 'ResponseReason'.
	 */
	public java.lang.String getResponseReason() {
		return this._responseReason;
	}

	/**
	 * Returns the value of field 'responseReasonId'.
	 * 
	 * @return the value of field 'ResponseReasonId'.
	 */
	public int getResponseReasonId() {
		// An int cannot be null, so 0 is returned when unset; check hasResponseReasonId to tell
		// unset from a real 0.
		return this._responseReasonId;
	}

	/**
	 * Method hasResponseReasonId.
	 * 
	 * @return true if ResponseReasonId has been set
	 */
	public boolean hasResponseReasonId() {
		return this._has_responseReasonId;
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		try {
			this.validate();
		} catch (final org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}

	/**
	 * Sets the value of field 'responseReason'.
	 * 
	 * @param responseReason the value of field 'ResponseReason'.
	 */
	public void setResponseReason(final java.lang.String responseReason) {
		this._responseReason = responseReason;
	}

	/**
	 * Sets the value of field 'responseReasonId'.
	 * 
	 * @param responseReasonId the value of field 'ResponseReasonId'.
	 */
	public void setResponseReasonId(final int responseReasonId) {
		this._responseReasonId = responseReasonId;
		// The flag is set even for 0, so an explicit 0 counts as present.
		this._has_responseReasonId = true;
	}

	/**
	 * Method validate.
	 * 
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the schema
	 */
	public void validate()
			throws org.exolab.castor.xml.ValidationException {
		final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}
}
