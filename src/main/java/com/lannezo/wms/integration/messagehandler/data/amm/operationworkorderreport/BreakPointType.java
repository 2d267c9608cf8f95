/*
 * Abstract, serializable holder for a break point's identifier and its Coordinates object, set and
 * read with no checks. validate passes the object to a new Castor Validator, and isValid turns a
 * ValidationException into false.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

@SuppressWarnings("serial")
public abstract class BreakPointType implements java.io.Serializable {

	private java.lang.String _breakPointID;

	/**
	 * Held by reference: the setter stores the caller's object and the getter returns that same
	 * object.
	 */
	private Coordinates _coordinates;

	public java.lang.String getBreakPointID() {
		return this._breakPointID;
	}

	public Coordinates getCoordinates() {
		return this._coordinates;
	}

	public boolean isValid() {
		try {
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}

	public void setBreakPointID(java.lang.String breakPointID) {
		this._breakPointID = breakPointID;
	}

	public void setCoordinates(Coordinates coordinates) {
		this._coordinates = coordinates;
	}

	public void validate() throws org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}

}
