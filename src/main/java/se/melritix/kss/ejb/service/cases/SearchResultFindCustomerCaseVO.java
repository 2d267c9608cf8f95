/*
 * Carries one row of a customer case search as flat text values. Every field is a public String
 * that starts as an empty string. Each field has a getter and setter pair that reads or writes
 * that same field, so code can use the field or the accessor interchangeably. No value is parsed,
 * checked or derived here: identifiers, dates and durations all stay in whatever text form the
 * filler supplied.
 */
package se.melritix.kss.ejb.service.cases;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * Extends KSSSerializer and also implements Serializable; every field declared here is a String,
 * which standard Java serialization can write.
 */
public class SearchResultFindCustomerCaseVO extends KSSSerializer implements Serializable {

    /**
     * The empty-string defaults mean a row read before a field is set yields "" rather than null,
     * so callers can call string methods without a null check. A setter given null replaces that
     * default with null, since no setter here filters its argument.
     */
    public String caseId="";
    public String parentCaseId="";
    public String caseTypeId="";
    public String caseTypeName="";
    public String iNetwork="";
    public String caseName="";
    public String cCustomerId="";
    public String statusId="";
    public String statusName="";
    public String districtId="";
    public String regionId="";
    public String iInstallationId="";
    public String caseInfo="";
    public String aAddressType="";
    public String aAddressSeq="";
    public String installerNr="";
    /**
     * Date and timestamp fields such as this one are plain text. Comparing two of them compares
     * characters, so their order matches time order only if the filler uses one fixed-width
     * format.
     */
    public String caseDate="";
    public String ordererId="";
    public String caseTypeGroupId="";
    public String caseTypeGroupName="";
    /**
     * The destroy user name and date are independent fields; nothing here keeps them set or empty
     * together.
     */
    public String destroyUserName="";
    public String destroyUserDate="";
    public String caseReasonId="";
    public String userName="";
    public String copyCaseId="";
    /**
     * Time consumption is kept as text too, so any arithmetic on it needs the caller to parse it
     * first.
     */
    public String caseTimeConsumption="";
    public String workGroupId="";
    public String newCustomerId="";
    public String contactId="";
    public String surveillanceDate="";
    public String currentTimestampName="";
    public String letter25Timestamp="";
    public String receivedTimestamp="";


    /**
     * Getters and setters mirror the public fields one to one. A value written through the field
     * is what the getter returns, and the reverse.
     */
    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getParentCaseId() {
        return parentCaseId;
    }

    public void setParentCaseId(String parentCaseId) {
        this.parentCaseId = parentCaseId;
    }

    public String getCaseTypeId() {
        return caseTypeId;
    }

    public void setCaseTypeId(String caseTypeId) {
        this.caseTypeId = caseTypeId;
    }

    public String getCaseTypeName() {
        return caseTypeName;
    }

    public void setCaseTypeName(String caseTypeName) {
        this.caseTypeName = caseTypeName;
    }

    /**
     * Accessor names keep the field's odd casing, for example getINetwork for iNetwork and
     * getCCustomerId for cCustomerId. Anything that finds properties from getter and setter names
     * depends on this exact spelling, so renaming an accessor changes the property it exposes.
     */
    public String getINetwork() {
        return iNetwork;
    }

    public void setINetwork(String iNetwork) {
        this.iNetwork = iNetwork;
    }

    public String getCaseName() {
        return caseName;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public String getCCustomerId() {
        return cCustomerId;
    }

    public void setCCustomerId(String cCustomerId) {
        this.cCustomerId = cCustomerId;
    }

    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getIInstallationId() {
        return iInstallationId;
    }

    public void setIInstallationId(String iInstallationId) {
        this.iInstallationId = iInstallationId;
    }

    public String getCaseInfo() {
        return caseInfo;
    }

    public void setCaseInfo(String caseInfo) {
        this.caseInfo = caseInfo;
    }

    /**
     * Unlike most accessors here, this pair keeps a lowercase letter after get and set, matching
     * the field name aAddressType. The same holds for the aAddressSeq pair below.
     */
    public String getaAddressType() {
        return aAddressType;
    }

    public void setaAddressType(String aAddressType) {
        this.aAddressType = aAddressType;
    }

    public String getaAddressSeq() {
        return aAddressSeq;
    }

    public void setaAddressSeq(String aAddressSeq) {
        this.aAddressSeq = aAddressSeq;
    }

    public String getInstallerNr() {
        return installerNr;
    }

    public void setInstallerNr(String installerNr) {
        this.installerNr = installerNr;
    }

    public String getCaseDate() {
        return caseDate;
    }

    public void setCaseDate(String caseDate) {
        this.caseDate = caseDate;
    }

    public String getOrdererId() {
        return ordererId;
    }

    public void setOrdererId(String ordererId) {
        this.ordererId = ordererId;
    }

    public String getCaseTypeGroupId() {
        return caseTypeGroupId;
    }

    public void setCaseTypeGroupId(String caseTypeGroupId) {
        this.caseTypeGroupId = caseTypeGroupId;
    }

    public String getCaseTypeGroupName() {
        return caseTypeGroupName;
    }

    public void setCaseTypeGroupName(String caseTypeGroupName) {
        this.caseTypeGroupName = caseTypeGroupName;
    }

    public String getDestroyUserName() {
        return destroyUserName;
    }

    public void setDestroyUserName(String destroyUserName) {
        this.destroyUserName = destroyUserName;
    }

    public String getDestroyUserDate() {
        return destroyUserDate;
    }

    public void setDestroyUserDate(String destroyUserDate) {
        this.destroyUserDate = destroyUserDate;
    }

    public String getCaseReasonId() {
        return caseReasonId;
    }

    public void setCaseReasonId(String caseReasonId) {
        this.caseReasonId = caseReasonId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCopyCaseId() {
        return copyCaseId;
    }

    public void setCopyCaseId(String copyCaseId) {
        this.copyCaseId = copyCaseId;
    }

    public String getCaseTimeConsumption() {
        return caseTimeConsumption;
    }

    public void setCaseTimeConsumption(String caseTimeConsumption) {
        this.caseTimeConsumption = caseTimeConsumption;
    }

    public String getWorkGroupId() {
        return workGroupId;
    }

    public void setWorkGroupId(String workGroupId) {
        this.workGroupId = workGroupId;
    }

    public String getNewCustomerId() {
        return newCustomerId;
    }

    public void setNewCustomerId(String newCustomerId) {
        this.newCustomerId = newCustomerId;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getSurveillanceDate() {
        return surveillanceDate;
    }

    public void setSurveillanceDate(String surveillanceDate) {
        this.surveillanceDate = surveillanceDate;
    }

    public String getCurrentTimestampName() {
        return currentTimestampName;
    }

    public void setCurrentTimestampName(String currentTimestampName) {
        this.currentTimestampName = currentTimestampName;
    }

    public String getLetter25Timestamp() {
        return letter25Timestamp;
    }

    public void setLetter25Timestamp(String letter25Timestamp) {
        this.letter25Timestamp = letter25Timestamp;
    }

    public String getReceivedTimestamp() {
        return receivedTimestamp;
    }

    /**
     * Like every other setter here, this one assigns the reference directly, with no trimming or
     * validation.
     */
    public void setReceivedTimestamp(String receivedTimestamp) {
        this.receivedTimestamp = receivedTimestamp;
    }
}
