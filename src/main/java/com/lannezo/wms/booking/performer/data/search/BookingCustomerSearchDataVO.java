/*
 * Holds one row of search data that joins a customer, the customer's installation, a case with its
 * status code, a reservation status, the assigned performer and the batch the row falls in. It is
 * a plain bean with no logic: each field is read and written only through its own getter and
 * setter pair, and none of them checks or changes the value. Implementing SearchVO makes it
 * Serializable, so it can be held inside QuickSearchResultComposite and serialized with it.
 */
package com.lannezo.wms.booking.performer.data.search;

public class BookingCustomerSearchDataVO implements SearchVO {
   
    private String customerFirstname=null;
    private String customerLastname=null;
    /**
     * customerId, installationId and caseId are primitive longs, so they read 0 until set and can
     * never be null; a caller cannot tell an unset id from an explicit 0.
     */
    private long customerId;
    private long installationId;    
    private String installationStreetAdress=null;
    private String installationPostAdress=null;
    private long caseId;
    /**
     * Both status codes start at 0, and any int is stored as given with no range check.
     */
    private int caseStatus=0;
    private int reservationStatus=0;
    private String performerUsername=null;
    private String performerName=null;
    /**
     * batchNr and batchArea have no initializer but, as object fields, still start as null like
     * the other strings.
     */
    private String batchNr;
    private String batchArea;
    
    public String getPerformerName() {
        return performerName;
    }

    public void setPerformerName(String performerName) {
        this.performerName = performerName;
    }    
    
    public String getInstallationStreetAdress() {
        return installationStreetAdress;
    }

    public void setInstallationStreetAdress(String installationStreetAdress) {
        this.installationStreetAdress = installationStreetAdress;
    }

    public String getInstallationPostAdress() {
        return installationPostAdress;
    }

    public void setInstallationPostAdress(String installationPostAdress) {
        this.installationPostAdress = installationPostAdress;
    }

    public long getCaseId() {
        return caseId;
    }

    public void setCaseId(long caseId) {
        this.caseId = caseId;
    }

    public int getCaseStatus() {
        return caseStatus;
    }

    public void setCaseStatus(int caseStatus) {
        this.caseStatus = caseStatus;
    }

    public int getReservationStatus() {
        return reservationStatus;
    }

    public void setReservationStatus(int reservationStatus) {
        this.reservationStatus = reservationStatus;
    }

    public String getPerformerUsername() {
        return performerUsername;
    }

    public void setPerformerUsername(String performerUsername) {
        this.performerUsername = performerUsername;
    }

    public String getCustomerFirstname() {
        return customerFirstname;
    }

    public void setCustomerFirstname(String customerFirstname) {
        this.customerFirstname = customerFirstname;
    }

    public String getCustomerLastname() {
        return customerLastname;
    }

    public void setCustomerLastname(String customerLastname) {
        this.customerLastname = customerLastname;
    }

    public long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }    
    
    public long getInstallationId() {
        return installationId;
    }

    public void setInstallationId(long installationId) {
        this.installationId = installationId;
    }

    public String getBatchNr() {
        return batchNr;
    }

    public void setBatchNr(String batchNr) {
        this.batchNr = batchNr;
    }    

    public String getBatchArea() {
        return batchArea;
    }

    public void setBatchArea(String batchArea) {
        this.batchArea = batchArea;
    }
    
}
