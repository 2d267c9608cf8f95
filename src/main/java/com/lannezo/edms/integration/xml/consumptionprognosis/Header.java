package com.lannezo.edms.integration.xml.consumptionprognosis;

/**
 * The Header element of a ConsumptionPrognosis message.
 */
@SuppressWarnings("serial")
public class Header implements java.io.Serializable {

    private String _messageId;
    /**
     * The Date is held by reference, so changing the Date passed to the setter or returned by the
     * getter also changes this header.
     */
    private java.util.Date _messageReceivedTimestamp;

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
}
