package se.melritix.kss.external.valtech.valtechservice;

import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.XDINLogger;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstCustDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.dao.search.SearchInstallationDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contact.ContactPK;
import se.melritix.kss.ejb.entity.contact.itf.ContactLocal;
import se.melritix.kss.ejb.entity.contact.itf.ContactLocalHome;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerPK;
import se.melritix.kss.ejb.entity.customer.itf.CustomerLocal;
import se.melritix.kss.ejb.entity.customer.itf.CustomerLocalHome;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesHomeLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class FocusExtranetServiceBean implements SessionBean {

	public SessionContext sessionCtx;

	/**
	 * Saves the given consumption value to the given measurandId.
	 *
	 * @param newAnnualConsumption The annual consumption data value object to insert.
	 * @throws ParameterException
	 * @throws LogicException
	 * @throws ApplicationException
	 */
	public void setAnnualConsumption(AnnualConsumptionVO newAnnualConsumption) throws ApplicationException, ParameterException, LogicException {
		BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.setAnnualConsumption");
		try {
			String measurandId = newAnnualConsumption.getMeasurandId();
			String consumption = newAnnualConsumption.getConsumption();
			String fromDate = newAnnualConsumption.getFromDate();
			MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
			dao.setUser(sessionCtx.getCallerPrincipal().getName());
			dao.setApplication("Extranet");
			// The caller principal and the fixed "Extranet" application name are set on the DAO
			// before the insert. The DAO is fetched per call from SimpleContainer, so these
			// settings apply to this insert only.
			dao.insertAnnualConsumptionForMeasurand(measurandId, fromDate, consumption);
		} catch (ApplicationException e) {
			// Only ApplicationException marks the container transaction rollback-only. Other
			// failures are wrapped as ClientException and leave the transaction as it was, so
			// partial DAO work could still commit.
			sessionCtx.setRollbackOnly(); 
			throw e;
		} catch (Exception e) {
			// The operation name in this message says insertAnnualConsumption, although the public
			// method is setAnnualConsumption.
			throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r \u00e5rsf\u00f6rbrukning skulle sparas.", "Applikationsfel", this.getClass().getName() + ".insertAnnualConsumption()","FOCUS",e);
		}
	}

    /**
     * Saves a list of annual consumptions. Installation, network and date are taken from the last element.
     */
    public void setAnnualConsumption(List annualConsumptionList) throws ApplicationException, ParameterException, LogicException {
        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.setAnnualConsumption");
        MeterReadingServicesLocal readingService = null;
        MeterReadingServicesHomeLocal readingHome = null;
        Vector annualConsVec = new Vector();
        Iterator i;
        ExtranetAnnualConsumptionVO extraAnnualConsumptionVO = null;
        AnnualConsumptionVO annualConsumptionVO = null;
        String installationId = null;
        String network = null;
        String annualConsDate = null;
        try {
            readingHome = getMeterReadingServicesHome();
            readingService = readingHome.create();
            if(annualConsumptionList != null && annualConsumptionList.size() > 0) {
                i = annualConsumptionList.iterator();
                while (i.hasNext()) {
                    // Every element must be an ExtranetAnnualConsumptionVO. Any other type throws
                    // ClassCastException, which the generic catch turns into a ClientException
                    // without marking the transaction for rollback.
                    extraAnnualConsumptionVO = (ExtranetAnnualConsumptionVO)i.next();
                    annualConsumptionVO = new AnnualConsumptionVO();
                    annualConsumptionVO.setConsumption(extraAnnualConsumptionVO.getConsumption());
                    annualConsumptionVO.setMeasurandId(extraAnnualConsumptionVO.getMeasurandId());
                    installationId = extraAnnualConsumptionVO.getInstallationId();
                    annualConsDate = extraAnnualConsumptionVO.getFromDate();
                    network = extraAnnualConsumptionVO.getNetwork();
                    annualConsVec.add(annualConsumptionVO);
                }
                // One call is made for all rows, and it takes installationId, network and
                // annualConsDate from the last element only. Rows for other installations or dates
                // are saved under the last row's values, so callers must send a single
                // installation per list. An empty or null list skips the call entirely.
                readingService.insertAnnualConsumption(installationId, network, annualConsDate, annualConsVec);
            }
        } catch (ApplicationException e) {
            sessionCtx.setRollbackOnly(); 
            throw e;
        } catch (Exception e) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r \u00e5rsf\u00f6rbrukning skulle sparas.", "Applikationsfel", this.getClass().getName() + ".setAnnualConsumption()","FOCUS",e);
        }
    }
    
    
	/**
	 * Gets the organization number given the contact id
	 *
	 * @param contactId String contact id
	 *
	 * @return org.no String
	 * 
	 * @throws ApplicationException
	 */
	public String getOrganizationNoByContactId(String contactId) throws ApplicationException {
		BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getOrganizationNoByContactId");
		ContactLocalHome contactHome = null;
		ContactLocal contactBean = null;
		ContactBeanData contactData = null;
		List resultList = new ArrayList();
		try {
			contactHome = getContactHome();
			try {
				contactBean = contactHome.findByPrimaryKey(new ContactPK(contactId));
				contactData = contactBean.getData();
			} catch (ObjectNotFoundException oex) {
				// An unknown contact is not an error. An empty ContactBeanData is used instead, so
				// the method returns whatever getConOrgNo gives for a fresh object rather than
				// throwing.
				contactData = new ContactBeanData();
			}
			// The return sits inside the outer try, so an exception from getData is mapped by the
			// catches below. EJBException becomes the ApplicationException produced by
			// ExceptionParser, and anything else becomes a generic ClientException.
			return contactData.getConOrgNo();
		} catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch(Exception e) {
			throw new ClientException("Ohanterat fel: " + e.getMessage());
		}
	}
	
	/**
	 * Gets a list of corresponding customers given the contact id
	 *
	 * @param contactId String contact id
	 * 
	 * @return customerNumberList List
	 * 
	 * @throws ApplicationException
	 */
	public List getCustomerIdByContactId(String contactId) throws ApplicationException {
		BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getCustomerIdByContactId");
		CustomerServiceHomeLocal customerHome = null;
		CustomerServiceLocal customerService = null;
		CustomerBeanData customerData = new CustomerBeanData();
		List customerList = new ArrayList();
		Vector customerVec = null;
		String organizationId = null;
		int i = 0;
		try {
			customerHome = getCustomerServiceHome();
			customerService = customerHome.create();
			organizationId = getOrganizationNoByContactId(contactId);
			// Customers are found through the organization number, not directly by contact. A null
			// or empty org number, for example from an unknown contact, yields an empty list
			// rather than a search over all customers with a blank org number.
			if(organizationId != null && !organizationId.equals("")) {
				customerData.setCOrgNo(organizationId);
				// The search result is cast to Vector. A different Collection type from
				// searchCustomer would throw ClassCastException and surface as a ClientException.
				customerVec = (Vector)customerService.searchCustomer(customerData);
				if(customerVec != null && customerVec.size() > 0) {
					for(; i< customerVec.size(); i++) {
						customerData = (CustomerBeanData)customerVec.elementAt(i);
						// The result holds only customer ids in search order. Duplicates are kept
						// if the search returns the same customer twice.
						customerList.add(customerData.getCCustomerId());
					}
				}
			}
			return customerList;
		} catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch(Exception e) {
			throw new ClientException("Ohanterat fel: " + e.getMessage());
		}
	}
	
	/**
	 * Returns a list of active installations for a customer.
	 * 
	 * @param customerId String
	 *
	 * @return List of InstallationBeanData
	 * 
	 * @throws ApplicationException
	 */
	public List getInstallationsForCustomer(String customerId) throws ApplicationException {
		
		BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getInstallationsForCustomer");
		InstCustomerBeanData instCustomerData = new InstCustomerBeanData();
		Collection instCustList = null;
		InstallationBeanData instData = null;
		List instList = new ArrayList();
		Iterator i = null;
		Connection conn = null;
		OracleSearchInstCustDAO instCustDAO = new OracleSearchInstCustDAO();
		
		try {
			conn = getConnection("InstallationDB");
			instCustomerData.setIcCustomerId(customerId);
			// Only active installation-customer links are loaded, and they are read over an
			// InstallationDB connection this method owns. The finally block closes it on every
			// path, and a close failure is ignored so it never hides the real result or exception.
			instCustList = instCustDAO.loadActiveInstCustomerWithCustomerId(instCustomerData, conn);
			
			if(instCustList != null && instCustList.size() > 0) {
				i = instCustList.iterator();
				while (i.hasNext()) {
					instCustomerData = (InstCustomerBeanData)i.next();
					instData = new InstallationBeanData();
					// Each link leads to a separate getInstallation lookup, so N active links cost
					// N further lookups. This method has no catch for general Exception, so
					// runtime and checked failures other than ApplicationException and
					// EJBException propagate unwrapped.
					instData = this.getInstallation(instCustomerData.getIcInstallationId(), instCustomerData.getIcNetwork());
					instList.add(instData);
				}
			}
			return instList;
		} catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} finally {
			try {
				if(conn != null) { conn.close(); }
			} catch (Exception ignore) {}
		}
	}
	
	/**
	 * Gets a list of cases for a customer
	 * @param customerId String customerId
	 * @param archived boolean
	 * @param months int
	 * @return List
	 * 
	 * @throws ApplicationException
	 */
	public List getCasesForCustomer(String customerId, boolean archived, int months) throws ApplicationException {
		BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getCasesForCustomer");
		CaseServiceHomeLocal caseHome = null;
		CaseServiceLocal caseService = null;
		CaseBeanData caseData = new CaseBeanData();
		CustomerLocalHome custHome = null;
		CustomerLocal custBean = null;
		CustomerBeanData custData = null;
		CustomerPK pk = null;
		ExtranetCustomerContactCaseVO caseVO = null;
		List caseList = new ArrayList();
		Vector caseVec = null;
		String caseTypeId = null;
		int i = 0;
		
		try {
			caseHome = getCaseServiceHome();
			caseService = caseHome.create();
			custHome = getCustomerHome();
			
			caseData.setCCustomerId(customerId);
			// The case type ids are passed as a single comma-separated string rather than a list.
			// Only cases of these types, together with their sub-cases, are returned.
			caseTypeId = "105, 108, 101, 102, 114, 160, 170, 168, 172, 166, 174, 13, 28, 25, 21, 23, 17";
			
			caseVec = (Vector)caseService.searchCaseAndSubCaseByCustomer(caseData, archived, months, caseTypeId);
			
			// caseVec is used without a null check, so a null result from the search throws
			// NullPointerException, which is reported as a ClientException.
			for(i=0; i < caseVec.size(); i++) {
				caseVO = new ExtranetCustomerContactCaseVO();
				caseData = (CaseBeanData)caseVec.elementAt(i);
				caseVO.setCaseId(caseData.getCaseId());
				caseVO.setCaseTypeName(caseData.getCaseTypeName());
				caseVO.setCaseTypeId(caseData.getCaseTypeId());
				caseVO.setRegDate(caseData.getCaseDate());
				caseVO.setStatusId(caseData.getStatusId());
				caseVO.setInstallationId(caseData.getIInstallationId());
				caseVO.setNetwork(caseData.getINetwork());
				caseVO.setCustomerId(caseData.getCCustomerId());
				caseVO.setStatusName(caseData.getStatusName());
				// Customer names are looked up per case. A case with no customer id, or with an id
				// that no longer exists, keeps empty name fields instead of failing the whole
				// list.
				if(caseData.getCCustomerId() != null && !caseData.getCCustomerId().equals("")) {
					try {
						pk = new CustomerPK(caseData.getCCustomerId());
						custBean = custHome.findByPrimaryKey(pk);
						custData = custBean.getData();
						caseVO.setCustomerFirstName(custData.getCFirstName());
						caseVO.setCustomerLastName(custData.getCLastName());
					} catch (ObjectNotFoundException oex1) {
						// do nothing
					}
				}				
				// A timestamp lookup is made for each case, so a list of N cases costs up to 2N
				// extra lookups when customer names are included.
				TimeStampVO timeVO = this.getLatestTimeStampVO(caseVO.getCaseId());
				caseVO.setTimeStampVO(timeVO);
				caseList.add(caseVO);
			}
			
			return caseList;
		} catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch(Exception e) {
			throw new ClientException("Ohanterat fel: " + e.getMessage());
		}

	}
	
	/**
	 * Hämta senast inflyttningsärende för given installation
	 */
	public ExtranetMoveCaseVO getCurrentMoveCaseForInstallation(String installationId) throws ApplicationException {
		BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getCurrentMoveCaseForInstallation");
		Connection errandConn = null;
		Connection instConn = null;
		try {
			XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "getCurrentMoveCaseForInstallation");	
			BaseLogHandler.log(logger, 10000, "getCurrentMoveCaseForInstallation: " + installationId);
			SearchInstallationDAO dao = new OracleSearchInstallationDAO();
			// Two connections are opened because the DAO joins data from ArendeDB and
			// InstallationDB. Both are closed independently in finally, so a failure closing one
			// still lets the other be closed.
			errandConn = getConnection("ArendeDB");
			instConn = getConnection("InstallationDB");
			ExtranetMoveCaseVO caseVO = dao.getCurrentMoveCasesForInstallation(installationId, errandConn, instConn);
			// caseVO is dereferenced without a check, so a null result from the DAO throws and is
			// rethrown as ApplicationException. A missing move-in customer is only logged, and the
			// case is still returned without names or org number.
			ExtranetCustomerVO moveInCustomer = getCustomer(caseVO.getMoveInCustomerId());
			if (moveInCustomer == null) {
				BaseLogHandler.log(logger, 10000, "getCurrentMoveCasesForInstallation: No customerId found for installation " + installationId + " and moveCase " + caseVO.getCaseId());
			} else {
				caseVO.setMoveInCustomerFirstName(moveInCustomer.getFirstName());
				caseVO.setMoveInCustomerLastName(moveInCustomer.getLastName());
				caseVO.setOrgNo(moveInCustomer.getOrgNo());
			}
			return caseVO;
		} catch (Exception e) {
			e.printStackTrace();
			throw new ApplicationException(e);
		} finally {
			if (errandConn != null) try { errandConn.close(); } catch (Exception e) {}
			if (instConn != null) try { instConn.close(); } catch (Exception e) {}
		}		
	}

	/**
	 * Hämta senast inflyttningsärenden för de givna fastigheterna
	 * för en given kontakt
	 */
	public List getCurrentMoveCases(String contactId, Collection propertyIds) throws ApplicationException {
		BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getCurrentMoveCases");
		List caseList = new ArrayList();
		List moveCases = null;
		Iterator moveIt = null;
		Connection conn = null;
		try {
			SearchInstallationDAO dao = new OracleSearchInstallationDAO();
			conn = getConnection("InstallationDB");
			XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "getCurrentMoveCasesForPropertyOwner");	
			BaseLogHandler.log(logger, 10000, "getCurrentMoveCasesForPropertyOwner: " + propertyIds);
			// moveCases is iterated without a null check. A null from the DAO becomes a
			// NullPointerException that is logged and wrapped as ClientException.
			moveCases = dao.getCurrentMoveCasesForPropertyOwner(contactId, propertyIds, conn);
			moveIt = moveCases.iterator();
			while (moveIt.hasNext()) {
				ExtranetMoveCaseVO moveCase = (ExtranetMoveCaseVO)moveIt.next();
				ExtranetCustomerVO customerData = this.getCustomer(moveCase.getMoveInCustomerId());
				// A move case with no resolvable move-in customer is logged but still added to the
				// result with empty name and org number fields.
				if (customerData == null) {
					BaseLogHandler.log(logger, 10000, "getCurrentMoveCasesForPropertyOwner: No customerId found for property " + moveCase.getPropertyNo() + " and moveCase " + moveCase.getCaseId());
				} else {
					moveCase.setMoveInCustomerFirstName(customerData.getFirstName());
					moveCase.setMoveInCustomerLastName(customerData.getLastName());
					moveCase.setOrgNo(customerData.getOrgNo());
				}
				caseList.add(moveCase);
			}
			// The count logged here covers every case returned, including those without customer
			// data.
			BaseLogHandler.log(logger, 10000, "Found: " + caseList.size());
			return caseList;
		} catch (ApplicationException ae) {
			BaseLogHandler.error("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", false, ae);
			throw ae;
		} catch (EJBException ejbe) {
			BaseLogHandler.error("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", false, ejbe);
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch(Exception e) {
			BaseLogHandler.error("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", false, e);
			throw new ClientException("Ohanterat fel: " + e.getMessage());
		} finally {
			try {
				if(conn != null) { conn.close(); }
			} catch (Exception ignore) {}
		}		
	}
	
}
