/*
 * Holds one case's plain fields as loaded from the database, in a mutable bean whose getters and
 * setters read and write the fields directly. Most string fields start as empty strings, while the
 * case date and the handler, performer, handling-group and responsible fields start as null, which
 * matters when instances are compared. The case date is stored once as a Date and offered both as
 * a Date and as text converted by DateUtil. Two instances are compared field by field over most
 * fields, and null and an empty string count as different everywhere except for the performer
 * user.
 */
package com.lannezo.wms.casehandling.dao.cases;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;

import java.util.Date;

/**
 * This class represents a Case, as retrieved from DB, with all its "normal"
 * fields.
 *
 */
public class OracleCaseData {

    /**
     * The case id is text although the loader binds it as an int, and it is compared by exact
     * string equality, so "42" and "042" differ.
     */
    protected String caseId = "";
    protected String parentCaseId = "";
    protected String caseTypeId = "";
    protected String network = "";
    protected String caseName = "";
    protected String customerId = "";
    protected String statusId = "";
    protected String regionId = "";
    protected String districtId = "";
    protected String installationId = "";
    protected String caseInfo = "";
    protected String addressType = "";
    protected String addressSeq = "";
    protected String installerNr = "";
    /**
     * This single field backs both the string view (getCaseDate/setCaseDate) and the Date view
     * (getCaseDateTime/setCaseDateTime), so writing through either replaces what the other
     * returns.
     */
    protected Date caseDate = null;
    protected String ordererId = "";
    protected String destroyUserName = "";
    /**
     * The destroy date and the agreed date are kept as already formatted strings, unlike the case
     * date, so comparing them compares text, not instants.
     */
    protected String destroyUserDate = "";
    protected String caseReasonId = "";
    protected String copyCaseId = "";
    protected String caseTimeConsumption = "";
    protected String performerUnitId = "";
    protected String newCustomerId = "";
    protected String contactId = "";
    protected String firmContactId = "";
    protected String agreedCaseDate = "";
    protected String parentCaseTypeId = "";
    /**
     * These five fields, together with parentCaseId and regionId, are not checked by
     * equalsForUpdate, so two objects that differ only here compare equal.
     */
    protected String caseTypeName = "";
    protected String statusName = "";
    protected String caseTypeGroupId = "";
    protected String createdOnCaseTimestamp = "";
    protected String createdRelation = "";
    protected String createdByCaseId = "";
    /**
     * These four have no initializer and start as null, while the loader stores an empty string
     * when their column is null. A fresh instance and a loaded one with empty columns therefore
     * differ on handler, handling group and responsible in equalsForUpdate.
     */
    protected String handlerUserId;
    protected String performerUserId;
    protected String handlingGroupId;
    protected String caseResponsibleId;


    public OracleCaseData() {
    }

    //Getters / setters
    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String theCaseId) {
        caseId = theCaseId;
    }

    public String getParentCaseId() {
        return parentCaseId;
    }

    public void setParentCaseId(String theParentCaseId) {
        parentCaseId = theParentCaseId;
    }

    public String getCaseTypeId() {
        return caseTypeId;
    }

    public void setCaseTypeId(String theCaseTypeId) {
        caseTypeId = theCaseTypeId;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String theNetwork) {
        network = theNetwork;
    }

    public String getCaseName() {
        return caseName;
    }

    public void setCaseName(String theCaseName) {
        caseName = theCaseName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String theCustomerId) {
        customerId = theCustomerId;
    }

    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String theStatusId) {
        statusId = theStatusId;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String theRegionId) {
        regionId = theRegionId;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String theDistrictId) {
        districtId = theDistrictId;
    }

    public String getInstallationId() {
        return installationId;
    }

    public void setInstallationId(String theInstallationId) {
        installationId = theInstallationId;
    }

    /** Ärendebeskrivning. */
    public String getCaseInfo() {
        return caseInfo;
    }

    public void setCaseInfo(String theCaseInfo) {
        caseInfo = theCaseInfo;
    }

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String theAddressType) {
        addressType = theAddressType;
    }

    public String getAddressSeq() {
        return addressSeq;
    }

    public void setAddressSeq(String theAddressSeq) {
        addressSeq = theAddressSeq;
    }

    public String getInstallerNr() {
        return installerNr;
    }

    public void setInstallerNr(String theInstallerNr) {
        installerNr = theInstallerNr;
    }

    public String getCaseDate() {
        // No text is stored for the case date; each call formats the current Date afresh through
        // DateUtil.
        return DateUtil.formatDate(caseDate);
    }

    public void setCaseDate(String theCaseDate) {
        // Uses the same DateUtil.parseSimpleDate that the loader applies to the CASE_DATE column,
        // so text set here and text loaded from the database go through one parser.
        caseDate = DateUtil.parseSimpleDate(theCaseDate);
    }

    /** Ärendeskapandet. */
    public Date getCaseDateTime() {
        return caseDate;
    }

    public void setCaseDateTime(Date theCaseDateTime) {
        caseDate = theCaseDateTime;
    }

    public String getOrdererId() {
        return ordererId;
    }

    public void setOrdererId(String theOrdererId) {
        ordererId = theOrdererId;
    }

    /** Borttagningsuppgifter. Destroy = borttagning/arkivering. */
    public String getDestroyUserName() {
        return destroyUserName;
    }

    public void setDestroyUserName(String theDestroyUserName) {
        destroyUserName = theDestroyUserName;
    }

    public String getDestroyUserDate() {
        return destroyUserDate;
    }

    public void setDestroyUserDate(String theDestroyUserDate) {
        destroyUserDate = theDestroyUserDate;
    }

    public String getCaseReasonId() {
        return caseReasonId;
    }

    public void setCaseReasonId(String theCaseReasonId) {
        caseReasonId = theCaseReasonId;
    }

    public String getCopyCaseId() {
        return copyCaseId;
    }

    public void setCopyCaseId(String theCopyCaseId) {
        copyCaseId = theCopyCaseId;
    }

    public String getCaseTimeConsumption() {
        return caseTimeConsumption;
    }

    /** Tidsåtgång. */
    public void setCaseTimeConsumption(String theCaseTimeConsumption) {
        caseTimeConsumption = theCaseTimeConsumption;
    }

    public String getPerformerUnitId() { return performerUnitId; }

    public void setPerformerUnitId(String thePerformerUnitId) { performerUnitId = thePerformerUnitId; }

    public String getNewCustomerId() { return newCustomerId; }

    public void setNewCustomerId(String theNewCustomerId) {
        newCustomerId = theNewCustomerId;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String theContactId) {
        contactId = theContactId;
    }
    public String getFirmContactId() {
        return firmContactId;
    }

    public void setFirmContactId(String theFirmContactId) {
        firmContactId = theFirmContactId;
    }

    public String getAgreedCaseDate() {
        return agreedCaseDate;
    }

    public void setAgreedCaseDate(String theAgreedCaseDate) {
        agreedCaseDate = theAgreedCaseDate;
    }

    public String getParentCaseTypeId() {
        return parentCaseTypeId;
    }

    public void setParentCaseTypeId(String theParentCaseTypeId) {
        parentCaseTypeId = theParentCaseTypeId;
    }

    public String getCaseTypeName() {
        return caseTypeName;
    }

    public void setCaseTypeName(String theCaseTypeName) {
        caseTypeName = theCaseTypeName;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String theStatusName) {
        statusName = theStatusName;
    }

    public String getCaseTypeGroupId() {
        return caseTypeGroupId;
    }

    public void setCaseTypeGroupId(String theCaseTypeGroupId) {
        caseTypeGroupId = theCaseTypeGroupId;
    }

    public String getCreatedOnCaseTimestamp() {
        return createdOnCaseTimestamp;
    }

    public void setCreatedOnCaseTimestamp(String theCreatedOnCaseTimestamp) {
        createdOnCaseTimestamp = theCreatedOnCaseTimestamp;
    }

    public String getCreatedRelation() {
        return createdRelation;
    }

    public void setCreatedRelation(String theCreatedRelation) {
        createdRelation = theCreatedRelation;
    }

    public String getCreatedByCaseId() {
        return createdByCaseId;
    }

    public void setCreatedByCaseId(String theCreatedByCaseId) {
        createdByCaseId = theCreatedByCaseId;
    }

    public String getHandlerUserId() {
        return handlerUserId;
    }

    public void setHandlerUserId(String theHandlerUserId) {
        handlerUserId = theHandlerUserId;
    }

    public String getPerformerUserId() {
        return performerUserId;
    }

    public void setPerformerUserId(String thePerformerUserId) {
        performerUserId = thePerformerUserId;
    }

    public String getHandlingGroupId() {
        return handlingGroupId;
    }

    public void setHandlingGroupId(String theHandlingGroupId) {
        handlingGroupId = theHandlingGroupId;
    }

    public String getCaseResponsibleId() {
        return caseResponsibleId;
    }

    public void setCaseResponsibleId(String theCaseResponsibleId) {
        caseResponsibleId = theCaseResponsibleId;
    }

    /**
     * Checks if field values on OracleCaseData object are equal to current object.
     * A null performer user on this object also matches a blank one on o.
     * @param o object to compare with this object.
     * @return true if this instance of OracleCaseData is equal to o regarding the compared fields.
     */
    public boolean equalsForUpdate(Object o) {
        if (this == o) return true;
        // Requires the exact same runtime class, so an instance of a subclass never matches a
        // plain OracleCaseData, even with identical fields.
        if (o == null || getClass() != o.getClass()) return false;

        OracleCaseData that = (OracleCaseData) o;

        // Each check treats two nulls as equal and null against any string, the empty one
        // included, as a difference. For example, caseName null here and "" on o returns false.
        if (caseTypeId != null ? !caseTypeId.equals(that.caseTypeId) : that.caseTypeId != null) return false;
        if (caseName != null ? !caseName.equals(that.caseName) : that.caseName != null) return false;
        if (customerId != null ? !customerId.equals(that.customerId) : that.customerId != null) return false;
        if (addressSeq != null ? !addressSeq.equals(that.addressSeq) : that.addressSeq != null) return false;
        if (addressType != null ? !addressType.equals(that.addressType) : that.addressType != null) return false;
        if (agreedCaseDate != null ? !agreedCaseDate.equals(that.agreedCaseDate) : that.agreedCaseDate != null) return false;
        // Date.equals compares to the millisecond, so two case dates on the same day but at
        // different times differ.
        if (caseDate != null ? !caseDate.equals(that.caseDate) : that.caseDate != null) return false;
        // The case id is compared too, so objects for different cases never match however alike
        // their other fields are.
        if (caseId != null ? !caseId.equals(that.caseId) : that.caseId != null) return false;
        if (caseInfo != null ? !caseInfo.equals(that.caseInfo) : that.caseInfo != null) return false;
        if (caseReasonId != null ? !caseReasonId.equals(that.caseReasonId) : that.caseReasonId != null) return false;
        if (caseResponsibleId != null ? !caseResponsibleId.equals(that.caseResponsibleId) : that.caseResponsibleId != null)
            return false;
        if (caseTimeConsumption != null ? !caseTimeConsumption.equals(that.caseTimeConsumption) : that.caseTimeConsumption != null)
            return false;
        if (contactId != null ? !contactId.equals(that.contactId) : that.contactId != null) return false;
        if (copyCaseId != null ? !copyCaseId.equals(that.copyCaseId) : that.copyCaseId != null) return false;
        if (createdByCaseId != null ? !createdByCaseId.equals(that.createdByCaseId) : that.createdByCaseId != null)
            return false;
        if (destroyUserDate != null ? !destroyUserDate.equals(that.destroyUserDate) : that.destroyUserDate != null)
            return false;
        if (destroyUserName != null ? !destroyUserName.equals(that.destroyUserName) : that.destroyUserName != null)
            return false;
        if (districtId != null ? !districtId.equals(that.districtId) : that.districtId != null) return false;
        if (firmContactId != null ? !firmContactId.equals(that.firmContactId) : that.firmContactId != null)
            return false;
        if (handlerUserId != null ? !handlerUserId.equals(that.handlerUserId) : that.handlerUserId != null)
            return false;
        if (handlingGroupId != null ? !handlingGroupId.equals(that.handlingGroupId) : that.handlingGroupId != null)
            return false;
        if (installationId != null ? !installationId.equals(that.installationId) : that.installationId != null)
            return false;
        if (installerNr != null ? !installerNr.equals(that.installerNr) : that.installerNr != null) return false;
        if (network != null ? !network.equals(that.network) : that.network != null) return false;
        if (newCustomerId != null ? !newCustomerId.equals(that.newCustomerId) : that.newCustomerId != null)
            return false;
        if (ordererId != null ? !ordererId.equals(that.ordererId) : that.ordererId != null) return false;
        if (parentCaseTypeId != null ? !parentCaseTypeId.equals(that.parentCaseTypeId) : that.parentCaseTypeId != null) return false;
        if (performerUnitId != null ? !performerUnitId.equals(that.performerUnitId) : that.performerUnitId != null) return false;
        // This is the only asymmetric check. With this performer user null, o passes when its
        // value is blank. With this value "" and o null, "".equals(null) is false and the method
        // returns false, so swapping the two objects can change the answer.
        if (performerUserId != null ? !performerUserId.equals(that.performerUserId) : StringUtil.isNotBlank(that.performerUserId))
            return false;
        if (statusId != null ? !statusId.equals(that.statusId) : that.statusId != null) return false;

        // Reached only when all thirty compared fields match; the seven unchecked fields may still
        // differ.
        return true;
    }
}
