/*
 * Holds the header of a work order report message: identifiers, message name and version,
 * requesting system and user, creation and receipt times, a record count, and an error code and
 * text. Fields are set and read one by one; the only starting values are the requesting system,
 * which begins as WMS, and the record count, which begins absent. Because the class is abstract,
 * instances come from subclasses. validate() checks the object with a Castor Validator, and
 * isValid() turns that check into a boolean.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport;

public abstract class HeaderType implements java.io.Serializable {
    private java.lang.String _countryCode;

    private java.lang.String _languageCode;

    private java.lang.String _messageId;

    private java.lang.String _correlationId;

    private java.lang.String _messageType;

    private java.lang.String _messageName;

    private java.lang.String _messageVersion;

    /**
     * Set to WMS both here and in the constructor, so a new header reports WMS until
     * setRequestingSystem replaces it, null included.
     */
    private java.lang.String _requestingSystem = "WMS";

    private java.lang.String _requestingUser;

    /**
     * Dates are stored and returned as the same object passed in, not copied, so changing that
     * Date afterwards changes this header.
     */
    private java.util.Date _messageCreatedTimestamp;

    private java.util.Date _messageReceivedTimestamp;

    private java.lang.String _dispatchId;

    /**
     * Primitive count that reads 0 until set; _has_recordCount tells an explicit 0 apart from no
     * count.
     */
    private int _recordCount;

    private boolean _has_recordCount;

    private java.lang.String _errorCode;

    private java.lang.String _errorMessage;

    public HeaderType() {
        // Repeats the field initializer through the public setter, so a subclass that overrides
        // setRequestingSystem sees this call during construction.
        setRequestingSystem("WMS");//$NON-NLS-1$

    }

    /**
     * Clears only the presence flag; getRecordCount still returns the last count stored.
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
     * Returns 0 when no count was ever set; hasRecordCount is the only way to tell that case from
     * an explicit 0.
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
     * Maps a ValidationException from validate() to false; any other exception still propagates.
     */
    public boolean isValid() {
        try {
            this.validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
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
     * Stores the count and marks it present; any int, negative included, is accepted here.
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
     * Builds a new Castor Validator on each call and lets it check this object; a failed check is
     * thrown as a ValidationException.
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator =
                new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
