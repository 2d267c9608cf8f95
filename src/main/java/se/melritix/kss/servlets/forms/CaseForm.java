/*
 * Carries one case record as String properties between a Struts request and a CaseBeanData holder.
 * To show an existing case, the CaseForm(CaseBeanData) constructor copies the holder's values in.
 * On submission the framework calls reset, which nulls the case properties, and then sets those
 * named by request parameters; getData() or getData(CaseBeanData) copies them back out into a new
 * holder. The same thirty-nine case properties appear in the field list, the constructor, both
 * getData methods and reset, so a new property needs an entry in all five places plus its
 * accessors. action is never copied and never reset.
 */
package se.melritix.kss.servlets.forms;

import com.lannezo.validation.BirkaValidatorForm;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;

/**
 * Every case property is a String, so values pass through unparsed: an id, date or count is stored
 * exactly as typed or as the holder returns it, and no conversion error can arise inside this
 * class.
 */
public class CaseForm extends BirkaValidatorForm implements Serializable {

    /**
     * Holds the request's action value. It is outside the thirty-nine case properties, so it does
     * not travel to or from CaseBeanData, and reset leaves it as it was.
     */
    private String action = null;
    /**
     * Case properties start null. They are protected, so a subclass can read and write them
     * directly without going through the setters.
     */
    protected String caseId;
    protected String parentCaseId;
    protected String caseTypeId;
    protected String caseTypeName;
    protected String iNetwork;
    protected String caseName;
    protected String cCustomerId;
    protected String statusId;
    protected String regionId;
    protected String districtId;
    protected String iInstallationId;
    protected String caseInfo;
    protected String aAddressType;
    protected String aAddressSeq;
    protected String installerNr;
    protected String caseDate;
    protected String ordererId;
    protected String statusName;
    protected String caseTypeGroupId;
    protected String destroyUserName;
    protected String destroyUserDate;
    protected String caseReasonId;
    protected String userName;
    protected String caseTypeGroupName;
    protected String copyCaseId;
    protected String caseTimeConsumption;
    protected String performerUnitId;
    protected String newCustomerId;
    protected String contactId;
    protected String meterNo;
    protected String startDate;
    protected String endDate;
    protected String parentCaseTypeId;
    protected String firmContactId;
    protected String externalSignature;
    protected String parentCaseTypeName;
    protected String sendMailSms;
    protected String agreedCaseDate;
    protected String createdByCaseId;

    /**
     * Leaves every property null. The framework needs a public no-argument constructor to create
     * the form before filling it from request parameters.
     */
    public CaseForm() {
    }

    /**
     * Copies each case property from the holder through the matching setter, one to one with no
     * conversion, and leaves action null. A null dataHolder throws NullPointerException at the
     * first getter.
     */
    public CaseForm(CaseBeanData dataHolder) {
        // The order follows the field list. Keeping that same order here, in both getData methods
        // and in reset makes a property missing from one of them easy to spot.
        this.setCaseId(dataHolder.getCaseId());
        this.setParentCaseId(dataHolder.getParentCaseId());
        this.setCaseTypeId(dataHolder.getCaseTypeId());
        this.setCaseTypeName(dataHolder.getCaseTypeName());
        this.setINetwork(dataHolder.getINetwork());
        this.setCaseName(dataHolder.getCaseName());
        this.setCCustomerId(dataHolder.getCCustomerId());
        this.setStatusId(dataHolder.getStatusId());
        this.setRegionId(dataHolder.getRegionId());
        this.setDistrictId(dataHolder.getDistrictId());
        this.setIInstallationId(dataHolder.getIInstallationId());
        this.setCaseInfo(dataHolder.getCaseInfo());
        this.setAAddressType(dataHolder.getAAddressType());
        this.setAAddressSeq(dataHolder.getAAddressSeq());
        this.setInstallerNr(dataHolder.getInstallerNr());
        this.setCaseDate(dataHolder.getCaseDate());
        this.setOrdererId(dataHolder.getOrdererId());
        this.setStatusName(dataHolder.getStatusName());
        this.setCaseTypeGroupId(dataHolder.getCaseTypeGroupId());
        this.setDestroyUserName(dataHolder.getDestroyUserName());
        this.setDestroyUserDate(dataHolder.getDestroyUserDate());
        this.setCaseReasonId(dataHolder.getCaseReasonId());
        this.setUserName(dataHolder.getUserName());
        this.setCaseTypeGroupName(dataHolder.getCaseTypeGroupName());
        this.setCopyCaseId(dataHolder.getCopyCaseId());
        this.setCaseTimeConsumption(dataHolder.getCaseTimeConsumption());
        this.setPerformerUnitId(dataHolder.getPerformerUnitId());
        this.setNewCustomerId(dataHolder.getNewCustomerId());
        this.setContactId(dataHolder.getContactId());
        this.setMeterNo(dataHolder.getMeterNo());
        this.setStartDate(dataHolder.getStartDate());
        this.setEndDate(dataHolder.getEndDate());
        this.setParentCaseTypeId(dataHolder.getParentCaseTypeId());
        this.setFirmContactId(dataHolder.getFirmContactId());
        this.setExternalSignature(dataHolder.getExternalSignature());
        this.setParentCaseTypeName(dataHolder.getParentCaseTypeName());
        this.setSendMailSms(dataHolder.getSendMailSms());
        this.setAgreedCaseDate(dataHolder.getAgreedCaseDate());
        this.setCreatedByCaseId(dataHolder.getCreatedByCaseId());
    }

    public String getAction() {
        return action;
    }
    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Each accessor pair below stores and returns the reference unchanged. Setter parameters carry
     * a leading p, so a bare assignment reaches the field without needing this.
     */
    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String pcaseId) {
        caseId=pcaseId;
    }

    public String getParentCaseId() {
        return parentCaseId;
    }

    public void setParentCaseId(String pparentCaseId) {
        parentCaseId=pparentCaseId;
    }

    public String getCaseTypeId() {
        return caseTypeId;
    }

    public void setCaseTypeId(String pcaseTypeId) {
        caseTypeId=pcaseTypeId;
    }

    public String getCaseTypeName() {
        return caseTypeName;
    }

    public void setCaseTypeName(String pcaseTypeName) {
        caseTypeName=pcaseTypeName;
    }

    /**
     * Under the JavaBeans naming rule, a name whose first two letters are capitals keeps its case.
     * This pair therefore forms the property INetwork, not iNetwork: a request parameter
     * INetwork=5 reaches setINetwork and stores "5" in iNetwork, while a parameter named iNetwork
     * finds no property.
     */
    public String getINetwork() {
        return iNetwork;
    }

    public void setINetwork(String piNetwork) {
        iNetwork=piNetwork;
    }

    public String getCaseName() {
        return caseName;
    }

    public void setCaseName(String pcaseName) {
        caseName=pcaseName;
    }

    /**
     * Forms the property CCustomerId, by the same capital-letter rule as INetwork.
     */
    public String getCCustomerId() {
        return cCustomerId;
    }

    public void setCCustomerId(String pcCustomerId) {
        cCustomerId=pcCustomerId;
    }

    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String pstatusId) {
        statusId=pstatusId;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String pregionId) {
        regionId=pregionId;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String pdistrictId) {
        districtId=pdistrictId;
    }

    /**
     * Forms the property IInstallationId, by the same capital-letter rule.
     */
    public String getIInstallationId() {
        return iInstallationId;
    }

    public void setIInstallationId(String piInstallationId) {
        iInstallationId=piInstallationId;
    }

    public String getCaseInfo() {
        return caseInfo;
    }

    public void setCaseInfo(String pcaseInfo) {
        caseInfo=pcaseInfo;
    }

    /**
     * Forms the property AAddressType, by the same rule; the AAddressSeq pair below likewise forms
     * AAddressSeq.
     */
    public String getAAddressType() {
        return aAddressType;
    }

    public void setAAddressType(String paAddressType) {
        aAddressType=paAddressType;
    }

    public String getAAddressSeq() {
        return aAddressSeq;
    }

    public void setAAddressSeq(String paAddressSeq) {
        aAddressSeq=paAddressSeq;
    }

    public String getInstallerNr() {
        return installerNr;
    }

    public void setInstallerNr(String pinstallerNr) {
        installerNr=pinstallerNr;
    }

    public String getCaseDate() {
        return caseDate;
    }

    public void setCaseDate(String pcaseDate) {
        caseDate=pcaseDate;
    }

    public String getOrdererId() {
        return ordererId;
    }

    public void setOrdererId(String pordererId) {
        ordererId=pordererId;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String pstatusName) {
        statusName=pstatusName;
    }

    public String getCaseTypeGroupId() {
        return caseTypeGroupId;
    }

    public void setCaseTypeGroupId(String pcaseTypeGroupId) {
        caseTypeGroupId = pcaseTypeGroupId;
    }

    public String getDestroyUserName() {
        return destroyUserName;
    }

    public void setDestroyUserName(String pdestroyUserName) {
        destroyUserName = pdestroyUserName;
    }

    public String getDestroyUserDate() {
        return destroyUserDate;
    }

    public void setDestroyUserDate(String pdestroyUserDate) {
        destroyUserDate = pdestroyUserDate;
    }

    public String getCaseReasonId() {
        return caseReasonId;
    }

    public void setCaseReasonId(String pcaseReasonId) {
        caseReasonId = pcaseReasonId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String puserName) {
        userName = puserName;
    }

    public String getCaseTypeGroupName() {
        return caseTypeGroupName;
    }

    public void setCaseTypeGroupName(String pcaseTypeGroupName) {
        caseTypeGroupName = pcaseTypeGroupName;
    }

    public String getCopyCaseId() {
        return copyCaseId;
    }

    public void setCopyCaseId(String pcopyCaseId) {
        copyCaseId = pcopyCaseId;
    }

    public String getCaseTimeConsumption() {
        return caseTimeConsumption;
    }

    public void setCaseTimeConsumption(String pcaseTimeConsumption) {
        caseTimeConsumption = pcaseTimeConsumption;
    }

    public String getPerformerUnitId() {
        return performerUnitId;
    }

    public void setPerformerUnitId(String pperformerUnitId) {
        performerUnitId = pperformerUnitId;
    }

    public String getNewCustomerId() {
        return newCustomerId;
    }

    public void setNewCustomerId(String pnewCustomerId) {
        newCustomerId = pnewCustomerId;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String pcontactId) {
        contactId = pcontactId;
    }

    public String getMeterNo() {
        return meterNo;
    }

    public void setMeterNo(String pmeterNo) {
        meterNo = pmeterNo;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String pstartDate) {
        startDate = pstartDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String pendDate) {
        endDate = pendDate;
    }

    public String getParentCaseTypeId() {
        return parentCaseTypeId;
    }

    public void setParentCaseTypeId(String pparentCaseTypeId) {
        parentCaseTypeId = pparentCaseTypeId;
    }

    public String getFirmContactId() {
        return firmContactId;
    }

    public void setFirmContactId(String pfirmContactId) {
        firmContactId = pfirmContactId;
    }

    public String getExternalSignature() {
        return externalSignature;
    }

    public void setExternalSignature(String pexternalSignature) {
        externalSignature = pexternalSignature;
    }

    public String getParentCaseTypeName() {
        return parentCaseTypeName;
    }

    public void setParentCaseTypeName(String pparentCaseTypeName) {
        parentCaseTypeName = pparentCaseTypeName;
    }

    public String getSendMailSms() {
        return sendMailSms;
    }

    public void setSendMailSms(String psendMailSms) {
        sendMailSms = psendMailSms;
    }

    public String getAgreedCaseDate() {
        return agreedCaseDate;
    }

    public void setAgreedCaseDate(String pagreedCaseDate) {
        agreedCaseDate = pagreedCaseDate;
    }

    public String getCreatedByCaseId() {
        return createdByCaseId;
    }

    public void setCreatedByCaseId(String pcreatedByCaseId) {
        createdByCaseId = pcreatedByCaseId;
    }

    /**
     * Builds the result from new CaseBeanData(dataHolder) and then overwrites each case property
     * with the form's value, nulls included, so the form wins for all thirty-nine. For example, if
     * caseInfo is null here and "x" in dataHolder, the result has null. Only state outside these
     * properties can come from dataHolder, and the setters act on the new object, not on
     * dataHolder itself.
     */
    public CaseBeanData getData(CaseBeanData dataHolder) {
        CaseBeanData retData = new CaseBeanData(dataHolder);
        retData.setCaseId(this.getCaseId());
        retData.setParentCaseId(this.getParentCaseId());
        retData.setCaseTypeId(this.getCaseTypeId());
        retData.setCaseTypeName(this.getCaseTypeName());
        retData.setINetwork(this.getINetwork());
        retData.setCaseName(this.getCaseName());
        retData.setCCustomerId(this.getCCustomerId());
        retData.setStatusId(this.getStatusId());
        retData.setRegionId(this.getRegionId());
        retData.setDistrictId(this.getDistrictId());
        retData.setIInstallationId(this.getIInstallationId());
        retData.setCaseInfo(this.getCaseInfo());
        retData.setAAddressType(this.getAAddressType());
        retData.setAAddressSeq(this.getAAddressSeq());
        retData.setInstallerNr(this.getInstallerNr());
        retData.setCaseDate(this.getCaseDate());
        retData.setOrdererId(this.getOrdererId());
        retData.setStatusName(this.getStatusName());
        retData.setCaseTypeGroupId(this.getCaseTypeGroupId());
        retData.setDestroyUserName(this.getDestroyUserName());
        retData.setDestroyUserDate(this.getDestroyUserDate());
        retData.setCaseReasonId(this.getCaseReasonId());
        retData.setUserName(this.getUserName());
        retData.setCaseTypeGroupName(this.getCaseTypeGroupName());
        retData.setCopyCaseId(this.getCopyCaseId());
        retData.setCaseTimeConsumption(this.getCaseTimeConsumption());
        retData.setPerformerUnitId(this.getPerformerUnitId());
        retData.setNewCustomerId(this.getNewCustomerId());
        retData.setContactId(this.getContactId());
        retData.setMeterNo(this.getMeterNo());
        retData.setStartDate(this.getStartDate());
        retData.setEndDate(this.getEndDate());
        retData.setParentCaseTypeId(this.getParentCaseTypeId());
        retData.setFirmContactId(this.getFirmContactId());
        retData.setExternalSignature(this.getExternalSignature());
        retData.setParentCaseTypeName(this.getParentCaseTypeName());
        retData.setSendMailSms(this.getSendMailSms());
        retData.setAgreedCaseDate(this.getAgreedCaseDate());
        retData.setCreatedByCaseId(this.getCreatedByCaseId());
        return retData;
    }

    /**
     * Performs the same copy onto an empty CaseBeanData, so any holder state beyond the
     * thirty-nine case properties is whatever the no-argument constructor gives. Use the other
     * overload to keep such state from an existing record.
     */
    public CaseBeanData getData() {
        CaseBeanData retData = new CaseBeanData();
        retData.setCaseId(this.getCaseId());
        retData.setParentCaseId(this.getParentCaseId());
        retData.setCaseTypeId(this.getCaseTypeId());
        retData.setCaseTypeName(this.getCaseTypeName());
        retData.setINetwork(this.getINetwork());
        retData.setCaseName(this.getCaseName());
        retData.setCCustomerId(this.getCCustomerId());
        retData.setStatusId(this.getStatusId());
        retData.setRegionId(this.getRegionId());
        retData.setDistrictId(this.getDistrictId());
        retData.setIInstallationId(this.getIInstallationId());
        retData.setCaseInfo(this.getCaseInfo());
        retData.setAAddressType(this.getAAddressType());
        retData.setAAddressSeq(this.getAAddressSeq());
        retData.setInstallerNr(this.getInstallerNr());
        retData.setCaseDate(this.getCaseDate());
        retData.setOrdererId(this.getOrdererId());
        retData.setStatusName(this.getStatusName());
        retData.setCaseTypeGroupId(this.getCaseTypeGroupId());
        retData.setDestroyUserName(this.getDestroyUserName());
        retData.setDestroyUserDate(this.getDestroyUserDate());
        retData.setCaseReasonId(this.getCaseReasonId());
        retData.setUserName(this.getUserName());
        retData.setCaseTypeGroupName(this.getCaseTypeGroupName());
        retData.setCopyCaseId(this.getCopyCaseId());
        retData.setCaseTimeConsumption(this.getCaseTimeConsumption());
        retData.setPerformerUnitId(this.getPerformerUnitId());
        retData.setNewCustomerId(this.getNewCustomerId());
        retData.setContactId(this.getContactId());
        retData.setMeterNo(this.getMeterNo());
        retData.setStartDate(this.getStartDate());
        retData.setEndDate(this.getEndDate());
        retData.setParentCaseTypeId(this.getParentCaseTypeId());
        retData.setFirmContactId(this.getFirmContactId());
        retData.setExternalSignature(this.getExternalSignature());
        retData.setParentCaseTypeName(this.getParentCaseTypeName());
        retData.setSendMailSms(this.getSendMailSms());
        retData.setAgreedCaseDate(this.getAgreedCaseDate());
        retData.setCreatedByCaseId(this.getCreatedByCaseId());
        return retData;
    }

    /**
     Reset all properties to their default values.
     This method is called before the properties are populated.*/
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        // Nulling is needed because the framework sets only the properties whose parameters are
        // present. Without it, a reused form whose next request omits caseInfo would still hold
        // the old caseInfo. action is not in this list, so it keeps its previous value.
        caseId = null;
        parentCaseId = null;
        caseTypeId = null;
        caseTypeName = null;
        iNetwork = null;
        caseName = null;
        cCustomerId = null;
        statusId = null;
        regionId = null;
        districtId = null;
        iInstallationId = null;
        caseInfo = null;
        aAddressType = null;
        aAddressSeq = null;
        installerNr = null;
        caseDate = null;
        ordererId = null;
        statusName = null;
        caseTypeGroupId = null;
        destroyUserName = null;
        destroyUserDate = null;
        caseReasonId = null;
        userName = null;
        caseTypeGroupName = null;
        copyCaseId = null;
        caseTimeConsumption = null;
        performerUnitId = null;
        newCustomerId = null;
        contactId = null;
        meterNo = null;
        startDate = null;
        endDate = null;
        parentCaseTypeId = null;
        firmContactId = null;
        externalSignature = null;
        parentCaseTypeName = null;
        sendMailSms = null;
        agreedCaseDate = null;
        createdByCaseId = null;
    }
}
