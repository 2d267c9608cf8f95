package com.lannezo.edms.integration.xml.createworkorder;

/**
 * The Header element of a CreateWorkOrder message.
 */
@SuppressWarnings("serial")
public class Header implements java.io.Serializable {

    private String _messageId;
    /**
     * The Date is held by reference, so later changes made to it show up here.
     */
    private java.util.Date _messageReceivedTimestamp;
    private String _requestingUser;
    /**
     * The record count is a primitive int that starts at 0 and is set on its own, so nothing ties
     * it to the number of Data rows.
     */
    private int _recordCount;

    public Header() {
        super();
    }

    public String getMessageId() {
        return this._messageId;
    }

    public void setMessageId(final String messageId) {
        this._messageId = messageId;
    }

    public java.util.Date getMessageReceivedTimestamp() {
        return this._messageReceivedTimestamp;
    }

    public void setMessageReceivedTimestamp(final java.util.Date messageReceivedTimestamp) {
        this._messageReceivedTimestamp = messageReceivedTimestamp;
    }

    public int getRecordCount() {
        return this._recordCount;
    }

    public void setRecordCount(final int recordCount) {
        this._recordCount = recordCount;
    }

    public String getRequestingUser() {
        return this._requestingUser;
    }

    public void setRequestingUser(final String requestingUser) {
        this._requestingUser = requestingUser;
    }
}
