package com.lannezo.wms.integration.messagehandler.data.amm.interruption;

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
     * Field _messageCreatedTimestamp.
     */
    private java.util.Date _messageCreatedTimestamp;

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
     * Returns the value of field 'messageCreatedTimestamp'.
     *
     * @return the value of field 'MessageCreatedTimestamp'.
     */
    public java.util.Date getMessageCreatedTimestamp() {
        // Returns the stored Date itself, not a copy, so a caller that changes it also changes
        // this header.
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
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        // Turns any schema violation into false and drops the ValidationException. Call validate
        // directly to learn which rule failed.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'messageCreatedTimestamp'.
     *
     * @param messageCreatedTimestamp the value of field 'messageCreatedTimestamp'.
     */
    public void setMessageCreatedTimestamp(final java.util.Date messageCreatedTimestamp) {
        // Stores the given Date reference without copying it. Null is accepted and clears the
        // field.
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
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        // The Castor Validator works from the class descriptor registered for Header, so the
        // checks come from that descriptor's field validators.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
