package com.lannezo.wms.installationchanges.ejb.service;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.CasePK;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocal;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocalHome;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.service.cases.concase.CompositeConCaseVO;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.customer.CompositeInstallerVO;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal;
import se.melritix.kss.ejb.service.installation.CompositeInstallationVO;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Session bean that looks up installers, installations and customers and
 * attaches installers to connection cases.
 */
public class ConnectionCaseServiceBean implements SessionBean {

	/**
	 * Serch installer
	 * @param iBean CompositeInstallerVO
	 * @return Collection
	 * @throws ApplicationException
	 */
	public Collection searchInstaller(CompositeInstallerVO iBean)
		throws ApplicationException {
		CustomerServiceHomeLocal csHome = null;
		CustomerServiceLocal csBean = null;
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			//Connect to the finder
			csHome =
				(CustomerServiceHomeLocal) hFact
					.lookUpLocalHome(
						CustomerServiceHomeLocal.class,
						"java:comp/env/ejb/CustomerServiceBeanLocal");
			// Create the local interface
			csBean = csHome.create();
			return csBean.searchInstaller(iBean);
		}catch (ConstraintException ce){
			throw ce;
		} catch (HomeFactoryException hfe) {
			// A failed JNDI lookup becomes a ClientException with a user-facing Swedish message.
			// The method name in it says updateOrCreateInstaller() even here.
			throw new ClientException(
					"Systemet kunde inte komma åt en viktig resurs.",
					"Applikationsfel",
					getClass().getName() + ".updateOrCreateInstaller()",
					"KSS",
					hfe);

		} catch (EJBException ejbe) {

			// EJBExceptions from the called bean are unwrapped into the ApplicationException they
			// carry, so callers see business errors instead of container wrappers.
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			// Any other checked exception is wrapped as an EJBException. In
			// updateOrCreateInstallation and the methods below it, such exceptions are parsed into
			// an ApplicationException instead.
			throw new EJBException(ce);
		}
	}
	
	/**
	 * Updates the installer specified
	 * Throws exception if data is incomplete
	 * 
	 * @param installer CompositeInstallerVO
	 * @return CompositeInstallerVO
	 */
	public CompositeInstallerVO updateOrCreateCompositeInstallerVO(CompositeInstallerVO installer)
		throws ApplicationException {
		CustomerServiceHomeLocal csHome = null;
		CustomerServiceLocal csBean = null;
		CompositeInstallerVO compositeInstaller = null;
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			//Connect to the finder
			csHome =
				(CustomerServiceHomeLocal) hFact
					.lookUpLocalHome(
						CustomerServiceHomeLocal.class,
						"java:comp/env/ejb/CustomerServiceBeanLocal");
			// Create the local interface
			csBean = csHome.create();
			compositeInstaller = csBean.updateOrCreateCompositeInstallerVO(installer);
			return compositeInstaller;
		}catch (ConstraintException ce){
			throw ce;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
					"Systemet kunde inte komma åt en viktig resurs.",
					"Applikationsfel",
					getClass().getName() + ".updateOrCreateInstaller()",
					"KSS",
					hfe);

		} catch (EJBException ejbe) {

			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		}

	}


	
	/**
	 * Add an installer to cases related to the specified case.
	 * @param caseData MainConnectionCase
	 * @return CompositeConCaseVO
	 * @throws ApplicationException
	 */
	public CompositeConCaseVO addInstallerToCase(MainConnectionCase caseData)
		throws ApplicationException {
		CaseLocalHome cHome = null;
		CaseLocal cBean = null;
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			CaseServiceLocal serviceBean = getCaseService();
			CaseBeanData tmp = new CaseBeanData();
			// A template with only the parent id set makes searchCase return the direct children
			// of this case.
			tmp.setParentCaseId(caseData.getCaseId());
			Vector res = (Vector) serviceBean.searchCase(tmp);
			CasePK pk = null;
			String installerNr = caseData.getInstallerNr();
			String firmContactId = caseData.getFirmContactId();
			// Connect to the case handling service bean
			CaseHandlingServiceLocal caseServiceBean = getCaseHandlingService();
			// Every child case of caseData gets the same installer number and firm contact id;
			// caseData itself is only updated here if searchCase returns it among its own
			// children.
			for (int i = 0; i < res.size(); i++) {
				tmp = (CaseBeanData) res.elementAt(i);
				BaseCaseData baseCaseData = caseServiceBean.getCaseDataAll(tmp.getCaseId());
				baseCaseData.setInstallerNr(installerNr);
				// Both branches set the same two fields and save, but setFirmContactId is called
				// through the concrete type. Any case that is not a ConnectionCase is cast to
				// MainConnectionCase, so a third case type would throw ClassCastException here,
				// which the final catch wraps in EJBException.
				if (baseCaseData instanceof ConnectionCase) {
					ConnectionCase connCase = (ConnectionCase) baseCaseData;
					connCase.setFirmContactId(firmContactId);
					caseServiceBean.updateOrCreateCase(connCase);
				} else {
					MainConnectionCase mainConnCase = (MainConnectionCase) baseCaseData;
					mainConnCase.setFirmContactId(firmContactId);
					caseServiceBean.updateOrCreateCase(mainConnCase);
				}
			}
			// tmp is reused only as a carrier for the case id. If no children were found it is
			// still the search template, otherwise it is the last child, so later fields may carry
			// over.
			tmp.setCaseId(caseData.getCaseId());
			// The returned view is rebuilt from storage after all children have been saved, so it
			// reflects the new installer.
			return getConCaseWithCustomerInstallationCases(tmp);
		} catch (ConstraintException ce){
			throw ce;
		} catch (HomeFactoryException hfe) {

			throw new ClientException(
					"Systemet kunde inte komma åt en viktig resurs.",
					"Applikationsfel",
					getClass().getName() + ".updateOrCreateInstaller()",
					"KSS",
					hfe);

		} catch (EJBException ejbe) {

			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}


	/**
	 * Gets the installation by primary key data
	 * Throws Exception if data is broken or some part is missing
	 * 
	 * @param idata InstallationBeanData
	 * @return InstallationBeanData
	 * 
	 */
	public InstallationBeanData getInstallationByPK(InstallationBeanData idata)
		throws ApplicationException {
		EJBHomeFactory hFact = null;
		InstallationLocalHome instHome = null;
		InstallationLocal refInstallation = null;

		try {
			hFact = EJBHomeFactory.getFactory();
			//Connect to the finder
			instHome =
				(InstallationLocalHome) hFact.lookUpLocalHome(
					InstallationLocalHome.class,
					"java:comp/env/ejb/InstallationBeanLocal");

			// The primary key is made of the installation id and the network area, so both must be
			// set on idata.
			InstallationPK key =
				new InstallationPK(
					idata.getIInstallationId(),
					idata.getINetwork());

			refInstallation = instHome.findByPrimaryKey(key);
			return refInstallation.getData();
		} catch (ObjectNotFoundException onfe) {

			// A missing installation becomes a LogicException naming the id and network area, so
			// callers can tell it apart from a lookup failure.
			throw new LogicException(
				"Kunde inte hitta installation med id= "
					+ idata.getIInstallationId()
					+ " och nätområde="
					+ idata.getINetwork());
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				getClass().getName() + ".getInstallation()",
				"KSS",
				hfe);

		} catch (EJBException ejbe) {

			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;

		} catch (Exception ce) {
			throw new EJBException(ce);
		}

	}
	
	/**
	 * Gets the installations with the specified installation id
	 * 
	 * @param idata InstallationBeanData
	 * @return Vector
	 * @throws ApplicationException
	 */

	public Vector getInstallationByInstallationId(InstallationBeanData idata)
		throws ApplicationException {
		EJBHomeFactory hFact = null;
		InstallationLocalHome instHome = null;
		InstallationLocal refInstallation = null;
		Collection refinst = null;
		Vector instvec = new Vector<>();
		try {
			hFact = EJBHomeFactory.getFactory();
			//Connect to the finder
			instHome =
				(InstallationLocalHome) hFact.lookUpLocalHome(
					InstallationLocalHome.class,
					"java:comp/env/ejb/InstallationBeanLocal");

			refinst =
				instHome.findByIInstallationId(
					idata.getIInstallationId());

			// The single-result and multi-result branches collect the same data. An empty or null
			// finder result returns an empty Vector, not a LogicException.
			if (refinst != null && refinst.size() == 1) {
				refInstallation =
					(InstallationLocal) refinst.iterator().next();
				instvec.addElement(refInstallation.getData());
			} else if (refinst != null && refinst.size() > 1) {
				Iterator institerate = refinst.iterator();
				while (institerate.hasNext()) {
					refInstallation = (InstallationLocal) institerate.next();
					instvec.addElement(refInstallation.getData());
				}
			}
			return instvec;
		} catch (ObjectNotFoundException onfe) {

			// This message repeats the network area, but the lookup above uses only the
			// installation id.
			throw new LogicException(
				"Kunde inte hitta installation med id= "
					+ idata.getIInstallationId()
					+ " och nätområde="
					+ idata.getINetwork());
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				getClass().getName() + ".getInstallation()",
				"KSS",
				hfe);

		} catch (EJBException ejbe) {

			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}

	 /**
     * Updates the installation specified
     * Throws exception if data is incomplete
     *@param installation InstallationBeanData
     * @return InstallationBeanData
     */
     public InstallationBeanData updateOrCreateInstallation(InstallationBeanData installation)
         throws ApplicationException
     {
         EJBHomeFactory hFact = null;
         InstallationServiceHomeLocal instHome = null;
         InstallationServiceLocal instBean = null;
         try
         {
             hFact = EJBHomeFactory.getFactory();
             instHome = (InstallationServiceHomeLocal)hFact.lookUpLocalHome(InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal");
             instBean = instHome.create();
             InstallationBeanData result = instBean.updateOrCreateInstallation(installation);
             return result;
         }
         catch(ConstraintException ce)
		{
			throw ce;
        }
 		catch(EJBException ejbe)
 		{
 			// The log category names a different package than this class; searches in the logs
 			// must use that string.
 			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, "\n" +getClass().getName() + "caught EJBException: " + ejbe.getMessage());
 			ApplicationException appe = ExceptionParser.parse(ejbe);
 			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, "............Parsed Exception " + appe.getClass().getName() + " " + appe.toString());
 			throw appe;
 		}
 		catch(Exception e)
        {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, e.getClass().getName());
 			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, "\n" +getClass().getName() + "caught Exception: " + e.getMessage());
 			// Unlike the lookup methods above, a HomeFactoryException has no catch of its own here
 			// and is parsed like any other exception.
 			ApplicationException appe = ExceptionParser.parse(e);
 			throw appe;
        }
     }
	
	/**
	 * This method both Updates Creates installations and Creates/updates installation lvar
	 * 
	 * @param installation CompositeInstallationVO
	 * @param caseTypeId String
	 * @return CompositeInstallationVO
	 * @throws ApplicationException
	 */
     public CompositeInstallationVO updateOrCreateAllInstallation(CompositeInstallationVO installation , String caseTypeId)
         throws ApplicationException
     {
         EJBHomeFactory hFact = null;
         InstallationServiceLocal instBean = null;
         try
         {
             hFact = EJBHomeFactory.getFactory();
             // The factory obtained above is not used; getInstallationServiceHome supplies the
             // service bean.
             instBean = getInstallationServiceHome();
             CompositeInstallationVO result = instBean.updateOrCreateAllInstallation(installation, caseTypeId);
             return result;
         }
         catch(ConstraintException ce)
		{
			throw ce;
        }
 		catch(EJBException ejbe)
 		{
 			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, "\n" +getClass().getName() + "caught EJBException: " + ejbe.getMessage());
 			ApplicationException appe = ExceptionParser.parse(ejbe);
 			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, "............Parsed Exception " + appe.getClass().getName() + " " + appe.toString());
 			throw appe;
 		}
 		catch(Exception e)
        {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, e.getClass().getName());
 			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, "\n" +getClass().getName() + "caught Exception: " + e.getMessage());
 			ApplicationException appe = ExceptionParser.parse(e);
 			throw appe;
        }
     }
	

	/**
	 * Method getCompositeCustomerVOByOrgNo.
	 * this method invoke a searchCustomer method that could use the organisation number , workplase number, or the customer number for
	 * finding a customer.The result is a Vector of composite data that support the
	 * composite pattern.
	 * @param customer CustomerBeanData
	 * @return Collection
	 * @throws ApplicationException
	 */
	public Collection getCompositeCustomerVOByOrgNo(CustomerBeanData customer)
		throws ApplicationException {
		CustomerServiceHomeLocal cusHome = null;
		CustomerServiceLocal cusBean = null;
		Vector custVec = new Vector<>();
		CompositeCustomerVO composite = new CompositeCustomerVO();
		AddressBeanData address = new AddressBeanData();
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			// Connect to the finder
			cusHome =
				(CustomerServiceHomeLocal) hFact.lookUpLocalHome(
					CustomerServiceHomeLocal.class,
					"java:comp/env/ejb/CustomerServiceBeanLocal");
			// Create the local interface
			cusBean = cusHome.create();
			// If both org number and workplace number are blank, the search falls back to customer
			// id. If that is also null or empty, the result is an empty Vector.
			if (StringUtil.isBlank(customer.getCOrgNo())
				&& StringUtil.isBlank(customer.getWorkplaceNo())) {
				if (customer.getCCustomerId() != null
					&& !customer.getCCustomerId().equals("")) {
					customer = cusBean.getCustomer(customer);
					address.setACustomerId(customer.getCCustomerId());
					// "HA" selects the address type treated as the customer's main address; the
					// same code is used in getCompositeCustomerVO.
					address.setAAddressType("HA");
					address = cusBean.getMainAddress(address);
					composite.setCustomerBeanData(customer);
					composite.setMainAddressBeanData(address);
					custVec.add(composite);
				}
			} else {
				// Any non-blank org or workplace number takes this path and ignores the customer
				// id.
				custVec = (Vector)cusBean.getCustomersByOrgNo(customer);
			}
			return custVec;
		}catch (ConstraintException ce){
			throw ce;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;
		}
	}

	/**
	 * Method getCompositeCustomerVO.
	 * This methods get one customer given customerID
	 * @param customer CustomerBeanData
	 * @return CompositeCustomerVO
	 * @throws ApplicationException
	 */
	public CompositeCustomerVO getCompositeCustomerVO(CustomerBeanData customer)
		throws ApplicationException {
		CompositeCustomerVO result = new CompositeCustomerVO();
		CustomerServiceHomeLocal cusHome = null;
		CustomerServiceLocal cusBean = null;
		AddressBeanData address = new AddressBeanData();
		try {
			// A null or empty customer id skips every lookup and returns an empty
			// CompositeCustomerVO, not an error.
			if (customer.getCCustomerId() != null
				&& !customer.getCCustomerId().equals("")) {
				EJBHomeFactory hFact = EJBHomeFactory.getFactory();
				// Connect to the finder
				cusHome =
					(CustomerServiceHomeLocal) hFact.lookUpLocalHome(
						CustomerServiceHomeLocal.class,
						"java:comp/env/ejb/CustomerServiceBeanLocal");
				// Create the local interface
				cusBean = cusHome.create();
				result = cusBean.getCustomerAddresses(customer);
				address.setACustomerId(customer.getCCustomerId());
				address.setAAddressType("HA");
				address = cusBean.getMainAddress(address);
				// The main address is looked up on its own and overwrites any main address set by
				// getCustomerAddresses.
				result.setMainAddressBeanData(address);
				
			}

		} catch (ConstraintException ce){
			throw ce;	
		} catch (EJBException ejbe) {

			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;

		} catch (Exception e) {
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;
		}
		return result;

	}

	/**
	 * Method getOrderer
	 * @param data MainConnectionCase
	 * @return CompositeCustomerVO
	 * @throws ApplicationException
	 */
	public CompositeCustomerVO getOrderer(MainConnectionCase data)
		throws ApplicationException {
		CustomerBeanData cusdata = new CustomerBeanData();
		CompositeCustomerVO result = new CompositeCustomerVO();

		try {
			//Connect to the case handling service bean
			CaseHandlingServiceLocal serviceBean = getCaseHandlingService();
			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			// No related data is asked for, since only the orderer id is read from the case.
			filter.setGetNone();
			// The case is reloaded by its main case id, so the caller's instance is replaced. The
			// cast fails if that case is not a MainConnectionCase.
			data = (MainConnectionCase) serviceBean.getCaseData(data.getMainCaseId(), filter);
			// With no orderer id set, an empty CompositeCustomerVO is returned.
			if (data.getOrdererId() != null && !data.getOrdererId().equals("")) {
				EJBHomeFactory hFact = EJBHomeFactory.getFactory();
				cusdata.setCCustomerId(data.getOrdererId());
				// Connect to the finder
				CustomerServiceHomeLocal csHome =
					(CustomerServiceHomeLocal) hFact.lookUpLocalHome(
						CustomerServiceHomeLocal.class,
						"java:comp/env/ejb/CustomerServiceBeanLocal");
				// Create the local interface
				CustomerServiceLocal csBean = csHome.create();
				result = csBean.getCustomerAddresses(cusdata);
			}
		} catch (ConstraintException ce){
				throw ce;	
		} catch (EJBException ejbe)
 		{
 			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, "\n" +getClass().getName() + "caught EJBException: " + ejbe.getMessage());
 			ApplicationException appe = ExceptionParser.parse(ejbe);
 			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, "............Parsed Exception " + appe.getClass().getName() + " " + appe.toString());
 			throw appe;
 		}
 		catch(Exception e)
        {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, e.getClass().getName());
 			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, "\n" +getClass().getName() + "caught Exception: " + e.getMessage());
 			ApplicationException appe = ExceptionParser.parse(e);
 			throw appe;
        }
		return result;
	}

	/**
	 * Method getCustomerInSubCase
	 * Gets the customer set in the sub case at index 1 of the main case specified
	 * @param data CaseBeanData
	 * @return CompositeCustomerVO
	 * @throws ApplicationException
	 */
	public CompositeCustomerVO getCustomerInSubCase(CaseBeanData data)
		throws ApplicationException {
		CustomerBeanData cusdata = new CustomerBeanData();
		CaseBeanData ccdata = new CaseBeanData();
		Vector res = null;
		CaseLocalHome cHome = null;
		CaseLocal cBean = null;
		EJBHomeFactory hFact = null;
		CompositeCustomerVO result = new CompositeCustomerVO();
		try {
			hFact = EJBHomeFactory.getFactory();
			CaseServiceLocal serviceBean = getCaseService();

			// get the sub child which in index 1
			ccdata.setParentCaseId(data.getCaseId());
			res = (Vector)serviceBean.searchCase(ccdata);
			CasePK pk = null;
			// Only the second child (index 1) is consulted, so a main case with zero or one child
			// case yields an empty CompositeCustomerVO rather than an error.
			if (res != null && res.size() > 1) {
				// The child is picked by its position in the searchCase result, so which case this
				// is depends on the order searchCase returns children in.
				ccdata = (CaseBeanData) res.elementAt(1);
				cHome =
					(CaseLocalHome) hFact.lookUpLocalHome(
						CaseLocalHome.class,
						"java:comp/env/ejb/CaseBeanLocal");

				pk = new CasePK(ccdata.getCaseId());
				cBean = cHome.findByPrimaryKey(pk);
				// A null or empty customer id on the child case also leaves the result as the
				// empty CompositeCustomerVO created above.
				if (cBean.getCCustomerId() != null)
					if (!cBean.getCCustomerId().equals("")) {
						cusdata.setCCustomerId(cBean.getCCustomerId());
						result = serviceBean.getCustomerWithAddress(cusdata);
					}
			}

		} catch (ConstraintException ce){
			throw ce;	
		} catch (ObjectNotFoundException onfe) {

				// cusdata is only filled after the case is found, so when findByPrimaryKey fails
				// the customer number in this message is whatever a new CustomerBeanData holds.
				throw new LogicException(
					"Kunde inte hitta kunden med kundnr= "
						+ cusdata.getCCustomerId());
			} catch (HomeFactoryException hfe) {
				throw new ClientException(
					"Systemet kunde inte komma åt en viktig resurs.",
					"Applikationsfel",
					getClass().getName() + ".getInstallation()",
					"KSS",
					hfe);
	
			} catch (EJBException ejbe)
	 		{
	 			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, "\n" +getClass().getName() + "caught EJBException: " + ejbe.getMessage());
	 			ApplicationException appe = ExceptionParser.parse(ejbe);
	 			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, "............Parsed Exception " + appe.getClass().getName() + " " + appe.toString());
	 			throw appe;
	 		}
	 		catch(Exception e)
	        {
	            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, e.getClass().getName());
	 			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, "\n" +getClass().getName() + "caught Exception: " + e.getMessage());
	 			ApplicationException appe = ExceptionParser.parse(e);
	 			throw appe;
	        }
		return result;
	}

		
}
