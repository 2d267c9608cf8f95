/*
 * Holds one customer contact case as plain string fields plus an optional TimeStampVO, filled
 * through setters and read back through matching getters with no logic, validation or conversion
 * between them. Every string starts as the empty string, so an unset field reads back as "" while
 * timeStampVO reads back as null until set. The class extends KSSSerializer and implements
 * Serializable, so these fields make up its serialized form.
 */
package se.melritix.kss.external.valtech.valtechservice;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;

/**
 * Class that represents one customer contact case in valtech extranet.
 */
public class ExtranetCustomerContactCaseVO extends KSSSerializer implements Serializable {
    /**
     * The fields are protected rather than private, so subclasses and other classes in this
     * package can read and write them directly without going through the setters.
     */
    protected String customerId = "";
    protected String customerFirstName = "";
    protected String customerLastName = "";
    protected String installationId = "";
    protected String network = "";
    protected String caseId = "";
    protected String caseTypeName = "";
    protected String caseTypeId = "";
    protected String statusId = "";
    protected String statusName = "";
    /**
     * The registration date is kept as free text; nothing here parses or checks its format, so
     * callers must agree on one.
     */
    protected String regDate = "";
    protected String districtId = "";
    protected String handlingOfficerName = "";
    protected String handlingOfficerPhone = "";
    protected String handlingOfficerMail = "";
    protected String decision = "";
    protected String information = "";
    protected String performerName = "";
    protected String performerPhone = "";
    protected String performerMail = "";
    /**
     * This is the only non-string field and the only one that starts as null; under Java
     * serialization a non-null value also requires TimeStampVO to be serializable, or writing this
     * object fails with NotSerializableException.
     */
    protected TimeStampVO timeStampVO = null;

    /**
     * Creates an empty case that is then filled field by field through the setters.
     */
    public ExtranetCustomerContactCaseVO() {

    }

    public String getCustomerId() {
        return customerId;
    }

    /**
     * Setters store the argument as given, null included, so a getter returns null after being set
     * to null even though the field started as "".
     */
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerFirstName() {
        return customerFirstName;
    }

    public void setCustomerFirstName(String customerFirstName) {
        this.customerFirstName = customerFirstName;
    }

    public String getCustomerLastName() {
        return customerLastName;
    }

    public void setCustomerLastName(String customerLastName) {
        this.customerLastName = customerLastName;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getCaseTypeName() {
        return caseTypeName;
    }

    public void setCaseTypeName(String caseTypeName) {
        this.caseTypeName = caseTypeName;
    }

    public String getCaseTypeId() {
        return caseTypeId;
    }

    public void setCaseTypeId(String caseTypeId) {
        this.caseTypeId = caseTypeId;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    /**
     * statusId and statusName are set independently and nothing keeps them consistent, so a caller
     * that changes one must update the other; the same holds for caseTypeId and caseTypeName.
     */
    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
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

    /**
     * Returns the stored reference, not a copy, so any change to that object is also seen through
     * this VO.
     */
    public TimeStampVO getTimeStampVO() {
        return timeStampVO;
    }

    public void setTimeStampVO(TimeStampVO timeStampVO) {
        this.timeStampVO = timeStampVO;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getHandlingOfficerName() {
        return handlingOfficerName;
    }

    public void setHandlingOfficerName(String handlingOfficerName) {
        this.handlingOfficerName = handlingOfficerName;
    }

    public String getHandlingOfficerPhone() {
        return handlingOfficerPhone;
    }

    public void setHandlingOfficerPhone(String handlingOfficerPhone) {
        this.handlingOfficerPhone = handlingOfficerPhone;
    }

    public String getHandlingOfficerMail() {
        return handlingOfficerMail;
    }

    public void setHandlingOfficerMail(String handlingOfficerMail) {
        this.handlingOfficerMail = handlingOfficerMail;
    }

    public String getDecision() {
        return decision;
    }

    public void setDecision(String decision) {
        this.decision = decision;
    }

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public String getPerformerName() {
        return performerName;
    }

    public void setPerformerName(String performerName) {
        this.performerName = performerName;
    }

    public String getPerformerPhone() {
        return performerPhone;
    }

    public void setPerformerPhone(String performerPhone) {
        this.performerPhone = performerPhone;
    }

    public String getPerformerMail() {
        return performerMail;
    }

    public void setPerformerMail(String performerMail) {
        this.performerMail = performerMail;
    }


}
