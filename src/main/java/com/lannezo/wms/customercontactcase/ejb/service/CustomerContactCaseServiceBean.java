/*
 * Session EJB that gathers data for customer contact cases: it looks up installations and
 * customers through local EJB homes and a JDBC DAO, attaches the newest related cases, and saves,
 * destroys and reopens cases through the case-handling service. It also reads and writes the
 * reparation record and the damaged-item entities tied to a case. Service references are looked up
 * and created again on each use rather than kept in fields; the only state held is the
 * SessionContext given by the container, which supplies the caller's principal name. In most
 * methods an EJBException is turned into an ApplicationException by ExceptionParser, lookup
 * failures become ClientException, and other exceptions are wrapped in EJBException.
 */
package com.lannezo.wms.customercontactcase.ejb.service;

import com.norlelor.wms.core.exception.BusinessLogicException;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.FormatDate;
import com.lannezo.wms.casehandling.dao.casereparation.OracleCaseReparationDAO;
import com.lannezo.wms.casehandling.dao.casetimestamprelation.CaseTimestampRelationDAO;
import com.lannezo.wms.casehandling.dao.casetimestamprelation.OracleCaseTimestampRelationDAO;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.casereparation.CaseReparationData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.CustomerContactCase;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.cases.ReOpenCaseFunction;
import com.lannezo.wms.casehandling.operation.function.cases.newcase.CheckExistingCasesFunction;
import com.lannezo.wms.casehandling.operation.function.cases.newcase.SendMailNewCaseFunction;
import com.lannezo.wms.installationchanges.ejb.service.itf.ConnectionCaseServiceHomeLocal;
import com.lannezo.wms.installationchanges.ejb.service.itf.ConnectionCaseServiceLocal;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.search.OracleSearchInstCustDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.casedamageditem.CaseDamagedItemBeanData;
import se.melritix.kss.ejb.entity.cases.casedamageditem.CaseDamagedItemPK;
import se.melritix.kss.ejb.entity.cases.casedamageditem.itf.CaseDamagedItemLocal;
import se.melritix.kss.ejb.entity.cases.casedamageditem.itf.CaseDamagedItemLocalHome;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.service.cases.CompositeInstCustomerVO;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.external.cbus.CBUSServiceFacade;
import se.melritix.kss.external.valtech.valtechservice.ExtranetDamagedItemVO;
import se.melritix.kss.external.valtech.valtechservice.ExtranetReparationVO;
import se.melritix.kss.external.valtech.valtechservice.itf.FocusExtranetServiceHomeLocal;
import se.melritix.kss.external.valtech.valtechservice.itf.FocusExtranetServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;

public class CustomerContactCaseServiceBean implements SessionBean {
	/**
	 * Set only by setSessionContext; read in destroyCustomerContactCase and
	 * saveCustomerContactCase for the caller principal name, so those methods need the container
	 * to have called setSessionContext first.
	 */
	public SessionContext objCtxt;

    /**
     * Each call does a JNDI lookup of the local home and creates a new reference, so several calls
     * in one method each do their own lookup. Lookup and create failures are rethrown as unchecked
     * EJBException, so callers need not declare them.
     */
    public CaseHandlingServiceLocal getCaseHandlingService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CaseHandlingServiceHomeLocal csHome =
                (CaseHandlingServiceHomeLocal) hFact.lookUpLocalHome(CaseHandlingServiceHomeLocal.class,
                                                                     "java:comp/env/ejb/CaseHandlingServiceBeanLocal");
            CaseHandlingServiceLocal caseService = csHome.create();

            return caseService;
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }
    
    /**
     * Built the same way as getCaseHandlingService; within this bean only saveCustomerContactCase
     * calls it, to search installation customers.
     */
    private ConnectionCaseServiceLocal getConnectionCaseService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            ConnectionCaseServiceHomeLocal csHome =
                (ConnectionCaseServiceHomeLocal) hFact.lookUpLocalHome(ConnectionCaseServiceHomeLocal.class,
            			"java:comp/env/ejb/ConnectionCaseServiceBeanLocal");
            ConnectionCaseServiceLocal connCaseService = csHome.create();

            return connCaseService;
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

	/**
	 * Returns the data of the first matching installation entity. A non-blank network searches by
	 * id and network through findByData; a blank or null network searches by id alone. For
	 * example, id "A1" with network "" goes to findByIInstallationId. When nothing matches, an
	 * empty InstallationBeanData is returned instead of null, so callers must test its
	 * installation id for blank to detect "not found".
	 */
	public InstallationBeanData findInstallation(String installationId, String network) throws
        ApplicationException {
        InstallationLocal iLocal = null;
        Vector iBeans = null;
        Collection results = null;
        Iterator resIter = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            InstallationLocalHome iHome =
                (InstallationLocalHome) hfty.lookUpLocalHome(InstallationLocalHome.class,
                                                             "java:comp/env/ejb/InstallationBeanLocal");

            if (!StringUtil.isBlank(network)) {
                InstallationBeanData instBean = new InstallationBeanData();
                instBean.setIInstallationId(installationId);
                instBean.setINetwork(network);
               
                results = iHome.findByData(instBean);
            } else {
                results = iHome.findByIInstallationId(installationId);
            }
            // An empty result returns an empty bean, not null; searchInstallation relies on this
            // sentinel.
            if (results.isEmpty()) {
                return new InstallationBeanData();
            }

            iBeans = new Vector(results.size());
            resIter = results.iterator();
            // Only the first element the finder returns is read; any further matches are ignored,
            // so with several matches the result depends on the finder's order.
            if (resIter.hasNext()) {
                iLocal = (InstallationLocal) resIter.next();
                InstallationBeanData idata = iLocal.getData();
                return idata;
            }
            return new InstallationBeanData();
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException("Ett ov\u00E4ntat fel uppstod n\u00E4r s\u00F6kning efter anl\u00E4ggningar utf\u00F6rdes.",
                                      "Ov\u00E4ntat fel",
                                      this.getClass().getName() + ".findInstallations()",
                                      "KSS", e);
        }
	}

	/**
	 * Fills the caller's caseDataAdd in place and returns that same object: installation info,
	 * installation-customer status, customer addresses, district and region, and up to 100 full
	 * cases found for the installation and its customer. If the installation is not found,
	 * caseDataAdd is returned unchanged.
	 */
	public CustomerContactCase searchInstallation(String installationId, String network, String customerId, 
			CustomerContactCase caseDataAdd)
        throws ApplicationException {
        EJBHomeFactory hFact = null;
        InstallationServiceHomeLocal iHome = null;
        InstallationServiceLocal iBean = null;
        CustomerServiceHomeLocal cHome = null;
        CustomerServiceLocal cBean = null;
        CaseServiceHomeLocal caseHome = null;
        CaseServiceLocal caseBean = null;
        
        Vector cusVec = null;
        Vector caseVec = new Vector();
        
        InstCustomerBeanData instcustbean = new InstCustomerBeanData();
        CompositeCustomerVO customerVO = new CompositeCustomerVO();
        CustomerBeanData cusData = null;
        CaseBeanData caseBeanData = null;
        InstallationBeanData instData = null;
        CustomerContactCase ccCase = null;
        SimpleCaseData scData = null;
        SimpleCaseData tmpData = null;

        try {
    		// A null or empty id is rejected before any lookup; the message concatenates the id,
    		// so it may read "null".
    		if (installationId == null || installationId.equals("")) {
    			throw new ParameterException("Anl\u00E4ggning " + 
    					installationId + 
    					" saknas.");
    		}
    		instData = findInstallation(installationId, network);
    		// Not found is signalled by findInstallation's empty bean; caseDataAdd then comes back
    		// with none of the fields below set.
    		if (instData.getIInstallationId() == null || instData.getIInstallationId().equals("")){
    			return caseDataAdd;
    		}
    		else {
            	CaseHandlingServiceLocal caseService = getCaseHandlingService();             
    			// The found installation is attached before the customer and district lookups, so
    			// it stays set even if a later step throws.
    			caseDataAdd.setInstallationInfo(instData);

                hFact = EJBHomeFactory.getFactory();
                cHome =
                    (CustomerServiceHomeLocal) hFact.lookUpLocalHome(CustomerServiceHomeLocal.class,
                                                                 "java:comp/env/ejb/CustomerServiceBeanLocal");
                cBean = cHome.create();

                iHome =
                    (InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.
                                                                         class,
                                                                         "java:comp/env/ejb/InstallationServiceBeanLocal");
                iBean = iHome.create();

                // The link between installation and customer is keyed by the id and network of the
                // found installation, not by the raw arguments, so a lookup by id alone still uses
                // the installation's real network.
                instcustbean.setIcInstallationId(instData.getIInstallationId());
                instcustbean.setIcNetwork(instData.getINetwork());
                instcustbean = iBean.getInstCustomer(instcustbean);
                // The status is copied even when the link has no customer id.
                caseDataAdd.setIcStatus(instcustbean.getIcStatus());

    			// Customer addresses are loaded only when the installation is linked to a
    			// customer; otherwise caseDataAdd keeps whatever composite customer it already
    			// had.
    			if (instcustbean.getIcCustomerId() != null && !instcustbean.getIcCustomerId().equals(""))
    			{
    				cusData = new CustomerBeanData();
    				cusData.setCCustomerId(instcustbean.getIcCustomerId());
    				customerVO = cBean.getCustomerAddresses(cusData);
    				caseDataAdd.setCompositeCustomer(customerVO);
    			}
                caseHome = (CaseServiceHomeLocal) hFact.lookUpLocalHome(CaseServiceHomeLocal.class,
																	"java:comp/env/ejb/CaseServiceBeanLocal");
				caseBean = caseHome.create();
				if (caseDataAdd != null && instData != null &&
						instData.getIInstallationId() != null && !instData.getIInstallationId().equals("")) {
					caseBeanData = new CaseBeanData();
					// getDistrictByInstallation receives a new CaseBeanData and returns the one
					// whose district and region are copied onto the case.
					caseBeanData = caseBean.getDistrictByInstallation(caseBeanData, instData);
					caseDataAdd.setDistrictId(caseBeanData.getDistrictId());
					caseDataAdd.setRegionId(caseBeanData.getRegionId());
				}
                
				// Search criteria: this installation, the linked customer id (which may be null or
				// blank), case type group id 3, ordered by "case_id desc" so the newest ids come
				// first, and at most 100 results.
				BaseSearchCaseData searchData = CaseDataFactory.
    				getInstance().getCaseSearchCaseData(null);
                searchData.setInstallationId(instData.getIInstallationId());
    		
                searchData.setCustomerId(instcustbean.getIcCustomerId());
                
                searchData.setCaseTypeGroupId( String.valueOf(3) );
                searchData.setOrderBySQL("case_id desc");
                searchData.setMaxResultCount(100);

                // Hitta Case
                Collection tmpCaseColl = caseService.searchCase(searchData);
                // The search returns summary rows; each one is reloaded in full through
                // getCaseData with the timestamp list, so every hit costs one more service call.
                Iterator iteratorCase = tmpCaseColl.iterator();
                while (iteratorCase.hasNext()) {
                    scData = (SimpleCaseData) iteratorCase.next();
                    FocusGetCaseFilter filter = new FocusGetCaseFilter();
                    filter.setGetTimestampList(true);
                    tmpData = caseService.getCaseData(scData.getCaseId(), filter);

                    caseVec.add(tmpData);

                    // maxCount - case
                    if (caseVec.size() >= 100) {
                        // Stops at 100 full loads, matching setMaxResultCount, even if the search
                        // returns more rows.
                        break;
                    }
                }

                // Replaces any case list caseDataAdd already held.
                caseDataAdd.setCaseVec(caseVec);
    		}
    		return caseDataAdd;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma \u00E5t en viktig resurs.",
                                      "Applikationsfel",
                                      this.getClass().getName() + ".searchInstallation()",
                                      "KSS", hfe);
        } catch (ConstraintException ce) {
			throw ce;
		} catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
        	throw new EJBException(ce);
        }
	}
	
	/**
	 * Looks up customers matching customerBean and builds one CustomerContactCase per customer and
	 * installation pair, or one without installation for a customer with none, and stores that
	 * list on caseDataAdd. When the list has exactly one entry, that entry is returned in place of
	 * caseDataAdd, with the list and up to 100 related cases attached. When the customer search
	 * finds nothing, caseDataAdd is returned unchanged.
	 */
	public CustomerContactCase searchCustomer(CustomerBeanData customerBean, CustomerContactCase caseDataAdd)
	throws ApplicationException {
		EJBHomeFactory hFact = null;
		InstallationServiceHomeLocal iHome = null;
		InstallationServiceLocal iBean = null;
		CustomerServiceHomeLocal cHome = null;
		CustomerServiceLocal cBean = null;
		CaseServiceHomeLocal caseHome = null;
		CaseServiceLocal caseBean = null;
		
		Vector cusVec = null;
		Vector caseVec = new Vector();
		Vector instCustVec = new Vector();
		Vector instVec = new Vector();
		
		Connection inst_conn = null;
		ConnectionFactory connFty = null;
		OracleSearchInstCustDAO instCusDao = new OracleSearchInstCustDAO();
		
		InstCustomerBeanData instcustbean = new InstCustomerBeanData();
		CompositeCustomerVO customerVO = new CompositeCustomerVO();
		CustomerBeanData cusData = null;
		CaseBeanData caseBeanData = null;
		InstallationBeanData instData = null;
		CustomerContactCase ccCase = null;
		SimpleCaseData scData = null;
		SimpleCaseData tmpData = null;
		
		
		try {
			// At least one of customer id or organisation number must be non-blank; the message
			// shows only the customer id, which may be null.
			if ((customerBean.getCCustomerId() == null || "".equals(customerBean.getCCustomerId())) && 
					(customerBean.getCOrgNo() == null || "".equals(customerBean.getCOrgNo())))
			{
				throw new ParameterException("Kund " +
					customerBean.getCCustomerId() +
					" saknas.");
			}
			CaseHandlingServiceLocal caseService = getCaseHandlingService();             

			// The installation database connection is opened before the EJB lookups and shared by
			// every DAO call in the loops; the finally block closes it on every path.
			connFty = ConnectionFactory.getFactory();
			inst_conn = connFty.getConnection("InstallationDB");
			hFact = EJBHomeFactory.getFactory();
			cHome =
				(CustomerServiceHomeLocal) hFact.lookUpLocalHome(CustomerServiceHomeLocal.class,
		            "java:comp/env/ejb/CustomerServiceBeanLocal");
			
			cBean = cHome.create();
			
			iHome =
				(InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.
		                 class,
		                 "java:comp/env/ejb/InstallationServiceBeanLocal");
			iBean = iHome.create();
			
			// The result is cast to Vector; any other Collection type would throw
			// ClassCastException, which the final catch wraps in EJBException.
			cusVec = (Vector)cBean.searchCustomer(customerBean);
			if (cusVec != null && cusVec.size() > 0) {
				for (int i = 0; i < cusVec.size(); i++)
				{
					cusData = (CustomerBeanData)cusVec.elementAt(i);
					// Customers without an id are skipped entirely and add no entry to the list.
					if (cusData.getCCustomerId() != null && !cusData.getCCustomerId().equals("")) {
						instcustbean = new InstCustomerBeanData();
						instcustbean.setIcCustomerId(cusData.getCCustomerId());

						// Addresses are loaded once per customer and shared by all of that
						// customer's installation entries.
						customerVO = cBean.getCustomerAddresses(cusData);
						instVec = (Vector)instCusDao.searchCustomerInstallations(instcustbean, inst_conn);
						//om det k\u00F6rs inneh\u00E5ller den minst en anl\u00E4ggning
						if (instVec != null && instVec.size() > 0)
						{
							for (int j = 0; j < instVec.size(); j++)
							{
								// The factory is asked for case type 123 and the result is cast to
								// CustomerContactCase; the entry's own case type id is then set to
								// "0".
								ccCase = (CustomerContactCase)CaseDataFactory.getInstance().getCaseData(
										String.valueOf(123));
								ccCase.setCaseTypeId("0");
								instData = new InstallationBeanData();
								instcustbean = (InstCustomerBeanData)instVec.elementAt(j);
								// An installation link with a blank id leaves instData empty;
								// otherwise instData is replaced by the full installation returned
								// from the installation service.
								if (instcustbean.getIcInstallationId() != null && !instcustbean.getIcInstallationId().equals("")) {
									instData.setIInstallationId(instcustbean.getIcInstallationId());
									instData.setINetwork(instcustbean.getIcNetwork());
									instData = iBean.getInstallation(instData);
								}
								ccCase.setIcStatus(instcustbean.getIcStatus());
								ccCase.setCompositeCustomer(customerVO);
								ccCase.setInstallationInfo(instData);
								instCustVec.add(ccCase);
							}
						}
						//om det inte finns n\u00E5gra anl\u00E4ggningar kopplade till kunden s\u00E5 l\u00E4ggs endast 
						//kunden till i en ccc-\u00E4rende
						else {
							// The status here comes from the bean built for this customer above,
							// which had only its customer id set.
							instData = new InstallationBeanData();
							ccCase = (CustomerContactCase)CaseDataFactory.getInstance().getCaseData(
								String.valueOf(123));
							ccCase.setCaseTypeId("0");
							ccCase.setCompositeCustomer(customerVO);
							ccCase.setIcStatus(instcustbean.getIcStatus());
							ccCase.setInstallationInfo(instData);
							instCustVec.add(ccCase);
						}
					}
				}
				// The list is stored whatever its size, including zero when every customer lacked
				// an id.
				caseDataAdd.setInstCustVec(instCustVec);
			
				// Only a single hit is expanded. For example, one customer with three
				// installations gives three entries, so no cases are loaded and caseDataAdd is
				// returned holding the list; one customer with no installations gives one entry,
				// which is returned with its cases.
				if (instCustVec != null && instCustVec.size() == 1) {
					ccCase = (CustomerContactCase)instCustVec.elementAt(0);
					// The chosen entry takes over the whole list, so after caseDataAdd is replaced
					// the caller still has it.
					ccCase.setInstCustVec(caseDataAdd.getInstCustVec());
					caseDataAdd = ccCase;
				
					// When the search was by organisation number only, the customer id is taken
					// from the single entry's composite customer.
					String customerId = customerBean.getCCustomerId();
					if (customerId == null || "".equals(customerId)) {
						customerId = caseDataAdd.getCompositeCustomer().getCustomerBeanData().getCCustomerId();
					}
					// Cases are searched when either id is known; each criterion is set only when
					// non-blank, so a search can run by customer alone or by installation alone.
					if ((customerId != null && !"".equals(customerId)) || 
						((caseDataAdd.getInstallationId() != null && !"".equals(caseDataAdd.getInstallationId())))) {
						BaseSearchCaseData searchData = CaseDataFactory.
		   				getInstance().getCaseSearchCaseData(null);
						if (customerId != null && !"".equals(customerId)) {
							searchData.setCustomerId(customerId);
						}
						if (caseDataAdd.getInstallationId() != null && !"".equals(caseDataAdd.getInstallationId())) {
							searchData.setInstallationId(caseDataAdd.getInstallationId());
						}
		            
						searchData.setCaseTypeGroupId( String.valueOf(3) );
						searchData.setOrderBySQL("case_id desc");
						searchData.setMaxResultCount(100);
		
						// Hitta Case
						Collection tmpCaseColl = caseService.searchCase(searchData);
						// Same load-and-cap loop as in searchInstallation: each summary is
						// reloaded with its timestamp list, and loading stops at 100.
						Iterator iteratorCase = tmpCaseColl.iterator();
						while (iteratorCase.hasNext()) {
							scData = (SimpleCaseData) iteratorCase.next();
							FocusGetCaseFilter filter = new FocusGetCaseFilter();
							filter.setGetTimestampList(true);
							tmpData = caseService.getCaseData(scData.getCaseId(), filter);
		
							caseVec.add(tmpData);
		
							// maxCount - case
							if (caseVec.size() >= 100) {
								break;
							}
						}
			
						caseDataAdd.setCaseVec(caseVec);
					}
				}
			}
			return caseDataAdd;
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("Systemet kunde inte komma \u00E5t Anl\u00E4ggningsdatabasen.",
									"Applikationsfel",
									this.getClass().getName() + ".searchCustomer()",
									"Anl\u00E4ggningsdatabasen", cfe);
		} catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma \u00E5t en viktig resurs.",
									"Applikationsfel",
									this.getClass().getName() + ".searchCustomer()",
									"KSS", hfe);
		} catch (ConstraintException ce) {
			throw ce;
		} catch (javax.ejb.EJBException ejbe) {
		    ApplicationException appe = ExceptionParser.parse(ejbe);
		    throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
		finally {
			try {
				// A failure while closing is ignored so it cannot hide the method's result or its
				// original exception.
				if (inst_conn != null) inst_conn.close();
			} catch (Exception ignore) {
			}
		}
	}
	
	/**
	 * Records timestamp type "456" on the case with the current time, then reloads and returns the
	 * full case. The user recorded is destroyingUser when it is non-blank, otherwise the caller
	 * principal from the session context. Each of the three service calls gets a new case-handling
	 * reference.
	 */
	public CustomerContactCase destroyCustomerContactCase(CustomerContactCase data, String destroyingUser)
	throws ApplicationException {
		if (destroyingUser != null && !destroyingUser.equals("")) {
			getCaseHandlingService().fastSetTimestamp(data.getCaseId(), data.getCaseTypeId(), 
				"456", destroyingUser, new Date());
		}
		else {
			getCaseHandlingService().fastSetTimestamp(data.getCaseId(), data.getCaseTypeId(), 
				"456", objCtxt.getCallerPrincipal().getName(), new Date());
		}
		return (CustomerContactCase)getCaseHandlingService().getCaseDataAll(data.getCaseId());
	}

	/**
	 * Saves a case through updateOrCreateCase after two preparatory steps. First, each relation of
	 * type "2" whose second case status is neither "3" nor "4" triggers a "CASE_CREATED" action
	 * for that related case through callCBus. Second, a new case of type 147 with neither case id
	 * nor main case id gets a main case of type 311 created first, provided exactly one
	 * installation-customer match exists.
	 */
	public CustomerContactCase saveCustomerContactCase(CustomerContactCase objAddMe)
	throws ApplicationException {
	    try {
	        CaseTimestampRelationData tmpData = null;
	        // getRelations must return a non-null collection; a null one throws
	        // NullPointerException, which the final catch logs and wraps.
	        Collection relationColl = objAddMe.getRelations();  
			Iterator relIter = relationColl.iterator();
	        while (relIter != null && relIter.hasNext()) {
	        	tmpData = (CaseTimestampRelationData) relIter.next();
	        	if (tmpData.getCaseRelationTypeId().equals("2") &&
	        		!tmpData.getCaseStatus2().equals("3") &&
	        		!tmpData.getCaseStatus2().equals("4")) {
	        		// The caller principal is passed as the user, so callCBus can skip the action
	        		// for empty, "guest" or CBUS user names.
	        		callCBus("CASE_CREATED", tmpData.getCaseId2(), tmpData.getCaseTypeId2(), objCtxt.getCallerPrincipal().getName());
	        	}
			}
	        // Applies only to a new case: type 147 with blank case id and blank main case id.
	        // Saving an existing case never creates a main case here.
	        if(String.valueOf(147).equals(objAddMe.getCaseTypeId()) && StringUtil.isBlank(objAddMe.getCaseId()) && StringUtil.isBlank(objAddMe.getMainCaseId())){
	        	InstallationBeanData searchInstallationData = new InstallationBeanData();
	        	searchInstallationData.setIInstallationId(objAddMe.getInstallationId());
	        	searchInstallationData.setIServisNo("");
	            // Searches by installation id with an empty servis number.
	            Collection installationvec = getConnectionCaseService().searchInstallationCustomer(searchInstallationData);
	            // Zero or several matches create no main case, and the case is then saved with its
	            // main case id still blank.
	            if (installationvec != null && installationvec.size() == 1){
	                CompositeInstCustomerVO instcustVO = (CompositeInstCustomerVO) installationvec.iterator().next();
	                instcustVO.getCustomerBeanData();
	                InstallationBeanData idata = instcustVO.getInstallationBeanData();
	                // The main case takes network and district from the matched installation, and
	                // region, handler, handling group, performer unit, date and case info from the
	                // case being saved.
	                CustomerContactCase mainCase = (CustomerContactCase) CaseDataFactory.getInstance().
	                getCaseData(String.valueOf(311));            
	                mainCase.setNetwork(idata.getINetwork());
	                mainCase.setRegionId(objAddMe.getRegionId());
	                mainCase.setDistrictId(idata.getIDistrict());
	                mainCase.setHandlerUserId(objAddMe.getHandlerUserId());
	                mainCase.setHandlingGroupId(objAddMe.getHandlingGroupId());
	                mainCase.setPerformerUnitId(objAddMe.getPerformerUnitId());
	                mainCase.setCaseDateTime(objAddMe.getCaseDateTime());
	                mainCase.setCaseInfo(objAddMe.getCaseInfo());
	                // The case id is cleared before saving; what is copied back is the saved
	                // result's main case id, not its case id.
	                mainCase.setCaseId("");
	                mainCase = (CustomerContactCase) getCaseHandlingService().updateOrCreateCase(mainCase);
	                objAddMe.setMainCaseId(mainCase.getMainCaseId());
	                // The link is set on objAddMe before it is saved below, so both records are
	                // written in this call.
	                objAddMe.setMainCaseTypeId(String.valueOf(311));
	            	
	            }
	        }
	        
	        // The saved object returned by the service replaces the argument, so callers must use
	        // the return value.
	        objAddMe = (CustomerContactCase) getCaseHandlingService().updateOrCreateCase(objAddMe);

	        return objAddMe;
        } catch (ConstraintException ce) {
            throw ce;
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
        	// The message is logged before wrapping because the wrapped EJBException reaches the
        	// caller without this context.
        	BaseLogHandler.debug("com.lannezo.wms.customercontactcase.ejb.service.CustomerContactCaseServiceBean", false,
        			this.getClass().getName()+": "+ce.getMessage());
        	throw new EJBException(ce);
        }
	}
	
	/**
	 * Sends the given action for a case through CBUSServiceFacade unless userId is empty, equal to
	 * "guest", or contains "CBUS". For example, "CBUS_batch" is skipped and "anna" is sent. userId
	 * is logged before the check.
	 */
	private void callCBus (String action, String caseId, String caseTypeId, String userId) throws ApplicationException {
		BaseLogHandler.debug("com.lannezo.wms.customercontactcase.ejb.service.CustomerContactCaseServiceBean", false,
				"callCBus: userId = "+userId);
		
		if (!userId.equals("") && !userId.equals("guest") && userId.indexOf("CBUS") == -1) {
			CBUSServiceFacade cbusServiceFacade = new CBUSServiceFacade();
			
			cbusServiceFacade.setCause(action);
			cbusServiceFacade.setCaseId(caseId);
			cbusServiceFacade.setCaseTypeId(caseTypeId);
			cbusServiceFacade.doAction();
		}
	}
	
	/**
	 * Runs three case functions, each given the case and its latest timestamp of type "1":
	 * existing-case check, reopen, and new-case mail. The case is saved between reopen and mail.
	 * saveCustomerContactCase may trigger CBUS actions and main-case creation. The mail step runs
	 * only if the save succeeded, because an exception ends the method first.
	 */
	public void reopenCustomerContactCase(CustomerContactCase objAddMe)
		throws ApplicationException {
		try {
			CheckExistingCasesFunction chkExistingCasesFunc = (CheckExistingCasesFunction) 
				getCaseHandlingService().getCaseFunction(CheckExistingCasesFunction.class);
			// The latest timestamp is fetched again before each step because the earlier steps
			// receive and may change the same case.
			chkExistingCasesFunc.process(objAddMe, objAddMe.getTimestampList().getLatestTimestampOfType("1"));
			
			ReOpenCaseFunction reOpenFunc = (ReOpenCaseFunction) 
				getCaseHandlingService().getCaseFunction(ReOpenCaseFunction.class);
			reOpenFunc.process(objAddMe, objAddMe.getTimestampList().getLatestTimestampOfType("1"));
			// The saved object returned is discarded, so mail is sent from objAddMe as it stood
			// before saving.
			saveCustomerContactCase(objAddMe);
			
			SendMailNewCaseFunction sndMailFunc = (SendMailNewCaseFunction) 
				getCaseHandlingService().getCaseFunction(SendMailNewCaseFunction.class);
			sndMailFunc.process(objAddMe, objAddMe.getTimestampList().getLatestTimestampOfType("1"));

		} catch (ConstraintException ce) {
			throw ce;
		} catch (javax.ejb.EJBException ejbe) {
		    ApplicationException appe = ExceptionParser.parse(ejbe);
		    throw appe;
		} catch (Exception ce) {
			BaseLogHandler.debug("com.lannezo.wms.customercontactcase.ejb.service.CustomerContactCaseServiceBean", false,
					this.getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce);
		}
	}

	/**
	 * Reopens a case and, if its type changed, restructures its main and sub-case links. The
	 * version currently stored is loaded first for comparison. For a main case (case id equal to
	 * main case id) with an unchanged type, region and district are pushed to the sub-cases and
	 * the case is reopened. With a changed type and relations, each related case in group 3 is
	 * reopened on its own and detached, the main case is removed, and the sub-case with the lowest
	 * numeric id is returned instead. For a sub-case with a changed type in group 3, the case is
	 * detached from its main case and made its own main case.
	 */
	public CustomerContactCase saveReOpenedCustomerContactCase(CustomerContactCase objAddMe)
	throws ApplicationException {

		CaseHandlingServiceLocal caseHandlingService = getCaseHandlingService();
		// Loaded before any change so the old case type can be compared with the one submitted.
		BaseCaseData oldCaseObj = caseHandlingService.getCaseDataAll(objAddMe.getCaseId());
		if (objAddMe.getCaseId().equals(objAddMe.getMainCaseId())) {
			if (oldCaseObj.getCaseTypeId().equals(objAddMe.getCaseTypeId())) {
				copyRegionAndDistrictFromMainCase(objAddMe);
				reopenCustomerContactCase(objAddMe);
			} else {
				// Region and district are copied to every related case, whatever its group, before
				// the per-relation work below.
				if (objAddMe.getRelations().isEmpty() == false) {
					copyRegionAndDistrictFromMainCase(objAddMe);
					long minCaseId = 0;
					BaseCaseData caseDataWithLowestCaseId = null;
					for (CaseTimestampRelationData subErrandData : objAddMe.getRelations()){
						// Every related case must have status "1"; if a later relation fails this
						// check, the earlier ones in the loop have already been reopened, saved
						// and detached.
						if ("1".equals(subErrandData.getCaseStatus2()) == false) {
							throw new ApplicationException("Errand with id " + subErrandData.getCaseId2() + " doesn\'t have status \'new\'");
						}
						BaseCaseData subCaseData = caseHandlingService.getCaseDataAll(subErrandData.getCaseId2());
						// Only related cases in group 3 are converted; others are left linked and
						// do not count for the lowest id.
						if (subCaseData.getCaseTypeGroupId().equals(String.valueOf(3))) {
							subCaseData.setCaseTypeId(objAddMe.getCaseTypeId());
							reopenCustomerContactCase((CustomerContactCase)subCaseData);
							// Each converted case becomes its own main case and takes over the
							// main case's info text.
							subCaseData.setMainCaseId(subCaseData.getCaseId());
							subCaseData.setCaseInfo(objAddMe.getCaseInfo()); // setting main-errand infotext for sub-errand
							caseHandlingService.updateOrCreateCase((CustomerContactCase)subCaseData);
							// Case ids are compared numerically, so they must parse as long. For
							// example, 205 and 198 give 198 as the lowest.
							long caseId = Long.parseLong(subCaseData.getCaseId());
							// The null check lets the first converted case seed the minimum, since
							// minCaseId starts at 0.
							if (caseDataWithLowestCaseId == null || caseId < minCaseId) {
								minCaseId = caseId;
								caseDataWithLowestCaseId = subCaseData;
							}
							try {
								removeTimestampRelations(subErrandData);
							} catch ( Exception e ) {
								// Any failure removing the relation aborts the whole method as an
								// ApplicationException.
								throw new ApplicationException(e);
							}
						}
					}
					// Only when at least one related case was converted is the original main case
					// removed and replaced by the lowest-id case; otherwise the main case itself
					// is reopened.
					if (caseDataWithLowestCaseId != null) {
						caseHandlingService.removeCase(objAddMe);
						objAddMe = (CustomerContactCase)caseDataWithLowestCaseId;
					} else {
						reopenCustomerContactCase(objAddMe);
					}
				} else {
					reopenCustomerContactCase(objAddMe);
				}
			}
		} else {
			reopenCustomerContactCase(objAddMe);
			// Checked after reopening: the group comes from the submitted case and the type is
			// compared with the stored version loaded at the start.
			if (objAddMe.getCaseTypeGroupId().equals(String.valueOf(3)) &&
				oldCaseObj.getCaseTypeId().equals(objAddMe.getCaseTypeId()) == false )
			{
				BaseCaseData mainErrand = 
					caseHandlingService.getCaseDataAll(objAddMe.getMainCaseId());
				// The main case's relations are scanned for the one pointing to this case, and
				// each such relation is removed.
				for (CaseTimestampRelationData subErrandData : mainErrand.getRelations()){
					if (subErrandData.getCaseId2().equals(objAddMe.getCaseId())) {
						try {
							removeTimestampRelations(subErrandData);
						} catch ( Exception e ) {
							throw new ApplicationException(e);
						}
					}
				}
				// With its relation gone the case becomes its own main case and is saved again.
				objAddMe.setMainCaseId(objAddMe.getCaseId());
				caseHandlingService.updateOrCreateCase(objAddMe);
			}
		}

		return objAddMe;
	}

	/**
	 * Overwrites district and region of every related case with the values on objAddMe, loading
	 * and saving each one through the case-handling service. Both callers run it before reopening.
	 */
	private void copyRegionAndDistrictFromMainCase(CustomerContactCase objAddMe) throws ApplicationException {
		CaseHandlingServiceLocal caseHandlingService = getCaseHandlingService();
		for (CaseTimestampRelationData subErrandData : objAddMe.getRelations()){
			BaseCaseData subCaseData = caseHandlingService.getCaseDataAll(subErrandData.getCaseId2());
			subCaseData.setDistrictId(objAddMe.getDistrictId());
			subCaseData.setRegionId(objAddMe.getRegionId());
			caseHandlingService.updateOrCreateCase(subCaseData);
		}
	}
	
	/**
	 * Deletes one case timestamp relation through the DAO on its own connection from the factory.
	 * Any failure, including getting the connection, is rethrown as BusinessLogicException
	 * carrying the relation's second case id. The connection is closed in finally and close errors
	 * are ignored.
	 */
	public void removeTimestampRelations(
		CaseTimestampRelationData timestampRelationData) throws Exception {
		CaseTimestampRelationDAO timestampRelationDAO = new OracleCaseTimestampRelationDAO();
		Connection conn = null;
		try {
			ConnectionFactory connFact = ConnectionFactory.getFactory();
			conn = connFact.getConnection("ArendeDB");
			timestampRelationDAO.removeCaseTimestampRelation(timestampRelationData, conn);
		} catch (Exception cfe) {
			throw new BusinessLogicException("Error occurs when trying to remove case timestamp relation with id: {0}"
				, timestampRelationData.getCaseId2());
		} finally {
			try {
				if (conn != null) conn.close();
			} catch (Exception ignore) {}
		}
	}

	/**
	 * Builds one case object of caseTypeId for each non-blank installation id in data, with
	 * installation info and, when a customer is linked, that customer's addresses. Blank entries
	 * and ids with no installation are skipped. For example, {"A1", "", "B2"} where only A1 exists
	 * gives a collection of one case.
	 */
	public Collection getMassRegisterInformation(String[] data, String caseTypeId)
    throws ApplicationException {
		EJBHomeFactory hFact = null;
		InstallationLocalHome instHome = null;
		InstallationLocal instBean = null;
		CustomerServiceHomeLocal cHome = null;
		CustomerServiceLocal cBean = null;
		InstallationServiceHomeLocal installationHome = null;
		InstallationServiceLocal installationBean = null;
		
		InstallationBeanData idata = null;
		CustomerContactCase caseData = null;
		Vector col = new Vector();
		Collection refinst = null;
		InstCustomerBeanData icdata = null;
    	CompositeCustomerVO custCompVO = new CompositeCustomerVO();
		CustomerBeanData cusData = null;
		
		try { 
            hFact = EJBHomeFactory.getFactory();
            instHome =
                (InstallationLocalHome) hFact.lookUpLocalHome(InstallationLocalHome.class,
                                                              "java:comp/env/ejb/InstallationBeanLocal");
			for (int i = 0; i < data.length; i++) {
				if (data[i] != null && !data[i].equals("")) {
					// caseTypeId must make the factory return a CustomerContactCase, or the cast
					// throws and the final catch wraps it.
					caseData = (CustomerContactCase)CaseDataFactory.getInstance().getCaseData(caseTypeId);
					idata = new InstallationBeanData();
					idata.setIInstallationId(data[i]);
					// Searched by id alone; when several installations share the id, only the
					// first one returned is used.
					refinst = instHome.findByIInstallationId(idata.getIInstallationId());
					
					if (refinst != null && refinst.size() > 0) {
						instBean = (InstallationLocal)(refinst.iterator()).next();
						idata = instBean.getData();
						//get customerNumber from installation
						installationHome =
							(InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.
		                 class,
		                 "java:comp/env/ejb/InstallationServiceBeanLocal");
						installationBean = installationHome.create();
						icdata = new InstCustomerBeanData();
						icdata.setIcInstallationId(idata.getIInstallationId());
						icdata.setIcNetwork(idata.getINetwork());
						icdata = installationBean.getInstCustomer(icdata);
					
						
						if (icdata.getIcCustomerId() != null && !icdata.getIcCustomerId().equals(""))
						{
							cHome =
							(CustomerServiceHomeLocal) hFact.lookUpLocalHome(CustomerServiceHomeLocal.class,
					            "java:comp/env/ejb/CustomerServiceBeanLocal");
							cBean = cHome.create();
							cusData = new CustomerBeanData();
							cusData.setCCustomerId(icdata.getIcCustomerId());
							custCompVO = cBean.getCustomerAddresses(cusData);
						}
						caseData.setInstallationInfo(idata);
						caseData.setCompositeCustomer(custCompVO);
						col.add(caseData);
	               }
				}
			}
			return col;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma \u00E5t en viktig resurs.",
                                      "Applikationsfel",
                                      this.getClass().getName() + ".getMassRegisterInformation()",
                                      "KSS", hfe);
        } catch (ConstraintException ce) {
			throw ce;
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
        	BaseLogHandler.debug("com.lannezo.wms.customercontactcase.ejb.service.CustomerContactCaseServiceBean", false,
        			this.getClass().getName()+": "+ce.getMessage());
        	throw new EJBException(ce);
        }
    }

	/**
	 * Returns the ordered service details for the case from the extranet service, or an empty
	 * ExtranetReparationVO when that service throws ParameterException. saveDamageItem and
	 * deleteDamageItem return this method's result to show the stored state.
	 */
	public ExtranetReparationVO getDamageItem(String caseId)
    throws ApplicationException {
		EJBHomeFactory hFact = null;
		FocusExtranetServiceHomeLocal extranetHome = null;
		FocusExtranetServiceLocal extranetBean = null;
		ExtranetReparationVO extranetVO = new ExtranetReparationVO();
		
		try { 
            hFact = EJBHomeFactory.getFactory();
            extranetHome =
                (FocusExtranetServiceHomeLocal) hFact.lookUpLocalHome(FocusExtranetServiceHomeLocal.class,
                                                              "java:comp/env/ejb/FocusExtranetServiceBeanLocal");
			extranetBean = extranetHome.create();
			try { 
				// The result is cast, so the service must return an ExtranetReparationVO.
				extranetVO = (ExtranetReparationVO)extranetBean.getOrderedServiceDetails(caseId);
			}catch (ParameterException oex) {
				//CaseReparation unknown
			}
			return extranetVO;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma \u00E5t en viktig resurs.",
                                      "Applikationsfel",
                                      this.getClass().getName() + ".getDamageItem()",
                                      "KSS", hfe);
        } catch (ConstraintException ce) {
			throw ce;
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
        	BaseLogHandler.debug("com.lannezo.wms.customercontactcase.ejb.service.CustomerContactCaseServiceBean", false,
        			this.getClass().getName()+": "+ce.getMessage());
        	throw new EJBException(ce);
        }
    }

	/**
	 * Stores the reparation record and damaged items for a case, then returns the stored state
	 * through getDamageItem. If a record exists and its external system is "EXTRANET" (any case),
	 * only its complementary information is updated. Otherwise all its fields are updated and each
	 * damaged item is updated by key or created. If no record exists, an ObjectNotFoundException
	 * steers into the branch that creates the record and its items.
	 */
	public ExtranetReparationVO saveDamageItem(ExtranetReparationVO reparationVO)
    throws ApplicationException {
		EJBHomeFactory hFact = null;
		CaseReparationData repData = null;
		CaseDamagedItemBeanData damagedData = null;
		CaseDamagedItemLocalHome damHome = null;
        CaseDamagedItemLocal damBean = null;
		FormatDate formatDate = new FormatDate();
		
    	CustomerContactCase caseData = null;
    	
		
		try { 
			if (reparationVO.getDamageDate() != null && !reparationVO.getDamageDate().equals("")) {
				// A non-blank damage date is normalised by FormatDate; a null result counts as
				// unparseable and rejects the whole save before anything is written.
				reparationVO.setDamageDate(formatDate.formatDate(reparationVO.getDamageDate()));
				if (reparationVO.getDamageDate() == null) {
					throw new ParameterException("Skadedatumet \u00E4r felaktigt ifyllt.");
				}
			}
			try { 
	            hFact = EJBHomeFactory.getFactory();
	            // The case object exists only to carry the case id into getCaseReparationData.
	            // Without a case type id, type 123 is used and its type id is set to "0".
	            if (reparationVO.getCaseTypeId() != null && !reparationVO.getCaseTypeId().equals("")){
	            	caseData = 
	            		(CustomerContactCase)CaseDataFactory.getInstance().
						getCaseData(reparationVO.getCaseTypeId());
	            }
	            else {
		            caseData = 
					(CustomerContactCase)CaseDataFactory.getInstance().
					getCaseData(String.valueOf(123));
		            caseData.setCaseTypeId("0");
	            }
			
				caseData.setCaseId(reparationVO.getCaseId());				
				repData = getCaseReparationData(caseData);
				if (repData == null) {
					// Thrown on purpose so that control jumps to the create branch below with
					// repData still null.
					throw new ObjectNotFoundException();
				}
		    	//caseReparationId finns
		    	if (repData.getExternalSystem() != null && repData.getExternalSystem().equalsIgnoreCase("EXTRANET")) {
		    		repData.setComplementaryInformation(reparationVO.getComplementaryInformation());
		    	}
		    	else {
		    		// Copies the VO's fields onto the existing record, so it keeps its reparation
		    		// id and is updated rather than created.
		    		repData =  setCaseReparationParam(reparationVO, repData);
		    	
		    		updateOrCreateCaseReparationData(repData);
		    	
		    	
		    		
		    		if (reparationVO.getDamagedItems() != null && reparationVO.getDamagedItems().size() > 0)
		    		{
		    			damHome =
		                (CaseDamagedItemLocalHome) hFact.lookUpLocalHome(CaseDamagedItemLocalHome.class,
		                                                              "java:comp/env/ejb/CaseDamagedItemBeanLocal");
		    			for (int i = 0; i < reparationVO.getDamagedItems().size(); i++)
		    			{
		    				damagedData = (CaseDamagedItemBeanData)reparationVO.getDamagedItems().get(i);
		    				try { 
		    					
		    					// Items are looked up by the pair of case id and damaged item id;
		    					// a found entity is overwritten in full by setData.
		    					damBean = damHome.findByPrimaryKey(new CaseDamagedItemPK(damagedData.getCaseId(),
                                                                     damagedData.getDamagedItemId()));
		                            
		                        damBean.setData(damagedData);
		                        
		    				}catch (ObjectNotFoundException oex) {
		    					//ej best\u00E4lld add new
		    					if (damagedData.getNoOfItems() != null && !damagedData.getNoOfItems().equals("") &&
		    							damagedData.getItemDescription() != null && !damagedData.getItemDescription().equals("") &&
		    							damagedData.getPurchasePrice() != null && !damagedData.getPurchasePrice().equals("") &&
		    							damagedData.getDamageExtent() != null && !damagedData.getDamageExtent().equals("") &&
		    							damagedData.getClaimedAmount() != null && !damagedData.getClaimedAmount().equals(""))
		    					{
		    						// A missing item is created only when item count, description,
		    						// purchase price, damage extent and claimed amount are all
		    						// non-blank; an item missing any of them is silently skipped.
		    						damBean = damHome.create(damagedData);
		    					}
		    				}
		    			}
		    		}
		    	}
		    	// Reached from both existing-record branches; for the extranet branch it is the
		    	// only save of the new complementary information.
		    	updateOrCreateCaseReparationData(repData);
		    	
			}catch (ObjectNotFoundException oex) {
		    	//ej best\u00E4lld add new
		    	
		    	repData =  setCaseReparationParam(reparationVO, repData);
            	// setCaseReparationParam builds a new record when repData is null;
            	// updateOrCreateCaseReparationData then picks update or create by whether the
            	// record has a reparation id.
            	updateOrCreateCaseReparationData(repData);
            	
            	if (reparationVO.getDamagedItems() != null && reparationVO.getDamagedItems().size() > 0)
	    		{
	    			damHome =
	                (CaseDamagedItemLocalHome) hFact.lookUpLocalHome(CaseDamagedItemLocalHome.class,
	                                                              "java:comp/env/ejb/CaseDamagedItemBeanLocal");
	    			for (int i = 0; i < reparationVO.getDamagedItems().size(); i++)
	    			{
	    				// Items may arrive as ExtranetDamagedItemVO or as CaseDamagedItemBeanData.
	    				// Extranet ones are converted and then given the VO's case id, because the
	    				// converter does not copy a case id.
	    				if (reparationVO.getDamagedItems().get(i) instanceof ExtranetDamagedItemVO) {
		    				//convert from extraNetDamageItemVO
		    				ExtranetDamagedItemVO tmp = (ExtranetDamagedItemVO)reparationVO.getDamagedItems().get(i);
		    				damagedData = convertFromExtranet(tmp, damagedData);
		    				damagedData.setCaseId(reparationVO.getCaseId());
	    				}
	    				else {
	    					damagedData = (CaseDamagedItemBeanData)reparationVO.getDamagedItems().get(i);
	    				}
						// The same five-field rule as in the update branch decides whether an item
						// is created.
						if (damagedData.getNoOfItems() != null && !damagedData.getNoOfItems().equals("") &&
	    						  damagedData.getItemDescription() != null && !damagedData.getItemDescription().equals("") &&
	    						 damagedData.getPurchasePrice() != null && !damagedData.getPurchasePrice().equals("") &&
	    						damagedData.getDamageExtent() != null && !damagedData.getDamageExtent().equals("") &&
	    						damagedData.getClaimedAmount() != null && !damagedData.getClaimedAmount().equals(""))
	    				{
	    					damBean = damHome.create(damagedData);
	    				}
	    			}
	    		}
			}
			
			// Reloads through getDamageItem so the caller gets the stored state rather than its
			// own input.
			return getDamageItem(reparationVO.getCaseId());
		} catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
        	BaseLogHandler.debug("com.lannezo.wms.customercontactcase.ejb.service.CustomerContactCaseServiceBean", false,
        			this.getClass().getName()+": "+ce.getMessage());
        	throw new EJBException(ce);
        }
		
    }

	/**
	 * Always returns a new bean, whatever damagedData is passed in. It copies the item id,
	 * description, count, purchase price, damage extent and claimed amount, but not the case id,
	 * which the caller sets.
	 */
	private CaseDamagedItemBeanData convertFromExtranet(ExtranetDamagedItemVO tmp, CaseDamagedItemBeanData damagedData) {
		damagedData = new CaseDamagedItemBeanData();
			
		damagedData.setDamagedItemId(tmp.getDamagedItemId());
		damagedData.setItemDescription(tmp.getItemDescription());
		damagedData.setNoOfItems(tmp.getNoOfItems());
		damagedData.setPurchasePrice(tmp.getPurchasePrice());
		damagedData.setDamageExtent(tmp.getDamageExtent());
		damagedData.setClaimedAmount(tmp.getClaimedAmount());
		return damagedData;
	}

    /**
     * Removes one damaged-item entity found by its case id and damaged item id, then returns the
     * case's reparation view through getDamageItem. A missing row is reported as
     * ParameterException.
     */
    public ExtranetReparationVO deleteDamageItem(CaseDamagedItemBeanData damagedData)
    throws ApplicationException {
		EJBHomeFactory hFact = null;
		CaseDamagedItemLocalHome damHome = null;
        CaseDamagedItemLocal damBean = null;
        
		try { 
            hFact = EJBHomeFactory.getFactory();
            damHome =
                (CaseDamagedItemLocalHome) hFact.lookUpLocalHome(CaseDamagedItemLocalHome.class,
                                                              "java:comp/env/ejb/CaseDamagedItemBeanLocal");
            try { 
            
    			damBean = damHome.findByPrimaryKey(new CaseDamagedItemPK(damagedData.getCaseId(),
    					damagedData.getDamagedItemId()));
    			damBean.remove();
            }catch (ObjectNotFoundException oex) {
		    	throw new ParameterException("Det finns ingen rad med detta id i f\u00F6rteckningen \u00F6ver skadad egendom.");
			}
			return getDamageItem(damagedData.getCaseId());
		} catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma \u00E5t en viktig resurs.",
									"Applikationsfel",
									this.getClass().getName() + ".deleteDamageItem()",
									"KSS", hfe);
		} catch (ConstraintException ce) {
			throw ce;
		} catch (javax.ejb.EJBException ejbe) {
		    ApplicationException appe = ExceptionParser.parse(ejbe);
		    throw appe;
		} catch (Exception ce) {
			BaseLogHandler.debug("com.lannezo.wms.customercontactcase.ejb.service.CustomerContactCaseServiceBean", false,
					this.getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce);
		}
    }
	
	/**
	 * Queries reparations by case id alone and returns the first match, or null when there is
	 * none; saveDamageItem treats null as "create new". The connection is closed in finally and
	 * close errors are ignored.
	 */
	private CaseReparationData getCaseReparationData(CustomerContactCase caseData)
	throws ApplicationException {
    	CaseReparationData caseRepData = new CaseReparationData();
		OracleCaseReparationDAO caseRepDAO = new OracleCaseReparationDAO();
		ConnectionFactory connFact = null;
		List reps = null;
		Connection conn = null;
		
		try {
			connFact = ConnectionFactory.getFactory();
			conn = connFact.getConnection("ArendeDB");
			
			caseRepData.setCaseId(caseData.getCaseId());
			reps = caseRepDAO.findCaseReparationsByData(caseRepData, conn);
    		
    		if (reps != null && reps.size() > 0) {
    			return (CaseReparationData)reps.get(0);
    		}
    		
    		return null;
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("Systemet kunde inte komma \u00E5t \u00C4rendedatabasen.",
									"Applikationsfel",
									this.getClass().getName() + ".getCaseReparationData()",
									"\u00C4rendedatabasen", cfe);
		} catch (ApplicationException e) {
			// ApplicationExceptions pass through unchanged so that the generic catch below does
			// not re-wrap them.
			throw e;        	
		} catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00e4r CaseReparationData skulle h\u00e4mtas","","","",e);
        } finally {
        	try {
				if (conn != null) conn.close();
			} catch (Exception ignore) {
			}
        }
	}
	
	/**
	 * Chooses update when the record has a non-blank reparation id and create otherwise, on a
	 * connection of its own that is closed in finally. It returns what the DAO returns.
	 */
	private CaseReparationData updateOrCreateCaseReparationData(CaseReparationData data)
	throws ApplicationException {
    	CaseReparationData caseRepData = new CaseReparationData();
		OracleCaseReparationDAO caseRepDAO = new OracleCaseReparationDAO();
		ConnectionFactory connFact = null;
		Connection conn = null;
		
		try {
			connFact = ConnectionFactory.getFactory();
			conn = connFact.getConnection("ArendeDB");
       		
    		if (data.getCaseReparationId() != null && !data.getCaseReparationId().equals("")) {
				caseRepData = caseRepDAO.updateCaseReparation(data, conn);
    		}
    		else {
    			caseRepData = caseRepDAO.createCaseReparation(data, conn);
    		}
    		
    		return caseRepData;
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("Systemet kunde inte komma \u00E5t \u00C4rendedatabasen.",
									"Applikationsfel",
									this.getClass().getName() + ".updateOrCreateCaseReparationData()",
									"\u00C4rendedatabasen", cfe);
		} catch (ApplicationException e) {
			throw e;        	
		} catch (Exception e) {
			throw new ClientException("Fel uppstod n\u00e4r CaseReparationData skulle sparas","","","",e);
        } finally {
        	try {
				if (conn != null) conn.close();
			} catch (Exception ignore) {
			}
        }
	}
	
	/**
	 * Copies the case id, account number, complementary information, damage date, damage
	 * description, insurance company and insurance number from the VO onto repData, creating a new
	 * record when repData is null. The reparation id and external system are not touched, so an
	 * existing record keeps its identity.
	 */
	private CaseReparationData setCaseReparationParam(ExtranetReparationVO repVO, CaseReparationData repData)
	throws ApplicationException {
		try {
    		if (repData == null) {
				repData = new CaseReparationData();
			}
			repData.setCaseId(repVO.getCaseId());
			repData.setAccountNumber(repVO.getAccountNumber());
			repData.setComplementaryInformation(repVO.getComplementaryInformation());
			repData.setDamageDate(repVO.getDamageDate());
			repData.setDamageDescription(repVO.getDamageDescription());
			repData.setInsuranceCompany(repVO.getInsuranceCompany());
			repData.setInsuranceNumber(repVO.getInsuranceNumber());
			
    		return repData;
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException("Ohanterat fel: " + e.getMessage());
        }
	}

	/**
	 * No resources are held between calls, so activation, passivation and removal need no work.
	 */
	public void ejbActivate() throws RemoteException {
	}

	public void ejbPassivate() throws EJBException, RemoteException {
	}

	public void ejbRemove() throws EJBException, RemoteException {
	}

	/**
	 * Called by the container before business methods run; the stored context supplies the caller
	 * principal used by destroyCustomerContactCase and saveCustomerContactCase.
	 */
	public void setSessionContext(SessionContext sessionContext)
			throws EJBException, RemoteException {
		objCtxt = sessionContext;
	}
	
}
