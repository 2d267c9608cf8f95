/*
 * Serializable carrier that groups the five data objects describing one notification address:
 * contact, installation-contact link, address, communication and preferred communication.
 * NotificationAddressServiceBean fills it when reading and expects it as input when saving. The VO
 * validates nothing, and each getter returns exactly what was last set, including null. The
 * service treats a null preferred-communication object as a request to delete that row on update
 * and as an error on create, and it replaces a null communication object with an empty one.
 */
package se.melritix.kss.ejb.service.notificationaddress;

import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData;
import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationBeanData;
import se.melritix.kss.ejb.entity.contactprefcomm.ContactPrefCommBeanData;
import se.melritix.kss.ejb.entity.instcontact.InstContactBeanData;

/**
 *
 * <p>Värde objekt innehållande data gällande notiferingsadress
 */
public class NotificationAddressVO implements java.io.Serializable
{

	protected ContactBeanData contactData;
	protected InstContactBeanData instContactData;
	protected ContactAddressBeanData contactAddressData;
	protected ContactCommunicationBeanData communicationData;
	protected ContactPrefCommBeanData contactPrefCommBeanData;

	public NotificationAddressVO()
	{
		super();
	}

	public ContactBeanData getContactData()
	{
		return contactData;
	}

	public void setContactData(ContactBeanData data)
	{
		contactData = data;
	}

	public InstContactBeanData getInstContactData()
	{
		return instContactData;
	}

	public void setInstContactData(InstContactBeanData data)
	{
		instContactData = data;
	}

	public ContactAddressBeanData getContactAddressData()
	{
		return contactAddressData;
	}

	public void setContactAddressData(ContactAddressBeanData data)
	{
		contactAddressData = data;
	}

	public ContactCommunicationBeanData getCommunicationData()
	{
		return communicationData;
	}

	public void setCommunicationData(ContactCommunicationBeanData data)
	{
		communicationData = data;
	}

	public ContactPrefCommBeanData getContactPrefCommBeanData()
	{
		return contactPrefCommBeanData;
	}

	public void setContactPrefCommBeanData(ContactPrefCommBeanData
		contactPrefCommBeanData)
	{
		this.contactPrefCommBeanData = contactPrefCommBeanData;
	}
}
