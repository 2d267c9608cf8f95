/*
 * A lighter serializable holder for a connection case that carries case, inspection, service,
 * installer, customer list and orderer data through plain getters and setters. Unlike
 * CompositeConCaseVO it holds an inspection ConInspectionBean and a CustomerBeanData orderer, and
 * it does not extend KSSSerializer. Every field starts as null except the customer Vector.
 */
package se.melritix.kss.ejb.service.cases.concase;

import java.io.Serializable;
import java.util.Vector;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.coninspection.ConInspectionBean;
import se.melritix.kss.ejb.entity.cases.conservis.ConServisBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installer.InstallerBeanData;

public class ConCaseCompositeVO implements Serializable {
    private CaseBeanData caseData = null;
    /**
     * Typed as ConInspectionBean rather than the BeanData form used elsewhere in this package.
     */
    private ConInspectionBean inspectionData = null;
    private ConServisBeanData servisData = null;
    private InstallerBeanData installerData = null;

    /**
     * Starts empty, and getInstCustomers returns this same Vector, so callers who add through the
     * getter change this object.
     */
    private Vector instCustomer = new Vector();
    private CustomerBeanData orderer = null;

    public CaseBeanData getCaseData() {
        return caseData;
    }

    public void setCaseData(CaseBeanData caseData) {
        this.caseData = caseData;
    }

    public ConInspectionBean getInspectionData() {
        return inspectionData;
    }

    public void setInspectionData(ConInspectionBean inspectionData) {
        this.inspectionData = inspectionData;
    }

    public ConServisBeanData getServisData() {
        return servisData;
    }

    public void setServisData(ConServisBeanData servisData) {
        this.servisData = servisData;
    }

    public InstallerBeanData getInstallerData() {
        return installerData;
    }

    public void setInstallerData(InstallerBeanData installerData) {
        this.installerData = installerData;
    }

    public Vector getInstCustomers() {
        return instCustomer;
    }

    public void setInstCustomers(Vector instCustomer) {
        this.instCustomer = instCustomer;
    }

    public CustomerBeanData getOrderer() {
        return orderer;
    }

    public void setOrderer(CustomerBeanData orderer) {
        this.orderer = orderer;
    }
}
