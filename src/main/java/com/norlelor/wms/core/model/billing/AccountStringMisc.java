package com.norlelor.wms.core.model.billing;

public class AccountStringMisc {
    private String serviceId = "";
    private String concessionArea = "";
    private String responseCode = "";
    private String project = "";
    /**
     * The contract defaults to "-1" and the credit defaults to "0", not to empty like the other
     * fields, so an unset value can be told apart only by these literals.
     */
    private String contract = "-1";
    private String credit = "0";

    /**
     * @return the serviceId
     */
    public String getServiceId() {
        return serviceId;
    }

    /**
     * @param serviceId the serviceId to set
     */
    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * @return the concessionArea
     */
    public String getConcessionArea() {
        return concessionArea;
    }

    /**
     * @param concessionArea the concessionArea to set
     */
    public void setConcessionArea(String concessionArea) {
        this.concessionArea = concessionArea;
    }

    /**
     * @return the responseCode
     */
    public String getResponseCode() {
        return responseCode;
    }

    /**
     * @param responseCode the responseCode to set
     */
    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * @return the project
     */
    public String getProject() {
        return project;
    }

    /**
     * @param project the project to set
     */
    public void setProject(String project) {
        this.project = project;
    }

    /**
     * @return the contract
     */
    public String getContract() {
        return contract;
    }

    /**
     * @param contract the contract to set
     */
    public void setContract(String contract) {
        this.contract = contract;
    }

    /**
     * @return the credit
     */
    public String getCredit() {
        return credit;
    }

    /**
     * @param credit the credit to set
     */
    public void setCredit(String credit) {
        this.credit = credit;
    }

}
