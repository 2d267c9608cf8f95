/*
 * Abstract bean holding the header values of an acknowledgement message: identifiers, codes, two
 * timestamps, an optional record count, and an error code and message. Each string and date is a
 * plain nullable reference. Only the int record count has a has-flag, because a primitive cannot
 * show that it was never set. RequestingSystem starts as "WMS", and validate and isValid run
 * Castor's validator over the whole object.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement;

public abstract class HeaderType implements java.io.Serializable {

	private java.lang.String _countryCode;

	private java.lang.String _languageCode;

	private java.lang.String _messageId;

	private java.lang.String _correlationId;

	private java.lang.String _messageType;

	private java.lang.String _messageName;

	private java.lang.String _messageVersion;

	/**
	 * Assigned here and again by the constructor; a caller can still replace it, including with
	 * null.
	 */
	private java.lang.String _requestingSystem = "WMS";

	private java.lang.String _requestingUser;

	/**
	 * The setters store the caller's Date object itself, so changing that Date later also changes
	 * this header's timestamp.
	 */
	private java.util.Date _messageCreatedTimestamp;

	private java.util.Date _messageReceivedTimestamp;

	private java.lang.String _dispatchId;

	private int _recordCount;

	/**
	 * True only after setRecordCount; deleteRecordCount clears it but leaves _recordCount
	 * unchanged, so check hasRecordCount before reading getRecordCount.
	 */
	private boolean _has_recordCount;

	private java.lang.String _errorCode;

	private java.lang.String _errorMessage;

	public HeaderType() {
		// Goes through the setter, so a subclass override of setRequestingSystem runs during
		// construction.
		setRequestingSystem("WMS");
	}

	public void deleteRecordCount() {
		this._has_recordCount = false;
	}

	public java.lang.String getCorrelationId() {
		return _correlationId;
	}

	public java.lang.String getCountryCode() {
		return _countryCode;
	}

	public java.lang.String getDispatchId() {
		return _dispatchId;
	}

	public java.lang.String getErrorCode() {
		return _errorCode;
	}

	public java.lang.String getErrorMessage() {
		return _errorMessage;
	}

	public java.lang.String getLanguageCode() {
		return _languageCode;
	}

	public java.util.Date getMessageCreatedTimestamp() {
		return _messageCreatedTimestamp;
	}

	public java.lang.String getMessageId() {
		return _messageId;
	}

	public java.lang.String getMessageName() {
		return _messageName;
	}

	public java.util.Date getMessageReceivedTimestamp() {
		return _messageReceivedTimestamp;
	}

	public java.lang.String getMessageType() {
		return _messageType;
	}

	public java.lang.String getMessageVersion() {
		return _messageVersion;
	}

	/**
	 * Returns 0 when the count was never set; hasRecordCount separates that case from an explicit
	 * 0.
	 */
	public int getRecordCount() {
		return _recordCount;
	}

	public java.lang.String getRequestingSystem() {
		return _requestingSystem;
	}

	public java.lang.String getRequestingUser() {
		return _requestingUser;
	}

	public boolean hasRecordCount() {
		return _has_recordCount;
	}

	public boolean isValid() {
		try {
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			// Validation errors become false here; call validate instead to get the
			// ValidationException and its message.
			return false;
		}
		return true;
	}

	public void setCorrelationId(java.lang.String correlationId) {
		this._correlationId = correlationId;
	}

	public void setCountryCode(java.lang.String countryCode) {
		this._countryCode = countryCode;
	}

	public void setDispatchId(java.lang.String dispatchId) {
		this._dispatchId = dispatchId;
	}

	public void setErrorCode(java.lang.String errorCode) {
		this._errorCode = errorCode;
	}

	public void setErrorMessage(java.lang.String errorMessage) {
		this._errorMessage = errorMessage;
	}

	public void setLanguageCode(java.lang.String languageCode) {
		this._languageCode = languageCode;
	}

	public void setMessageCreatedTimestamp(java.util.Date messageCreatedTimestamp) {
		this._messageCreatedTimestamp = messageCreatedTimestamp;
	}

	public void setMessageId(java.lang.String messageId) {
		this._messageId = messageId;
	}

	public void setMessageName(java.lang.String messageName) {
		this._messageName = messageName;
	}

	public void setMessageReceivedTimestamp(java.util.Date messageReceivedTimestamp) {
		this._messageReceivedTimestamp = messageReceivedTimestamp;
	}

	public void setMessageType(java.lang.String messageType) {
		this._messageType = messageType;
	}

	public void setMessageVersion(java.lang.String messageVersion) {
		this._messageVersion = messageVersion;
	}

	public void setRecordCount(int recordCount) {
		this._recordCount = recordCount;
		this._has_recordCount = true;
	}

	public void setRequestingSystem(java.lang.String requestingSystem) {
		this._requestingSystem = requestingSystem;
	}

	public void setRequestingUser(java.lang.String requestingUser) {
		this._requestingUser = requestingUser;
	}

	public void validate() throws org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		// Castor looks up the class descriptor for this object's class and applies each registered
		// field validator, throwing on the first failure.
		validator.validate(this);
	}

}
