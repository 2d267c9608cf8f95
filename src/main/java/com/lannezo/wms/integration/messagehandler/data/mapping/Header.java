package com.lannezo.wms.integration.messagehandler.data.mapping;

/**
 * The header fields common to all messages, read from any message through a Castor mapping.
 */
@SuppressWarnings("serial")
public class Header implements java.io.Serializable {

    private String messageId;

    private String correlationId;

    /**
     * Held as text, as read; nothing here checks that it is a number.
     */
    private String recordCount;

    public Header() {
        // Castor needs a public no-argument constructor to create the header before setting its
        // fields.
        super();
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getCorrelationId() {
        return correlationId;
    }

    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    public String getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(String recordCount) {
        this.recordCount = recordCount;
    }
}
