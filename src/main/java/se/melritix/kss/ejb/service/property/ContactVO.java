/*
 * Bundles everything shown about one contact in a property context into one serializable object
 * that can be passed between layers: the contact record, a relation record, a property-contact
 * link, a second contact record for a company, an address and two communication records. The
 * no-argument constructor fills every field with a fresh empty data object, so getters return a
 * non-null object until a setter stores null. Setters replace the stored reference, and getters
 * hand back the stored object itself, so edits made through a returned object show up in this
 * instance.
 */
package se.melritix.kss.ejb.service.property;

import java.io.Serializable;

import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData;
import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationBeanData;
import se.melritix.kss.ejb.entity.contactrelation.ContactRelationBeanData;
import se.melritix.kss.ejb.entity.propertycontact.PropertyContactBeanData;

public class ContactVO implements Serializable {
	
    private ContactBeanData contactBeanData;
	private ContactRelationBeanData contactRelationBeanData;
	private PropertyContactBeanData propertyContactBeanData;
	/**
	 * Same type as contactBeanData but a separate instance, so the company record and the person
	 * record are set and read independently.
	 */
	private ContactBeanData contactCompanyBeanData;
	private ContactAddressBeanData contactAddressBeanData;
	/**
	 * Phone and mobile share one type and are told apart only by which field holds them; swapping
	 * setter calls swaps their meaning.
	 */
	private ContactCommunicationBeanData contactCommunicationBeanDataPhone;
	private ContactCommunicationBeanData contactCommunicationBeanDataMobile;

	/**
	 * Every field gets its own new object, so no two fields share an instance, not even the two
	 * ContactBeanData fields or the two communication records.
	 */
	public ContactVO(){
		contactBeanData = new ContactBeanData();
		contactRelationBeanData = new ContactRelationBeanData();
		propertyContactBeanData = new PropertyContactBeanData();
		contactCompanyBeanData = new ContactBeanData();
		contactAddressBeanData = new ContactAddressBeanData();
		contactCommunicationBeanDataPhone = new ContactCommunicationBeanData();
		contactCommunicationBeanDataMobile = new ContactCommunicationBeanData();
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
	public ContactCommunicationBeanData getContactCommunicationBeanDataMobile() {
		return contactCommunicationBeanDataMobile;
	}
	public void setContactCommunicationBeanDataMobile(ContactCommunicationBeanData contactCommunicationBeanDataMobile) {
		this.contactCommunicationBeanDataMobile = contactCommunicationBeanDataMobile;
	}
	public ContactBeanData getContactCompanyBeanData() {
		return contactCompanyBeanData;
	}
	public void setContactCompanyBeanData(ContactBeanData contactCompanyBeanData) {
		this.contactCompanyBeanData = contactCompanyBeanData;
	}
	public PropertyContactBeanData getPropertyContactBeanData() {
		return propertyContactBeanData;
	}
	public void setPropertyContactBeanData(PropertyContactBeanData propertyContactBeanData) {
		this.propertyContactBeanData = propertyContactBeanData;
	}
	public ContactRelationBeanData getContactRelationBeanData() {
		return contactRelationBeanData;
	}
	public void setContactRelationBeanData(ContactRelationBeanData contactRelationBeanData) {
		this.contactRelationBeanData = contactRelationBeanData;
	}
	
}
