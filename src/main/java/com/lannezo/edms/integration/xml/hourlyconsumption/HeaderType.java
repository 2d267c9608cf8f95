/*
 * Carries the header fields of a message: identifiers, message metadata, requester details,
 * timestamps, a record count and error details. Most fields are nullable references with plain
 * getters and setters. The one int field, the record count, is paired with a presence flag because
 * an int cannot be null. A new header starts with "WMS" as its requesting system, and validate
 * passes the whole object to a Castor Validator.
 */
package com.lannezo.edms.integration.xml.hourlyconsumption;

public abstract class HeaderType implements java.io.Serializable {

    private String _countryCode;
    private String _languageCode;
    private String _messageId;
    private String _correlationId;
    private String _messageType;
    private String _messageName;
    private String _messageVersion;
    private String _requestingSystem = "WMS";
    private String _requestingUser;
    /**
     * Timestamps are stored as the Date references the setters receive, so later changes to the
     * caller's Date object show through here.
     */
    private java.util.Date _messageCreatedTimestamp;
    private java.util.Date _messageReceivedTimestamp;
    private String _dispatchId;
    private int _recordCount;
    /**
     * Tracks whether a record count was supplied, because 0 in _recordCount is both the default
     * and a legal count.
     */
    private boolean _has_recordCount;
    private String _errorCode;
    private String _errorMessage;

    /**
     * Sets the requesting system to "WMS" through its setter, so a new header reports that value
     * until it is changed. The other fields start as null, 0 or false.
     */
    public HeaderType() {
        super();
        setRequestingSystem("WMS");
    }

    /**
     * Marks the record count as absent but keeps the stored number, so getRecordCount still
     * returns the old value; check hasRecordCount first.
     */
    public void deleteRecordCount() {
        this._has_recordCount = false;
    }

    public java.lang.String getCorrelationId() {
        return this._correlationId;
    }

    public java.lang.String getCountryCode() {
        return this._countryCode;
    }

    public java.lang.String getDispatchId() {
        return this._dispatchId;
    }

    public java.lang.String getErrorCode() {
        return this._errorCode;
    }

    public java.lang.String getErrorMessage() {
        return this._errorMessage;
    }

    public java.lang.String getLanguageCode() {
        return this._languageCode;
    }

    public java.util.Date getMessageCreatedTimestamp() {
        return this._messageCreatedTimestamp;
    }

    public java.lang.String getMessageId() {
        return this._messageId;
    }

    public java.lang.String getMessageName() {
        return this._messageName;
    }

    public java.util.Date getMessageReceivedTimestamp() {
        return this._messageReceivedTimestamp;
    }

    public java.lang.String getMessageType() {
        return this._messageType;
    }

    public java.lang.String getMessageVersion() {
        return this._messageVersion;
    }

    /**
     * Returns 0 when no count was ever set; only hasRecordCount tells that apart from a real count
     * of 0.
     */
    public int getRecordCount() {
        return this._recordCount;
    }

    public java.lang.String getRequestingSystem() {
        return this._requestingSystem;
    }

    public java.lang.String getRequestingUser() {
        return this._requestingUser;
    }

    public boolean hasRecordCount() {
        return this._has_recordCount;
    }

    /**
     * Turns validate's ValidationException into false so callers can test validity without
     * handling the checked exception.
     */
    public boolean isValid() {
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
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

    /**
     * Stores the count and raises the presence flag; for example, setRecordCount(0) makes
     * hasRecordCount true with a count of 0.
     */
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

    /**
     * Creates a new Castor Validator on each call; a ValidationException is thrown when a rule
     * from this class's descriptor fails.
     */
    public void validate()
            throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
