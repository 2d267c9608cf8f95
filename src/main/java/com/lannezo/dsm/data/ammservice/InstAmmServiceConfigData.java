package com.lannezo.dsm.data.ammservice;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * The configuration of an AMM service on an installation (anladm.INFO_INST_AMM_SERVICE_CONFIG):
 * the period the service is on and its status.
 */
public class InstAmmServiceConfigData extends KSSSerializer implements Serializable {

    /**
     * Every field starts as an empty string, not null.
     */
    private String installationId = "";
    private String network = "";
    private String ammServiceId = "";
    /**
     * The period is held as text in whatever form the source gives. Nothing here parses or
     * compares the dates.
     */
    private String startDate = "";
    private String endDate = "";
    private String statusId = "";

    public InstAmmServiceConfigData() {
        super();
    }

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

    public String getAmmServiceId() {
        return ammServiceId;
    }

    public void setAmmServiceId(String ammServiceId) {
        this.ammServiceId = ammServiceId;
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

    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }
}
