package com.lannezo.wms.tests.data;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * A meter of an AMM batch test: the case and work order made for it, its installation and
 * whether it is active.
 */
public class TestAmmMetersData extends KSSSerializer implements Serializable {

    /**
     * Every field starts as an empty string rather than null, so a getter returns that until its
     * setter is called. The setters still accept null.
     */
    private String batchId = "";
    private String caseId = "";
    private String workorderId = "";
    private String installationId = "";
    private String meterNo = "";
    /**
     * Active is held as text, not as a boolean. This class gives no meaning to its values.
     */
    private String active = "";

    public TestAmmMetersData() {
        super();
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getWorkorderId() {
        return workorderId;
    }

    public void setWorkorderId(String workorderId) {
        this.workorderId = workorderId;
    }

    public String getInstallationId() {
        return installationId;
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public String getMeterNo() {
        return meterNo;
    }

    public void setMeterNo(String meterNo) {
        this.meterNo = meterNo;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }
}
