/*
 * Abstract bean holding three integer counts and a response-reason list. Each primitive count is
 * paired with a has-flag so that an unset count can be told apart from zero. Castor's descriptor
 * reads these flags to decide whether to write an element, and validate and isValid run Castor's
 * validator over the object.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement;

public abstract class AcknowledgementType implements java.io.Serializable {

	private int _totalNumber;

	/**
	 * Set only by setTotalNumber and cleared by deleteTotalNumber, so check hasTotalNumber before
	 * trusting getTotalNumber.
	 */
	private boolean _has_totalNumber;

	private int _numberAccepted;

	private boolean _has_numberAccepted;

	private int _numberOfErrors;

	private boolean _has_numberOfErrors;

	private ResponseReasonList _responseReasonList;

	public void deleteNumberAccepted() {
		// Drops only the flag: after setNumberAccepted(5) and then this call, getNumberAccepted
		// still returns 5.
		this._has_numberAccepted = false;
	}

	public void deleteNumberOfErrors() {
		this._has_numberOfErrors = false;
	}

	public void deleteTotalNumber() {
		this._has_totalNumber = false;
	}

	public int getNumberAccepted() {
		return _numberAccepted;
	}

	public int getNumberOfErrors() {
		return _numberOfErrors;
	}

	public ResponseReasonList getResponseReasonList() {
		return _responseReasonList;
	}

	public int getTotalNumber() {
		return _totalNumber;
	}

	public boolean hasNumberAccepted() {
		return _has_numberAccepted;
	}

	public boolean hasNumberOfErrors() {
		return _has_numberOfErrors;
	}

	public boolean hasTotalNumber() {
		return _has_totalNumber;
	}

	public boolean isValid() {
		try {
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			// Any validation failure becomes false, and the exception and its message are
			// discarded.
			return false;
		}
		return true;
	}

	public void setNumberAccepted(int numberAccepted) {
		this._numberAccepted = numberAccepted;
		this._has_numberAccepted = true;
	}

	public void setNumberOfErrors(int numberOfErrors) {
		this._numberOfErrors = numberOfErrors;
		this._has_numberOfErrors = true;
	}

	public void setResponseReasonList(ResponseReasonList responseReasonList) {
		this._responseReasonList = responseReasonList;
	}

	public void setTotalNumber(int totalNumber) {
		this._totalNumber = totalNumber;
		this._has_totalNumber = true;
	}

	public void validate() throws org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}

}
