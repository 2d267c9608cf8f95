package com.lannezo.wms.integration.messagehandler.web.ajax;

import com.lannezo.util.KSSSerializer;
import com.lannezo.util.ScrollableViewParameters;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * A row of the message log (MESSAGE_LOG_VIEW) as shown in the message log pages, and the search
 * form of those pages: search values (dates, response code), the page of the result
 * (logListParameters) and the found rows (resultTable) with their number (numOfRows).
 */
public class MessageLogData extends KSSSerializer implements Serializable {

    /**
     * Fields start as empty strings, not null, so the form and the rows read "" until a setter
     * stores another value.
     */
    private String logId = "";
    private String messageId = "";
    private String correlationId = "";
    private String direction = "";
    private String endpointName = "";
    private String eventName = "";
    private String caseId = "";
    private String installationId = "";
    private String batchId = "";
    private String logDate = "";
    private String logEndDate = "";
    private String exception = "";
    private String responseReasonId = "";
    private String responseLogId = "";
    private String messageActionTypeId = "";
    private String acknowledged = "";
    private String fromDate = "";
    private String toDate = "";
    private String responseCode = "";
    /**
     * The number of rows the search found; 0 until it is set.
     */
    private int numOfRows = 0;
    /**
     * Null until the page of the result is set.
     */
    private ScrollableViewParameters logListParameters = null;
    /**
     * Starts as an empty list, so a form that has not been searched shows no rows rather than
     * failing.
     */
    private Collection resultTable = new ArrayList();

    public MessageLogData() {
        super();
    }

    /**
     * This is not the MessageLogData of the data.logging package that MessageLogger updates; the
     * two classes only share their simple name.
     */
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

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getEndpointName() {
        return endpointName;
    }

    public void setEndpointName(String endpointName) {
        this.endpointName = endpointName;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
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

    public String getLogDate() {
        return logDate;
    }

    public void setLogDate(String logDate) {
        this.logDate = logDate;
    }

    public String getLogEndDate() {
        return logEndDate;
    }

    public void setLogEndDate(String logEndDate) {
        this.logEndDate = logEndDate;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public String getResponseReasonId() {
        return responseReasonId;
    }

    public void setResponseReasonId(String responseReasonId) {
        this.responseReasonId = responseReasonId;
    }

    public String getResponseLogId() {
        return responseLogId;
    }

    public void setResponseLogId(String responseLogId) {
        this.responseLogId = responseLogId;
    }

    public String getMessageActionTypeId() {
        return messageActionTypeId;
    }

    public void setMessageActionTypeId(String messageActionTypeId) {
        this.messageActionTypeId = messageActionTypeId;
    }

    public String getAcknowledged() {
        return acknowledged;
    }

    public void setAcknowledged(String acknowledged) {
        this.acknowledged = acknowledged;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public int getNumOfRows() {
        return numOfRows;
    }

    public void setNumOfRows(int numOfRows) {
        this.numOfRows = numOfRows;
    }

    public ScrollableViewParameters getLogListParameters() {
        return logListParameters;
    }

    public void setLogListParameters(ScrollableViewParameters logListParameters) {
        this.logListParameters = logListParameters;
    }

    public Collection getResultTable() {
        return resultTable;
    }

    public void setResultTable(Collection resultTable) {
        this.resultTable = resultTable;
    }
}
