/*
 * Abstract, serializable holder for a clock identifier, a numeric function id and its description,
 * with Castor validation through validate and isValid. Because the function id is a primitive int,
 * a separate flag records whether it was set. setFunctionId raises the flag, deleteFunctionId
 * lowers it, and hasFunctionId reports it.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

@SuppressWarnings("serial")
public abstract class ClockType implements java.io.Serializable {

	private java.lang.String _clockId;
	private int _functionId;

	private boolean _has_functionId;

	private java.lang.String _functionDescription;

	/**
	 * Only lowers the flag; the old number stays in _functionId and getFunctionId still returns
	 * it, so check hasFunctionId first.
	 */
	public void deleteFunctionId() {
		this._has_functionId = false;
	}

	public java.lang.String getClockId() {
		return this._clockId;
	}

	public java.lang.String getFunctionDescription() {
		return this._functionDescription;
	}

	public int getFunctionId() {
		return this._functionId;
	}

	public boolean hasFunctionId() {
		return this._has_functionId;
	}

	public boolean isValid() {
		try {
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}

	public void setClockId(java.lang.String clockId) {
		this._clockId = clockId;
	}

	public void setFunctionDescription(java.lang.String functionDescription) {
		this._functionDescription = functionDescription;
	}

	public void setFunctionId(int functionId) {
		this._functionId = functionId;
		this._has_functionId = true;
	}

	public void validate() throws org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}

}
