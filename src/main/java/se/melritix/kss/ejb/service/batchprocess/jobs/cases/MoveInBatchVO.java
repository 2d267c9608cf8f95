/*
 * Serializable value object with seven String fields describing an installation, network, move-in
 * case, reading case and move-out case, each with a plain getter and setter. Nothing is validated,
 * so any field may be null.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.cases;

import java.io.Serializable;

public class MoveInBatchVO implements Serializable {

    /**
     * Ids and dates are all kept as Strings, so parsing and formatting are left to the code that
     * fills or reads them.
     */
    private String installationId;
    private String network;
    private String moveInCaseId;
    /**
     * No date format is enforced here; the setter stores whatever text it is given.
     */
    private String moveInCaseDate;
    private String readingCaseId;
    private String moveOutCaseStatusId;
    private String moveOutCaseCaseDate;

    public String getInstallationId() {
        return installationId;
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getMoveInCaseId() {
        return moveInCaseId;
    }

    public void setMoveInCaseId(String moveInCaseId) {
        this.moveInCaseId = moveInCaseId;
    }

    public String getReadingCaseId() {
        return readingCaseId;
    }

    public void setReadingCaseId(String readingCaseId) {
        this.readingCaseId = readingCaseId;
    }

    public String getMoveInCaseDate() {
        return moveInCaseDate;
    }

    public void setMoveInCaseDate(String moveInCaseDate) {
        this.moveInCaseDate = moveInCaseDate;
    }

    public String getMoveOutCaseStatusId() {
        return moveOutCaseStatusId;
    }

    public void setMoveOutCaseStatusId(String moveOutCaseStatusId) {
        this.moveOutCaseStatusId = moveOutCaseStatusId;
    }

    public String getMoveOutCaseCaseDate() {
        return moveOutCaseCaseDate;
    }

    public void setMoveOutCaseCaseDate(String moveOutCaseCaseDate) {
        this.moveOutCaseCaseDate = moveOutCaseCaseDate;
    }
}
