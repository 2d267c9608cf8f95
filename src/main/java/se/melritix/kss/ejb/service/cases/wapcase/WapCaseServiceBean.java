/*
 * Session bean facade that reads and updates cases, timestamps, customers, installations and meter
 * readings by delegating to other local beans and to a case DAO. Most public methods ask
 * EJBHomeFactory for the local homes they need and create a new bean reference on each call, so no
 * service reference is kept between calls. The only instance state is the SessionContext the
 * container hands to setSessionContext. Case updates usually start from CaseHandlingService data
 * and then branch: case types that WMSHandler reports as WMS types are changed through
 * CaseHandlingService timestamp calls, and all other types through CaseService timestamp value
 * objects. Errors follow one scheme: EJBException is parsed into an ApplicationException, bad
 * input raises ParameterException or LogicException, and many update methods mark the transaction
 * rollback-only before rethrowing.
 */
package se.melritix.kss.ejb.service.cases.wapcase;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.FormatDate;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.DataObjectConverter;
import com.lannezo.wms.casehandling.data.cases.SimpleCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.casehandling.util.WMSHandler;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.cases.CaseDAO;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBean;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.caseperformer.CompositeCasePerformer;
import se.melritix.kss.ejb.service.caseperformer.itf.CasePerformerServiceHomeLocal;
import se.melritix.kss.ejb.service.caseperformer.itf.CasePerformerServiceLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.cases.readingcases.CompositeReadingCaseVO;
import se.melritix.kss.ejb.service.cases.readingcases.itf.ReadingCasesServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.readingcases.itf.ReadingCasesServiceLocal;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.installation.meterreading.CompositeMeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesHomeLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.util.ListBoxCacheManager;

/**
 * Implements SessionBean directly, so the container must call setSessionContext before any
 * business method runs. Methods that read the caller principal or call setRollbackOnly depend on
 * that context being set.
 */
public class WapCaseServiceBean implements SessionBean {

	/**
	 * Set only by setSessionContext. It supplies the caller principal name, which is the default
	 * signature in saveTimeStamp, the logged caller in addMeterReading and the DAO user in
	 * setTimeStampFixedComment. It is also the handle for setRollbackOnly in the update methods.
	 */
	public SessionContext objCtxt;

	/**
	 * Get local reference to the CaseService
	 */
	private CaseServiceLocal getCaseService() {
		// Each call looks up the home and calls create(), so callers get a new local reference
		// every time. Both HomeFactoryException and CreateException are wrapped in EJBException,
		// which the public methods later pass through ExceptionParser.parse.
		BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,"[SB] "+KSSUtil.getDateTimeAsString()+" WapCaseServiceBean.getCaseService");
		try {
			// Lookup CaseService Home
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			// The JNDI name is resolved in this bean's java:comp/env naming context, so it needs a
			// matching EJB reference in the deployment descriptor.
			CaseServiceHomeLocal csHome = (CaseServiceHomeLocal) hFact.lookUpLocalHome(CaseServiceHomeLocal.class, "java:comp/env/ejb/CaseServiceBeanLocal"); 
			CaseServiceLocal serviceBean  = csHome.create();
			return serviceBean;
		} catch (HomeFactoryException hfe) {
			throw new EJBException(hfe);
		} catch (CreateException ejbe) {
			throw new EJBException(ejbe);
		}
	}
	
	/**
	 * Same lookup-and-create pattern as getCaseService, without the debug log. CaseHandlingService
	 * is the source of the BaseCaseData objects that most methods here read before they decide
	 * which update path to take.
	 */
	private CaseHandlingServiceLocal getCaseHandlingService() {
		try {
			// Lookup CaseHandlingService Home
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			CaseHandlingServiceHomeLocal home = (CaseHandlingServiceHomeLocal) hFact.lookUpLocalHome(CaseHandlingServiceHomeLocal.class, "java:comp/env/ejb/CaseHandlingServiceBeanLocal"); 
			return home.create();
		} catch (HomeFactoryException hfe) {
			throw new EJBException(hfe);
		} catch (CreateException ejbe) {
			throw new EJBException(ejbe);
		}
	}
	
	/**
	 * Returns a new InstallationService reference. Several public methods repeat this lookup
	 * inline instead of calling this helper, so changing the JNDI name means changing every copy.
	 */
	private InstallationServiceLocal getInstallationService() {
		
		try {
			// Lookup InstallationService Home
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			InstallationServiceHomeLocal home = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal"); 
			return home.create();
		} catch (HomeFactoryException hfe) {
			throw new EJBException(hfe);
		} catch (CreateException ejbe) {
			throw new EJBException(ejbe);
		}
	}
	
	/**
	 * Uses the same JNDI name as getMeterReadingServicesHome further down. This helper wraps
	 * failures in EJBException, while that one throws ClientException, so callers see different
	 * exception types depending on which helper they use.
	 */
	private MeterReadingServicesLocal getMeterReadingService() {
		try {
			// Lookup MeterReading Home
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			MeterReadingServicesHomeLocal home = (MeterReadingServicesHomeLocal) hfty.lookUpLocalHome(MeterReadingServicesHomeLocal.class, "java:comp/env/ejb/MeterReadingServiceBeanLocal");
			return home.create();
		} catch (HomeFactoryException hfe) {
			throw new EJBException(hfe);
		} catch (CreateException ejbe) {
			throw new EJBException(ejbe);
		}
	}
	
	/**
	 * The CustomerService JNDI name used here is also looked up inline in getCase, the customer
	 * search methods and searchCaseByPersOrgNo.
	 */
	private CustomerServiceLocal getCustomerService() {
		try {
			// Lookup CustomerService Home
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			CustomerServiceHomeLocal home = (CustomerServiceHomeLocal) hfty.lookUpLocalHome(CustomerServiceHomeLocal.class, "java:comp/env/ejb/CustomerServiceBeanLocal");
			return home.create();
		} catch (HomeFactoryException hfe) {
			throw new EJBException(hfe);
		} catch (CreateException ejbe) {
			throw new EJBException(ejbe);
		}
	}
	
	/**
	 * Used only by the non-WMS branch of saveTimeStamp, which needs updateMasterCase and
	 * updateSubCase.
	 */
	private CasePerformerServiceLocal getCasePerformerService() {
		try {
			// Lookup CasePerformerService Home
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			CasePerformerServiceHomeLocal home = (CasePerformerServiceHomeLocal) hFact.lookUpLocalHome(CasePerformerServiceHomeLocal.class, "java:comp/env/ejb/CasePerformerServiceBeanLocal"); 
			return home.create();
		} catch (HomeFactoryException hfe) {
			throw new EJBException(hfe);
		} catch (CreateException ejbe) {
			throw new EJBException(ejbe);
		}
	}
	
	public CompositeWapCaseVO getCase(String caseId) throws ApplicationException, ObjectNotFoundException {
		// Builds the composite view of one case. It loads the full case data, takes the
		// installation from it, adds customer addresses when the case has a customer, adds meter
		// readings when timestamp "27" carries a date, and collects active sub-cases under the
		// case id. Each optional part that is not fetched stays as the empty object created below,
		// so callers get non-null parts.
		BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,"[SB] "+KSSUtil.getDateTimeAsString()+" WapCaseServiceBean.getCase");
		EJBHomeFactory hFact = null;
		InstallationLocalHome instHome = null;
		InstallationLocal instBean = null;
		CustomerServiceHomeLocal cHome = null;
		CustomerServiceLocal cBean = null;
		
		BaseCaseData ccData = null;
		// These start as empty beans. If a step is skipped, the result still holds an empty
		// customer composite rather than null.
		CaseBeanData caseBeanData = new CaseBeanData();
		InstallationBeanData instData = new InstallationBeanData();
		CompositeWapCaseVO compVO = new CompositeWapCaseVO();
		CustomerBeanData cusData = new CustomerBeanData();
		CompositeCustomerVO custCompVO = new CompositeCustomerVO();
		MeterReadingVO meterReadingVO = new MeterReadingVO();
		CaseBeanData parentCaseData = new CaseBeanData();
		
		
		try {
			// Initiate home factory
			hFact = EJBHomeFactory.getFactory();
			CaseHandlingServiceLocal caseHandlingService = getCaseHandlingService();
			// getCaseDataAll loads the case including its related data. The installation info read
			// just below comes from this same object.
			ccData = caseHandlingService.getCaseDataAll(caseId);

			CaseServiceLocal serviceBean = getCaseService();
			instData = ccData.getInstallationInfo();

			// The customer lookup runs only for a non-empty customer id. An empty string and null
			// are both treated as "no customer", and custCompVO then stays the empty composite.
			if(ccData.getCustomerId() != null && !ccData.getCustomerId().equals(""))
			{
				//Get customer bean data
				cHome = (CustomerServiceHomeLocal) hFact.lookUpLocalHome(CustomerServiceHomeLocal.class, "java:comp/env/ejb/CustomerServiceBeanLocal"); 
				// The customer bean is created through a local home lookup in this method instead
				// of the getCustomerService helper, so a lookup failure here surfaces as
				// HomeFactoryException and is caught below as a ClientException.
				cBean = cHome.create();
				cusData.setCCustomerId(ccData.getCustomerId());
				custCompVO = cBean.getCustomerAddresses(cusData);
			}

			// Get MeterReadingVO to get last meter reading value if necessary
			TimeStampBeanData timeData = this.getTimeStampBeanData(ccData.getCaseId());
			// The timestamp map comes from getTimeStampBeanData, which itself reads the case
			// through CaseHandlingService again. The map is keyed by timestamp id strings.
			HashMap timeMap = timeData.getTimeStampMap();
			// Meter readings are fetched only when timestamp "27" exists in the map and has a
			// non-empty date. A missing key or an empty date skips the reading lookup entirely.
			if(timeMap != null && timeMap.get("27") != null)
			{
				TimeStampVO timeVO = (TimeStampVO) timeMap.get("27");
				if(timeVO.getTimeStampDate() != null && !timeVO.getTimeStampDate().equals(""))
				{
					// Get last meter reading value should be done
					if(instData.getIInstallationId() == null || instData.getIInstallationId().equals("") || instData.getINetwork() == null || instData.getINetwork().equals(""))
					{
						// A dated "27" timestamp without both an installation id and a network
						// cannot be matched to readings, so the method stops with a
						// ParameterException. That exception is rethrown unchanged by the first
						// catch block.
						throw new ParameterException("Kan inte hmta mtarstllning utan korrekta anlggningsuppgifter.");
					}
						// The reading query is keyed by installation, network and the timestamp's
						// date string. The result goes straight into the composite, and there is
						// no check on it here.
						meterReadingVO.setInstallationId(instData.getIInstallationId());
						meterReadingVO.setNetwork(instData.getINetwork());
						meterReadingVO.setReadDt(timeVO.getTimeStampDate());
						MeterReadingServicesLocal readingService = this.getMeterReadingService();
						compVO.setMeterReadingVO(readingService.getMeterReadingsByInstallationAndDate(meterReadingVO));
				}
				
			}
			
			// Get work orders connected to the specified case
			parentCaseData.setParentCaseId(caseId);
			// Active sub-cases are found by using the requested case id as parent id. A null
			// collection leaves the work-order collection unset on the composite.
			Collection caseCol = serviceBean.getActiveSubCasesByParentCaseId(parentCaseData);
			//Check if any subcases exists and add to compVO
			if(caseCol != null) compVO.setWorkOrderCollection(caseCol);
			
			// The converter maps the BaseCaseData from CaseHandlingService into the CaseBeanData
			// shape that the composite carries. The case type name is then filled from CaseUtil.
			caseBeanData = DataObjectConverter.getCaseBeanData(ccData);
			caseBeanData.setCaseTypeName(CaseUtil.getCaseTypeName(!ccData.getCaseTypeId().equals("")?ccData.getCaseTypeId():ccData.getCaseTypeId()));
			
			compVO.setCaseBeanData(caseBeanData);
			compVO.setInstallationBeanData(instData);
			compVO.setCompositeCustomerVO(custCompVO);
			
			return compVO;
		} catch(ParameterException param) {
			// Rethrown as is, so the generic Exception catch at the end cannot wrap the validation
			// message in an EJBException.
			throw param;	
		} catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma t en viktig resurs.","Applikationsfel", getClass().getName()+".getCase()","KSS",hfe);
		} catch(ObjectNotFoundException ce) {
			// Reached when a called bean reports the case as missing. It is reported as a
			// LogicException that names the case id read from ccData.
			throw new LogicException("Det gick inte att hitta ärendet med ärendenr. '"+ccData.getCaseId()+"'");
		} catch (EJBException ejbe) {
			// EJBExceptions from the called beans, including wrapped lookup and create failures
			// from the helper methods, are turned into the matching ApplicationException by
			// ExceptionParser.
			ApplicationException appe = ExceptionParser.parse((Exception)ejbe);	

			throw appe;
		} catch (Exception ce) {
			// Any other checked or runtime exception ends up as an EJBException, which the
			// container treats as a system error.
			throw new EJBException(ce);
		}
	}
	
	public Collection getTimeStamp(String caseId) throws ApplicationException {
		// Reads the case through CaseHandlingService with a FocusGetCaseFilter and converts every
		// TimestampData into a TimeStampVO. The converter gets the case as context for each entry.
		// The result is always a Vector in list order, which getTimeStampBeanData relies on when
		// it casts the return value.
		BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,"[SB] "+KSSUtil.getDateTimeAsString()+" WapCaseServiceBean.getTimeStamp");
		TimeStampBeanData timeData = new TimeStampBeanData();

		Collection timestampList = null;
		TimeStampVO timeStampVO = null;
		// A Vector is used rather than a plain ArrayList so that getTimeStampBeanData can cast the
		// returned Collection back to Vector.
		Vector tmpTimestampList = new Vector();
		
		
		try {
			CaseHandlingServiceLocal serviceBean = getCaseHandlingService();
			BaseCaseData caseData = (BaseCaseData) serviceBean.getCaseData(caseId, new FocusGetCaseFilter());
			// A case with no timestamps gives an empty list here, so the method returns an empty
			// Vector rather than null.
			timestampList = caseData.getTimestampList().getList();
			Iterator tsIter = timestampList.iterator();
			while (tsIter.hasNext())
			{
				TimestampData timestamp = (TimestampData) tsIter.next();
				// Each converted value object is built from one timestamp and the whole case, so
				// case-level fields can be copied onto it.
				timeStampVO = DataObjectConverter.getTimeStampVO(timestamp, caseData);
				tmpTimestampList.add(timeStampVO);
					
			}

			return tmpTimestampList;
		} catch (EJBException ejbe) {
			// Same mapping as in getCase: an EJBException from CaseHandlingService becomes the
			// ApplicationException that ExceptionParser derives from it.
			ApplicationException appe = ExceptionParser.parse((Exception)ejbe);	

			throw appe;
		} catch (Exception ce) {
			// Other failures, such as a ClassCastException on the list contents, are logged with
			// their message and rethrown as EJBException.
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", false,getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce);
		}
	}

	/**
	 * Builds a TimeStampBeanData for one case. It fills the case id and the type and type-group
	 * ids from the loaded case, then attaches the timestamp Vector from getTimeStamp. getCase uses
	 * it to reach the timestamp map.
	 */
	public TimeStampBeanData getTimeStampBeanData(String caseId) throws ApplicationException {

		BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,"[SB] "+KSSUtil.getDateTimeAsString()+" WapCaseServiceBean.getTimeStamp");
		TimeStampBeanData data = new TimeStampBeanData();
		try {
			CaseHandlingServiceLocal caseService = getCaseHandlingService();
			// This loads the case once for its ids, and getTimeStamp below loads it a second time
			// to read its timestamps.
			BaseCaseData caseData = (BaseCaseData) caseService.getCaseData(caseId, new FocusGetCaseFilter());
			
			// The case id is taken from the loaded case rather than the argument, so the returned
			// bean carries the id as CaseHandlingService reports it.
			data.setCaseId(caseData.getCaseId());
			data.setCaseTypeGroupId(caseData.getCaseTypeGroupId());
			data.setCaseTypeId(caseData.getCaseTypeId());
			// Set vector with timestamp to TimeStampBeanData
			data.setTimeStampVec((Vector) getTimeStamp(caseData.getCaseId()));
			return data;

		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse((Exception)ejbe);	

			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", false,getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce);
		}
	}


/** 
 * Retrieves all cases of the specified type(s) for the specified performer.
 * User id parameter must be provided.
 */
public Collection getUserCaseList(String userName,String caseGroupFlag) throws ApplicationException {
	// The DAO comes from FocusDAOFactory and the JDBC connection from ConnectionFactory. The
	// connection is opened here and passed into the DAO call, so this method owns it and closes it
	// in the finally block.
	ConnectionFactory connFty = null;
	Connection conn = null;
	CaseDAO dao = null;
	
	BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,"[SB] "+KSSUtil.getDateTimeAsString()+" WapCaseServiceBean.getUserCaseList");

	// caseGroupFlag picks the type filter. For "1" and "2", caseTypeId becomes the same list
	// "6,7,15,16,135,136,183,237,187,184,186,185,188", and only inOrNot differs: false for "1",
	// true for "2". For null or any other value, caseTypeId stays "" and inOrNot stays true.
	String caseTypeId = "";
	boolean inOrNot = true;
	
	try {
		// Get database connection
		connFty = ConnectionFactory.getFactory();
		// "ArendeDB" is the name of the connection pool. A ConnectionFactoryException from it is
		// caught below as a ClientException.
		conn = connFty.getConnection("ArendeDB");
		dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

		
		// Flag "1" with the list below ends with inOrNot false. Example: caseGroupFlag "1" sends
		// caseTypeId "6,7,15,...,188" and inOrNot false to the DAO.
		if (caseGroupFlag!= null && caseGroupFlag.equals("1")) {	
		
			caseTypeId = caseTypeId + String.valueOf(6);
			caseTypeId = caseTypeId + "," + String.valueOf(7);
			caseTypeId = caseTypeId + "," + String.valueOf(15);
			caseTypeId = caseTypeId + "," + String.valueOf(16);
			caseTypeId = caseTypeId + "," + String.valueOf(135);
			caseTypeId = caseTypeId + "," + String.valueOf(136);
			caseTypeId = caseTypeId + "," + String.valueOf(183);
			caseTypeId = caseTypeId + "," + String.valueOf(237);
			caseTypeId = caseTypeId + "," + String.valueOf(187);
			caseTypeId = caseTypeId + "," + String.valueOf(184);
			caseTypeId = caseTypeId + "," + String.valueOf(186);
			caseTypeId = caseTypeId + "," + String.valueOf(185);
			caseTypeId = caseTypeId + "," + String.valueOf(188);
			inOrNot = false ;
			
		} else if (caseGroupFlag!= null && caseGroupFlag.equals("2")) {
		
			caseTypeId = caseTypeId + String.valueOf(6);
			caseTypeId = caseTypeId + "," + String.valueOf(7);
			caseTypeId = caseTypeId + "," + String.valueOf(15);
			caseTypeId = caseTypeId + "," + String.valueOf(16);
			caseTypeId = caseTypeId + "," + String.valueOf(135);
			caseTypeId = caseTypeId + "," + String.valueOf(136);
			caseTypeId = caseTypeId + "," + String.valueOf(183);
			caseTypeId = caseTypeId + "," + String.valueOf(237);
			caseTypeId = caseTypeId + "," + String.valueOf(187);
			caseTypeId = caseTypeId + "," + String.valueOf(184);
			caseTypeId = caseTypeId + "," + String.valueOf(186);
			caseTypeId = caseTypeId + "," + String.valueOf(185);
			caseTypeId = caseTypeId + "," + String.valueOf(188);
			inOrNot = true;
		}
		
		// Get caselist
		return dao.getPerformerUserCaseList(userName, conn,null, new ArrayList(),caseTypeId,inOrNot,0);

		
	} catch (ConnectionFactoryException cfe) {
		// A connection failure is reported as a ClientException that carries the original
		// ConnectionFactoryException as its cause.
		throw new ClientException("Systemet kunde inte komma åt ärendeabasen.", "Databas" ,this.getClass().getName()+".getUserCaseList()", "Ärendedatabasen", cfe);
	} catch (EJBException ejbe) {
		ApplicationException appe = ExceptionParser.parse((Exception)ejbe);
		throw appe;
	} catch (Exception ce) {
		throw new EJBException(ce);
	} finally {
		// The connection is closed whether the DAO call returned or threw, and any exception from
		// close() is ignored so it cannot hide the original result or error.
		try {
			// Close connection
			if(conn != null) conn.close();
		} catch(Exception e) { }
	}
}

	/** 
	 * Retrieves all cases of the specified type(s) for the specified handler.
	 * User id parameter must be provided.
	 */
	public Collection getHandlerCaseList(String userName,String caseGroupFlag) throws ApplicationException {

		// Same flag handling as getUserCaseList, but it calls the DAO's getPerformerCaseListWap,
		// which takes no list or numeric arguments. An unknown or null flag again sends an empty
		// type list with inOrNot true.
		BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,"[SB] "+KSSUtil.getDateTimeAsString()+" WapCaseServiceBean.getHandlerCaseList");
		// Connection factory properties
		ConnectionFactory connFty = null;
		// Database connection properties
		Connection conn = null;		
		//Case DAO
		CaseDAO dao = null;
		// Starts empty and is filled only by the "1" or "2" branches, so an unrecognised flag
		// sends "" to the DAO.
		String caseTypeId = "";
		boolean inOrNot = true;
		
		try {
			// Get database connection
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
			
			// Example: caseGroupFlag "2" gives caseTypeId
			// "6,7,15,16,135,136,183,237,187,184,186,185,188" with inOrNot true. Flag "1" gives
			// the same string with inOrNot false.
			if (caseGroupFlag != null &&  caseGroupFlag.equals("1")) {
				caseTypeId = caseTypeId + String.valueOf(6);
				caseTypeId = caseTypeId + "," + String.valueOf(7);
				caseTypeId = caseTypeId + "," + String.valueOf(15);
				caseTypeId = caseTypeId + "," + String.valueOf(16);
				caseTypeId = caseTypeId + "," + String.valueOf(135);
				caseTypeId = caseTypeId + "," + String.valueOf(136);
				caseTypeId = caseTypeId + "," + String.valueOf(183);
				caseTypeId = caseTypeId + "," + String.valueOf(237);
				caseTypeId = caseTypeId + "," + String.valueOf(187);
				caseTypeId = caseTypeId + "," + String.valueOf(184);
				caseTypeId = caseTypeId + "," + String.valueOf(186);
				caseTypeId = caseTypeId + "," + String.valueOf(185);
				caseTypeId = caseTypeId + "," + String.valueOf(188);
				inOrNot = false;
			} else if (caseGroupFlag != null &&  caseGroupFlag.equals("2")) {
				caseTypeId = caseTypeId + String.valueOf(6);
				caseTypeId = caseTypeId + "," + String.valueOf(7);
				caseTypeId = caseTypeId + "," + String.valueOf(15);
				caseTypeId = caseTypeId + "," + String.valueOf(16);
				caseTypeId = caseTypeId + "," + String.valueOf(135);
				caseTypeId = caseTypeId + "," + String.valueOf(136);
				caseTypeId = caseTypeId + "," + String.valueOf(183);
				caseTypeId = caseTypeId + "," + String.valueOf(237);
				caseTypeId = caseTypeId + "," + String.valueOf(187);
				caseTypeId = caseTypeId + "," + String.valueOf(184);
				caseTypeId = caseTypeId + "," + String.valueOf(186);
				caseTypeId = caseTypeId + "," + String.valueOf(185);
				caseTypeId = caseTypeId + "," + String.valueOf(188);
				inOrNot = true;
			}
			
			// Get caselist
			return dao.getPerformerCaseListWap(userName, conn,null,caseTypeId,inOrNot);
			
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("Systemet kunde inte komma åt ärendeabasen.", "Databas" ,this.getClass().getName()+".getUserCaseList()", "Ärendedatabasen", cfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse((Exception)ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			// The connection opened in the try block is closed here on every path, and close
			// failures are ignored.
			try {
				// Close connection
				if(conn != null) conn.close();
			} catch(Exception e) { }
		}
	}


	/**
	 * Searches for cases using the criteria in the given CaseBeanData.
	 * Returns a vector with CaseBeanData objects.
	 */
	public Collection searchCase(CaseBeanData ccData) throws ApplicationException {

		// The search criteria are converted into a BaseSearchCaseData filter, CaseHandlingService
		// runs the search, and every result row is converted back into a CaseBeanData. The
		// returned Vector keeps the order of the search result.
		BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,"[SB] "+KSSUtil.getDateTimeAsString()+" WapCaseServiceBean.searchCase");
		CaseBeanData tmpData = null;
		Collection retObject = null;
		Iterator iter = null;
		BaseSearchCaseData searchResultRow = null;

		try {
			CaseHandlingServiceLocal serviceBean = getCaseHandlingService();
			// The caller's CaseBeanData is only read to build the filter, and the returned
			// collection holds new CaseBeanData objects.
			BaseSearchCaseData filter = DataObjectConverter.getBaseSearchCaseData(ccData); 
			retObject = new Vector();
			iter = serviceBean.searchCase(filter).iterator();
			
			while (iter.hasNext()) {
				searchResultRow = (BaseSearchCaseData) iter.next();
				// Each row is converted on its own, so an empty search result returns an empty
				// Vector, never null.
				tmpData =  DataObjectConverter.getCaseBeanData(searchResultRow);
				retObject.add(tmpData);
			}

			return retObject;
		} catch (EJBException ejbe) {
			// Both failure paths log the exception before converting it. EJBException becomes a
			// parsed ApplicationException, and anything else is wrapped in EJBException.
			BaseLogHandler.error("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", false,ejbe);
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", false,ce);
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce);
		}
	}

	/**
	 * Uses InstallationService.getInstCustomer &  CustomerService.getCustomerAddresses
	 * Uses CustomerService.searchActiveInstallationForCustomer
	 * 
	 * Returns a CompositeCustomerVO with the customer addresses and
	 * the active installations of the customer.
	 */
	public CompositeCustomerVO searchCustomerByInstallationId(String installationId, String network) throws ApplicationException {
		// Resolves a customer from an installation and returns that customer's addresses plus
		// active installations. Without a network, the installation id must match exactly one
		// installation. With both values given, the installation-customer link is read directly.
		BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,"[SB] "+KSSUtil.getDateTimeAsString()+" WapCaseServiceBean.searchCustomerByInstallationId");
		
		InstallationServiceHomeLocal instHome = null;
		InstallationServiceLocal instBean = null;
		CustomerServiceHomeLocal cusHome = null;
		CustomerServiceLocal cusBean = null;
		
		// These defaults are overwritten on the successful paths. compVO is replaced by the result
		// of getCustomerAddresses before the active installations are added.
		InstallationBeanData instData = new InstallationBeanData();
		InstCustomerBeanData instCustData = new InstCustomerBeanData();
		CustomerBeanData custData = new CustomerBeanData();
		CompositeCustomerVO compVO = new CompositeCustomerVO();

		try {
			// get service references
			//'InstallationService', 'CustomerService' 
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			// Get InstallationServiceHome: 
			instHome = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal") ;
			// Both service beans are created before the arguments are checked, so a lookup failure
			// is reported even for input that would fail validation.
			instBean = instHome.create();

			// Get CustomerServiceHome:  
			cusHome = (CustomerServiceHomeLocal) hFact.lookUpLocalHome(CustomerServiceHomeLocal.class , "java:comp/env/ejb/CustomerServiceBeanLocal") ;
			// The outer condition is true when either value is missing. Inside it, a missing
			// installation id fails at once, so this branch only goes on with an installation id
			// and no network.
			cusBean = cusHome.create();
				
			// installationid or network missing
			if((installationId == null || installationId.equals("")) || (network == null || network.equals(""))) {
			
				// No installationid and network specified: Try with installationId only
				if(installationId == null || installationId.equals("")) throw new ParameterException("Det saknas anläggningsid.");
				
				// Try to get installation from specified installationId
				instData.setIInstallationId(installationId);

				// Looking up by id alone can return several installations that share the id, so
				// the result size decides the path. One match is used, zero or null is "no
				// installation", and more than one is ambiguous.
				Vector instVec = instBean.getInstallationByInstallationId(instData);
				if (instVec != null && instVec.size() == 1) {
					
					// The single match replaces instData, so the network used for the customer
					// lookup comes from the stored installation.
					instData = (InstallationBeanData) instVec.elementAt(0);
					
					// Get InstCustomerData
					instCustData.setIcInstallationId(instData.getIInstallationId());
					instCustData.setIcNetwork(instData.getINetwork());
					// The InstCustomer lookup returns the link record, and its customer id decides
					// whether a customer exists. A null or empty id is treated the same as a
					// missing installation.
					instCustData = instBean.getInstCustomer(instCustData);

					// Set customer data
					if(instCustData.getIcCustomerId()==null || instCustData.getIcCustomerId().equals("")) throw new ParameterException("Det finns ingen anläggning med detta anläggningsid: "+installationId);
					custData.setCCustomerId(instCustData.getIcCustomerId());
					compVO = cusBean.getCustomerAddresses(custData);
				} else if(instVec != null && instVec.size() > 1) {
					throw new ParameterException("Det finns fler än en anläggning med detta anläggningsid: "+installationId);
				} else if(instVec == null || instVec.size() < 1) {
					throw new ParameterException("Det finns ingen anläggning med detta anläggningsid: "+installationId);
				}
			} 
			else {
				// Both installationid and network are specified
				instCustData.setIcInstallationId(installationId);
				// With both values present, the installation table is not queried. The customer is
				// resolved straight from the installation and network pair.
				instCustData.setIcNetwork(network);
				instCustData = instBean.getInstCustomer(instCustData);

				// Set customer data
				if(instCustData.getIcCustomerId()==null || instCustData.getIcCustomerId().equals("")) throw new ParameterException("Det finns ingen anläggning med detta anläggningsid: "+installationId);
				// Only the customer id is set on the query bean before getCustomerAddresses fills
				// the composite.
				custData.setCCustomerId(instCustData.getIcCustomerId());
				compVO = cusBean.getCustomerAddresses(custData);
			}

			// Set active installations to CompositeCustomerVO
			Collection activeInstColl = cusBean.searchActiveInstallationForCustomer(compVO.getCustomerBeanData()); 
			// The active installations come from the customer bean inside the composite that
			// getCustomerAddresses returned. They are copied into a new ArrayList before being
			// stored on the composite.
			compVO.setActiveInstallations(new ArrayList(activeInstColl));
			
			// Return CustomerData
			return compVO;
		} catch(ParameterException param) {
			// A validation failure is logged at debug level and rethrown unchanged.
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,"TESTAR");
			throw param;	
		} catch (EJBException ejbe) {
			
			BaseLogHandler.error("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", false,ejbe);
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", false,ce);
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce);
		}
	}

	/**
	 * Uses InstallationService.getInstCustomer &  CustomerService.getCustomer
	 * 
	 * Returns the CustomerBeanData of the customer of the given installation.
	 */
	public CustomerBeanData searchCustomerByInstallationIdAndNetwork(String installationId, String network) throws ApplicationException {
		// Returns the full CustomerBeanData of the customer linked to an installation and network.
		// If either value is null or empty, no lookup happens and the method returns an empty
		// CustomerBeanData, so callers must check the customer id themselves.
		BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,"[SB] "+KSSUtil.getDateTimeAsString()+"searchCustomerByInstallationIdAndNetwork");

		// Initiate service references and value objects
		InstallationServiceHomeLocal instHome = null;
		InstallationServiceLocal instBean = null;
		CustomerServiceHomeLocal cusHome = null;
		CustomerServiceLocal cusBean = null;
		// custData is returned as is when the inputs are incomplete. In that case its customer id
		// is whatever a new CustomerBeanData holds.
		InstCustomerBeanData instCustData = new InstCustomerBeanData();
		CustomerBeanData custData = new CustomerBeanData();
	
		try {
			// get service references 'InstallationService', 'CustomerService' 
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();

			// Get InstallationServiceHome: 
			instHome = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal") ;
			// Both beans are created before the inputs are checked, even though the empty-input
			// path uses neither.
			instBean = instHome.create();

			// Get CustomerServiceHome:  
			cusHome = (CustomerServiceHomeLocal) hFact.lookUpLocalHome(CustomerServiceHomeLocal.class , "java:comp/env/ejb/CustomerServiceBeanLocal") ;
			cusBean = cusHome.create();

			// installationId and network are specified
			if((installationId != null && !installationId.equals("")) && (network != null && !network.equals(""))){

				// Prepare in parameter(s)
				instCustData.setIcInstallationId(installationId);
				instCustData.setIcNetwork(network);

				// The returned link record replaces instCustData, and its customer id is the only
				// field passed on.
				instCustData = instBean.getInstCustomer(instCustData);

				// set in parameter(s)
				custData.setCCustomerId(instCustData.getIcCustomerId());
				// The customer id from the link is not checked before getCustomer is called.
				// Whatever getCustomer returns, or throws, goes straight to the caller or the
				// catch blocks.
				custData = cusBean.getCustomer(custData);
			}

			return custData;
		} catch(ParameterException param) {
			throw param;	
		} catch (EJBException ejbe) {
			
			BaseLogHandler.error("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", false,ejbe);
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", false,ce);
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce);
		}
	}

	/**
	 * 
	 * Finds customers from OrgNo, uses: CustomerService.searchCustomerWithAddress
	 * To get all active installation per customer, CustomerService.searchActiveInstallationForCustomer is used.
	 * Returns a vector with CompositeCustomerVO:s, each including CustomerBeanData and the collection of active installations
	 */
	public Collection searchCustomerByPersOrgNo(String orgNo) throws ApplicationException {

		// Finds customers by organisation number together with their addresses, then adds each
		// customer's active installations. It returns a Vector of CompositeCustomerVO, which is
		// empty when nothing matches.
		BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,"[SB] "+KSSUtil.getDateTimeAsString()+" WapCaseServiceBean.searchCustomerByPersOrgNo");
		
		//  Initiation of service references
		CustomerServiceHomeLocal cusHome = null;
		CustomerServiceLocal cusBean = null;
		// custData carries only the org number as the search key. compVO is reassigned to each
		// search result in the loop below.
		CustomerBeanData custData = new CustomerBeanData();
		CompositeCustomerVO compVO = new CompositeCustomerVO();
		Vector customerVec = new Vector();
		
		try {
			// get service reference 'CustomerService' 
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			
			// Get CustomerServiceHome:  
			cusHome = (CustomerServiceHomeLocal) hFact.lookUpLocalHome(CustomerServiceHomeLocal.class , "java:comp/env/ejb/CustomerServiceBeanLocal") ;
			cusBean = cusHome.create();

			// Prepare in parameter(s)
			custData.setCOrgNo(orgNo);

			// The result is cast to Vector, so this code depends on searchCustomerWithAddress
			// returning a Vector.
			Vector cusVec = (Vector) cusBean.searchCustomerWithAddress(custData);

			
			// A null or empty search result skips the loop and returns the empty customerVec.
			if(cusVec!=null && cusVec.size()>0){
				for(int i = 0; i < cusVec.size(); i++) {
					// Each composite from the search is changed in place and then added to
					// customerVec. The returned objects are the same ones the search returned, now
					// with active installations attached.
					compVO = (CompositeCustomerVO) cusVec.elementAt(i);
					// One extra service call per customer: n customers found means n
					// searchActiveInstallationForCustomer calls.
					compVO.setActiveInstallations(new ArrayList(cusBean.searchActiveInstallationForCustomer(compVO.getCustomerBeanData())));

					//Add compositeCustomerVO with customer bean and active installations
					customerVec.add(compVO);
				}
			}
			return customerVec;
			

		} catch(ParameterException param) {
			throw param;	
		} catch (EJBException ejbe) {
			
			BaseLogHandler.error("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", false,ejbe);
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", false,ce);
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce);
		}
	}
	
	/**
	 * Sets a timestamp on the given case. When timestamp 25 is set on a normal work order
	 * of certain main case types, the main case is updated as well.
	 */
	public int saveTimeStamp(String caseId, String timestampId, String sign,String timeStampDate) throws ApplicationException {
	
		//	No return object.

		try {
			
			// An empty or null date falls back to KSSUtil.getCurrentDateAsString(), so every later
			// path has a date string to write and to use as the parent case date.
			if(timeStampDate == null || timeStampDate.equals("")) {
				timeStampDate = KSSUtil.getCurrentDateAsString();
				
			}
			// An empty or null signature falls back to the caller principal name from the session
			// context.
			if (sign == null || sign.equals("")) {
				// Default to the calling user
				sign = objCtxt.getCallerPrincipal().getName();		
			} 
			
			CaseHandlingServiceLocal caseService = getCaseHandlingService();
			// The case is loaded once here, and both the update-path choice and the main-case step
			// below read from this same object.
			BaseCaseData caseData = (BaseCaseData) caseService.getCaseData(caseId, new FocusGetCaseFilter());
			BaseCaseData parentCaseData = null;
			
			CaseServiceLocal serviceBean = getCaseService();
			TimeStampBeanData timeData = new TimeStampBeanData();
			TimeStampVO timeVO = null; 
		
			// WMS case types are updated through CaseHandlingService. The latest timestamp of the
			// given id gets the parsed date and the signature and is written back with
			// updateTimestamp.
			if (WMSHandler.getInstance().isWMSCaseType(caseData.getCaseTypeId()))
			{
				// Only the latest timestamp of this type is changed. Older timestamps of the same
				// type keep their values.
				TimestampData ts = caseData.getTimestampList().getLatestTimestampOfType(timestampId);
				ts.setTimestampDate(KSSUtil.formatStringToDate(timeStampDate));
				ts.setTimestampSignature(sign);
				caseService.updateTimestamp(caseData, ts);
			}
			else
			{
				// Non-WMS path: the timestamps are read through CaseService and edited, then
				// passed with the case to CasePerformerService. That service writes them for the
				// master case or the sub-case, depending on the case type.
				CompositeCasePerformer compCasePerformer = new CompositeCasePerformer();
				CasePerformerServiceHomeLocal instHome = null;
				CasePerformerServiceLocal instBean = null;
				Vector newTimeStampVec = new Vector();
				
				instBean = getCasePerformerService();
			
				timeData.setCaseId(caseId);
				// getTimeStamp returns a filled TimeStampBeanData that holds both the id-keyed map
				// and the ordered vector of timestamps.
				timeData = serviceBean.getTimeStamp(timeData);
				
				// All edits below are made on the object that TimeStampBean.copyData returns, and
				// that object is what goes to the performer service.
				TimeStampBeanData timeDataTMP = TimeStampBean.copyData(timeData);										
				
				// The timestamp VO for timestampId is taken from the map. An id that is not in the
				// map gives null here, and the setter calls on it then throw.
				timeVO = (TimeStampVO) timeDataTMP.getTimeStampMap().get(timestampId);
				timeVO.setTimeStampSign(sign);
				timeVO.setTimeStampDate(timeStampDate);
				// The map and the vector are updated separately, so both carry the new sign and
				// date when the performer service reads them.
				timeDataTMP.getTimeStampMap().put(timestampId, timeVO);
				
				// Set the timestamp in the vector as well
				for(int i = 0; i < timeDataTMP.getTimeStampVec().size(); i++) {
					// Every VO in the vector is copied into newTimeStampVec in its original order,
					// and only those with a matching id get the new sign and date.
					timeVO = (TimeStampVO) timeDataTMP.getTimeStampVec().get(i);
					if(timestampId.equals(timeVO.getTimeStampId())) { 
						timeVO.setTimeStampSign(sign);
						timeVO.setTimeStampDate(timeStampDate);
					}
					newTimeStampVec.add(timeVO);
				}
				// The rebuilt vector replaces the old one, so the vector has the same size and
				// order with the matching entries updated.
				timeDataTMP.setTimeStampVec(newTimeStampVec);
				
				
				compCasePerformer.setTimeStampBeanData(timeDataTMP);
				compCasePerformer.setCaseBeanData(DataObjectConverter.getCaseBeanData(caseData));
				// Normal work orders and case type "155" update the master case. Forwarded work
				// orders and case type "153" update the sub-case. Other types send nothing to the
				// performer service, so on this path their timestamp change is not written at all.
				if(caseData.getCaseTypeId() != null && (CaseUtil.isCaseNormalWO(caseData.getCaseTypeId(), caseData.getCaseTypeGroupId(), caseData.getMainCaseId(), caseData.getCreatedByCaseId()) || caseData.getCaseTypeId().equals(String.valueOf(155))))
					instBean.updateMasterCase(compCasePerformer);
				else if(caseData.getCaseTypeId() != null && (CaseUtil.isCaseForwardedWO(caseData.getCaseTypeId(), caseData.getCaseTypeGroupId(), caseData.getMainCaseId(), caseData.getCreatedByCaseId()) || caseData.getCaseTypeId().equals(String.valueOf(153))))
					instBean.updateSubCase(compCasePerformer);
				
			}
			
			//update case with timestampDate as caseDate
			if (caseData.getMainCaseTypeId() != null && CaseUtil.isCaseNormalWO(caseData.getCaseTypeId(), caseData.getCaseTypeGroupId(), caseData.getMainCaseId(), caseData.getCreatedByCaseId()) && (caseData.getMainCaseTypeId().equals(String.valueOf(184)) || 
					caseData.getMainCaseTypeId().equals(String.valueOf(183)) || caseData.getMainCaseTypeId().equals(String.valueOf(237))||
					caseData.getMainCaseTypeId().equals(String.valueOf(187)) || caseData.getMainCaseTypeId().equals(String.valueOf(186))||
					caseData.getMainCaseTypeId().equals(String.valueOf(185))|| caseData.getMainCaseTypeId().equals(String.valueOf(188)))
				&& timestampId.equals("25"))
				{
					// This step runs after either update path. It applies only when timestampId is
					// "25", the case is a normal work order, and its main case type is one of 184,
					// 183, 237, 187, 186, 185 or 188. The main case is then loaded by its id.
					parentCaseData = (BaseCaseData) caseService.getCaseData(caseData.getMainCaseId(), new FocusGetCaseFilter());
					// The main case is changed only if it has both an installation id and a
					// network. Otherwise this step does nothing and the method still returns 1.
					if(parentCaseData.getInstallationId() != null && !parentCaseData.getInstallationId().equals("") && parentCaseData.getNetwork() != null && !parentCaseData.getNetwork().equals(""))
					{
					// The main case date becomes the date that was just stamped, and it is saved
					// through CaseHandlingService before the main case's own timestamps are read.
					parentCaseData.setCaseDate(timeStampDate);
					caseService.updateOrCreateCase(parentCaseData);
						
					// A new TimeStampBeanData keyed by the main case's id and type is filled by
					// CaseService, then handed to setTimeStampValue for each id set below.
					timeData = new TimeStampBeanData();
					timeData.setCaseTypeId(parentCaseData.getCaseTypeId());
					timeData.setCaseId(parentCaseData.getCaseId());
					
					timeData = serviceBean.getTimeStamp(timeData);
					
					timeVO = null;
					HashMap timeMap = null;
					
					// Main case types 183 and 237 only produce a debug log entry, so their
					// timestamps are left unchanged.
					if(caseData.getMainCaseTypeId().equals(String.valueOf(183)) || caseData.getMainCaseTypeId().equals(String.valueOf(237)))
					{
						BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,"Får inte göras från wapen.");	
					}
					else if(caseData.getMainCaseTypeId().equals(String.valueOf(187)))
					{
						// Main case types 187, 186 and 188 get timestamps "27" and "25", in that
						// order, with the same sign and date as the work order.
						serviceBean.setTimeStampValue("27", sign, timeStampDate, timeData);
						serviceBean.setTimeStampValue("25", sign, timeStampDate, timeData);
					} else if(caseData.getMainCaseTypeId().equals(String.valueOf(184)))
					{
						// Main case type 184 gets "27" and then "42".
						serviceBean.setTimeStampValue("27", sign, timeStampDate, timeData);
						serviceBean.setTimeStampValue("42", sign, timeStampDate, timeData);
					}
					else if(caseData.getMainCaseTypeId().equals(String.valueOf(186)))
					{
						serviceBean.setTimeStampValue("27", sign, timeStampDate, timeData);
						serviceBean.setTimeStampValue("25", sign, timeStampDate, timeData);
					} else if(caseData.getMainCaseTypeId().equals(String.valueOf(185)))
					{
						// Main case type 185 gets only timestamp "111".
						serviceBean.setTimeStampValue("111", sign, timeStampDate, timeData);
					} else if(caseData.getMainCaseTypeId().equals(String.valueOf(188)))
					{
						serviceBean.setTimeStampValue("27", sign, timeStampDate, timeData);
						serviceBean.setTimeStampValue("25", sign, timeStampDate, timeData);
					}
					}
					
				}

			// No exceptions occured -> return 1 (ok)
			return 1;
		} catch(ParameterException param) {
			// A validation failure marks the transaction rollback-only, so any timestamp or case
			// change made before it is not committed.
			objCtxt.setRollbackOnly();
			throw param;	
		}  catch (EJBException ejbe) {
			
			BaseLogHandler.error("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", false,ejbe);
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", false,ce);
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce);
		}
	}
	
	/**  
	 * Called when a customer wants to send in a self-reading card.
	 * Installationid, network and handlersign are submitted as attributes.
	 *    
	 * <p>Searches for open reading cases via installationId & network. If none exists a LogicException is thrown,
	 * otherwise timestamps 130 and 308 are set on all found cases.
	 * 
	 * <p>Returns an integer with the value one (1).
	 */
	public int sendSelfReadingCard(String installationId, String network, String sign) throws ApplicationException {
		
		// Requires installation id, network and signature. It then finds the installation's cases
		// with status "1,2" and type "36". For each case it stamps timestamp "130" and timestamp
		// "308" with the fixed comment id "38", through the WMS or the CaseService path depending
		// on the case type. No matching case raises a LogicException and rolls back.
		EJBHomeFactory hFact = null;
		InstallationServiceLocal instLocal = null;
		InstallationServiceHomeLocal instHomeLocal = null;
		InstallationBeanData instData = new InstallationBeanData();
		
		CaseBeanData tmpCaseData = null;
		TimeStampBeanData tmpTimeData = null;
		
		try {
			// All three values must be non-empty. Any single missing value gives one combined
			// ParameterException before any lookup is made.
			if((installationId == null || installationId.equals("")) || 
					(network == null || network.equals("")) || 
					(sign == null || sign.equals(""))	)	{
				throw new ParameterException("Alla inparametrar måste vara ifyllda.");
			}
			
			// The installation service is created and instData is filled with the id and network,
			// but the case search below runs through CaseService with its own criteria.
			hFact = EJBHomeFactory.getFactory();
			instHomeLocal = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.class , "java:comp/env/ejb/InstallationServiceBeanLocal") ;
			instLocal = instHomeLocal.create();
			
			instData.setIInstallationId(installationId);
			instData.setINetwork(network);

			// These criteria give a CaseService search for status ids "1,2" and case type "36" on
			// the given installation and network.
			CaseBeanData casedata = new CaseBeanData();
			casedata.setIInstallationId(installationId);
			casedata.setINetwork(network);
			casedata.setStatusId("1,2");
			casedata.setCaseTypeId("36");
			
			CaseServiceLocal serviceBean = getCaseService();
			
			Collection caseCol = serviceBean.searchCase(casedata);
			// An empty or null search result throws a LogicException, which the catch block turns
			// into a rollback before rethrowing.
			if(caseCol == null || caseCol.isEmpty())
			{
				throw new LogicException("Det finns inget existerande avläsningsärende på anläggningen att beställa s-kort genom!");
			}
			else
			{
			Iterator iterator = caseCol.iterator();
			while(iterator.hasNext()) {
				tmpCaseData = (CaseBeanData) iterator.next();
				// Each found case is handled on its own, and a search can return both WMS and
				// non-WMS cases, so the path is chosen per case.
				if (WMSHandler.getInstance().isWMSCaseType(tmpCaseData.getCaseTypeId()))
				{
					CaseHandlingServiceLocal caseService = getCaseHandlingService();
					// The full case data is loaded so its timestamp list can be changed in place
					// before each updateTimestamp call.
					BaseCaseData caseData = caseService.getCaseDataAll(tmpCaseData.getCaseId());
					
					// Despite its name, ts308 first holds the latest "130" timestamp. It is given
					// today's date and the signature and saved before the variable is reused for
					// "308".
					BaseTimestampData ts308 = (BaseTimestampData) caseData.getTimestampList().getLatestTimestampOfType("130");
					ts308.setTimestampDate(KSSUtil.getCurrentDate());
					ts308.setTimestampSignature(sign);
					caseService.updateTimestamp(caseData, ts308);
					// The same variable is then pointed at the latest "308" timestamp. That one
					// also gets the fixed comment text and comment id "38".
					ts308 = (BaseTimestampData) caseData.getTimestampList().getLatestTimestampOfType("308");
					ts308.setTimestampDate(KSSUtil.getCurrentDate());
					ts308.setTimestampSignature(sign);
					ts308.setComment("Inrapporterat via WAP.");
					ts308.setCommentId("38");
					caseService.updateTimestamp(caseData, ts308);
					// The WMS case is finished, so the CaseService path below is skipped for it.
					continue;
				}
					
					// Set timestamp 130 on the case
					tmpTimeData = new TimeStampBeanData();
					// Non-WMS path: a minimal TimeStampBeanData with only case id and type is
					// enough for setTimeStampValue to set "130" to today's date string.
					tmpTimeData.setCaseId(tmpCaseData.getCaseId());
					tmpTimeData.setCaseTypeId(tmpCaseData.getCaseTypeId());
					
					serviceBean.setTimeStampValue("130", sign,KSSUtil.getCurrentDateAsString(), tmpTimeData); 
					
					// Change comment on existing timestamp
					TimeStampVO ts308 = new TimeStampVO(); 
					// Timestamp "308" is built from scratch with id, case, sign, comment, date and
					// comment id "38". It is then written with the two boolean flags true and
					// false, which the existing comment describes as recreate or create.
					ts308.setTimeStampId("308");
					ts308.setCaseId(tmpCaseData.getCaseId());
					ts308.setCaseTypeId(tmpCaseData.getCaseTypeId());
					
					ts308.setTimeStampSign(sign);
					ts308.setTimeStampComment("Inrapporterat via WAP.");
					ts308.setTimeStampDate(KSSUtil.getCurrentDateAsString());
					ts308.setTimeStampCommentId("38");
					
					// Recreate / create existing / new timestamp
					serviceBean.setTimeStampValue(ts308, true, false);
			}
			}	
			
			// Reaching the end means every found case was updated, and the method returns 1.
			return 1;
		} catch (LogicException lex) {
			// LogicException and ParameterException both mark the transaction rollback-only, so
			// timestamps already set on earlier cases in the loop are not committed either.
			objCtxt.setRollbackOnly();
			throw lex;
		}  catch(ParameterException param) {
			objCtxt.setRollbackOnly();
			throw param;
		} catch (EJBException ejbe) {
			
			BaseLogHandler.error("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", false,ejbe);
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", false,ce);
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce);
		}
	}
	
	/**
	 * Gets the meter reading configuration and history as well as the installationdata. Called when wap user want to enter a new meterreading.
	 * Input: String installationId
	 * 		  String networkId
	 * Output: WapInstallationDetailsVO
	 */
	public WapInstallationDetailsVO getInstallationDetails(String installationId, String networkId) throws ApplicationException {
		// Loads the installation, then its meter reading configuration, measurand history and
		// inst-meter history, and copies the parts into one WapInstallationDetailsVO. Without a
		// network, the first installation with the given id is used.
		BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,"[SB] "+KSSUtil.getDateTimeAsString()+" WapCaseServiceBean.getInstallationDetails");

		// inst_conn is never assigned in this method. The finally block closes it only when it is
		// non-null.
		Connection inst_conn = null;
		
		try {
			// Get reference to meter reading service
			MeterReadingServicesHomeLocal readingHome = getMeterReadingServicesHome();
			// The home comes from getMeterReadingServicesHome, so a lookup failure arrives as
			// ClientException and is rethrown by the ApplicationException catch. A create()
			// failure arrives as CreateException.
			MeterReadingServicesLocal readingService = readingHome.create();
			InstallationBeanData installation = new InstallationBeanData();
			
			InstallationServiceHomeLocal instHome = null;
			InstallationServiceLocal instBean = null;
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			// Get InstallationServiceHome: 
			instHome = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal") ;
			instBean = instHome.create();
			
			installation.setIInstallationId(installationId);
			
			// No network specified: Try with installationId only
			if(networkId == null || networkId.equals("")){
				// Without a network, any number of matches is accepted and the first one is used.
				// searchCustomerByInstallationId instead rejects more than one match.
				Vector ibs = instBean.getInstallationByInstallationId(installation);
				if(ibs != null && ibs.size() > 0){
					installation = (InstallationBeanData) ibs.firstElement();
				}
				else if(ibs == null || ibs.size() < 1){
					// Covers both a null result and an empty one.
					throw new ParameterException("Det finns ingen anläggning med detta anläggningsid: "+installationId);
				}
			}
			else{
				// With a network, the installation is loaded by id and network through
				// getInstallation, and that result replaces the query bean.
				installation.setINetwork(networkId);
				installation = instBean.getInstallation(installation);
			}
			
			
			// Initiate an compositeMeterReadingVO
			CompositeMeterReadingVO readingConfiguration = new CompositeMeterReadingVO();
			// The installation is the only input the configuration request carries. The service
			// returns a filled configuration, which replaces this object.
			readingConfiguration.setInstBean(installation);
			
			// Get meter reading configuration
			readingConfiguration = readingService.getMeterReadingConfiguration(readingConfiguration);
			// Get measurand meter reading history
			HashMap readingHistories = readingService.getMeterReadingHistory(readingConfiguration);
			// Get new measurand meter reading history
			Collection newReadingHistories = readingService.getMeterReadingHistoryForInstMeter(readingConfiguration);
			// Installation id, network and installation bean in the result all come from the
			// configuration returned by the service, not from the arguments.
			WapInstallationDetailsVO details = new WapInstallationDetailsVO();
			details.setMeterReadingHistoryComplete(newReadingHistories);
			details.setInstallationId(readingConfiguration.getInstBean().getIInstallationId());
			details.setNetworkId(readingConfiguration.getInstBean().getINetwork());
			details.setCustomername(readingConfiguration.getCustomerName());
			details.setInstMeterBean(readingConfiguration.getInstMeterBean());
			details.setCompMeterBean(readingConfiguration.getCompMeterBean());
			details.setFunctionCounters(readingConfiguration.getFunctionCounters());
			details.setFcAnnualConsumptionTable(readingConfiguration.getFcAnnualConsumptionTable());
			details.setMeterReadingHistories(readingHistories);
			details.setInstallationBean(readingConfiguration.getInstBean());
			details.setInstMeasurandBean(readingConfiguration.getInstMeasurands());
			
			// The complete history is set a second time with the same collection as before, so the
			// final value is unchanged.
			details.setMeterReadingHistoryComplete(newReadingHistories);
			
			return details;
		} catch(ParameterException param) {
			// ParameterException and other ApplicationExceptions pass through unchanged. No
			// rollback is marked here.
			throw param;
		} catch (ApplicationException e) {
			throw e;
		} catch(CreateException e) {
			// A create() failure on a service home is reported as a ClientException that carries
			// the original exception.
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel", this.getClass().getName()+".getInstallationDetails()","FOCUS",e);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			// Any other exception becomes a ClientException holding only the message text, so the
			// original stack trace is not carried along.
			throw new ClientException("Ohanterat fel: "+e.getMessage());
		} finally {
			try {
				// Close connection	
				if(inst_conn != null) inst_conn.close();
			} catch(Exception ignore) { }
		}
	}
	
	/*
	 ************************************************************
	 ********************* UPDATE METHODS ***********************
	 ************************************************************
	*/
	
	public int deleteLastMeterReadings(Hashtable instMeasurands, String installationId, String networkId) throws ApplicationException {

		// Deletes the latest readings for the given measurands of one installation through
		// MeterReadingService.deleteLatestReading and returns 1. Any ApplicationException from the
		// service marks the transaction rollback-only.
		BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,"[SB] "+KSSUtil.getDateTimeAsString()+" WapCaseServiceBean.deleteLastMeterReadings");
		Connection inst_conn = null;
		
		try {
			// Prepare composite view object for delete
			CompositeMeterReadingVO readingConfiguration = new CompositeMeterReadingVO();
			// The Hashtable of measurands is passed on as is, so its keys and values must be in
			// the form deleteLatestReading expects.
			readingConfiguration.setInstMeasurands(instMeasurands);

			MeterReadingServicesHomeLocal readingHome = getMeterReadingServicesHome();
			MeterReadingServicesLocal readingService = readingHome.create();
			
			InstallationBeanData idata = new InstallationBeanData();
			// Only the installation id and network are set on the installation bean, and nothing
			// is loaded from the database before the delete.
			idata.setIInstallationId(installationId);
			idata.setINetwork(networkId);
			
			// Delete latest readings
			readingConfiguration.setInstBean(idata);
			readingService.deleteLatestReading(readingConfiguration);
			
			return 1;
		} catch (ApplicationException e) {
			// Rollback is marked only for ApplicationException. A CreateException becomes a
			// ClientException without a rollback mark.
			objCtxt.setRollbackOnly();
			throw e;
		} catch(CreateException e) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel", this.getClass().getName()+".deleteLastMeterReadings()","FOCUS",e);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			throw new ClientException("Ohanterat fel: "+e.getMessage());
		} finally {
			try {
				// Close connection	
				if(inst_conn != null) inst_conn.close();
			} catch(Exception ignore) { }
		}
	}
	
	public int addMeterReading(MeterReadingVO newReading) throws ApplicationException {
		
		try {
			// Before saving the reading, open reading cases for the installation with case reason
			// "33" have their timestamps updated with signature "WAP". The reading is then given
			// defaults, validated and saved through ImportsManager. The validation runs after
			// those updates, so a bad reason code rolls them back through setRollbackOnly.
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,"[SB] "+KSSUtil.getDateTimeAsString()+" WapCaseServiceBean.addMeterReading called by "+this.objCtxt.getCallerPrincipal().getName());
			
			CaseHandlingServiceLocal caseService = getCaseHandlingService();
			// The factory's search object is filled with installation, network, status "2" and
			// case type "36". These criteria differ from sendSelfReadingCard, which also accepts
			// status "1".
			BaseSearchCaseData searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
			searchData.setInstallationId(newReading.getInstallationId());
			searchData.setNetwork(newReading.getNetwork());
			searchData.setStatusId("2");
			searchData.setCaseTypeId("36");
			
			// The search result is iterated directly, and the null check on the iterator below
			// does not cover a null collection.
			Iterator caseIter = caseService.searchCase(searchData).iterator(); // search for open reading cases for this installationId 
			SimpleCaseData existingCaseData = null; 
			
			if (caseIter != null) { // Open case exists
				while (caseIter.hasNext()) {
					existingCaseData = (SimpleCaseData) caseIter.next();
					// Only cases whose reason id is "33" are touched. Other open reading cases are
					// skipped without any change.
					if(existingCaseData.getCaseReasonId() != null && existingCaseData.getCaseReasonId().equals("33"))
					{
					
					// WMS cases are changed through their full case data. "308" is always set,
					// while "97" and "107" are set only if they have no date yet, so existing
					// dates are kept.
					if (WMSHandler.getInstance().isWMSCaseType(existingCaseData.getCaseTypeId()))
					{
						BaseCaseData caseData = caseService.getCaseDataAll(existingCaseData.getCaseId());
						// Each updateTimestamp call writes one timestamp. The three writes for one
						// case are separate calls.
						BaseTimestampData ts308 = (BaseTimestampData) caseData.getTimestampList().getLatestTimestampOfType("308");
						ts308.setTimestampDate(KSSUtil.getCurrentDate());
						ts308.setTimestampSignature("WAP");
						ts308.setCommentId("37");
						caseService.updateTimestamp(caseData, ts308);
						
						TimestampData ts97 = caseData.getTimestampList().getLatestTimestampOfType("97");
						// Example: a "97" timestamp that already has a date keeps its original
						// date and signature, and only an empty one gets today's date and "WAP".
						if(ts97.getTimestampDate() == null || ts97.getTimestampDate().equals(""))
						{
							ts97.setTimestampDate(KSSUtil.getCurrentDate());
							ts97.setTimestampSignature("WAP");
							ts97.setComment("Inrapporterat via WAP.");
							caseService.updateTimestamp(caseData, ts97);
						}
						
						TimestampData ts107 = caseData.getTimestampList().getLatestTimestampOfType("107");
						if(ts107.getTimestampDate() == null || ts107.getTimestampDate().equals(""))
						{
							ts107.setTimestampDate(KSSUtil.getCurrentDate());
							ts107.setTimestampSignature("WAP");
							ts107.setComment("Inrapporterat via WAP.");
							caseService.updateTimestamp(caseData, ts107);
						}
						
						// The WMS case is done, so the CaseService steps below run only for
						// non-WMS cases.
						continue;
					}
						
					TimeStampVO tmpTimeVO  = null;
					CaseServiceLocal serviceBean = getCaseService();
					// This overload of getTimeStamp takes the case id directly and returns the map
					// used for the presence checks below.
					TimeStampBeanData timeData = serviceBean.getTimeStamp(existingCaseData.getCaseId());
					// "308" is rewritten only if the case already has a "308" entry. The new VO
					// then carries comment id "37".
					if (timeData.getTimeStampMap().get("308") != null)
					{
						tmpTimeVO = new TimeStampVO();
						tmpTimeVO.setTimeStampId("308");
						tmpTimeVO.setCaseId(existingCaseData.getCaseId());
						tmpTimeVO.setCaseTypeId(existingCaseData.getCaseTypeId());
						tmpTimeVO.setTimeStampSign("WAP");					
						tmpTimeVO.setTimeStampComment("Inrapporterat via WAP.");
						tmpTimeVO.setTimeStampDate(KSSUtil.getCurrentDateAsString());
						tmpTimeVO.setTimeStampCommentId("37");
						serviceBean.setTimeStampValue(tmpTimeVO, true, true);
					}
					
					// "97" is set only when the entry exists and has no date. A case without "97"
					// in its map gets no "97" at all.
					if (timeData.getTimeStampMap().get("97") != null)
					{
						HashMap timeMap = timeData.getTimeStampMap();
						TimeStampVO timeVO = (TimeStampVO) timeMap.get("97");
						if(timeVO.getTimeStampDate() == null || timeVO.getTimeStampDate().equals(""))
						{
							tmpTimeVO = new TimeStampVO();
							tmpTimeVO.setTimeStampId("97");
							tmpTimeVO.setCaseId(existingCaseData.getCaseId());
							tmpTimeVO.setCaseTypeId(existingCaseData.getCaseTypeId());
							tmpTimeVO.setTimeStampSign("WAP");					
							tmpTimeVO.setTimeStampComment("Inrapporterat via WAP.");
							tmpTimeVO.setTimeStampDate(KSSUtil.getCurrentDateAsString());
							serviceBean.setTimeStampValue(tmpTimeVO, true, true);
						}
					}
					
					}
				} 
			}
			// set values for self reading loading facility, self reading type 'A' = quick
			newReading.setIdReadingType("A");
			// set values for self reading system name and self reading sign
			
			if(newReading.getExternalReadBySign() == null || newReading.getExternalReadBySign().equalsIgnoreCase(""))
			{
				// The read-by signature and system name default to "WAP" only when the caller left
				// them null or empty. Values the caller sets are kept.
				newReading.setExternalReadBySign("WAP");
			}
			if(newReading.getExternalSystemName() == null || newReading.getExternalSystemName().equalsIgnoreCase(""))
			{
				newReading.setExternalSystemName("WAP");
			}
			
			// Check reading reason
			if(newReading.getIdMeterReason() == null || newReading.getIdMeterReason().equals("") || !KSSUtil.isNumeric(newReading.getIdMeterReason()))
			{
				// The reason must be non-empty and numeric. The ParameterException is caught
				// below, which marks rollback for the timestamp updates made above.
				throw new ParameterException("Avläsningsorsak är inte angivet eller är inte ett nummer!");	
			}
			
			// Validation flag is "Y" or otherwise set to "N"
			if(newReading.getIgnoreValidation() == null || !newReading.getIgnoreValidation().equalsIgnoreCase("Y")) newReading.setIgnoreValidation("N");	
			
			// The consumption is always cleared before saving, so any value the caller supplied is
			// never passed to saveMeterReading.
			newReading.setConsumption("");
			
			// getImportsManagerHome throws ClientException on lookup failure. That is an
			// ApplicationException path and marks rollback in the catch below.
			ImportsManagerHomeLocal importsHome = getImportsManagerHome();
			ImportsManagerLocal importsMgr = importsHome.create();
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,"[SB] "+KSSUtil.getDateTimeAsString()+" WapCaseServiceBean.addMeterReading calls ImportsManager.saveMeterReading()");

			// The second argument is passed as true, with the reading already defaulted and
			// validated above.
			importsMgr.saveMeterReading(newReading,true);
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,"[SB] "+KSSUtil.getDateTimeAsString()+" WapCaseServiceBean.addMeterReading successfully saved Meter reading.");
					
			return 1;
		} catch (ParameterException param) {
			// ParameterException has its own handler so it is rethrown without the debug log used
			// for other ApplicationExceptions. Both mark rollback.
			objCtxt.setRollbackOnly();
			throw param;

		} catch (ApplicationException e) {
			objCtxt.setRollbackOnly();
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,"[SB] "+KSSUtil.getDateTimeAsString()+" WapCaseServiceBean.addMeterReading Throwing ");
			throw e;
		} catch(CreateException e) {
			// A failed create() also marks rollback here, unlike the other reading methods.
			objCtxt.setRollbackOnly();
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,"[SB] "+KSSUtil.getDateTimeAsString()+" WapCaseServiceBean.addMeterReading Throwing ClientException.");
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel", this.getClass().getName()+".addMeterReading()","FOCUS",e);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,"[SB] "+KSSUtil.getDateTimeAsString()+" WapCaseServiceBean.addMeterReading Throwing parsed "+appe.getClass().getName());
			throw appe;
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,"[SB] "+KSSUtil.getDateTimeAsString()+" Ohanterat fel: "+e.getMessage());
			// Unhandled checked or runtime exceptions become a ClientException with only the
			// message. No rollback is marked on this path.
			throw new ClientException("Ohanterat fel: "+e.getMessage());	
		} catch (Throwable e) {
			throw e;
		}

	}
	
	public int correctMeterReading(MeterReadingVO reading) throws ApplicationException {
		// Fills the read-by signature and system name with "WAP" when they are empty, then passes
		// the reading unchanged to MeterReadingService.correctMeterReading. It returns 1, and an
		// ApplicationException marks rollback.
		BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,"[SB] "+KSSUtil.getDateTimeAsString()+" WapCaseServiceBean.correctMeterReading");
		Connection inst_conn = null;
		
		try {
			// equalsIgnoreCase("") matches only the empty string, so a value of spaces counts as
			// given and is kept.
			if(reading.getExternalReadBySign() == null || reading.getExternalReadBySign().equalsIgnoreCase(""))
			{
				reading.setExternalReadBySign("WAP");
			}
			if(reading.getExternalSystemName() == null || reading.getExternalSystemName().equalsIgnoreCase(""))
			{
				reading.setExternalSystemName("WAP");
			}
			MeterReadingServicesHomeLocal readingHome = getMeterReadingServicesHome();
			MeterReadingServicesLocal readingService = readingHome.create();
			readingService.correctMeterReading(reading);
			
			// The corrected reading's result is not checked. Any failure arrives as an exception
			// from the service call above.
			return 1;
		} catch (ApplicationException e) {
			objCtxt.setRollbackOnly();
			throw e;
		} catch(CreateException e) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel", this.getClass().getName()+".correctMeterReading()","FOCUS",e);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			throw new ClientException("Ohanterat fel: "+e.getMessage());	
		} finally {
			try {
				// Close connection	
				if(inst_conn != null) inst_conn.close();
			} catch(Exception ignore) { }
		}
	}
	
	/**
	 * Gets the installation details for the installation the given meter number is connected to.
	 * Input: String meterNo
	 * Output: WapInstallationDetailsVO
	 */
	public WapInstallationDetailsVO getInstallationDetailsOnMeterNo(String meterNo) throws ApplicationException {
		// Resolves the single installation linked to a meter number, then builds the same
		// WapInstallationDetailsVO as getInstallationDetails. Zero or several linked installations
		// raise a LogicException that names the meter number.
		BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,"[SB] "+KSSUtil.getDateTimeAsString()+" WapCaseServiceBean.getInstallationDetailsOnMeterNo");

		Connection inst_conn = null;
		// Both stay null when meterNo is the empty string, because the meter lookup is skipped and
		// the configuration request is then made with null installation id and network.
		String installationId = null;
		String networkId = null;
		
		try {
			// Get reference to meter reading service
			MeterReadingServicesHomeLocal readingHome = getMeterReadingServicesHome();
			MeterReadingServicesLocal readingService = readingHome.create();
			
			// Find the installation connected to the meter
			if(!meterNo.equals("")) {
				InstMeterBeanData imbd = new InstMeterBeanData();
				imbd.setImMeterNo(meterNo);
				// findInstMeters is called with false as its second argument and the meter number
				// as the only criterion.
				Collection instMeterColl = readingService.findInstMeters(imbd, false);
				// Example: one meter linked to two installations gives size 2 and a LogicException
				// saying there are several installations. No links gives the "no installation"
				// message.
				if(instMeterColl.isEmpty()) {
					Vector v1 = new Vector(1);
					v1.add("Det finns ingen anläggning kopplad till den angivna mätaren med mätarnummer "+meterNo+".");
					throw new LogicException(v1);
				}
				if(instMeterColl.size() > 1) {
					Vector v1 = new Vector(1);
					v1.add("Det finns flera anläggningar med koppling till den angivna mätaren med mätarnummer "+meterNo+".");
					throw new LogicException(v1);
				}
				// Exactly one entry is left at this point, and its installation id and network
				// define the installation.
				imbd = (InstMeterBeanData) instMeterColl.iterator().next();
				installationId = imbd.getImInstallationId();
				networkId = imbd.getImNetwork();
			}
			
			// Unlike getInstallationDetails, the installation is not loaded first. Only the id and
			// network found via the meter are passed to the configuration request.
			InstallationBeanData installation = new InstallationBeanData();
			installation.setIInstallationId(installationId);
			installation.setINetwork(networkId);
			
			// Initiate an compositeMeterReadingVO
			CompositeMeterReadingVO readingConfiguration = new CompositeMeterReadingVO();
			readingConfiguration.setInstBean(installation);
			
			// Get meter reading configuration
			readingConfiguration = readingService.getMeterReadingConfiguration(readingConfiguration);
			// Get measurand meter reading history
			HashMap readingHistories = readingService.getMeterReadingHistory(readingConfiguration);
			// Get new measurand meter reading history
			Collection newReadingHistories = readingService.getMeterReadingHistoryForInstMeter(readingConfiguration);
			WapInstallationDetailsVO details = new WapInstallationDetailsVO();
			details.setMeterReadingHistoryComplete(newReadingHistories);
			details.setInstallationId(readingConfiguration.getInstBean().getIInstallationId());
			details.setNetworkId(readingConfiguration.getInstBean().getINetwork());
			details.setCustomername(readingConfiguration.getCustomerName());
			details.setInstMeterBean(readingConfiguration.getInstMeterBean());
			details.setCompMeterBean(readingConfiguration.getCompMeterBean());
			details.setFunctionCounters(readingConfiguration.getFunctionCounters());
			details.setFcAnnualConsumptionTable(readingConfiguration.getFcAnnualConsumptionTable());
			details.setMeterReadingHistories(readingHistories);
			details.setInstMeasurandBean(readingConfiguration.getInstMeasurands());
			details.setInstallationBean(readingConfiguration.getInstBean());
			
			details.setMeterReadingHistoryComplete(newReadingHistories);
			
			// The catch blocks match getInstallationDetails, and this error label also names
			// getInstallationDetails.
			return details;
		} catch(ParameterException param) {
			throw param;
		} catch (ApplicationException e) {
			throw e;
		} catch(CreateException e) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel", this.getClass().getName()+".getInstallationDetails()","FOCUS",e);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			throw new ClientException("Ohanterat fel: "+e.getMessage());
		} finally {
			try {
				// Close connection	
				if(inst_conn != null) inst_conn.close();
			} catch(Exception ignore) { }
		}
	}
	
	//Klarmarkera
	public int closeCase(CaseBeanData casedata,String sign) throws ApplicationException {
		
		// Closes a case only if it has an id and status "1" or "2". Otherwise it does nothing and
		// still returns 1. WMS cases get timestamps "2" and "28" if not yet set, and "25" always.
		// Other cases get the same three through CaseService and then status "3", saved with
		// updateOrCreateCase.
		BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,"[SB] "+KSSUtil.getDateTimeAsString()+" WapCaseServiceBean.closeCase");
		
		try {
			// Check existance of case number and that the case is new or open
			if(casedata.getCaseId() != null && !casedata.getCaseId().equals("") && casedata.getStatusId() != null && (casedata.getStatusId().equals("1") || casedata.getStatusId().equals("2")))
			{
			CaseHandlingServiceLocal caseService = getCaseHandlingService();
			// The case type used for the path choice comes from the stored case, not from the
			// passed casedata.
			BaseCaseData caseData = caseService.getCaseDataAll(casedata.getCaseId());
			if (WMSHandler.getInstance().isWMSCaseType(caseData.getCaseTypeId()))
			{
				//Incheckad
				BaseTimestampData ts2 = (BaseTimestampData) caseData.getTimestampList().getLatestTimestampOfType("2");
				// "2" is stamped only when it has no date yet, so closing a case twice keeps the
				// first date.
				if(ts2.getTimestampDate() == null || ts2.getTimestampDate().equals(""))
				{
					ts2.setTimestampDate(KSSUtil.getCurrentDate());
					ts2.setTimestampSignature(sign);
					caseService.updateTimestamp(caseData, ts2);
				}

				//Utförd avläsning/Utförd tillkoppling/Utförd installation
				BaseTimestampData ts25 = (BaseTimestampData) caseData.getTimestampList().getLatestTimestampOfType("25");
				// "25" is always overwritten with today's date and the signature, even on repeated
				// calls.
				ts25.setTimestampDate(KSSUtil.getCurrentDate());
				ts25.setTimestampSignature(sign);
				caseService.updateTimestamp(caseData, ts25);
				
				//Klarmarkerat
				BaseTimestampData ts28 = (BaseTimestampData) caseData.getTimestampList().getLatestTimestampOfType("28");
				// "28" is set only when it is empty, like "2".
				if(ts28.getTimestampDate() == null || ts28.getTimestampDate().equals(""))
				{
					ts28.setTimestampDate(KSSUtil.getCurrentDate());
					ts28.setTimestampSignature(sign);
					caseService.updateTimestamp(caseData, ts28);
				}
			}
			else
			{	
			// Non-WMS cases are read and updated through CaseService. Writing the timestamps comes
			// before changing the case status.
			CaseServiceLocal serviceBean = getCaseService();
			TimeStampBeanData timeData = new TimeStampBeanData(); 
			// casedata is replaced by the stored case, so only the status set below is changed
			// from the stored values before the update.
			casedata = serviceBean.getCase(casedata);
			timeData.setCaseId(caseData.getCaseId());
			timeData.setCaseTypeId(caseData.getCaseTypeId());
			
			timeData = serviceBean.getTimeStamp(timeData);
			
			// The date string is formatted with the Swedish short date style for the sv_SE locale,
			// and the same formatter is used for all three timestamps.
			DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv","SE"));
			
			// "2" and "28" are considered only if the map has entries. A missing key or a map
			// without entries skips that timestamp, but "25" is still set below.
			if(timeData.getTimeStampMap() != null && timeData.getTimeStampMap().size() > 0){
				TimeStampVO vo_tmp = (TimeStampVO) timeData.getTimeStampMap().get("2");
				if(vo_tmp != null){
					if(vo_tmp.getTimeStampDate() == null || vo_tmp.getTimeStampDate().equals("")){
						serviceBean.setTimeStampValue("2", sign, f.format(new Date()), timeData);
					}
				}
				vo_tmp = (TimeStampVO) timeData.getTimeStampMap().get("28");
				if(vo_tmp != null){
					if(vo_tmp.getTimeStampDate() == null || vo_tmp.getTimeStampDate().equals("")){
						serviceBean.setTimeStampValue("28", sign, f.format(new Date()), timeData);
					}
				}
			}
			
			// "25" is set outside the map check, so it is written even for a case whose timestamp
			// map is empty.
			serviceBean.setTimeStampValue("25", sign, f.format(new Date()), timeData);
			//Set caseStatus to closed
			casedata.setStatusId("3");
			//Update case	
			casedata = serviceBean.updateOrCreateCase(casedata);
			}	
			}
			// Also returned when the status check failed and nothing was changed, so 1 does not
			// prove the case was closed.
			return 1;
		} catch(ParameterException param) {
			// Both exception types mark the transaction rollback-only, so timestamps written
			// before the failure are not committed.
			objCtxt.setRollbackOnly();
			throw param;	
		} catch (ApplicationException e) {
			objCtxt.setRollbackOnly();
			throw e;				
		} catch (EJBException ejbe) {
			
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			throw new ClientException("Ohanterat fel: "+e.getMessage());	
		} 
	}
	
	/**
	 * Sets the received timestamp (97) on a new case.
	 */
	public int recieveCase(CaseBeanData casedata,String sign) throws ApplicationException {
		
		// Stamps timestamp "97" on a case whose status is "1", through
		// CaseHandlingService.fastSetTimestamp for WMS types or CaseService otherwise. Cases with
		// any other status are left unchanged, and 1 is still returned.
		BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,"[SB] "+KSSUtil.getDateTimeAsString()+" WapCaseServiceBean.recieveCase");

		
		try {
			// Check existance of case number and that the case is new
			if(casedata.getCaseId() != null && !casedata.getCaseId().equals("") && casedata.getStatusId() != null && casedata.getStatusId().equals("1"))
			{
				// Here the WMS check uses the case type in the passed casedata, while closeCase
				// reads it from the stored case.
				if(WMSHandler.getInstance().isWMSCaseType(casedata.getCaseTypeId()))
				{
					CaseHandlingServiceLocal caseService = getCaseHandlingService();
					// fastSetTimestamp takes ids, timestamp id, signature and date directly,
					// without loading the full case first.
					caseService.fastSetTimestamp(casedata.getCaseId(), casedata.getCaseTypeId(), "97", sign, KSSUtil.getCurrentDate());
				}
				else
				{
				CaseServiceLocal serviceBean = getCaseService();
				TimeStampBeanData timeData = new TimeStampBeanData(); 
				// On the CaseService path the stored case replaces the argument before its
				// timestamps are read and before it is saved again.
				casedata = serviceBean.getCase(casedata);
	
				timeData.setCaseId(casedata.getCaseId());
				timeData.setCaseTypeId(casedata.getCaseTypeId());
				timeData = serviceBean.getTimeStamp(timeData);
				
				// The date string uses the Swedish short date format, as in closeCase.
				DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv","SE"));
	
				serviceBean.setTimeStampValue("97", sign, f.format(new Date()), timeData);
				// The case is saved again after the timestamp is set. The result is assigned to
				// casedata but not returned to the caller.
				casedata = serviceBean.updateOrCreateCase(casedata);
			}
			}		
			return 1;
		} catch(ParameterException param) {
			objCtxt.setRollbackOnly();
			throw param;	
		} catch (ApplicationException e) {
			objCtxt.setRollbackOnly();
			throw e;				
		} catch (EJBException ejbe) {
			
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			throw new ClientException("Ohanterat fel: "+e.getMessage());	
		} 
	}
	
	
	
	/*
	 ************************************************************
	 ****************** END UPDATE METHODS **********************
	 ************************************************************
	*/
	
	/**
	 *Finds Customer from OrgNo, uses: CustomerService.getCustomerByOrgNo
	 *Uses CaseService.searchCase to find existing cases.
	 *Returns a vector with CaseBeanData objects.
	 */
	public Collection searchCaseByPersOrgNo(String orgNo) throws ApplicationException {
		
		// Finds the customer for an organisation number and returns that customer's cases from
		// CaseService.searchCase. A null or empty org number, or a customer without an id, gives
		// an empty Vector instead of an exception.
		BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,"[SB] "+KSSUtil.getDateTimeAsString()+" WapCaseServiceBean.searchCaseByPersOrgNo");	
		// Initiation of local references
		CustomerServiceHomeLocal csHome = null;
		CustomerServiceLocal csBean = null;
		CaseBeanData tmpData = null;
		CustomerBeanData custData = new CustomerBeanData();
		
		try {
			// An empty org number returns early, before any service is created.
			if(orgNo != null && !orgNo.equals("")) {
				
				// Get CaseService
				EJBHomeFactory hFact = EJBHomeFactory.getFactory();
				CaseServiceLocal serviceBean = getCaseService();

				// Get CustomerServiceHome
				csHome = (CustomerServiceHomeLocal) hFact.lookUpLocalHome(CustomerServiceHomeLocal.class, "java:comp/env/ejb/CustomerServiceBeanLocal"); 
				csBean = csHome.create();
		 
				// Prepare in parameter(s)
				custData.setCOrgNo(orgNo);

				// getCustomerByOrgNo returns a composite, and only the customer id from its
				// customer bean is used as the case search key.
				CompositeCustomerVO custVO = csBean.getCustomerByOrgNo(custData);
				tmpData = new CaseBeanData();
				tmpData.setCCustomerId(custVO.getCustomerBeanData().getCCustomerId());
				// Example: a customer found with id "" makes this check fail and returns an empty
				// Vector.
				if(tmpData.getCCustomerId() != null && !tmpData.getCCustomerId().equals("")) {

					return serviceBean.searchCase(tmpData);
				} else {
					return new Vector();
				}
			} else {
				return new Vector();
			}
		} catch(ParameterException param) {
			throw param;	
		} catch (EJBException ejbe) {
			
			BaseLogHandler.error("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", false,ejbe);
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", false,ce);
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce);
		}
	}

	/**
	 * Uses CaseHandlingService to update the case date
	 * 
	 */
	public int saveCaseDate(String caseId, String caseDate) throws ApplicationException {
		
		//	No return object.

		try {
			// Both the case id and the date are required. A missing one gives a ParameterException
			// and marks rollback in the catch below.
			if(caseId == null || caseId.equals("") || caseDate == null || caseDate.equals("")) {
				throw new ParameterException("Det saknas korrekta uppgifter för att kunna uppdatera önskat utförtdatum.");
			}
			else {
				FormatDate formatDate = new FormatDate();
				// FormatDate normalises the input. A null result means the text could not be read
				// as a date and is rejected below.
				caseDate = formatDate.formatDate(caseDate); 
				if(caseDate == null)  {
					throw new ParameterException("Önskat utfördatum är felaktigt ifyllt.");
				} 
				else if(KSSUtil.compareDate(KSSUtil.getCurrentDateAsString(), caseDate)) { throw new ParameterException("Önskat utfördatum måste vara lika med dagens datum eller senare.");}
				else {
					CaseHandlingServiceLocal caseService = getCaseHandlingService();
					// The case is loaded only to decide below whether it is a normal work order,
					// and the date itself is written by field name.
					BaseCaseData caseData = (BaseCaseData) caseService.getCaseData(caseId, new FocusGetCaseFilter());
					
					// CASE_DATE of the case itself is updated by id.
					caseService.updateCaseFieldInDB(caseId, "CASE_DATE", caseDate);
					// For normal work orders a second update runs with the overload that takes the
					// case data object. The same date string is written again.
					if(CaseUtil.isCaseNormalWO(caseData.getCaseTypeId(), caseData.getCaseTypeGroupId(), caseData.getMainCaseId(), caseData.getCreatedByCaseId()))
						caseService.updateCaseFieldInDB(caseData, "CASE_DATE", caseDate);
				}
			}
			
			// No exceptions occured -> return 1 (ok)
			return 1;
		} catch(ParameterException param) {
			objCtxt.setRollbackOnly();
			throw param;	
		}  catch (EJBException ejbe) {
			
			BaseLogHandler.error("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", false,ejbe);
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", false,ce);
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce);
		}
	}
	
	/**
	 * Update timestamps of the open reading cases of an installation with a fixed comment,
	 * or create a reading case if none exists and the installation has not been read the last 30 days.
	 * Input: installation id, comment id and signature
	 */
	public int setTimeStampFixedComment(String installationId, String commentId, String sign) throws ApplicationException {

		// Validates the arguments and resolves the installation and its measurands. It then checks
		// whether the measurand was read in the last 30 days and finds open reading cases. If
		// there are no open cases and no recent reading, it creates a reading case. Otherwise each
		// open case gets timestamp changes that depend on the comment id.
		ImportsManagerHomeLocal impManHome = null;
		ImportsManagerLocal impManBean = null;

		EJBHomeFactory hFact = null;
		CompositeReadingCaseVO compReadingVO = new CompositeReadingCaseVO();
		
		try {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,"setTimeStampFixedComment1");
			
			// Get home factory
			hFact = EJBHomeFactory.getFactory();
			
			// Errors are collected first and thrown together, so the caller sees every problem at
			// once. Example: empty installation id and null sign give one ParameterException with
			// two messages.
			Vector errors = new Vector();
			if((installationId == null) || (installationId.equals(""))) {
				errors.add("Anläggningsid "+installationId+" måste anges.");
			} 
			// The comment id must be numeric, because only "19", "20" and "38" trigger updates
			// further down.
			if((commentId == null) || (commentId.equals("")) || (!KSSUtil.isNumeric(commentId))) {
				errors.add("Kommentarstypen "+commentId+" är inte ett tal!");
			} 
			if((sign == null) || (sign.equals(""))) {
				errors.add("Signatur måste anges.");
			} 
			if(!errors.isEmpty()) throw new ParameterException(errors);
			
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,"setTimeStampFixedComment2");
			InstallationServiceHomeLocal instHome = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal") ;
			InstallationServiceLocal instLocal = instHome.create();
			
			InstallationBeanData instData = new InstallationBeanData();
			instData.setIInstallationId(installationId);
			// If no installation matches, instData keeps only the id and its network stays unset.
			// That empty network then flows into the measurand lookup and the customer lookup
			// below.
			Vector instVec = instLocal.getInstallationByInstallationId(instData);
			// With several matches, the first one is used.
			if(instVec != null && instVec.size() > 0) {
				instData = (InstallationBeanData) instVec.get(0);
			}
			
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,"setTimeStampFixedComment4");
			MeterReadingVO mrvo = new MeterReadingVO();
			mrvo.setInstallationId(instData.getIInstallationId());
			mrvo.setNetwork(instData.getINetwork());
			
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,"setTimeStampFixedComment5");
			
			// Get home connection
			impManHome = (ImportsManagerHomeLocal) hFact.lookUpLocalHome(ImportsManagerHomeLocal.class, "java:comp/env/ejb/ImportsManagerBeanLocal");
			impManBean = impManHome.create();
			
			// The measurand info for the installation replaces mrvo. Its measurand ids decide
			// which readings are checked.
			mrvo = impManBean.getInstMeasurandInfo(mrvo);
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,"setTimeStampFixedComment6");
			
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,"setTimeStampFixedComment7");
			
			// The DAO comes from SimpleContainer and gets the caller name and the application name
			// before it is queried.
			MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
			dao.setUser(this.objCtxt.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			// The window runs from today rolled back 30 days to today, both as date strings from
			// KSSUtil.
			String fromDate = KSSUtil.rollDateString(KSSUtil.getCurrentDateAsString(),-30);
			String toDate = KSSUtil.getCurrentDateAsString();
			boolean readInSysdateMinus30Days = false;
			
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,"setTimeStampFixedComment8");
			
			// The main measurand is checked first, and this result is kept only if there is no
			// second id.
			readInSysdateMinus30Days = dao.isMeasurandReadInTimeSpan(mrvo.getMeasurandId(), fromDate, toDate);
			
			// When a second measurand id is present, its result replaces the first one. The flag
			// then reflects only the second measurand.
			if (!mrvo.getMeasurandIdLL().equals("")) {
				
				readInSysdateMinus30Days = dao.isMeasurandReadInTimeSpan(mrvo.getMeasurandIdLL(), fromDate, toDate);
				
			}
			
			
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,"setTimeStampFixedComment9");
			
			// Open reading cases are found by installation id alone, with no network, status "1,2"
			// and case type "36".
			CaseHandlingServiceLocal caseService = getCaseHandlingService();
			BaseSearchCaseData searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
			searchData.setInstallationId(installationId);
			searchData.setStatusId("1,2");
			searchData.setCaseTypeId("36");
			Collection caseColl = caseService.searchCase(searchData); // search for open reading cases for this installationId
			
			// Open cases or a recent reading mean no new case is created. A recent reading also
			// switches the installation to self reading "Y" here, before the per-case loop.
			if((caseColl != null && caseColl.size() >= 1) || readInSysdateMinus30Days) 
			{
				if(readInSysdateMinus30Days)
				{
					updateSelfReading(instData.getIInstallationId(), instData.getINetwork(), "Y");
				}
			}
			else
			{
				// No open reading case and not read the last 30 days: create a reading case
				CaseBeanData casedata = new CaseBeanData();
				// The new reading case gets status "1", type "36" and reason "34". It is filled
				// with the installation's network and customer before
				// updateOrCreateYearReadingCase stores it.
				casedata.setIInstallationId(installationId);
				casedata.setStatusId("1");
				casedata.setCaseTypeId("36");
				casedata.setCaseReasonId("34");
	
				hFact = EJBHomeFactory.getFactory();
				ReadingCasesServiceHomeLocal readingHome = (ReadingCasesServiceHomeLocal) hFact.lookUpLocalHome(ReadingCasesServiceHomeLocal.class, "java:comp/env/ejb/ReadingCasesServiceBeanLocal");
				ReadingCasesServiceLocal readingService = readingHome.create();
				
				compReadingVO.setInstallationData(instData);
				
				CustomerBeanData customerData = new CustomerBeanData();
				// Called as a plain method of this bean. If the network is empty it returns an
				// empty customer, so the new case gets whatever customer id that empty bean holds.
				customerData = searchCustomerByInstallationIdAndNetwork(installationId, instData.getINetwork());
	
				casedata.setINetwork(instData.getINetwork());
				casedata.setCCustomerId(customerData.getCCustomerId());
				casedata.setCaseDateTime(KSSUtil.getCurrentDate());
				// The performer unit is fixed to "11" for every case created here.
				casedata.setPerformerUnitId("11");
				compReadingVO.setCaseData(casedata);
				compReadingVO = readingService.updateOrCreateYearReadingCase(compReadingVO);
			}	

			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,"setTimeStampFixedComment10");

			// caseColl is empty whenever the else branch created a case, so the loop below runs
			// only for cases that already existed.
			if(caseColl != null && caseColl.size() > 0 )
			{	
			BaseSearchCaseData existingCaseData = null; 
			Iterator caseIter = caseColl.iterator();
			while(caseIter.hasNext()) {
				existingCaseData = (BaseSearchCaseData) caseIter.next();
				
				// A new CaseService reference is created for each case. The TimeStampBeanData
				// starts with just the case id and type until getTimeStamp fills it.
				CaseServiceLocal serviceBean = getCaseService();
				TimeStampBeanData timeData = new TimeStampBeanData(); 
				timeData.setCaseId(existingCaseData.getCaseId());
				timeData.setCaseTypeId(existingCaseData.getCaseTypeId());
				 
				// Comment id "19" only rewrites "308" with the new comment id, signature and
				// today's date. Self reading is not changed.
				if (commentId != null && commentId.equals("19")) {			
					//Set comment
					timeData = serviceBean.getTimeStamp(timeData);
					if(timeData.getTimeStampMap().get("308") != null)
					{
						TimeStampVO ts = (TimeStampVO) timeData.getTimeStampMap().get("308");
						ts.setTimeStampCommentId(commentId);
						ts.setTimeStampSign(sign);
						ts.setTimeStampDate(KSSUtil.getCurrentDateAsString());
						ts.setCaseId(timeData.getCaseId());
						ts.setCaseTypeId(timeData.getCaseTypeId());
						serviceBean.setTimeStampValue(ts);
					}
			
		 		}
		 		else
		 		if (commentId != null && commentId.equals("20")) 
		 		{
		 			//Set comment
			 		updateSelfReading(existingCaseData.getInstallationId(), existingCaseData.getNetwork(), "Y");
			 		
			 		// Comment id "20" first sets self reading "Y" on the case's installation. It
			 		// then rewrites "308" with the comment and stamps "215" when each exists in
			 		// the map.
			 		timeData = serviceBean.getTimeStamp(timeData);
			 		TimeStampVO ts = null;
			 		if(timeData.getTimeStampMap().get("308") != null)
					{
			 			ts = (TimeStampVO) timeData.getTimeStampMap().get("308");
			 			ts.setTimeStampCommentId(commentId);
			 			ts.setTimeStampSign(sign);
			 			ts.setTimeStampDate(KSSUtil.getCurrentDateAsString());
			 			ts.setCaseId(timeData.getCaseId());
						ts.setCaseTypeId(timeData.getCaseTypeId());
					    serviceBean.setTimeStampValue(ts);
			 		}
			 		// "215" gets only signature and date, and its comment id is left as it was.
			 		if(timeData.getTimeStampMap().get("215") != null)
					{
			 			ts = (TimeStampVO) timeData.getTimeStampMap().get("215");
			 			ts.setTimeStampSign(sign);
			 			ts.setTimeStampDate(KSSUtil.getCurrentDateAsString());
			 			ts.setCaseId(timeData.getCaseId());
						ts.setCaseTypeId(timeData.getCaseTypeId());
					    serviceBean.setTimeStampValue(ts);
			 			
			 		}
								
		 		}
		 		else
		 		if (commentId != null && commentId.equals("38")) 
		 		{
		 			//Set comment
		 			if(readInSysdateMinus30Days)
		 			{
		 				// Comment id "38" with a recent reading sets self reading "Y" and rewrites
		 				// "308".
		 				updateSelfReading(existingCaseData.getInstallationId(), existingCaseData.getNetwork(), "Y");
		 				timeData = serviceBean.getTimeStamp(timeData);
		 				
		 				if(timeData.getTimeStampMap().get("308") != null) {
		 					TimeStampVO ts = (TimeStampVO) timeData.getTimeStampMap().get("308");
		 					
		 					ts.setTimeStampCommentId(commentId);
		 					ts.setTimeStampSign(sign);
		 					ts.setTimeStampDate(KSSUtil.getCurrentDateAsString());
		 					ts.setCaseId(timeData.getCaseId());
		 					ts.setCaseTypeId(timeData.getCaseTypeId());
						    serviceBean.setTimeStampValue(ts);
		 				}
		 			}
		 			else
		 			{
		 				// Comment id "38" without a recent reading does the same and also stamps
		 				// "130" when present. Example: no reading in the last 30 days and both
		 				// keys present means two setTimeStampValue calls for this case.
		 				updateSelfReading(existingCaseData.getInstallationId(), existingCaseData.getNetwork(), "Y");
		 				timeData = serviceBean.getTimeStamp(timeData);
		 				TimeStampVO ts = null;
		 				if(timeData.getTimeStampMap().get("308") != null) {
		 					ts = (TimeStampVO) timeData.getTimeStampMap().get("308");
		 					ts.setTimeStampCommentId(commentId);
		 					ts.setTimeStampSign(sign);
		 					ts.setTimeStampDate(KSSUtil.getCurrentDateAsString());
		 					ts.setCaseId(timeData.getCaseId());
		 					ts.setCaseTypeId(timeData.getCaseTypeId());
						    serviceBean.setTimeStampValue(ts);
		 				}

						if(timeData.getTimeStampMap().get("130") != null) {
							ts = (TimeStampVO) timeData.getTimeStampMap().get("130");
				 			ts.setTimeStampSign(sign);
				 			ts.setTimeStampDate(KSSUtil.getCurrentDateAsString());
				 			ts.setCaseId(timeData.getCaseId());
							ts.setCaseTypeId(timeData.getCaseTypeId());
						    serviceBean.setTimeStampValue(ts);
		 				}
		 			}						
		 		}
		 	}
			}
			
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,"setTimeStampFixedComment11");
			// Any other comment id that passed validation only has the create-or-self-reading step
			// above applied, with no per-case timestamp changes.
			return 1;
		} catch(ParameterException param) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,"ParameterException");
			// ParameterException and other ApplicationExceptions mark rollback, so a reading case
			// created earlier in the same call is not committed.
			objCtxt.setRollbackOnly();
			throw param;
		}  catch (ConnectionFactoryException cfe) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,"ConnectionFactoryException");
			// A connection failure is reported as a ClientException that carries the original
			// exception.
			throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Applikationsfel" ,this.getClass().getName()+".setTimeStampFixedComment()", "Ärendedatabasen", cfe);
		} catch(ApplicationException ae) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,"ApplicationException");
			objCtxt.setRollbackOnly();
			throw ae;
		} catch (EJBException ejbe) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,"EJBException");
			BaseLogHandler.error("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", false,ejbe);
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", true,"Exception");
			throw new EJBException(ce);
		} 
	}
	
	/**
	 * Update a installation to have self reading or not.
	 * 
	 * Get installation data using InstallationService.getInstallation
	 * Uses setISelfReading() & InstallationService.updateOrCreateInstallation()
	 * Returns 1.
	 */
	public int updateSelfReading(String installationId, String network, String selfReading) throws ApplicationException {
		
				// Loads an installation by id and network, sets its self-reading value and writes
				// it back with updateOrCreateInstallation. setTimeStampFixedComment calls it as a
				// plain method, so it runs in the caller's transaction, and its rollback mark
				// affects the whole call.
				InstallationBeanData instData = new InstallationBeanData();
				
				try {
					// Both id and network are required, because getInstallation below needs the
					// pair to find one installation.
					if(installationId == null || installationId.equals("") || network == null || network.equals("")) {
						throw new ParameterException("Du måste ange anläggningsid och nätområde.");
					}

					InstallationServiceHomeLocal instHome = null;
					InstallationServiceLocal instBean = null;
					
					EJBHomeFactory hFact = EJBHomeFactory.getFactory();
					// Get InstallationServiceHome: 
					instHome = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal") ;
					// The installation service is created inline rather than through
					// getInstallationService.
					instBean = instHome.create();
					instData.setIInstallationId(installationId);
					instData.setINetwork(network);
					
					// Get InstallationData from InstallationService using installationid and networkid
					instData = instBean.getInstallation(instData);
					
					// Set self reading with new value and update the installation
					instData.setISelfReading(selfReading);
					// The whole loaded bean is written back, so every other field keeps its stored
					// value and only the self-reading value changes.
					instBean.updateOrCreateInstallation(instData);
					
					return 1;
				} catch(ParameterException param) {
					// A missing id or network marks rollback before rethrowing.
					objCtxt.setRollbackOnly();
					throw param;	
				} 
				 catch (EJBException ejbe) {
					
					BaseLogHandler.error("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", false,ejbe);
					ApplicationException appe = ExceptionParser.parse(ejbe);
					throw appe;
				} catch (Exception ce) {
					throw new EJBException(ce);
				} 
		}
	
	/**
	 * Commit the agreed case date
	 * Uses CaseHandlingService.updateCaseFieldInDB()
	 */
	public int saveAgreedCaseDate(String caseId, String agreedCaseDate) throws ApplicationException {

		//Return object: No return object.
			CaseBeanData mainCaseData = new CaseBeanData();
			CaseBeanData disconnectionCaseData = new CaseBeanData();
		try {
			// The case id is required. The date is formatted by FormatDate and then written to
			// AGREED_CASE_DATE, and also to the main case's CASE_DATE when the case has a main
			// case id.
			if(caseId == null || caseId.equals("")){
				// Invalid parameter value exception
				throw new ParameterException("Du måste ange ärendenr.");	
			}
			else { 
				// FormatDate's result is written without a null check, unlike saveCaseDate, which
				// rejects a null result.
				FormatDate formatDate = new FormatDate();
				// Format date string
				agreedCaseDate = formatDate.formatDate(agreedCaseDate);
				
				CaseHandlingServiceLocal caseService = getCaseHandlingService();
				// The case is loaded only to read its main case id.
				BaseCaseData existingCaseData = (BaseCaseData) caseService.getCaseData(caseId, new FocusGetCaseFilter());
			
				caseService.updateCaseFieldInDB(caseId, "AGREED_CASE_DATE", agreedCaseDate);
				
				// Update the case date of the main case when the case is a work order
				if(existingCaseData.getMainCaseId() != null && !existingCaseData.getMainCaseId().equals("")) {	
					// A non-empty main case id means this case is linked to a main case. The
					// overload taking the case data object is then given the same date for
					// CASE_DATE.
					caseService.updateCaseFieldInDB(existingCaseData, "CASE_DATE", agreedCaseDate);
				}
			}
			// No exceptions occured -> return 1 (ok)
			return 1;
		} catch(ParameterException param) {
			objCtxt.setRollbackOnly();
			throw param;	
		}   catch (EJBException ejbe) {
			
			BaseLogHandler.error("se.melritix.kss.ejb.service.cases.wapcase.WapCaseServiceBean", false,ejbe);
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}
	
	/*
	 ***********************************************
	 ***************** LISTS ***********************
	 ***********************************************
	*/
	public Vector getCaseTypeList() {
		// The list boxes are served from ListBoxCacheManager under fixed keys, so these getters
		// need no database access or service lookup.
		return getListBoxCacheAsVector("CASE_TYPE_LIST");
	}
	
	public Vector getCaseStatusList() {
		return getListBoxCacheAsVector("CASE_STATUS_LIST");
	}
	
	public Vector getDistrictList() {
		return getListBoxCacheAsVector("DISTRICT_LIST");
	}
	
	public HashMap getDistrictMap() {
		// Same district key as getDistrictList, returned as a HashMap by the cache's hash
		// accessor.
		return getListBoxCacheAsMap("DISTRICT_LIST");
	}
	
	public HashMap getRegionMap() {
		return getListBoxCacheAsMap("REGION_LIST");
	}
	
	/*
	 ***********************************************
	 ************** PRIVATE LISTS ******************
	 ***********************************************
	*/
	
	// Returns listbox entries
	public Object getListBoxCachedObject(String listBoxCacheType) {
		// Returns the cached object under any key the caller names, without a cast.
		return ListBoxCacheManager.getInstance().getCachedObject(listBoxCacheType);
	} 

	// Returns listbox entries as hashmap
	public HashMap getListBoxCachedObjectAsHash(String listBoxCacheType) {
		// Public form of the map lookup, taking any cache key.
		return ListBoxCacheManager.getInstance().getCachedObjectAsHash(listBoxCacheType);
	} 

	// Returns listbox entries as vector
	private Vector getListBoxCacheAsVector(String type) {
		// The cast assumes the cache stores a Vector under the key. Any other type throws
		// ClassCastException.
		return (Vector) ListBoxCacheManager.getInstance().getCachedObject(type);
	}
	
	// Returns listbox entries as hashmap
	private HashMap getListBoxCacheAsMap(String type) {
		// The map form comes straight from the cache manager's getCachedObjectAsHash.
		return ListBoxCacheManager.getInstance().getCachedObjectAsHash(type);
	}

	/** 
	 * Retrieve casetype name from key. Returns null if id is not found in list
	 */
	private String getCaseTypeName(String caseTypeId) throws ApplicationException {
		// Scans the full case type list from CaseService for an entry whose id equals caseTypeId
		// and returns its name. It returns null when no entry matches, and a null caseTypeId
		// throws on the first comparison.
		ListBoxBeanData lbbd = null;
		try {
			// Init
			CaseServiceLocal caseService = getCaseService();
			// The list is fetched from CaseService on every call and cast to Vector, and the
			// search is a linear scan of it.
			Vector caseTypeList = (Vector) caseService.getCaseTypeListAll();
			for (int i=0; i<caseTypeList.size(); i++) {
				lbbd = (ListBoxBeanData) caseTypeList.elementAt(i);
				// The comparison is exact string equality, so "36" and " 36" do not match.
				if(caseTypeId.equals(lbbd.getId())) {
					return lbbd.getName();	
				}
			}
			// Could not find case type with id equal to parameter
			return null;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			throw new ClientException("Ohanterat fel: "+e.getMessage());	
		}
		
	}
	
	/**
	 * Get reference to meter reading service
	 *  
	 * @return MeterReadingServicesHomeLocal instance
	 * @throws ClientException
	 */
	private MeterReadingServicesHomeLocal getMeterReadingServicesHome() throws ClientException {
		// Returns only the home. Callers call create() themselves and handle CreateException as a
		// ClientException.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			MeterReadingServicesHomeLocal readingHome = (MeterReadingServicesHomeLocal) hfty.lookUpLocalHome(MeterReadingServicesHomeLocal.class, "java:comp/env/ejb/MeterReadingServiceBeanLocal");
			return readingHome;
		} catch(HomeFactoryException hfe) {
			// A lookup failure becomes a ClientException, which the reading methods catch as an
			// ApplicationException.
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel", this.getClass().getName()+".getMeterReadingServicesHome()","FOCUS",hfe);
		}
	}
	
	/**
	 * Same as getMeterReadingServicesHome but for ImportsManager. addMeterReading is its only
	 * caller.
	 */
	private ImportsManagerHomeLocal getImportsManagerHome() throws ClientException {
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			ImportsManagerHomeLocal importsMgrHome = (ImportsManagerHomeLocal) hfty.lookUpLocalHome(ImportsManagerHomeLocal.class, "java:comp/env/ejb/ImportsManagerBeanLocal");
			return importsMgrHome;
		} catch(HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel", this.getClass().getName()+".getEquipmentServiceHome()","KSS",hfe);
		}
	}
	
	/**
	 * The lifecycle callbacks do nothing, because the bean keeps no resources between calls other
	 * than the session context.
	 */
	public void ejbActivate() throws EJBException,RemoteException {
	}
	public void ejbPassivate() throws EJBException,RemoteException {
	}
	public void ejbRemove() throws EJBException,RemoteException {
	}
	public void setSessionContext(SessionContext sessionContext)
									throws EJBException,RemoteException	{
		// Stores the context for setRollbackOnly and getCallerPrincipal calls in the business
		// methods.
		this.objCtxt = sessionContext;
	}
}
