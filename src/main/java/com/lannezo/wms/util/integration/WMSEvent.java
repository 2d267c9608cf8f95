package com.lannezo.wms.util.integration;

import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.io.Serializable;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;

/**
 * Carries case identifiers and an event code between the case handling code and the integration
 * layer; every field is optional and stays null unless a constructor or setter fills it.
 */
public class WMSEvent implements Serializable {

    private String caseId = null;
    private String caseTypeId = null;
    private String installationId = null;
    private String network = null;
    private String caseDate = null;
    private String customerId = null;
    private String districtId = null;
    private String parentCaseId = null;

    private String wmsEdielEvent = null;

    public WMSEvent() {
    }

    /**
     * Copies all case fields, taking parentCaseId from the main case id of the source data.
     */
    public WMSEvent(BaseCaseData caseData, String wmsEdielEvent) {
        this.caseId = caseData.getCaseId();
        this.caseTypeId = caseData.getCaseTypeId();
        this.installationId = caseData.getInstallationId();
        this.network = caseData.getNetwork();
        this.caseDate = caseData.getCaseDate();
        this.customerId = caseData.getCustomerId();
        this.districtId = caseData.getDistrictId();
        this.parentCaseId = caseData.getMainCaseId();
        this.wmsEdielEvent = wmsEdielEvent;
    }

    /**
     * This source gives no customer or parent case, so customerId and parentCaseId stay null here.
     */
    public WMSEvent(CaseBeanData caseData, String wmsEdielEvent) {
        this.caseId = caseData.getCaseId();
        this.caseTypeId = caseData.getCaseTypeId();
        // Installation and network come from the I-prefixed getters of the bean data.
        this.installationId = caseData.getIInstallationId();
        this.network = caseData.getINetwork();
        this.caseDate = caseData.getCaseDate();
        this.districtId = caseData.getDistrictId();
        this.wmsEdielEvent = wmsEdielEvent;
    }

    /**
     * For events tied to an installation rather than a case; every case field stays null.
     */
    public WMSEvent(String installationId, String network, String wmsEdielEvent) {
        this.installationId = installationId;
        this.network = network;
        this.wmsEdielEvent = wmsEdielEvent;
     }

        /**
         * Getter for property caseId.
         *
         * @return Value of property caseId.
         */
        public String getCaseId () {
            return caseId;
        }

        /**
         * Setter for property caseId.
         *
         * @param caseId New value of property caseId.

         */
        public void setCaseId (String caseId){
            this.caseId = caseId;
        }

        /**
         * Getter for property caseTypeId.
         *
         * @return Value of property caseTypeId.
         */
        public String getCaseTypeId () {
            return caseTypeId;
        }

        /**
         * Setter for property caseTypeId.
         *
         * @param caseTypeId New value of property caseTypeId.

         */
        public void setCaseTypeId (String caseTypeId){
            this.caseTypeId = caseTypeId;
        }

        /**
         * Getter for property installationId.
         *
         * @return Value of property installationId.
         */
        public String getInstallationId () {
            return installationId;
        }

        /**
         * Setter for property installationId.
         *
         * @param installationId New value of property installationId.

         */
        public void setInstallationId (String installationId){
            this.installationId = installationId;
        }

        /**
         * Getter for property network.
         *
         * @return Value of property network.
         */
        public String getNetwork () {
            return network;
        }

        /**
         * Setter for property network.
         *
         * @param network New value of property network.

         */
        public void setNetwork (String network){
            this.network = network;
        }

        /**
         * Getter for property caseDate.
         *
         * @return Value of property caseDate.
         */
        public String getCaseDate () {
            return caseDate;
        }

        /**
         * Setter for property caseDate.
         *
         * @param caseDate New value of property caseDate.

         */
        public void setCaseDate (String caseDate){
            this.caseDate = caseDate;
        }

        /**
         * Getter for property customerId.
         *
         * @return Value of property customerId.
         */
        public String getCustomerId () {
            return customerId;
        }

        /**
         * Setter for property customerId.
         *
         * @param customerId New value of property customerId.

         */
        public void setCustomerId (String customerId){
            this.customerId = customerId;
        }

        /**
         * Getter for property districtId.
         *
         * @return Value of property districtId.
         */
        public String getDistrictId () {
            return districtId;
        }

        /**
         * Setter for property districtId.
         *
         * @param districtId New value of property districtId.

         */
        public void setDistrictId (String districtId){
            this.districtId = districtId;
        }


        /**
         * Getter for property parentCaseId.
         *
         * @return Value of property parentCaseId.
         */
        public String getParentCaseId () {
            return parentCaseId;
        }

        /**
         * Setter for property parentCaseId.
         *
         * @param parentCaseId New value of property parentCaseId.

         */
        public void setParentCaseId (String parentCaseId){
            this.parentCaseId = parentCaseId;
        }

        /**
         * Getter for property wmsEdielEvent.
         *
         * @return Value of property wmsEdielEvent.
         */
        public String getWmsEdielEvent () {
            return wmsEdielEvent;
        }

        /**
         * Setter for property wmsEdielEvent.
         *
         * @param wmsEdielEvent New value of property wmsEdielEvent.

         */
        public void setWmsEdielEvent (String wmsEdielEvent){
            this.wmsEdielEvent = wmsEdielEvent;
        }

    }
