/*
 * Serializable value object that carries one company between clients and the company service. It
 * bundles a contact record, a main address, collections of visit and invoice addresses, five
 * communication records (work direct, work, mobile, fax, email) and an optional collection of
 * contact connections. CompanyService and CompanyServiceLocal accept it when saving and searching
 * and return it from saveCompany, getCompany and deleteContactConnection. Getters and setters hand
 * over the stored references directly, so a caller who changes a returned bean or collection
 * changes this object too.
 */
package se.melritix.kss.ejb.service.company;

import java.io.Serializable;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData;
import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationBeanData;

public class CompositeCompanyVO implements Serializable {
    private ContactBeanData contactBeanData;
    private ContactAddressBeanData contactAddressBeanDataMain;
    /**
     * Raw Collection with no declared element type; the no-arg constructor starts both address
     * collections as empty Vectors, while the full constructor keeps whatever collection the
     * caller passes, including null.
     */
    private Collection visitAddresses;
    private Collection invoiceAddresses;
    /**
     * One communication record per channel; the getter and setter for each channel only touch its
     * own field.
     */
    private ContactCommunicationBeanData
            communicationWorkDirect,
            communicationWork,
            communicationMobile,
            communicationFax,
            communicationEmail;

    /**
     * Neither constructor sets this field, so getContactConnectionList returns null until
     * setContactConnectionList has been called.
     */
    private Collection contactConnectionList=null;

    public CompositeCompanyVO(ContactBeanData contactBean,
                              ContactAddressBeanData contactAddressMain,
                              Collection visitAddressList,
                              Collection invoiceAddressList,
                              ContactCommunicationBeanData workDirectComm,
                              ContactCommunicationBeanData workComm,
                              ContactCommunicationBeanData mobileComm,
                              ContactCommunicationBeanData faxComm,
                              ContactCommunicationBeanData emailComm) {
        // Every field first gets a fresh empty default, but the assignments below then replace
        // each one with the caller's argument, so a null argument leaves that field null after
        // construction.
        this.contactBeanData = new ContactBeanData();
        this.contactAddressBeanDataMain = new ContactAddressBeanData();
        this.visitAddresses = new Vector();
        this.invoiceAddresses = new Vector();
        this.communicationWorkDirect = new ContactCommunicationBeanData();
        this.communicationWork = new ContactCommunicationBeanData();
        this.communicationMobile = new ContactCommunicationBeanData();
        this.communicationFax = new ContactCommunicationBeanData();
        this.communicationEmail = new ContactCommunicationBeanData();

        // Arguments are stored by reference, not copied: later changes to the passed beans or
        // collections show through this object.
        this.contactBeanData = contactBean;
        this.contactAddressBeanDataMain = contactAddressMain;
        this.visitAddresses = visitAddressList;
        this.invoiceAddresses = invoiceAddressList;
        this.communicationWorkDirect = workDirectComm;
        this.communicationWork = workComm;
        this.communicationMobile = mobileComm;
        this.communicationFax = faxComm;
        this.communicationEmail = emailComm;
    }

    /**
     * Leaves every field except contactConnectionList non-null (empty beans and empty Vectors), so
     * callers can fill nested beans or add addresses without null checks.
     */
    public CompositeCompanyVO() {
        contactBeanData = new ContactBeanData();
        contactAddressBeanDataMain = new ContactAddressBeanData();
        visitAddresses = new Vector();
        invoiceAddresses = new Vector();
        communicationWorkDirect = new ContactCommunicationBeanData();
        communicationWork = new ContactCommunicationBeanData();
        communicationMobile = new ContactCommunicationBeanData();
        communicationFax = new ContactCommunicationBeanData();
        communicationEmail = new ContactCommunicationBeanData();
    }

    public ContactBeanData getContactBeanData() {
        return contactBeanData;
    }

    public void setContactBeanData(ContactBeanData contactBeanData) {
        this.contactBeanData = contactBeanData;
    }

    public ContactAddressBeanData getContactAddressBeanDataMain() {
        return contactAddressBeanDataMain;
    }

    public void setContactAddressBeanDataMain(ContactAddressBeanData contactAddressBeanDataMain) {
        this.contactAddressBeanDataMain = contactAddressBeanDataMain;
    }

    /**
     * Returns the live collection, so adding or removing elements here changes this object's visit
     * addresses.
     */
    public Collection getVisitAddresses() {
        return visitAddresses;
    }

    public void setVisitAddresses(Collection visitAddresses) {
        this.visitAddresses = visitAddresses;
    }

    public Collection getInvoiceAddresses() {
        return invoiceAddresses;
    }

    public void setInvoiceAddresses(Collection invoiceAddresses) {
        this.invoiceAddresses = invoiceAddresses;
    }

    public ContactCommunicationBeanData getCommunicationWorkDirect() {
        return communicationWorkDirect;
    }

    public void setCommunicationWorkDirect(ContactCommunicationBeanData communicationWorkDirect) {
        this.communicationWorkDirect = communicationWorkDirect;
    }

    public ContactCommunicationBeanData getCommunicationWork() {
        return communicationWork;
    }

    public void setCommunicationWork(ContactCommunicationBeanData communicationWork) {
        this.communicationWork = communicationWork;
    }

    public ContactCommunicationBeanData getCommunicationMobile() {
        return communicationMobile;
    }

    public void setCommunicationMobile(ContactCommunicationBeanData communicationMobile) {
        this.communicationMobile = communicationMobile;
    }

    public ContactCommunicationBeanData getCommunicationFax() {
        return communicationFax;
    }

    public void setCommunicationFax(ContactCommunicationBeanData communicationFax) {
        this.communicationFax = communicationFax;
    }

    public ContactCommunicationBeanData getCommunicationEmail() {
        return communicationEmail;
    }

    public void setCommunicationEmail(ContactCommunicationBeanData communicationEmail) {
        this.communicationEmail = communicationEmail;
    }

    /**
     * Stores the reference as given; passing null puts the field back to its initial state.
     */
    public void setContactConnectionList(Collection contactConnectionList) {
        this.contactConnectionList=contactConnectionList;
    }

    public Collection getContactConnectionList() {
        return contactConnectionList;
    }
}
