/*
 * Holds one work order's display data: case id and type, installation id and address, and a
 * numeric status with its text.
 */
package com.lannezo.wms.workorder.web.bean;

public class WorkOrderBean {

    /**
     * Values meant for status. The field starts at 0, which matches none of these codes.
     */
    public static final int WO_SENT_OK = 1;
    public static final int WO_ALREADY_SENT = 2;
    public static final int WO_NOT_CREATED = 3;
    public static final int WO_ERROR_SENDING = 4;
    
	/**
	 * Each string field starts empty rather than null, so its getter returns "" until it is set.
	 */
	private String caseId = "";
	private String caseType = "";
	private String installationId = "";
	private String installationAdress = "";
	private int status = 0;
	private String statusText = "";
    
    public String getCaseId() {
        return caseId;
    }
    /**
     * The parameter name differs from the field, but this sets caseId.
     */
    public void setCaseId(String workOrderId) {
        this.caseId = workOrderId;
    }

    public String getInstallationId() {
        return installationId;
    }
    /**
     * The parameter name differs from the field, but this sets installationId.
     */
    public void setInstallationId(String pdnId) {
        this.installationId = pdnId;
    }
    public String getInstallationAdress() {
        return installationAdress;
    }
    public void setInstallationAdress(String installationAdress) {
        this.installationAdress = installationAdress;
    }
    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public String getCaseType() {
        return caseType;
    }
    public void setCaseType(String caseType) {
        this.caseType = caseType;
    }
    public String getStatusText() {
        return statusText;
    }
    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }
}
