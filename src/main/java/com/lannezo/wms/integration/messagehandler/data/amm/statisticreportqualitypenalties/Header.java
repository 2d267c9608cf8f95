package com.lannezo.wms.integration.messagehandler.data.amm.statisticreportqualitypenalties;

/**
 * Class Header.
 */
public class Header implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _messageId.
     */
    private java.lang.String _messageId;

    /**
     * Field _messageType.
     */
    private java.lang.String _messageType;

    /**
     * Field _messageVersion.
     */
    private java.lang.String _messageVersion;

    /**
     * Field _countryCode.
     */
    private java.lang.String _countryCode;

    /**
     * Field _languageCode.
     */
    private java.lang.String _languageCode;

    /**
     * Field _requestingSystem.
     */
    private java.lang.String _requestingSystem;

    /**
     * Field _requestingUser.
     */
    private java.lang.String _requestingUser;

    /**
     * Field _messageCreatedTimestamp.
     */
    private java.util.Date _messageCreatedTimestamp;

    /**
     * Field _messageReceivedTimestamp.
     */
    private java.util.Date _messageReceivedTimestamp;

    /**
     * Field _recordCount.
     */
    private int _recordCount;

    /**
     * keeps track of state for field: _recordCount
     */
    private boolean _has_recordCount;


      //----------------/
     //- Constructors -/
    //----------------/

    public Header() {
        // Every reference field starts null and recordCount starts at 0 with its flag false, so a
        // fresh Header has no values set.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     */
    public void deleteRecordCount() {
        // Only the flag is cleared. The old number stays in _recordCount, so getRecordCount still
        // returns it afterwards, and callers must ask hasRecordCount first.
        this._has_recordCount = false;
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
        // This returns 0 when no count was ever set. After deleteRecordCount it returns the last
        // value set, so the result means something only while hasRecordCount is true.
        return this._recordCount;
    }

    /**
     * Returns the value of field 'requestingSystem'.
     *
     * @return the value of field 'RequestingSystem'.
     */
    public java.lang.String getRequestingSystem() {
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
     * @return true if at least one RecordCount has been added
     */
    public boolean hasRecordCount() {
        // This is true from setRecordCount until deleteRecordCount, even when the value set was 0.
        // Only one count is ever held, not a list.
        return this._has_recordCount;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        try {
            // Only a ValidationException is turned into false. Any other runtime exception thrown
            // during validation still reaches the caller.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'countryCode'.
     *
     * @param countryCode the value of field 'countryCode'.
     */
    public void setCountryCode(final java.lang.String countryCode) {
        this._countryCode = countryCode;
    }

    /**
     * Sets the value of field 'languageCode'.
     *
     * @param languageCode the value of field 'languageCode'.
     */
    public void setLanguageCode(final java.lang.String languageCode) {
        this._languageCode = languageCode;
    }

    /**
     * Sets the value of field 'messageCreatedTimestamp'.
     *
     * @param messageCreatedTimestamp the value of field 'messageCreatedTimestamp'.
     */
    public void setMessageCreatedTimestamp(final java.util.Date messageCreatedTimestamp) {
        // The Date reference is stored as given, so later changes the caller makes to that object
        // show through this header.
        this._messageCreatedTimestamp = messageCreatedTimestamp;
    }

    /**
     * Sets the value of field 'messageId'.
     *
     * @param messageId the value of field 'messageId'.
     */
    public void setMessageId(final java.lang.String messageId) {
        this._messageId = messageId;
    }

    /**
     * Sets the value of field 'messageReceivedTimestamp'.
     *
     * @param messageReceivedTimestamp the value of field 'messageReceivedTimestamp'.
     */
    public void setMessageReceivedTimestamp(final java.util.Date messageReceivedTimestamp) {
        this._messageReceivedTimestamp = messageReceivedTimestamp;
    }

    /**
     * Sets the value of field 'messageType'.
     *
     * @param messageType the value of field 'messageType'.
     */
    public void setMessageType(final java.lang.String messageType) {
        this._messageType = messageType;
    }

    /**
     * Sets the value of field 'messageVersion'.
     *
     * @param messageVersion the value of field 'messageVersion'.
     */
    public void setMessageVersion(final java.lang.String messageVersion) {
        this._messageVersion = messageVersion;
    }

    /**
     * Sets the value of field 'recordCount'.
     *
     * @param recordCount the value of field 'recordCount'.
     */
    public void setRecordCount(final int recordCount) {
        this._recordCount = recordCount;
        // An int cannot be null, so this flag is the only way to tell a count that was never set
        // from one set to 0. The value and the flag are always written together.
        this._has_recordCount = true;
    }

    /**
     * Sets the value of field 'requestingSystem'.
     *
     * @param requestingSystem the value of field 'requestingSystem'.
     */
    public void setRequestingSystem(final java.lang.String requestingSystem) {
        this._requestingSystem = requestingSystem;
    }

    /**
     * Sets the value of field 'requestingUser'.
     *
     * @param requestingUser the value of field 'requestingUser'.
     */
    public void setRequestingUser(final java.lang.String requestingUser) {
        this._requestingUser = requestingUser;
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // The Validator checks this object against the field validators registered for Header in
        // HeaderDescriptor.
        validator.validate(this);
    }

}
