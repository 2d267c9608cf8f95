package com.lannezo.wms.casehandling.data.caseeventoperation;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * Data class for CaseEventOperation
 */
public class CaseEventOperationData extends KSSSerializer implements
        Serializable {

    /**
     * Primary key
     */
    private String caseEventOperationId = "";

    /**
     * Foreign key to case type.
     */
    private String caseTypeId = "";

    /**
     * The name of the event triggering the operation.
     */
    private String eventName = "";

    /**
     * The name of the operation.
     */
    private String caseOperationId = "";

    /**
     * The order of execution relative to other CaseOperations for the case
     * type and event.
     */
    private String executionOrder = "";

    /**
     * If set to true this operation will fail on error.
     */
    private String failOnError = "";

    /**
     * An error code to associate with the operation.
     */
    private String errorCode = "";

    /**
     * Parameters that will be passed to the operation.
     */
    private String parameters = "";

    /**
     * Named handler that may be invoked by the operation.
     */
    private String errorHandler = "";

    /**
     * Flag indicating whether or not this object is a template
     * (BaseCaseEventOperation).
     */
    private String templateStatus = "";

    /**
     * A comment to show in the GUI related to the CaseEventOperation
     */
    private String comment = "";

    /**
     * The id of the BaseCaseEventOperation on which this
     * OverrideCaseEventOperation is based (*Override*).
     */
    private Long templateId;

    /**
     * The id of the OverrideCaseEventOperation overriding this
     * BaseCaseEventOperation (BaseCaseEventOperation).
     */
    private Long templateOverrideId;

    /**
     * Leaves the String fields at "" and the Long ids at null.
     */
    public CaseEventOperationData() {
    }

    public String getCaseEventOperationId() {
        return caseEventOperationId;
    }

    public void setCaseEventOperationId(String caseEventOperationId) {
        this.caseEventOperationId = caseEventOperationId;
    }

    public String getCaseTypeId() {
        return caseTypeId;
    }

    public void setCaseTypeId(String caseTypeId) {
        this.caseTypeId = caseTypeId;
    }

    public String getEventName() {
        return this.eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getCaseOperationId() {
        return this.caseOperationId;
    }

    public void setCaseOperationId(String caseOperationId) {
        this.caseOperationId = caseOperationId;
    }

    public String getExecutionOrder() {
        return this.executionOrder;
    }

    public void setExecutionOrder(String executionOrder) {
        this.executionOrder = executionOrder;
    }

    public String getFailOnError() {
        return this.failOnError;
    }

    /**
     * failOnError is kept as text, not a boolean. equals compares it as a String, so "true" and
     * "TRUE" count as different.
     */
    public void setFailOnError(String failOnError) {
        this.failOnError = failOnError;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getParameters() {
        return this.parameters;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    public String getErrorHandler() {
        return this.errorHandler;
    }

    public void setErrorHandler(String errorHandler) {
        this.errorHandler = errorHandler;
    }

    public String getTemplateStatus() {
        return templateStatus;
    }

    public void setTemplateStatus(String templateStatus) {
        this.templateStatus = templateStatus;
    }

    /**
     * Unlike the String fields, this has no default and is null until set.
     */
    public Long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    /**
     * Null until set, like templateId.
     */
    public Long getTemplateOverrideId() {
        return templateOverrideId;
    }

    public void setTemplateOverrideId(Long templateOverrideId) {
        this.templateOverrideId = templateOverrideId;
    }

    /**
     * Equality uses comment, errorCode, parameters, eventName, caseOperationId, executionOrder,
     * failOnError and errorHandler. caseEventOperationId, caseTypeId, templateStatus, templateId
     * and templateOverrideId are ignored. Two operations on different case types or with different
     * ids are therefore equal when their settings match.
     */
    @Override
    public boolean equals(final Object obj) {

        if (this == obj) {
            return true;
        }

        // Also returns false for null, because instanceof is false for null.
        if (!(obj instanceof CaseEventOperationData)) {
            return false;
        }

        final CaseEventOperationData other = (CaseEventOperationData) obj;
        // comment, errorCode and parameters are compared null-safely, so null on both sides counts
        // as equal.
        if (comment != null ? !comment.equals(other.comment)
                : other.comment != null) {
            return false;
        }

        if (errorCode != null ? !errorCode.equals(other.errorCode)
                : other.errorCode != null) {
            return false;
        }

        if (parameters != null ? !parameters.equals(other.parameters)
                : other.parameters != null) {
            return false;
        }

        // These five fields are called directly on this object. A null eventName, caseOperationId,
        // executionOrder, failOnError or errorHandler here throws NullPointerException, while a
        // null on the other side just makes the result false.
        return (eventName.equals(other.getEventName())
                && caseOperationId.equals(other.getCaseOperationId())
                && executionOrder.equals(other.getExecutionOrder())
                && failOnError.equals(other.getFailOnError())
                && errorHandler.equals(other.getErrorHandler()));
    }

    public String getComment() {
        return comment;
    }

    public void setComment(final String comment) {
        this.comment = comment;
    }
}
