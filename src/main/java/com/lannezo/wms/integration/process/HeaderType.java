package com.lannezo.wms.integration.process;

/**
 * The message header of a processIntegrations call or response: who sends it, message ids and
 * type, and in a response the error code and message. updateTimestampOnActiveCase and
 * timestampComment tell which timestamp of an already active case to update, and with what comment.
 * A bean of the processIntegrations web service; Axis maps it by its properties (see
 * ProcessIntegrations_ServiceLocator).
 */
public class HeaderType implements java.io.Serializable {

    /**
     * Every field is null until set; there are no defaults. A request and a response share this
     * type, so any field may be absent.
     */
    private String requestingSystem;
    private String requestingUser;
    private String messageId;
    private String correlationId;
    private String messageType;
    private String messageVersion;
    private String messageName;
    private String countryCode;
    private String languageCode;
    private String dispatchId;
    /**
     * Filled in a response only, per the class comment. In a request they are normally null.
     */
    private String errorCode;
    private String errorMessage;
    /**
     * A String, not a boolean or date, so its meaning comes only from the value the sender puts in
     * it.
     */
    private String updateTimestampOnActiveCase;
    private String timestampComment;
    /**
     * Integer, not int, so the count can be absent. Unboxing a null value into an int throws
     * NullPointerException.
     */
    private Integer recordCount;
    /**
     * Both Calendars are stored by reference. Changing one after setting it changes this header.
     */
    private java.util.Calendar messageCreatedTimestamp;
    private java.util.Calendar messageReceivedTimestamp;

    public String getRequestingSystem() {
        return requestingSystem;
    }

    public void setRequestingSystem(String requestingSystem) {
        this.requestingSystem = requestingSystem;
    }

    public String getRequestingUser() {
        return requestingUser;
    }

    public void setRequestingUser(String requestingUser) {
        this.requestingUser = requestingUser;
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

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getMessageVersion() {
        return messageVersion;
    }

    public void setMessageVersion(String messageVersion) {
        this.messageVersion = messageVersion;
    }

    public String getMessageName() {
        return messageName;
    }

    public void setMessageName(String messageName) {
        this.messageName = messageName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getDispatchId() {
        return dispatchId;
    }

    public void setDispatchId(String dispatchId) {
        this.dispatchId = dispatchId;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getUpdateTimestampOnActiveCase() {
        return updateTimestampOnActiveCase;
    }

    public void setUpdateTimestampOnActiveCase(String updateTimestampOnActiveCase) {
        this.updateTimestampOnActiveCase = updateTimestampOnActiveCase;
    }

    public String getTimestampComment() {
        return timestampComment;
    }

    public void setTimestampComment(String timestampComment) {
        this.timestampComment = timestampComment;
    }

    public Integer getRecordCount() {
        // May return null; check before unboxing.
        return recordCount;
    }

    public void setRecordCount(Integer recordCount) {
        this.recordCount = recordCount;
    }

    public java.util.Calendar getMessageCreatedTimestamp() {
        return messageCreatedTimestamp;
    }

    public void setMessageCreatedTimestamp(java.util.Calendar messageCreatedTimestamp) {
        this.messageCreatedTimestamp = messageCreatedTimestamp;
    }

    public java.util.Calendar getMessageReceivedTimestamp() {
        return messageReceivedTimestamp;
    }

    public void setMessageReceivedTimestamp(java.util.Calendar messageReceivedTimestamp) {
        this.messageReceivedTimestamp = messageReceivedTimestamp;
    }
}
