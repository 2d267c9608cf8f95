/*
 * Describes one fuse or tariff change case: the installation, the old and new tariff and fuse
 * class with display names for the new ones, the main case id and its own case id, a date, and a
 * status with an error message. Every field is a String and starts null.
 */
package se.melritix.kss.ejb.service.imports;

import com.lannezo.util.KSSSerializer;

public class FuseTariffChangeCaseVO extends KSSSerializer implements Cloneable {

    /**
     * Three fixed status texts; status is a free String, so nothing here stops other values.
     */
    public final static String CASE_STATUS_CHANGES_PERFORMED = "CHANGES PERFORMED";
    public final static String CASE_STATUS_CHANGES_NOT_PERFORMED_ERR = "CHANGES NOT PERFORMED DUE TO ERROR";
    public final static String CASE_STATUS_CHANGES_NOT_PERFORMED_CANCELATION = "CHANGES NOT PERFORMED DUE TO CANCELATION";
    /**
     * A separate marker text, not one of the three outcome statuses above.
     */
    public final static String SEARCH_FOR_NULL_STATUS = "SEARCH_NULL";
    private String mainCaseId;
    private String installationId;
    private String newTariff;
    private String newFuseClass;
    private String newTariffName;
    private String newFuseClassName;
    /**
     * Held as text, unlike the Date in CaseAndTimeStampVO, so no format is checked here.
     */
    private String caseDate;
    private String caseId;
    private String status;
    private String errorMessage;
    private String oldTariff;
    private String oldFuseClass;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getMainCaseId() {
        return mainCaseId;
    }

    public void setMainCaseId(String mainCaseId) {
        this.mainCaseId = mainCaseId;
    }

    public String getInstallationId() {
        return installationId;
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public String getNewTariff() {
        return newTariff;
    }

    public void setNewTariff(String newTariff) {
        this.newTariff = newTariff;
    }

    public String getNewFuseClass() {
        return newFuseClass;
    }

    public void setNewFuseClass(String newFuseClass) {
        this.newFuseClass = newFuseClass;
    }

    public String getCaseDate() {
        return caseDate;
    }

    /**
     * Stores the text as given, with no parsing or validation.
     */
    public void setCaseDate(String errandDate) {
        this.caseDate = errandDate;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getNewTariffName() {
        return newTariffName;
    }

    public void setNewTariffName(String newTariffName) {
        this.newTariffName = newTariffName;
    }

    public String getNewFuseClassName() {
        return newFuseClassName;
    }

    public void setNewFuseClassName(String newFuseClassName) {
        this.newFuseClassName = newFuseClassName;
    }

    public String getOldTariff() {
        return oldTariff;
    }

    public void setOldTariff(String oldTariff) {
        this.oldTariff = oldTariff;
    }

    public String getOldFuseClass() {
        return oldFuseClass;
    }

    public void setOldFuseClass(String oldFuseClass) {
        this.oldFuseClass = oldFuseClass;
    }
}
