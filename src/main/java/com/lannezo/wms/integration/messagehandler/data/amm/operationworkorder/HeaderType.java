package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class HeaderType.
 */
@SuppressWarnings("serial")
public abstract class HeaderType implements java.io.Serializable {

	/** Field _messageId. */
	private java.lang.String _messageId;

	/** Field _correlationId. */
	private java.lang.String _correlationId;

	/** Field _messageType. */
	private java.lang.String _messageType;

	/** Field _messageName. */
	private java.lang.String _messageName;

	/** Field _messageVersion. */
	private java.lang.String _messageVersion;

	/** Field _countryCode. */
	private java.lang.String _countryCode;

	/** Field _languageCode. */
	private java.lang.String _languageCode;

	/** Field _requestingSystem. */
	private java.lang.String _requestingSystem = "WMS";

	/** Field _requestingUser. */
	private java.lang.String _requestingUser;

	/** Field _messageCreatedTimestamp. */
	private java.util.Date _messageCreatedTimestamp;

	/** Field _messageReceivedTimestamp. */
	private java.util.Date _messageReceivedTimestamp;

	/** Field _dispatchId. */
	private java.lang.String _dispatchId;

	/** Field _recordCount. */
	private int _recordCount;

	/** keeps track of state for field: _recordCount. */
	private boolean _has_recordCount;

	/** Field _errorCode. */
	private java.lang.String _errorCode;

	/** Field _errorMessage. */
	private java.lang.String _errorMessage;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public HeaderType() {

		// The field initializer already holds the same value; both must change together or the
		// default set here wins.
		setRequestingSystem("WMS");
	}

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * Method deleteRecordCount.
	 */
	public void deleteRecordCount() {
		// Only the presence flag is cleared; the stored number stays and getRecordCount still
		// returns it.
		this._has_recordCount = false;
	}

	/**
	 * Method getCorrelationId.
	 * 
	 * @return the value of the 'correlationId' field.
	 */
	public java.lang.String getCorrelationId() {
		return this._correlationId;
	}

	/**
	 * Method getCountryCode.
	 * 
	 * @return the value of the 'countryCode' field.
	 */
	public java.lang.String getCountryCode() {
		return this._countryCode;
	}

	/**
	 * Method getDispatchId.
	 * 
	 * @return the value of the 'dispatchId' field.
	 */
	public java.lang.String getDispatchId() {
		return this._dispatchId;
	}

	/**
	 * Method getErrorCode.
	 * 
	 * @return the value of the 'errorCode' field.
	 */
	public java.lang.String getErrorCode() {
		return this._errorCode;
	}

	/**
	 * Method getErrorMessage.
	 * 
	 * @return the value of the 'errorMessage' field.
	 */
	public java.lang.String getErrorMessage() {
		return this._errorMessage;
	}

	/**
	 * Method getLanguageCode.
	 * 
	 * @return the value of the 'languageCode' field.
	 */
	public java.lang.String getLanguageCode() {
		return this._languageCode;
	}

	/**
	 * Method getMessageCreatedTimestamp.
	 * 
	 * @return the value of the 'messageCreatedTimestamp' field.
	 */
	public java.util.Date getMessageCreatedTimestamp() {
		return this._messageCreatedTimestamp;
	}

	/**
	 * Method getMessageId.
	 * 
	 * @return the value of the 'messageId' field.
	 */
	public java.lang.String getMessageId() {
		return this._messageId;
	}

	/**
	 * Method getMessageName.
	 * 
	 * @return the value of the 'messageName' field.
	 */
	public java.lang.String getMessageName() {
		return this._messageName;
	}

	/**
	 * Method getMessageReceivedTimestamp.
	 * 
	 * @return the value of the 'messageReceivedTimestamp' field.
	 */
	public java.util.Date getMessageReceivedTimestamp() {
		return this._messageReceivedTimestamp;
	}

	/**
	 * Method getMessageType.
	 * 
	 * @return the value of the 'messageType' field.
	 */
	public java.lang.String getMessageType() {
		return this._messageType;
	}

	/**
	 * Method getMessageVersion.
	 * 
	 * @return the value of the 'messageVersion' field.
	 */
	public java.lang.String getMessageVersion() {
		return this._messageVersion;
	}

	/**
	 * Method getRecordCount.
	 * 
	 * @return the value of the 'recordCount' field.
	 */
	public int getRecordCount() {
		// An int cannot be null, so 0 is returned when no count was set; check hasRecordCount to
		// tell absent from a real zero.
		return this._recordCount;
	}

	/**
	 * Method getRequestingSystem.
	 * 
	 * @return the value of the 'requestingSystem' field.
	 */
	public java.lang.String getRequestingSystem() {
		return this._requestingSystem;
	}

	/**
	 * Method getRequestingUser.
	 * 
	 * @return the value of the 'requestingUser' field.
	 */
	public java.lang.String getRequestingUser() {
		return this._requestingUser;
	}

	/**
	 * Method hasRecordCount.
	 * 
	 * @return true if the 'recordCount' field has been set
	 */
	public boolean hasRecordCount() {
		return this._has_recordCount;
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		try {
			// Any ValidationException turns into a false result, so the reason for the failure is
			// lost to the caller.
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}

	/**
	 * Method setCorrelationId.
	 * 
	 * @param correlationId
	 *            the value of the 'correlationId' field.
	 */
	public void setCorrelationId(final java.lang.String correlationId) {
		this._correlationId = correlationId;
	}

	/**
	 * Method setCountryCode.
	 * 
	 * @param countryCode
	 *            the value of the 'countryCode' field.
	 */
	public void setCountryCode(final java.lang.String countryCode) {
		this._countryCode = countryCode;
	}

	/**
	 * Method setDispatchId.
	 * 
	 * @param dispatchId
	 *            the value of the 'dispatchId' field.
	 */
	public void setDispatchId(final java.lang.String dispatchId) {
		this._dispatchId = dispatchId;
	}

	/**
	 * Method setErrorCode.
	 * 
	 * @param errorCode
	 *            the value of the 'errorCode' field.
	 */
	public void setErrorCode(final java.lang.String errorCode) {
		this._errorCode = errorCode;
	}

	/**
	 * Method setErrorMessage.
	 * 
	 * @param errorMessage
	 *            the value of the 'errorMessage' field.
	 */
	public void setErrorMessage(final java.lang.String errorMessage) {
		this._errorMessage = errorMessage;
	}

	/**
	 * Method setLanguageCode.
	 * 
	 * @param languageCode
	 *            the value of the 'languageCode' field.
	 */
	public void setLanguageCode(final java.lang.String languageCode) {
		this._languageCode = languageCode;
	}

	/**
	 * Method setMessageCreatedTimestamp.
	 * 
	 * @param messageCreatedTimestamp
	 *            the value of the 'messageCreatedTimestamp' field.
	 */
	public void setMessageCreatedTimestamp(final java.util.Date messageCreatedTimestamp) {
		this._messageCreatedTimestamp = messageCreatedTimestamp;
	}

	/**
	 * Method setMessageId.
	 * 
	 * @param messageId
	 *            the value of the 'messageId' field.
	 */
	public void setMessageId(final java.lang.String messageId) {
		this._messageId = messageId;
	}

	/**
	 * Method setMessageName.
	 * 
	 * @param messageName
	 *            the value of the 'messageName' field.
	 */
	public void setMessageName(final java.lang.String messageName) {
		this._messageName = messageName;
	}

	/**
	 * Method setMessageReceivedTimestamp.
	 * 
	 * @param messageReceivedTimestamp
	 *            the value of the 'messageReceivedTimestamp' field.
	 */
	public void setMessageReceivedTimestamp(final java.util.Date messageReceivedTimestamp) {
		this._messageReceivedTimestamp = messageReceivedTimestamp;
	}

	/**
	 * Method setMessageType.
	 * 
	 * @param messageType
	 *            the value of the 'messageType' field.
	 */
	public void setMessageType(final java.lang.String messageType) {
		this._messageType = messageType;
	}

	/**
	 * Method setMessageVersion.
	 * 
	 * @param messageVersion
	 *            the value of the 'messageVersion' field.
	 */
	public void setMessageVersion(final java.lang.String messageVersion) {
		this._messageVersion = messageVersion;
	}

	/**
	 * Method setRecordCount.
	 * 
	 * @param recordCount
	 *            the value of the 'recordCount' field.
	 */
	public void setRecordCount(final int recordCount) {
		this._recordCount = recordCount;
		// The flag is what marks the count as present, so setting 0 still counts as set.
		this._has_recordCount = true;
	}

	/**
	 * Method setRequestingSystem.
	 * 
	 * @param requestingSystem
	 *            the value of the 'requestingSystem' field.
	 */
	public void setRequestingSystem(final java.lang.String requestingSystem) {
		this._requestingSystem = requestingSystem;
	}

	/**
	 * Method setRequestingUser.
	 * 
	 * @param requestingUser
	 *            the value of the 'requestingUser' field.
	 */
	public void setRequestingUser(final java.lang.String requestingUser) {
		this._requestingUser = requestingUser;
	}

	/**
	 * Method validate.
	 * 
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to the schema
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		// A fresh Validator is created each time, so calls never share validator state.
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}

}
