/*
 * Serves the call-centre screens by building and saving a CompositeCallcenterVO that gathers a
 * customer, an installation, the latest meter reading with annual consumption, tariff and product,
 * actor history, cases and notes. The lookup entry points (by VO, by org or workplace number, by
 * meter number and by installation id) all end in getCompositeCallcenterVO, and saveCallcenter
 * calls it again after writing so the client gets fresh data. Service beans are created on each
 * call from local homes found by JNDI name, other services come from ServiceContainer, and each
 * JDBC connection is opened inside a method and closed in its finally block. The only state kept
 * between calls is the session context, used to tag DAOs with the caller's name. Most public
 * methods map errors the same way: home lookup failures become ClientException,
 * ConstraintException is rethrown, EJBException goes through ExceptionParser and anything else is
 * wrapped in EJBException.
 */
package se.melritix.kss.ejb.service.callcenter;

import com.norlelor.wms.core.service.additional.AnnualConsumptionService;
import com.norlelor.wms.core.service.additional.InstallationMeterService;
import com.norlelor.wms.core.service.additional.MeterReadingService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.ext.psl.exception.PSLIntegrationException;
import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.exception.UnreasonableMeterReadingException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.cases.CaseDAO;
import se.melritix.kss.ejb.dao.installation.OraclePropertyDataDAO;
import se.melritix.kss.ejb.dao.search.BaseSearchInstCustDAO;
import se.melritix.kss.ejb.dao.search.SearchInstallationDAO;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterHomeLocal;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterLocal;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.service.cases.CompositeInstCustomerVO;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceHomeLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceLocal;
import se.melritix.kss.ejb.service.history.CompositeHistoryVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.installation.InstallationServiceBean;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeCounter;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;
import se.melritix.kss.ejb.service.installation.equip.itf.EquipInstallationServicesHomeLocal;
import se.melritix.kss.ejb.service.installation.equip.itf.EquipInstallationServicesLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.melritix.kss.ejb.service.notes.CompositeNotesVO;
import se.melritix.kss.ejb.service.notes.itf.NotesServiceHomeLocal;
import se.melritix.kss.ejb.service.notes.itf.NotesServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * This is a Bean class for bean CallcenterService
 * 
 */ 
public class CallcenterServiceBean implements SessionBean {

	/**
	 * Set by the container; read only to get the caller principal's name, which is set as the user
	 * on the DAOs.
	 */
	private SessionContext			objCtx;
	
	public CallcenterServiceBean(){
	}

	/**
	* ejbActivate
	* Handled in container.
	*/ 
	public void ejbActivate() throws EJBException, RemoteException {
	}
	
	/**
	* ejbPassivate
	* Handled in container.
	*/
	public void ejbPassivate() throws EJBException, RemoteException {
	}

	/**
	* ejbRemove
	* Handled in container.
	*/ 
	public void ejbRemove() throws EJBException, RemoteException {
	}

	/**
	* setSessionContext
	*/
	public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
		// The container calls this before any business method; without it getCompositeCallcenterVO
		// and verifyAddress would fail when they read the caller principal.
		this.objCtx = sessionContext;
	}
	
	/**
	 * A new notes service is created from its local home on every call. Lookup and create failures
	 * become unchecked EJBExceptions, which the public methods then pass through ExceptionParser.
	 */
	private NotesServiceLocal getNotesService() {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			NotesServiceHomeLocal csHome = (NotesServiceHomeLocal)(hFact).lookUpLocalHome(
						NotesServiceHomeLocal.class,
						"java:comp/env/ejb/NotesServiceBeanLocal"
			);
			NotesServiceLocal notesService = csHome.create();
			return notesService;
		} catch (HomeFactoryException hfe){
			throw new EJBException(hfe);
		} catch (CreateException ejbe){
			throw new EJBException(ejbe);
		}
	}
	
	/**
	 * Returns the home only and creates no bean; a lookup failure becomes a ClientException
	 * instead of an EJBException.
	 */
	private MeasurandServiceHomeLocal getMeasurandServiceHome() throws ClientException {
    	try {
    		EJBHomeFactory hfty = EJBHomeFactory.getFactory();
        	MeasurandServiceHomeLocal home = (MeasurandServiceHomeLocal)hfty.lookUpLocalHome(MeasurandServiceHomeLocal.class,
        			"java:comp/env/ejb/MeasurandServiceBeanLocal");
            return home; 
        } catch (HomeFactoryException hfe){
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".getMeasurandServiceHome()", "KSS", hfe);
        }
    }
    
    /**
     * Like getNotesService, a new fuse class service is created on every call, and failures are
     * wrapped in EJBException.
     */
    private FuseClassServiceLocal getFuseClassService() {
		EJBHomeFactory hFact;
	    try {
	    	hFact = EJBHomeFactory.getFactory();
			return ((FuseClassServiceHomeLocal)hFact.lookUpLocalHome(
						FuseClassServiceHomeLocal.class,
						"java:comp/env/ejb/FuseClassServiceBeanLocal")).create();
	    } catch (HomeFactoryException hfe){
	      throw new EJBException(hfe);
	    } catch (CreateException ejbe){
	      throw new EJBException(ejbe);
	    }
	}

	/**
	* getCompositeCallcenterVO
	* Creates a CompositeCallcenterVO 
	* and loads all data into the VO 
	* that was asked for in the param VO.
	*/
	public CompositeCallcenterVO getCompositeCallcenterVO(CompositeCallcenterVO obj) throws ApplicationException {

		// Declarations
		InstallationBeanData instData = null;
		CustomerBeanData cusData = null;
		InstCustomerBeanData instCusData = null;
		CaseBeanData caseData = null;
		CompositeCustomerVO compCusData = null;
		CustomerServiceHomeLocal csHome = null;
		CustomerServiceLocal csBean = null;
		InstallationServiceHomeLocal iHome = null;
		InstallationServiceLocal iBean = null;
		MeasurandServiceHomeLocal measHome = null;
    	MeasurandServiceLocal measBean = null;
    	EJBHomeFactory hFact = null;
	  	Connection case_conn = null;
		Connection inst_conn = null;
		ConnectionFactory connFty = null;
		Vector installationIdVec = new Vector();
		InstallationBeanData instDataTemp = null;
		CompositeInstCustomerVO vo = null;
		CompositeHistoryVO compHistVO = null;
		Vector contractVec = new Vector();
		
		ImportsManagerHomeLocal importsManagerHome = null;
		ImportsManagerLocal imBean = null;
				
		// Fills obj in place and returns the same instance. The customer step runs first because
		// it can supply the installation id that the installation step needs. The cases and notes
		// steps at the end depend on the ids gathered earlier. This DAO is tagged with the
		// application and the caller before any query runs.
		SearchInstallationDAO dao = SimpleContainer.getObject(SearchInstallationDAO.class);
		
		dao.setApplication("FOCUS");
      	dao.setUser(objCtx.getCallerPrincipal().getName());
		
		try {			
			// The case DAO is used only for the case search near the end of the method.
			CaseDAO caseDao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
			
			instData = obj.getInstallationData();
			cusData = obj.getCustomerData();
			// caseData and instCusData start empty and are filled with ids as they are found.
			// instCusData needs customer id, installation id and network before the
			// installation-customer link can be loaded.
			caseData = new CaseBeanData();
			instCusData = new InstCustomerBeanData();
		
			hFact = EJBHomeFactory.getFactory();
			connFty = ConnectionFactory.getFactory();
			// Both connections are opened up front and closed in finally, whatever the outcome.
			case_conn = connFty.getConnection("ArendeDB");
			inst_conn = connFty.getConnection("InstallationDB");
			caseDao.setApplication("FOCUS");
	      	caseDao.setUser(objCtx.getCallerPrincipal().getName());
			// Runs only when a customer id is given. It loads the customer's addresses and then
			// the customer's active installation links, which replace the empty vector set at
			// declaration.
			if (!StringUtil.isBlank(cusData.getCCustomerId())){
				instCusData.setIcCustomerId(cusData.getCCustomerId());
				
				csHome = (CustomerServiceHomeLocal)(hFact).lookUpLocalHome(
						CustomerServiceHomeLocal.class,
						"java:comp/env/ejb/CustomerServiceBeanLocal"
				);
				csBean = csHome.create();
				
				compCusData = csBean.getCustomerAddresses(cusData);			  	
				obj.setCompositeCustomerVO(compCusData);
				// The search uses the customer bean returned by getCustomerAddresses, not the
				// request's cusData. A null result is allowed and is caught by the null check
				// below.
				installationIdVec = (Vector)dao.searchActiveInstCustomers(new InstallationBeanData(), compCusData.getCustomerBeanData(), inst_conn);
				obj.setInstallationIdVec(installationIdVec);
			}
			// When the request has no installation id, the customer's first active installation is
			// used. For example, links [A/net1, B/net2] set instData to A and net1. This changes
			// the caller's instData object.
			if (StringUtil.isBlank(instData.getIInstallationId()) && (installationIdVec != null && installationIdVec.size() > 0)) {
				vo = (CompositeInstCustomerVO)installationIdVec.elementAt(0);
				instDataTemp = vo.getInstallationBeanData();
				instData.setIInstallationId(instDataTemp.getIInstallationId());
				instData.setINetwork(instDataTemp.getINetwork());
			}
			if (!StringUtil.isBlank(instData.getIInstallationId())) {
				instCusData.setIcInstallationId(instData.getIInstallationId());
				
				iHome = (InstallationServiceHomeLocal)(hFact).lookUpLocalHome(
					InstallationServiceHomeLocal.class,
					"java:comp/env/ejb/InstallationServiceBeanLocal"
				);
				iBean = iHome.create();

				// obj receives the fully loaded installation, while the local instData stays the
				// request object carrying the id and network used in the steps below.
				obj.setInstallationData(iBean.getInstallation(instData));

				// Meter, reading and tariff data are loaded only when the network is known,
				// because every one of these lookups is keyed on installation id plus network.
				if (!StringUtil.isBlank(instData.getINetwork())) {
					instCusData.setIcNetwork(instData.getINetwork());
					
					// get instMeter data, meter data, counters measurand, meteramnufcode data
					CompositeMeter instMeterData = null;
					// Any exception from the meter lookup is swallowed, and a
					// PSLIntegrationException is kept on obj for the client. instMeterData then
					// stays null, so the else branch sets an empty MeterReadingVO.
					try {
						InstallationMeterService imService = ServiceContainer.get(InstallationMeterService.class);
						instMeterData = imService.getLatestInstMeter(instData.getIInstallationId(), instData.getINetwork());
					}
					catch (Exception e) {
						if (e instanceof PSLIntegrationException) {
							obj.setPslIntegrationException((PSLIntegrationException) e);
						}
					}

					if (instMeterData != null && instMeterData.getInstMeterBeanData() != null) {
						try {
							// The volume-meter flag is set only when a meter number exists;
							// otherwise obj keeps whatever flag value it already carries.
							if (!StringUtil.isBlank(instMeterData.getInstMeterBeanData().getImMeterNo())) {
								EquipInstallationServicesHomeLocal equipInstServiceHome = (EquipInstallationServicesHomeLocal)(hFact).lookUpLocalHome(
										EquipInstallationServicesHomeLocal.class,
										"java:comp/env/ejb/EquipInstallationServicesBeanLocal"
								);
								EquipInstallationServicesLocal equipInstService = equipInstServiceHome.create();
								Boolean isVolumeMeter = equipInstService.isVolumeMeter(instMeterData.getInstMeterBeanData().getImMeterNo());
								obj.setVolumeMeter(isVolumeMeter);
							}
							MeterReadingVO mrvo = new MeterReadingVO();
							mrvo.setInstallationId(instData.getIInstallationId());
							mrvo.setNetwork(instData.getINetwork());
							mrvo.setMeterNo(instMeterData.getInstMeterBeanData().getImMeterNo());
							mrvo.setCapacity(instMeterData.getMeterBeanData().getMCapacity());
							// get counters, measurands, function
							HashMap counterMap = instMeterData.getCounterMap();
							// Key "1" is the normal counter and supplies the measurand and
							// function. Any other key is treated as the LL counter. With more than
							// one non-"1" key, the one iterated last wins, and HashMap order is
							// unspecified.
							for (String key : (Set<String>) counterMap.keySet()) {
								CompositeCounter counter = (CompositeCounter) counterMap.get(key);
								if (key.equals("1")) {
									mrvo.setCounterNo(key);
									mrvo.setMeasurandId(counter.getMeasurandBean().getMeasurandId());
									mrvo.setFunctionId(counter.getFunctionsBean().getFFunctionId());
								} else {
									mrvo.setCounterNoLL(key);
									mrvo.setMeasurandIdLL(counter.getMeasurandBean().getMeasurandId());
								}
							}
							
							// Volume meters are read through the imports manager, which is passed
							// the mrvo built above. Otherwise the reading service is queried by id
							// and network alone, and its result replaces mrvo, so the counter
							// fields set above go no further on that path.
							if (obj.getVolumeMeter()) {	
								importsManagerHome = (ImportsManagerHomeLocal)(hFact).lookUpLocalHome(
										ImportsManagerHomeLocal.class,
										"java:comp/env/ejb/ImportsManagerBeanLocal"
								);
								
								imBean = importsManagerHome.create();
								mrvo = imBean.getLatestVolumeReading(mrvo);
							} else {
								MeterReadingService meterReadingService = ServiceContainer.get(MeterReadingService.class);
								mrvo = meterReadingService.getLatestMeterReading(instData.getIInstallationId(), instData.getINetwork());
							}
							// Manufacturer name and provider id are copied only when non-blank, so
							// blank meter data does not overwrite what the reading lookup
							// returned.
							if (instMeterData.getMeterManufCodeBeanData() != null &&
									!StringUtil.isBlank(instMeterData.getMeterManufCodeBeanData().getMmcManufName())) {
								mrvo.setManufactureName(instMeterData.getMeterManufCodeBeanData().getMmcManufName());
							}
							if (!StringUtil.isBlank(instMeterData.getMeterBeanData().getMMeterProviderId())) {
								mrvo.setMeterValueProviderId(instMeterData.getMeterBeanData().getMMeterProviderId());
							}
							obj.setMvoOld(mrvo);
						} 
						catch (DataNotFoundException dnfe) {
							// No meterReading found.
							obj.setMvoOld(new MeterReadingVO());
							// Even when no reading exists, the empty VO keeps the meter number so
							// the screen can still show which meter is installed.
							if(instMeterData.getInstMeterBeanData().getImMeterNo() != null){
								obj.getMvoOld().setMeterNo(instMeterData.getInstMeterBeanData().getImMeterNo());
							}
						}
						// Annual consumption loaded only if not in session already. 
						if (obj.getMvoOld() != null && StringUtil.isBlank(obj.getMvoOld().getAnnualConsumption()) && StringUtil.isBlank(obj.getMvoOld().getAnnualConsumptionLL())) {
							try {
								// The true flag makes loadAnnualConsumption write the values into
								// obj.getMvoOld(). The guard skips this when either value is
								// already present. DataNotFoundException leaves both values blank.
								loadAnnualConsumption(obj.getMvoOld(), obj, true);
							} catch (DataNotFoundException dnfe) {
								// No annual consumption

							} 
						}
					} else {
						// No Installation meter 
						obj.setMvoOld(new MeterReadingVO());
					}

					// get tariff data and product data
                    InstTariffBeanData instTariffData = new InstTariffBeanData();
                    // The tariff is looked up by installation and network, and its tariff id
                    // selects the product.
                    instTariffData.setItInstallationId(instData.getIInstallationId());
                    instTariffData.setItNetwork(instData.getINetwork());
                    instTariffData = iBean.getInstTariff(instTariffData);

                    ProductBeanData productData;
		  			try {
		  				// In this branch obj always gets a non-null product: an empty
		  				// ProductBeanData is used when the tariff id is blank or no product
		  				// exists.
		  				if (!StringUtil.isBlank(instTariffData.getItTariffId())) {
		  					productData = iBean.getProduct(instTariffData.getItTariffId());
		  				} else {
		  					productData = new ProductBeanData();
		  				}
		  			} catch (ObjectNotFoundException onfe) {
		  				productData = new ProductBeanData(); 
		  			}

					obj.setProductData(productData);
				}
				// Actor history comes from the installation database. When it has a start date,
				// the reading taken on that date is looked up and its value stored on the history
				// VO.
				compHistVO = dao.getActor(instData, inst_conn);
		  		
				measHome = (MeasurandServiceHomeLocal)(hFact).lookUpLocalHome(
						MeasurandServiceHomeLocal.class,
						"java:comp/env/ejb/MeasurandServiceBeanLocal"
						);
				measBean = measHome.create();
	
				if (compHistVO != null && compHistVO.getStartDate() != null && !compHistVO.getStartDate().equals("")) {
					MeterReadingVO actorMvo = new MeterReadingVO();
					
					// The start date is a string parsed by DateUtil.parseSimpleDate; the lookup
					// uses only this date and the installation id.
					actorMvo.setReadDateTime(DateUtil.parseSimpleDate(compHistVO.getStartDate()));
					actorMvo.setInstallationId(instData.getIInstallationId());
					
					MeterReadingService meterReadingService = ServiceContainer.get(MeterReadingService.class);
					actorMvo = meterReadingService.getMeterReadingsByInstallationAndDate(actorMvo);
					
					// When no reading matches, the history VO keeps no start-date reading.
					if (actorMvo != null){
						compHistVO.setMeterReadingStartDate(actorMvo.getMeterReading());
					}					
				}
				
				obj.setCompositeHistoryVO(compHistVO);
			} 
			
			else {
				// No installation id was given and none could be defaulted, so obj gets back the
				// request's installation data.
				obj.setInstallationData(instData);
			}
		 	// The installation-customer link is loaded only when all three keys are non-empty.
		 	// That happens only when the installation branch ran with a network and a customer id,
		 	// which is also the only path that creates iBean. A customer-only request therefore
		 	// returns instCusData holding only the customer id.
		 	if (!( instCusData.getIcInstallationId() == null || instCusData.getIcInstallationId().equals("") || instCusData.getIcNetwork() == null || instCusData.getIcNetwork().equals("") || instCusData.getIcCustomerId()== null || instCusData.getIcCustomerId().equals("")) ){
		 		instCusData = iBean.getInstCustomer(instCusData);
		 	}
			obj.setInstCustomerData(instCusData);
			
            // When changeCaseList is "customer", cases are searched by customer id; in every other
            // case they are searched by installation id. A blank key gives an empty Vector, so obj
            // never gets a null case list.
            if (obj.getChangeCaseList() != null && obj.getChangeCaseList().equals("customer")){
            	if (cusData.getCCustomerId()!= null && !cusData.getCCustomerId().equals("")){
            		caseData.setCCustomerId(cusData.getCCustomerId());	  
            		obj.setCaseVec((Vector) caseDao.searchCase(caseData, "desc", case_conn));
            	} else {
                	obj.setCaseVec(new Vector());
            	}
            } else {
            	if (instData.getIInstallationId() != null && !instData.getIInstallationId().equals("")){
            		caseData.setIInstallationId(instData.getIInstallationId());
            		obj.setCaseVec((Vector) caseDao.searchCase(caseData, "desc", case_conn));
            	} else {
            		obj.setCaseVec(new Vector());
            	}
            }

            // Checks the installation on obj, meaning the loaded one or the request's, not the
            // local instData. Notes are fetched only when both id and network are present;
            // otherwise an empty notes VO is set.
            if(obj.getInstallationData().getIInstallationId() != null && !obj.getInstallationData().getIInstallationId().equals("")
            	&& obj.getInstallationData().getINetwork() != null && !obj.getInstallationData().getINetwork().equals("")){
            	NotesServiceLocal notesService;
				notesService = this.getNotesService();
				CompositeNotesVO compNotes = new CompositeNotesVO();
				compNotes.setInstallationBeanData(obj.getInstallationData());
				compNotes.setInstallationId(obj.getInstallationData().getIInstallationId());
				compNotes.setNetwork(obj.getInstallationData().getINetwork());
				compNotes = notesService.getNotes(compNotes);

				obj.setCompNotes(compNotes);
				
			} else {
				obj.setCompNotes(new CompositeNotesVO());
			}

			return obj;
		} catch (HomeFactoryException hfe){
			// A home lookup failure becomes a ClientException; the errors below follow the mapping
			// shared with the other public methods.
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".metodXXXXX()", "KSS", hfe);
		} catch (ConstraintException ce){
			throw ce;
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("Systemet kunde inte komma åt ärebdedatabasen.", "Databas", getClass().getName() + ".getCompositeCallcenterVO()", "Ärendedatabasen", cfe);
		} catch (EJBException ejbe) {
			throw ExceptionParser.parse(ejbe);
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			// Each close is in its own try with errors ignored, so a failed close neither hides
			// the result or original exception nor stops the other connection from closing.
			try {
				if (case_conn != null) {
					case_conn.close();
				}
			} catch (Exception e) {}
			try {
				if (inst_conn != null) {
					inst_conn.close();
				}
			} catch (Exception e) {}			

		}
	}
	
	/**
	* getCompositeCallcenterVOByOrgNo
	* Retrieve a number of CompositeCalcenterVO
	* and fulfill them by client call.
	*/ 
	public Collection getCompositeCallcenterVOByOrgNo(CompositeCallcenterVO obj) throws ApplicationException {

		// Declarations
		CustomerServiceHomeLocal csHome = null;
		CustomerServiceLocal csBean = null;
		CompositeCustomerVO cusVO = null;
		EJBHomeFactory hFact = null;
		Vector callCompVec = new Vector();
		Vector compCusVec = new Vector();
		
		try {
			hFact = EJBHomeFactory.getFactory();
			// With both org number and workplace number blank, an empty Vector is returned without
			// calling the customer service.
			if (StringUtil.isBlank(obj.getCustomerData().getCOrgNo()) && StringUtil.isBlank(obj.getCustomerData().getWorkplaceNo())){
				return compCusVec;
			}
			csHome = (CustomerServiceHomeLocal)(hFact).lookUpLocalHome(
				CustomerServiceHomeLocal.class,
				"java:comp/env/ejb/CustomerServiceBeanLocal"
			);
			csBean = csHome.create();
			// The element type depends on the match count. Exactly one customer gives a
			// one-element Vector holding a full CompositeCallcenterVO. Zero or several give the
			// raw CompositeCustomerVO list so the user can choose. A null from the service is
			// returned as null.
			compCusVec = (Vector)csBean.getCustomersByOrgNo(obj.getCustomerData());
			if (compCusVec != null && compCusVec.size() == 1){
				cusVO = (CompositeCustomerVO)compCusVec.elementAt(0);
				// obj is reused as the request, so the customer bean found replaces the one the
				// caller sent.
				obj.setCustomerData(cusVO.getCustomerBeanData());
				callCompVec.add(this.getCompositeCallcenterVO(obj));		
				return callCompVec;
			} else {
				return compCusVec;
			}
		} catch (HomeFactoryException hfe){
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".metodXXXXX()", "KSS", hfe);
		} catch (ConstraintException ce){
			throw ce;
		} catch (EJBException ejbe) {
			throw ExceptionParser.parse(ejbe);
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}

	/**
	* getCompositeCallcenterVOByMeterNo
	* Retrieve a CompositeCallcenterVO
	* for the installation the given meter is connected to.
	*/
	public CompositeCallcenterVO getCompositeCallcenterVOByMeterNo(String meterNo) throws ApplicationException {
		InstMeterHomeLocal instMeterHome = null;
		InstMeterLocal instMeterBean = null;
		InstallationServiceHomeLocal instHome = null;
		ImportsManagerHomeLocal importsManagerHome = null;
		ImportsManagerLocal imBean = null;
		Connection inst_conn = null;
		InstallationServiceLocal instBean = null;

		InstallationBeanData installationBeanData = new InstallationBeanData();
		CustomerBeanData custData = new CustomerBeanData();
		InstCustomerBeanData instCustData = new InstCustomerBeanData();
		CompositeCallcenterVO callVO = new CompositeCallcenterVO();

		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();

			// The factory is fetched before this check, so a factory failure is reported even for
			// a blank meter number.
			if (StringUtil.isBlank(meterNo)) {
				throw new ParameterException("Du måste ange ett mätarnr. för att kunna söka.");
			}
			// get instMeter data, meter data, counters measurand, meteramnufcode data
			InstallationMeterService imService = ServiceContainer.get(InstallationMeterService.class);
			// The result must name an installation; otherwise a ParameterException is thrown
			// below.
			CompositeMeter instMeterData = imService.getInstMeterByMeterNo(meterNo);

			instHome = (InstallationServiceHomeLocal)(hFact).lookUpLocalHome(
					InstallationServiceHomeLocal.class,
					"java:comp/env/ejb/InstallationServiceBeanLocal"
			);
			instBean = instHome.create();

			if (instMeterData == null || instMeterData.getInstMeterBeanData() == null || StringUtil.isBlank(instMeterData.getInstMeterBeanData().getImInstallationId())) {
				throw new ParameterException("Det finns ingen anläggning kopplad till detta mätarnr.");
			}

			// Take the network from the installation when the installation meter has none
			if (StringUtil.isBlank(instMeterData.getInstMeterBeanData().getImNetwork())) {
				// The network is taken from the first installation returned for the id.
				InstallationBeanData filter = new InstallationBeanData();
				filter.setIInstallationId(instMeterData.getInstMeterBeanData().getImInstallationId());
				instMeterData.getInstMeterBeanData().setImNetwork(
				  ((InstallationBeanData) instBean.getInstallationByInstallationId(filter).iterator().next()).getINetwork()
				);
			}
			installationBeanData.setIInstallationId(instMeterData.getInstMeterBeanData().getImInstallationId());
			installationBeanData.setINetwork(instMeterData.getInstMeterBeanData().getImNetwork());
			callVO.setInstallationData(installationBeanData);

			instCustData.setIcInstallationId(callVO.getInstallationData().getIInstallationId());
			instCustData.setIcNetwork(callVO.getInstallationData().getINetwork());
			// The customer id comes from the installation-customer link, so the full load below
			// covers the installation's current customer.
			instCustData = instBean.getInstCustomer(instCustData);

			custData.setCCustomerId(instCustData.getIcCustomerId());
			callVO.setCustomerData(custData);
			// getCompositeCallcenterVO loads readings for the installation's latest meter, which
			// can differ from the meter searched for.
			callVO = this.getCompositeCallcenterVO(callVO);

			MeterReadingVO mrvo = callVO.getMvoOld();
			// Rebuilds the reading data when the latest meter differs from the searched one. For
			// example, if mvoOld has meter "M2" and "M1" was searched, mrvo is switched to "M1"
			// and its measurands and readings are reloaded.
			if (mrvo != null && !StringUtil.isBlank(mrvo.getMeterNo())
					&& !mrvo.getMeterNo().equals(instMeterData.getInstMeterBeanData().getImMeterNo())) {
				try {
					ConnectionFactory connFty = null;
					connFty = ConnectionFactory.getFactory();
					inst_conn = connFty.getConnection("InstallationDB");

					EquipInstallationServicesHomeLocal equipInstServiceHome = (EquipInstallationServicesHomeLocal)(hFact).lookUpLocalHome(
							EquipInstallationServicesHomeLocal.class,
							"java:comp/env/ejb/EquipInstallationServicesBeanLocal"
					);
					EquipInstallationServicesLocal equipInstService = equipInstServiceHome.create();
					mrvo.setMeterNo(instMeterData.getInstMeterBeanData().getImMeterNo());
					InstMeasurandBeanData imdb = new InstMeasurandBeanData();
					imdb.setImdMeterNo(instMeterData.getInstMeterBeanData().getImMeterNo());
					imdb.setImdInstallationId(instMeterData.getInstMeterBeanData().getImInstallationId());

					SearchInstallationDAO dao = SimpleContainer.getObject(SearchInstallationDAO.class);
					// Only active measurands of this meter on this installation are used. Counter
					// "1" gives the normal measurand and any other counter gives the LL measurand,
					// as in getCompositeCallcenterVO.
					Collection col = dao.searchActiveInstMeasurand(imdb, inst_conn);
					Iterator iterator = col.iterator();
					while (iterator.hasNext()) {
						InstMeasurandBeanData o = (InstMeasurandBeanData) iterator.next();
						if ("1".equals(o.getImdCounterNo())) {
							mrvo.setMeasurandId(o.getImdMeasurandId());
						} else {
							mrvo.setMeasurandIdLL(o.getImdMeasurandId());
						}
					}

					equipInstServiceHome = (EquipInstallationServicesHomeLocal)(hFact).lookUpLocalHome(
							EquipInstallationServicesHomeLocal.class,
							"java:comp/env/ejb/EquipInstallationServicesBeanLocal"
					);
					equipInstService = equipInstServiceHome.create();
					// The volume flag is recomputed for the searched meter, overwriting the one
					// set during the full load.
					callVO.setVolumeMeter(equipInstService.isVolumeMeter(mrvo.getMeterNo()));

					// Same split as in getCompositeCallcenterVO: the imports manager for volume
					// meters, the reading service by installation and network otherwise.
					if (callVO.getVolumeMeter()) {
						importsManagerHome = (ImportsManagerHomeLocal)(hFact).lookUpLocalHome(
								ImportsManagerHomeLocal.class,
								"java:comp/env/ejb/ImportsManagerBeanLocal"
						);
						imBean = importsManagerHome.create();
						mrvo = imBean.getLatestVolumeReading(mrvo);
					} else {
						MeterReadingService meterReadingService = ServiceContainer.get(MeterReadingService.class);
						mrvo = meterReadingService.getLatestMeterReading(instMeterData.getInstMeterBeanData().getImInstallationId(), instMeterData.getInstMeterBeanData().getImNetwork());
					}
					callVO.setMvoOld(mrvo);
					// Annual consumption is written into the new mvoOld. A DataNotFoundException
					// here or from the reading lookup resets mvoOld to an empty VO, and unlike in
					// getCompositeCallcenterVO the meter number is not kept.
					this.loadAnnualConsumption(callVO.getMvoOld(), callVO, true);
				}
				catch (DataNotFoundException dnfe) {
					// No meterReading found.
					callVO.setMvoOld(new MeterReadingVO());
				}
			}
			return callVO;
		} catch (HomeFactoryException hfe){
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".metodXXXXX()", "KSS", hfe);
		} catch (ConstraintException ce){
			throw ce;
		} catch (EJBException ejbe) {
			throw ExceptionParser.parse(ejbe);
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			try {
				if (inst_conn != null) {
					// The connection is opened only in the branch above, so it can be null here.
					inst_conn.close();
				}
			} catch (Exception e) {}
		}
	}

	/**
	* saveCallcenter
	* Saves a CompositeCallcenterVO
	* that the client has worked with.
	*/
	public CompositeCallcenterVO saveCallcenter(CompositeCallcenterVO obj) throws ApplicationException {
	
		InstallationBeanData instData = null;
		CustomerBeanData cusData = null;
		CustomerBeanData cusDataTmp = null;
		CompositeCustomerVO customerVO = null;
		CompositeCustomerVO customerVOTmp = null;
		CustomerServiceHomeLocal csHome = null;
		CustomerServiceLocal csBean = null;
		InstallationServiceHomeLocal iHome = null;
		InstallationServiceLocal iBean = null;
		MeterReadingVO mvo = null;
		EJBHomeFactory hFact = null;
		AddressBeanData addressDataTmp = new AddressBeanData();
	
		InstallationBeanData instDataTemp = null;
	
		HashMap communicationTmp = null;
		AddressBeanData addressData = null;
		Vector addressVec  = null;
		CommunicationBeanData phoneHome = null;
		CommunicationBeanData mobile = null;
		HashMap communication = null;
		String forceMeterReading = null;
		String ignoreDuplicateCustomerValidation = "true";
		
		try {
			// The client's composite customer must hold at least one address; element 0 is the one
			// saved. Missing communication entries default to empty beans, so the checks below
			// need no null tests on them.
			customerVO = obj.getCompositeCustomerVO();
			cusData = customerVO.getCustomerBeanData();
			addressVec = customerVO.getAddresses();
			communication = customerVO.getCommunicationTypes() != null ? customerVO.getCommunicationTypes(): new HashMap();
			phoneHome = communication.get("HEM") != null ? (CommunicationBeanData)communication.get("HEM") : new CommunicationBeanData();
			mobile = communication.get("MOBIL") != null ? (CommunicationBeanData)communication.get("MOBIL") : new CommunicationBeanData();
			addressData = (AddressBeanData)addressVec.elementAt(0);
	
			instData = obj.getInstallationData();
			mvo = obj.getMvo();
	
			hFact = EJBHomeFactory.getFactory();

			// Customer data is written only for an existing customer. Stored customer and address
			// beans are loaded and only the edited fields are copied onto them, so stored fields
			// the screen does not show keep their values.
			if (cusData.getCCustomerId() != null && !cusData.getCCustomerId().equals("")){
				csHome = (CustomerServiceHomeLocal)(hFact).lookUpLocalHome(
						CustomerServiceHomeLocal.class,
						"java:comp/env/ejb/CustomerServiceBeanLocal");
				csBean = csHome.create();
	
				customerVOTmp = csBean.getCustomerAddresses(cusData);
				cusDataTmp = customerVOTmp.getCustomerBeanData();
	
				addressDataTmp.setAAddressSeq(addressData.getAAddressSeq());
				addressDataTmp.setAAddressType(addressData.getAAddressType());
				addressDataTmp.setACustomerId(addressData.getACustomerId());
				// The stored address is found by sequence, type and customer id, all taken from
				// the edited address.
				addressDataTmp = csBean.getAddress(addressDataTmp);
	
				
				cusDataTmp.setCFirstName(cusData.getCFirstName());
				cusDataTmp.setCLastName(cusData.getCLastName());
				cusDataTmp.setCOrgNo(cusData.getCOrgNo());
				
				addressDataTmp.setACountry(addressData.getACountry());
				addressDataTmp.setAStreet(addressData.getAStreet());
				addressDataTmp.setAStreetNo(addressData.getAStreetNo());
				addressDataTmp.setACo(addressData.getACo());
				addressDataTmp.setAPostCode(addressData.getAPostCode());
				addressDataTmp.setACountryName(addressData.getACountryName());

				communicationTmp = new HashMap();
				
				// does the phone number shall be created or updated
	 			communicationTmp.put("HEM", phoneHome);
	 			// Each number is sent in its own single-entry map. A non-empty number is updated
	 			// or created. An empty number while the stored one is non-empty raises a
	 			// ParameterException, because removing a number is not supported. When both are
	 			// empty, nothing happens.
	 			if (phoneHome.getCoCommunication() != null && !phoneHome.getCoCommunication().equals("")){
	 				communicationTmp = csBean.updateOrCreateCommunication(communicationTmp, cusData.getCCustomerId());
	 			} else {
	 				if (customerVOTmp.getCommunicationTypes() != null 
						&& customerVOTmp.getCommunicationTypes().containsKey("HEM") 
								&& !customerVOTmp.getCommunicationTypes().get("HEM").getCoCommunication().equals("")){
	 					throw new ParameterException("Tillsvidare kan man tyvärr inte ta bort telefonnummer till kunden!");
	 				}
	 			}
	 			communicationTmp = new HashMap();
	 			// does the mobile number schall be created or updated
	 			communicationTmp.put("MOBIL", mobile);
	 			if (mobile.getCoCommunication() != null && !mobile.getCoCommunication().equals("")){
	 				communicationTmp = csBean.updateOrCreateCommunication(communicationTmp, cusData.getCCustomerId());
	 			} else {
	 				if (customerVOTmp.getCommunicationTypes() != null
						&& customerVOTmp.getCommunicationTypes().containsKey("MOBIL") 
								&& !customerVOTmp.getCommunicationTypes().get("MOBIL").getCoCommunication().equals("")){
	 					throw new ParameterException("Tillsvidare kan man tyvärr inte ta bort telefonnummer till kunden!");
	 				}
	 			}
				// The address is written before the customer. The "true" flag is passed through to
				// updateOrCreateCustomer.
				addressDataTmp = csBean.updateOrCreateAddress(addressDataTmp);
				cusDataTmp = csBean.updateOrCreateCustomer(cusDataTmp, ignoreDuplicateCustomerValidation);
			}
	
			// Only the installation's address fields are copied onto the stored installation. The
			// saved result replaces instData, and its id is used for the meter reading.
			if (instData.getIInstallationId() != null && !instData.getIInstallationId().equals("")){
				iHome = (InstallationServiceHomeLocal)(hFact).lookUpLocalHome(
						InstallationServiceHomeLocal.class,
						"java:comp/env/ejb/InstallationServiceBeanLocal");
	
				iBean = iHome.create();
				instDataTemp = iBean.getInstallation(instData);
				instDataTemp.setIStreet(instData.getIStreet());
				instDataTemp.setIStreetNo(instData.getIStreetNo());
				instDataTemp.setILetter(instData.getILetter());
				instDataTemp.setIStairs(instData.getIStairs());
				instDataTemp.setIEntrance(instData.getIEntrance());
				instDataTemp.setIApartmentNo(instData.getIApartmentNo());
				instDataTemp.setIPostCode(instData.getIPostCode());
	
				instData = iBean.updateOrCreateInstallation(instDataTemp);
			}
			
        	// A reading is saved only when a value is entered, and then a reading type is
        	// required.
        	if (mvo.getMeterReading() != null && !mvo.getMeterReading().equals("")){
				if (mvo.getIdReadingType() == null || mvo.getIdReadingType().equals("")) {
					throw new LogicException("Avläsningstyp måste anges.");
				}

				MeterReadingService mRService = ServiceContainer.get(MeterReadingService.class);
	            mvo.setInstallationId(instData.getIInstallationId());
				// The first rejection returns normally with forceMeterReading set to the message,
				// so the client can confirm. A repeat submit that already carries the flag makes
				// the exception propagate. For example, a reading rejected once comes back with
				// the message; submitted again unchanged, it throws.
				try {
					mRService.saveImportedMeterReadingWithoutRollback(mvo);
				}
	        	catch (LogicException lex) {
					if (obj.getForceMeterReading() != null && !obj.getForceMeterReading().equals("")){
	                 	// meterreading was(or was not) allready set in session and user canceled step(stay on same jsp).
	                 	// remove forceMeterReading from session and return mvo.
	                 	forceMeterReading = "";
	                 	throw new LogicException(lex.getMessage());
	           		} else {
	                	// Unreasonable meterReading, exception is thrown, user can't just click on forward.(stay on same jsp).
	                	// set forceMeterReading in session for cancel button, return mvo. 
	                 	forceMeterReading = lex.getMessage();
				 	}
				} 
	        	catch(UnreasonableMeterReadingException lex) {
					if (obj.getForceMeterReading() != null && !obj.getForceMeterReading().equals("")){
	                 	// meterreading was(or was not) allready set in session and user canceled step(stay on same jsp).
	                 	// remove forceMeterReading from session and return mvo.
						forceMeterReading = "";
						throw lex;
				} else {
	                	// Unreasonable meterReading, exception is thrown, user can't just click on forward.(stay on same jsp).
	                	// set forceMeterReading in session for cancel button, return mvo.
						forceMeterReading= lex.getMessage();
  			         	obj.setUnreasonableMeterReadingException(lex);
					}				
				} 
	        	catch (ParameterException param){
					// ParameterException is rethrown as-is rather than being treated as a rejected
					// reading.
					throw param;
				}
        	}

			obj.setInstallationData(instData);
			obj.setCustomerData(cusData);
			// The reload runs after all writes, so the client sees the stored state.
			obj = this.getCompositeCallcenterVO(obj);
            // Set after the reload. It stays null when no reading was entered or the save
            // succeeded, which clears any flag the client sent.
            obj.setForceMeterReading(forceMeterReading);
			return obj;
		} catch (HomeFactoryException hfe){
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".saveCallcenter()", "KSS", hfe);
		} catch (ConstraintException ce){
			throw ce;
		} catch (EJBException ejbe) {
			throw ExceptionParser.parse(ejbe);
		} catch (Exception ce) {
			throw new EJBException(ce);
		}

	}

	/**
	* forceMeterReading
	* Saves the meter reading of a CompositeCallcenterVO,
	* updates the fuseClass and returns the latest meter reading.
	*/
	public MeterReadingVO forceMeterReading(CompositeCallcenterVO obj) throws ApplicationException {

		InstallationBeanData instData = null;
		MeterReadingVO mvo = null;
		try {
	
			mvo = obj.getMvo();
			instData = obj.getInstallationData();

			// When no reading is entered, nothing is saved and obj.getMvo() is returned unchanged,
			// possibly null.
			if (mvo != null && mvo.getMeterReading() != null && !mvo.getMeterReading().equals("")){
				MeterReadingService mRService = ServiceContainer.get(MeterReadingService.class);
				mvo.setInstallationId(instData.getIInstallationId());
				try {
					mRService.saveImportedMeterReadingWithoutRollback(mvo);
					// Först ladda annual consumption nu när avläsning sparats...
					long totalAnnualConsumption = 0L;
					boolean annualConsumptionFound = true;
					try {
						// The false flag sums the consumption of both counters of mvoOld without
						// writing to obj. The sum is the input for the fuse class check.
						totalAnnualConsumption = this.loadAnnualConsumption(obj.getMvoOld(), obj, false);
					} catch (DataNotFoundException dnfe) {
						// No annual consumption, so there is nothing to check the fuse class against
						annualConsumptionFound = false;
					}
					// Sedan byter vi zon
					if (annualConsumptionFound) {
						// The fuse class check receives installation id, network, the read date
						// parsed by XDINUtil, and the summed annual consumption. It runs only
						// after a successful save, because a rejected save jumps to the catch
						// blocks.
						getFuseClassService().checkAndUpdateAlternativeFuseClass(mvo.getInstallationId(),
								mvo.getNetwork(),
								XDINUtil.formatStringToDate(mvo.getReadDt()),
								totalAnnualConsumption);
					}
				}
	        	catch (LogicException lex) {
					// Same two-step confirmation as in saveCallcenter, except that the flag is
					// written straight onto obj because this method returns only the reading.
					if (obj.getForceMeterReading() != null && !obj.getForceMeterReading().equals("")){
	                 	// meterreading was(or was not) allready set in session and user canceled step(stay on same jsp).
	                 	// remove forceMeterReading from session and return mvo.
	                 	obj.setForceMeterReading("");
	                 	throw new LogicException(lex.getMessage());
	           		} else {
	                	// Unreasonable meterReading, exception is thrown, user can't just click on forward.(stay on same jsp).
	                	// set forceMeterReading in session for cancel button, return mvo. 
	                 	obj.setForceMeterReading(lex.getMessage());
				 	}
				} 
	        	catch(UnreasonableMeterReadingException lex) {
					if (obj.getForceMeterReading() != null && !obj.getForceMeterReading().equals("")){
	                 	// meterreading was(or was not) allready set in session and user canceled step(stay on same jsp).
	                 	// remove forceMeterReading from session and return mvo.
						obj.setForceMeterReading("");
						throw lex;
					} else {
	                	// Unreasonable meterReading, exception is thrown, user can't just click on forward.(stay on same jsp).
	                	// set forceMeterReading in session for cancel button, return mvo. 
						obj.setForceMeterReading(lex.getMessage());
						obj.setUnreasonableMeterReadingException(lex);
					}
				}
				// With a network, the latest stored reading is returned instead of the submitted
				// one, or an empty VO when none exists; without a network the submitted mvo is
				// returned.
				if (instData.getINetwork() != null && !instData.getINetwork().equals("")){
					try {
						MeterReadingService meterReadingService = ServiceContainer.get(MeterReadingService.class);
						mvo = meterReadingService.getLatestMeterReading(instData.getIInstallationId(), instData.getINetwork());
					} catch (DataNotFoundException dnfe) {
						mvo = new MeterReadingVO();
					}
					// Counters are read from the returned mvo, but the true flag writes the values
					// into obj.getMvoOld(), not into mvo.
					try {
						// Bara årsförbrukningen:
						this.loadAnnualConsumption(mvo, obj, true);
					}
					catch (DataNotFoundException dnfe) {
						// No annual consumption
					} 
				} 
			}
			return mvo;
	    } catch (ConstraintException ce){
	          throw ce;
	    } catch (EJBException ejbe) {
	          throw ExceptionParser.parse(ejbe);
	    } catch (Exception ce) {
	          throw new EJBException(ce);
	    }
	}

	/**
	 * Queries the normal and LL counters separately, each with a fresh VO keyed on the composite's
	 * installation id, and returns the sum. For example, "12000" and "3000" give 15000. It returns
	 * 0 when neither counter is set and null when mrvo is null.
	 */
	private Long loadAnnualConsumption(MeterReadingVO mrvo, CompositeCallcenterVO composite, boolean saveToComposite) throws ApplicationException {
		AnnualConsumptionService annualConsService = ServiceContainer.get(AnnualConsumptionService.class);

		Long totalConsumption = 0L;
		if (mrvo != null) {
			if (!StringUtil.isBlank(mrvo.getCounterNo())) {
				MeterReadingVO normalMeasurandMRVO = new MeterReadingVO();
				normalMeasurandMRVO.setMeasurandId(mrvo.getMeasurandId());
				normalMeasurandMRVO.setCounterNo(mrvo.getCounterNo());
				normalMeasurandMRVO.setInstallationId(composite.getInstallationData().getIInstallationId());
				normalMeasurandMRVO.setMeterNo(mrvo.getMeterNo());
				normalMeasurandMRVO.setMeterTimeFrame(mrvo.getMeterTimeFrame());

				String normalConsumption = annualConsService.getLatestAnnualConsumption(normalMeasurandMRVO);
				// Long.parseLong throws NumberFormatException for a non-numeric value, which
				// callers wrap in EJBException.
				totalConsumption += Long.parseLong(normalConsumption);
				if (saveToComposite) {
					composite.getMvoOld().setAnnualConsumption(normalConsumption);
				}
			}
			if (!StringUtil.isBlank(mrvo.getCounterNoLL())) {
				MeterReadingVO lowerMeasurandMRVO = new MeterReadingVO();
				lowerMeasurandMRVO.setMeasurandIdLL(mrvo.getMeasurandIdLL());
				lowerMeasurandMRVO.setCounterNoLL(mrvo.getCounterNoLL());
				lowerMeasurandMRVO.setInstallationId(composite.getInstallationData().getIInstallationId());
				lowerMeasurandMRVO.setMeterNo(mrvo.getMeterNo());
				lowerMeasurandMRVO.setMeterTimeFrameLL(mrvo.getMeterTimeFrameLL());

				// If this lookup throws DataNotFoundException after the normal value was saved to
				// the composite, that value stays saved while the total is lost to the exception.
				String lowerConsumption = annualConsService.getLatestAnnualConsumption(lowerMeasurandMRVO);
				totalConsumption += Long.parseLong(lowerConsumption);

				if (saveToComposite) {
					composite.getMvoOld().setAnnualConsumptionLL(lowerConsumption);
				}
			}
			return totalConsumption;
		} else {
			return null;
		}
	}
	
	/**
	* searchInstallationById
	* Searches InstallationCustomer and KUNDOVINSTDB by installationId
	*/	
	public Collection searchInstallationById(
			InstallationBeanData obj) throws ApplicationException {

		Connection conn_cus = null;
		Connection conn_inst = null;
		Vector instCustVec = null;
		CompositeCallcenterVO compCallVO = null;
		InstallationBeanData instData = null;
		CompositeInstCustomerVO instcustVO = null;
		// Records which database is being opened, so the connection error message names it; it is
		// switched just before the installation database connects.
		String targetDB = "Kund";
		try {	
			
			compCallVO = new CompositeCallcenterVO();
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			BaseSearchInstCustDAO ccdao = (BaseSearchInstCustDAO) FocusDAOFactory.getInstance("SEARCH_INST_CUST_DAO_FACTORY").getDAO(); 
			conn_cus = connFty.getConnection(ccdao.getCustomerDBName());
			targetDB = "Anläggnings";
			conn_inst = connFty.getConnection("InstallationDB");
			
			Vector installationVec = null;
			// InstallationServiceBean is created with new, not through its home, so it runs as a
			// plain object.
			InstallationServiceBean isb = new InstallationServiceBean();
			// The current id is used first; the old id is used only when the current id is blank.
			if(!StringUtil.isBlank(obj.getIInstallationId())){
				installationVec = isb.getInstallationByInstallationId(obj);
			} else if (!StringUtil.isBlank(obj.getIInstallationIdOld())) {
				installationVec = isb.getInstallationByInstallationIdOld(obj);
			}
			// A single match writes its current id onto obj, so a search by old id continues with
			// the current id. No match returns null. Several matches leave obj as given.
			if (installationVec != null && installationVec.size() == 1) {
				InstallationBeanData ibd = (InstallationBeanData)installationVec.elementAt(0);
				obj.setIInstallationId(ibd.getIInstallationId());
			} else if (installationVec == null || installationVec.size() == 0) {
				return instCustVec;
			}
			
			instCustVec = (Vector)ccdao.searchInstallationCustomer(obj, "active", conn_inst, conn_cus);
			
			// A single active link is expanded into a one-element Vector holding a full
			// CompositeCallcenterVO; otherwise the raw CompositeInstCustomerVO list is returned.
			if (instCustVec != null && instCustVec.size() == 1){
				instcustVO = (CompositeInstCustomerVO)instCustVec.elementAt(0);
	
				instData = instcustVO.getInstallationBeanData();
				compCallVO.setInstallationData(instData);
				compCallVO.setCustomerData(instcustVO.getCustomerBeanData());
	
				instCustVec = new Vector();	
				instCustVec.add(this.getCompositeCallcenterVO(compCallVO));

			}
			
			return instCustVec;
			
		} catch(ConnectionFactoryException cfe){
			throw new ClientException("Systemet kunde inte komma åt " + targetDB + "databasen.", "Databasfel", getClass().getName() + ".searchInstallationCustomer()", targetDB + "databasen", cfe);
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			try {
				if (conn_inst != null) {
					conn_inst.close();
				}
			} catch (Exception e) {}
			try {
				if (conn_cus != null) {
					conn_cus.close();
				}
			} catch (Exception e) {}
		}
	}
	
	/** Verify address
	* @param instData InstallationBeanData
	* @throws ApplicationException
	* @return InstallationBeanData
	*/
	public InstallationBeanData verifyAddress(InstallationBeanData instData) throws ApplicationException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		OraclePropertyDataDAO dao = null;
		
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			// The DAO is created directly and tagged with application and caller like the
			// SearchInstallationDAO.
			dao = new OraclePropertyDataDAO();
			dao.setApplication("FOCUS");
			dao.setUser(objCtx.getCallerPrincipal().getName());
			// getPropertyData is passed "Y" and the caller's instData object, which is then
			// returned as the result.
			dao.getPropertyData(instData, "Y", conn);
			return instData;
		} catch (ConstraintException ce){
			throw ce;
		} catch(ConnectionFactoryException cfe){
			throw new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", "Applikationsfel", getClass().getName() + ".getPropertyData()", "Anläggningsdatabasen", cfe);
		} catch (EJBException ejbe) {
			throw ExceptionParser.parse(ejbe);
		} catch (Exception ce) {
			// The message is logged at debug level before wrapping, so the cause is also recorded
			// on the server side.
			BaseLogHandler.debug("se.melritix.kss.ejb.service.callcenter.CallcenterServiceBean", false, getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {}
		}
	}
}
