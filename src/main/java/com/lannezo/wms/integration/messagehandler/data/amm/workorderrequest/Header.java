package com.lannezo.wms.integration.messagehandler.data.amm.workorderrequest;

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
     * Field _correlationId.
     */
    private java.lang.String _correlationId;

    /**
     * Field _requestingUser.
     */
    private java.lang.String _requestingUser;

    /**
     * Field _messageReceivedTimestamp.
     */
    private java.util.Date _messageReceivedTimestamp;


      //----------------/
     //- Constructors -/
    //----------------/

    public Header() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'correlationId'.
     *
     * @return the value of field 'CorrelationId'.
     */
    public java.lang.String getCorrelationId() {
        return this._correlationId;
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
        // The stored Date object itself is returned, so a caller that changes it also changes this
        // header.
        return this._messageReceivedTimestamp;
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
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        // Only ValidationException becomes false; any other exception thrown during validation
        // still propagates.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'correlationId'.
     *
     * @param correlationId the value of field 'correlationId'.
     */
    public void setCorrelationId(final java.lang.String correlationId) {
        this._correlationId = correlationId;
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
        // The reference is stored as given and not copied, so later changes to the caller's Date
        // show up here.
        this._messageReceivedTimestamp = messageReceivedTimestamp;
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
        // A fresh Validator is used on each call, so the method holds no state between calls and
        // may be called repeatedly.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
