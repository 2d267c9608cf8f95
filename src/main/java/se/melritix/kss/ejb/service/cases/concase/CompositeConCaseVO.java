/*
 * A serializable bundle for one connection case that gathers case, inspection, service line,
 * installer, contact, customer, installation, meter reading and pre-installation notice data into
 * one object that can be passed between layers. It holds no logic, only field access. Every field
 * starts as null except the installation customer Vector, which starts empty. Getters hand back
 * the stored references themselves, so changing a returned Vector or HashMap changes this object.
 */
package se.melritix.kss.ejb.service.cases.concase;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Vector;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.coninspection.ConInspectionBeanData;
import se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBeanData;
import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installer.InstallerBeanData;
import se.melritix.kss.ejb.service.cases.CompositeAllInstCustomerVO;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;

/**
 * Several accessor names differ from their field names: getInstCustomers reads instCustomer,
 * getMeterReadingVO reads mvo, and getInstallationData reads instData. Search by accessor name
 * when tracing usage.
 */
public class CompositeConCaseVO extends KSSSerializer implements Serializable {
    private CaseBeanData caseData = null;
    private ConInspectionBeanData inspectionData = null;
    private CompositeServisVO servisData = null;
    private InstallerBeanData installerData = null;
    private ContactBeanData contactFirmData = null;
    /**
     * Two contacts of the same type are kept apart by role: one for the firm and one for the
     * installer.
     */
    private ContactBeanData contactInstallerData = null;

    /**
     * Created empty so that callers can add to getInstCustomers() without a null check. That holds
     * only until setInstCustomers(null) replaces it.
     */
    private Vector instCustomer = new Vector();
    private CompositeCustomerVO orderer = null;
    /**
     * The orderer and this case-level customer bundle are separate fields, and the single
     * instCustomerData record below is a third, independent field.
     */
    private CompositeAllInstCustomerVO installationCustomerCase = null;
    private InstCustomerBeanData instCustomerData = null;
    private MeterReadingVO mvo = null;
    private InstallationBeanData instData = null;
    private PreInstallationNotificationBeanData preInstNotData = null;
    /**
     * Unlike instCustomer, this map starts as null, so getCaseMap() returns null until setCaseMap
     * is called.
     */
    private HashMap caseMap = null;

    public InstCustomerBeanData getInstCustomerData() {
        return instCustomerData;
    }

    public void setInstCustomerData(InstCustomerBeanData instCustomerData) {
        this.instCustomerData = instCustomerData;
    }

    public CaseBeanData getCaseData() {
        return caseData;
    }

    public void setCaseData(CaseBeanData caseData) {
        this.caseData = caseData;
    }

    public ConInspectionBeanData getInspectionData() {
        return inspectionData;
    }

    public void setInspectionData(ConInspectionBeanData inspectionData) {
        this.inspectionData = inspectionData;
    }

    public CompositeServisVO getServisData() {
        return servisData;
    }

    public void setServisData(CompositeServisVO servisData) {
        this.servisData = servisData;
    }

    public InstallerBeanData getInstallerData() {
        return installerData;
    }

    public void setInstallerData(InstallerBeanData installerData) {
        this.installerData = installerData;
    }

    /**
     * Returns the live Vector, not a copy; any element added or removed through it shows up in
     * this object.
     */
    public Vector getInstCustomers() {
        return instCustomer;
    }

    /**
     * Replaces the reference outright and does not merge; passing null undoes the empty default.
     */
    public void setInstCustomers(Vector instCustomer) {
        this.instCustomer = instCustomer;
    }

    public CompositeCustomerVO getOrderer() {
        return orderer;
    }

    public void setOrderer(CompositeCustomerVO orderer) {
        this.orderer = orderer;
    }

    public CompositeAllInstCustomerVO getInstallationCustomerCase() {
        return installationCustomerCase;
    }

    public void setInstallationCustomerCase(CompositeAllInstCustomerVO installationCustomerCase) {
        this.installationCustomerCase = installationCustomerCase;
    }

    public MeterReadingVO getMeterReadingVO() {
        return mvo;
    }

    public void setMeterReadingVO(MeterReadingVO mvo) {
        this.mvo = mvo;
    }

    public InstallationBeanData getInstallationData() {
        return instData;
    }

    public void setInstallationData(InstallationBeanData instData) {
        this.instData = instData;
    }

    /**
     * Returns the live map, so callers who change it change this object's state.
     */
    public HashMap getCaseMap() {
        return caseMap;
    }

    public void setCaseMap(HashMap caseMap) {
        this.caseMap = caseMap;
    }

    public ContactBeanData getContactFirmData() {
        return contactFirmData;
    }

    public void setContactFirmData(ContactBeanData contactFirmData) {
        this.contactFirmData = contactFirmData;
    }

    public ContactBeanData getContactInstallerData() {
        return contactInstallerData;
    }

    public void setContactInstallerData(ContactBeanData contactInstallerData) {
        this.contactInstallerData = contactInstallerData;
    }

    public PreInstallationNotificationBeanData getPreInstNotData() {
        return preInstNotData;
    }

    public void setPreInstNotData(PreInstallationNotificationBeanData preInstNotData) {
        this.preInstNotData = preInstNotData;
    }

}
