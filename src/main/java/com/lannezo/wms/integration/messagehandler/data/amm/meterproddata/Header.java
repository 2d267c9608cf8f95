package com.lannezo.wms.integration.messagehandler.data.amm.meterproddata;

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
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     */
    public void deleteRecordCount() {
        // Only the presence flag is cleared. _recordCount keeps its last value, so
        // getRecordCount() still returns that value afterwards.
        this._has_recordCount = false;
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
     * Returns the value of field 'recordCount'.
     *
     * @return the value of field 'RecordCount'.
     */
    public int getRecordCount() {
        // An int cannot be null. This returns 0 before any set, or the old value after
        // deleteRecordCount(), so check hasRecordCount() first.
        return this._recordCount;
    }

    /**
     * Method hasRecordCount.
     *
     * @return true if at least one RecordCount has been added
     */
    public boolean hasRecordCount() {
        // True from setRecordCount() until the next deleteRecordCount(). There is one count, not a
        // list of them.
        return this._has_recordCount;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        // Returns false on any ValidationException and drops its message.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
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
     * Sets the value of field 'recordCount'.
     *
     * @param recordCount the value of field 'recordCount'.
     */
    public void setRecordCount(final int recordCount) {
        this._recordCount = recordCount;
        // The flag is what tells an explicit count of 0 apart from a count that was never set.
        this._has_recordCount = true;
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
        validator.validate(this);
    }

}
