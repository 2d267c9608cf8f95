package com.lannezo.wms.integration.process;

/**
 * The answer for one errand: response code "0" and the id of the created or updated case
 * (taskId), or "-1" and the error message in the header.
 * A bean of the processIntegrations web service; Axis maps it by its properties (see
 * ProcessIntegrations_ServiceLocator).
 */
public class ErrandResponse implements java.io.Serializable {

    private HeaderType header;
    /**
     * A string, not a number, so compare it with equals("0") or equals("-1") rather than parsing
     * it.
     */
    private String responseCode;
    /**
     * Null until set. Nothing here ties it to the response code.
     */
    private String taskId;

    public HeaderType getHeader() {
        return header;
    }

    public void setHeader(HeaderType header) {
        this.header = header;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
