package com.lannezo.wms.casehandling.data.casecontractinfo;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * The contract of a contract case (arendeadm.WMS_CASE_CONTRACT_INFO): customer, installation,
 * product and period of the contract, the reason code and the invoice address (type and sequence).
 */
public class CaseContractInfoData extends KSSSerializer implements Serializable {

    /**
     * Every field starts as "", so a getter returns null only after a setter has been given null.
     */
    private String caseContractInfoId = "";
    private String caseId = "";
    private String contractId = "";
    private String customerId = "";
    private String installationId = "";
    private String network = "";
    private String productId = "";
    private String reasonCode = "";
    /**
     * Dates are kept as text; this class neither parses nor checks them.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * Type and sequence are separate fields, and nothing here checks them against each other.
     */
    private String addressType = "";
    private String addressSeq = "";

    public CaseContractInfoData() {
        super();
    }

    public String getCaseContractInfoId() {
        return caseContractInfoId;
    }

    public void setCaseContractInfoId(String caseContractInfoId) {
        this.caseContractInfoId = caseContractInfoId;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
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

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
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

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public String getAddressSeq() {
        return addressSeq;
    }

    public void setAddressSeq(String addressSeq) {
        this.addressSeq = addressSeq;
    }
}
