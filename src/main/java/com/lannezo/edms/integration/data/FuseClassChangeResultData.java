/*
 * Records the outcome of a fuse class change for one installation: the old and new fuse class,
 * annual consumption, new start date, a status and an error message, all held as strings. Fields
 * start as null. Status is a free string, so the STATUS_ constants are a convention that the
 * setter does not enforce.
 */
package com.lannezo.edms.integration.data;

import java.io.Serializable;

public class FuseClassChangeResultData implements Serializable {

    /**
     * Each status constant carries its readable message as the value itself, prefixed OK, Skipped
     * or FAILED. A stored status can be shown as is, and comparing it for equality with these
     * constants is how an outcome is recognised.
     */
    public static final String STATUS_CHANGE_OK = "OK: Fuse class succesfully changed";
    public static final String STATUS_NO_CHANGE_OK = "Skipped: No alternative fuse class";
    public static final String STATUS_NO_CHANGE_MOVE_IN = "Skipped: Ongoing Move-In";
    public static final String STATUS_CHANGE_ERROR = "FAILED: Failed while changing fuse class";
    public static final String STATUS_UNKNOWN_ERROR = "FAILED: Unknown error";

    private String installationId;
    private String oldFuseClass;
    private String annualConsumption; 
    private String newFuseClass;
    private String newFuseClassStartDate;
    private String status;
    private String errorMessage;
    
    
    
    public String getInstallationId() {
        return installationId;
    }
    
    public String getOldFuseClass() {
        return oldFuseClass;
    }

    public String getAnnualConsumption() {
        return annualConsumption;
    }

    public String getNewFuseClass() {
        return newFuseClass;
    }
    
    public String getNewFuseClassStartDate() {
        return newFuseClassStartDate;
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public void setOldFuseClass (String oldFuseClass) {
        this.oldFuseClass = oldFuseClass;
    }

    public void setAnnualConsumption (String annualConsumption) {
        this.annualConsumption = annualConsumption;
    }
    public void setNewFuseClass(String newFuseClass) {
        this.newFuseClass = newFuseClass;
    }

    public void setNewFuseClassStartDate(String newFuseClassStartDate) {
        this.newFuseClassStartDate = newFuseClassStartDate;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * errorMessage is independent of status; setting one never changes the other.
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
