package se.melritix.kss.external.valtech.valtechservice;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.wms.customercontactcase.ejb.service.itf.CustomerContactCaseServiceHomeLocal;
import com.lannezo.wms.customercontactcase.ejb.service.itf.CustomerContactCaseServiceLocal;
import java.sql.Connection;
import java.util.List;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import se.melritix.kss.ejb.dao.search.OracleSearchPropertyDAO;
import se.melritix.kss.ejb.dao.search.SearchPropertyDAO;
import se.melritix.kss.ejb.entity.cases.casedamageditem.CaseDamagedItemBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocalHome;
import se.melritix.kss.ejb.entity.cases.preinstallationnotification.itf.PreInstallationNotificationLocalHome;
import se.melritix.kss.ejb.entity.communication.itf.CommunicationLocalHome;
import se.melritix.kss.ejb.entity.contact.itf.ContactLocalHome;
import se.melritix.kss.ejb.entity.contactaddress.itf.ContactAddressLocalHome;
import se.melritix.kss.ejb.entity.contactcommunication.itf.ContactCommunicationLocalHome;
import se.melritix.kss.ejb.entity.contactrelation.itf.ContactRelationLocalHome;
import se.melritix.kss.ejb.entity.contactrole.itf.ContactRoleLocalHome;
import se.melritix.kss.ejb.entity.customer.itf.CustomerLocalHome;
import se.melritix.kss.ejb.entity.functioncounter.itf.FunctionCounterHomeLocal;
import se.melritix.kss.ejb.entity.fuse.itf.FuseLocalHome;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.product.itf.ProductHomeLocal;
import se.melritix.kss.ejb.entity.servis.itf.ServisLocalHome;
import se.melritix.kss.ejb.service.cases.customercase.itf.CustomerCaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.supervisecase.itf.SuperviseCaseServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesHomeLocal;
import se.melritix.kss.ejb.service.notificationaddress.itf.NotificationAddressServiceHomeLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceHomeLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceLocal;

public class FocusExtranetServiceBean
	implements SessionBean {

	/**
	 * Kopierar värdena för ett skadat objekt från VO till data-objektet.
	 *
	 *@param  repVO                        Värdena som ska kopieras
	 *@param  repData                      Data-objektet som fylls i
	 *@return                              Det ifyllda data-objektet
	 *@throws  ApplicationException
	 */
	private CaseDamagedItemBeanData setCasedamagedItemParam(ExtranetDamagedItemVO repVO, CaseDamagedItemBeanData repData)
		throws ApplicationException {
		// The same repData instance is filled in and returned, so the caller's object is changed
		// in place. Only the seven damaged-item fields below are copied; any other field already
		// set on repData is left as it was.
		try {
			// Sätter parametrarna från VO till DATA
			repData.setDamagedItemId(repVO.getDamagedItemId());
			repData.setClaimedAmount(repVO.getClaimedAmount());
			repData.setDamageExtent(repVO.getDamageExtent());
			repData.setItemDescription(repVO.getItemDescription());
			repData.setNoOfItems(repVO.getNoOfItems());
			repData.setPurchasePrice(repVO.getPurchasePrice());
			repData.setPurchaseYear(repVO.getPurchaseYear());
			return repData;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			throw new ClientException("Ohanterat fel: " + e.getMessage());
		}

	}
	
	/**
	 * Looks up property contacts for a property number and role id in the database named
	 * "InstallationDB". A new connection is opened for each call and closed before the method
	 * returns.
	 */
	private List getPropertyContactByPropertyNoAndRoleId(String propertyNo, String roleId) throws ApplicationException {
	    SearchPropertyDAO dao = null;
	    Connection conn = null;
	    try {
	        dao = new OracleSearchPropertyDAO();
	        conn = this.getConnection("InstallationDB");
	        // The list is returned before the finally block closes the connection. The DAO must
	        // therefore return fully read results and must not hand back anything that still reads
	        // through conn.
	        return dao.getPropertyContactByPropertyNoAndRoleId(propertyNo, roleId, conn);
	    } catch (Exception e) {
	        throw new ClientException("Ohanterat fel: " + e.getMessage());
	    } finally {
	        // Close errors are swallowed so they cannot replace the returned list or the exception
	        // that is already on its way out. conn stays null if opening failed, hence the check.
	        try {
	            if (conn != null) conn.close();
	        } catch (Exception ignore) {
	        }
	    }
	}

	/**
	 * Skapar Home-objekt för entityt meter reading.
	 * @return   MeterReadingServicesHomeLocal
	 * @throws ClientException 
	 */
	private MeterReadingServicesHomeLocal getMeterReadingServicesHome()
		throws ClientException {
		try {
			// Each call performs a new lookup through the factory; nothing is cached in this bean.
			// The name under java:comp/env must match an EJB reference declared for this
			// component, otherwise the lookup fails here.
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			MeterReadingServicesHomeLocal readingHome =
				(MeterReadingServicesHomeLocal) hfty.lookUpLocalHome(
					MeterReadingServicesHomeLocal.class,
					"java:comp/env/ejb/MeterReadingServiceBeanLocal");
			return readingHome;

		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".getMeterReadingServicesHome()",
				"FOCUS",hfe);
		}
	}



	/**
	 * Skapar Home- objekt för ImportsManager-tjänsten.
	 *
	 * @return ImportsManagerHomeLocal
	 * @throws ClientException
	 */
	private ImportsManagerHomeLocal getImportsManagerHome() 	throws ClientException {
		// This method has the same lookup pattern as the other home getters: a fresh lookup on
		// every call, and the environment name must be declared for this bean.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			ImportsManagerHomeLocal importsMgrHome =
				(ImportsManagerHomeLocal) hfty.lookUpLocalHome( ImportsManagerHomeLocal.class,"java:comp/env/ejb/ImportsManagerBeanLocal");
			return importsMgrHome;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".getEquipmentServiceHome()",
				"KSS",hfe);
		}
	}

	/**Skapar Home-objekt för CaseService.
	 * @return CaseServiceHomeLocal
	 * @throws ClientException
	 * */
	private CaseServiceHomeLocal getCaseServiceHome() throws ClientException {
		// This method returns the home only; the caller must call create() to get a CaseService
		// instance.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			CaseServiceHomeLocal caseHome =
				(CaseServiceHomeLocal) hfty.lookUpLocalHome( CaseServiceHomeLocal.class,"java:comp/env/ejb/CaseServiceBeanLocal");
			return caseHome;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".getCaseServiceHome()",
				"KSS",hfe);
		}
	}

	/**Skapar Home-objekt för CustomerService.
	 * @return CustomerServiceHomeLocal
	 * @throws ClientException
	 * */
	private CustomerServiceHomeLocal getCustomerServiceHome() throws ClientException {
		// This method returns the home only; the caller creates the service object.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			CustomerServiceHomeLocal customerHome =
				(CustomerServiceHomeLocal) hfty.lookUpLocalHome( CustomerServiceHomeLocal.class,"java:comp/env/ejb/CustomerServiceBeanLocal");
			return customerHome;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".getCaseServiceHome()",
				"KSS",hfe);
		}
	}
	/**
	 * Skapar en koppling mot angiven databas.
	 *
	 *@param  database
	 *@returns Connection mot angiven databas.
	 *@throws  ClientException
	 */
	private Connection getConnection(String database)
		throws ClientException {

		try {
			ConnectionFactory connFact = ConnectionFactory.getFactory();
			return connFact.getConnection(database);
		} catch (ConnectionFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma en koppling mot databasen "
					+ database
					+ ".",
				"Applikationsfel",
				this.getClass().getName() + ".getConnection()",
				"Kss",hfe);
		}
	}

	/**
	 *  Skapar Home-objekt för entityt installation.
	 *
	 *@return    InstallationLocalHome
	 */
	private InstallationLocalHome getInstallationHome()
		throws ClientException {
		// The entity home returned here is used by the caller to find or create installation
		// entities. A lookup failure is reported as a ClientException.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			InstallationLocalHome home =
				(InstallationLocalHome) hfty.lookUpLocalHome(
					InstallationLocalHome.class,
					"java:comp/env/ejb/InstallationBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".getInstallationHome()",
				"Kss",hfe);
		}
	}

	/**
	 *  Skapar Home-objekt för entityt installationService.
	 *
	 *@return    InstallationServiceHomeLocal
	 */
	private
		InstallationServiceHomeLocal getInstallationServiceHome()
		throws ClientException {
		// This method returns the installation service home; the caller must still create the
		// service object.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			InstallationServiceHomeLocal home =
				(InstallationServiceHomeLocal) hfty.lookUpLocalHome(
					InstallationServiceHomeLocal.class,
					"java:comp/env/ejb/InstallationServiceBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".InstallationServiceHomeLocal()",
				"Kss",hfe);
		}
	}

	/**
	 *  Skapar Home-objekt för entityt customer.
	 *
	 *@return    CustomerLocalHome
	 */
	private CustomerLocalHome getCustomerHome()
		throws ClientException {
		// The lookup name must match the customer entity reference declared for this bean.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			CustomerLocalHome home =
				(CustomerLocalHome) hfty.lookUpLocalHome(
					CustomerLocalHome.class,
					"java:comp/env/ejb/CustomerBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".getCustomerHome()",
				"Kss",hfe);
		}
	}

	/**
	 *  Skapar Home-objekt för entityt servis.
	 *
	 *@return    ServisLocalHome
	 */
	private ServisLocalHome getServisHome()
		throws ClientException {
		// The lookup name must match the servis entity reference declared for this bean.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			ServisLocalHome home =
				(ServisLocalHome) hfty.lookUpLocalHome(
					ServisLocalHome.class,
					"java:comp/env/ejb/ServisBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".getCustomerHome()",
				"Kss",hfe);
		}
	}

	/**
	 *  Skapar Home-objekt för entityt contact.
	 *
	 *@return    ContactLocalHome
	 */
	private ContactLocalHome getContactHome()
		throws ClientException {
		// The lookup name must match the contact entity reference declared for this bean.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			ContactLocalHome home =
				(ContactLocalHome) hfty.lookUpLocalHome(
					ContactLocalHome.class,
					"java:comp/env/ejb/ContactBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".getContactHome()",
				"Kss",hfe);
		}
	}

	/**
	 *  Skapar Home-objekt för entityt contactRelation.
	 *
	 *@return    ContactRelationLocalHome
	 */
	private ContactRelationLocalHome getContactRelationHome()
		throws ClientException {
		// The lookup name must match the contact relation entity reference declared for this bean.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			ContactRelationLocalHome home =
				(ContactRelationLocalHome) hfty.lookUpLocalHome(
					ContactRelationLocalHome.class,
					"java:comp/env/ejb/ContactRelationBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".getContactHome()",
				"Kss",hfe);
		}
	}

	/**
	 *  Skapar Home-objekt för entityt contactRole.
	 *
	 *@return    ContactRoleLocalHome
	 */
	private ContactRoleLocalHome getContactRoleHome()
		throws ClientException {
		// The lookup name must match the contact role entity reference declared for this bean.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			ContactRoleLocalHome home =
				(ContactRoleLocalHome) hfty.lookUpLocalHome(
					ContactRoleLocalHome.class,
					"java:comp/env/ejb/ContactRoleBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".getContactHome()",
				"Kss",hfe);
		}
	}

	/**
	 *  Skapar Home-objekt för entityt contactAddress.
	 *
	 *@return    ContactAddressLocalHome
	 */
	private ContactAddressLocalHome getContactAddressHome()
		throws ClientException {
		// The lookup name must match the contact address entity reference declared for this bean.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			ContactAddressLocalHome home =
				(ContactAddressLocalHome) hfty.lookUpLocalHome(
					ContactAddressLocalHome.class,
					"java:comp/env/ejb/ContactAddressBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".getContactAddressHome()",
				"Kss",hfe);
		}
	}

	/**
	 *  Skapar Home-objekt för entityt contactCommunication.
	 *
	 *@return    ContactCommunicationLocalHome
	 */
	private ContactCommunicationLocalHome getContactCommunicationHome()
		throws ClientException {
		// The lookup name must match the contact communication entity reference declared for this
		// bean.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			ContactCommunicationLocalHome home =
				(
					ContactCommunicationLocalHome) hfty
					.lookUpLocalHome(
						ContactCommunicationLocalHome.class,
						"java:comp/env/ejb/ContactCommunicationBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".getContactAddressHome()",
				"Kss",hfe);
		}
	}

	/**
	 *  Skapar Home-objekt för entityt communication.
	 *
	 *@return    CommunicationLocalHome
	 */
	private CommunicationLocalHome getCommunicationHome()
		throws ClientException {
		// The lookup name must match the communication entity reference declared for this bean.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			CommunicationLocalHome home =
				(CommunicationLocalHome) hfty.lookUpLocalHome(
					CommunicationLocalHome.class,
					"java:comp/env/ejb/CommunicationBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".getCommunicationHome()",
				"Kss",hfe);
		}
	}
	/**
	 * Skapar Home-objekt för funktionsräknaren.
	 * @return FunctionCounterHomeLocal
	 *
	 */
	private FunctionCounterHomeLocal getFunctionCounterHome()
		throws ClientException {
		// This method returns the function counter home; the caller must find or create the
		// counter itself.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			FunctionCounterHomeLocal home =
				(FunctionCounterHomeLocal) hfty.lookUpLocalHome(
					FunctionCounterHomeLocal.class,
					"java:comp/env/ejb/FunctionCounterBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".getFunctionCounterHome()",
				"Kss",hfe);
		}
	}

	/**
	 *  Skapar Home-objekt för entityt product.
	 *
	 *@return    ProductHomeLocal
	 */
	private ProductHomeLocal getProductHome()
		throws ClientException {
		// The lookup name must match the product entity reference declared for this bean.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			ProductHomeLocal home =
				(ProductHomeLocal) hfty.lookUpLocalHome(
					ProductHomeLocal.class,
					"java:comp/env/ejb/ProductBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".getProductHome()",
				"Kss",hfe);
		}
	}

	/**
	 *  Skapar Home-objekt för entityt fuse.
	 *
	 *@return    FuseLocalHome
	 */
	private FuseLocalHome getFuseHome()
		throws ClientException {
		// The lookup name must match the fuse entity reference declared for this bean.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			FuseLocalHome home =
				(FuseLocalHome) hfty.lookUpLocalHome(
					FuseLocalHome.class,
					"java:comp/env/ejb/FuseBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".getFuseHome()",
				"Kss",hfe);
		}
	}

	/**
	 *@return    CaseInstallationLocalHome
	 *@throws  ClientException
	 */
	private CaseInstallationLocalHome getCaseInstallationHome()
		throws ClientException {
		// A lookup failure is tagged with the "FOCUS" system name rather than "Kss".
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			CaseInstallationLocalHome home =
				(CaseInstallationLocalHome) hfty.lookUpLocalHome(
					CaseInstallationLocalHome.class,
					"java:comp/env/ejb/CaseInstallationBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".CaseInstallationLocalHome()",
				"FOCUS",hfe);
		}
	}

	/**
	 *@return    PreInstallationNotificationLocalHome
	 *@throws  ClientException
	 */
	private PreInstallationNotificationLocalHome getPreInstallationNotificationHome()
		throws ClientException {
		// The lookup name must match the pre-installation notification entity reference declared
		// for this bean.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			PreInstallationNotificationLocalHome home =
				(PreInstallationNotificationLocalHome) hfty.lookUpLocalHome(
					PreInstallationNotificationLocalHome.class,
					"java:comp/env/ejb/PreInstallationNotificationBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".getPreInstallationNotificationHome()",
				"Kss",hfe);
		}
	}
	
	/**
	 * Skapar Home-objekt för customercasemanagerservice.
	 * 
	 * @return CustomerCaseServiceHomeLocal
	 * @throws ClientException
	 */
	private CustomerCaseServiceHomeLocal getCustomerCaseManagerHome() throws ClientException {
		// This method returns the customer case service home; the caller must call create() to get
		// the service.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			CustomerCaseServiceHomeLocal customerCaseServiceHome =
				(CustomerCaseServiceHomeLocal) hfty.lookUpLocalHome( 
				CustomerCaseServiceHomeLocal.class,
				"java:comp/env/ejb/CustomerCaseServiceBeanLocal");
			return customerCaseServiceHome;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
			"Systemet kunde inte komma åt en viktig resurs.",
			"Applikationsfel",
			this.getClass().getName() + ".getCustomerCaseManagerHome()",
			"KSS",hfe);
		}
	}

	/**
	 * Skapar Service-objekt för kontraktinformation.
	 * 
	 * @return ContractServiceLocal
	 * @throws ClientException
	 */
	private ContractServiceLocal getContractService() throws ClientException {
		// Unlike the home getters, this method calls create() and returns a ready service object,
		// so each call gives the caller a new local session reference.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			ContractServiceHomeLocal home = (ContractServiceHomeLocal) hfty.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal");
			return home.create();
		} catch (Exception hfe) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".getContractService()", "KSS", hfe);
		}
	}

	/**
	 * Skapar Service-objekt för produktinformation.
	 * 
	 * @return ProductServiceLocal
	 * @throws ClientException
	 */
	private ProductServiceLocal getProductService() throws ClientException {
		// This method looks up the home and calls create() in one step, so callers get a ready
		// ProductServiceLocal rather than the ProductServiceHomeLocal that getProductHome-style
		// methods return.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			ProductServiceHomeLocal home = (ProductServiceHomeLocal) hfty.lookUpLocalHome(ProductServiceHomeLocal.class, "java:comp/env/ejb/ProductServiceBeanLocal");
			return home.create();
		} catch (Exception hfe) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".getProductService()", "KSS", hfe);
		}
	}

	/**
	 * Skapar CustomerContactCase-objekt för ärendehanteringen.
	 * 
	 * @return CustomerContactCaseServiceLocal
	 * @throws ClientException
	 */
	private CustomerContactCaseServiceLocal getCustomerContactCaseService() throws ClientException {
		// This method returns a created session object, not a home. The home interface comes from
		// the com.lannezo.wms package instead of the kss packages used elsewhere in this class.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			CustomerContactCaseServiceHomeLocal home = (CustomerContactCaseServiceHomeLocal) hfty.lookUpLocalHome(CustomerContactCaseServiceHomeLocal.class,
					"java:comp/env/ejb/CustomerContactCaseServiceBeanLocal");
			return home.create();
		} catch (Exception hfe) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + "getCustomerContactCaseService", "KSS", hfe);
		}
	}

	/**
	 * Skapar Home-objekt för superviseCaseService.
	 * 
	 * @return SuperviseCaseServiceHomeLocal
	 * @throws ClientException
	 */
	private SuperviseCaseServiceHomeLocal getSuperviseCaseHome() throws ClientException {
		// This method returns the supervise case service home; the caller creates the service
		// object.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			SuperviseCaseServiceHomeLocal superviseCaseServiceHome =
				(SuperviseCaseServiceHomeLocal) hfty.lookUpLocalHome( 
				SuperviseCaseServiceHomeLocal.class,
				"java:comp/env/ejb/SuperviseCaseServiceBeanLocal");
			return superviseCaseServiceHome;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
			"Systemet kunde inte komma åt en viktig resurs.",
			"Applikationsfel",
			this.getClass().getName() + ".getCustomerCaseManagerHome()",
			"KSS",hfe);
		}
	}

		/**
	 * Skapar Home-objekt för notificationAddressService.
	 *
	 * @return NotificationAddressServiceHomeLocal
	 * 
	 * @throws ClientException
	 */
	private NotificationAddressServiceHomeLocal getNotificationAddressHome() throws ClientException {
		// This method returns the notification address service home. A lookup failure is reported
		// with the "KSS" system tag.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			NotificationAddressServiceHomeLocal naHome =
				(NotificationAddressServiceHomeLocal) hfty.lookUpLocalHome( 
				NotificationAddressServiceHomeLocal.class,
				"java:comp/env/ejb/NotificationAddressServiceBeanLocal");
			return naHome;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
			"Systemet kunde inte komma åt en viktig resurs.",
			"Applikationsfel",
			this.getClass().getName() + ".getNotificationAddressHome()",
			"KSS",hfe);
		}
	}
}
