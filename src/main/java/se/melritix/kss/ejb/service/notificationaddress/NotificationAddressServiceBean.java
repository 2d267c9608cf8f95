/*
 * Session bean logic that reads, saves and deletes one installation's notification contact, which
 * is spread over several local entity beans: the installation-contact link, the contact, its
 * address, its communication row and its preferred-communication row. Each of the three business
 * methods gets the home factory and an InstallationDB connection, looks up local homes by their
 * java:comp/env names, and closes the connection in finally. getNotificationAddress collects the
 * rows into a NotificationAddressVO. createOrUpdateNotificationAddress takes such a VO and either
 * updates the rows under an existing link or creates a full new set. deleteNotificationAddress
 * removes a contact by id.
 */
package se.melritix.kss.ejb.service.notificationaddress;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.XDINLogger;

import java.sql.Connection;
import java.util.Collection;
import java.util.Date;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contact.ContactPK;
import se.melritix.kss.ejb.entity.contact.itf.ContactLocal;
import se.melritix.kss.ejb.entity.contact.itf.ContactLocalHome;
import se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData;
import se.melritix.kss.ejb.entity.contactaddress.ContactAddressPK;
import se.melritix.kss.ejb.entity.contactaddress.itf.ContactAddressLocal;
import se.melritix.kss.ejb.entity.contactaddress.itf.ContactAddressLocalHome;
import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationBeanData;
import se.melritix.kss.ejb.entity.contactcommunication.itf.ContactCommunicationLocal;
import se.melritix.kss.ejb.entity.contactcommunication.itf.ContactCommunicationLocalHome;
import se.melritix.kss.ejb.entity.contactprefcomm.ContactPrefCommBeanData;
import se.melritix.kss.ejb.entity.contactprefcomm.ContactPrefCommPK;
import se.melritix.kss.ejb.entity.contactprefcomm.itf.ContactPrefCommHomeLocal;
import se.melritix.kss.ejb.entity.contactprefcomm.itf.ContactPrefCommLocal;
import se.melritix.kss.ejb.entity.contactrole.ContactRoleBeanData;
import se.melritix.kss.ejb.entity.contactrole.itf.ContactRoleLocal;
import se.melritix.kss.ejb.entity.contactrole.itf.ContactRoleLocalHome;
import se.melritix.kss.ejb.entity.instcontact.InstContactBeanData;
import se.melritix.kss.ejb.entity.instcontact.itf.InstContactHomeLocal;
import se.melritix.kss.ejb.entity.instcontact.itf.InstContactLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 *
 *	<p>Hanterar kontakt
 */
public class NotificationAddressServiceBean implements SessionBean
{

	/**
	 * Role id used as the search criterion for the installation-contact link and as part of the
	 * contact-role and preferred-communication keys, so changing it changes which existing rows
	 * are found.
	 */
	public static final String	ROLE_ID = "15";
	/**
	 * Contact type written onto every contact this bean updates or creates.
	 */
	public static final String	CONTACT_TYPE = "1";
	/**
	 * Together with ADDRESS_SEQ, a fixed key part, so each contact has exactly one address row
	 * that this bean reads or writes.
	 */
	public static final String	ADDRESS_TYPE = "HA";
	/**
	 * Serves both as the address sequence and as the priority id in the preferred-communication
	 * key.
	 */
	public static final String	ADDRESS_SEQ = "1";
	/**
	 * Communication type that selects which communication row is read, updated or created.
	 */
	public static final String	COMMUNICATION_TYPE = "E-POST";

	/**
	 * Container-supplied context; createOrUpdateNotificationAddress uses it to mark the
	 * transaction for rollback when it fails.
	 */
	private SessionContext objCtxt;

	public NotificationAddressServiceBean()
	{
		super();
	}

	/**
	 * Finds the first installation-contact link matching installationId, network and ROLE_ID. If
	 * one exists, it loads the contact, address, communication and preferred-communication rows
	 * using keys built from the link's contact id. A missing address leaves the address data null,
	 * a missing communication row yields an empty data object, and a missing
	 * preferred-communication row leaves that VO field unset. With no link, empty objects are
	 * returned for contact, link, address and communication. A connection-factory failure becomes
	 * ClientException; every other failure becomes EJBException.
	 */
	public NotificationAddressVO getNotificationAddress(String installationId,
														 String network) throws ClientException
	{
		EJBHomeFactory hFact = null;
		ContactLocalHome cHome = null;
		ContactLocal cBean = null;
		InstContactHomeLocal icHome = null;
		InstContactLocal icBean = null;
		ContactAddressLocalHome caHome = null;
		ContactAddressLocal caBean = null;
		ContactCommunicationLocalHome ccHome = null;
		ContactCommunicationLocal ccBean = null;
		ContactPrefCommHomeLocal cpcHome = null;
		ContactPrefCommLocal cpcBean = null;
		ConnectionFactory connFty = null;
		Connection conn = null;
		NotificationAddressVO cVo = new NotificationAddressVO();
		InstContactBeanData icData = null;
		ContactBeanData cData = null;
		ContactAddressBeanData caData = null;
		ContactCommunicationBeanData ccData = null;
		ContactPrefCommBeanData cpcData = null;

		try
		{
			hFact = EJBHomeFactory.getFactory();
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");

			// hämta instcontactdata
			InstContactBeanData icCriteria = new InstContactBeanData();
			icCriteria.setIconInstallationId(installationId);
			icCriteria.setIconNetwork(network);
			icCriteria.setIconRoleId(ROLE_ID);

			icHome = (InstContactHomeLocal)hFact.lookUpLocalHome(InstContactHomeLocal.class, "java:comp/env/ejb/InstContactBeanLocal");

			Collection icColl = icHome.findByData(icCriteria);
			if (icColl != null && icColl.size() != 0)
			{
				// When several links match, only the first one the collection returns is used.
				icBean = (InstContactLocal)icColl.iterator().next();
				icData = icBean.getData();

				// hämta contactdata
				ContactPK cPK = new ContactPK(icData.getIconContactId());

				cHome = (ContactLocalHome)hFact.lookUpLocalHome(ContactLocalHome.class, "java:comp/env/ejb/ContactBeanLocal");

				// A missing contact for an existing link is not caught here; its finder exception
				// reaches the outer catch and becomes EJBException.
				cBean = cHome.findByPrimaryKey(cPK);
				cData = cBean.getData();

				// hämta contactaddressdata
				ContactAddressPK caPK =
					new ContactAddressPK(icData.getIconContactId(),
										 ADDRESS_TYPE, ADDRESS_SEQ);

				caHome = (ContactAddressLocalHome)hFact.lookUpLocalHome(ContactAddressLocalHome.class, "java:comp/env/ejb/ContactAddressBeanLocal");

				try
				{
					caBean = caHome.findByPrimaryKey(caPK);
					caData = caBean.getData();
				}
				catch (javax.ejb.ObjectNotFoundException e)
				{
					// ingen adress, caData förblir null
				}

				// hämta contactcommunicationdata
				ccHome = (ContactCommunicationLocalHome)hFact.lookUpLocalHome(ContactCommunicationLocalHome.class, "java:comp/env/ejb/ContactCommunicationBeanLocal");

				try
				{
					ccBean = ccHome.findByDataAndGetFirst(icData.getIconContactId(),
													  COMMUNICATION_TYPE);
					ccData = ccBean.getData();
				}
				catch (javax.ejb.ObjectNotFoundException e)
				{
					// Unlike the address, a missing communication row gives an empty object rather
					// than null.
					ccData = new ContactCommunicationBeanData();
				}

				// hämta contactprefcommdata
				ContactPrefCommPK cpcPK = new ContactPrefCommPK(icData.
					getIconContactId(), ROLE_ID, ADDRESS_SEQ);
				cpcHome = (ContactPrefCommHomeLocal)hFact.lookUpLocalHome(ContactPrefCommHomeLocal.class, "java:comp/env/ejb/ContactPrefCommBeanLocal");

				try
				{
					cpcBean = cpcHome.findByPrimaryKey(cpcPK);
					cpcData = cpcBean.getData();
					cVo.setContactPrefCommBeanData(cpcData);
				}
				catch (javax.ejb.ObjectNotFoundException e)
				{
					// Returns null
				}
			}
			else // contactdata saknas
			{
				// No link exists, so the VO gets empty data objects; the preferred-communication
				// field stays null.
				cData = new ContactBeanData();
				icData = new InstContactBeanData();
				caData = new ContactAddressBeanData();
				ccData = new ContactCommunicationBeanData();
			}

			cVo.setContactData(cData);
			cVo.setInstContactData(icData);
			cVo.setContactAddressData(caData);
			cVo.setCommunicationData(ccData);

			return cVo;
		}
		catch (HomeFactoryException hfe)
		{
			// A home lookup failure is treated as a system error and is wrapped as EJBException.
			throw new EJBException(hfe);
		}
		catch (ConnectionFactoryException cfe)
		{
			throw new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasfel",
										  this.getClass().getName() + ".getContact()",
										  "Anläggningsdatabasen", cfe);
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
		finally
		{
			try
			{
				// Errors while closing are swallowed so they cannot replace the result or the
				// exception already being thrown.
				if (conn != null) conn.close();
			}
			catch (Exception ignore)
			{
			}
		}
	}

	/**
	 * Saves the notification contact held in naVo, which must be non-null along with its link,
	 * contact and address data. It first searches for a link by the VO's installation id, network
	 * and ROLE_ID. If found, it updates the contact and upserts address, communication and
	 * preferred communication under the link's contact id. Otherwise it creates contact, role,
	 * link and the dependent rows. Except for factory failures, errors mark the transaction
	 * rollback-only. EJBException is then translated by ExceptionParser into an
	 * ApplicationException, and any other exception is wrapped as EJBException.
	 */
	public NotificationAddressVO createOrUpdateNotificationAddress(NotificationAddressVO naVo)
		throws ApplicationException
	{
		XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "createOrUpdateNotificationAddress");
		EJBHomeFactory hFact = null;
		ContactLocalHome cHome = null;
		ContactLocal cBean = null;
		InstContactHomeLocal icHome = null;
		InstContactLocal icBean = null;
		ContactRoleLocalHome crHome = null;
		ContactRoleLocal crBean = null;
		ContactAddressLocalHome caHome = null;
		ContactAddressLocal caBean = null;
		ContactCommunicationLocalHome ccHome = null;
		ContactCommunicationLocal ccBean = null;
		ContactPrefCommHomeLocal cpcHome = null;
		ContactPrefCommLocal cpcBean = null;
		ConnectionFactory connFty = null;
		Connection conn = null;
		InstContactBeanData icData = naVo.getInstContactData();
		ContactBeanData cData = naVo.getContactData();
		ContactAddressBeanData caData = naVo.getContactAddressData();
		ContactCommunicationBeanData ccData = naVo.getCommunicationData();
		ContactPrefCommBeanData cpcData = naVo.getContactPrefCommBeanData();
		// A missing communication object is replaced so the setters called on it later cannot
		// fail.
		if (ccData == null)
		{
			ccData = new ContactCommunicationBeanData();
		}
		NotificationAddressVO naOutVO = new NotificationAddressVO();

		try
		{
			hFact = EJBHomeFactory.getFactory();
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");

			// hämta referenser till home-klasserna
			cHome = (ContactLocalHome)hFact.lookUpLocalHome(ContactLocalHome.class, "java:comp/env/ejb/ContactBeanLocal");
			icHome = (InstContactHomeLocal)hFact.lookUpLocalHome(InstContactHomeLocal.class, "java:comp/env/ejb/InstContactBeanLocal");
			caHome = (ContactAddressLocalHome)hFact.lookUpLocalHome(ContactAddressLocalHome.class, "java:comp/env/ejb/ContactAddressBeanLocal");
			ccHome = (ContactCommunicationLocalHome)hFact.lookUpLocalHome(ContactCommunicationLocalHome.class, "java:comp/env/ejb/ContactCommunicationBeanLocal");
			cpcHome = (ContactPrefCommHomeLocal)hFact.lookUpLocalHome(ContactPrefCommHomeLocal.class,
				"java:comp/env/ejb/ContactPrefCommBeanLocal");

			// leta först upp kontaktpersonen baserat på kontaktobjektets
			// kombinationsnyckel
			try
			{
				InstContactBeanData searchCrit = new InstContactBeanData();
				searchCrit.setIconInstallationId(icData.getIconInstallationId());
				searchCrit.setIconNetwork(icData.getIconNetwork());
				searchCrit.setIconRoleId(ROLE_ID);
				Collection result = icHome.findByData(searchCrit);
				if (result == null || result.size() == 0)
				{
					// An empty search result is turned into ObjectNotFoundException, so control
					// jumps to the create branch below.
					throw new javax.ejb.ObjectNotFoundException();
				}
				icBean = (InstContactLocal)result.iterator().next();
				String contactId = icBean.getData().getIconContactId();
				ContactPK cPK = new ContactPK(contactId);
				// If the contact row is missing, its ObjectNotFoundException also sends control to
				// the create branch, which makes a new contact, role and link next to the existing
				// link.
				cBean = cHome.findByPrimaryKey(cPK);
				// The found id and the fixed type are forced onto the caller's data, so setData
				// writes to the found contact whatever id the VO held.
				cData.setConContactId(contactId);
				cData.setConContactType(CONTACT_TYPE);
				cBean.setData(cData);
				// update pref comm with appropriate keys
				if (cpcData != null)
				{
					// Keys are set here, before the preferred-communication lookup further down,
					// so both the update and the create use the found contact id.
					cpcData.setCpcContactId(contactId);
					cpcData.setCpcPrioId(ADDRESS_SEQ);
					cpcData.setCpcRoleId(ROLE_ID);
				}

				// The address is written only when both post code and street are present;
				// otherwise any existing address row is left unchanged.
				if (caData.getCaPostCode() != null &&
					caData.getCaStreet() != null)
				{
					ContactAddressPK caPK = new ContactAddressPK(contactId,
						ADDRESS_TYPE, ADDRESS_SEQ);
					try
					{
						// set correct keys
						caData.setCaContactId(contactId);
						caData.setCaAddressType(ADDRESS_TYPE);
						caData.setCaAddressSeq(ADDRESS_SEQ);
						caBean = caHome.findByPrimaryKey(caPK);
					}
					catch (javax.ejb.ObjectNotFoundException e)
					{
						// Whether found or created here, the bean then receives caData through
						// setData below, so it ends up holding the caller's values.
						caBean = caHome.create(caData);
					}
					caBean.setData(caData);
				}

				try
				{
					// Type and contact id are set before the lookup so that, if no row exists, the
					// catch block sees a non-blank contact id.
					ccData.setCcCommunicationType(COMMUNICATION_TYPE);
					ccData.setCcContactId(contactId);
					ccBean = ccHome.findByDataAndGetFirst(contactId, COMMUNICATION_TYPE);
					if (ccData.getCcCommunication() == null)
					{
						// A null value is stored as an empty string when an existing communication
						// row is updated.
						ccData.setCcCommunication("");
					}
					ccBean.setData(ccData);
				}
				catch (javax.ejb.ObjectNotFoundException e)
				{
					// create new row
					if (ccData != null && ccData.getCcContactId() != null &&
						!ccData.getCcContactId().trim().equals("") &&
						ccData.getCcCommunication() != null &&
						!ccData.getCcCommunication().trim().equals(""))
					{
						ccBean = ccHome.create(ccData);
						ccBean.setData(ccData);
					}
				}

				ContactPrefCommPK cpcPK = new ContactPrefCommPK(contactId, ROLE_ID, ADDRESS_SEQ);

				try
				{
					cpcBean = cpcHome.findByPrimaryKey(cpcPK);
					// A null preferred-communication object means delete: an existing row is
					// removed, and if none exists nothing is written.
					if (cpcData == null)
					{
						cpcBean.remove();
					}
					else
					{
						cpcBean.setData(cpcData);
					}
				}
				catch (javax.ejb.ObjectNotFoundException e)
				{
					if (cpcData != null)
					{
						cpcBean = cpcHome.create(cpcData);
						cpcBean.setData(cpcData);
					}
				}

				naOutVO.setContactData(cData);
				naOutVO.setInstContactData(icBean.getData());
				if (caBean != null)
				{
					naOutVO.setContactAddressData(caBean.getData());
				}
				else
				{
					naOutVO.setContactAddressData(caData);
				}
				naOutVO.setCommunicationData(ccData);
				// skicka tillbaka originalobjektet
				naOutVO = naVo;
			}
			catch (javax.ejb.ObjectNotFoundException onfe)
			{
				cData.setConContactType(CONTACT_TYPE);
				// The new contact id is read back from the created bean and used as the key for
				// the role, link, address, communication and preferred-communication rows created
				// below.
				cBean = cHome.create(cData);
				cData = cBean.getData();
				logger.debug("Created contactId: " + cData.getConContactId());
				naOutVO.setContactData(cData);

				// skapa rollen
				crHome = (ContactRoleLocalHome)hFact.lookUpLocalHome(ContactRoleLocalHome.class, "java:comp/env/ejb/ContactRoleBeanLocal");

				ContactRoleBeanData crbd = new ContactRoleBeanData();
				crbd.setCroleContactId(cData.getConContactId());
				crbd.setCroleRoleId(ROLE_ID);
				// Assigns ROLE_ID to the new contact, alongside the link that also carries
				// ROLE_ID.
				crBean = crHome.create(crbd);

				icData.setIconContactId(cData.getConContactId());
				icData.setIconRoleId(ROLE_ID);
				// The link's start date is the current date, formatted by KSSUtil.formatDate.
				icData.setIconStartDate(KSSUtil.formatDate(new Date()));
				icBean = icHome.create(icData);
				naOutVO.setInstContactData(icBean.getData());

				// skapa adress endast om postnummer och gata angetts
				if (caData.getCaPostCode() != null &&
					caData.getCaStreet() != null)
				{
					caData.setCaContactId(cData.getConContactId());
					caData.setCaAddressType(ADDRESS_TYPE);
					caData.setCaAddressSeq(ADDRESS_SEQ);
					caBean = caHome.create(caData);
					naOutVO.setContactAddressData(caBean.getData());
				}
				else
				{
					naOutVO.setContactAddressData(caData);
				}

				if (ccData == null || ccData.getCcContactId() == null ||
					ccData.getCcContactId().trim().equals("") ||
					ccData.getCcCommunication() == null ||
					ccData.getCcCommunication().trim().equals(""))
				{
					ccData.setCcCommunicationType(COMMUNICATION_TYPE);
					ccData.setCcContactId(cData.getConContactId());

					// ej obligatoriskt att ha "E-POST", men om info matats in -> skapa
					if (ccData.getCcCommunication() != null &&
						!ccData.getCcCommunication().trim().equals(""))
					{
						ccBean = ccHome.create(ccData);
						ccBean.setData(ccData);
					}

					naOutVO.setCommunicationData(ccData);
				}

				// On creation the preferred-communication object is mandatory, and a null value
				// stops here with ParameterException.
				if (cpcData == null) // önskat kontaktsätt saknas
				{
					throw new ParameterException("Önskat kontaktsätt är obligatoriskt");
				}

				// skapa cpcdata
				cpcData.setCpcContactId(cData.getConContactId());
				cpcData.setCpcPrioId(ADDRESS_SEQ);
				cpcData.setCpcRoleId(ROLE_ID);
				cpcBean = cpcHome.create(cpcData);
			}
			// In both branches the returned VO carries the caller's preferred-communication
			// object, with its keys filled in when it is not null.
			naOutVO.setContactPrefCommBeanData(cpcData);
			return naOutVO;
		}
		catch (HomeFactoryException hfe)
		{
			throw new EJBException(hfe);
		}
		catch (ConnectionFactoryException cfe)
		{
			throw new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasfel",
									  this.getClass().getName() + ".createOrUpdateContact()",
									  "Anläggningsdatabasen", cfe);
		}
		catch (EJBException e)
		{
			// The rollback mark is set before ExceptionParser translates the container exception
			// into the ApplicationException thrown to the client.
			objCtxt.setRollbackOnly();
			ApplicationException ae = ExceptionParser.parse(e);
			throw ae;
		}
		catch (Exception ce)
		{
			objCtxt.setRollbackOnly();
			throw new EJBException(ce);
		}
		finally
		{
			try
			{
				if (conn != null) conn.close();
			}
			catch (Exception ignore)
			{
			}
		}
	}

	/**
	 * Removes only the contact entity with the given id; this method does not touch the link,
	 * role, address, communication or preferred-communication rows. An unknown id raises a finder
	 * exception that surfaces as EJBException.
	 */
	public void deleteNotificationAddress(String contactId) throws ClientException
	{
		EJBHomeFactory	hFact = null;
		ContactLocalHome cHome = null;
		ContactLocal cBean = null;
		InstContactHomeLocal icHome = null;
		InstContactLocal icBean = null;
		ConnectionFactory connFty = null;
		Connection conn = null;
		try
		{
			hFact = EJBHomeFactory.getFactory();
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");

			cHome = (ContactLocalHome)hFact.lookUpLocalHome(ContactLocalHome.class, "java:comp/env/ejb/ContactBeanLocal");
			cBean = cHome.findByPrimaryKey(new ContactPK(contactId));
			cBean.remove();
		}
		catch (HomeFactoryException hfe)
		{
			throw new EJBException(hfe);
		}
		catch (ConnectionFactoryException cfe)
		{
			throw new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasfel",
										  this.getClass().getName() + ".deleteontact()",
										  "Anläggningsdatabasen", cfe);
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
		finally
		{
			try
			{
				if (conn != null) conn.close();
			}
			catch (Exception ignore)
			{
			}
		}
	}

	/**
	 * The lifecycle callbacks do nothing because the bean holds no state other than the session
	 * context.
	 */
	public void ejbActivate() throws javax.ejb.EJBException, java.rmi.RemoteException
	{
	}

	public void ejbPassivate() throws javax.ejb.EJBException, java.rmi.RemoteException
	{
	}

	public void ejbRemove() throws javax.ejb.EJBException, java.rmi.RemoteException
	{
	}

	/**
	 * Stores the context that createOrUpdateNotificationAddress later uses for setRollbackOnly.
	 */
	public void setSessionContext(javax.ejb.SessionContext sessionContext)
					throws javax.ejb.EJBException, java.rmi.RemoteException
	{
		objCtxt = sessionContext;
	}
}
