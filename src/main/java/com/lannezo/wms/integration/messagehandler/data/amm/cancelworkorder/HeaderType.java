package com.lannezo.wms.integration.messagehandler.data.amm.cancelworkorder;

/**
 * Class HeaderType.
 */
public abstract class HeaderType implements java.io.Serializable {

	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	
	private java.lang.String _countryCode;

	private java.lang.String _languageCode;

	private java.lang.String _messageId;

	private java.lang.String _correlationId;

	private java.lang.String _messageType;

	private java.lang.String _messageName;

	private java.lang.String _messageVersion;

	/**
	 * The default is set both here and in the constructor; unmarshalled input or a later setter
	 * call may overwrite it.
	 */
	private java.lang.String _requestingSystem = "WMS";

	private java.lang.String _requestingUser;

	private java.util.Date _messageCreatedTimestamp;

	private java.util.Date _messageReceivedTimestamp;

	private java.lang.String _dispatchId;

	/**
	 * An int defaults to 0, so the _has_recordCount flag separates "not sent" from an actual count
	 * of 0.
	 */
	private int _recordCount;

	/**
	 * keeps track of state for field: _recordCount
	 */
	private boolean _has_recordCount;

	private java.lang.String _errorCode;

	private java.lang.String _errorMessage;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public HeaderType() {
		super();
		// Goes through the setter so a subclass that overrides it sees the default as well.
		setRequestingSystem("WMS");
	}

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * Method deleteRecordCount.
	 */
	public void deleteRecordCount() {
		// Only the flag is cleared; getRecordCount keeps returning the old value.
		this._has_recordCount = false;
	}

	/**
	 * Returns the value of field 'correlationId'.
	 * 
	 * @return the value of field 'CorrelationId'.
	 */
	public java.lang.String getCorrelationId() {
		return this._correlationId;
	}

	/**
	 * Returns the value of field 'countryCode'.
	 * 
	 * @return the value of field 'CountryCode'.
	 */
	public java.lang.String getCountryCode() {
		return this._countryCode;
	}

	/**
	 * Returns the value of field 'dispatchId'.
	 * 
	 * @return the value of field 'DispatchId'.
	 */
	public java.lang.String getDispatchId() {
		return this._dispatchId;
	}

	/**
	 * Returns the value of field 'errorCode'.
	 * 
	 * @return the value of field 'ErrorCode'.
	 */
	public java.lang.String getErrorCode() {
		return this._errorCode;
	}

	/**
	 * Returns the value of field 'errorMessage'.
	 * 
	 * @return the value of field 'ErrorMessage'.
	 */
	public java.lang.String getErrorMessage() {
		return this._errorMessage;
	}

	/**
	 * Returns the value of field 'languageCode'.
	 * 
	 * @return the value of field 'LanguageCode'.
	 */
	public java.lang.String getLanguageCode() {
		return this._languageCode;
	}

	/**
	 * Returns the value of field 'messageCreatedTimestamp'.
	 * 
	 * @return the value of field 'MessageCreatedTimestamp'.
	 */
	public java.util.Date getMessageCreatedTimestamp() {
		// Returns the stored Date itself, so changing it outside also changes this header.
		return this._messageCreatedTimestamp;
	}

	/**
	 * Returns the value of field 'messageId'.
	 * 
	 * @return the value of field 'MessageId'.
	 */
	public java.lang.String getMessageId() {
		return this._messageId;
	}

	/**
	 * Returns the value of field 'messageName'.
	 * 
	 * @return the value of field 'MessageName'.
	 */
	public java.lang.String getMessageName() {
		return this._messageName;
	}

	/**
	 * Returns the value of field 'messageReceivedTimestamp'.
	 * 
	 * @return the value of field 'MessageReceivedTimestamp'.
	 */
	public java.util.Date getMessageReceivedTimestamp() {
		return this._messageReceivedTimestamp;
	}

	/**
	 * Returns the value of field 'messageType'.
	 * 
	 * @return the value of field 'MessageType'.
	 */
	public java.lang.String getMessageType() {
		return this._messageType;
	}

	/**
	 * Returns the value of field 'messageVersion'.
	 * 
	 * @return the value of field 'MessageVersion'.
	 */
	public java.lang.String getMessageVersion() {
		return this._messageVersion;
	}

	/**
	 * Returns the value of field 'recordCount'.
	 * 
	 * @return the value of field 'RecordCount'.
	 */
	public int getRecordCount() {
		// Returns 0 when no count was set; check hasRecordCount first.
		return this._recordCount;
	}

	/**
	 * Returns the value of field 'requestingSystem'.
	 * 
	 * @return the value of field 'RequestingSystem'.
	 */
	public java.lang.String getRequestingSystem() {
		// Defaults to "WMS" unless set otherwise; null may be set explicitly.
		return this._requestingSystem;
	}

	/**
	 * Returns the value of field 'requestingUser'.
	 * 
	 * @return the value of field 'RequestingUser'.
	 */
	public java.lang.String getRequestingUser() {
		return this._requestingUser;
	}

	/**
	 * Method hasRecordCount.
	 * 
	 * @return true if RecordCount has been set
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
			this.validate();
		} catch (final org.exolab.castor.xml.ValidationException vex) {
			// The validation message is dropped; call validate to get the reason.
			return false;
		}
		return true;
	}

	/**
	 * Sets the value of field 'correlationId'.
	 * 
	 * @param correlationId the value of field 'CorrelationId'.
	 */
	public void setCorrelationId(final java.lang.String correlationId) {
		this._correlationId = correlationId;
	}

	/**
	 * Sets the value of field 'countryCode'.
	 * 
	 * @param countryCode the value of field 'CountryCode'.
	 */
	public void setCountryCode(final java.lang.String countryCode) {
		this._countryCode = countryCode;
	}

	/**
	 * Sets the value of field 'dispatchId'.
	 * 
	 * @param dispatchId the value of field 'DispatchId'.
	 */
	public void setDispatchId(final java.lang.String dispatchId) {
		this._dispatchId = dispatchId;
	}

	/**
	 * Sets the value of field 'errorCode'.
	 * 
	 * @param errorCode the value of field 'ErrorCode'.
	 */
	public void setErrorCode(final java.lang.String errorCode) {
		this._errorCode = errorCode;
	}

	/**
	 * Sets the value of field 'errorMessage'.
	 * 
	 * @param errorMessage the value of field 'ErrorMessage'.
	 */
	public void setErrorMessage(final java.lang.String errorMessage) {
		this._errorMessage = errorMessage;
	}

	/**
	 * Sets the value of field 'languageCode'.
	 * 
	 * @param languageCode the value of field 'LanguageCode'.
	 */
	public void setLanguageCode(final java.lang.String languageCode) {
		this._languageCode = languageCode;
	}

	/**
	 * Sets the value of field 'messageCreatedTimestamp'.
	 * 
	 * @param messageCreatedTimestamp the value of field
	 * 'MessageCreatedTimestamp'.
	 */
	public void setMessageCreatedTimestamp(final java.util.Date messageCreatedTimestamp) {
		// Keeps the reference passed in; later changes to that Date show through.
		this._messageCreatedTimestamp = messageCreatedTimestamp;
	}

	/**
	 * Sets the value of field 'messageId'.
	 * 
	 * @param messageId the value of field 'MessageId'.
	 */
	public void setMessageId(final java.lang.String messageId) {
		this._messageId = messageId;
	}

	/**
	 * Sets the value of field 'messageName'.
	 * 
	 * @param messageName the value of field 'MessageName'.
	 */
	public void setMessageName(final java.lang.String messageName) {
		this._messageName = messageName;
	}

	/**
	 * Sets the value of field 'messageReceivedTimestamp'.
	 * 
	 * @param messageReceivedTimestamp the value of field
	 * 'MessageReceivedTimestamp'.
	 */
	public void setMessageReceivedTimestamp(final java.util.Date messageReceivedTimestamp) {
		this._messageReceivedTimestamp = messageReceivedTimestamp;
	}

	/**
	 * Sets the value of field 'messageType'.
	 * 
	 * @param messageType the value of field 'MessageType'.
	 */
	public void setMessageType(final java.lang.String messageType) {
		this._messageType = messageType;
	}

	/**
	 * Sets the value of field 'messageVersion'.
	 * 
	 * @param messageVersion the value of field 'MessageVersion'.
	 */
	public void setMessageVersion(final java.lang.String messageVersion) {
		this._messageVersion = messageVersion;
	}

	/**
	 * Sets the value of field 'recordCount'.
	 * 
	 * @param recordCount the value of field 'RecordCount'.
	 */
	public void setRecordCount(final int recordCount) {
		this._recordCount = recordCount;
		// Set even for 0 or negative values; no range is enforced here.
		this._has_recordCount = true;
	}

	/**
	 * Sets the value of field 'requestingSystem'.
	 * 
	 * @param requestingSystem the value of field 'RequestingSystem'.
	 */
	public void setRequestingSystem(final java.lang.String requestingSystem) {
		// Accepts null, which overwrites the "WMS" default.
		this._requestingSystem = requestingSystem;
	}

	/**
	 * Sets the value of field 'requestingUser'.
	 * 
	 * @param requestingUser the value of field 'RequestingUser'.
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
	public void validate()
			throws org.exolab.castor.xml.ValidationException {
		final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}
}
