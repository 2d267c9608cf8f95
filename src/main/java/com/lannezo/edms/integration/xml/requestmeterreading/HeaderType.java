package com.lannezo.edms.integration.xml.requestmeterreading;

import java.util.Date;

/**
 * Common header fields for request meter reading messages. Only recordCount is an int and needs a
 * presence flag; the String and Date fields use null for "not set".
 */
@SuppressWarnings("unchecked")
public abstract class HeaderType implements java.io.Serializable
{
    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/

    private String _countryCode;

    private String _languageCode;

    private String _messageId;

    private String _correlationId;

    private String _messageType;

    private String _messageName;

    private String _messageVersion;

    /**
     * "WMS" is set here and again in the constructor, so every new header names it as the
     * requesting system unless a caller overrides it.
     */
    private String _requestingSystem = "WMS";

    private String _requestingUser;

    private Date _messageCreatedTimestamp;

    private Date _messageReceivedTimestamp;

    private String _dispatchId;

    private int _recordCount;

    /**
   * keeps track of state for field: _recordCount
   */
    private boolean _has_recordCount;

    private String _errorCode;

    private String _errorMessage;

//----------------/
  //- Constructors -/
  //----------------/

  public HeaderType() {
      super();
      setRequestingSystem("WMS");
  }



    

  //-----------/
  //- Methods -/
  //-----------/

  

    /**
     * Method deleteRecordCount.
     */
    public void deleteRecordCount()
    {
        // Clears only the presence flag; the stored count stays in the field.
        this._has_recordCount= false;
    }

    /**
     * Returns the value of field 'correlationId'.
     * 
     * @return the value of field 'CorrelationId'.
     */
    public String getCorrelationId()
    {
        return this._correlationId;
    }

    /**
     * Returns the value of field 'countryCode'.
     * 
     * @return the value of field 'CountryCode'.
     */
    public String getCountryCode()
    {
        return this._countryCode;
    }

    /**
     * Returns the value of field 'dispatchId'.
     * 
     * @return the value of field 'DispatchId'.
     */
    public String getDispatchId()
    {
        return this._dispatchId;
    }

    /**
     * Returns the value of field 'errorCode'.
     * 
     * @return the value of field 'ErrorCode'.
     */
    public String getErrorCode()
    {
        return this._errorCode;
    }

    /**
     * Returns the value of field 'errorMessage'.
     * 
     * @return the value of field 'ErrorMessage'.
     */
    public String getErrorMessage()
    {
        return this._errorMessage;
    }

    /**
     * Returns the value of field 'languageCode'.
     * 
     * @return the value of field 'LanguageCode'.
     */
    public String getLanguageCode()
    {
        return this._languageCode;
    }

    /**
     * Returns the value of field 'messageCreatedTimestamp'.
     * 
     * @return the value of field 'MessageCreatedTimestamp'.
     */
    public Date getMessageCreatedTimestamp()
    {
        return this._messageCreatedTimestamp;
    }

    /**
     * Returns the value of field 'messageId'.
     * 
     * @return the value of field 'MessageId'.
     */
    public String getMessageId()
    {
        return this._messageId;
    }

    /**
     * Returns the value of field 'messageName'.
     * 
     * @return the value of field 'MessageName'.
     */
    public String getMessageName()
    {
        return this._messageName;
    }

    /**
     * Returns the value of field 'messageReceivedTimestamp'.
     * 
     * @return the value of field 'MessageReceivedTimestamp'.
     */
    public Date getMessageReceivedTimestamp()
    {
        return this._messageReceivedTimestamp;
    }

    /**
     * Returns the value of field 'messageType'.
     * 
     * @return the value of field 'MessageType'.
     */
    public String getMessageType()
    {
        return this._messageType;
    }

    /**
     * Returns the value of field 'messageVersion'.
     * 
     * @return the value of field 'MessageVersion'.
     */
    public String getMessageVersion()
    {
        return this._messageVersion;
    }

    /**
     * Returns the value of field 'recordCount'.
     * 
     * @return the value of field 'RecordCount'.
     */
    public int getRecordCount()
    {
        // Returns 0 when no count was set; check hasRecordCount to tell that apart from an actual
        // count of zero.
        return this._recordCount;
    }

    /**
     * Returns the value of field 'requestingSystem'.
     * 
     * @return the value of field 'RequestingSystem'.
     */
    public String getRequestingSystem()
    {
        return this._requestingSystem;
    }

    /**
     * Returns the value of field 'requestingUser'.
     * 
     * @return the value of field 'RequestingUser'.
     */
    public String getRequestingUser()
    {
        return this._requestingUser;
    }

    /**
     * Method hasRecordCount.
     * 
     * @return true if at least one RecordCount has been added
     */
    public boolean hasRecordCount()
    {
        return this._has_recordCount;
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid()
    {
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'correlationId'.
     * 
     * @param correlationId the value of field 'correlationId'.
     */
    public void setCorrelationId(String correlationId)
    {
        this._correlationId = correlationId;
    }

    /**
     * Sets the value of field 'countryCode'.
     * 
     * @param countryCode the value of field 'countryCode'.
     */
    public void setCountryCode(String countryCode)
    {
        this._countryCode = countryCode;
    }

    /**
     * Sets the value of field 'dispatchId'.
     * 
     * @param dispatchId the value of field 'dispatchId'.
     */
    public void setDispatchId(String dispatchId)
    {
        this._dispatchId = dispatchId;
    }

    /**
     * Sets the value of field 'errorCode'.
     * 
     * @param errorCode the value of field 'errorCode'.
     */
    public void setErrorCode(String errorCode)
    {
        this._errorCode = errorCode;
    }

    /**
     * Sets the value of field 'errorMessage'.
     * 
     * @param errorMessage the value of field 'errorMessage'.
     */
    public void setErrorMessage(String errorMessage)
    {
        this._errorMessage = errorMessage;
    }

    /**
     * Sets the value of field 'languageCode'.
     * 
     * @param languageCode the value of field 'languageCode'.
     */
    public void setLanguageCode(String languageCode)
    {
        this._languageCode = languageCode;
    }

    /**
     * Sets the value of field 'messageCreatedTimestamp'.
     * 
     * @param messageCreatedTimestamp the value of field
     * 'messageCreatedTimestamp'.
     */
    public void setMessageCreatedTimestamp(Date messageCreatedTimestamp)
    {
        this._messageCreatedTimestamp = messageCreatedTimestamp;
    }

    /**
     * Sets the value of field 'messageId'.
     * 
     * @param messageId the value of field 'messageId'.
     */
    public void setMessageId(String messageId)
    {
        this._messageId = messageId;
    }

    /**
     * Sets the value of field 'messageName'.
     * 
     * @param messageName the value of field 'messageName'.
     */
    public void setMessageName(String messageName)
    {
        this._messageName = messageName;
    }

    /**
     * Sets the value of field 'messageReceivedTimestamp'.
     * 
     * @param messageReceivedTimestamp the value of field
     * 'messageReceivedTimestamp'.
     */
    public void setMessageReceivedTimestamp(Date messageReceivedTimestamp)
    {
        this._messageReceivedTimestamp = messageReceivedTimestamp;
    }

    /**
     * Sets the value of field 'messageType'.
     * 
     * @param messageType the value of field 'messageType'.
     */
    public void setMessageType(String messageType)
    {
        this._messageType = messageType;
    }

    /**
     * Sets the value of field 'messageVersion'.
     * 
     * @param messageVersion the value of field 'messageVersion'.
     */
    public void setMessageVersion(String messageVersion)
    {
        this._messageVersion = messageVersion;
    }

    /**
     * Sets the value of field 'recordCount'.
     * 
     * @param recordCount the value of field 'recordCount'.
     */
    public void setRecordCount(int recordCount)
    {
        this._recordCount = recordCount;
        // Setting a count, even 0, marks it as present, so it is then treated as given.
        this._has_recordCount = true;
    }

    /**
     * Sets the value of field 'requestingSystem'.
     * 
     * @param requestingSystem the value of field 'requestingSystem'
     */
    public void setRequestingSystem(String requestingSystem)
    {
        // Null is accepted and removes the "WMS" default.
        this._requestingSystem = requestingSystem;
    }

    /**
     * Sets the value of field 'requestingUser'.
     * 
     * @param requestingUser the value of field 'requestingUser'.
     */
    public void setRequestingUser(String requestingUser)
    {
        this._requestingUser = requestingUser;
    }

    /**
     * Method validate.
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
