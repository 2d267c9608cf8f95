/*
 * Pairs a connection case with its installation info record and two strings, updateAllSubCases and
 * selfReading, in one serializable object; the methods only store and return these references and
 * need no call order.
 */
package se.melritix.kss.ejb.service.cases;

import com.lannezo.util.KSSSerializer;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;

import java.io.Serializable;

/**
 * Description: This VO contains of the case data and a caseInstallationInfoData
 */
public class CompositeCaseInstallationVO extends KSSSerializer implements Serializable {
    private ConnectionCase caseData = null;
    private CaseInstallationInfoData caseInstallationData = null;

    /**
     * Both strings start empty, not null, so a value never set reads back as empty text; nothing
     * here checks or interprets the values.
     */
    private String updateAllSubCases = "";
    private String selfReading = "";

    /**
     * Returns the stored case itself, so changes made through it affect this object's case.
     */
    public ConnectionCase getCaseData() {
        return caseData;
    }

    public void setCaseData(ConnectionCase caseData) {
        this.caseData = caseData;
    }


    public CaseInstallationInfoData getCaseInstallationData() {
        return caseInstallationData;
    }

    public void setCaseInstallationData(CaseInstallationInfoData caseInstallationData) {
        this.caseInstallationData = caseInstallationData;
    }

    /**
     * Whether a change of the main case is also applied to all its subcases.
     */
    public String getUpdateAllSubCases() {
        return updateAllSubCases;
    }

    public void setUpdateAllSubCases(String updateAllSubCases) {
        this.updateAllSubCases = updateAllSubCases;
    }

    public String getSelfReading() {
        return selfReading;
    }

    public void setSelfReading(String selfReading) {
        this.selfReading = selfReading;
    }
}
