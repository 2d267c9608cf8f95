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

public class PlanRollOutServiceBean implements SessionBean {
  
  public static final String APPLICATION_NAME_WMS = "WMS";

  /**
   * A period of 28; this class does not use it.
   */
  public static final int KEY_ORDER_LOCK_PERIOD = 28;

  private static final String LARGE_CUSTOMER = "11";

  public SessionContext objCtxt;
  
  /**
   * Uses only the case database; the connection is always closed, and a failure on close is logged
   * at debug level and not rethrown.
   */
  public Collection followUpRollOutStatus(FollowUpRollOutSearchCriteria searchCriteria) throws ApplicationException {
    OraclePlanRollOutDAO dao = null;
    Connection conn_case = null;
    ConnectionFactory connFty = null;
    try {
      connFty = ConnectionFactory.getFactory();
      conn_case = connFty.getConnection("ArendeDB");
      
      dao = new OraclePlanRollOutDAO();
      Collection resultCollection = dao.followUpRollOutStatus(searchCriteria, conn_case); 

      return resultCollection;
    } catch (EJBException ejbe) {
      // EJBExceptions are turned back into application exceptions, while any other exception is
      // wrapped in an EJBException.
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      throw new EJBException(ce);
    } finally {
      try {
        if (conn_case != null) {
          conn_case.close();
        }
      } catch (Exception e) {
          BaseLogHandler.debug("com.lannezo.wms.planrollout.ejb.service.PlanRollOutServiceBean","followUpRollOutStatus",e.toString());        }
    }
  }	
  	
  /**
   * Counts matching sites for a background job; the monitor is set to a single step, which is
   * completed once the count returns.
   */
  public int countSitesInSearch(PlanRollOutListData data, BackgroundJobMonitor monitor) throws ApplicationException {
    Connection conn_anl = null;
    Connection conn_arende = null;
    PlanRollOutDAO dao = null;
    try {
      conn_anl = getConnection("InstallationDB");
      conn_arende = getConnection("ArendeDB");
      dao = new OraclePlanRollOutDAO();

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
      // Errors on close are ignored so that a failing close cannot hide the result or the original
      // exception.
      try {if (conn_anl != null) {conn_anl.close();}} catch (Exception e) {}
      try {if (conn_arende != null) {conn_arende.close();}} catch (Exception e) {}
    }
  }
  	
  /**
   * Sorts every installation in the chosen rollout area into the planned (reason 72), exception
   * (73) or excluded (74) list and returns them with the search filters copied back.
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
      Collection allInstallations = dao.getAllInstallationsInRolloutArea(data, conn_anl, conn_arende, conn_cust);

      PlanRollOutSearchResultData prsrd = null;
		
		List plannedList = new ArrayList();
		List exceptionList = new ArrayList();
		List excludedList = new ArrayList();

		PlanRollOutListData proListData = new PlanRollOutListData();
		
		ListSortManager listSortManager = new ListSortManager();
		Iterator itAllInstallations = allInstallations.iterator();
		while (itAllInstallations.hasNext()) {
			prsrd =  (PlanRollOutSearchResultData)itAllInstallations.next();
			
			// Order of the checks matters: an installation whose AMM status is anything other than
			// "1" is excluded before the search criteria are tried, and the exclusion criteria win
			// over the exception criteria.
			if(!prsrd.getAmmStatus().equalsIgnoreCase("1")) {
				prsrd.setCaseReasonId("74");
				// Appends to the existing case info; if getCaseInfo() returns null, the text
				// begins with "null".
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
		
		proListData.setNetWorks(data.getNetWorks());
		proListData.setReadingAreas(data.getReadingAreas());
		proListData.setPostCodes(data.getPostCodes());
		
		proListData.setConcessionArea(data.getConcessionArea());
		proListData.setReadingArea(data.getReadingArea());
		proListData.setPostCode(data.getPostCode());

		// The counts are stored as strings, e.g. 3 planned installations give "3".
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
	 * Start and end of the period are both set to the given date, so the search covers that single
	 * day.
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
			woReportsData.setPeriodStart(date);
			woReportsData.setPeriodEnd(date);
			WorkorderReportsDAO dao = new OracleWorkorderReportsDAO();
			result = dao.findWorkorderReportssByData(woReportsData, caseConn );
		} finally {
			// If getConnection throws, caseConn is still null here and close() throws
			// NullPointerException, which is not caught and replaces the original exception.
			try { caseConn.close(); } catch ( SQLException e) {};
		}			
		
		BaseLogHandler.debug(this.getClass().getName(), "getWorkorderReportsData", "Finish");
		
		return result;
	}  
  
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
			// The false flag is passed through to the DAO as given; the statistics search uses
			// only the start date.
			result = dao.findWorkorderStatisticssByData(woStatData, false, caseConn );
		} finally {
			try { caseConn.close(); } catch ( SQLException e) {};
		}			
		
		BaseLogHandler.debug(this.getClass().getName(), "getWorkorderStatisticsData", "Finish");
		
		return result;
	}
  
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
		  // Progress is counted per batch here; runSearchCriteriasOnRolloutArea raises the maximum
		  // by its own installation count, so the total grows as areas are processed.
		  monitor.setMax(allRolloutBatches.size());
		  BaseLogHandler.debug(this.getClass().getName(), "runSearchCriteriasOnAllRolloutAreas", "2");
		  Iterator itAllRolloutBatches = allRolloutBatches.iterator();
		  while(itAllRolloutBatches.hasNext()) {
			  CaseAmmInfoData rolloutArea = (CaseAmmInfoData) itAllRolloutBatches.next();
			  monitor.incrementProgress();
			  
			  monitor.logMessage("Behandlar anläggningar inom AMM området: "+rolloutArea.getAmmArea());
			  
			  //Only batches whose timestamp of type 469 has no date yet are processed.
			  try {
				  FocusGetCaseFilter filter = new FocusGetCaseFilter();
				  filter.setGetNone();
				  filter.setGetTimestampList(true);
				  BaseCaseData mainCase = (BaseCaseData)caseHandlingService.getCaseData(rolloutArea.getCaseId(), filter);
				  BaseTimestampData tsData = (BaseTimestampData)mainCase.getTimestampList().getFirstTimestampOfType("469");
				  // The batch case is saved only when at least one installation in its area
				  // changed, so untouched batches keep their previous selection date.
				  if(tsData != null && tsData.getTimestampDate() == null){				  
					  BaseLogHandler.debug(this.getClass().getName(), "runSearchCriteriasOnAllRolloutAreas", "MainCase = "+mainCase.getCaseId());
					  // The per-area run goes through the local business interface rather than a
					  // direct call, so the container applies that method's transaction settings
					  // to each area separately.
					  if(this.getPlanRollOutService().runSearchCriteriasOnRolloutArea(rolloutArea, mainCase, monitor)) {
						  BaseLogHandler.debug(this.getClass().getName(), "runSearchCriteriasOnAllRolloutAreas", "MainCase = "+mainCase.getCaseId() + "has been changed.");
						  AMMBatchCase batcCase = (AMMBatchCase)mainCase;
						  batcCase.setSpecifySelectionDate(KSSUtil.getCurrentDateAsString());
						  // Saved in a new transaction so the selection date is stored even if the
						  // surrounding work later fails.
						  caseHandlingService.updateOrCreateCaseInNewTX(batcCase);
					  }
				  }
			  } catch (Exception e) {
				  StringWriter sWriter = new StringWriter();
				  PrintWriter pWriter = new PrintWriter(sWriter);
				  sWriter.write("Det gick inte att köra specificera urval på MSA: "+rolloutArea.getAmmArea()+"\n");
				  e.printStackTrace(pWriter);
				  BaseLogHandler.error(this.getClass().getName(), "runSearchCriteriasOnAllRolloutAreas", sWriter.getBuffer().toString());
			  }
		  }
		  
		  // Reached even when some areas failed inside the loop, since those errors are caught per
		  // area; only an error outside the loop skips marking the criteria as executed.
		  dao.markSearchCriteriasAsExecuted(conn_arende);
		  
		  
		  BaseLogHandler.debug(this.getClass().getName(), "runSearchCriteriasOnAllRolloutAreas", "Finish");
	  } catch(Exception ce) {
		BaseLogHandler.log(this.getClass().getName(),"runSearchCriteriasOnAllRolloutAreas", "Exception", ce);
	    throw new EJBException(ce);
	  } finally {
		  ConnectionFactory.closeConnection(conn_arende);
	  }
  }
  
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
	    
		PlanRollOutListData filter = new PlanRollOutListData();
		filter.setNetWorks(rolloutArea.getNetworks());
		filter.setReadingAreas(rolloutArea.getReadingAreas());
		filter.setPostCodes(rolloutArea.getPostcodes());
	    
	    Collection selectedSearchCriterias = dao.getSelectedSearchCriteriaList(conn_arende);
	    ListSortManager listSortManager = new ListSortManager();
	    listSortManager.addCriterias(selectedSearchCriterias);
	    
	    BaseLogHandler.debug(this.getClass().getName(), "runSearchCriteriasOnRolloutArea", "1");
	    
	    PlanRollOutServiceLocal planRollOutService = this.getPlanRollOutService();
	    
	    Collection allInstallationsInRolloutArea = dao.getAllInstallationsInRolloutArea(filter, conn_anl, conn_arende, conn_cust);
	    Iterator itAllInstalationsInRolloutArea = allInstallationsInRolloutArea.iterator();
	    
	    // Adds to the existing maximum instead of replacing it, because the same monitor already
	    // counts the rollout batches handled by the caller.
	    monitor.setMax(monitor.getMax() + allInstallationsInRolloutArea.size());
	    
	    while (itAllInstalationsInRolloutArea.hasNext()) {
	    	PlanRollOutSearchResultData installationData = (PlanRollOutSearchResultData)itAllInstalationsInRolloutArea.next();
	    	monitor.incrementProgress();
	    	
	    	try {
				// The flag only ever goes from false to true, so one changed installation marks
				// the whole batch as changed; every installation is still processed.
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
		throw new ApplicationException(e);
	  } finally {
		  ConnectionFactory.closeConnection(conn_anl);
		  ConnectionFactory.closeConnection(conn_arende);
		  ConnectionFactory.closeConnection(conn_cust);
	  }
	  
	  BaseLogHandler.debug(this.getClass().getName(), "runSearchCriteriasOnRolloutArea", "Finish");
	  
	  return isAnyChangeOnBatch;
  }
  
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
		filter.setInstallationId(installationId);
	    
	    Collection selectedSearchCriterias = dao.getSelectedSearchCriteriaList(conn_arende);
	    ListSortManager listSortManager = new ListSortManager();
	    listSortManager.addCriterias(selectedSearchCriterias);
	    
	    BaseLogHandler.debug(this.getClass().getName(), "runSearchCriteriasOnInstallationId", "1");
	    
	    // The returned service is not used; runSearchCriteriasOnInstallation below is called
	    // directly on this bean.
	    this.getPlanRollOutService();
	    
	    Collection allInstallationsInRolloutArea = dao.getAllInstallationsInRolloutArea(filter, conn_anl, conn_arende, conn_cust);
	    Iterator itAllInstalationsInRolloutArea = allInstallationsInRolloutArea.iterator();
	    
	    // Only the first matching installation is processed; if the filter on installation id
	    // matches nothing, the method does nothing.
	    if (itAllInstalationsInRolloutArea.hasNext()) {
	    	PlanRollOutSearchResultData installationData = (PlanRollOutSearchResultData)itAllInstalationsInRolloutArea.next();

	    	try {
	    		// A case built by the factory from null stands in for the batch case, because a
	    		// single installation is evaluated without a rollout batch.
	    		BaseCaseData dummyData = CaseDataFactory.getInstance().getCaseData(null);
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
  
}
