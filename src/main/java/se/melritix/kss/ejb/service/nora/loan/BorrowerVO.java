/*
 * Serializable value object that bundles a borrower record with its contact record, contact
 * address and two contact-communication records, one held as mobile and one as phone. The
 * constructor fills every slot with a new empty object. Plain getters and setters expose and
 * replace these objects by reference.
 */
package se.melritix.kss.ejb.service.nora.loan;

import java.io.Serializable;

import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData;
import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationBeanData;
import se.melritix.kss.ejb.entity.nora.borrower.BorrowerBeanData;

public class BorrowerVO implements Serializable {
    /**
     * These null initializers are overwritten in the constructor, so after construction each field
     * is non-null unless a setter later stores null.
     */
    private BorrowerBeanData borrowerBeanData = null;
    private ContactBeanData contactBeanData = null;
    private ContactAddressBeanData contactAddressBeanData = null;
    /**
     * Mobile and phone share one type, so only the field used tells them apart.
     */
    private ContactCommunicationBeanData contactCommunicationBeanDataMobile = null;
    private ContactCommunicationBeanData contactCommunicationBeanDataPhone = null;

    /**
     * Serializing a BorrowerVO also serializes these five objects, so their classes must implement
     * Serializable or writeObject throws NotSerializableException.
     */
    public BorrowerVO() {
        borrowerBeanData = new BorrowerBeanData();
        contactBeanData = new ContactBeanData();
        contactAddressBeanData = new ContactAddressBeanData();
        contactCommunicationBeanDataMobile = new ContactCommunicationBeanData();
        contactCommunicationBeanDataPhone = new ContactCommunicationBeanData();
    }

    public BorrowerBeanData getBorrowerBeanData() {
        return borrowerBeanData;
    }

    public void setBorrowerBeanData(BorrowerBeanData borrowerBeanData) {
        this.borrowerBeanData = borrowerBeanData;
    }

    public ContactBeanData getContactBeanData() {
        return contactBeanData;
    }

    public void setContactBeanData(ContactBeanData contactBeanData) {
        this.contactBeanData = contactBeanData;
    }

    public ContactAddressBeanData getContactAddressBeanData() {
        return contactAddressBeanData;
    }

    public void setContactAddressBeanData(ContactAddressBeanData contactAddressBeanData) {
        this.contactAddressBeanData = contactAddressBeanData;
    }

    public ContactCommunicationBeanData getContactCommunicationBeanDataMobile() {
        return contactCommunicationBeanDataMobile;
    }

    public void setContactCommunicationBeanDataMobile(ContactCommunicationBeanData contactCommunicationBeanDataMobile) {
        this.contactCommunicationBeanDataMobile = contactCommunicationBeanDataMobile;
    }

    public ContactCommunicationBeanData getContactCommunicationBeanDataPhone() {
        return contactCommunicationBeanDataPhone;
    }

    public void setContactCommunicationBeanDataPhone(ContactCommunicationBeanData contactCommunicationBeanDataPhone) {
        this.contactCommunicationBeanDataPhone = contactCommunicationBeanDataPhone;
    }
}
