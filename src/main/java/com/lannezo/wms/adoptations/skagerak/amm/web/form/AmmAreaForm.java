package com.lannezo.wms.adoptations.skagerak.amm.web.form;

import org.apache.struts.action.ActionForm;

import java.io.Serializable;

/**
 * Struts form of the AMM area page: the area, its network, its region (or "-1" and the name of
 * a new region in regionNew) and its period.
 */
public class AmmAreaForm extends ActionForm implements Serializable {

    /**
     * All fields hold posted text and are null until set. Dates and ids are neither parsed nor
     * checked by this form.
     */
    private String caseAmmInfoId;
    private String ammAreaName;
    private String networkId;
    private String region;
    private String regionNew;
    private String startDate;
    private String endDate;

    /**
     * Struts creates the form through this no-argument constructor.
     */
    public AmmAreaForm() {
        super();
    }

    public String getCaseAmmInfoId() {
        return caseAmmInfoId;
    }

    public void setCaseAmmInfoId(String caseAmmInfoId) {
        this.caseAmmInfoId = caseAmmInfoId;
    }

    public String getAmmAreaName() {
        return ammAreaName;
    }

    public void setAmmAreaName(String ammAreaName) {
        this.ammAreaName = ammAreaName;
    }

    public String getNetworkId() {
        return networkId;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegionNew() {
        return regionNew;
    }

    public void setRegionNew(String regionNew) {
        this.regionNew = regionNew;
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
