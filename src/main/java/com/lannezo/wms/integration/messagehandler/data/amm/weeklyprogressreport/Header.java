package com.lannezo.wms.integration.messagehandler.data.amm.weeklyprogressreport;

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
     * Field _requestingSystem.
     */
    private java.lang.String _requestingSystem;

    /**
     * Field _messageCreatedTimestamp.
     */
    private java.util.Date _messageCreatedTimestamp;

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
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     */
    public void deleteRecordCount() {
        // This only clears the flag. _recordCount keeps its last value, so getRecordCount can
        // return a stale number unless hasRecordCount is checked first.
        this._has_recordCount = false;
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
     * Returns the value of field 'messageType'.
     *
     * @return the value of field 'MessageType'.
     */
    public java.lang.String getMessageType() {
        return this._messageType;
    }

    /**
     * Returns the value of field 'recordCount'.
     *
     * @return the value of field 'RecordCount'.
     */
    public int getRecordCount() {
        // Returns 0 when no count was ever set; use hasRecordCount to tell an absent count from
        // zero.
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
     * Method hasRecordCount.
     *
     * @return true if at least one RecordCount has been added
     */
    public boolean hasRecordCount() {
        // False initially and after deleteRecordCount, true after setRecordCount. Only a single
        // count is held, not a list.
        return this._has_recordCount;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        // Invalid objects give false; exceptions other than ValidationException are not caught.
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
        // The Date is stored by reference, so later changes to the caller's Date object show up
        // here.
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
     * Sets the value of field 'messageType'.
     *
     * @param messageType the value of field 'messageType'.
     */
    public void setMessageType(final java.lang.String messageType) {
        this._messageType = messageType;
    }

    /**
     * Sets the value of field 'recordCount'.
     *
     * @param recordCount the value of field 'recordCount'.
     */
    public void setRecordCount(final int recordCount) {
        this._recordCount = recordCount;
        // The flag is set even for 0, so an explicit zero is kept distinct from an absent count.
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
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // Checks this object against the validators registered in HeaderDescriptor.
        validator.validate(this);
    }

}
