package com.lannezo.dsm.data.installation.clock;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * A clock (time switch) on an installation, with the function it steers and its start date.
 */
public class InstallationClockData extends KSSSerializer implements Serializable {

    /**
     * Every field starts as an empty string, not null.
     */
    private String installationId = "";
    private String clockId = "";
    private String functionId = "";
    /**
     * Dates are held as text and are not parsed here. An end date left unset reads as "".
     */
    private String startDate = "";
    private String endDate = "";

    public InstallationClockData() {
        super();
    }

    public String getInstallationId() {
        return installationId;
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public String getClockId() {
        return clockId;
    }

    public void setClockId(String clockId) {
        this.clockId = clockId;
    }

    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
