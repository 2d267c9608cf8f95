/*
 * Serializable value object that gathers the records for one contact in a relation: the contact
 * itself, its relation record, its property-contact link, a company contact, an address and a
 * phone communication record. Every field starts as a newly built empty bean, so a getter returns
 * a usable object until a setter replaces it. Setters store the given reference as it is, without
 * copying, so changes made through a getter show up in this holder.
 */
package se.melritix.kss.ejb.service.nora.propertykey;

import java.io.Serializable;

import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData;
import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationBeanData;
import se.melritix.kss.ejb.entity.contactrelation.ContactRelationBeanData;
import se.melritix.kss.ejb.entity.propertycontact.PropertyContactBeanData;

public class ContactVO implements Serializable

{
	// The contact of the contact relation
	private ContactBeanData contactBeanData = new ContactBeanData();
	private ContactRelationBeanData contactRelationBeanData = new ContactRelationBeanData();
	private PropertyContactBeanData propertyContactBeanData = new PropertyContactBeanData();
	/**
	 * Uses the same bean type as the relation's contact, but holds a second, separate contact
	 * record for the company.
	 */
	private ContactBeanData contactCompanyBeanData = new ContactBeanData();
	private ContactAddressBeanData contactAddressBeanData = new ContactAddressBeanData();
	/**
	 * Only one communication record is kept, the phone one; that meaning comes from the field
	 * name, not from the type.
	 */
	private ContactCommunicationBeanData contactCommunicationBeanDataPhone = new ContactCommunicationBeanData();

	public ContactBeanData getContactBeanData()
	{
		return contactBeanData;
	}

	public void setContactBeanData(ContactBeanData contactBeanData)
	{
		// Null is accepted here, and afterward the getter returns null instead of the default
		// empty bean.
		this.contactBeanData = contactBeanData;
	}

	public ContactAddressBeanData getContactAddressBeanData()
	{
		return contactAddressBeanData;
	}

	public void setContactAddressBeanData(ContactAddressBeanData contactAddressBeanData)
	{
		this.contactAddressBeanData = contactAddressBeanData;
	}

	public ContactCommunicationBeanData getContactCommunicationBeanDataPhone()
	{
		return contactCommunicationBeanDataPhone;
	}

	public void setContactCommunicationBeanDataPhone(ContactCommunicationBeanData contactCommunicationBeanDataPhone)
	{
		this.contactCommunicationBeanDataPhone = contactCommunicationBeanDataPhone;
	}

	public ContactBeanData getContactCompanyBeanData()
	{
		return contactCompanyBeanData;
	}

	public void setContactCompanyBeanData(ContactBeanData contactCompanyBeanData)
	{
		this.contactCompanyBeanData = contactCompanyBeanData;
	}

	public ContactRelationBeanData getContactRelationBeanData()
	{
		return contactRelationBeanData;
	}

	public void setContactRelationBeanData(ContactRelationBeanData contactRelationBeanData)
	{
		this.contactRelationBeanData = contactRelationBeanData;
	}

	public PropertyContactBeanData getPropertyContactBeanData()
	{
		return propertyContactBeanData;
	}

	public void setPropertyContactBeanData(PropertyContactBeanData propertyContactBeanData)
	{
		this.propertyContactBeanData= propertyContactBeanData;
	}
}
