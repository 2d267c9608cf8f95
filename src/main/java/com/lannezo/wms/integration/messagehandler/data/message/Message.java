package com.lannezo.wms.integration.messagehandler.data.message;

/**
 * A message passed between the event handlers and the endpoints: the payload as text
 * (and, once parsed, as object) together with the identifiers it is logged under.
 */
@SuppressWarnings("serial")
public class Message implements java.io.Serializable {

    protected String strMessage = null;

    protected Object messageAsObject = null;

    protected String eventName = null;

    protected String messageId = null;

    protected String correlationId = null;

    protected String caseId = null;

    protected String installationId = null;

    protected String batchId = null;

    protected String logId = null;

    protected String requestingUser = null;

    protected String requestingSystem = null;

    protected String responseReasonId = null;

    protected String actionTypeId = null;

    public Message() {
        super();
    }

    public Message(String strMessage) {
        // Only the payload is set; every identifier stays null.
        this.strMessage = strMessage;
    }

    /**
     * The bytes are read as UTF-8, the encoding the messages are written in.
     */
    public Message(byte[] message) {
        // Null bytes give a null payload rather than an exception.
        this(toText(message));
    }

    public Message(String strMessage, String eventName) {
        this.strMessage = strMessage;
        this.eventName = eventName;
    }

    public Message(byte[] message, String eventName) {
        // Same conversion as the single-argument byte form, with the event name kept as well.
        this(toText(message), eventName);
    }

    public Message(String strMessage, String eventName, String messageId, String caseId,
                   String installationId, String batchId, String logId) throws java.io.IOException {
        // correlationId is not taken here and stays null until set; requestingUser,
        // requestingSystem, responseReasonId and actionTypeId likewise.
        this.strMessage = strMessage;
        this.eventName = eventName;
        this.messageId = messageId;
        this.caseId = caseId;
        this.installationId = installationId;
        this.batchId = batchId;
        this.logId = logId;
    }

    private static String toText(byte[] message) {
        // Null passes through, so both byte constructors accept a missing payload.
        if (message == null) {
            return null;
        }
        try {
            // Every Java platform must support UTF-8, so the catch is not expected to run.
            return new String(message, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // Only the text of the cause is kept, not the exception itself.
            throw new IllegalStateException(e.toString());
        }
    }

    /**
     * @return true when the message has a payload
     */
    public boolean hasMessage() {
        // An empty string counts as no payload, as does null.
        return strMessage != null && strMessage.length() > 0;
    }

    public String getMessageAsString() {
        return strMessage;
    }

    public Object getMessageAsObject() {
        return messageAsObject;
    }

    public void setMessageAsObject(Object messageAsObject) {
        // Independent of the text payload; setting one does not change the other.
        this.messageAsObject = messageAsObject;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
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

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getRequestingUser() {
        return requestingUser;
    }

    public void setRequestingUser(String requestingUser) {
        this.requestingUser = requestingUser;
    }

    public String getRequestingSystem() {
        return requestingSystem;
    }

    public void setRequestingSystem(String requestingSystem) {
        this.requestingSystem = requestingSystem;
    }

    public String getResponseReasonId() {
        return responseReasonId;
    }

    public void setResponseReasonId(String responseReasonId) {
        this.responseReasonId = responseReasonId;
    }

    public String getActionTypeId() {
        return actionTypeId;
    }

    public void setActionTypeId(String actionTypeId) {
        this.actionTypeId = actionTypeId;
    }

    public String toString() {
        // Prints three identifiers only, never the payload; the others are left out.
        return "eventName: " + eventName + ", messageId: " + messageId + ", logId: " + logId;
    }
}
