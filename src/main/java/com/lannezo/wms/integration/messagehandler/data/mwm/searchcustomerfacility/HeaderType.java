package com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility;

/**
 * Header information
**/
@SuppressWarnings("serial")
public abstract class HeaderType 
implements java.io.Serializable
{


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Country code
     */
    private java.lang.String _countryCode;

    /**
     * Language code
     */
    private java.lang.String _languageCode;

    /**
     * Message ID
     */
    private java.lang.String _messageId;

    /**
     * Correlation ID
     */
    private java.lang.String _correlationId;

    /**
     * Type of the message
     */
    private java.lang.String _messageType;

    /**
     * Message name
     */
    private java.lang.String _messageName;

    /**
     * Message version
     */
    private java.lang.String _messageVersion;

    /**
     * Name of the sending (requesting) system.
     */
    private java.lang.String _requestingSystem = "MWM";

    /**
     * User name of the sending (requesting) system.
     */
    private java.lang.String _requestingUser;

    /**
     * Timestamp when message was created.
     */
    private java.util.Date _messageCreatedTimestamp;

    /**
     * Record count
     */
    private int _recordCount;

    /**
     * keeps track of state for field: _recordCount
     */
    private boolean _has_recordCount;

    /**
     * Error code
     */
    private java.lang.String _errorCode;

    /**
     * Error message corresponding to errorCode, if any.
     */
    private java.lang.String _errorMessage;


      //----------------/
     //- Constructors -/
    //----------------/

    public HeaderType() {
        // The field initializer already holds "MWM"; the setter call repeats it, so a subclass
        // overriding setRequestingSystem sees this call during construction.
        super();
        // Every new header starts as sent by "MWM"; callers acting as another system must
        // overwrite it after construction.
        setRequestingSystem("MWM");
    } //-- com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.HeaderType()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Marks the field 'recordCount' as not set.
     */
    public void deleteRecordCount()
    {
        // Only the flag is cleared; _recordCount keeps its last value, so getRecordCount still
        // returns it and callers must check hasRecordCount first.
        this._has_recordCount= false;
    } //-- void deleteRecordCount() 

    /**
     * Returns the value of field 'correlationId'.
     * 
     * @return the value of field 'CorrelationId'.
     */
    public java.lang.String getCorrelationId()
    {
        return this._correlationId;
    } //-- java.lang.String getCorrelationId() 

    /**
     * Returns the value of field 'countryCode'.
     * 
     * @return the value of field 'CountryCode'.
     */
    public java.lang.String getCountryCode()
    {
        return this._countryCode;
    } //-- java.lang.String getCountryCode() 

    /**
     * Returns the value of field 'errorCode'.
     * 
     * @return the value of field 'ErrorCode'.
     */
    public java.lang.String getErrorCode()
    {
        return this._errorCode;
    } //-- java.lang.String getErrorCode() 

    /**
     * Returns the value of field 'errorMessage'. The field
     * 'errorMessage' has the following description: Error message
     * corresponding to errorCode, if any.
     * 
     * @return the value of field 'ErrorMessage'.
     */
    public java.lang.String getErrorMessage()
    {
        return this._errorMessage;
    } //-- java.lang.String getErrorMessage() 

    /**
     * Returns the value of field 'languageCode'.
     * 
     * @return the value of field 'LanguageCode'.
     */
    public java.lang.String getLanguageCode()
    {
        return this._languageCode;
    } //-- java.lang.String getLanguageCode() 

    /**
     * Returns the value of field 'messageCreatedTimestamp'. The
     * field 'messageCreatedTimestamp' has the following description:
     * Timestamp when message was created.
     * 
     * @return the value of field 'MessageCreatedTimestamp'.
     */
    public java.util.Date getMessageCreatedTimestamp()
    {
        return this._messageCreatedTimestamp;
    } //-- java.util.Date getMessageCreatedTimestamp() 

    /**
     * Returns the value of field 'messageId'.
     * 
     * @return the value of field 'MessageId'.
     */
    public java.lang.String getMessageId()
    {
        return this._messageId;
    } //-- java.lang.String getMessageId() 

    /**
     * Returns the value of field 'messageName'.
     * 
     * @return the value of field 'MessageName'.
     */
    public java.lang.String getMessageName()
    {
        return this._messageName;
    } //-- java.lang.String getMessageName() 

    /**
     * Returns the value of field 'messageType'. The field
     * 'messageType' has the following description: Type of
     * the message
     * 
     * @return the value of field 'MessageType'.
     */
    public java.lang.String getMessageType()
    {
        return this._messageType;
    } //-- java.lang.String getMessageType() 

    /**
     * Returns the value of field 'messageVersion'.
     * 
     * @return the value of field 'MessageVersion'.
     */
    public java.lang.String getMessageVersion()
    {
        return this._messageVersion;
    } //-- java.lang.String getMessageVersion() 

    /**
     * Returns the value of field 'recordCount'.
     * 
     * @return the value of field 'RecordCount'.
     */
    public int getRecordCount()
    {
        // An int cannot be null, so an unset count reads as 0 here; hasRecordCount tells a real 0
        // from an absent one.
        return this._recordCount;
    } //-- int getRecordCount() 

    /**
     * Returns the value of field 'requestingSystem'. The field
     * 'requestingSystem' has the following description: Name of
     * the sending (requesting) system.
     * 
     * @return the value of field 'RequestingSystem'.
     */
    public java.lang.String getRequestingSystem()
    {
        return this._requestingSystem;
    } //-- java.lang.String getRequestingSystem() 

    /**
     * Returns the value of field 'requestingUser'. The field
     * 'requestingUser' has the following description: User name
     * of the sending (requesting) system.
     * 
     * @return the value of field 'RequestingUser'.
     */
    public java.lang.String getRequestingUser()
    {
        return this._requestingUser;
    } //-- java.lang.String getRequestingUser() 

    /**
     * @return true if the field 'recordCount' has been set
     */
    public boolean hasRecordCount()
    {
        // False on a new header and after deleteRecordCount; true after any setRecordCount,
        // including setRecordCount(0).
        return this._has_recordCount;
    } //-- boolean hasRecordCount() 

    /**
     * @return true if this object is schema valid according to the
     * schema by which it was unmarshalled.
     */
    public boolean isValid()
    {
        // Validation failure is turned into false; the ValidationException and its reason are
        // dropped, so call validate directly to see why.
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Sets the value of field 'correlationId'.
     * 
     * @param correlationId the value of field 'correlationId'.
     */
    public void setCorrelationId(java.lang.String correlationId)
    {
        this._correlationId = correlationId;
    } //-- void setCorrelationId(java.lang.String) 

    /**
     * Sets the value of field 'countryCode'.
     * 
     * @param countryCode the value of field 'countryCode'.
     */
    public void setCountryCode(java.lang.String countryCode)
    {
        this._countryCode = countryCode;
    } //-- void setCountryCode(java.lang.String) 

    /**
     * Sets the value of field 'errorCode'.
     * 
     * @param errorCode the value of field 'errorCode'.
     */
    public void setErrorCode(java.lang.String errorCode)
    {
        this._errorCode = errorCode;
    } //-- void setErrorCode(java.lang.String) 

    /**
     * Sets the value of field 'errorMessage'. The field
     * 'errorMessage' has the following description: Error message
     * corresponding to errorCode, if any.
     * 
     * @param errorMessage the value of field 'errorMessage'.
     */
    public void setErrorMessage(java.lang.String errorMessage)
    {
        this._errorMessage = errorMessage;
    } //-- void setErrorMessage(java.lang.String) 

    /**
     * Sets the value of field 'languageCode'.
     * 
     * @param languageCode the value of field 'languageCode'.
     */
    public void setLanguageCode(java.lang.String languageCode)
    {
        this._languageCode = languageCode;
    } //-- void setLanguageCode(java.lang.String) 

    /**
     * Sets the value of field 'messageCreatedTimestamp'. The field
     * 'messageCreatedTimestamp' has the following description:
     * Timestamp when message was created.
     * 
     * @param messageCreatedTimestamp the value of field
     * 'messageCreatedTimestamp'.
     */
    public void setMessageCreatedTimestamp(java.util.Date messageCreatedTimestamp)
    {
        this._messageCreatedTimestamp = messageCreatedTimestamp;
    } //-- void setMessageCreatedTimestamp(java.util.Date) 

    /**
     * Sets the value of field 'messageId'.
     * 
     * @param messageId the value of field 'messageId'.
     */
    public void setMessageId(java.lang.String messageId)
    {
        this._messageId = messageId;
    } //-- void setMessageId(java.lang.String) 

    /**
     * Sets the value of field 'messageName'.
     * 
     * @param messageName the value of field 'messageName'.
     */
    public void setMessageName(java.lang.String messageName)
    {
        this._messageName = messageName;
    } //-- void setMessageName(java.lang.String) 

    /**
     * Sets the value of field 'messageType'. The field
     * 'messageType' has the following description: Type of
     * the message
     * 
     * @param messageType the value of field 'messageType'.
     */
    public void setMessageType(java.lang.String messageType)
    {
        this._messageType = messageType;
    } //-- void setMessageType(java.lang.String) 

    /**
     * Sets the value of field 'messageVersion'.
     * 
     * @param messageVersion the value of field 'messageVersion'.
     */
    public void setMessageVersion(java.lang.String messageVersion)
    {
        this._messageVersion = messageVersion;
    } //-- void setMessageVersion(java.lang.String) 

    /**
     * Sets the value of field 'recordCount' and marks it as set.
     * 
     * @param recordCount the value of field 'recordCount'.
     */
    public void setRecordCount(int recordCount)
    {
        this._recordCount = recordCount;
        // The flag is what marks the count as present; setting the value without it would leave
        // the field treated as absent.
        this._has_recordCount = true;
    } //-- void setRecordCount(int) 

    /**
     * Sets the value of field 'requestingSystem'. The field
     * 'requestingSystem' has the following description: Name of
     * the sending (requesting) system.
     * 
     * @param requestingSystem the value of field 'requestingSystem'.
     */
    public void setRequestingSystem(java.lang.String requestingSystem)
    {
        this._requestingSystem = requestingSystem;
    } //-- void setRequestingSystem(java.lang.String) 

    /**
     * Sets the value of field 'requestingUser'. The field
     * 'requestingUser' has the following description: User name
     * of the sending (requesting) system.
     * 
     * @param requestingUser the value of field 'requestingUser'.
     */
    public void setRequestingUser(java.lang.String requestingUser)
    {
        this._requestingUser = requestingUser;
    } //-- void setRequestingUser(java.lang.String) 

    /**
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema.
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // A fresh Validator is built on every call, and checks this object against the rules held
        // by its Castor class descriptor.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } //-- void validate() 

}
