/*
 * Plans AMM roll-outs. The bean finds the installations of a roll-out area and sorts each one into
 * a planned, exception or excluded list, which carry case reason ids 72, 73 and 74. It turns those
 * lists into one main batch case plus one sub case per installation. Later it can re-sort, move,
 * deliver, delete or re-home those cases, and it manages the AMM area rows they belong to.
 * Database work goes through DAOs on connections named ArendeDB, InstallationDB and CustomerCABDB;
 * case, installation, customer communication, key order and property key work goes to local EJBs
 * looked up by JNDI name. Per-installation steps and the InNewTX methods are usually reached
 * through this bean's own local interface from getPlanRollOutService, so the container handles
 * them rather than a plain Java call. The only instance state is the SessionContext from
 * setSessionContext, whose caller principal name signs error log rows and key order timestamps.
 */
package com.lannezo.wms.planrollout.ejb.service;

import com.lannezo.dsm.dao.planrollout.OraclePlanRollOutDAO;
import com.lannezo.dsm.dao.planrollout.PlanRollOutDAO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.wms.amm.dao.workorderstatistics.OracleWorkorderReportsDAO;
import com.lannezo.wms.amm.dao.workorderstatistics.OracleWorkorderStatisticsDAO;
import com.lannezo.wms.amm.dao.workorderstatistics.WorkorderReportsDAO;
import com.lannezo.wms.amm.dao.workorderstatistics.WorkorderStatisticsDAO;
import com.lannezo.wms.amm.data.workorderstatistics.WorkorderReportsData;
import com.lannezo.wms.amm.data.workorderstatistics.WorkorderStatisticsData;
import com.lannezo.wms.background.BackgroundJobMonitor;
import com.lannezo.wms.casehandling.dao.caseamminfo.CaseAmmInfoDAO;
import com.lannezo.wms.casehandling.dao.caseamminfo.OracleCaseAmmInfoDAO;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;
import com.lannezo.wms.casehandling.data.cases.AMMBatchCase;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;
import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;
import com.lannezo.wms.planrollout.data.searchcriterias.FollowUpRollOutSearchCriteria;
import com.lannezo.wms.planrollout.data.searchcriterias.ListSortManager;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutServiceLocal;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.customercommunication.ejb.service.itf.CustomerCommunicationServiceLocal;
import com.lannezo.wms.planrollout.data.EditBatchManuallyData;
import com.lannezo.wms.planrollout.data.searchcriterias.PlanRolloutSearchCriteria;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.planrollout.data.searchcriterias.BaseCriteria;
import com.lannezo.wms.planrollout.data.searchcriterias.CaseTypeId;
import com.lannezo.wms.planrollout.data.searchcriterias.CaseTypeStatusId;
import com.lannezo.wms.planrollout.data.searchcriterias.CustomerFirstAndLastName;
import com.lannezo.wms.planrollout.data.searchcriterias.CustomerFirstName;
import com.lannezo.wms.planrollout.data.searchcriterias.CustomerLastNameOrCompanyName;
import com.lannezo.wms.planrollout.data.searchcriterias.SpecifySearchCriteriaData;
import com.lannezo.wms.planrollout.data.searchcriterias.SpecifySearchCriteriaXMLData;
import com.lannezo.wms.planrollout.util.XMLParser;
import com.lannezo.wms.tests.performance.logging.PerformanceLogHandler;
import com.lannezo.wms.tests.performance.logging.PerformanceStopWatch;
import java.util.HashMap;
import java.util.Map;
import se.melritix.kss.ejb.service.nora.order.OrderVO;
import se.melritix.kss.ejb.service.nora.order.itf.OrderServiceLocal;
import se.melritix.kss.ejb.service.nora.propertykey.itf.PropertyKeyServiceLocal;
import se.melritix.kss.util.ListBoxCacheManager;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.casehandling.cache.CaseDistrictHandlerGroupCacheLoader;
import com.lannezo.wms.casehandling.dao.caseerrorlog.CaseErrorLogDAO;
import com.lannezo.wms.casehandling.dao.caseerrorlog.OracleCaseErrorLogDAO;
import com.lannezo.wms.casehandling.data.casedistricthandlinggroup.CaseDistrictHandlingGrpData;
import com.lannezo.wms.casehandling.data.caseerrorlog.CaseErrorLogData;
import com.lannezo.wms.planrollout.dao.SearchesOnCaseDAO;
import com.lannezo.wms.properties.WMSConfig;
import com.lannezo.wms.amm.ejb.service.itf.AmmServiceLocal;
import com.lannezo.wms.planrollout.data.PlanRollOutFollowUpResultData;
import java.util.Vector;
import se.melritix.kss.ejb.entity.nora.orderkey.OrderKeyBeanData;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.nora.propertykey.PropertyKeyVO;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.wms.amm.data.ammregion.AmmRegionData;
import com.lannezo.wms.amm.ejb.service.itf.AmmServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.customercommunication.ejb.service.itf.CustomerCommunicationServiceHomeLocal;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutServiceHomeLocal;
import javax.ejb.CreateException;
import javax.ejb.FinderException;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServicesHomeLocal;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServicesLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.nora.order.OrderKeyVO;
import se.melritix.kss.ejb.service.nora.order.itf.OrderServiceHomeLocal;
import se.melritix.kss.ejb.service.nora.propertykey.itf.PropertyKeyServiceHomeLocal;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesHomeLocal;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesLocal;
import com.lannezo.wms.amm.dao.ammregion.AmmRegionDAO;
import com.lannezo.wms.amm.dao.ammregion.OracleAmmRegionDAO;
import se.melritix.kss.ejb.service.installation.InstallationStatusConstantsUtil;
import com.lannezo.wms.casehandling.dao.casetimestamprelation.CaseTimestampRelationDAO;
import com.lannezo.wms.casehandling.dao.casetimestamprelation.OracleCaseTimestampRelationDAO;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import java.rmi.RemoteException;


/**
 * Bean implementation class for Enterprise Bean: PlanRollOut
 *
 * Stateless-style session bean for planning AMM roll-outs. Every public method opens its own
 * connection from ConnectionFactory and closes it in finally, so no connection outlives a call.
 */
public class PlanRollOutServiceBean implements SessionBean {
  
  /**
   * Application id value. getKeyOrderData writes the same literal "WMS" as the key order's
   * creating application id.
   */
  public static final String APPLICATION_NAME_WMS = "WMS";

  /**
   * Day count equal to the 28-day offset that deliverBatch and saveKeyOrder pass to
   * KSSUtil.rollDateString when they check key order delivery dates.
   */
  public static final int KEY_ORDER_LOCK_PERIOD = 28;

  /**
   * Holds "11", the value that deliverBatch and setCustomerLetterSentTimestamp compare the
   * customer communication type against.
   */
  private static final String LARGE_CUSTOMER = "11";

  /**
   * Set by the container through setSessionContext. Its caller principal name is the signature
   * written by logErrorInNewTx, addKeyToKeyOrder and doAfterSaveKeyOrderForBatch, so those methods
   * need it set before they run.
   */
  public SessionContext objCtxt;
  
  /**
   * Opens an ArendeDB connection, lets the plan roll-out DAO run the follow-up query for the
   * criteria, and returns the DAO's collection as is. An EJBException is turned into an
   * ApplicationException by ExceptionParser; any other exception is wrapped in a new EJBException.
   */
  public Collection followUpRollOutStatus(FollowUpRollOutSearchCriteria searchCriteria) throws ApplicationException {
    OraclePlanRollOutDAO dao = null;
    Connection conn_case = null;
    ConnectionFactory connFty = null;
    try {
      // Gets the factory directly rather than through getConnection. A factory failure therefore
      // falls into the generic catch and becomes an EJBException, not a ClientException.
      connFty = ConnectionFactory.getFactory();
      conn_case = connFty.getConnection("ArendeDB");
      
      dao = new OraclePlanRollOutDAO();
      Collection resultCollection = dao.followUpRollOutStatus(searchCriteria, conn_case); 

      return resultCollection;
    } catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      throw new EJBException(ce);
    } finally {
      // A failed close is only written to the debug log, so it cannot replace the returned
      // collection or the exception already on its way out.
      try {
        if (conn_case != null) {
          conn_case.close();
        }
      } catch (Exception e) {
          BaseLogHandler.debug("com.lannezo.wms.planrollout.ejb.service.PlanRollOutServiceBean","followUpRollOutStatus",e.toString());        }
    }
  }	
  	
  /**
   * Counts the installations the DAO finds for the area filter in data, reading InstallationDB and
   * ArendeDB. The monitor is run as a one-step job: max 1, the filter's toString logged, then one
   * increment after the count. monitor must not be null; loadCaseAmmInfo passes a fresh
   * BackgroundJobMonitor.
   */
  public int countSitesInSearch(PlanRollOutListData data, BackgroundJobMonitor monitor) throws ApplicationException {
    Connection conn_anl = null;
    Connection conn_arende = null;
    PlanRollOutDAO dao = null;
    try {
      // getConnection turns a factory failure into a ClientException, but the catch below wraps
      // that again in an EJBException like any other failure.
      conn_anl = getConnection("InstallationDB");
      conn_arende = getConnection("ArendeDB");
      dao = new OraclePlanRollOutDAO();

      // Max is set before the DAO runs, so a monitor watcher sees 0 of 1 while the count is in
      // progress.
      monitor.setMax(1);
      monitor.logMessage("Söker efter anläggningar. (PlanRollOutServiceBean.countSitesInSearch)");
      monitor.logMessage(data.toString());
      
      int result = dao.countSitesInSearch(data, conn_anl, conn_arende);
      
      monitor.incrementProgress();
      
      return result;
    }
    catch (Exception ce) {
      throw new EJBException(ce);
    }
    finally {
      // Each close has its own try, so a failure on the first connection still lets the second one
      // close. Close errors are dropped without logging.
      try {if (conn_anl != null) {conn_anl.close();}} catch (Exception e) {}
      try {if (conn_arende != null) {conn_arende.close();}} catch (Exception e) {}
    }
  }
  	
  /**
   * Loads every installation the DAO finds for the area filter in data and sorts each into one of
   * three lists. It returns a new PlanRollOutListData that copies the filter fields and carries
   * the lists and their sizes. Nothing is written to any database here; the caller gets only the
   * sort result.
   */
  public PlanRollOutListData searchSitesForRollOut(PlanRollOutListData data) throws ApplicationException {
	  Connection conn_anl = null;
	  Connection conn_arende = null;
	  Connection conn_cust = null;
	  PlanRollOutDAO dao = null;
    try {
      conn_anl = getConnection("InstallationDB");
      conn_arende = getConnection("ArendeDB");
      conn_cust = getConnection("CustomerCABDB");
      dao = new OraclePlanRollOutDAO();      
      // The DAO reads across three databases here (installations, cases and customers), so all
      // three connections must be open before the call.
      Collection allInstallations = dao.getAllInstallationsInRolloutArea(data, conn_anl, conn_arende, conn_cust);

      PlanRollOutSearchResultData prsrd = null;
		
		List plannedList = new ArrayList();
		List exceptionList = new ArrayList();
		List excludedList = new ArrayList();

		PlanRollOutListData proListData = new PlanRollOutListData();
		
		// No saved criteria are added to this manager, unlike in the runSearchCriteria methods.
		// Only its base-criteria checks are used below.
		ListSortManager listSortManager = new ListSortManager();
		Iterator itAllInstallations = allInstallations.iterator();
		while (itAllInstallations.hasNext()) {
			prsrd =  (PlanRollOutSearchResultData)itAllInstallations.next();
			
			// The first matching branch wins, so the order of the tests sets precedence. An AMM
			// status other than "1" excludes the site; then the base excluded check runs, then the
			// base exception check, and only a site that passes all three is planned. For example,
			// a site with status "2" lands in the excluded list with reason 74 even if it would
			// pass the other checks.
			if(!prsrd.getAmmStatus().equalsIgnoreCase("1")) {
				prsrd.setCaseReasonId("74");
				// The note is appended to the site's existing case info text, so earlier info
				// stays in front of it.
				prsrd.setCaseInfo(prsrd.getCaseInfo() +" Anläggningen finns redan i ett annat AMM-område.");
				excludedList.add(prsrd);
			} else if(listSortManager.isExcludedSiteBaseCriteria(prsrd)) {
				prsrd.setCaseReasonId("74");
				excludedList.add(prsrd);
			} else if(listSortManager.isExceptionSiteBaseCriteria(prsrd)) {
				prsrd.setCaseReasonId("73");
				exceptionList.add(prsrd);
			} else {
				prsrd.setCaseReasonId("72");
				plannedList.add(prsrd);
			}			
		}
		
		// Only the area filter fields are copied from the input. Any other field of data is not
		// carried into the returned object.
		proListData.setNetWorks(data.getNetWorks());
		proListData.setReadingAreas(data.getReadingAreas());
		proListData.setPostCodes(data.getPostCodes());
		
		proListData.setConcessionArea(data.getConcessionArea());
		proListData.setReadingArea(data.getReadingArea());
		proListData.setPostCode(data.getPostCode());

		// Sizes are stored as strings taken from the list sizes; for example 3 planned sites give
		// "3".
		proListData.setNoPlannedList(""+plannedList.size());
		proListData.setPlannedList(plannedList);

		proListData.setNoExceptionList(""+exceptionList.size());
		proListData.setExceptionList(exceptionList);

		proListData.setNoExcludeList(""+excludedList.size());
		proListData.setExcludedList(excludedList);

		return proListData;
	}
	catch (Exception ce) {
		throw new EJBException(ce);
	}
	finally {
		try {if (conn_anl != null) {conn_anl.close();}} catch (Exception e) {}
		try {if (conn_arende != null) {conn_arende.close();}} catch (Exception e) {}
		try {if (conn_cust != null) {conn_cust.close();}} catch (Exception e) {}
	}  
  }
  
	/**
	 * Looks up work order report rows created by systemId for one report type and MSA id. Period
	 * start and period end are both set to the same date. The debug entries use the label
	 * getWorkorderReportsData.
	 */
	private Collection getWorkorderReportsDataForDay(String systemId, String reportTypeId, String msaId, Date date) throws ClientException, ParameterException, DataNotFoundException, DAOException {
		BaseLogHandler.debug(this.getClass().getName(), "getWorkorderReportsData", "Start");
		
		Connection caseConn = null;
		Collection result = null;
		try 
		{
			caseConn = getConnection("ArendeDB");
			WorkorderReportsData woReportsData = new WorkorderReportsData();
			woReportsData.setCreatedBy(systemId);
			woReportsData.setReportTypeId(reportTypeId);
			woReportsData.setMsaId(msaId);
			// Start and end share the one Date, so the period the DAO receives begins and ends on
			// the same value.
			woReportsData.setPeriodStart(date);
			woReportsData.setPeriodEnd(date);
			WorkorderReportsDAO dao = new OracleWorkorderReportsDAO();
			result = dao.findWorkorderReportssByData(woReportsData, caseConn );
		} finally {
			// The connection is closed in finally whatever the DAO does. Only an SQLException from
			// close is swallowed.
			try { caseConn.close(); } catch ( SQLException e) {};
		}			
		
		BaseLogHandler.debug(this.getClass().getName(), "getWorkorderReportsData", "Finish");
		
		return result;
	}  
  
	/**
	 * Same pattern as the report lookup, but against work order statistics. It filters on creator,
	 * service type, MSA id and a start date only, and passes false as the DAO's second argument.
	 */
	private Collection getWorkorderStatisticsDataForDay(String systemId, String serviceTypeId, String msaId, Date date) throws ClientException, ParameterException, DataNotFoundException, DAOException {
		BaseLogHandler.debug(this.getClass().getName(), "getWorkorderStatisticsData", "Start");
		
		Connection caseConn = null;
		Collection result = null;
		try 
		{
			caseConn = getConnection("ArendeDB");
			WorkorderStatisticsData woStatData = new WorkorderStatisticsData();
			woStatData.setCreatedBy(systemId);
			woStatData.setServiceTypeId(serviceTypeId);
			woStatData.setMsaId(msaId);
			woStatData.setStartDate(date);
			WorkorderStatisticsDAO dao = new OracleWorkorderStatisticsDAO();
			// The boolean flag is handed to findWorkorderStatisticssByData unchanged.
			result = dao.findWorkorderStatisticssByData(woStatData, false, caseConn );
		} finally {
			try { caseConn.close(); } catch ( SQLException e) {};
		}			
		
		BaseLogHandler.debug(this.getClass().getName(), "getWorkorderStatisticsData", "Finish");
		
		return result;
	}
  
  /**
   * Background job that re-runs the selected saved search criteria over every created batch. For
   * each batch it loads the main case timestamps and, when a type 469 timestamp exists without a
   * date, runs runSearchCriteriasOnRolloutArea through the local interface. If any installation in
   * the area moved, it stamps the current date as the batch's specify-selection date and saves the
   * batch case. A failure on one batch is logged and the loop moves on; after the loop the DAO
   * marks the criteria as executed.
   */
  public void runSearchCriteriasOnAllRolloutAreas(BackgroundJobMonitor monitor) throws ApplicationException {
	  Connection conn_arende = null;
	  PlanRollOutDAO dao = null;
	  CaseAmmInfoDAO caseAmmInfoDAO = null;
	  CaseHandlingServiceLocal caseHandlingService = null;
	  
	  ListSortManager listSortManager = new ListSortManager();
		
	  BaseLogHandler.debug(this.getClass().getName(), "runSearchCriteriasOnAllRolloutAreas", "Start");

	  try {
		  conn_arende = getConnection("ArendeDB");
		  dao = new OraclePlanRollOutDAO();
		  caseAmmInfoDAO = new OracleCaseAmmInfoDAO();
		  caseHandlingService = this.getCaseHandlingService();

		  Collection selectedSearchCriterias = dao.getSelectedSearchCriteriaList(conn_arende);
		  listSortManager.addCriterias(selectedSearchCriterias);
		  
		  BaseLogHandler.debug(this.getClass().getName(), "runSearchCriteriasOnAllRolloutAreas", "1");
		  
		  Collection allRolloutBatches = caseAmmInfoDAO.getAllCreatedBatches(conn_arende);
		  // One monitor step per batch. runSearchCriteriasOnRolloutArea later raises the max by
		  // each area's installation count, so the total grows while the job runs.
		  monitor.setMax(allRolloutBatches.size());
		  BaseLogHandler.debug(this.getClass().getName(), "runSearchCriteriasOnAllRolloutAreas", "2");
		  Iterator itAllRolloutBatches = allRolloutBatches.iterator();
		  while(itAllRolloutBatches.hasNext()) {
			  CaseAmmInfoData rolloutArea = (CaseAmmInfoData) itAllRolloutBatches.next();
			  // Progress is counted before the batch is processed, so a batch that fails still
			  // counts as one finished step.
			  monitor.incrementProgress();
			  
			  monitor.logMessage("Behandlar anläggningar inom AMM området: "+rolloutArea.getAmmArea());
			  
			  //Only batches whose timestamp of type 469 has no date yet are processed.
			  try {
				  // setGetNone followed by setGetTimestampList limits the case load to the
				  // timestamp list, which is what the type 469 check reads.
				  FocusGetCaseFilter filter = new FocusGetCaseFilter();
				  filter.setGetNone();
				  filter.setGetTimestampList(true);
				  BaseCaseData mainCase = (BaseCaseData)caseHandlingService.getCaseData(rolloutArea.getCaseId(), filter);
				  BaseTimestampData tsData = (BaseTimestampData)mainCase.getTimestampList().getFirstTimestampOfType("469");
				  if(tsData != null && tsData.getTimestampDate() == null){				  
					  BaseLogHandler.debug(this.getClass().getName(), "runSearchCriteriasOnAllRolloutAreas", "MainCase = "+mainCase.getCaseId());
					  // Called through the local interface rather than on this, so the container
					  // handles the call. It returns true when at least one installation in the
					  // area was moved to another list.
					  if(this.getPlanRollOutService().runSearchCriteriasOnRolloutArea(rolloutArea, mainCase, monitor)) {
						  BaseLogHandler.debug(this.getClass().getName(), "runSearchCriteriasOnAllRolloutAreas", "MainCase = "+mainCase.getCaseId() + "has been changed.");
						  AMMBatchCase batcCase = (AMMBatchCase)mainCase;
						  // The batch case is only written when something moved; unchanged batches
						  // keep their earlier specify-selection date.
						  batcCase.setSpecifySelectionDate(KSSUtil.getCurrentDateAsString());
						  caseHandlingService.updateOrCreateCaseInNewTX(batcCase);
					  }
				  }
			  } catch (Exception e) {
				  // The header line and the stack trace go into one buffer, so a single error log
				  // entry holds both. The exception is not rethrown, so the next batch still runs.
				  StringWriter sWriter = new StringWriter();
				  PrintWriter pWriter = new PrintWriter(sWriter);
				  sWriter.write("Det gick inte att köra specificera urval på MSA: "+rolloutArea.getAmmArea()+"\n");
				  e.printStackTrace(pWriter);
				  BaseLogHandler.error(this.getClass().getName(), "runSearchCriteriasOnAllRolloutAreas", sWriter.getBuffer().toString());
			  }
		  }
		  
		  // Reached only when the loop finishes. A failure while loading criteria or batches goes
		  // to the outer catch and leaves the criteria unmarked.
		  dao.markSearchCriteriasAsExecuted(conn_arende);
		  
		  
		  BaseLogHandler.debug(this.getClass().getName(), "runSearchCriteriasOnAllRolloutAreas", "Finish");
	  } catch(Exception ce) {
		BaseLogHandler.log(this.getClass().getName(),"runSearchCriteriasOnAllRolloutAreas", "Exception", ce);
	    throw new EJBException(ce);
	  } finally {
		  ConnectionFactory.closeConnection(conn_arende);
	  }
  }
  
  /**
   * Re-sorts every installation of one roll-out area with the currently selected saved search
   * criteria, and returns true if at least one installation was moved to another list. The area's
   * networks, reading areas and postcodes form the DAO filter. Each installation is handled by
   * runSearchCriteriasOnInstallation through the local interface; a failure on one installation is
   * logged and skipped. Failures outside the loop are wrapped in an ApplicationException rather
   * than an EJBException.
   */
  public boolean runSearchCriteriasOnRolloutArea(CaseAmmInfoData rolloutArea, BaseCaseData mainCase, BackgroundJobMonitor monitor) throws ApplicationException {
	  Connection conn_anl = null;
	  Connection conn_arende = null;
	  Connection conn_cust = null;
	  PlanRollOutDAO dao = null;
	  CaseHandlingServiceLocal caseHandlingService = null;	 

	  boolean isAnyChangeOnBatch = false;
	  
	  try {
		BaseLogHandler.debug(this.getClass().getName(), "runSearchCriteriasOnRolloutArea", "Start");
	    conn_anl = getConnection("InstallationDB");
	    conn_arende = getConnection("ArendeDB");
	    conn_cust = getConnection("CustomerCABDB");
	    dao = new OraclePlanRollOutDAO();
	    caseHandlingService = this.getCaseHandlingService();
	    
		// A fresh filter holding only the area's networks, reading areas and postcodes, so the DAO
		// search covers that whole area.
		PlanRollOutListData filter = new PlanRollOutListData();
		filter.setNetWorks(rolloutArea.getNetworks());
		filter.setReadingAreas(rolloutArea.getReadingAreas());
		filter.setPostCodes(rolloutArea.getPostcodes());
	    
	    // The criteria are read on this method's own connection at each call, and every area call
	    // builds its own ListSortManager from them.
	    Collection selectedSearchCriterias = dao.getSelectedSearchCriteriaList(conn_arende);
	    ListSortManager listSortManager = new ListSortManager();
	    listSortManager.addCriterias(selectedSearchCriterias);
	    
	    BaseLogHandler.debug(this.getClass().getName(), "runSearchCriteriasOnRolloutArea", "1");
	    
	    PlanRollOutServiceLocal planRollOutService = this.getPlanRollOutService();
	    
	    Collection allInstallationsInRolloutArea = dao.getAllInstallationsInRolloutArea(filter, conn_anl, conn_arende, conn_cust);
	    Iterator itAllInstalationsInRolloutArea = allInstallationsInRolloutArea.iterator();
	    
	    // Adds this area's installation count to the monitor's current max, so several areas pile
	    // up on one monitor. For example, a max of 10 batches plus 250 installations here becomes
	    // 260.
	    monitor.setMax(monitor.getMax() + allInstallationsInRolloutArea.size());
	    
	    while (itAllInstalationsInRolloutArea.hasNext()) {
	    	PlanRollOutSearchResultData installationData = (PlanRollOutSearchResultData)itAllInstalationsInRolloutArea.next();
	    	monitor.incrementProgress();
	    	
	    	try {
				// The && !isAnyChangeOnBatch guard only stops the flag from being set again.
				// runSearchCriteriasOnInstallation is evaluated first, so it runs for every
				// installation either way.
				if(planRollOutService.runSearchCriteriasOnInstallation(installationData, mainCase, listSortManager) && !isAnyChangeOnBatch) {
					isAnyChangeOnBatch = true;
				}
	    	} catch(Exception e) {
				  StringWriter sWriter = new StringWriter();
				  PrintWriter pWriter = new PrintWriter(sWriter);
				  sWriter.write("Det gick inte att köra specificera urval på anläggning: "+installationData.getInstallationId()+"\n");
				  e.printStackTrace(pWriter);
				  BaseLogHandler.error(this.getClass().getName(), "runSearchCriteriasOnRolloutArea", sWriter.getBuffer().toString());
	    	}
	    }
	  } catch(Exception e) {
		BaseLogHandler.log(this.getClass().getName(),"runSearchCriteriasOnRolloutArea", "Exception", e);
		// Thrown as an ApplicationException here. The per-batch catch in
		// runSearchCriteriasOnAllRolloutAreas logs it and goes on with the next batch.
		throw new ApplicationException(e);
	  } finally {
		  ConnectionFactory.closeConnection(conn_anl);
		  ConnectionFactory.closeConnection(conn_arende);
		  ConnectionFactory.closeConnection(conn_cust);
	  }
	  
	  BaseLogHandler.debug(this.getClass().getName(), "runSearchCriteriasOnRolloutArea", "Finish");
	  
	  return isAnyChangeOnBatch;
  }
  
  /**
   * Re-sorts a single installation by id. The DAO filter holds only the installation id, and the
   * first installation returned, if any, is passed to runSearchCriteriasOnInstallation with a
   * blank main case from the factory. Errors in that step are logged and swallowed. Nothing is
   * returned, so the caller cannot tell whether the installation moved.
   */
  public void runSearchCriteriasOnInstallationId(String installationId) throws ApplicationException {
	  Connection conn_anl = null;
	  Connection conn_arende = null;
	  Connection conn_cust = null;
	  PlanRollOutDAO dao = null;
	  CaseHandlingServiceLocal caseHandlingService = null;
	  
	  try {
		BaseLogHandler.debug(this.getClass().getName(), "runSearchCriteriasOnInstallationId", "Start");
		conn_anl = getConnection("InstallationDB");
		conn_arende = getConnection("ArendeDB");
		conn_cust = getConnection("CustomerCABDB");
		dao = new OraclePlanRollOutDAO();
		caseHandlingService = this.getCaseHandlingService();
	    
		PlanRollOutListData filter = new PlanRollOutListData();
		// Only the installation id is set, so the DAO looks up that one installation rather than
		// an area.
		filter.setInstallationId(installationId);
	    
	    Collection selectedSearchCriterias = dao.getSelectedSearchCriteriaList(conn_arende);
	    ListSortManager listSortManager = new ListSortManager();
	    listSortManager.addCriterias(selectedSearchCriterias);
	    
	    BaseLogHandler.debug(this.getClass().getName(), "runSearchCriteriasOnInstallationId", "1");
	    
	    this.getPlanRollOutService();
	    
	    Collection allInstallationsInRolloutArea = dao.getAllInstallationsInRolloutArea(filter, conn_anl, conn_arende, conn_cust);
	    Iterator itAllInstalationsInRolloutArea = allInstallationsInRolloutArea.iterator();
	    
	    // Only the first result is used. An id that matches nothing ends the method without any
	    // further work.
	    if (itAllInstalationsInRolloutArea.hasNext()) {
	    	PlanRollOutSearchResultData installationData = (PlanRollOutSearchResultData)itAllInstalationsInRolloutArea.next();

	    	try {
	    		// getCaseData(null) on the factory gives a case object that is not read from the
	    		// database. runSearchCriteriasOnInstallation uses the main case only in
	    		// checkWorkOrderStatus, which runs after a move back to the planned list.
	    		BaseCaseData dummyData = CaseDataFactory.getInstance().getCaseData(null);
				// Called on this, not through the local interface, so it runs as part of this
				// method's own call.
				runSearchCriteriasOnInstallation(installationData, dummyData, listSortManager);
	    	} catch(Exception e) {
				  StringWriter sWriter = new StringWriter();
				  PrintWriter pWriter = new PrintWriter(sWriter);
				  sWriter.write("Det gick inte att köra specificera urval på anläggning: "+installationData.getInstallationId()+"\n");
				  e.printStackTrace(pWriter);
				  BaseLogHandler.error(this.getClass().getName(), "runSearchCriteriasOnInstallationId", sWriter.getBuffer().toString());
	    	}
	    }
		
		BaseLogHandler.debug(this.getClass().getName(), "runSearchCriteriasOnInstallationId", "Finish");
	  }
	  catch(Exception ce) {
	    BaseLogHandler.log(this.getClass().getName(),"runSearchCriteriasOnInstallationId", "Exception", ce);
		throw new EJBException(ce);
	  } finally {
		  ConnectionFactory.closeConnection(conn_arende);
		  ConnectionFactory.closeConnection(conn_anl);
		  ConnectionFactory.closeConnection(conn_cust);
	  }
  }


	/**
	 * Run the search criterias and the search filters on an installation to
	 * check if this installation should be placed in any list other than the
	 * planned list.
	 * 
	 * @param installationData
	 * @param mainCase
	 * @param listSortManager
	 * @return true if the installation was moved to another list.
	 * @throws java.lang.Exception
	 */
	public boolean runSearchCriteriasOnInstallation(
			PlanRollOutSearchResultData installationData,
			BaseCaseData mainCase, ListSortManager listSortManager)
			throws Exception {
		// Works in stages. It first finds the installation's single open sub case of type 157,
		// then applies the manager's site checks, then the saved criteria case searches, and
		// finally falls back to the planned list. Reason ids 74, 73 and 72 are the excluded,
		// exception and planned lists. A move writes the new reason on the sub case and AMM status
		// "4", "3" or "2" on the installation.
		BaseLogHandler.debug(this.getClass().getName(),
				"runSearchCriteriasOnInstallation", "Start");
		CaseHandlingServiceLocal caseHandlingService = getCaseHandlingService();
		InstallationChangeCase instChgCase = null;
		boolean moveInstallation = false;
		BaseSearchCaseData baseSearchFilter = CaseDataFactory.getInstance()
				.getCaseSearchCaseData("");
		baseSearchFilter.setCaseTypeId("157");
		baseSearchFilter.setInstallationId(installationData.getInstallationId());
		// Sub cases in statuses 4, 5, 6 and 7 are left out of the search, so only sub cases
		// outside those statuses count.
		baseSearchFilter.setCaseStatusNotIn("4,5,6,7");
		Collection result = caseHandlingService
				.searchCase(baseSearchFilter);

		BaseLogHandler.debug(this.getClass().getName(),
				"runSearchCriteriasOnInstallation", "1");
		// Exactly one match is needed to go on. Several sub cases, or none, leave the installation
		// untouched and return false; the none case is logged at info level.
		if (!result.isEmpty() && result.size() == 1) {
			BaseLogHandler.debug(this.getClass().getName(),
					"runSearchCriteriasOnInstallation", "2");
			baseSearchFilter = (BaseSearchCaseData) result.iterator().next();
			// Copies the found case id onto the installation data, so the reload below and later
			// steps can use it.
			installationData.setCaseId(baseSearchFilter.getCaseId());
			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			filter.setGetNone();
			filter.setGetInstallationInfo(true);
			instChgCase = (InstallationChangeCase) getCaseHandlingService()
					.getCaseData(installationData.getCaseId(), filter);
			// runSearchCriteriasOnInstallation returns false for a sub case flagged as manually
			// moved. moveInstallationManually sets this flag, so manual moves are not undone by
			// the automatic re-sort.
			if(instChgCase != null && instChgCase.getIsManuallyMoved()) {
				return false;
			}
		} else if (!result.isEmpty() && result.size() > 1) {
			BaseLogHandler.debug(this.getClass().getName(),
					"runSearchCriteriasOnInstallation", "3");
			return false;
		} else if (result.isEmpty()) {
			BaseLogHandler.info(this.getClass().getName(),
					"runSearchCriteriasOnInstallation", "4");
			return false;
		}

		BaseLogHandler.debug(this.getClass().getName(),
				"runSearchCriteriasOnInstallation", "5");
		// Site-level checks come before the saved criteria. A site already at the target reason
		// returns false without writing anything.
		if (listSortManager.isExcludedSite(installationData)) {
			// moveInstallation is true only when the current reason differs. For example, an
			// excluded site whose sub case has reason 73 gives true, and the case moves from 73 to
			// 74.
			moveInstallation = !"74"
					.equals(instChgCase.getCaseReasonId());
			if (moveInstallation) {
				BaseLogHandler.debug(this.getClass().getName(),
						"runSearchCriteriasOnInstallation",
						"Move installation "
								+ installationData.getInstallationId()
								+ "to excluded list.");
				// On this path the site's own case info replaces the sub case's info text.
				moveInstallationToList("74",
						installationData.getCaseInfo(),
						"4", instChgCase,
						caseHandlingService);
			}
			return moveInstallation;
		} else if (listSortManager.isExceptionSite(installationData)) {
			moveInstallation = !"73"
					.equals(instChgCase.getCaseReasonId());
			if (moveInstallation) {
				BaseLogHandler.debug(this.getClass().getName(),
						"runSearchCriteriasOnInstallation",
						"Move installation "
								+ installationData.getInstallationId()
								+ "to exception list.");
				moveInstallationToList("73",
						installationData.getCaseInfo(),
						"3", instChgCase,
						caseHandlingService);
			}
			return moveInstallation;
		}

		// No site-level check matched. The saved criteria that carry a case type are tried next.
		BaseLogHandler.debug(this.getClass().getName(),
				"runSearchCriteriasOnInstallation", "6");
		/*
		 * Check if the installation should be placed in any list other than the
		 * planned list.
		 */
		baseSearchFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(
				"");
		// Each criterion with a case type runs one case search for this installation. The first
		// criterion with a hit whose target list differs from the current reason moves the site
		// and ends the method.
		Iterator itPROSearchCriterias = listSortManager.getAllCriterias()
				.iterator();
		while (itPROSearchCriterias.hasNext()) {
			PlanRolloutSearchCriteria criteria = (PlanRolloutSearchCriteria) itPROSearchCriterias
					.next();
			// Criteria with an empty case type id are skipped in this loop.
			if (!criteria.getCaseTypeId().equalsIgnoreCase("")) {
				baseSearchFilter.setMainCaseTypeId(criteria.getCaseTypeId());
				// The criterion's status string is passed as the status filter;
				// saveSpecifiedSearchCriteria builds it comma-joined, for example "1,2,3".
				baseSearchFilter.setStatusId(criteria.getCaseStatusId());
				baseSearchFilter.setInstallationId(installationData
						.getInstallationId());
				result = caseHandlingService
						.searchCase(baseSearchFilter);
				// Any hit counts; the number of matching cases does not matter.
				if (!result.isEmpty()) {
					BaseLogHandler.debug(this.getClass().getName(),
							"runSearchCriteriasOnInstallation", "7");
					// The note appended after the site's info names the case type that matched,
					// using the name CaseUtil gives for the type id.
					StringBuffer caseInfo = new StringBuffer(
							installationData.getCaseInfo());
					caseInfo.append("Ärendetyp: ");
					caseInfo.append(CaseUtil
							.getCaseTypeName(baseSearchFilter
									.getMainCaseTypeId()));
					// A hit whose target list equals the current reason is not a move, and neither
					// is a target other than 73 or 74. In those cases the loop goes on with the
					// next criterion instead of stopping.
					if (criteria.getTargetListId().equalsIgnoreCase(
							"74")
							&& !"74"
									.equals(instChgCase.getCaseReasonId())) {
						BaseLogHandler.debug(this.getClass().getName(),
								"runSearchCriteriasOnInstallation",
								"Move installation "
										+ installationData.getInstallationId()
										+ "to excluded list.");
						moveInstallationToList(
								"74",
								caseInfo.toString(),
								"4",
								instChgCase, caseHandlingService);
						return true;
					} else if (criteria.getTargetListId().equalsIgnoreCase(
							"73")
							&& !"73"
									.equals(instChgCase.getCaseReasonId())) {
						BaseLogHandler.debug(this.getClass().getName(),
								"runSearchCriteriasOnInstallation",
								"Move installation "
										+ installationData.getInstallationId()
										+ "to exception list.");
						moveInstallationToList(
								"73",
								caseInfo.toString(),
								"3",
								instChgCase, caseHandlingService);
						return true;
					}
				}
			}
		}

		// No check or criterion matched, so the site belongs in the planned list. A sub case
		// already at reason 72 falls through and returns false without a write.
		BaseLogHandler.debug(this.getClass().getName(),
				"runSearchCriteriasOnInstallation", "8");
		// Move installation to planned list
		if (instChgCase != null
				&& !"72".equals(instChgCase
						.getCaseReasonId())) {
			// The new info is a dated note from KSSUtil.getDateTimeAsString followed by the old
			// info, so earlier notes are kept after it.
			StringBuffer addCaseInfo = new StringBuffer(
					"Flyttad till planerad lista den ");
			addCaseInfo.append(KSSUtil.getDateTimeAsString());
			addCaseInfo.append(" av WMS. ");
			addCaseInfo.append(instChgCase.getCaseInfo());
			BaseLogHandler.debug(this.getClass().getName(),
					"runSearchCriteriasOnInstallation",
					"Move installation " + installationData.getInstallationId()
							+ "to planned list.");
			moveInstallationToList("72",
					addCaseInfo.toString(),
					"2", instChgCase,
					caseHandlingService);
			// After a move back to planned, checkWorkOrderStatus copies the batch's delivered
			// state onto the sub case when the batch has a dated type 471 timestamp.
			checkWorkOrderStatus(installationData, mainCase);
			return true;
		}
		BaseLogHandler.debug(this.getClass().getName(),
				"runSearchCriteriasOnInstallation", "Finish");
		// The site stays where it is, so the caller's change flag is not raised for it.
		return false;
	}

	/**
	 * Move an installation to a new list.
	 * 
	 * @param newListId
	 *            New list code id.
	 * @param newCaseInfo
	 *            New info field for the case.
	 * @param newAmmStatus
	 *            New status for the installtion.
	 * @param installationCaseData
	 *            Installation Case object.
	 * @param caseHandlingService
	 *            Service object.
	 * @throws ApplicationException
	 *             if something fails.
	 */
	private void moveInstallationToList(String newListId, String newCaseInfo,
			String newAmmStatus, InstallationChangeCase installationCaseData,
			CaseHandlingServiceLocal caseHandlingService)
			throws ApplicationException {
		// The reason id and info are set on the passed case object and saved first. Then the
		// installation is loaded by id and network and only its AMM status is updated, so the two
		// writes go to two different services in that order.
		installationCaseData.setCaseReasonId(newListId);
		installationCaseData.setCaseInfo(newCaseInfo);
		
		caseHandlingService.updateOrCreateCase(installationCaseData);
		InstallationServiceLocal installationService = getInstallationService();
		InstallationBeanData installationBeanData = installationService
				.getInstallation(installationCaseData.getInstallationId(),
						installationCaseData.getNetwork());
		
		// Setting the status on the bean and reading it back passes the same newAmmStatus value to
		// updateInstallationAMMStatus.
		installationBeanData.setIAmmStatus(newAmmStatus);
		installationService.updateInstallationAMMStatus(installationBeanData
				.getIInstallationId(), installationBeanData.getIAmmStatus());
	}

	/**
	 * Move installations manually from one list to another.
	 */
	public PlanRollOutListData moveInstallationsManually(
			PlanRollOutListData batchData, EditBatchManuallyData editData)
			throws ApplicationException {

		// Collects the moved sites so they can be appended to the target list after the loop.
		ArrayList targetList = new ArrayList();
		ArrayList selectedList = null;
		ArrayList newSelectedList = null; // the list that will hold the data
		CaseHandlingServiceLocal caseHandlingService = null;
		AMMBatchCase mainCaseData = null;
		Connection conn_arende = null;

		try {
			BaseLogHandler.debug(this.getClass().getName(),
					"moveInstallationsManually", "Start");

			// Picks the source list by id: 72 is planned, 73 exception and 74 excluded.
			// newSelectedList is a copy, so removing moved sites from it does not shift the
			// indexes still to be read from selectedList.
			if (!editData.getSelectedListId().equalsIgnoreCase("")) {
				if (editData
						.getSelectedListId()
						.equalsIgnoreCase("72")) {
					selectedList = (ArrayList) batchData.getPlannedList();
					newSelectedList = new ArrayList(selectedList);
				} else if (editData
						.getSelectedListId()
						.equalsIgnoreCase(
								"73")) {
					selectedList = (ArrayList) batchData.getExceptionList();
					newSelectedList = new ArrayList(selectedList);
				} else if (editData
						.getSelectedListId()
						.equalsIgnoreCase(
								"74")) {
					selectedList = (ArrayList) batchData.getExcludedList();
					newSelectedList = new ArrayList(selectedList);
				}
			}

			BaseLogHandler.debug(this.getClass().getName(),
					"moveInstallationsManually", "1");
			// Load the main case with its timestamp list only.

			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			// Only the timestamp list is loaded. That is enough for the type 469 check below and
			// for the type 471 lookup in moveInstallationManually.
			filter.setGetNone();
			filter.setGetTimestampList(true);
			
			caseHandlingService = getCaseHandlingService();
			BaseCaseData mainCase = (BaseCaseData) caseHandlingService
					.getCaseData(batchData.getCaseId(), filter);

			// No installations may be moved once the batch is ready for work
			TimestampData ts = mainCase.getTimestampList().getFirstTimestampOfType("469");
			// A type 469 timestamp with a date blocks every move. Without that timestamp, or while
			// its date is unset, the moves go ahead.
			if(ts != null && ts.getTimestampDate() != null) {
				throw new ParameterException("AMM-området är klart för arbete och inga anläggningar får flyttas.");	
			}
			caseHandlingService = getCaseHandlingService();
			PlanRollOutSearchResultData prsrd = null;
			String[] selectedSites = editData.getSelectedSites();
			
			boolean loadCases = true;
			Collection casesWithKeyOrder = null;
			// The local interface is used for each site, so every single move is its own container
			// call.
			PlanRollOutServiceLocal planRollOutService = getPlanRollOutService();
			BaseLogHandler.debug(this.getClass().getName(),
					"moveInstallationsManually", "2");
			// Loop through all selected sites.
			for (int i = 0; i < selectedSites.length; i++) {
				// Selected sites arrive as index strings into the source list; for example
				// {"0","4"} moves the first and the fifth site. A value that is not a number
				// throws NumberFormatException, which ends up as an EJBException.
				int indexInList = Integer.parseInt(selectedSites[i]);
				prsrd = (PlanRollOutSearchResultData) selectedList
						.get(indexInList);
				
				// casesWithKeyOrder stays null and is passed through unchanged. A failure on one
				// site leaves the loop, and no site after it is moved.
				planRollOutService.moveInstallationManually(prsrd, editData, caseHandlingService, mainCase, casesWithKeyOrder);
				
				// remove uses equals on the data object, so the copy loses the same element that
				// was read by index.
				newSelectedList.remove(prsrd); // remove it from its old list
				targetList.add(prsrd); // add in to the target list
			}

			BaseLogHandler.debug(this.getClass().getName(),
					"moveInstallationsManually", "3");
			// The moved sites are appended to the target list on batchData in place. A target id
			// other than 72, 73 or 74 leaves them out of every list in the returned data.
			if (editData.getTargetListId().equalsIgnoreCase(
					"72")) {
				batchData.getPlannedList().addAll(targetList);
			} else if (editData.getTargetListId().equalsIgnoreCase(
					"73")) {
				batchData.getExceptionList().addAll(targetList);
			} else if (editData.getTargetListId().equalsIgnoreCase(
					"74")) {
				batchData.getExcludedList().addAll(targetList);
			}

			BaseLogHandler.debug(this.getClass().getName(),
					"moveInstallationsManually", "4");
			// The source list is replaced by the trimmed copy last, after the target list has been
			// extended.
			if (editData.getSelectedListId().equalsIgnoreCase(
					"72")) {
				batchData.setPlannedList(newSelectedList);
			} else if (editData.getSelectedListId().equalsIgnoreCase(
					"73")) {
				batchData.setExceptionList(newSelectedList);
			} else if (editData.getSelectedListId().equalsIgnoreCase(
					"74")) {
				batchData.setExcludedList(newSelectedList);
			}

			BaseLogHandler.debug(this.getClass().getName(),
					"moveInstallationsManually", "Finish");
			// Returns the caller's batchData object, changed in place.
			return batchData;
		} catch (Exception ce) {
			BaseLogHandler.log(this.getClass().getName(),
					"moveInstallationsManually", "Exception", ce);
			throw new EJBException(ce);
		} finally {
			try {
				if (conn_arende != null)
					conn_arende.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Move an installation from one list to another. This is for the manual
	 * list editing function.
	 * 
	 * @param installationData
	 * @param editData
	 * @param caseHandlingService
	 * @param mainCase
	 * @param casesWithKeyOrder
	 * @return the moved installation.
	 * @throws ApplicationException
	 */
	public PlanRollOutSearchResultData moveInstallationManually(
			PlanRollOutSearchResultData installationData,
			EditBatchManuallyData editData, CaseHandlingServiceLocal caseHandlingService, BaseCaseData mainCase, Collection casesWithKeyOrder) throws ApplicationException {
		BaseLogHandler.debug(this.getClass().getName(),
				"moveInstallationManually", "Start");
		// The motivation goes in front of the existing info with a space; for example "A" and "B"
		// give "A B". The reason id is then written straight to the case row before getCaseDataAll
		// below, because updateAMMStatus takes the installation's AMM status from the reason id of
		// that reloaded case.
		installationData.setCaseInfo(editData.getMotivationToMove() + " "
						+ installationData.getCaseInfo());

		// Update case fields in DB
		caseHandlingService.updateCaseFieldInDB(
				installationData.getCaseId(), "CASE_REASON_ID",
				editData.getTargetListId());
		
		BaseLogHandler.debug(this.getClass().getName(),
				"moveInstallationManually", "1");
		// A move into the planned list adds the property's keys to the batch's key order, if the
		// batch has one.
		if (editData.getTargetListId().equals(
				"72")) {
			BaseLogHandler.debug(this.getClass().getName(),
					"moveInstallationManually", "2");
			addKeyToKeyOrder(installationData.getCaseId());
		}
		
		InstallationChangeCase instChgCase = null;
		// For a move to excluded, the full sub case is loaded. If the batch has a dated type 471
		// timestamp and the sub case has a type 467 timestamp, that 467 timestamp is set on the
		// sub case.
		if (editData.getTargetListId().equalsIgnoreCase(
				"74")) {
			BaseLogHandler.debug(this.getClass().getName(),
					"moveInstallationManually", "4");
			instChgCase = (InstallationChangeCase) caseHandlingService
					.getCaseDataAll(installationData.getCaseId());
			
			try {
			TimestampData tsWOsent = mainCase.getTimestampList()
					.getLatestTimestampOfType("471");
			
			TimestampData tsData = instChgCase.getTimestampList()
					.getLatestTimestampOfType("467");
			// An ApplicationException from these timestamp steps is swallowed, so the move itself
			// still goes on.
			if (tsData != null && tsWOsent != null && tsWOsent.getTimestampDate() != null) {
				getCaseHandlingService().setTimestamp(instChgCase, tsData);
			}
			}catch(ApplicationException e) {}
		}

		BaseLogHandler.debug(this.getClass().getName(),
				"moveInstallationManually", "5");
		// Reuses the case loaded for the excluded path, or loads it now. Either way it already
		// holds the new reason id.
		if (instChgCase == null) {
			instChgCase = (InstallationChangeCase) caseHandlingService
					.getCaseDataAll(installationData.getCaseId());
		}
		
		instChgCase.setCaseInfo(installationData.getCaseInfo());
		// The manual flag makes runSearchCriteriasOnInstallation skip this sub case from now on.
		instChgCase.setIsManuallyMoved(true);
		caseHandlingService.updateOrCreateCase(instChgCase);

		//Update related information for OM 
		getPlanRollOutService().updateAMMStatus(instChgCase);
		// Only moves into the planned list register the installation under the batch's AMM info
		// id. mainCase must be an AMMBatchCase here for the cast to work.
		if ("72".equals(editData.getTargetListId())) {
			getPlanRollOutService().insertInstallationInMSA(((AMMBatchCase)mainCase).getCaseAMMInfoId(), 
					instChgCase.getInstallationId());
		}

		BaseLogHandler.debug(this.getClass().getName(),
				"moveInstallationManually", "Finish");

		// Returns the same installation object, with its case info now led by the motivation.
		return installationData;
	}

	/**
	 * Update the AMM status for the installation and the checkbox Do not send
	 * to CAB
	 * 
	 * @param instCase
	 * @throws ApplicationException
	 */

	public void updateAMMStatus(InstallationChangeCase instCase)
			throws ApplicationException {
		BaseLogHandler.debug(this.getClass().getName(), "updateAMMStatus",
				"Start");
		// Reasons 73, 74 and 72 map to AMM status 3, 4 and 2. Any other reason leaves the status
		// as the empty string.
		String newAmmStatus = "";
		String reasonCode = instCase.getCaseReasonId();

		if (reasonCode.equals("73")) {
			newAmmStatus = "3";
		} else if (reasonCode.equals("74")) {
			newAmmStatus = "4";
		} else if (reasonCode.equals("72")) {
			newAmmStatus = "2";
		}
		
		BaseLogHandler.debug(this.getClass().getName(), "updateAMMStatus", "1");
		// Works on the installation info carried by the case, so the case must have been loaded
		// with its installation info.
		InstallationBeanData ibd = instCase.getInstallationInfo();
		ibd.setIAmmStatus(newAmmStatus);
		// Both flags are raised only around the update call and lowered right after it, so the
		// bean object the case holds does not keep them.
		ibd.setIDontSendToCAB(true);
		ibd.setIIgnoreEdielCallOnUpdate(true);
		// "all" is passed through as updateOrCreateInstallation's second argument.
		getInstallationService().updateOrCreateInstallation(ibd, "all");
		ibd.setIIgnoreEdielCallOnUpdate(false);
		ibd.setIDontSendToCAB(false);
		BaseLogHandler.debug(this.getClass().getName(), "updateAMMStatus",
				"Finish");
	}

	/**
	 * Update the AMM status for the installation and the checkbox Do not send
	 * to CAB in a new transaction.
	 * 
	 * @param instCase
	 * @throws ApplicationException
	 */
	public void updateAMMStatusInNewTX(InstallationChangeCase instCase)
			throws ApplicationException {
		BaseLogHandler.debug(this.getClass().getName(),
				"updateAMMStatusInNewTX", "Start");
		// Adds only start and finish logging around updateAMMStatus, which runs on this.
		updateAMMStatus(instCase);
		BaseLogHandler.debug(this.getClass().getName(),
				"updateAMMStatusInNewTX", "Finish");
	}

	/**
	 * If the planned list has been sent for the main case, the date of the
	 * letter to the customer is updated and the deliver work order timestamp
	 * of the installation case is set.
	 * 
	 * @param installation
	 * @param mainCase
	 * @throws ApplicationException
	 */
	private void checkWorkOrderStatus(
			PlanRollOutSearchResultData installation, BaseCaseData mainCase)
			throws ApplicationException {
		BaseLogHandler.debug(this.getClass().getName(), "checkWorkOrderStatus",
				"Start");
		// Nothing happens unless the batch's latest type 471 timestamp exists and has a date.
		TimestampData tsPlannedListSent = mainCase.getTimestampList()
				.getLatestTimestampOfType("471");
		if (tsPlannedListSent != null
				&& tsPlannedListSent.getTimestampDate() != null) {
			BaseLogHandler.debug(this.getClass().getName(),
					"checkWorkOrderStatus", "1");
			CaseHandlingServiceLocal caseHandlingService = getCaseHandlingService();
			// The sub case is reloaded in full, linked to the main case, and given the batch's
			// performer unit and case date time before it is saved.
			InstallationChangeCase instCase = (InstallationChangeCase) caseHandlingService
					.getCaseDataAll(installation.getCaseId());
			instCase.addRelatedCase(mainCase);
			instCase.setPerformerUnitId(mainCase.getPerformerUnitId());
			instCase.setCaseDateTime(mainCase.getCaseDateTime());
			// Passing null makes getCustomerMailDate use 60 days before the batch's case date, or
			// now if that date has already passed.
			Date customerMailDate = getCustomerMailDate(mainCase, null);
			instCase.putCaseParameter("CUSTOMER_MAIL_DATE",customerMailDate);
			caseHandlingService.updateOrCreateCase(instCase);
			CustomerCommunicationServiceLocal customerCommunicationService = getCustomerCommunicationService();
			// The letter timestamp is updated after the case save. Then the latest type 518
			// timestamp of the saved case is set.
			setCustomerLetterSentTimestamp(instCase.getCustomerId(),
					instCase, customerCommunicationService, customerMailDate, 
					caseHandlingService);
			TimestampData tsDeliverWO = instCase.getTimestampList()
					.getLatestTimestampOfType("518");
			caseHandlingService.setTimestamp(instCase, tsDeliverWO);
			BaseLogHandler.debug(this.getClass().getName(),
					"checkWorkOrderStatus", "2");
		}
		BaseLogHandler.debug(this.getClass().getName(), "checkWorkOrderStatus",
				"Finish");
	}

	/**
	 * Asks the customer communication service which type applies to this customer and
	 * installation. Unless the type is "11", the case's latest type 232 timestamp gets
	 * customerMailDate as its schedule date and is saved with updateTimestamp. For type "11" the
	 * case is left unchanged.
	 */
	private void setCustomerLetterSentTimestamp(String customerId, BaseCaseData caseData,
			CustomerCommunicationServiceLocal customerCommunicationService, 
			Date customerMailDate, CaseHandlingServiceLocal caseHandlingService) throws ApplicationException {
		// Only the customer id is filled in on the wrapper; the service receives no other customer
		// data.
		CompositeCustomerVO compositeCustomerVO = new CompositeCustomerVO();
		CustomerBeanData customerBeanData = new CustomerBeanData();
		customerBeanData.setCCustomerId(customerId);
		compositeCustomerVO.setCustomerBeanData(customerBeanData);
		String customerCommunicationType = customerCommunicationService
				.getCustomerCommunicationType(compositeCustomerVO, caseData
						.getInstallationId());
		if (!customerCommunicationType.equals("11")) {
			BaseTimestampData tsData = (BaseTimestampData)caseData.getTimestampList().getLatestTimestampOfType(
			"232");
			tsData.setScheduleDate(customerMailDate);
			caseHandlingService.updateTimestamp(caseData, tsData);
		}
	}

	/**
	 * Get the installation cases of the same main case that are in the
	 * planned list and have the key order timestamp set.
	 * 
	 * @param caseId
	 * @return
	 * @throws ApplicationException
	 */
	private Collection getCasesWithKeyOrder(String caseId) throws ApplicationException {
		// Loads the given sub case with only its base data, to learn its main case id. It then
		// searches that main case's type 157 cases with reason 72 where any type 494 timestamp is
		// set.
		CaseHandlingServiceLocal caseHandlingService = getCaseHandlingService();
		FocusGetCaseFilter subCaseFilter = new FocusGetCaseFilter();
		subCaseFilter.setGetNone();
		InstallationChangeCase subCase = (InstallationChangeCase) caseHandlingService
				.getCaseData(caseId, subCaseFilter);
		
		BaseSearchCaseData baseSearchFilter = CaseDataFactory.getInstance()
				.getCaseSearchCaseData("");
		// Siblings are found through the shared main case id, so every case of the same batch is
		// considered.
		baseSearchFilter.setMainCaseId(subCase.getMainCaseId());
		baseSearchFilter
				.setCaseTypeId("157");
		baseSearchFilter
				.setCaseReasonId("72");

		TimestampSearchData tsSearchData = TimestampDataFactory.getInstance()
				.getTimestampSearchData(null);
		// AnyTimestampMustBeSet makes the search match cases where at least one timestamp of type
		// 494 is set, not only the latest.
		tsSearchData.setAnyTimestampMustBeSet(true);
		tsSearchData.setTimestampId("494");
		baseSearchFilter.addTimestampSearchData(tsSearchData);

		return caseHandlingService.searchCase(baseSearchFilter);
	}	


    /**
     * Builds a criterion by wrapping a BaseCriteria in decorator classes for the fields that are
     * filled in. It stores the criterion as XML, with its class name, through the DAO; reloads the
     * predefined criteria list box cache; and returns the criterion carrying the id the DAO
     * assigned.
     */
    public PlanRolloutSearchCriteria saveSpecifiedSearchCriteria(SpecifySearchCriteriaData data) throws ApplicationException {
        Connection conn = null;
        PlanRollOutDAO dao = null;

        try {
            conn = getConnection("ArendeDB");
            dao = new OraclePlanRollOutDAO();
            // The name is uppercased on data itself as well, so the caller sees the stored form.
            data.setCriteriaName(data.getCriteriaName().toUpperCase()); //store as uppercase
            PlanRolloutSearchCriteria criteria = new BaseCriteria();
            criteria.setName(data.getCriteriaName());
            criteria.setTargetListId(data.getTargetListId());

            // Concatenating both name parts tests whether either one is non-empty. Any name input
            // therefore selects CustomerFirstAndLastName, which gets both parts, one of them
            // possibly empty.
            if (!(data.getSearchFirstName() + data.getSearchLastNameOrCompany()).equalsIgnoreCase("")) {
                criteria = new CustomerFirstAndLastName(criteria);
                criteria.setCustomerFirstName(data.getSearchFirstName());
                criteria.setCustomerLastNameOrCompanyName(data.getSearchLastNameOrCompany());

            } else if (!data.getSearchFirstName().equalsIgnoreCase("")) {
                criteria = new CustomerFirstName(criteria);
                criteria.setCustomerFirstName(data.getSearchFirstName());

            } else if (!data.getSearchLastNameOrCompany().equalsIgnoreCase("")) {
                criteria = new CustomerLastNameOrCompanyName(criteria);
                criteria.setCustomerLastNameOrCompanyName(data.getSearchLastNameOrCompany());
            }

            // Each filter wraps the result so far, so the final object's class is the outermost
            // wrapper. For example: CaseTypeStatusId around CaseTypeId around
            // CustomerFirstAndLastName around BaseCriteria.
            if (!data.getCaseTypeId().equalsIgnoreCase("")) {
                criteria = new CaseTypeId(criteria);
                criteria.setCaseTypeId(data.getCaseTypeId());
            }

            // A null or empty status array adds no status wrapper.
            if ((data.getCaseStatusId() != null) && (data.getCaseStatusId().length > 0)) {
                criteria = new CaseTypeStatusId(criteria);
                String[] stringArray = data.getCaseStatusId();
                StringBuffer caseStaus = new StringBuffer();
                String comma = ",";

                // Joins the statuses with commas and no trailing comma. {"1","2","3"} gives
                // "1,2,3", and a single {"5"} gives "5".
                for (int i = 0; i < stringArray.length; i++) {
                    if (i == (stringArray.length - 1)) {
                        comma = "";
                    }

                    caseStaus.append(stringArray[i] + comma);
                }

                criteria.setCaseStatusId(caseStaus.toString());

            }

            SpecifySearchCriteriaXMLData dataXML = new SpecifySearchCriteriaXMLData();
            dataXML.setName(data.getCriteriaName());
            // The outermost class name is stored next to the XML, together with the uppercased
            // name.
            dataXML.setClassName(criteria.getClass().getName());
            dataXML.setXml(XMLParser.criteriaToXML(criteria));

            dataXML = dao.saveSpecifiedSearchCriteria(dataXML, conn);

            // Reloaded after the save, so the list box cache named WMS_PREDEFINED_SEARCH_CRITERIAS
            // includes the new criterion.
            ListBoxCacheManager.getInstance().reloadCacheInstance("WMS_PREDEFINED_SEARCH_CRITERIAS");
            // The id comes from the XML data object returned by the DAO, not from the criterion
            // built here.
            criteria.setId(dataXML.getId());

            return criteria;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Hands the id to the DAO on an ArendeDB connection and returns the DAO's collection. Any
     * failure, a connection failure included, becomes an EJBException.
     */
    public Collection addSearchCriteriaToList(String searchCriteriaId) throws ApplicationException {
        Connection conn = null;
        PlanRollOutDAO dao = null;

        try {
            conn = getConnection("ArendeDB");
            dao = new OraclePlanRollOutDAO();

            return dao.addSearchCriteriaToList(searchCriteriaId, conn);
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same wrapper pattern for removing several criteria ids at once; the DAO's collection is
     * returned as is.
     */
    public Collection removeSearchCriteriaFromList(Collection listOfSearchCriteriaIds) throws ApplicationException {
        Connection conn = null;
        PlanRollOutDAO dao = null;

        try {
            conn = getConnection("ArendeDB");
            dao = new OraclePlanRollOutDAO();

            return dao.removeSearchCriteriaFromList(listOfSearchCriteriaIds, conn);
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same wrapper pattern. The DAO builds and returns the stored criterion for data.
     */
    public PlanRolloutSearchCriteria loadSpecifiedSearchCriteria(
            SpecifySearchCriteriaData data) throws ApplicationException {
        Connection conn = null;
        PlanRollOutDAO dao = null;

        try {
            conn = getConnection("ArendeDB");
            dao = new OraclePlanRollOutDAO();

            return dao.loadSpecifiedSearchCriteria(data, conn);
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns the DAO's list of selected criteria, the same list the runSearchCriteria methods
     * feed into their ListSortManager. Exceptions are mapped by kind: a connection failure becomes
     * a ClientException, constraint and DAO errors become an EJBException holding only the message
     * text, and an EJBException becomes the ApplicationException ExceptionParser returns.
     */
    public Collection getSelectedSearchCriteriaList()
            throws ApplicationException {
        ConnectionFactory connFty = null;
        Connection conn = null;
        PlanRollOutDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OraclePlanRollOutDAO();

            return dao.getSelectedSearchCriteriaList(conn);
        } catch (ConnectionFactoryException cfe) {
            // A connection failure is reported as a ClientException naming ArendeDB, with the
            // factory exception attached.
            throw new ClientException("The system could not contact it's database.",
                    "DatabaseError",
                    this.getClass().getName() +
                    ".getSelectedSearchCriteriaList()", "ArendeDB", cfe);
        } catch (ConstraintException cone) {
            // Only toString is kept, so the original exception is not chained into the
            // EJBException.
            throw new EJBException(cone.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);

            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same lookup and exception mapping as getSelectedSearchCriteriaList, but for all predefined
     * criteria.
     */
    public List getPredefinedSearchCriteriaList() throws ApplicationException {
        ConnectionFactory connFty = null;
        Connection conn = null;
        PlanRollOutDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OraclePlanRollOutDAO();

            return dao.getPredefinedSearchCriteriaList(conn);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("The system could not contact it's database.",
                    "DatabaseError",
                    this.getClass().getName() +
                    ".getPredefinedSearchCriteriaList()", "ArendeDB", cfe);
        } catch (ConstraintException cone) {
            throw new EJBException(cone.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);

            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Finds the single AMM info row matching casedata, copies the requested period and service
     * operation onto it, and returns the follow-up statistics the DAO computes over the case,
     * customer and installation databases.
     */
    public CaseAmmInfoData getFollowUpStatistics(CaseAmmInfoData casedata)
            throws ApplicationException {
        ConnectionFactory connFty = null;
        Connection connArende = null;
        Connection connCust = null;
        Connection connInst = null;
        PlanRollOutDAO dao = null;
        CaseAmmInfoDAO ammInfoDAO = null;
        CaseAmmInfoData data = null;

        try {
            BaseLogHandler.debug(this.getClass().getName(),
                    "getFollowUpRollOutStatistics", "Start");
            connFty = ConnectionFactory.getFactory();

            connArende = connFty.getConnection("ArendeDB");
            connCust = connFty.getConnection("CustomerCABDB");
            connInst = connFty.getConnection("InstallationDB");

            dao = new OraclePlanRollOutDAO();
            BaseLogHandler.debug(this.getClass().getName(),
                    "getFollowUpRollOutStatistics", "1");

            // The period is read before the lookup, because the loaded row replaces casedata as
            // the object passed on and carries its own period fields.
            String fromDate = casedata.getPeriodFrom();
            String toDate = casedata.getPeriodTo();
            ammInfoDAO = new OracleCaseAmmInfoDAO();

            List list = ammInfoDAO.findCaseAmmInfosByData(casedata, connArende);

            // More than one row is an error. With zero rows, iterator().next() throws
            // NoSuchElementException, which the last catch wraps in an EJBException.
            if (list.size() > 1) {
                throw new ApplicationException(
                        "Fel i databasen. F\u00f6r m\u00e5nga CASE_AMM_INFOs hittades");
            }

            data = (CaseAmmInfoData) list.iterator().next();

            data.setPeriodFrom(fromDate);
            data.setPeriodTo(toDate);

            // Only "1" or "2" is accepted as service operation, compared ignoring case. Null or
            // anything else throws a ParameterException; the check runs after the lookup above.
            if ((casedata.getServiceOpertion() == null) ||
                    (!casedata.getServiceOpertion().equalsIgnoreCase("2") &&
                    !casedata.getServiceOpertion().equalsIgnoreCase("1"))) {
                throw new ParameterException(
                        "Du m\u00e5ste v\u00e4lja OPERATION eller ROLL_OUT");
            }

            data.setServiceOpertion(casedata.getServiceOpertion());

            BaseLogHandler.debug(this.getClass().getName(),
                    "getFollowUpRollOutStatistics", "Finish");
            return dao.getFollowUpRollOutStatistics(data, connArende, connCust,
                connInst);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("The system could not contact it's database.",
                    "DatabaseError",
                    this.getClass().getName() +
                    ".getFollowUpRollOutStatistics()", "ArendeDB", cfe);
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);

            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (connArende != null) {
                    connArende.close();
                }
            } catch (Exception e) {
            }

            try {
                if (connCust != null) {
                    connCust.close();
                }
            } catch (Exception e) {
            }

            try {
                if (connInst != null) {
                    connInst.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Delivers a batch. It reloads the planned list (reason 72), sets the performer unit and
     * roll-out date on the main case, and optionally creates or updates the key order. For each
     * planned sub case it saves the batch data, sets the type 518 timestamp, collects keys and
     * updates the customer letter timestamp. Afterwards it saves the key order, stamps the main
     * case's 232 and 471 timestamps, and writes the letter date back to the AMM info row. Per-site
     * and post-loop failures go to the case error log through logErrorInNewTx and do not stop
     * delivery.
     */
    public PlanRollOutListData deliverBatch(PlanRollOutListData data,
                                            boolean getKeys,
                                            String keyDeliveryDate,
                                            String keyBorId,
                                            BackgroundJobMonitor monitor)
            throws ApplicationException {
        BaseLogHandler.debug(this.getClass().getName(), "deliverBatch", "Start");
        PlanRollOutSearchResultData siteData = null;
        CaseHandlingServiceLocal caseHandlingService = null;
        AMMBatchCase mainCase = null;
        PlanRollOutServiceLocal planRollOutService = null;
        Date customerMailDate = null;
        // Stays true until a key order id is found on the main case.
        boolean newKeyOrder = true; // Förmodat läge
        OrderVO keyOrder = null;
        OrderServiceLocal keyOrderService = null;

        PerformanceStopWatch stopWatch = new PerformanceStopWatch(true);

        // Called on this, outside the try, so an ApplicationException from it reaches the caller
        // without the mapping below.
        Collection plannedList = this.loadRollOutBatchList("72",
                data.getCaseId());

        data.setPlannedList(plannedList);

        // An empty planned list stops delivery before any case is touched.
        if ((data.getPlannedList() == null) ||
                (data.getPlannedList().size() == 0)) {
            throw new LogicException("Det finns inga anl\u00e4ggingar i planerade listan.");
        }

        try {
            caseHandlingService = this.getCaseHandlingService();

            // The main case is saved with the new performer unit and case date right away, before
            // any key check runs.
            mainCase = (AMMBatchCase) caseHandlingService.getCaseDataAll(data.getCaseId());
            mainCase.setPerformerUnitId(data.getPerformerUnitId());
            mainCase.setCaseDate(data.getRolloutDate()); // Utförandedatum

            // Byt till nya enheten
            this.getCaseHandlingService()
                    .updateOrCreateCase(mainCase);

            BaseLogHandler.debug(this.getClass().getName(), "deliverBatch", "1");

            // Hantera nycklar
            if (getKeys) {
                // Key handling runs only when getKeys is true; otherwise keyOrder and
                // keyOrderService stay null for the rest of the method.
                keyOrderService = this.getKeyOrderService();

                // An existing key order id switches to update mode. The order is loaded and
                // refused if today is past its delivery date minus 28 days. For example, with
                // delivery 20 days away the cutoff was 8 days ago, so the LogicException is
                // thrown.
                if ((mainCase.getKeyOrderId() != null) &&
                        !mainCase.getKeyOrderId()
                                         .equals("")) {
                    // Nyckelbeställning finns redan
                    newKeyOrder = false;
                    keyOrder = keyOrderService.loadOrder(mainCase.getKeyOrderId());

                    // Fram till 28 dagar före leverans kan rekvisitionen modifieras
                    Date presentDeliveryDate = KSSUtil.formatStringToDate(KSSUtil.rollDateString(
                                keyOrder.getOrderBeanData()
                                        .getOrdDeliveryDate(), -28));

                    if ((presentDeliveryDate != null) &&
                            (new Date()).after(presentDeliveryDate)) {
                        throw new LogicException(
                                "Denna rekvisition kan inte modifieras eftersom det \u00e4r mindre \u00e4n 28 dagar till leverans.");
                    }
                }

                // Kontrollera mandatoryfälten
                if (newKeyOrder && (keyBorId == null)) {
                    // A new order needs both a borrower and a delivery date. An existing order
                    // falls back to its stored value for whichever of the two is null.
                    throw new LogicException("L\u00e5ntagare saknas.");
                }

                if (!newKeyOrder && (keyBorId == null)) {
                    keyBorId = keyOrder.getOrderBeanData()
                                       .getOrdBorId();
                }

                if (newKeyOrder && (keyDeliveryDate == null)) {
                    throw new LogicException("Leveransdatum saknas.");
                }

                // A changed delivery date on an existing order must be at least 28 days away and
                // not after the batch's case date; the second check runs only when the first
                // passes. With no date given, the order's stored delivery date is used.
                if (!newKeyOrder && (keyDeliveryDate != null)) {
                    Date earliestDeliveryDate = KSSUtil.formatStringToDate(KSSUtil.rollDateString(
                                keyDeliveryDate, -28));

                    if (!newKeyOrder &&
                            (new Date()).after(earliestDeliveryDate)) {
                        throw new LogicException(
                                "Nycklar m\u00e5ste best\u00e4llas 28 dagar f\u00f6re leverans.");
                    } else if (KSSUtil.formatStringToDate(keyDeliveryDate)
                                      .after(KSSUtil.formatStringToDate(
                                    mainCase.getCaseDate()))) {
                        throw new LogicException(
                                "Nycklarna m\u00e5ste h\u00e4mtas innan arbetet skall utf\u00f6ras(" +
                                mainCase.getCaseDate() + ").");
                    }
                } else if (!newKeyOrder && (keyDeliveryDate == null)) {
                    keyDeliveryDate = keyOrder.getOrderBeanData()
                                              .getOrdDeliveryDate();
                }

                // getKeyOrderData builds a fresh OrderVO with the batch's key order id, the
                // borrower and the delivery date; saving happens later in
                // doAfterSaveKeyOrderForBatch.
                keyOrder = this.getKeyOrderData(mainCase, keyBorId,
                        keyDeliveryDate);

                if (newKeyOrder) {
                    mainCase.setKeyOrderId(keyOrder.getOrderBeanData()
                                                   .getOrdId());
                    caseHandlingService.updateOrCreateCase(mainCase);
                }
            }

            // The letter date is computed once and reused for every sub case and for the main
            // case's timestamp comment.
            customerMailDate = this.getCustomerMailDate(mainCase,
                    data.getInfoLetterScheduleDate());

            // monitor may be null here, unlike in the other background methods; every use below
            // checks for null.
            if (monitor != null) {

                // Ett steg per anläggning som levereras
                monitor.setMax(data.getPlannedList()
                                   .size());
            }

            // Iterates the freshly loaded planned list set on data above, not a list supplied by
            // the caller.
            Iterator itCase = data.getPlannedList()
                                  .iterator();

            BaseLogHandler.debug(this.getClass().getName(), "deliverBatch", "2");
            // Summering per 100
            int counter = 0;
            // counter and time drive a timing log line about every hundred cases.
            long time = System.currentTimeMillis();

            // Hantera nycklar
            Map doubleCheckMap = new HashMap();
            // keys and doubleCheckMap are shared across all sub cases, so a key belonging to
            // several installations on the same property is ordered once.
            Collection keys = new ArrayList();
            InstallationServiceLocal installationService = this.getInstallationService();
            PropertyKeyServiceLocal propertyKeyService = this.getPropertyKeyService();
            planRollOutService = this.getPlanRollOutService();

            InstallationChangeCase subCase = null;

            CustomerCommunicationServiceLocal customerCommunicationService = this.getCustomerCommunicationService();

            while (itCase.hasNext()) {
                try {
                    // Each site gets its own try, so one failing site is logged and the loop
                    // continues with the next.
                    siteData = (PlanRollOutSearchResultData) itCase.next();

                    // Reload, need newest timestamps etc
                    subCase = this.getPlanRollOutService()
                                  .getCaseDataInNewTX(siteData.getCaseId());

                    // Linking the main case here and clearing both relation lists at the end keeps
                    // relations from piling up on the shared mainCase across iterations.
                    subCase.addRelatedCase(mainCase);

                    // Every sub case takes the performer unit and roll-out date from the request
                    // data, matching what was set on the main case.
                    subCase.setPerformerUnitId(data.getPerformerUnitId());
                    subCase.setCaseDate(data.getRolloutDate());

                    // Överspridning av infobrevsdatum
                    subCase.putCaseParameter("CUSTOMER_MAIL_DATE", customerMailDate);

                    // Only the customer id is filled in; the service decides the communication
                    // type from it and the installation id.
                    CompositeCustomerVO compositeCustomerVO = new CompositeCustomerVO();
                    CustomerBeanData customerBeanData = new CustomerBeanData();
                    customerBeanData.setCCustomerId(siteData.getCustomerId());
                    compositeCustomerVO.setCustomerBeanData(customerBeanData);
                    String customerCommunicationType = customerCommunicationService.getCustomerCommunicationType(compositeCustomerVO,
                            siteData.getInstallationId());

                    // For type "11" the type is also recorded as the sub case's AMM customer
                    // category; other types leave the category unchanged.
                    if (customerCommunicationType.equals("11")) {
                        subCase.setAmmCustomerCategory(customerCommunicationType);
                    }

                    // Uppdatera arbetsordern med alla förändringar
                    caseHandlingService.updateOrCreateCaseInNewTXWOReturn(subCase);

                    // =================================
                    // Sätt leveransdatum
                    // =================================
                    TimestampData delWOTS = subCase.getTimestampList()
                                                   .getLatestTimestampOfType("518");

                    // The latest type 518 timestamp is set through setTimestampInNewTransaction,
                    // after the sub case itself was saved.
                    caseHandlingService.setTimestampInNewTransaction(subCase,
                        delWOTS);

                    // Hantera nyckel
                    if (getKeys) {
                        // getKeyForSubCase adds this property's keys to keys, skips ones already
                        // in doubleCheckMap, and stamps type 494 on the sub case.
                        this.getKeyForSubCase(installationService, subCase,
                            propertyKeyService, doubleCheckMap, keys, keyOrder,
                            caseHandlingService);
                    }

                    // Uses the same letter date and customer id as above, so the letter timestamp
                    // and the case parameter agree.
                    this.setCustomerLetterSentTimestamp(siteData.getCustomerId(),
                        subCase, customerCommunicationService, customerMailDate,
                        caseHandlingService);

                    // Progress counts only sites that got this far; a site that failed earlier is
                    // not counted.
                    if (monitor != null) {
                        monitor.incrementProgress();
                    }

                    // Summering per 100
                    if (++counter > 100) {
                        if (monitor != null) {
                            monitor.logMessage("Processar: Batch:" +
                                mainCase.getCaseId() +
                                " 100 arbetsordrar har skickats. ");
                        }

                        // The elapsed time covers the cases since the last reset. Then counter and
                        // start time are reset.
                        time = System.currentTimeMillis() - time;

                        BaseLogHandler.debug(this.getClass().getName(),
                            "deliverBatch",
                            "Batch id: " + mainCase.getCaseId() +
                            " 100 has been delivered " + time + " msec.");

                        counter = 0;
                        time = System.currentTimeMillis();
                    }

                    // Släpp relationerna innan nästa fall bearbetas
                    subCase.clearRelatedCases();
                    mainCase.clearRelatedCases();
                } catch (Exception e) {
                    // Logga och fortsätt
                    planRollOutService.logErrorInNewTx(subCase, "DELIVER BATCH",
                        e);
                }
            }

            // The key order is saved once, after all sites, with every key collected in the loop.
            if (getKeys) {
                this.doAfterSaveKeyOrderForBatch(keyOrderService, keyOrder,
                    newKeyOrder, mainCase, caseHandlingService, keys,
                    keyDeliveryDate);
            }

            BaseTimestampData tsData = null;

            try {
                BaseLogHandler.debug(this.getClass().getName(), "deliverBatch",
                    "7");

                // A type 232 timestamp with no signature, or no date, gets a comment with the
                // letter date and is set. A signed and dated one is left alone. A failure here is
                // logged and delivery goes on.
                tsData = (BaseTimestampData) mainCase.getTimestampList()
                                                     .getLatestTimestampOfType("232");

                if ("".equals(tsData.getTimestampSignature()) ||
                        ((tsData.getTimestampDate() == null))) {
                    tsData.setComment("Kundbrev schedulerade f\u00f6r utskick " +
                        customerMailDate);
                    caseHandlingService.setTimestampInNewTransaction(mainCase,
                        tsData);
                }
            } catch (Exception e) {
                planRollOutService.logErrorInNewTx(mainCase, "DELIVER BATCH", e);
            }

            try {
                BaseLogHandler.debug(this.getClass().getName(), "deliverBatch",
                    "9");

                // The type 471 timestamp is set without any condition. checkWorkOrderStatus,
                // moveInstallationManually and checkIfBatchesDelivered later test whether it has a
                // date.
                tsData = (BaseTimestampData) mainCase.getTimestampList()
                                                     .getLatestTimestampOfType("471");
                caseHandlingService.setTimestampInNewTransaction(mainCase,
                    tsData);
            } catch (Exception e) {
                planRollOutService.logErrorInNewTx(mainCase, "DELIVER BATCH", e);
            }

            BaseLogHandler.debug(this.getClass().getName(), "deliverBatch",
                "10");
            // These fields are set on the caller's data whatever happened to individual sites.
            data.setDelivered(true);

            data.setInfoLetterScheduleDate(XDINUtil.formatDate(
                    customerMailDate));

            // The AMM info id is needed so updateSearchCriteria writes the letter date to the
            // right AMM info row.
            data.setCaseAmmInfoId(mainCase.getCaseAMMInfoId());

            try {
                // Called through the local interface; a failure is logged against the main case
                // and does not undo the delivery.
                planRollOutService.updateSearchCriteria(data);
            } catch (Exception e) {
                planRollOutService.logErrorInNewTx(mainCase, "DELIVER BATCH", e);
            }

            data.setRollOutStatus("Planeringsdata skickad");
            BaseLogHandler.debug(this.getClass().getName(), "deliverBatch",
                "Finish");

            // The duration from the stopwatch start at method entry to this point is written to
            // the performance log under the label "Leverera batch".
            stopWatch.end();

            PerformanceLogHandler.logCall("Leverera batch",
                this.getClass().getName() + ".deliverBatch",
                stopWatch.getStartTimeInMillis(),
                stopWatch.getEndTimeInMillis(),
                stopWatch.getDurationInMillis());

            return data;
        } catch (DataNotFoundException daoex) {
            // DataNotFoundException is rethrown unchanged. An EJBException is logged and parsed,
            // and anything else is wrapped.
            throw daoex;
        } catch (EJBException ejbe) {
            BaseLogHandler.log(this.getClass().getName(), "deliverBatch",
                "Exception", ejbe);

            ApplicationException appe = ExceptionParser.parse(ejbe);

            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

	/**
	 * Creates a usecase specific exception in a new transaction.
	 * @param caseData
	 * @param useCase
	 * @param exception
	 */
	public void logErrorInNewTx(BaseCaseData caseData, String useCase, java.lang.Exception exception) throws DAOException, LogicException {
		BaseLogHandler.debug(getClass().getName(),"logErrorInNewTx", "Start");

		Connection conn = null;
		try {
			// Writes one case error log row on its own ArendeDB connection. The row holds the
			// case's installation id and case id, the exception message, the full stack trace, the
			// caller name and the use case label.
			conn = ConnectionFactory.getFactory().getConnection("ArendeDB");

			StringWriter sWriter = new StringWriter();
			PrintWriter pWriter = new PrintWriter(sWriter);

			CaseErrorLogData logData = new CaseErrorLogData();
			logData.setInstallationId(caseData.getInstallationId());
			logData.setCaseId(caseData.getCaseId());
			logData.setMessage(exception.getMessage());
			exception.printStackTrace(pWriter);
			logData.setException(sWriter.getBuffer().toString());
			// Needs objCtxt to be set; the caller principal name becomes the row's signature.
			logData.setSign(objCtxt.getCallerPrincipal().getName());
			logData.setUseCase(useCase);

			CaseErrorLogDAO dao = new OracleCaseErrorLogDAO();
			dao.createCaseErrorLog(logData, conn);
			BaseLogHandler.debug(getClass().getName(),"logErrorInNewTx", "Finish");
		}
		catch (Exception e) {
			// Any failure while logging is only reported to the application log and swallowed, so
			// a failed log write does not throw into the caller's catch block.
			BaseLogHandler.error(getClass().getName(),"logErrorInNewTx", "Exception when trying to log exception in PlanRollOut");
		}
		finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (SQLException e1) {
			}
		}
	}

	/**
	 * Calculates a date to send the informationletter to the customer.
	 * If the date is less then todays date we will return todays date.
	 * @param mainCase
	 * @param infoLetterScheduleDate
	 * @return Date customerMailDate
	 */
	private Date getCustomerMailDate(BaseCaseData mainCase, String infoLetterScheduleDate) throws com.lannezo.exception.ParameterException {
		BaseLogHandler.debug(getClass().getName(),"getCustomerMailDate", "Start");

		Date rolloutDate = null;
		// The batch's case date is the roll-out date the offset is taken from. It must parse
		// whenever no schedule date is given.
		rolloutDate = XDINUtil.formatStringToDate(mainCase.getCaseDate());

		Date customerMailDate = null;
		BaseLogHandler.debug(getClass().getName(),"getCustomerMailDate", "1");

		if (infoLetterScheduleDate == null || infoLetterScheduleDate.equalsIgnoreCase("")) {
			BaseLogHandler.debug(getClass().getName(),"getCustomerMailDate", "2");
			// 24 * 60 * 60 * 1000 is 86,400,000 ms, one day, computed in int and stored in a long.
			// Multiplying the long by 60 then gives 5,184,000,000 ms (60 days), which does not fit
			// in an int; doing it in two steps keeps that product in long arithmetic.
			long SEND_MAIL_60_DAYS_BEFORE = 24 * 60 * 60 * 1000;
			SEND_MAIL_60_DAYS_BEFORE = SEND_MAIL_60_DAYS_BEFORE * 60;
			// Example: a case date 90 days ahead gives a mail date 30 days ahead.
			long newDate = rolloutDate.getTime() - SEND_MAIL_60_DAYS_BEFORE;
			customerMailDate = new Date(newDate);
		}
		else {
			BaseLogHandler.debug(getClass().getName(),"getCustomerMailDate", "3");
			// An explicit schedule date replaces the 60-day rule.
			customerMailDate = XDINUtil.formatStringToDate(infoLetterScheduleDate);
		}
		// A computed or given date in the past is replaced by now. For example, a case date 20
		// days ahead would give 40 days ago, so today is used.
		if (customerMailDate.getTime() < System.currentTimeMillis()) {
			BaseLogHandler.debug(getClass().getName(),"getCustomerMailDate", "4");
			customerMailDate = new java.util.Date();
		}
		BaseLogHandler.debug(getClass().getName(),"getCustomerMailDate", "Finish");
		return customerMailDate;
	}

	/**
	 * Gets all case data for the given case in a new transaction.
	 */
	public InstallationChangeCase getCaseDataInNewTX(String caseId) throws ApplicationException {
		// Loads the full case through the case handling service and casts it, so the id must
		// belong to an InstallationChangeCase. deliverBatch reaches this method through the local
		// interface for each site.
		return (InstallationChangeCase) getCaseHandlingService().getCaseDataAll(caseId);
	}

	/**
	 * Builds an order value object in memory only; nothing is saved here. It carries the batch's
	 * current key order id (empty or null for a new order), the borrower id and the delivery date,
	 * and is marked active with "Y" and created by application "WMS".
	 */
	private OrderVO getKeyOrderData(AMMBatchCase mainCase, String keyBorId, String keyDeliveryDate) {
		OrderVO keyOrder = new OrderVO();
		keyOrder.getOrderBeanData().setOrdId(mainCase.getKeyOrderId());
		keyOrder.getBorrowerBeanData().setBorId(keyBorId);
		keyOrder.getOrderBeanData().setOrdDeliveryDate(keyDeliveryDate);

		keyOrder.getOrderBeanData().setOrdActive("Y");
		keyOrder.getOrderBeanData().setOrdCreatedApplicationId("WMS");

		return keyOrder;
	}

	/**
	 * Loads one batch through the DAO, reading the case, customer and installation databases.
	 * loadInstallationData is passed to the DAO unchanged. Exception mapping follows the same
	 * pattern as the criteria list methods.
	 */
	public PlanRollOutListData loadRollOutBatch(PlanRollOutListData prlscd, boolean loadInstallationData) throws ApplicationException {
		BaseLogHandler.debug(getClass().getName(),"loadRollOutBatch", "Start");

		ConnectionFactory connFty = null;
		Connection connArende = null;
		Connection connCust = null;
		Connection connAnl = null;
		PlanRollOutDAO dao = null;
		SearchesOnCaseDAO searchDao = null;
		PlanRollOutListData resultData = null;
		SpecifySearchCriteriaData prscData =  new SpecifySearchCriteriaData();

		SpecifySearchCriteriaXMLData xmldata = new SpecifySearchCriteriaXMLData();
		CaseHandlingServiceLocal service = null;
		AMMBatchCase mainCaseData = null;

		try {
			BaseLogHandler.debug(getClass().getName(),"loadRollOutBatch", "1");

			service = getCaseHandlingService();
			connFty = ConnectionFactory.getFactory();

			connArende = connFty.getConnection("ArendeDB");
			connCust = connFty.getConnection("CustomerCABDB");
			connAnl = connFty.getConnection("InstallationDB");

			dao = new OraclePlanRollOutDAO();
			BaseLogHandler.debug(getClass().getName(),"loadRollOutBatch", "2");
			// prlscd carries the batch's case id. The DAO builds the returned object; the caller's
			// prlscd is not returned.
			resultData = dao.loadRollOutBatch(prlscd, loadInstallationData, connArende, connCust, connAnl);

			BaseLogHandler.debug(getClass().getName(),"loadRollOutBatch", "Finish");

			return resultData;
		}
		catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.","DatabaseError", getClass().getName() + ".loadRollOutBatch()", "ArendeDB", cfe);
		}
		catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		}
		catch (javax.ejb.EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce) {
			throw new EJBException(ce);
		}
		finally {
			try  {
				if (connArende != null) {
					connArende.close();
				}
			}
			catch (Exception e) {}

			try  {
				if (connCust != null) {
					connCust.close();
				}
			}
			catch (Exception e) {}

			try  {
				if (connAnl != null) {
					connAnl.close();
				}
			}
			catch (Exception e) {}
		}
	}

	/**
	 * Returns the sites of one list of a batch, chosen by list id; deliverBatch and
	 * savePlanRollOutOverview pass "72" for the planned list.
	 */
	public java.util.Collection loadRollOutBatchList(String listId, String caseId) throws ApplicationException {
		BaseLogHandler.debug(getClass().getName(),"loadRollOutBatchList", "Start");

		ConnectionFactory connFty = null;
		Connection connArende = null;
		Connection connCust = null;
		Connection connAnl = null;
		PlanRollOutDAO dao = null;
		CaseHandlingServiceLocal service = null;
		
		try {
			BaseLogHandler.debug(getClass().getName(),"loadRollOutBatchList", "1");

			service = getCaseHandlingService();
			connFty = ConnectionFactory.getFactory();

			connArende = connFty.getConnection("ArendeDB");
			connCust = connFty.getConnection("CustomerCABDB");
			connAnl = connFty.getConnection("InstallationDB");

			dao = new OraclePlanRollOutDAO();
			BaseLogHandler.debug(getClass().getName(),"loadRollOutBatchList", "Finish");

			// The three connections are opened before the DAO call. If one fails to open, the ones
			// already open are closed in finally.
			return dao.loadRollOutBatchList(listId, caseId, connArende, connCust, connAnl);
		}
		catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.","DatabaseError", getClass().getName() + ".loadRollOutBatchList()", "ArendeDB", cfe);
		}
		catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		}
		catch (javax.ejb.EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce) {
			throw new EJBException(ce);
		}
		finally {
			try  {
				if (connArende != null) {
					connArende.close();
				}
			}
			catch (Exception e) {}

			try  {
				if (connCust != null) {
					connCust.close();
				}
			}
			catch (Exception e) {}

			try  {
				if (connAnl != null) {
					connAnl.close();
				}
			}
			catch (Exception e) {}
		}
	}

	/**
	 * loadRollOutOveview - loads the roll-out batch of the given case, including installation data.
	 * @param caseId
	 */
	public PlanRollOutListData loadRollOutOveview(String caseId) throws ApplicationException {
		// Same as loadRollOutBatch with installation data switched on, built from a case id alone.
		BaseLogHandler.debug(getClass().getName(),"loadRollOutOveview", "Start");

		ConnectionFactory connFty = null;
		Connection connArende = null;
		Connection connCust = null;
		Connection connAnl = null;
		PlanRollOutDAO dao = null;
		PlanRollOutListData resultData = null;

		try {
			BaseLogHandler.debug(getClass().getName(),"loadRollOutOveview", "1");

			connFty = ConnectionFactory.getFactory();

			connArende = connFty.getConnection("ArendeDB");
			connCust = connFty.getConnection("CustomerCABDB");
			connAnl = connFty.getConnection("InstallationDB");

			dao = new OraclePlanRollOutDAO();

			// A new filter object holding only the case id, so the DAO loads that batch.
			PlanRollOutListData prlscd = new PlanRollOutListData();
			prlscd.setCaseId(caseId);

			BaseLogHandler.debug(getClass().getName(),"loadRollOutOveview", "2");           
			resultData = dao.loadRollOutBatch(prlscd, true, connArende, connCust, connAnl);

			BaseLogHandler.debug(getClass().getName(),"loadRollOutOveview", "Finish");

			return resultData;
		}
		catch (ConnectionFactoryException cfe) {
			throw new ClientException("The system could not contact it's database.","DatabaseError", getClass().getName() + ".loadRollOutOveview()", "ArendeDB", cfe);
		}
		catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		}
		catch (javax.ejb.EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce) {
			throw new EJBException(ce);
		}
		finally {
			try  {
				if (connArende != null) {
					connArende.close();
				}
			}
			catch (Exception e) {}

			try  {
				if (connCust != null) {
					connCust.close();
				}
			}
			catch (Exception e) {}

			try  {
				if (connAnl != null) {
					connAnl.close();
				}
			}
			catch (Exception e) {}
		}
	}

	/**
	 * Creates the main case of a roll-out batch and one sub case per installation.
	 * @param data
	 * @param monitor
	 * @return PlanRollOutListData
	 */
	public PlanRollOutListData createRollOutBatch(PlanRollOutListData data, BackgroundJobMonitor monitor) throws ApplicationException {
		BaseLogHandler.debug(getClass().getName(),"createRollOutBatch", "Start");

		PlanRollOutSearchResultData installationData = null;
		InstallationChangeCase subCase = null;
		PlanRollOutServiceLocal planRollOutService = null;
		CaseHandlingServiceLocal caseHandlingService = null;
		InstallationServiceLocal installationService = null;
		InstallationBeanData installation = null;
		// Collects the sites whose sub case could not be created. They are attached to the
		// returned data only when there is at least one.
		Collection errorList = new ArrayList();

		try {
			// The three lists come from the caller's data as sorted earlier; each site keeps the
			// reason id it got then.
			Collection plannedList = data.getPlannedList();
			Collection exceptionList = data.getExceptionList();
			Collection excludedList = data.getExcludedList();

			// One monitor step per site across all three lists; the monitor must not be null.
			monitor.setMax(plannedList.size() + excludedList.size() + exceptionList.size());

			BaseLogHandler.debug(getClass().getName(),"createRollOutBatch", "1");

			//Creates the main case through the local service interface.
			planRollOutService = getPlanRollOutService();
			// The main case is created through the local interface first, so its case id exists
			// before any sub case points to it.
			AMMBatchCase mainCase = planRollOutService.createMainCaseToRollOutBatch(data);

			// Sites are processed in list order: planned first, then exception, then excluded.
			Collection allInstallations = new ArrayList();
			allInstallations.addAll(plannedList);
			allInstallations.addAll(exceptionList);
			allInstallations.addAll(excludedList);

			Iterator it = allInstallations.iterator();
			BaseLogHandler.debug(getClass().getName(),"createRollOutBatch", "3");

			installationService = getInstallationService();
			caseHandlingService = getCaseHandlingService();

			BaseLogHandler.debug(getClass().getName(),"createRollOutBatch", "4");

			int counter = 0;
			long time = System.currentTimeMillis();

			while (it.hasNext()) {
				installationData = (PlanRollOutSearchResultData) it.next();
				// The rows of an AMM area's batch (AmmAreaInfoAction.populatePlannRollOutListData) carry no district: from the installation, as in addInstallationToBatch.
				if (com.lannezo.util.StringUtil.isBlank(installationData.getDistrict())) {
					// A site with a blank district is looked up by installation id, and the first
					// installation returned supplies the district.
					InstallationBeanData instData = new InstallationBeanData();
					instData.setIInstallationId(installationData.getInstallationId());
					installationData.setDistrict(((InstallationBeanData) installationService.getInstallationByInstallationId(instData).iterator().next()).getIDistrict());
				}
				
				// The handling group check runs when counter is 0: for the first site, and again
				// after each reset past 100, using that site's district. With no group for case
				// type 157 in that district the whole method fails, after the main case has
				// already been created.
				if(counter == 0) {
					CaseDistrictHandlingGrpData cdhFilter = new CaseDistrictHandlingGrpData();
					cdhFilter.setCaseTypeId(String.valueOf(157));
					cdhFilter.setDistrictId(installationData.getDistrict());
	
					// The group list comes from the cache, keyed by the filter's cache id, not
					// from a database query.
					Collection handlingGroupList = (Collection)Cache.getInstance().getCachedItem(CaseDistrictHandlerGroupCacheLoader.class, cdhFilter.getCacheId());;
					if(handlingGroupList == null || handlingGroupList.size() == 0)
						throw new ParameterException("Handläggargrupp saknas för ärende av typ: 157 på distrikt: " + CaseUtil.getDistrictName(installationData.getDistrict()));
				}
				
				try{
					// Each sub case is a new type 157 case built from the site and the main case.
					// It is saved in its own call through updateOrCreateCaseInNewTXWOReturn, whose
					// return value becomes the site's case id.
					subCase = (InstallationChangeCase) CaseDataFactory.getInstance().getCaseData(String.valueOf(157)); 

					subCase.setMainCaseId(mainCase.getCaseId());
					subCase.setCaseReasonId(installationData.getCaseReasonId());
					subCase.setInstallationId(installationData.getInstallationId());
					subCase.setNetwork(installationData.getNetwork());
					subCase.setPerformerUnitId(mainCase.getPerformerUnitId());
					subCase.setCaseInfo(installationData.getCaseInfo());
					subCase.setCustomerId(installationData.getCustomerId());
					subCase.setDistrictId(installationData.getDistrict()); 
					subCase.setCaseName(mainCase.getCaseName()); 

					subCase.addRelatedCase(mainCase);
					
					//Update or create subcase case
					installationData.setCaseId(caseHandlingService.updateOrCreateCaseInNewTXWOReturn(subCase));

					// Clearing the relations after each save stops the shared main case from
					// collecting one link per sub case.
					subCase.clearRelatedCases();
					mainCase.clearRelatedCases(); //to reduce the size.
				}
				catch(Exception e) {
					// A failed site stays in its list but carries the exception message and joins
					// errorList. It is logged to both the case error log and the application log,
					// and the loop continues.
					installationData.setRolloutErrorMessage(e.getMessage());
					errorList.add(installationData);

					//Creates "loggpost" for all errors in sub case and main case
					StringWriter sWriter = new StringWriter();
					PrintWriter pWriter = new PrintWriter(sWriter);
					sWriter.write("Det gick inte att skapa ett mätarbytefjärr på anläggningen med id: " + installationData.getInstallationId() + "\n");
					e.printStackTrace(pWriter);
					planRollOutService.logErrorInNewTx(subCase, "CREATE BATCH", e);    
					BaseLogHandler.error(getClass().getName(),"createRollOutBatch", sWriter.getBuffer().toString());
				}
				
				monitor.incrementProgress();
				counter++;
				// Once counter passes 100, an info line with the elapsed time is written and
				// counter goes back to 0. That also makes the next site run the handling group
				// check again.
				if (counter > 100) {
					time = System.currentTimeMillis() - time;
					BaseLogHandler.info(getClass().getName(),"createRollOutBatch", "Batch id: " + mainCase.getCaseId() + " 100 cases has been created in " + time + " msec.");
					counter = 0;
					time = System.currentTimeMillis();
				}
			}

			//Updates exclude/plan/exception list
			data.setCaseId(mainCase.getCaseId());
			// The main case id is written to data just before this, so updateSearchCriteria links
			// the AMM info row to the new batch.
			getPlanRollOutService().updateSearchCriteria(data);
			
			BaseLogHandler.debug(getClass().getName(),"createRollOutBatch", "4");

			PlanRollOutListData prscd = new PlanRollOutListData();
			prscd.setCaseId(data.getCaseId());
			// The returned data is reloaded from the database with installation data, so it shows
			// what was stored rather than the input lists.
			data = loadRollOutBatch(prscd, true);
			BaseLogHandler.debug(getClass().getName(),"createRollOutBatch", "5");

			// errorList is never null here, so only its size decides whether errors are attached.
			if(errorList != null && errorList.size() > 0){
				data.setErrorList(errorList);	
			}
			BaseLogHandler.debug(getClass().getName(),"createRollOutBatch", "Finish");

			return data;
		}
		catch (Exception ce) {
			throw new EJBException(ce);
		}
	}

	/**
	 * Creates the main case of a roll-out batch.
	 * @param data
	 * @return AMMBatchCase mainCase
	 */
	public AMMBatchCase createMainCaseToRollOutBatch(PlanRollOutListData data) throws ApplicationException {
		BaseLogHandler.debug(getClass().getName(),"createMainCaseToRollOutBatch", "Start");
		
		// Creates a type 156 AMMBatchCase linked to the AMM info id and named region, space, area;
		// for example region "N" and area "A1" give "N A1".
		AMMBatchCase mainCase = (AMMBatchCase)CaseDataFactory.getInstance().getCaseData(String.valueOf(156));
		BaseLogHandler.debug(getClass().getName(),"createMainCaseToRollOutBatch", "1");
		// The case date time is cleared and updateSubCases turned off before the first save.
		mainCase.setCaseDateTime(null);
		mainCase.setUpdateSubCases(false);
		mainCase.setCaseAMMInfoId(data.getCaseAmmInfoId());
		mainCase.setPerformerUnitId(data.getPerformerUnitId());
		mainCase.setCaseName(data.getRegion() + " " + data.getAmmArea());
		
		// validateDateDiffAtLeast gets null as its first date and the configured limit as the day
		// count. The exception text says the SAT date must lie more than that many days from
		// today.
		if(!XDINUtil.validateDateDiffAtLeast(null, data.getSATDate(), WMSConfig.getBatchProperty().getSATDateDiffLimit()))
			throw new ParameterException("SAT-datum ej giltigt! Datumet måste vara senare än " + WMSConfig.getBatchProperty().getSATDateDiffLimit() + " dagar från dagens datum.");
			
		mainCase.setSATDate(data.getSATDate());

		BaseLogHandler.debug(getClass().getName(),"createMainCaseToRollOutBatch", "2");

		CaseHandlingServiceLocal caseHandlingService = getCaseHandlingService();

		//Update and create main case
		mainCase = (AMMBatchCase) caseHandlingService.updateOrCreateCase(mainCase);
		// The case returned by updateOrCreateCase replaced the local one just before this, so the
		// caller gets the stored case with its id.
		BaseLogHandler.debug(getClass().getName(),"createMainCaseToRollOutBatch", "3");

		//Updates exclude/plan/exception list
		data.setNoExceptionList("" + data.getExceptionList().size());
		// The three counts are refreshed from the list sizes, and the AMM info row is updated on
		// this, within the same call.
		data.setNoExcludeList("" + data.getExcludedList().size());
		data.setNoPlannedList("" + data.getPlannedList().size());
		updateSearchCriteria(data);

		BaseLogHandler.debug(getClass().getName(),"createMainCaseToRollOutBatch", "Finish");
		return mainCase;
	}

	/**
	 * Deletes a roll-out batch
	 * @param data
	 * @return PlanRollOutListData
	 */
	public PlanRollOutListData deleteRollOutBatch(PlanRollOutListData data) throws ApplicationException {
		BaseLogHandler.debug(getClass().getName(),"deleteRollOutBatch", "Start");

		PlanRollOutSearchResultData siteData = null;
		InstallationChangeCase subCase = null;
		CaseHandlingServiceLocal service = null;
		StringBuffer sb = new StringBuffer();
		Connection connArende = null;

		try {
			// Deletion sets the latest type 456 timestamp on the main case and then removes its
			// AMM info row. No case is removed by this code, and an empty PlanRollOutListData is
			// returned.
			service = getCaseHandlingService();
			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			filter.setGetNone();
			filter.setGetTimestampList(true);

			BaseLogHandler.debug(getClass().getName(),"deleteRollOutBatch", "1");
			AMMBatchCase mainCase = (com.lannezo.wms.casehandling.data.cases.AMMBatchCase) service.getCaseData(data.getCaseId(), filter);
			// Only the timestamp list was loaded, which is all the 456 timestamp lookup needs.
			BaseTimestampData tsData = (BaseTimestampData) (mainCase.getTimestampList().getLatestTimestampOfType("456"));
			BaseLogHandler.debug(getClass().getName(),"deleteRollOutBatch", "2");
			service.setTimestamp(mainCase, tsData);

			CaseAmmInfoDAO dao = new OracleCaseAmmInfoDAO();
			CaseAmmInfoData caiData = new CaseAmmInfoData();
			caiData.setCaseAmmInfoId(mainCase.getCaseAMMInfoId());

			ConnectionFactory connFty = ConnectionFactory.getFactory();
			connArende = connFty.getConnection("ArendeDB");
			// The AMM info row is removed by id only, on an ArendeDB connection opened after the
			// timestamp was set.
			dao.removeCaseAmmInfo(caiData, connArende);

			data = new PlanRollOutListData();
			BaseLogHandler.debug(getClass().getName(),"deleteRollOutBatch", "Finish");

			return data;
		}
		catch (Exception ce) {
			throw new EJBException(ce);
		}
		finally {
			try  {
				if (connArende != null) {
					connArende.close();
				}
			}
			catch (SQLException e) {}
		}
	}

	/**
	 * Adds an installation to the batch, with loadAllInstallations set to true.
	 * @param data
	 * @param installation
	 * @return PlanRollOutListData
	 * @throws ApplicationException
	 */
	public PlanRollOutListData addInstallationToBatch(PlanRollOutListData data, PlanRollOutSearchResultData installation) throws ApplicationException {
		// Reloads the batch with all installation data afterwards.
		return addInstallationToBatch(data, installation, true);
	}

	/**
	 * Adds the specified PlanRollOutSearchResultData to the batch matching the
	 * supplied PlanRollOutListData object.
	 *  
	 */
	public PlanRollOutListData addInstallationToBatch(PlanRollOutListData data,
			PlanRollOutSearchResultData installation, boolean loadAllInstallations)
			throws ApplicationException {
		// Adds one installation to the batch as a new planned sub case (reason 72). It reads the
		// installation's network, district and property number, takes the customer id from the
		// latest contract, creates the sub case, refreshes the key order if the batch has one, and
		// returns the reloaded batch.
		BaseLogHandler.debug(this.getClass().getName(), "addInstallationToBatch", "Start");
		PlanRollOutSearchResultData siteData = null;
		PlanRollOutListData prscd = null;
		InstallationChangeCase subCase = null;
		CaseHandlingServiceLocal service = null;
		InstallationServiceLocal installationService = null;
		ContractServiceLocal contractService = null;
		AMMBatchCase mainCase = null;
		StringBuffer fubar = new StringBuffer();
		
		try {
			BaseLogHandler.debug(this.getClass().getName(), "addInstallationToBatch", "1");
			service = getCaseHandlingService();
			installationService = getInstallationService();
			
			// Get district number and network from the installation. 
			InstallationBeanData instData = new InstallationBeanData();
			instData.setIInstallationId(installation.getInstallationId());
			
			Vector installations = installationService.getInstallationByInstallationId(instData);
			// Only the first installation with this id is used. An id with no installation makes
			// next() throw, and the call ends as an EJBException.
			instData = (InstallationBeanData) installations.iterator().next();
					
			installation.setNetwork(instData.getINetwork());
			installation.setDistrict(instData.getIDistrict());
			
			// Get CustomerId for the installation.
			contractService = getContractService();
			// The customer comes from the latest contract for this installation and network.
			ContractVO cvo = contractService.getLatestContract(instData
					.getIInstallationId(), instData.getINetwork());
			installation.setCustomerId(cvo.getCustomerId());

			//Create subcase.
			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			filter.setGetNone();
			mainCase = (AMMBatchCase) service.getCaseData(data.getCaseId(), filter);
			
			BaseLogHandler.debug(this.getClass().getName(), "addInstallationToBatch", "2");
			subCase = (InstallationChangeCase) CaseDataFactory
					.getInstance().getCaseData(String.valueOf(157));
			subCase.setMainCaseId(data.getCaseId());
			// A manually added installation always starts in the planned list, whatever the saved
			// criteria would say.
			subCase.setCaseReasonId("72");
			subCase.setInstallationId(installation.getInstallationId());
			subCase.setPerformerUnitId(data.getPerformerUnitId());
			subCase.setNetwork(installation.getNetwork());
			subCase.setDistrictId(installation.getDistrict());
			subCase.setCustomerId(installation.getCustomerId());
			subCase.setPropertyNo(instData.getIPropertyNo());
			subCase.addRelatedCase(mainCase);
			subCase.setCaseName(mainCase.getCaseName());
			// Saved with updateOrCreateCase within this call, unlike createRollOutBatch, which
			// saves sub cases through updateOrCreateCaseInNewTXWOReturn.
			subCase = (InstallationChangeCase) service.updateOrCreateCase(subCase);
			
			// Update the keyorder.
			if (!(mainCase.getKeyOrderId() == null || mainCase.getKeyOrderId().equals(""))) {
				// updateKeyOrder runs saveKeyOrder with a null borrower and date, so the existing
				// order's values are reused and the new sub case's keys are ordered.
				updateKeyOrder(data.getCaseId());
			}
			BaseLogHandler.debug(this.getClass().getName(), "addInstallationToBatch", "3");
			prscd = new PlanRollOutListData();
			prscd.setCaseId(data.getCaseId());
			// loadAllInstallations decides whether the reloaded batch carries installation data.
			data = loadRollOutBatch(prscd, loadAllInstallations);
			BaseLogHandler.debug(this.getClass().getName(), "addInstallationToBatch", "Finish");
			return data;

		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}

	/**
	 * Searches for batches matching the supplied PlanRollOutListData object.
	 *  
	 */
	public Collection searchRollOutBatch(PlanRollOutListData data)
			throws ApplicationException {
		// Searches batches, optionally narrowed by street, postcode or reading area. When any of
		// these is given, matching installations are first found in InstallationDB and written to
		// a temporary table in ArendeDB under a search batch id, which is then handed to the batch
		// search; the temporary rows are removed in finally. If the address filter matches no
		// installation, the batch search is skipped and null is returned.
		BaseLogHandler.debug(this.getClass().getName(), "searchRollOutBatch", "Start");
		Connection conn_anl = null, conn_arende = null;
		PlanRollOutDAO prodao = null;
		String searchBatchId = null;
		Collection searchResult = null;
		Collection searchResultInstallations = null;
		boolean okToSearchBatch = true;

		try {
			BaseLogHandler.debug(this.getClass().getName(), "searchRollOutBatch", "1");
			conn_anl = getConnection("InstallationDB");
			conn_arende = getConnection("ArendeDB");
			prodao = new OraclePlanRollOutDAO();

			// IF case id passed: validate it
			if (data.getCaseId() != null && data.getCaseId().length() > 0) {
				// Parsed only to validate it. A non-numeric case id lands in the
				// NumberFormatException catch and becomes a ParameterException that names the
				// value.
				Long.parseLong(data.getCaseId());
			}
			
			// Batch search by street, post code or reading area?
			if (((data.getStreet() != null) && (data.getStreet().length() > 0))
					|| ((data.getPostCode() != null) && (data
							.getPostCode().length() > 0))
					|| ((data.getReadingArea() != null) && (data
							.getReadingArea().length() > 0))) {
				
				// Search for installations matching the filter.
				BaseLogHandler.debug(this.getClass().getName(), "searchRollOutBatch", "2");
				searchResultInstallations = prodao.searchRollOutBatchInstallations(data, conn_anl);
				
				// If any installations matched the search criteria. Store the installations in
				// an temporary table. Used when matching the installations with batches.
				if (searchResultInstallations != null
						&& searchResultInstallations.size() > 0) {
					
					// A new monitor that no caller holds is passed, so progress from this step is
					// not shown anywhere.
					searchBatchId = prodao
							.storeTempSearchRollOutBatchInstallations(
									searchResultInstallations, conn_arende, new BackgroundJobMonitor());
					
				} else {
					// Skipping the batch search leaves searchResult null.
					okToSearchBatch = false;
				}
			}
			BaseLogHandler.debug(this.getClass().getName(), "searchRollOutBatch", "3");
			if (okToSearchBatch) {
				// searchBatchId stays null when no address filter was given.
				data.setSearchBatchId(searchBatchId);
				searchResult = prodao.searchRollOutBatch(data, conn_arende);
			}
			
		} catch (java.lang.NumberFormatException nfe) {
			throw new ParameterException("Batch-No <<"
					+ data.getCaseId() + ">> is not a number");
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			try {
				// Remove the temporary rollout batch installations when the
				// search is finished.
				if (searchBatchId != null) {
					// The temporary rows are removed before the connections are closed, because
					// removal uses conn_arende. A failure here is ignored.
					if (searchBatchId.length() > 0) {
						prodao.removeTempSearchRollOutBatchInstallations(
								searchBatchId, conn_arende);
					}
				}
			} catch (Exception ignore) {
			}
			
			try {
				// Close connections
				if (conn_anl != null)
					conn_anl.close();
			} catch (Exception e) {
			}
			try {
				// Close connections
				if (conn_arende != null)
					conn_arende.close();
			} catch (Exception e) {
			}
		}
		BaseLogHandler.debug(this.getClass().getName(), "searchRollOutBatch", "Finish");
		return searchResult;
	}

	/**
	 * Saves a PlanRollOutListData object
	 *  
	 */
	public PlanRollOutListData savePlanRollOutOverview(
			PlanRollOutListData data) throws ApplicationException {
		// Saves the overview edits of a batch. It validates the SAT date. If an info letter date
		// is given, it writes that date to the AMM info row, puts it on the letter timestamp of
		// every planned sub case, and adds it to the main case's type 232 timestamp comment. Then
		// it saves the SAT date on the main case.
		BaseLogHandler.debug(this.getClass().getName(), "savePlanRollOutOverview", "Start");
		PlanRollOutSearchResultData siteData = null;
		Iterator itCase;
		CaseHandlingServiceLocal service = null;
		InstallationChangeCase subCase = null;
		BaseTimestampData tsData = null;
		Date infoLetterScheduleDate = null;
		AmmServiceLocal ammService = null;
		AMMBatchCase mainCaseData = null;
		boolean updateMainCase = false;
		try {
			BaseLogHandler.debug(this.getClass().getName(), "savePlanRollOutOverview", "1");
			service = getCaseHandlingService();
			
			// Check if SAT Date is valid
			if (!XDINUtil.validateDateDiffAtLeast(null, data.getSATDate(), WMSConfig.getBatchProperty().getSATDateDiffLimit())) {
   			 // Validation comes first, so an invalid SAT date stops the save before anything is
   			 // written.
   			 throw new ParameterException("SAT-datum ej giltigt! Datumet måste vara senare än " + WMSConfig.getBatchProperty().getSATDateDiffLimit() + " dagar från dagens datum.");
   		 }
			
			// If informationcard sending date has a value, parse it.
			if ((data.getInfoLetterScheduleDate() != null)
					&& (data.getInfoLetterScheduleDate().length() > 0)) {
				// An empty string counts as no date; any other value must parse.
				infoLetterScheduleDate = XDINUtil.formatStringToDate(data.getInfoLetterScheduleDate());
			}
			
			// Get the main case.
			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			filter.setGetNone();
			filter.setGetTimestampList(true);
			
			// The main case is loaded with its timestamp list only, which the type 232 step reads.
			mainCaseData = (AMMBatchCase) service.getCaseData(data.getCaseId(), filter);
			BaseLogHandler.debug(this.getClass().getName(), "savePlanRollOutOverview", "2");
			// Save the informationcard sending date on all the subcases.
			if (infoLetterScheduleDate != null) {
				// The parsed date is formatted back, so data holds the normalised form that
				// updateSearchCriteria stores.
				data.setInfoLetterScheduleDate(XDINUtil.formatDate(infoLetterScheduleDate));
				// The AMM info id comes from the main case, so the caller need not supply it.
				data.setCaseAmmInfoId(mainCaseData.getCaseAMMInfoId());
				updateSearchCriteria(data);
				// loadRollOutBatchList sets the customerId on the 
				// the objects in siteDataColl.
				Collection siteDataColl = this.loadRollOutBatchList("72", mainCaseData.getCaseId());
				// Only planned sites (list 72) get the new letter date.
				itCase = siteDataColl.iterator();
				// Get the customer communication service
				CustomerCommunicationServiceLocal customerCommunicationService = getCustomerCommunicationService();
				while (itCase.hasNext()) {
					siteData = (PlanRollOutSearchResultData) itCase.next();
					
					// Get the sub-case.
					filter = new FocusGetCaseFilter();
					filter.setGetNone();
					filter.setGetTimestampList(true);
					// Each sub case is loaded with its timestamp list only, which is what
					// setCustomerLetterSentTimestamp reads.
					subCase = (InstallationChangeCase) service.getCaseData(siteData.getCaseId(), filter);
					setCustomerLetterSentTimestamp(siteData.getCustomerId(), subCase, customerCommunicationService, infoLetterScheduleDate, service);
				}
				tsData = (BaseTimestampData) mainCaseData.getTimestampList().getLatestTimestampOfType("232");
				// As in deliverBatch, only an unsigned or undated 232 timestamp gets the new
				// comment; a signed and dated one is left as it is.
				if ("".equals(tsData.getTimestampSignature()) || (tsData.getTimestampDate() == null)) {
					tsData.setComment("Kundbrev schedulerade för utskick " + infoLetterScheduleDate);
					service.updateTimestamp(mainCaseData, tsData);
				}
			}

			BaseLogHandler.debug(this.getClass().getName(), "savePlanRollOutOverview", "3");
			// Save SAT Date, if one exists.
			if (data.getSATDate() != null) {
				mainCaseData.setSATDate(data.getSATDate());
			}
			
			// The main case is saved only when a letter date or a SAT date was given.
			if ((infoLetterScheduleDate != null)
					|| (data.getSATDate() != null)) {
				service.updateOrCreateCase(mainCaseData);
			}

			BaseLogHandler.debug(this.getClass().getName(), "savePlanRollOutOverview", "Finish");
			return data;
		} catch (DataNotFoundException daoex) {
			throw daoex;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}

	/**
	 * Thin wrapper: runs the DAO follow-up search on ArendeDB and wraps any failure in an
	 * EJBException.
	 */
	public PlanRollOutFollowUpResultData searchRollOutFollowUp(PlanRollOutListData data)
		throws ApplicationException {
	BaseLogHandler.debug(this.getClass().getName(),"searchRollOutFollowUp","Start");
	Connection conn_arende = null;
	
	try {
		conn_arende = getConnection("ArendeDB");
		PlanRollOutDAO prodao = new OraclePlanRollOutDAO();
		BaseLogHandler.debug(this.getClass().getName(),"searchRollOutFollowUp","Finish");
		return prodao.searchRollOutFollowUp(data, conn_arende);
	} catch (Exception ce) {
		throw new EJBException(ce);
	} finally {
		try {
			if (conn_arende != null)
				conn_arende.close();
		} catch (Exception e) {
		}
	}
}

   /**
    * Same wrapper pattern, returning the DAO's follow-up list rows.
    */
   public Collection searchRollOutFollowUpList(PlanRollOutListData data)
		throws ApplicationException {
	Connection conn_arende = null;
	
	try {
		conn_arende = getConnection("ArendeDB");
		PlanRollOutDAO prodao = new OraclePlanRollOutDAO();
		return prodao.searchRollOutFollowUpList(data, conn_arende);
	} catch (Exception ce) {
		throw new EJBException(ce);
	} finally {
		try {
			if (conn_arende != null)
				conn_arende.close();
		} catch (Exception e) {
		}
	}
}

	/**
	 * Returns the rows the DAO builds for the inspection Excel report, reading all three
	 * databases. Each connection is closed separately in finally.
	 */
	public Collection createRollOutInspectionExcelReport(PlanRollOutListData data)
			throws ApplicationException {
	Connection conn_arende = null;
	Connection connCust = null;
	Connection connInst = null;
	
	try {
		conn_arende = getConnection("ArendeDB");
		connCust = getConnection("CustomerCABDB");
		connInst = getConnection("InstallationDB");
		PlanRollOutDAO prodao = new OraclePlanRollOutDAO();
		return prodao.createRollOutInspectionExcelReport(data, conn_arende, connCust, connInst);
	} catch (Exception ce) {
		throw new EJBException(ce);
	} finally {
		try {
			if (conn_arende != null)
				conn_arende.close();
		} catch (Exception e) {
		}
		try {
			if (connCust != null)
				connCust.close();
		} catch (Exception e) {
		}
		try {
			if (connInst != null)
				connInst.close();
		} catch (Exception e) {
		}
	}
}

   /**
    * Same wrapper pattern for the detailed follow-up result.
    */
   public PlanRollOutFollowUpResultData searchRollOutFollowUpDetailed(PlanRollOutListData data)
		throws ApplicationException {
	Connection conn_arende = null;
	
	try {
		conn_arende = getConnection("ArendeDB");
		PlanRollOutDAO prodao = new OraclePlanRollOutDAO();
		return prodao.searchRollOutFollowUpDetailed(data, conn_arende);
	} catch (Exception ce) {
		throw new EJBException(ce);
	} finally {
		try {
			if (conn_arende != null)
				conn_arende.close();
		} catch (Exception e) {
		}
	}
}
	/**
	 * Updates the Key Order of the batch.
	 * 
	 * @param caseId
	 * @throws ApplicationException
	 */
	private void updateKeyOrder(String caseId) throws ApplicationException {
		// Passes a null borrower and delivery date, so saveKeyOrder keeps the existing order's
		// values. For a batch without a key order this ends in the missing-borrower
		// LogicException.
		saveKeyOrder(caseId, null, null);
	}

	/**
	 * Takes a sub case's property keys off the batch's key order, unless another sub case of the
	 * batch has the same property number, and then clears the sub case's type 494 timestamp. Does
	 * nothing if the batch has no key order.
	 */
	public void removeKeyFromKeyOrder(String subCaseId, Collection allSubCases)
			throws ApplicationException {
		boolean anySiblings;
		Iterator subCasesIter;
		InstallationChangeCase tmpCase = null;
		CaseHandlingServiceLocal caseHandlingService = null;
		OrderServiceLocal keyOrderService = null;
		PropertyKeyServiceLocal propertyKeyService = null;
		Iterator propertyKeyIter = null;
		PropertyKeyVO propertyKey = null;
		InstallationChangeCase subCase = null;
		AMMBatchCase mainCase = null;
		try {
			caseHandlingService = getCaseHandlingService();
			keyOrderService = getKeyOrderService();
			propertyKeyService = getPropertyKeyService();
			// Read the necessary data.
			FocusGetCaseFilter subCaseFilter = new FocusGetCaseFilter();
			subCaseFilter.setGetNone();
			subCaseFilter.setGetTimestampList(true);

			// The sub case is loaded with timestamps, for the 494 clear. The main case is loaded
			// without them, since only its key order id is needed.
			subCase = (InstallationChangeCase) caseHandlingService
					.getCaseData(subCaseId, subCaseFilter);

			FocusGetCaseFilter mainCaseFilter = new FocusGetCaseFilter();
			mainCaseFilter.setGetNone();

			mainCase = (AMMBatchCase) caseHandlingService
					.getCaseData(subCase.getMainCaseId(), mainCaseFilter);

			if (!(mainCase.getKeyOrderId() == null || mainCase.getKeyOrderId()
					.equalsIgnoreCase(""))) {

				// Check if any of the siblings has the same propertyNumber as
				// the case to remove.
				anySiblings = false;
				subCasesIter = null;

				// If allSubCase is null then read the collection from database.
				if (allSubCases == null) {
					// allSubCases lets a caller that already holds the sibling cases skip the
					// database read. Null means they are read through getSubCases.
					subCasesIter = caseHandlingService.getSubCases(
							subCase.getMainCaseId(), mainCaseFilter).iterator();
				} else {
					// If allSubCases is not null, use the collection.
					subCasesIter = allSubCases.iterator();
				}
				while (subCasesIter.hasNext()) {
					tmpCase = (InstallationChangeCase) subCasesIter.next();
					// A sibling is another case (different id) with an equal property number, and
					// the first one found ends the scan. For example, two sub cases on the same
					// property keep the keys when one of them is removed.
					if ((subCase.getPropertyNo().equals(tmpCase.getPropertyNo()))
							&& (!subCase.getCaseId().equals(tmpCase.getCaseId()))) {
						anySiblings = true;
						break;
					}
				}

				// If we have no siblings with the same propertyNumber remove
				// the keys.
				if (!anySiblings) {
					propertyKeyIter = propertyKeyService.getPropertyKeys(
							subCase.getPropertyNo()).iterator();
					while (propertyKeyIter.hasNext()) {
						propertyKey = (PropertyKeyVO) propertyKeyIter.next();
						// Each key is deleted by order id and key id; the two empty strings fill
						// the other OrderKeyBeanData constructor arguments.
						keyOrderService.deleteOrderKey(new OrderKeyBeanData(
								mainCase.getKeyOrderId(), propertyKey
										.getCustomerKeyBeanData().getCkeId(),
								"", ""));
					}
					BaseTimestampData ts = (BaseTimestampData) subCase
							.getTimestampList().getLatestTimestampOfType(
									"494");
					// The comment is emptied before the timestamp is cleared.
					ts.setComment("");
					caseHandlingService.clearTimestamp(subCase, ts);
				}
			}
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}

	/**
	 * Adds a sub case's property keys to its batch's key order, only those not already on the
	 * order, and stamps the sub case with type 494 signed by the caller. A batch without a key
	 * order is left alone.
	 */
	public void addKeyToKeyOrder(String subCaseId)
			throws ApplicationException {
		CaseHandlingServiceLocal caseHandlingService = null;
		OrderServiceLocal keyOrderService = null;
		PropertyKeyServiceLocal propertyKeyService = null;
		Iterator propertyKeyIter = null;
		PropertyKeyVO propertyKey = null;
		InstallationChangeCase subCase = null;
		AMMBatchCase mainCase = null;
		try {
			caseHandlingService = getCaseHandlingService();
			keyOrderService = getKeyOrderService();
			propertyKeyService = getPropertyKeyService();
			// Read the necessary data.
			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			filter.setGetNone();

			// Both cases are loaded with nothing but base data, which is enough for the property
			// number and the key order id.
			subCase = (InstallationChangeCase) caseHandlingService
					.getCaseData(subCaseId, filter);

			mainCase = (AMMBatchCase) caseHandlingService.getCaseData(subCase
					.getMainCaseId(), filter);

			// If we have a keyOrder on the case.
			if (!(mainCase.getKeyOrderId() == null || mainCase.getKeyOrderId()
					.equalsIgnoreCase(""))) {
				// Get a list of keys on the propery.
				propertyKeyIter = propertyKeyService.getPropertyKeys(
						subCase.getPropertyNo()).iterator();
				// Check if the keys exists. If the keys could not be found
				// add them to the order.
				while (propertyKeyIter.hasNext()) {
					propertyKey = (PropertyKeyVO) propertyKeyIter.next();

					// getOrderKey is used as an existence test. DataNotFoundException means the
					// key is missing, so it is created; found keys are skipped, so a second run
					// adds no duplicates.
					try {
						keyOrderService.getOrderKey(mainCase.getKeyOrderId(),
								propertyKey.getCustomerKeyBeanData().getCkeId());
					} catch (DataNotFoundException dnfe) {
						keyOrderService
								.createOrderKey(new OrderKeyBeanData(mainCase
										.getKeyOrderId(), propertyKey
										.getCustomerKeyBeanData().getCkeId(),
										"", ""));
					}
				}
				
				// fastSetTimestamp takes ids only, with the caller principal's name and KSSUtil's
				// current date, so the sub case need not be loaded with timestamps.
				caseHandlingService.fastSetTimestamp(subCase.getCaseId(),
						subCase.getCaseTypeId(),
						"494",
						objCtxt.getCallerPrincipal().getName(), KSSUtil
								.getCurrentDate());
			}
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}

    /**
     * Saves a <b>key order</b> for the open sub cases of the given batch case.
     * 
     */

    public void saveKeyOrder(String caseId, String deliveryDate, String borId) throws ApplicationException {
        // Creates or updates the batch's key order for the planned sub cases (type 157, status 1
        // to 3, reason 72) whose latest type 494 timestamp is not set, so sub cases already
        // stamped are skipped. The same 28-day and borrower rules as in deliverBatch apply. The
        // order and the batch timestamp are saved by doAfterSaveKeyOrderForBatch.
        CaseHandlingServiceLocal caseHandlingService = null;
        OrderServiceLocal keyOrderService = null;
        PropertyKeyServiceLocal propertyKeyService = null;
        InstallationServiceLocal installationService = null;
        OrderVO keyOrder = null;
        OrderKeyVO key = null;
        OrderKeyBeanData keyData = null;
        Collection keys = null;
        Collection caseColl = null;
        Iterator caseIter = null;
        Iterator propertyKeyIter = null;
        BaseSearchCaseData caseData = null;
        PropertyKeyVO propertyKey = null;
        AMMBatchCase batchCase = null;
        InstallationBeanData installation = null;
        boolean newOrder = true;
        Date earliestDeliveryDate = null;
        Map doubleCheckMap = null;
        Date presentDeliveryDate = null;

        try {

            caseHandlingService = getCaseHandlingService();

            keyOrderService = getKeyOrderService();
            propertyKeyService = getPropertyKeyService();
            installationService = getInstallationService();

            FocusGetCaseFilter filter = new FocusGetCaseFilter();
            filter.setGetNone();
            filter.setGetTimestampList(true);
            // The other parts of the case are switched off explicitly; the timestamp list is kept
            // for the type 493 stamp later.
            filter.setGetRelations(false);
            filter.setGetWorkorders(false);
            filter.setGetSubCases(false);
            filter.setGetCaseDocuments(false);
            batchCase = (AMMBatchCase) caseHandlingService.getCaseData(caseId, filter);

            // Find out if a key order was already made
            if (batchCase.getKeyOrderId() != null && !batchCase.getKeyOrderId().equals("")) {
                newOrder = false;
                keyOrder = keyOrderService.loadOrder(batchCase.getKeyOrderId());
                // refuse changes when less than 28 days are left until delivery
                presentDeliveryDate = KSSUtil.formatStringToDate(KSSUtil.rollDateString(keyOrder.getOrderBeanData().getOrdDeliveryDate(), -28));
                // Example: a stored delivery date 30 days ahead rolls back to 2 days ahead, so
                // changes are still allowed; at 27 days ahead the cutoff has passed and the order
                // is locked.
                if (presentDeliveryDate != null && (new Date()).after(presentDeliveryDate))
                    throw new LogicException("Denna rekvisition kan inte modifieras eftersom det är mindre än 28 dagar till leverans.");
            }

            // Apparently trying to save but forgot to fill in borId
            if (newOrder && borId == null) {
                throw new LogicException("Låntagare saknas.");
            } else if (!newOrder && borId == null) {
                // An existing order keeps its stored borrower when none is given.
                borId = keyOrder.getOrderBeanData().getOrdBorId();
            }

            // Apparently trying to save but forgot to fill in delivery date
            if (newOrder && deliveryDate == null) {
                throw new LogicException("Leveransdatum saknas.");
            } else if (!newOrder && deliveryDate != null) {
                // check that delivery date is more than 28 days away
                earliestDeliveryDate = KSSUtil.formatStringToDate(KSSUtil.rollDateString(deliveryDate, -28));
                // The earliest allowed order day is the requested delivery date minus 28 days; if
                // today is after it, the new date is refused.
                if (!newOrder && (new Date()).after(earliestDeliveryDate))
                    throw new LogicException("Nycklar måste beställas 28 dagar före leverans.");

                // check that delivery date is not after the case date
                if (KSSUtil.formatStringToDate(deliveryDate).after(KSSUtil.formatStringToDate(batchCase.getCaseDate())))
                    throw new LogicException("Nycklarna måste hämtas innan arbetet skall utföras(" + batchCase.getCaseDate() + ").");
            } else if (!newOrder && deliveryDate == null) {
                // An existing order keeps its stored delivery date when none is given.
                deliveryDate = keyOrder.getOrderBeanData().getOrdDeliveryDate();
            }

            // Creates/updates the order object as needed
            keyOrder = this.getKeyOrderData(batchCase, borId, deliveryDate);

            // get subcases
            BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);

            // Sub cases are searched by main case id, so only this batch's cases are considered.
            caseFilter.setMainCaseId(caseId);
            caseFilter.setCaseTypeId(String.valueOf(157));
            // Restricts the search to sub cases in statuses 1, 2 or 3 with reason 72.
            caseFilter.setStatusId("1,2,3");
            caseFilter.setCaseReasonId("72");
            TimestampSearchData timestampSearchData = TimestampDataFactory.getInstance().getTimestampSearchData(null);
            timestampSearchData.setTimestampId("494");
            // Only sub cases whose latest 494 timestamp is not set match, so each run orders keys
            // just for sub cases not handled before.
            timestampSearchData.setLatestTimestampMustNotBeSet(true);
            caseFilter.addTimestampSearchData(timestampSearchData);
            caseColl = caseHandlingService.searchCase(caseFilter);

            // No matching sub case gives a LogicException before anything is saved.
            if (caseColl.size() == 0) { // Nothing to order.
                throw new LogicException("Det finns inga ärenden att beställa nycklar för!");
            }

            doubleCheckMap = new HashMap();
            // keys and doubleCheckMap start empty here and fill across all sub cases in the loop.
            keys = new Vector();

            caseIter = caseColl.iterator();
            while (caseIter.hasNext()) {
                caseData = (BaseSearchCaseData) caseIter.next();

                // fetch subcase
				InstallationChangeCase subCase = (InstallationChangeCase) caseHandlingService.getCaseDataAll(caseData.getCaseId());

                // collect the property keys of the installation
				this.getKeyForSubCase(installationService, subCase, propertyKeyService, doubleCheckMap, keys, keyOrder, caseHandlingService);
            } // subcases

            // Sub cases may have no keys, or only keys already collected. With no keys the order
            // is not saved, although the sub cases were already stamped with 494 inside
            // getKeyForSubCase.
            if (keys.size() == 0) { // Nothing to order.
                throw new LogicException("Inga nycklar behöver beställas för dessa anläggningar!");
            }

            // Saves the order and signs the batch's 493 timestamp with the key count.
            this.doAfterSaveKeyOrderForBatch(keyOrderService, keyOrder, newOrder, batchCase, caseHandlingService, keys, deliveryDate);

        } catch (EJBException ejbe) {
            ApplicationException appe;
            appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Saves the order, stores a new order's id on the batch case, and stamps the batch's latest
     * type 493 timestamp. Signature and date are set only the first time, while the comment is
     * rewritten each time with the key count and the delivery date string.
     */
    private void doAfterSaveKeyOrderForBatch(OrderServiceLocal keyOrderService, OrderVO keyOrder, boolean newOrder, AMMBatchCase batchCase, CaseHandlingServiceLocal caseHandlingService, Collection keys, String deliveryDate)
            throws ApplicationException {
        // Finally persist the order.
        keyOrder = keyOrderService.saveOrder(keyOrder);

        // If this was a new key order, assign orderId to batchCase.
        if (newOrder) {
            // The id is read from the order returned by saveOrder.
            batchCase.setKeyOrderId(keyOrder.getOrderBeanData().getOrdId());
            caseHandlingService.updateOrCreateCase(batchCase);
        }

        // set timestamp to say that keys have been ordered
        BaseTimestampData ts = (BaseTimestampData) batchCase.getTimestampList().getLatestTimestampOfType("493");

        // if value not set, this timestamp has not been signed earlier
        if (ts.getTimestampSignature().equals("")) {
            // An empty signature marks a timestamp that was never signed; the caller principal and
            // the current time fill it.
            ts.setTimestampSignature(objCtxt.getCallerPrincipal().getName());
            ts.setTimestampDate(new Date());
        }

        // For example, 12 collected keys give a comment that starts with "12 nycklar".
        ts.setComment(keys.size() + " nycklar är beställda hos nyckelservice. Skall hämtas " + deliveryDate + ".");

        caseHandlingService.setTimestamp(batchCase, ts);

    }

    // add the property keys of the sub case's installation to the order and stamp the sub case
    private void getKeyForSubCase(InstallationServiceLocal installationService, InstallationChangeCase caseData, PropertyKeyServiceLocal propertyKeyService, Map doubleCheckMap, Collection keys, OrderVO keyOrder,
            CaseHandlingServiceLocal caseHandlingService) throws ApplicationException, FinderException {
        OrderKeyBeanData keyData;

        // The installation is looked up by id and network to get its property number.
        InstallationBeanData installation = installationService.getInstallation(caseData.getInstallationId(), caseData.getNetwork());

        // keys of the installation's property
        Iterator propertyKeyIter = propertyKeyService.getPropertyKeys(installation.getIPropertyNo()).iterator();
        while (propertyKeyIter.hasNext()) {
            PropertyKeyVO propertyKey = (PropertyKeyVO) propertyKeyIter.next();
            OrderKeyVO key = new OrderKeyVO();
            keyData = new OrderKeyBeanData();
            // Key ids already in doubleCheckMap are skipped; for example, three installations on
            // one property with two keys give two order lines, not six.
            if (doubleCheckMap.containsKey(propertyKey.getCustomerKeyBeanData().getCkeId()))
                continue; // key is already ordered

            keyData.setCkeId(propertyKey.getCustomerKeyBeanData().getCkeId());
            key.setOrderKeyBeanData(keyData);
            keys.add(key);
            // The map value is a placeholder; only the key id matters.
            doubleCheckMap.put(propertyKey.getCustomerKeyBeanData().getCkeId(), "dummy"); // Add to temporary list to prevent ordering duplicate of one key.
        }

        // Sets the growing collection on every call, so after the last sub case the order holds
        // all keys.
        keyOrder.setOrderKeys(keys); // Sets the keys to the order.

        // Set timestamp on the sub case in a new transaction.
        TimestampData keyOrderTS = caseData.getTimestampList().getLatestTimestampOfType("494");

        // The 494 stamp is set even when no new key was added for this sub case.
        caseHandlingService.setTimestampInNewTransaction(caseData, keyOrderTS);

    }

    /**
     * Looks up the local home by JNDI name through EJBHomeFactory and creates a new local
     * reference on each call. Lookup and create failures become an EJBException.
     */
    private CaseHandlingServiceLocal getCaseHandlingService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            return ((CaseHandlingServiceHomeLocal) hFact.lookUpLocalHome(CaseHandlingServiceHomeLocal.class, "java:comp/env/ejb/CaseHandlingServiceBeanLocal")).create();
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    /**
     * Same lookup pattern for the customer communication service.
     */
    private CustomerCommunicationServiceLocal getCustomerCommunicationService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            return ((CustomerCommunicationServiceHomeLocal) hFact.lookUpLocalHome(CustomerCommunicationServiceHomeLocal.class, "java:comp/env/ejb/CustomerCommunicationServiceBeanLocal")).create();
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    /**
     * Same lookup pattern for the installation service; getInstallationServiceHome does the same
     * lookup with different error mapping.
     */
    private InstallationServiceLocal getInstallationService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            return ((InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal")).create();
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    /**
     * Same lookup pattern for the contract service, which addInstallationToBatch uses for the
     * latest contract.
     */
    private ContractServiceLocal getContractService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            return ((ContractServiceHomeLocal) hFact.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal")).create();
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    /**
     * Same lookup pattern for the AMM service.
     */
    private AmmServiceLocal getAmmService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            return ((AmmServiceHomeLocal) hFact.lookUpLocalHome(AmmServiceHomeLocal.class, "java:comp/env/ejb/AmmServiceBeanLocal")).create();
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    /**
     * Same lookup pattern for the send-mail service.
     */
    private SendMailServicesLocal getSendMailService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            return ((SendMailServicesHomeLocal) hFact.lookUpLocalHome(SendMailServicesHomeLocal.class, "java:comp/env/ejb/SendMailServicesBeanLocal")).create();
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    /**
     * Same lookup pattern for the user service.
     */
    private AcsUserServicesLocal getAcsUserService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            return ((AcsUserServicesHomeLocal) hFact.lookUpLocalHome(AcsUserServicesHomeLocal.class, "java:comp/env/ejb/AcsUserServicesBeanLocal")).create();
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    /**
     * Same lookup pattern for the order service, which the key order methods use.
     */
    private OrderServiceLocal getKeyOrderService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            return ((OrderServiceHomeLocal) hFact.lookUpLocalHome(OrderServiceHomeLocal.class, "java:comp/env/ejb/OrderServiceBeanLocal")).create();
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    /**
     * Same lookup pattern for the property key service.
     */
    private PropertyKeyServiceLocal getPropertyKeyService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            return ((PropertyKeyServiceHomeLocal) hFact.lookUpLocalHome(PropertyKeyServiceHomeLocal.class, "java:comp/env/ejb/PropertyKeyServiceBeanLocal")).create();
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    /**
     * Looks up this bean's own local interface. Calling a method through it instead of on this
     * goes through the container, which is how the per-site and InNewTX methods here are reached.
     */
    private PlanRollOutServiceLocal getPlanRollOutService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            return ((PlanRollOutServiceHomeLocal) hFact.lookUpLocalHome(PlanRollOutServiceHomeLocal.class, "java:comp/env/ejb/PlanRollOutServiceBeanLocal")).create();

        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    /**
     * Create amm information
     */
    public PlanRollOutListData createCaseAmmInfoInNewTx(PlanRollOutListData data) throws ApplicationException {
        // Delegates straight to createCaseAmmInfo on this.
        return createCaseAmmInfo(data);
    }

    /**
     * Create a CaseAmmInfo. If region string from PlanRollOutListData does not
     * exist in DB it will be created.
     * 
     * @param data
     * @return PlanRollOutListData Updated information for PlanRollOutListData.
     * @throws ApplicationException
     */
    public PlanRollOutListData createCaseAmmInfo(PlanRollOutListData data) throws ApplicationException {

        // Creates an AMM info row for the area in data, first making sure its region exists. The
        // region is matched by name, ignoring case, among the loaded regions and created when
        // missing. An area name that is already stored makes the call fail with a
        // ParameterException. On success the new AMM info id is written into data, which is
        // returned.
        CaseAmmInfoData amm_data = null;
        CaseAmmInfoDAO dao = null;
        Connection conn = null;
        ConnectionFactory connFty = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleCaseAmmInfoDAO();

            AmmRegionData region_data = new AmmRegionData();
            // An empty AmmRegionData is handed to loadAmmRegions as the filter, and the loop
            // compares every region it returns.
            Collection test_regions = loadAmmRegions(region_data);
            boolean regionExists = false;

            Iterator it = test_regions.iterator();
            while (it.hasNext()) {
                AmmRegionData region = (AmmRegionData) it.next();
                // There is no break, so if several regions match ignoring case, the last one wins.
                if (region.getName().equalsIgnoreCase(data.getRegion())) {
                    regionExists = true;
                    region_data = region;
                }

            }

            // createAmmRegion opens its own connection, separate from conn here.
            if (!regionExists) {
                region_data = createAmmRegion(data.getRegion());
            }

            // Only the area name is set on the lookup object.
            CaseAmmInfoData check_amminfo = new CaseAmmInfoData(); // checks if name already exists in db
            check_amminfo.setAmmArea(data.getAmmArea());

            Collection result_amm_check = dao.findCaseAmmInfosByData(check_amminfo, conn);

            // Any existing row with that area name stops the creation before anything is written.
            if (result_amm_check.size() > 0)
                throw new ParameterException("Namnet på AMM området finns redan.");
            else {

                amm_data = new CaseAmmInfoData();

                amm_data.setRegion(region_data.getName());
                amm_data.setAmmArea(data.getAmmArea());
                amm_data.setNetworks(data.getNetWorks());
                amm_data.setPostcodes(data.getPostCodes());
                amm_data.setReadingAreas(data.getReadingAreas());
                amm_data.setManuallyEdited(data.isManuallyEdited());
                amm_data.setInfoLetterSchduleDate(data.getInfoLetterScheduleDate());

                amm_data.setPeriodFrom(data.getPeriodFrom());
                amm_data.setPeriodTo(data.getPeriodTo());
                // The period and the predefined installations are copied along with the area
                // filter fields.
                amm_data.setPredefinedInstallations(data.getPredefinedInstallations());

                // The DAO returns the stored object, whose id is then copied back to data.
                amm_data = dao.createCaseAmmInfo(amm_data, conn);

                data.setCaseAmmInfoId(amm_data.getCaseAmmInfoId());

                return data;
            }

        } catch (DAOException daoe) {

            throw new EJBException(daoe.toString());
        } catch (EJBException ejbe) {

            ApplicationException appe;

            appe = ExceptionParser.parse(ejbe);

            throw appe;

        } catch (Exception ce) {

            throw new EJBException(ce);
        } finally {

            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * Find amm-areas based on network, reading area or postcode.
     * 
     * @return Collection of AmmArea-objects
     * @throws ApplicationException when error occurs
     */
    public Collection findAmmAreas(String network, String readingArea, String postCode) throws ApplicationException {

        // Returns the DAO's AMM areas for network, reading area and postcode. An
        // ApplicationException passes through unchanged; any other failure becomes a
        // ClientException with a search error text.
        Connection conn = null;
        try {
            conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
            OracleCaseAmmInfoDAO dao = new OracleCaseAmmInfoDAO();
            return dao.findAmmAreas(network, readingArea, postCode, conn);

        } catch (ApplicationException e) {
            // no need to wrap to ClientException
            throw e;

        } catch (Exception e) {
            throw new ClientException("Fel uppstod vid sökning av AMM-områden", "", "", "", e);
        } finally {
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {
            }
        }
    }

	    
    // ### EJB Interface Methods ###
    
     /**
	 * 
	 * Load Case Amm Info by allowed search criteria.
	 * 
	 * 
	 * @param caseAmmInfo
	 * @return Collection<PlanRollOutListData>
	 * @throws ApplicationException
	 */
	public Collection loadCaseAmmInfo(CaseAmmInfoData caseAmmInfo, boolean loadBatch) 
    throws ApplicationException {

        
		// Turns each AMM info row matching caseAmmInfo into a PlanRollOutListData. With loadBatch,
		// an area that has a batch case id gets its batch loaded, and an area without one gets a
		// live count plus a fresh three-list sort from searchSitesForRollOut. Both of those steps
		// open their own connections.
		CaseAmmInfoDAO dao = null;
        Connection conn = null;
        ConnectionFactory connFty = null;
	    Collection<PlanRollOutListData> criterias = new ArrayList<PlanRollOutListData>();
        
        try {
            
            connFty = ConnectionFactory.getFactory(); 
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleCaseAmmInfoDAO();
            
            // Each returned row is copied field by field into a new list data object.
            List<CaseAmmInfoData> list = dao.findCaseAmmInfosByData(caseAmmInfo, conn);
            Iterator it = list.iterator();
            
            while (it.hasNext()) {
                CaseAmmInfoData loaded_data = (CaseAmmInfoData)it.next();
                PlanRollOutListData data = new PlanRollOutListData();
                data.setCaseId(loaded_data.getCaseId());
                data.setRegion(loaded_data.getRegion());
                data.setAmmArea(loaded_data.getAmmArea());
                data.setNetWorks(loaded_data.getNetworks());
                data.setPostCodes(loaded_data.getPostcodes());
                data.setReadingAreas(loaded_data.getReadingAreas());
                data.setManuallyEdited(loaded_data.isManuallyEdited());
                data.setInfoLetterScheduleDate(loaded_data.getInfoLetterSchduleDate());
                // The search leaves out the period, which updateSearchCriteria writes back.
                CaseAmmInfoData stored = dao.findCaseAmmInfoByPrimaryKey(loaded_data.getCaseAmmInfoId(), conn);
                // The period comes from the stored row read by primary key, not from the search
                // result.
                data.setPeriodFrom(stored.getPeriodFrom());
                data.setPeriodTo(stored.getPeriodTo());
                data.setCaseAmmInfoId(loaded_data.getCaseAmmInfoId());

                // If a batch exist -> load the batch
                if (loadBatch && !data.getCaseId().equalsIgnoreCase("")) {
                    // getCaseId must not be null here; an empty id means no batch exists yet. The
                    // loaded batch replaces data in the result, without installation data.
                    data = this.loadRollOutBatch(data, false);
                    
                // If a batch dont exists -> start search to update number of sites
                } else if (loadBatch){
                    // The count uses a fresh monitor that no caller holds. searchSitesForRollOut
                    // then runs its own full search, so the area's installations are read twice.
                    data.setNumberOfSitesInSearch("" + this.countSitesInSearch(data, new BackgroundJobMonitor()));
                    PlanRollOutListData tmpData = this.searchSitesForRollOut(data);
                    
                    // The lists and their sizes come from the sort; sizes are stored as strings.
                    data.setNoPlannedList("" + tmpData.getPlannedList().size());
                    data.setPlannedList(tmpData.getPlannedList());
                    data.setNoExceptionList("" + tmpData.getExceptionList().size());
                    data.setExceptionList(tmpData.getExceptionList());
                    data.setNoExcludeList("" + tmpData.getExcludedList().size());
                    data.setExcludedList(tmpData.getExcludedList());
                }
                
                criterias.add(data);
            }
            
            return criterias;
            
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());

        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try{
                if (conn != null)
                    conn.close();
            }
            catch (Exception e)
            {}
        }
    }
    
    
        /**
	 * Remove CaseAmmInfo entity object.
	 * 
	 * @param caseAmmInfo
	 * @throws ApplicationException
	 */
	public void removeCaseAmmInfo(CaseAmmInfoData caseAmmInfo) 
    throws ApplicationException {
		// Refuses removal when the row has a case id, which means a batch was run for it.
		// getCaseId must not be null; an empty id lets the DAO remove the row.
		CaseAmmInfoDAO dao = null;
        Connection conn = null;
        ConnectionFactory connFty = null;
        
	    Collection<CaseAmmInfoData> criterias = new ArrayList<CaseAmmInfoData>();
        
        try {
            
            connFty = ConnectionFactory.getFactory(); 
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleCaseAmmInfoDAO();
            
            // The check looks only at the id on the passed object; the row is not read from the
            // database first.
            if (caseAmmInfo.getCaseId().length() > 0)
                throw new ParameterException("Det valda Amm-området har redan blivit kört i en batch. Om du villta bort området måste batchen makuleras.");
            
            dao.removeCaseAmmInfo(caseAmmInfo, conn);
            
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());

        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try{
                if (conn != null)
                    conn.close();
            }
            catch (Exception e)
            {}
        }
    }

    
	/**
	 * Get all postcodes for input concession areas (networks)
	 * 
	 * @return
	 * @throws ApplicationException
	 */
	public Collection findPostcodesForNetworks(Collection networks) throws ApplicationException {
		
        // Reads postcodes from InstallationDB, even though the DAO is the AMM info one.
        Connection conn = null;
        ConnectionFactory connFty = null;
        
        
        try {
            connFty = ConnectionFactory.getFactory(); 
            conn = connFty.getConnection("InstallationDB");
            CaseAmmInfoDAO dao = new OracleCaseAmmInfoDAO();
            Collection postcodes = dao.findPostcodes(networks, conn);
            return postcodes;
        }  catch (DAOException daoe) {
            throw new EJBException(daoe.toString());

        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {

            try{
                if (conn != null)
                    conn.close();
            }
            catch (Exception e)
            {}
        }
	}


	/**
	 * Get all reading areas for input concession areas (networks)
	 * 
	 * @return
	 * @throws ApplicationException
	 */
	public Collection findReadingAreasForNetworks(Collection networks) throws ApplicationException {
		        
        // Reads reading areas for the networks from InstallationDB.
        CaseAmmInfoDAO dao = null;
        Connection conn = null;
        ConnectionFactory connFty = null;
        
        try {
            connFty = ConnectionFactory.getFactory(); 
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleCaseAmmInfoDAO();

            Collection resultList = dao.findReadingAreas(networks, conn);
            return resultList;
            
        }  catch (DAOException daoe) {
            throw new EJBException(daoe.toString());

        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try{
                if (conn != null)
                    conn.close();
            }
            catch (Exception e)
            {}
        }

	}

    /**
     * Get all postcodes included on all Amm-areas.
     * 
     * @return Collection
     * @throws ApplicationException
     */
    public Collection getPostcodesInAmmAreas() throws ApplicationException {
        
        // Reads from ArendeDB, where the AMM area criteria are stored.
        CaseAmmInfoDAO dao = null;
        Connection conn = null;
        ConnectionFactory connFty = null;
        
        try {
            
            connFty = ConnectionFactory.getFactory(); 
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleCaseAmmInfoDAO();
           
            return dao.getPostcodesInAmmAreas(conn);
            
        }  catch (DAOException daoe) {
            throw new EJBException(daoe.toString());

        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try{
                if (conn != null)
                    conn.close();
            }
            catch (Exception e)
            {}
        }

    }
    
    
    /**
     * Creates an AmmRegion in the Arende DB
     * 
     * @param region
     * @return AmmRegionData
     * @throws ApplicationException
     */
    public AmmRegionData createAmmRegion(String region) throws ApplicationException {
        // Stores a new region with only its name set and returns the object the DAO gives back. No
        // duplicate check runs here; createCaseAmmInfo checks the loaded regions before calling
        // this.
        AmmRegionData region_data = null;
        AmmRegionDAO dao = null;
        Connection conn = null;
        ConnectionFactory connFty = null;
        
        try {
            
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleAmmRegionDAO();

            region_data = new AmmRegionData();
            region_data.setName(region);
            
            AmmRegionData saved_data = dao.createAmmRegion(region_data, conn);
                
            return saved_data;

        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());

        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {

            try{
                if (conn != null)
                    conn.close();
            }
            catch (Exception e)
            {}
        }     
    	
    }

    
    /** 
     * Load an existing region. 
     * 
     * @param region_data
     * @return Collection<AmmRegionData>
     * @throws ApplicationException
     */
    public Collection loadAmmRegions(AmmRegionData region_data) throws ApplicationException {
        
        // Returns the regions the DAO finds for region_data; createCaseAmmInfo passes an empty
        // object.
        AmmRegionDAO dao = null;
        Connection conn = null;
        ConnectionFactory connFty = null;
        
        try {
            
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleAmmRegionDAO();            
            return dao.findAmmRegionsByData(region_data, conn);

        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());

        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {

            try{
                if (conn != null)
                    conn.close();
            }
            catch (Exception e)
            {}

        }

    }
    
 
    /**
     * Gets all 'MSA' (zipcode + readingarea) areas.
     * 
     * @return Collection
     * @throws ApplicationException
     */
    public Collection getMilestoneArea() throws ApplicationException {

        // Returns the DAO's MSA list from ArendeDB; exception mapping as in the other wrappers.
        PlanRollOutDAO dao = null;
        Connection conn = null;
        ConnectionFactory connFty = null;
        
        try {
            
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OraclePlanRollOutDAO();
            
            return dao.getMilestoneArea(conn);
            
        }  catch (DAOException daoe) {
            throw new EJBException(daoe.toString());

        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try{
                if (conn != null)
                    conn.close();
            }
            catch (Exception e)
            {}
        }

    }
    
    
	 /**
     * Gets all 'MSA' (zipcode + readingarea) areas which have a batch.
     * 
     * @return Collection
     * @throws ApplicationException
     */
    public Collection getMilestoneAreaWithBatch() throws ApplicationException {

        // Same wrapper, restricted by the DAO to MSAs that have a batch.
        PlanRollOutDAO dao = null;
        Connection conn = null;
        ConnectionFactory connFty = null;
        
        try {
            
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OraclePlanRollOutDAO();
            
            return dao.getMilestoneAreaWithBatch(conn);
            
        }  catch (DAOException daoe) {
            throw new EJBException(daoe.toString());

        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try{
                if (conn != null)
                    conn.close();
            }
            catch (Exception e)
            {}
        }

    }
    
    
    /**
     * Gets all 'MSA' (zipcode + readingarea) areas which dont have a batch.
     * 
     * @return Collection
     * @throws ApplicationException
     */
    public Collection getMilestoneAreaWithoutBatch() throws ApplicationException {

        // Same wrapper, restricted by the DAO to MSAs without a batch.
        PlanRollOutDAO dao = null;
        Connection conn = null;
        ConnectionFactory connFty = null;
        
        try {
            
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OraclePlanRollOutDAO();
            
            return dao.getMilestoneAreaWithoutBatch(conn);
            
        }  catch (DAOException daoe) {
            throw new EJBException(daoe.toString());

        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try{
                if (conn != null)
                    conn.close();
            }
            catch (Exception e)
            {}
        }

    }
    
    

    /**
	 * 
	 * Find installations not already included on installation batch 
	 * taking input parameters in consideration.
	 * 
	 * @param data
	 * @param monitor
	 * @return Collection PlanRollOutListData
	 * @throws ApplicationException
	 */

	public Collection searchInstallationNotIncludedForData(PlanRollOutListData data, BackgroundJobMonitor monitor) throws ApplicationException {
		
        // Finds installations that are not in any batch for the given filter. With a street,
        // concession area, network, postcode or reading area filter, only active installations are
        // searched. Their ids go into a temporary ArendeDB table under a search batch id, the
        // not-in-batch search uses that id, and the rows are removed in finally. If that filter
        // matches nothing, the empty list made at the start is returned.
        Connection conn_anl = null;
        Connection conn_arende = null;
        Connection conn_cust = null;
        
        PlanRollOutDAO prodao = null;
        InstallationServiceLocal installationService = null;
        String searchBatchId = null;
        Collection<PlanRollOutListData> searchResult = new ArrayList<PlanRollOutListData>();
        Collection searchResultInstallations = null;
        
        boolean okToSearchBatch = true;
        
        try {
            conn_anl = this.getConnection("InstallationDB");
            conn_arende = this.getConnection("ArendeDB");
            conn_cust = this.getConnection("CustomerCABDB");
            installationService = this.getInstallationService();
            prodao = new OraclePlanRollOutDAO();

            // Postcode and reading area are tested on the single field for null and on the list
            // field for size; both must hold for that part to count.
            if ( (data.getStreet() != null && data.getStreet().length() > 0) ||
                 (data.getConcessionArea() != null && data.getConcessionArea().length() > 0) ||
                 (data.getNetWorks() != null && data.getNetWorks().size() > 0) || 
                 (data.getPostCode() != null && data.getPostCodes().size() > 0) ||
                 (data.getReadingArea() != null && data.getReadingAreas().size() > 0)) {
                
                // Only search active installations
                data.setInstallationStatus(InstallationStatusConstantsUtil
                                .convertInstStatusLanguage("Active"));
                
                // Find installations included on search input
                searchResultInstallations = prodao.searchRollOutBatchInstallations(data, conn_anl); 
                
                // The max is twice the installation count, so 500 installations give 1000. The
                // monitor is passed to both DAO calls below.
                monitor.setMax(2 * searchResultInstallations.size());
                
                if (searchResultInstallations != null && searchResultInstallations.size() > 0) {
                    
                    // Store result in temporary table
                    searchBatchId = prodao.storeTempSearchRollOutBatchInstallations(searchResultInstallations, conn_arende, monitor);
                } else {
                    okToSearchBatch = false;
                }
            }

            // Search unless the search criteria matched no installations.
            if (okToSearchBatch) {
                // Find installations not included on the batch
                data.setSearchBatchId(searchBatchId);
                // The DAO result replaces the empty list. Without any filter field, it runs with a
                // null search batch id.
                searchResult = prodao.searchInstallationsNotInBatchForData(data, conn_anl, conn_arende, conn_cust, monitor);
            }
            
        } catch (Exception ce) {
            throw new EJBException(ce);

        } finally {
            
            try{
                // Removal runs only when temporary rows were stored, and before the connections
                // are closed.
                if (searchBatchId != null && searchBatchId.length() > 0)
                    prodao.removeTempSearchRollOutBatchInstallations(searchBatchId, conn_arende);
            }
            catch (Exception e)
            {}

            try{
                if (conn_anl != null)
                    conn_anl.close();
            }
            catch (Exception e)
            {}

            try{
                if (conn_arende != null)
                    conn_arende.close();
            }
            catch (Exception e)
            {}

            try{
                if (conn_cust != null)
                    conn_cust.close();
            }
            catch (Exception e)
            {}

        }
        
        return searchResult;
        
	}
    
    
    /**
	 * 
	 * Update input object, delegates to updateSearchCriteria.
	 * 
	 * @param data
	 * @return PlanRollOutListData
	 * @throws ApplicationException
	 */
	public PlanRollOutListData updateSearchCriteriaNoNewTX(PlanRollOutListData data) throws ApplicationException {
    	// Delegates to updateSearchCriteria on this.
    	return updateSearchCriteria(data);
    }

	
	/**
	 * Update PlanRollOutListData and returns object after update.
	 * 
	 * @param data
	 * @return PlanRollOutListData
	 * @throws ApplicationException
	 */
	public PlanRollOutListData updateSearchCriteria(PlanRollOutListData data) throws ApplicationException {
    	
        // Copies every AMM info field of data into a new CaseAmmInfoData and updates the row by
        // its id. All fields, the period included, go to updateCaseAmmInfo, so data must carry
        // current values for fields it does not mean to change.
        CaseAmmInfoData amm_data = null;
        CaseAmmInfoDAO dao = null;
        Connection conn = null;
        ConnectionFactory connFty = null;
        
        try {
        	
            connFty = ConnectionFactory.getFactory(); 
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleCaseAmmInfoDAO();
            
            amm_data = new CaseAmmInfoData();
            amm_data.setCaseAmmInfoId(data.getCaseAmmInfoId());
            amm_data.setRegion(data.getRegion());
            amm_data.setAmmArea(data.getAmmArea());
            amm_data.setNetworks(data.getNetWorks());
            amm_data.setPostcodes(data.getPostCodes());
            amm_data.setReadingAreas(data.getReadingAreas());
            amm_data.setManuallyEdited(data.isManuallyEdited());
            amm_data.setInfoLetterSchduleDate(data.getInfoLetterScheduleDate());
            // The case id ties the AMM info row to its batch; createRollOutBatch sets it before
            // calling here.
            amm_data.setCaseId(data.getCaseId());
            amm_data.setPeriodFrom(data.getPeriodFrom());
            amm_data.setPeriodTo(data.getPeriodTo());
            
            dao.updateCaseAmmInfo(amm_data, conn);
            
            return data;

        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());

        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try{
                if (conn != null)
                    conn.close();
            }
            catch (Exception e)
            {}
        }     	
    }

    
    
	/**
     * Checks input networks, reading areas and postcodes against the
     * search criteria of existing AMM areas.
     * 
     * @return
     * @throws ApplicationException
     */
    public int checkIfSearchCriteriaIsUnique(Collection networks, 
                                                    Collection readingareas,
                                                    Collection zipcodes) 
    throws ApplicationException {
        
        CaseAmmInfoDAO dao = null;
        Connection conn = null;
        ConnectionFactory connFty = null;
        
        try {
            
            connFty = ConnectionFactory.getFactory(); 
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleCaseAmmInfoDAO();
            
            // Returns the DAO's int result unchanged.
            return dao.checkIfSearchCriteriaIsUnique(networks, readingareas, 
                                                        zipcodes, conn);
            
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());

        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try{
                if (conn != null)
                    conn.close();
            }
            catch (Exception e)
            {}
        }     

    }
    
    
    /**
     * Gets all milestone regions.
     *   
     * @return Collection
     * @throws ApplicationException
     */
    public Collection getMilestoneRegion() throws ApplicationException {

        // Returns the DAO's milestone regions from ArendeDB.
        OracleAmmRegionDAO dao = null;
        Connection conn = null;
        ConnectionFactory connFty = null;
        
        try {
            
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleAmmRegionDAO();
            
            return dao.getMilestoneRegion(conn);
            
         } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());

        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try{
                if (conn != null)
                    conn.close();
            }
            catch (Exception e)
            {}
        }

    }   
    
    
    /**
     * Get milestone areas from a specific region.
     * 
     * @return
     * @throws ApplicationException
     */
    public Collection getMilestoneAreaByRegion(String ammRegion) throws ApplicationException {

        // Returns the milestone areas of the named region, as the DAO selects them.
        PlanRollOutDAO dao = null;
        Connection conn = null;
        ConnectionFactory connFty = null;
        
        try {
            
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OraclePlanRollOutDAO();
            
            return dao.getMilestoneAreaByRegion(ammRegion, conn);
            
         } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());

        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try{
                if (conn != null)
                    conn.close();
            }
            catch (Exception e)
            {}
        }

    }
    
    
    /**
     * Checks if the batch of the input case has already been delivered (timestamp
     * of type 471 set), if so an exception will be thrown.
     * 
     * @param ammCaseInfoData
     * @param connCase
     * @throws ApplicationException
     */
    private void checkIfBatchesDelivered(   CaseAmmInfoData ammCaseInfoData, 
                                            Connection connCase) 
    throws ApplicationException {

        try {

            // A row with an empty case id (no batch yet) passes without loading anything.
            // Otherwise the main case is loaded with timestamps, and a dated type 471 timestamp
            // refuses the change.
            if (ammCaseInfoData != null && !ammCaseInfoData.getCaseId().equals("")) {
                CaseHandlingServiceLocal caseHandlingService = this.getCaseHandlingService();

                FocusGetCaseFilter filter = new FocusGetCaseFilter();
                filter.setGetNone();
                filter.setGetTimestampList(true);
                BaseCaseData mainCase = (BaseCaseData)caseHandlingService.getCaseData(ammCaseInfoData.getCaseId(), filter);

                // The latest timestamp of type 471 is the one tested, so an older dated one does
                // not count.
                TimestampData timestamp = mainCase.getTimestampList().getLatestTimestampOfType("471");

                if (timestamp != null && timestamp.getTimestampDate() != null)
                    throw new ParameterException("Batch " + ammCaseInfoData.getAmmArea() + " är redan skickad till AMM.");
            }

            BaseLogHandler.info( this.getClass().getName(), "checkIfBatchesDelivered", 
                                    "Batch " + ammCaseInfoData.getAmmArea() + " has not been sent to Telenor.");


        }  catch (DAOException da) {
            throw new EJBException(da.toString());

        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        } catch (Exception ce) {
            throw new EJBException(ce);
        }

    }
    
    
    /**
     * Validates that neither batch has postcodes in its search criteria and that
     * the reading area is included in exactly one MSA.
     * 
     * @param ammFrom
     * @param ammTo
     * @param connCase
     * @throws Exception
     */
    private void getValidateMSAReadingAreas(CaseAmmInfoData ammFrom, 
                                                CaseAmmInfoData ammTo,
                                                String readingArea, 
                                                Connection connCase, 
                                                CaseAmmInfoDAO caseAmmInfoDAO) 
    throws Exception {

        Collection<String> readingAreas = new ArrayList<String>();
        Collection ammAreas = new ArrayList<String>();

        // Either AMM area having any postcode in its criteria stops the move; the from-side is
        // checked first.
        if (!(ammFrom.getPostcodes().isEmpty()))
                throw new LogicException("Batch " + ammFrom.getAmmArea() + " här postnummer inkluderad i sökriterium");
        
        if (!(ammTo.getPostcodes().isEmpty()))
                throw new LogicException("Batch " + ammTo.getAmmArea() + " här postnummer inkluderad i sökriterium");
        
        // Dont add two areas that have been created with a postcode included in search
        BaseLogHandler.debug(this.getClass().getName(), "validateMSAReadingAreas", 
                                "Batches don't have postcodes included.");

        // Get what MSA readingarea is included in
        ammAreas = caseAmmInfoDAO.getMSAReadingAreas("", readingArea, connCase);
        
        // The reading area must belong to exactly one MSA: more than one gives a LogicException,
        // none an ApplicationException. The empty first argument leaves the MSA id open in the
        // lookup.
        if (ammAreas.size() > 1)
            throw new LogicException("Avläsningsområden är inne flera MSA's.");
        
        if(ammAreas.size() == 0)
            throw new ApplicationException("Avläsningsområden " + readingArea + " hitatdes inte i MSA " + ammFrom.getAmmArea());
        
        BaseLogHandler.debug(this.getClass().getName(), "validateMSAReadingAreas", "Reading area only included in one MSA.");
   
    }

    /**
     * Changes One MSA to Another MSA for a Taxering (reading area)
     *
     *
     * @param MSAIdFrom String -> identifies a MSA in CaseAmmInfo
     * @param MSAIdTo String -> identifies a MSA in CaseAmmInfo
     * @param readingArea String -> the reading area to be moved
     * @param validateOnly boolean If true only checks the reading areas not move them
     * @return Collection of the cases found for the reading area when only validating, otherwise an empty collection
     *
     */
    public Collection changeMSAIdForReadingArea(String readingArea,
                                                String MSAIdFrom,
                                                String MSAIdTo,
                                                boolean validateOnly) throws ApplicationException 
    {
      // Moves one reading area's cases from one AMM area's batch to another, or with validateOnly
      // just returns the cases that would move. Both rows are loaded by primary key. Neither batch
      // may have been delivered, and the reading area must pass the postcode and single-MSA checks
      // before any case is searched.
      PlanRollOutDAO planRollOutDAO = null;

      Connection connCase = null;
      Connection connInst = null;
      CaseHandlingServiceLocal caseHandlingService = null;

      CaseAmmInfoDAO caseAmmInfoDAO = null;

      CaseAmmInfoData ammFrom = null;
      CaseAmmInfoData ammTo = null;

      Collection casesToMove = new ArrayList();

      try 
      {
        connCase = getConnection("ArendeDB");
        connInst = getConnection("InstallationDB");

        caseAmmInfoDAO = new OracleCaseAmmInfoDAO();
        // Both ids must exist as AMM info rows; they are loaded before any check.
        ammFrom = caseAmmInfoDAO.findCaseAmmInfoByPrimaryKey(MSAIdFrom,connCase);
        ammTo = caseAmmInfoDAO.findCaseAmmInfoByPrimaryKey(MSAIdTo,connCase);
        
        // Both batches are checked, so a delivered target also blocks the move.
        checkIfBatchesDelivered(ammFrom,connCase);
        checkIfBatchesDelivered(ammTo,connCase);

        BaseSearchCaseData filter = null;
        CaseHandlingServiceLocal caseService = null;
        
	      getValidateMSAReadingAreas(ammFrom,ammTo,readingArea,connCase,caseAmmInfoDAO);         
        
		  //Search the cases under the from-batch
	      caseService = getCaseHandlingService();

		  filter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
		  // The search covers every case under the from-batch's main case. Only when that area has
		  // several reading areas is it narrowed to the installations of this reading area; with a
		  // single reading area, all cases of the batch are taken.
		  filter.setMainCaseId(ammFrom.getCaseId());

		  //if the ammArea has more then one reading area we have to read installations from installations db
		  if (ammFrom.getReadingAreas().size()>1) 
		  {
			   BaseLogHandler.debug(this.getClass().getName(), "changeMSAIdForReadingArea", "Batch has many reading areas, need to read installations_db to get cases...");
			   planRollOutDAO = new OraclePlanRollOutDAO();
			   Collection installations = planRollOutDAO.getInstallationsInReadingArea(readingArea,connInst);
			   filter.setInstallationIds(installations);
		  }

	      // The same case list serves both as the validation result and as the input to the move.
	      casesToMove = caseService.searchCase(filter);

	      BaseLogHandler.debug(this.getClass().getName(), "changeMSAIdForReadingArea", "Found "+casesToMove.size()+" cases.");

	      if (!(validateOnly)) 
	      {
	        this.moveCasesInReadingAreaToOtherMainCase(ammFrom,ammTo,readingArea,casesToMove);
	        // After a real move an empty list is returned, so a non-empty result only comes from
	        // validation.
	        casesToMove = new ArrayList();
	      }
      }
      catch (DAOException daoe)
      {
        throw new EJBException(daoe.toString());
      }
      catch (EJBException ejbe)
      {
        ApplicationException appe = ExceptionParser.parse(ejbe);
        throw appe;
      }
      catch (Exception ce)
      {
        throw new EJBException(ce);
      }
      finally 
      {
          // Both connections are closed after the move, which opens connections of its own.
          ConnectionFactory.closeConnection(connCase);
          ConnectionFactory.closeConnection(connInst);
      }  
      return casesToMove;
    }

  /**
   *
   * Moves the given cases in a reading area from one main case (MSA) to another
   *
   * @param oldMainCase CaseAmmInfoData CaseAMMInfo the cases are moved from
   * @param newMainCase CaseAmmInfoData CaseAMMInfo the cases are moved to
   * @param readingArea String reading area to be moved
   * @param casesToMove Collection Cases to be moved
   * @throws LogicException
   * @throws ApplicationException
   */
   public void  moveCasesInReadingAreaToOtherMainCase(CaseAmmInfoData oldMainCase,CaseAmmInfoData newMainCase,String readingArea,Collection casesToMove)
     throws LogicException,ApplicationException
   {
   	
    // Re-homes the given cases from the old AMM area's batch to the new one. It moves the reading
    // area, and if needed its network, between the AMM info rows, and notes the move on the latest
    // type 547 timestamp of both batch cases and of each moved case. Each case is then renamed and
    // re-parented, its timestamp relations are repointed from the old main case to the new one,
    // and its installation is moved to the new AMM info id. There is no catch block, so any
    // failure propagates after the connections are closed.
    CaseAmmInfoDAO caseAmmInfoDAO = null;
    PlanRollOutDAO planRollOutDAO = null;
    
    Connection connCase = null;
    Connection connInst = null;
    BaseCaseData caseToMove = null;
    
    FocusGetCaseFilter filter = new FocusGetCaseFilter();
    String comment = "";
    CaseTimestampRelationDAO timestampRelationDAO = null;
    CaseTimestampRelationData timestampRelationData = null;
    List timestampRelationsList = new ArrayList();
    
    try 
    {	
      BaseLogHandler.debug(this.getClass().getName(), "moveCasesInReadingAreaToOtherMainCase", "Moving " + casesToMove.size() + " cases between MSA-Id.");

      CaseHandlingServiceLocal caseService = getCaseHandlingService();
      TimestampData timestamp = null;
      filter.setGetNone();
      filter.setGetTimestampList(true);
      // Both main cases are loaded with their timestamp lists only.
      BaseCaseData newCaseSimpleCaseData = (BaseCaseData)caseService.getCaseData(newMainCase.getCaseId() ,filter);
      BaseCaseData oldCaseSimpleCaseData = (BaseCaseData)caseService.getCaseData(oldMainCase.getCaseId() ,filter);
      
      //Batches must have the same case_type_id
      if (!newCaseSimpleCaseData.getCaseTypeId().equals(oldCaseSimpleCaseData.getCaseTypeId())) 
      {
      	// Both main cases must have the same case type. This is checked before any connection is
      	// opened or anything is written.
      	throw new LogicException("Ärendetyp för "+newMainCase.getCaseId()+" och "+oldMainCase.getCaseId()+" måste ha samma typ."); 
      }
    	        
      connCase = getConnection("ArendeDB");

      caseAmmInfoDAO = new OracleCaseAmmInfoDAO();
      planRollOutDAO = new OraclePlanRollOutDAO();
      
      //Remove reading areas from old case and insert in new one
      caseAmmInfoDAO.insertMSAReadingAreas(newMainCase.getCaseAmmInfoId(),readingArea,connCase);
      // The reading area is inserted on the new row before it is removed from the old one.
      caseAmmInfoDAO.removeMSAReadingAreas(oldMainCase.getCaseAmmInfoId(),readingArea,connCase);
     
	  //Check if new network needs to be added to CaseAMMInfo
	  connInst = getConnection("InstallationDB");
	  Collection readingAreas = new ArrayList();				
	  readingAreas.add(readingArea);
	  // Networks are looked up in InstallationDB for the single reading area. None is an error;
	  // several only write an error log line, and the first one returned is used.
	  Collection networksForReadingArea =  caseAmmInfoDAO.findNetworks(readingAreas,connInst);
	  String network = null;
	  if (networksForReadingArea.isEmpty()) throw new LogicException("Network not found for reading area ."+readingArea);
	  if (networksForReadingArea.size()>1) {
		BaseLogHandler.error(this.getClass().getName(), "moveCasesInReadingAreaToOtherMainCase", "Found more than one networks for reading area " + readingArea);
	  }
	  network = (String)(networksForReadingArea.iterator().next());
	  // contains on the new row's network collection decides whether the network is added, so it
	  // is not inserted twice.
	  boolean networkFound = newMainCase.getNetworks().contains(network);
	  if (!networkFound) 
	  {
		//add new network to CaseAMM
		caseAmmInfoDAO.insertMSANetwork(newMainCase.getCaseAmmInfoId(),network,connCase);
      }
      
      //Set comment on timestamp 547 on old case, and save on old case
      timestamp = oldCaseSimpleCaseData.getTimestampList().getLatestTimestampOfType("547");
      if (timestamp != null)
      {
        // An existing comment is kept with ". " after it; for example "A" becomes "A. " followed
        // by the move note. An empty comment is replaced by the note alone.
        comment = timestamp.getComment().equals("") ? "" : timestamp.getComment()+". ";	
        comment += "Ärenden i " + readingArea + " har flyttats till " + newMainCase.getAmmArea();
        timestamp.setComment(comment);
        caseService.setTimestamp(oldCaseSimpleCaseData, timestamp);
      }
      
      //Set comment on timestamp 547 on new case, and save on new case
      timestamp = newCaseSimpleCaseData.getTimestampList().getLatestTimestampOfType("547");
      if (timestamp != null)
      {
        // The same comment rule on the new batch case, with a note naming the old area.
        comment = timestamp.getComment().equals("") ? "" : timestamp.getComment()+". ";	
        comment += "Ärenden i " + readingArea + " har flyttats till detta MSA-område från " + oldMainCase.getAmmArea();
        timestamp.setComment(comment);
        caseService.setTimestamp(newCaseSimpleCaseData, timestamp);
      }
      
      StringBuffer commentBuffer = null;
      
      //Get timestamps for the cases being moved
      filter = new FocusGetCaseFilter();
      filter.setGetNone();
      filter.setGetTimestampList(true);
            
      for (Iterator itcases = casesToMove.iterator(); itcases.hasNext();) 
      {
		  BaseSearchCaseData caseData = (BaseSearchCaseData) itcases.next();
		  // Each case is reloaded with its timestamp list, since the search results carry only
		  // search data.
		  caseToMove = (BaseCaseData)caseService.getCaseData(caseData.getCaseId() ,filter);

		  //create comment for timestamp msaId
		  commentBuffer = new StringBuffer(200);
		  //get the latest timestamp of this type on the case
		  timestamp = caseToMove.getTimestampList().getLatestTimestampOfType("547");
		  
		  //set timestamp comments
		  if (timestamp != null) 
		  {
			 // The same comment rule per case, with both area names in the note.
			 if (!timestamp.getComment().equalsIgnoreCase("")) commentBuffer.append(timestamp.getComment()).append(". ");
			 commentBuffer.append("Ärende i ").append(readingArea).append(" har flyttats från ").append(oldMainCase.getAmmArea());
			 commentBuffer.append(" till ").append(newMainCase.getAmmArea());
			 timestamp.setComment(commentBuffer.toString());
			 
			 //insert timestamp in db
			 caseService.setTimestamp(caseToMove, timestamp);
		  }
		  
		  //Update case name and parent case of the moved case
		  caseService.updateCaseFieldInDB(caseToMove,"CASE_NAME",newMainCase.getRegion()+" "+newMainCase.getAmmArea());
		  // The case name follows the region-space-area form of createMainCaseToRollOutBatch, here
		  // for the new area, and the parent id is set to the new main case.
		  caseService.updateCaseFieldInDB(caseToMove.getCaseId(),"PARENT_CASE_ID",newMainCase.getCaseId());
		  
		  //get all timestampRelations between old main case and the moved case
		  timestampRelationDAO = new OracleCaseTimestampRelationDAO();
		  timestampRelationData = new CaseTimestampRelationData();
          timestampRelationData.setCaseId1(oldMainCase.getCaseId());
          timestampRelationData.setCaseId2(caseToMove.getCaseId());
		  // Relations are looked up with the old main case as first case and the moved case as
		  // second. Only the first case id is changed to the new main case.
		  timestampRelationsList = timestampRelationDAO.findCaseTimestampRelationsByData(timestampRelationData,false,connCase);
		  
		  //update case_id_1 with new case, in all timestampRelations
		  Iterator it = timestampRelationsList.iterator();
		  while (it.hasNext()) 
		  {
			 timestampRelationData = (CaseTimestampRelationData)it.next();
			 timestampRelationData.setCaseId1(newMainCase.getCaseId());
			 timestampRelationDAO.updateCaseTimestampRelation(timestampRelationData,connCase);
		  }
		  
		  //move the installation to the new MSA
 		  planRollOutDAO.moveInstallationInMSA(caseToMove.getInstallationId(),newMainCase.getCaseAmmInfoId(),connCase);

		  // One info line per moved case, naming the new batch id and area.
		  BaseLogHandler.info(this.getClass().getName(), "moveCasesInReadingAreaToOtherMainCase", " Moved to Batch "+newMainCase.getCaseId()+" Name "+newMainCase.getAmmArea());
      }

      BaseLogHandler.debug(this.getClass().getName(), "moveCasesInReadingAreaToOtherMainCase", casesToMove.size() + " cases where moved between MSA-Id.");       
    } 
    finally 
    {
        ConnectionFactory.closeConnection(connCase);
        ConnectionFactory.closeConnection(connInst);
    }
   }

    /**
     * Searches installations with AMM status "1" in all planned AMM areas.
     */
    public List searchMissingRollOutInstallations()
    	throws ApplicationException
    {

      // Combines two calls: the planned AMM areas from ArendeDB, then the installations inside
      // them whose AMM status is "1", from InstallationDB.
      List resultUnMatched = new ArrayList();
      try 
      {
        List plannedAMMAreasList = searchPlannedAMMAreas();
        resultUnMatched = searchInstallationsInAMMarea(plannedAMMAreasList,"1");
      }
      catch (DAOException daoe)
      {
        throw new EJBException(daoe.toString());
      }
      catch (EJBException ejbe)
      {
        ApplicationException appe = ExceptionParser.parse(ejbe);
        throw appe;
      }
      catch (Exception ce)
      {
        throw new EJBException(ce);
      }

      return resultUnMatched;

    }

    /**
    * Get's all ammareas that are planned
    *  
    */
    public List searchPlannedAMMAreas()
  	throws ApplicationException 
  	{
    //get DAO and connection
    PlanRollOutDAO dao = null;
    // Returns the DAO's planned AMM areas from ArendeDB.
    Connection conn = null;
    ConnectionFactory connFty = null;

    try 
    {
      //create a connection factory and get a DB-connection
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      //get DAO and read data
      dao = new OraclePlanRollOutDAO();
       return dao.searchPlannedAMMAreas(conn);

    }
    catch (DAOException daoe)
    {
      throw new EJBException(daoe.toString());
    }
    catch (EJBException ejbe)
    {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (Exception ce)
    {
      throw new EJBException(ce);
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
      catch (Exception e) 
      {}
    }
  }

  /**
   * Get's all installtions in the specified list of Amm areas
   * 
   */
  public List searchInstallationsInAMMarea(List ammAreas,String ammStatus) throws ApplicationException {

    //get DAO and connection
    PlanRollOutDAO dao = null;
    // The ammStatus string is passed to the DAO unchanged, and the query runs on InstallationDB.
    Connection conn = null;
    ConnectionFactory connFty = null;

    try {
      //create a connection factory and get a DB-connection
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      //get DAO and read data
      dao = new OraclePlanRollOutDAO();
      return dao.searchInstallationInsideAMMAreasWithAMMStatus(ammAreas,
                                                  ammStatus,
                                                  conn);

    }
    catch (DAOException daoe)
    {
      throw new EJBException(daoe.toString());
    }
    catch (EJBException ejbe)
    {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (Exception ce)
    {
      throw new EJBException(ce);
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
      catch (Exception e) 
      {}
    }
  }

 /**
 * Get's correct ammarea for a installationId
 * If there is many AMMareas that match, the one with least progress is returned
 *
 */
  public CaseAmmInfoData getAMMareaForInstallationInNewTx(String installationId)
    throws ApplicationException 
  {
    // Delegates to getAMMareaForInstallation on this.
    return (this.getAMMareaForInstallation(installationId));
  }

  public CaseAmmInfoData getAMMareaForInstallation(String installationId)
  	throws ApplicationException 
  	{
    // Finds the AMM area of one installation from its network, reading area and postcode. Exactly
    // one installation must match the id. No area gives a LogicException, a single area is
    // returned as is, and several are narrowed by getAMMAreaWithLeastProgress.
    InstallationBeanData ibd = null;
    InstallationServiceLocal i;
    try 
    {
      // Uses getInstallationServiceHome, which maps a lookup failure to a ClientException instead
      // of an EJBException.
      i = getInstallationServiceHome();
      if (installationId==null || "".equals(installationId)) 
        throw new ParameterException("Inget installationId har angetts som inparameter!");
      ibd = new InstallationBeanData();
      ibd.setIInstallationId(installationId);
      Vector v = i.getInstallationByInstallationId(ibd);
      // Any count other than one, zero included, throws this ParameterException, whose text speaks
      // of several installations.
      if (v.size()!=1) 
      {
        throw new ParameterException("Flera anläggningar med " +
                                     "installationId = " +
                                     installationId + 
                                     " hittades!");
      }  
      ibd = (InstallationBeanData)v.get(0);
      // findAmmAreas opens its own ArendeDB connection for the area lookup.
      Collection col = findAmmAreas(ibd.getINetwork(),
                                    ibd.getIReadingArea(),
                                    ibd.getIPostCode());
      if (col.size()==0) 
      {
        throw new LogicException("Kunde inte hitta något amm-område " + 
                                 "för installationId = " + 
                                 installationId + "!");
      }
      else if(col.size()==1) 
      {
        return (CaseAmmInfoData)col.iterator().next();
      }
      //Return CaseAmmInfoData that has least progress
      return getAMMAreaWithLeastProgress(col);
    }
    catch (DAOException daoe)
    {
      throw new EJBException(daoe.toString());
    }
    catch (EJBException ejbe)
    {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (Exception ce)
    {
      throw new EJBException(ce);
    }
  }

  /**
   * Get's the AMMarea with least progress among the given ones
   *
   */
  public CaseAmmInfoData getAMMAreaWithLeastProgress(Collection collectionWithCaseAmmInfoData)
  	throws ApplicationException 
  	{
    //get DAO and connection
    PlanRollOutDAO dao = null;
    // The choice among areas is made by the DAO on ArendeDB.
    Connection conn = null;
    ConnectionFactory connFty = null;

    try 
    {
      //create a connection factory and get a DB-connection
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      //get DAO and read data
      dao = new OraclePlanRollOutDAO();
      return dao.getAMMAreaWithLeastProgress(collectionWithCaseAmmInfoData,conn);
    }
    catch (DAOException daoe)
    {
      throw new EJBException(daoe.toString());
    }
    catch (EJBException ejbe)
    {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (Exception ce)
    {
      throw new EJBException(ce);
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
      catch (Exception e) 
      {}
    }
  }

  /**
   * Return the MSA (amm area) for a given delivery site. For the case that several
   * MSA's are found for a delivery site, the defaultMSA will be returned if it is found
   * among the found ones, otherwise the first found MSA is returned.
   *
   * @param network The network for the delivery site
   * @param readingArea The reading area the delivery site belongs to
   * @param postCode The postCode for the delivery site
   * @param defaultMSA The MSA which will be reported if several MSAs are found and this
   * MSA is among the found ones
   * @return the MSA if found otherwise a null is returned.
   * @throws ApplicationException
   */
  public String getMSAForDeliverySite(String network, String readingArea, String postCode, String defaultMSA)
  	throws ApplicationException 
  	{

    try 
    {
      String msaId = null;
      Collection col = findAmmAreas(network, readingArea, postCode);
      // defaultMSA wins only when several areas match and one of them has that area name.
      // Otherwise the first returned area's name is used; for example, a single match is returned
      // even if it differs from defaultMSA.
      if (col.size() > 1) 
      {
        Iterator it = col.iterator();
        while(it.hasNext()) 
        {
          CaseAmmInfoData temp = (CaseAmmInfoData)it.next();
          if (temp.getAmmArea().equals(defaultMSA)) 
          {
            return defaultMSA;
          }
        }
      }
      if (col.iterator().hasNext())
      {
        return ((CaseAmmInfoData)col.iterator().next()).getAmmArea();
      }
      else
      {
        // No match returns null.
        return msaId;
      }
    }  
    catch (ApplicationException e) 
    {
      throw e;
    }
    catch (Exception e) 
    {
      throw new ClientException("Fel uppstod vid sökning av AMM-områden", 
                                "", 
                                "",
                                "", 
                                e);
    }
  }

  /**
   * Moves the installation to this case_ammInfo
   * @throws ApplicationException
   */
  public void insertInstallationInMSA(String caseAmmInfoId,String installationid)
  	throws ApplicationException 
  	{

    //get DAO and connection
    PlanRollOutDAO dao = null;
    // Links the installation to the AMM info id through the DAO on ArendeDB.
    // moveInstallationManually calls it for moves into the planned list.
    Connection conn = null;
    ConnectionFactory connFty = null;

    try {
      //create a connection factory and get a DB-connection
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      //get DAO and read data
      dao = new OraclePlanRollOutDAO();
      dao.insertInstallationInMSA(caseAmmInfoId,installationid,conn);

    }
    catch (DAOException daoe) 
    {
      throw new EJBException(daoe.toString());
    }
    catch (EJBException ejbe) 
    {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (Exception ce) {

      throw new EJBException(ce);
    }
    finally 
    {
      ConnectionFactory.closeConnection(conn);
    }

  }
  /**
   * Returns true if installation is on this Ammarea,else false
   * @throws ApplicationException
   */
  public boolean installationExistsInMSA(String caseAmmInfoId,
                                         String installationid)
    throws ApplicationException {

    //get DAO and connection
    PlanRollOutDAO dao = null;
    // Returns the DAO's yes or no for the installation and AMM info id pair.
    Connection conn = null;
    ConnectionFactory connFty = null;

    try {
      //create a connection factory and get a DB-connection
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      //get DAO and read results
      dao = new OraclePlanRollOutDAO();
      return dao.installationExistsInMSA(caseAmmInfoId, installationid, conn);
    }
    catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    }
    catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (Exception ce) {
      throw new EJBException(ce);
    }
    finally {
      ConnectionFactory.closeConnection(conn);
    }
  }

  /**
   * returns a InstallationService object
   */
  private InstallationServiceLocal getInstallationServiceHome()
  throws ClientException
  {
    // Same lookup as getInstallationService, but a home lookup failure becomes a ClientException
    // with a user message instead of an EJBException.
    InstallationServiceHomeLocal home;
    EJBHomeFactory hfty;

    // Locate bean home
    try 
    {
       hfty = EJBHomeFactory.getFactory();
       home = (InstallationServiceHomeLocal)hfty.lookUpLocalHome(InstallationServiceHomeLocal.class,
                                                                 "java:comp/env/ejb/InstallationServiceBeanLocal");
       InstallationServiceLocal instLocal = home.create();
       return instLocal;
       
    }
    catch (HomeFactoryException hfe) 
    {
       throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
                                 "Applikationsfel",
                                 this.getClass().getName() +".InstallationServiceHomeLocal()",
                                 "Kss",
                                 hfe);
    }
    catch (CreateException ejbe) 
    {
       throw new EJBException(ejbe);
    }
  }

  /**
   * Returns a list of all reading areas for MSAId.
   */
  public Collection getReadingAreasByMSA(String MSAId)
    throws ApplicationException {
    // Passes the MSA id with an empty reading area to getMSAReadingAreas, the reverse of the call
    // in getValidateMSAReadingAreas.
    PlanRollOutDAO planRollOutDAO = null;
    CaseAmmInfoDAO caseAmmInfoDAO = null;

    Connection connCase = null;
    ConnectionFactory connFty = null;

    CaseAmmInfoData caseammdata = null;
    Collection msas = new ArrayList();

    try {
      connFty = ConnectionFactory.getFactory();
      connCase = connFty.getConnection("ArendeDB");

      caseAmmInfoDAO = new OracleCaseAmmInfoDAO();
      msas = caseAmmInfoDAO.getMSAReadingAreas(MSAId,"",connCase);
    }
    catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (Exception ce) {
      throw new EJBException(ce);
    }
    finally {
      ConnectionFactory.closeConnection(connCase);

    }
    // Returned after finally has closed the connection.
    return msas;
  }

  /**
   * Get a connection to a datasource.
   *
   * @return The connection.
   */
  private Connection getConnection(String database)
    throws ClientException {
    // Shared opener for many methods. A ConnectionFactoryException becomes a ClientException
    // naming the database, though most callers then wrap it again in their generic catch.
    try {
      ConnectionFactory connFact = ConnectionFactory.getFactory();
      return connFact.getConnection(database);
    }
    catch (ConnectionFactoryException hfe) {
      throw new ClientException("Systemet kunde inte komma en koppling mot databasen " +
                                database + ".",
                                "Applikationsfel",
                                this.getClass().getName() +".getConnection()",
                                "WMS",
                                hfe);
    }
  }

  /**
   * Lifecycle callbacks with no work; the bean keeps no resources between calls.
   */
  public void ejbActivate() throws EJBException, RemoteException {}

  public void ejbPassivate() throws EJBException, RemoteException {}

  public void ejbRemove() throws EJBException, RemoteException {}

  /**
   * Stores the context used for caller principal lookups.
   */
  public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
    objCtxt = sessionContext;
  }
}
