package se.melritix.kss.external.valtech.valtechservice;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.caseservisinfo.CaseServisInfoData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import java.sql.Connection;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.search.BaseSearchCustomerDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchContactDAO;
import se.melritix.kss.ejb.dao.search.SearchContactDAO;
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
import se.melritix.kss.ejb.entity.contactrelation.ContactRelationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.customer.itf.CustomerLocal;
import se.melritix.kss.ejb.entity.customer.itf.CustomerLocalHome;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Session bean that serves the external Focus extranet.
 */
public class FocusExtranetServiceBean implements SessionBean
{
	public SessionContext				sessionCtx;


	/**
	 * Returns the installations of a property, each carrying the same list of property contacts
	 * with role "6".
	 */
	public List getInstallationsInRealEstate(String iPropertyNo) throws ApplicationException
	{
		BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString()
				+ " FocusExtranetServiceBean.getInstallationsInRealEstate");

		Connection anlConn = null;
		Connection custConn = null;
		Connection conn = null;
		InstallationLocalHome instHome = null;
		CustomerLocalHome custHome = null;
		InstallationLocal instBean = null;
		CustomerLocal custBean = null;
		InstallationBeanData instData = null;
		CustomerBeanData custData = null;
		InstCustomerBeanData instCustData = null;

		try
		{
			BaseLogHandler.debug(this.getClass().getName(), "getInstallationsInRealEstate", "Start");

			anlConn = getConnection("InstallationDB");

			//Först hämtas kontaktpersoner för fastigheten
			List contactList = getPropertyContactByPropertyNoAndRoleId(iPropertyNo, "6");

			//Sen hämtas installationer i fastigheten
			BaseSearchCustomerDAO dao = (BaseSearchCustomerDAO) (FocusDAOFactory.getInstance("SEARCH_CUSTOMER_DAO_FACTORY")).getDAO();
			// The customer database name comes from the DAO, so both connections must be open
			// before the DAO query that joins installation and customer data.
			custConn = getConnection(dao.getCustomerDBName());
			List instRealEstateList = dao.getInstallationsInRealEstate(iPropertyNo, anlConn, custConn);

			//Och här läggs kontaktpersonerna till, som ett attribut på varje ExtranetInstallationInRealEstateVO!
			Iterator it = instRealEstateList.iterator();
			while (it.hasNext())
			{
				ExtranetInstallationInRealEstateVO vo = (ExtranetInstallationInRealEstateVO) it.next();
				vo.setContactList(contactList);
			}
			return instRealEstateList;
		}
		catch (ApplicationException ae)
		{
			throw ae;
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception e)
		{
			throw new ClientException("Ohanterat fel: " + e.getMessage(), "", "", "", e);
		}
		finally
		{
			try
			{
				if (anlConn != null)
				{
					anlConn.close();
				}
			}
			catch (Exception ignore)
			{}
			try
			{
				if (custConn != null)
				{
					custConn.close();
				}
			}
			catch (Exception ignore)
			{}
		}
	}


	/**
	 * Returns an empty MeterReadingVO, without calling the installation service, when the
	 * installation id or network is null or empty.
	 */
	public MeterReadingVO getMeterReadingBasis(String iInstallationId, String iNetwork) throws ApplicationException
	{
		BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString()
				+ " FocusExtranetServiceBean.getMeterReadingBasis");
		InstallationServiceHomeLocal iHome = null;
		InstallationServiceLocal iBean = null;
		InstallationBeanData instData = new InstallationBeanData();
		MeterReadingVO mrVO = new MeterReadingVO();
		try
		{
			if (iInstallationId != null && !iInstallationId.equals("") && iNetwork != null && !iNetwork.equals(""))
			{
				iHome = getInstallationServiceHome();
				iBean = iHome.create();
				instData.setIInstallationId(iInstallationId);
				instData.setINetwork(iNetwork);

				mrVO = iBean.getMeterReading(instData);
			}
			return mrVO;
		}
		catch (ApplicationException ae)
		{
			throw ae;
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception e)
		{
			throw new ClientException("Ohanterat fel: " + e.getMessage(), "", "", "", e);
		}
	}


	/**
	 * Records a completion timestamp on a connection case, optionally stores the connection date
	 * on its main case, then sends the pre-order mail or SMS.
	 */
	public void createCompletedInstallationNotification(ExtranetCompletedInstallationNotificationVO completedNotificationVO) throws ApplicationException
	{
		BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString()
				+ " FocusExtranetServiceBean.createCompletedInstallationNotification");
		CaseHandlingServiceLocal caseHandlingService;
		try
		{
			caseHandlingService = getCaseHandlingService();
			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			filter.doGetTimestampList();
			ConnectionCase caseData = (ConnectionCase) caseHandlingService.getCaseData(completedNotificationVO.getCaseId(), filter);

			DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv", "SE"));

			// Timestamp "13" marks a preliminary notice and "14" the final notice; both are
			// stamped as coming from the extranet with the current date.
			if (!completedNotificationVO.isFinalNotice())
			{
				caseHandlingService.fastSetTimestamp(caseData.getCaseId(), caseData.getCaseTypeId(), "13", "Extran\u00e4t",
						KSSUtil.getCurrentDate(), completedNotificationVO.getInformation());
			}
			else if (completedNotificationVO.isFinalNotice())
			{
				caseHandlingService.fastSetTimestamp(caseData.getCaseId(), caseData.getCaseTypeId(), "14",
						"Extran\u00e4t", KSSUtil.getCurrentDate(), completedNotificationVO.getInformation());
			}

			//Spara ev. slutdatum på huvudärendet
			if (completedNotificationVO.getConnectionDate() != null && !completedNotificationVO.getConnectionDate().equals(""))
			{
				MainConnectionCase mainCaseData = (MainConnectionCase) caseHandlingService.getCaseDataAll(caseData.getMainCaseId());

				// The connection date is only stored when the main case already has service info;
				// no new service info is created here.
				if (mainCaseData.getCaseServisInfo() != null)
				{
					CaseServisInfoData caseServis = mainCaseData.getCaseServisInfo();
					caseServis.setConnectionDate(completedNotificationVO.getConnectionDate());

					caseHandlingService.updateOrCreateCase(mainCaseData);
				}

			}

			//Skicka mail till kontaktperson vid reservationsobjekt!
			sendMailOrSMSForPreOrder(caseData.getCaseId());

		}
		catch (ApplicationException ae)
		{
			sessionCtx.setRollbackOnly();
			throw ae;
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception e)
		{
			sessionCtx.setRollbackOnly();
			throw new ClientException("Ohanterat fel: " + e.getMessage(), "", "", "", e);
		}
	}


	/**
	 * Builds the contact with its main address and communication channels, plus up to five related
	 * contacts carrying only name, org number, mobile and e-mail.
	 */
	public ExtranetContactVO getContact(String iContactId, String iRoleId) throws ApplicationException
	{
		BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString()
				+ " FocusExtranetServiceBean.getContact");

		ContactLocalHome contactHome = null;
		ContactLocal contactBean = null;
		ContactBeanData contactData = null;

		ContactAddressLocalHome contactAddressHome = null;
		ContactAddressLocal contactAddressBean = null;
		ContactAddressBeanData contactAddressData = null;
		ContactCommunicationLocalHome contactCommunicationHome = null;

		ContactCommunicationLocal contactCommunicationBean = null;
		ContactCommunicationBeanData commHomeData = null;
		ContactCommunicationBeanData commMobileData = null;
		ContactCommunicationBeanData commWorkData = null;
		ContactCommunicationBeanData commEmailData = null;
		ContactCommunicationBeanData commFaxData = null;
		ContactCommunicationBeanData commSwitchData = null;

		List contactList = new ArrayList();
		ExtranetContactVO contactVO = new ExtranetContactVO();

		SearchContactDAO dao = null;
		Connection conn = null;

		try
		{
			//Kontakt
			contactHome = getContactHome();
			try
			{
				contactBean = contactHome.findByPrimaryKey(new ContactPK(iContactId));
				contactData = contactBean.getData();
			}
			catch (javax.ejb.ObjectNotFoundException oex)
			{
				contactData = new ContactBeanData();
			}
			//Kontaktadress
			contactAddressHome = getContactAddressHome();
			try
			{
				// Only the address keyed "HA" with sequence "1" is read; other addresses of the
				// contact are not returned.
				contactAddressBean = contactAddressHome.findByPrimaryKey(new ContactAddressPK(iContactId, "HA", "1"));
				contactAddressData = contactAddressBean.getData();
			}
			catch (javax.ejb.ObjectNotFoundException oex)
			{
				contactAddressData = new ContactAddressBeanData();
			}

			//Hem
			contactCommunicationHome = getContactCommunicationHome();
			try
			{
				// findByDataAndGetFirst returns one row per communication type, so when a contact
				// has several numbers of the same type only the first is used.
				contactCommunicationBean = contactCommunicationHome.findByDataAndGetFirst(iContactId, "HEM");
				commHomeData = contactCommunicationBean.getData();
			}
			catch (javax.ejb.ObjectNotFoundException oex)
			{
				commHomeData = new ContactCommunicationBeanData();
			}
			//Mobil
			try
			{
				contactCommunicationBean = contactCommunicationHome.findByDataAndGetFirst(iContactId, "MOBIL");
				commMobileData = contactCommunicationBean.getData();
			}
			catch (javax.ejb.ObjectNotFoundException oex)
			{
				commMobileData = new ContactCommunicationBeanData();
			}
			//Arbete
			try
			{
				contactCommunicationBean = contactCommunicationHome.findByDataAndGetFirst(iContactId, "ARBETE");
				commWorkData = contactCommunicationBean.getData();
			}
			catch (javax.ejb.ObjectNotFoundException oex)
			{
				commWorkData = new ContactCommunicationBeanData();
			}
			//E-post
			try
			{
				contactCommunicationBean = contactCommunicationHome.findByDataAndGetFirst(iContactId, "E-POST");
				commEmailData = contactCommunicationBean.getData();
			}
			catch (javax.ejb.ObjectNotFoundException oex)
			{
				commEmailData = new ContactCommunicationBeanData();
			}
			//Fax
			try
			{
				contactCommunicationBean = contactCommunicationHome.findByDataAndGetFirst(iContactId, "FAX");
				commFaxData = contactCommunicationBean.getData();
			}
			catch (javax.ejb.ObjectNotFoundException oex)
			{
				commFaxData = new ContactCommunicationBeanData();
			}
			//Växel
			try
			{
				contactCommunicationBean = contactCommunicationHome.findByDataAndGetFirst(iContactId, "V\u00c4XEL");
				commSwitchData = contactCommunicationBean.getData();
			}
			catch (javax.ejb.ObjectNotFoundException oex)
			{
				commSwitchData = new ContactCommunicationBeanData();
			}

			contactVO.setContactId(iContactId);
			contactVO.setRoleId(iRoleId);
			contactVO.setFirstName(contactData.getConFirstName());
			contactVO.setLastName(contactData.getConLastName());
			contactVO.setOrgNo(contactData.getConOrgNo());
			contactVO.setStreet(contactAddressData.getCaStreet());
			contactVO.setPostCode(contactAddressData.getCaPostCode());
			contactVO.setPostAddress(contactAddressData.getCaPostAddress());
			contactVO.setCo(contactAddressData.getCaCo());
			contactVO.setCommCellPhone(commMobileData.getCcCommunication());
			contactVO.setCommEmail(commEmailData.getCcCommunication());
			contactVO.setCommFax(commFaxData.getCcCommunication());
			contactVO.setCommWork(commWorkData.getCcCommunication());
			contactVO.setCommHome(commHomeData.getCcCommunication());
			contactVO.setCommSwitchBoard(commSwitchData.getCcCommunication());

			//Kontaktens relationer
			dao = new OracleSearchContactDAO();
			conn = getConnection("InstallationDB");
			ContactRelationBeanData conRelData = new ContactRelationBeanData();
			conRelData.setCrelContactIdMain(iContactId);
			conRelData.setCrelRoleIdMain(iRoleId);

			//Sätter vilken relaterad som ska hämtas beroende på inskickad roll
			if (iRoleId != null && iRoleId.equals("5"))
			{
				conRelData.setCrelRoleIdRelated("11");
			}
			else if (iRoleId != null && iRoleId.equals("6"))
			{
				conRelData.setCrelRoleIdRelated("7");
			}
			//Hämtar relater
			Vector contactVec = (Vector) dao.searchContactRelations(conRelData, conn);

			ExtranetContactVO contactDataTmp = null;
			int noOfCon = 0;
			//Vi begränsar antalet till fem personer
			if (contactVec.size() > 5)
			{
				noOfCon = 5;
			}
			else
			{
				noOfCon = contactVec.size();
			}
			for (int i = 0; i < noOfCon; i++)
			{
				contactDataTmp = new ExtranetContactVO();

				ContactRelationBeanData relData = (ContactRelationBeanData) contactVec.elementAt(i);
				contactDataTmp.setContactId(relData.getCrelContactIdRelated());

				//Hämtar kontaktinformationen till den relaterade kontakten!
				contactHome = getContactHome();
				try
				{
					contactBean = contactHome.findByPrimaryKey(new ContactPK(contactDataTmp.getContactId()));
					contactData = contactBean.getData();
				}
				catch (javax.ejb.ObjectNotFoundException oex)
				{
					contactData = new ContactBeanData();
				}
				//E-post
				try
				{
					contactCommunicationBean = contactCommunicationHome.findByDataAndGetFirst(contactDataTmp.getContactId(), "E-POST");
					commEmailData = contactCommunicationBean.getData();
				}
				catch (javax.ejb.ObjectNotFoundException oex)
				{
					commEmailData = new ContactCommunicationBeanData();
				}
				//Mobil
				try
				{
					contactCommunicationBean = contactCommunicationHome.findByDataAndGetFirst(contactDataTmp.getContactId(), "MOBIL");
					commMobileData = contactCommunicationBean.getData();
				}
				catch (javax.ejb.ObjectNotFoundException oex)
				{
					commMobileData = new ContactCommunicationBeanData();
				}

				//Sätter data
				contactDataTmp.setRoleId(conRelData.getCrelRoleIdRelated());
				contactDataTmp.setFirstName(contactData.getConFirstName());
				contactDataTmp.setLastName(contactData.getConLastName());
				contactDataTmp.setOrgNo(contactData.getConOrgNo());

				contactDataTmp.setCommCellPhone(commMobileData.getCcCommunication());
				contactDataTmp.setCommEmail(commEmailData.getCcCommunication());

				//Läggs in i listan
				contactList.add(contactDataTmp);
			}
			contactVO.setContactList(contactList);
		}
		catch (ApplicationException ae)
		{
			throw ae;
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception e)
		{
			throw new ClientException("Ohanterat fel: " + e.getMessage(), "", "", "", e);
		}
		finally
		{
			try
			{
				if (conn != null)
				{
					conn.close();
				}
			}
			catch (Exception ignore)
			{}
		}
		return contactVO;
	}
}
