/*
 * Serializable value object holding a company's contact record, contact address, one phone
 * communication record and a contact relation record. Each field is created empty at its
 * declaration, so the no-argument constructor needs no body, and setters replace the held
 * reference without copying.
 */
package se.melritix.kss.ejb.service.nora.loan;

import java.io.Serializable;

import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData;
import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationBeanData;
import se.melritix.kss.ejb.entity.contactrelation.ContactRelationBeanData;

public class CompanyVO implements Serializable {
  /**
   * Unlike BorrowerVO, this class has only a phone communication field and no mobile one. Setters
   * accept null, after which the matching getter returns null.
   */
  private ContactBeanData contactBeanData = new ContactBeanData();
  private ContactAddressBeanData contactAddressBeanData = new ContactAddressBeanData();
  private ContactCommunicationBeanData contactCommunicationBeanDataPhone = new ContactCommunicationBeanData();
  private ContactRelationBeanData contactRelationBeanData = new ContactRelationBeanData();

  public CompanyVO() {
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

  public ContactCommunicationBeanData getContactCommunicationBeanDataPhone() {
    return contactCommunicationBeanDataPhone;
  }

  public void setContactCommunicationBeanDataPhone(ContactCommunicationBeanData contactCommunicationBeanDataPhone) {
    this.contactCommunicationBeanDataPhone = contactCommunicationBeanDataPhone;
  }

  public ContactRelationBeanData getContactRelationBeanData() {
    return contactRelationBeanData;
  }

  public void setContactRelationBeanData(ContactRelationBeanData contactRelationBeanData) {
    this.contactRelationBeanData = contactRelationBeanData;
  }
}
