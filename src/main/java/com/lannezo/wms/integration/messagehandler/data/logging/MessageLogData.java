package com.lannezo.wms.integration.messagehandler.data.logging;

/**
 * One entry of the message log: the identifiers a logged message is stored under and the action
 * taken on it. Used as search criteria too, with the found entries in the result table.
 */
@SuppressWarnings("serial")
public class MessageLogData implements java.io.Serializable {

    /**
     * All identifiers start null and are stored exactly as given; no setter checks or trims its
     * value.
     */
    private String logId;

    private String messageId;

    private String correlationId;

    private String caseId;

    private String installationId;

    private String batchId;

    private String eventName;

    private String messageActionTypeId;

    /**
     * Starts as an empty list, so found entries can be added without a set call.
     */
    private java.util.Collection resultTable = new java.util.ArrayList();

    public MessageLogData() {
        super();
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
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

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getInstallationId() {
        return installationId;
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getMessageActionTypeId() {
        return messageActionTypeId;
    }

    public void setMessageActionTypeId(String messageActionTypeId) {
        this.messageActionTypeId = messageActionTypeId;
    }

    public java.util.Collection getResultTable() {
        // Returns the live collection; changes made through it show in this object.
        return resultTable;
    }

    public void setResultTable(java.util.Collection resultTable) {
        // Keeps the reference passed, null included, after which getResultTable returns null.
        this.resultTable = resultTable;
    }
}
