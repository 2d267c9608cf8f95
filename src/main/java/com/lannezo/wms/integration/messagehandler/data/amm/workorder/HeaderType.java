/*
 * Models a message header: country and language codes, message and correlation ids, message type,
 * name and version, the requesting system and user, creation and receipt timestamps, a dispatch
 * id, an optional record count and error fields. The requesting system starts as WMS, set both by
 * the field initialiser and by the constructor. The int record count has a presence flag so that
 * zero can be told from absent. Validation is delegated to Castor through validate, with isValid
 * giving a boolean.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.workorder;

/**
 * Header information for the messages.
 */
public abstract class HeaderType implements java.io.Serializable {
    private java.lang.String _countryCode;

    private java.lang.String _languageCode;

    private java.lang.String _messageId;

    private java.lang.String _correlationId;

    private java.lang.String _messageType;

    private java.lang.String _messageName;

    private java.lang.String _messageVersion;

    /**
     * The constructor assigns the same value again through setRequestingSystem, so a new header
     * reports WMS until a caller changes it.
     */
    private java.lang.String _requestingSystem= "WMS";

    private java.lang.String _requestingUser;

    /**
     * Dates are stored by reference and returned as the same object, so changing the Date obtained
     * from a getter changes this header's timestamp.
     */
    private java.util.Date _messageCreatedTimestamp;

    private java.util.Date _messageReceivedTimestamp;

    private java.lang.String _dispatchId;

    /**
     * Defaults to 0, which cannot be told from an explicit 0 without _has_recordCount.
     */
    private int _recordCount;

    /**
     * Set true by setRecordCount and false by deleteRecordCount.
     */
    private boolean _has_recordCount;

    private java.lang.String _errorCode;

    /**
     * Error code and message are set separately; nothing here requires one when the other is
     * present.
     */
    private java.lang.String _errorMessage;

    /**
     * Calls the overridable setter, so a subclass that overrides setRequestingSystem has it
     * invoked during construction.
     */
    public HeaderType() {
        super();
        setRequestingSystem("WMS");
    }

    /**
     * Only the presence flag is cleared; getRecordCount still returns the last stored number.
     */
    public void deleteRecordCount() {
        this._has_recordCount= false;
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
     * Returns 0 when no count was ever set; use hasRecordCount to tell that from a real count of
     * zero.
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
     * Catches only ValidationException and reports it as false.
     */
    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void setCorrelationId(final java.lang.String correlationId) {
        this._correlationId= correlationId;
    }

    public void setCountryCode(final java.lang.String countryCode) {
        this._countryCode= countryCode;
    }

    public void setDispatchId(final java.lang.String dispatchId) {
        this._dispatchId= dispatchId;
    }

    public void setErrorCode(final java.lang.String errorCode) {
        this._errorCode= errorCode;
    }

    public void setErrorMessage(final java.lang.String errorMessage) {
        this._errorMessage= errorMessage;
    }

    public void setLanguageCode(final java.lang.String languageCode) {
        this._languageCode= languageCode;
    }

    public void setMessageCreatedTimestamp(final java.util.Date messageCreatedTimestamp) {
        this._messageCreatedTimestamp= messageCreatedTimestamp;
    }

    public void setMessageId(final java.lang.String messageId) {
        this._messageId= messageId;
    }

    public void setMessageName(final java.lang.String messageName) {
        this._messageName= messageName;
    }

    public void setMessageReceivedTimestamp(final java.util.Date messageReceivedTimestamp) {
        this._messageReceivedTimestamp= messageReceivedTimestamp;
    }

    public void setMessageType(final java.lang.String messageType) {
        this._messageType= messageType;
    }

    public void setMessageVersion(final java.lang.String messageVersion) {
        this._messageVersion= messageVersion;
    }

    /**
     * Marks the count as present even for 0. After setRecordCount(0), getRecordCount() is 0 and
     * hasRecordCount() is true.
     */
    public void setRecordCount(final int recordCount) {
        this._recordCount= recordCount;
        this._has_recordCount= true;
    }

    /**
     * Accepts null, which replaces the WMS default.
     */
    public void setRequestingSystem(final java.lang.String requestingSystem) {
        this._requestingSystem= requestingSystem;
    }

    public void setRequestingUser(final java.lang.String requestingUser) {
        this._requestingUser= requestingUser;
    }

    /**
     * Each call creates its own Castor Validator and passes this header to it.
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator= new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
