package com.lannezo.edms.integration.xml.companyexport;

/**
 * The Header element of a CompanyExport message.
 */
@SuppressWarnings("serial")
public class Header implements java.io.Serializable {

    /**
     * Every field starts null, and no setter checks its argument, so a null or empty value is
     * stored exactly as given.
     */
    private String _countryCode;
    private String _languageCode;
    private String _messageId;
    private String _messageType;
    private String _messageName;
    private String _requestingSystem;
    /**
     * The getter and setter hand this Date over by reference, so changing the returned or supplied
     * Date changes the header too.
     */
    private java.util.Date _messageCreatedTimestamp;

    /**
     * With a no-argument constructor, an empty header can be created and then filled field by
     * field through the setters.
     */
    public Header() {
        super();
    }

    public String getCountryCode() {
        return this._countryCode;
    }

    public void setCountryCode(final String countryCode) {
        this._countryCode = countryCode;
    }

    public String getLanguageCode() {
        return this._languageCode;
    }

    public void setLanguageCode(final String languageCode) {
        this._languageCode = languageCode;
    }

    public java.util.Date getMessageCreatedTimestamp() {
        return this._messageCreatedTimestamp;
    }

    public void setMessageCreatedTimestamp(final java.util.Date messageCreatedTimestamp) {
        this._messageCreatedTimestamp = messageCreatedTimestamp;
    }

    public String getMessageId() {
        return this._messageId;
    }

    public void setMessageId(final String messageId) {
        this._messageId = messageId;
    }

    public String getMessageName() {
        return this._messageName;
    }

    public void setMessageName(final String messageName) {
        this._messageName = messageName;
    }

    public String getMessageType() {
        return this._messageType;
    }

    public void setMessageType(final String messageType) {
        this._messageType = messageType;
    }

    public String getRequestingSystem() {
        return this._requestingSystem;
    }

    public void setRequestingSystem(final String requestingSystem) {
        this._requestingSystem = requestingSystem;
    }
}
