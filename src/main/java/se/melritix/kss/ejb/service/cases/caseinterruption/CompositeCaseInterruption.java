/*
 * Bundles a case interruption record with its case, installation, customer and address data, plus
 * import results, limit values, a date range and paging state, into one serializable object. Every
 * member is a plain field with a getter and setter, and nothing links the fields to each other.
 * Callers choose which fields to fill for a given use and must treat unfilled ones as null or
 * empty.
 */
package se.melritix.kss.ejb.service.cases.caseinterruption;

import com.lannezo.wms.util.Paginator;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseinterruption.CaseInterruptionBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;

/**
 * Implements Serializable, but an instance only serializes if the objects stored in its fields are
 * serializable too.
 */
public class CompositeCaseInterruption implements Serializable {

    /**
     * Object-typed fields start as null, so their getters return null until a caller sets a value.
     * Code reading this object must check for null.
     */
    protected CaseBeanData caseBeanData = null;
    protected CaseInterruptionBeanData caseInterruptionBeanData = null;
    protected InstallationBeanData installationBeanData = null;
    protected CustomerBeanData customerBeanData = null;
    protected AddressBeanData mainAddressBeanData = null;
    protected InstCustomerBeanData instCustomerBeanData = null;
    /**
     * Raw Vector with no element type: the compiler does not check what is put in it, so readers
     * must cast elements to whatever type the filler used.
     */
    protected Vector caseInterruptionList = null;
    /**
     * String fields start as empty strings rather than null, unlike the object fields above.
     */
    protected String fileType = "";
    protected String successFileLink = "";
    protected String errorFileLink = "";
    protected String warningFileLink = "";
    /**
     * A raw List like the Vector above, so element types are not checked at compile time.
     */
    protected List caseInterruptionImportVOList = null;

    protected TimeStampBeanData timeData = null;
    protected CaseInterruptionLimitsVO caseInterruptionLimitsVO = null;

    /**
     * The start and end dates are independent; nothing here requires the start to come before the
     * end or both to be set together.
     */
    protected Date startDate = null;
    protected Date endDate = null;

    protected Paginator paginator = null;

    public CaseBeanData getCaseBeanData() {
        return caseBeanData;
    }

    public void setCaseBeanData(CaseBeanData caseBeanData) {
        this.caseBeanData = caseBeanData;
    }

    public CaseInterruptionBeanData getCaseInterruptionBeanData() {
        return caseInterruptionBeanData;
    }

    public void setCaseInterruptionBeanData(CaseInterruptionBeanData caseInterruptionBeanData) {
        this.caseInterruptionBeanData = caseInterruptionBeanData;
    }

    public InstallationBeanData getInstallationBeanData() {
        return installationBeanData;
    }

    public void setInstallationBeanData(InstallationBeanData installationBeanData) {
        this.installationBeanData = installationBeanData;
    }

    /**
     * Returns the stored Vector itself, not a copy, so changes made through the result alter what
     * this object holds.
     */
    public Vector getCaseInterruptionList() {
        return caseInterruptionList;
    }

    /**
     * Stores the given reference as is; null is accepted and makes the getter return null again.
     */
    public void setCaseInterruptionList(Vector caseInterruptionList) {
        this.caseInterruptionList = caseInterruptionList;
    }

    public CustomerBeanData getCustomerBeanData() {
        return customerBeanData;
    }

    public void setCustomerBeanData(CustomerBeanData customerBeanData) {
        this.customerBeanData = customerBeanData;
    }

    public AddressBeanData getMainAddressBeanData() {
        return mainAddressBeanData;
    }

    public void setMainAddressBeanData(AddressBeanData mainAddressBeanData) {
        this.mainAddressBeanData = mainAddressBeanData;
    }

    public InstCustomerBeanData getInstCustomerBeanData() {
        return instCustomerBeanData;
    }

    public void setInstCustomerBeanData(InstCustomerBeanData instCustomerBeanData) {
        this.instCustomerBeanData = instCustomerBeanData;
    }

    public String getSuccessFileLink() {
        return successFileLink;
    }

    public void setSuccessFileLink(String successFileLink) {
        this.successFileLink = successFileLink;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getErrorFileLink() {
        return errorFileLink;
    }

    public void setErrorFileLink(String errorFileLink) {
        this.errorFileLink = errorFileLink;
    }

    public List getCaseInterruptionImportVOList() {
        return caseInterruptionImportVOList;
    }

    public void setCaseInterruptionImportVOList(List caseInterruptionImportVOList) {
        this.caseInterruptionImportVOList = caseInterruptionImportVOList;
    }

    public TimeStampBeanData getTimeData() {
        return timeData;
    }

    public void setTimeData(TimeStampBeanData timeData) {
        this.timeData = timeData;
    }

    public CaseInterruptionLimitsVO getCaseInterruptionLimitsVO() {
        return caseInterruptionLimitsVO;
    }

    public void setCaseInterruptionLimitsVO(CaseInterruptionLimitsVO caseInterruptionLimitsVO) {
        this.caseInterruptionLimitsVO = caseInterruptionLimitsVO;
    }

    public String getWarningFileLink() {
        return warningFileLink;
    }

    public void setWarningFileLink(String warningFileLink) {
        this.warningFileLink = warningFileLink;
    }

    /**
     * Returns the stored Date object itself. Date is mutable, so calling setTime on the result
     * changes this object's start date.
     */
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Paginator getPaginator() {
        return paginator;
    }

    /**
     * Stores the paginator reference as given; no paging state is computed or checked here.
     */
    public void setPaginator(Paginator paginator) {
        this.paginator = paginator;
    }
}
