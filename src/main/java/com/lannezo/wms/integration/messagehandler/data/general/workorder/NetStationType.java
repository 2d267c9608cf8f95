package com.lannezo.wms.integration.messagehandler.data.general.workorder;

/**
 * Class NetStationType
 */
public abstract class NetStationType implements java.io.Serializable {

	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	/**
	 * Field _netStationId
	 */
	private java.lang.String _netStationId;

	/**
	 * Field _coordinates
	 */
	private com.lannezo.wms.integration.messagehandler.data.general.workorder.Coordinates _coordinates;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public NetStationType() {
		super();
	}

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * Returns the value of field 'coordinates'.
	 * 
	 * @return the value of field 'Coordinates'.
	 */
	public com.lannezo.wms.integration.messagehandler.data.general.workorder.Coordinates getCoordinates() {
		// Returns the held reference itself, so changes made through it show up in this object.
		return this._coordinates;
	}

	/**
	 * Returns the value of field 'netStationId'.
	 * 
	 * @return the value of field 'NetStationId'.
	 */
	public java.lang.String getNetStationId() {
		return this._netStationId;
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		try {
			// Validation runs against the concrete runtime class, so a subclass is checked by its
			// own descriptor rather than by this abstract type.
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			// The exception is swallowed, so callers that need the reason for a failure must call
			// validate directly.
			return false;
		}
		return true;
	}

	/**
	 * Sets the value of field 'coordinates'.
	 * 
	 * @param coordinates
	 *            the value of field 'coordinates'.
	 */
	public void setCoordinates(
			com.lannezo.wms.integration.messagehandler.data.general.workorder.Coordinates coordinates) {
		this._coordinates = coordinates;
	}

	/**
	 * Sets the value of field 'netStationId'.
	 * 
	 * @param netStationId
	 *            the value of field 'netStationId'.
	 */
	public void setNetStationId(final java.lang.String netStationId) {
		// Null is accepted here; whether an absent id is allowed is decided only later by
		// validate.
		this._netStationId = netStationId;
	}

	/**
	 * 
	 * 
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the
	 *             schema
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		// Any schema rule broken by this object or by its nested coordinates surfaces here as a
		// ValidationException.
		validator.validate(this);
	}

}
