/*
 * Holds message header data as plain properties: message, correlation and dispatch ids, country
 * and language codes, message type, name and version, the requesting system and user, created and
 * received timestamps, an optional record count and error details. The class is abstract, so only
 * subclasses are instantiated. The setters store values with no checks between fields. The one
 * piece of built-in logic is the presence flag that pairs with the record count. validate and
 * isValid hand the whole object to Castor's Validator, which checks it against the descriptor it
 * finds for the runtime class.
 */
package com.lannezo.edms.integration.xml.meterreading;

import java.util.Date;

public abstract class HeaderType implements java.io.Serializable {

    private String _countryCode;
    private String _languageCode;
    private String _messageId;
    private String _correlationId;
    private String _messageType;
    private String _messageName;
    private String _messageVersion;
    private String _requestingSystem;
    private String _requestingUser;
    private Date _messageCreatedTimestamp;
    private Date _messageReceivedTimestamp;
    private String _dispatchId;
    /**
     * A primitive int cannot represent an absent value, so _has_recordCount records whether a
     * count was set, and a stored 0 can be a real count.
     */
    private int _recordCount;
    private boolean _has_recordCount;
    private String _errorCode;
    private String _errorMessage;

    public HeaderType() {
        super();
        // Every new instance starts with requestingSystem "WMS"; a later setRequestingSystem call
        // replaces it, and passing null clears it.
        this.setRequestingSystem("WMS");
    }

    /**
     * Clears only the presence flag and leaves the number in place: after setRecordCount(5) and
     * then deleteRecordCount(), hasRecordCount() is false but getRecordCount() still returns 5.
     */
    public void deleteRecordCount() {
        this._has_recordCount = false;
    }

    public String getCorrelationId() {
        return this._correlationId;
    }

    public String getCountryCode() {
        return this._countryCode;
    }

    public String getDispatchId() {
        return this._dispatchId;
    }

    public String getErrorCode() {
        return this._errorCode;
    }

    public String getErrorMessage() {
        return this._errorMessage;
    }

    public String getLanguageCode() {
        return this._languageCode;
    }

    public Date getMessageCreatedTimestamp() {
        return this._messageCreatedTimestamp;
    }

    public String getMessageId() {
        return this._messageId;
    }

    public String getMessageName() {
        return this._messageName;
    }

    public Date getMessageReceivedTimestamp() {
        return this._messageReceivedTimestamp;
    }

    public String getMessageType() {
        return this._messageType;
    }

    public String getMessageVersion() {
        return this._messageVersion;
    }

    /**
     * Returns 0 when no count was ever set; call hasRecordCount() to tell that apart from an
     * explicit zero.
     */
    public int getRecordCount() {
        return this._recordCount;
    }

    public String getRequestingSystem() {
        return this._requestingSystem;
    }

    public String getRequestingUser() {
        return this._requestingUser;
    }

    public boolean hasRecordCount() {
        return this._has_recordCount;
    }

    /**
     * Only a ValidationException maps to false; other exceptions propagate to the caller.
     */
    public boolean isValid() {
        try {
            this.validate();
        } catch (final org.exolab.castor.xml.ValidationException vex) {
            return false;
        }

        return true;
    }

    public void setCorrelationId(final String correlationId) {
        this._correlationId = correlationId;
    }

    public void setCountryCode(final String countryCode) {
        this._countryCode = countryCode;
    }

    public void setDispatchId(final String dispatchId) {
        this._dispatchId = dispatchId;
    }

    public void setErrorCode(final String errorCode) {
        this._errorCode = errorCode;
    }

    public void setErrorMessage(final String errorMessage) {
        this._errorMessage = errorMessage;
    }

    public void setLanguageCode(final String languageCode) {
        this._languageCode = languageCode;
    }

    /**
     * Stores the given Date reference itself, so later changes to that Date object show up in this
     * header.
     */
    public void setMessageCreatedTimestamp(final Date messageCreatedTimestamp) {
        this._messageCreatedTimestamp = messageCreatedTimestamp;
    }

    public void setMessageId(final String messageId) {
        this._messageId = messageId;
    }

    public void setMessageName(final String messageName) {
        this._messageName = messageName;
    }

    public void setMessageReceivedTimestamp(final Date messageReceivedTimestamp) {
        this._messageReceivedTimestamp = messageReceivedTimestamp;
    }

    public void setMessageType(final String messageType) {
        this._messageType = messageType;
    }

    public void setMessageVersion(final String messageVersion) {
        this._messageVersion = messageVersion;
    }

    /**
     * Sets the presence flag for any value, including zero and negative counts.
     */
    public void setRecordCount(final int recordCount) {
        this._recordCount = recordCount;
        this._has_recordCount = true;
    }

    public void setRequestingSystem(final String requestingSystem) {
        this._requestingSystem = requestingSystem;
    }

    public void setRequestingUser(final String requestingUser) {
        this._requestingUser = requestingUser;
    }

    public void validate()
            throws org.exolab.castor.xml.ValidationException {
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
