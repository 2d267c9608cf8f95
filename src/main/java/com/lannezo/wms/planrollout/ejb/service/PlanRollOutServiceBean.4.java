package com.lannezo.wms.planrollout.ejb.service;
import com.lannezo.dsm.dao.planrollout.OraclePlanRollOutDAO;
import com.lannezo.dsm.dao.planrollout.PlanRollOutDAO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.XDINUtil;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.background.BackgroundJobMonitor;
import com.lannezo.wms.casehandling.cache.CaseDistrictHandlerGroupCacheLoader;
import com.lannezo.wms.casehandling.dao.caseamminfo.CaseAmmInfoDAO;
import com.lannezo.wms.casehandling.dao.caseamminfo.OracleCaseAmmInfoDAO;
import com.lannezo.wms.casehandling.dao.caseerrorlog.CaseErrorLogDAO;
import com.lannezo.wms.casehandling.dao.caseerrorlog.OracleCaseErrorLogDAO;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;
import com.lannezo.wms.casehandling.data.casedistricthandlinggroup.CaseDistrictHandlingGrpData;
import com.lannezo.wms.casehandling.data.caseerrorlog.CaseErrorLogData;
import com.lannezo.wms.casehandling.data.cases.AMMBatchCase;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.planrollout.dao.SearchesOnCaseDAO;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;
import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;
import com.lannezo.wms.planrollout.data.searchcriterias.SpecifySearchCriteriaData;
import com.lannezo.wms.planrollout.data.searchcriterias.SpecifySearchCriteriaXMLData;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutServiceLocal;
import com.lannezo.wms.properties.WMSConfig;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.nora.order.OrderVO;
import se.melritix.kss.logging.BaseLogHandler;

public class PlanRollOutServiceBean implements SessionBean {

	public SessionContext objCtxt;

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
			conn = ConnectionFactory.getFactory().getConnection("ArendeDB");

			StringWriter sWriter = new StringWriter();
			PrintWriter pWriter = new PrintWriter(sWriter);

			CaseErrorLogData logData = new CaseErrorLogData();
			logData.setInstallationId(caseData.getInstallationId());
			logData.setCaseId(caseData.getCaseId());
			logData.setMessage(exception.getMessage());
			exception.printStackTrace(pWriter);
			logData.setException(sWriter.getBuffer().toString());
			// The sign is the caller principal of this bean's context.
			logData.setSign(objCtxt.getCallerPrincipal().getName());
			logData.setUseCase(useCase);

			CaseErrorLogDAO dao = new OracleCaseErrorLogDAO();
			dao.createCaseErrorLog(logData, conn);
			BaseLogHandler.debug(getClass().getName(),"logErrorInNewTx", "Finish");
		}
		catch (Exception e) {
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
		rolloutDate = XDINUtil.formatStringToDate(mainCase.getCaseDate());

		Date customerMailDate = null;
		BaseLogHandler.debug(getClass().getName(),"getCustomerMailDate", "1");

		// Null and an empty string both fall back to the 60-day rule. Any other value must parse
		// as a date, and the case date must parse too, or the arithmetic below fails on a null.
		if (infoLetterScheduleDate == null || infoLetterScheduleDate.equalsIgnoreCase("")) {
			BaseLogHandler.debug(getClass().getName(),"getCustomerMailDate", "2");
			// The default lead time is 60 days: 24*60*60*1000 = 86,400,000 ms per day, times 60 =
			// 5,184,000,000 ms. The product is computed in int before widening to long, which fits
			// because one day in milliseconds is below Integer.MAX_VALUE; the times-60 step runs
			// on the long.
			long SEND_MAIL_60_DAYS_BEFORE = 24 * 60 * 60 * 1000;
			SEND_MAIL_60_DAYS_BEFORE = SEND_MAIL_60_DAYS_BEFORE * 60;
			long newDate = rolloutDate.getTime() - SEND_MAIL_60_DAYS_BEFORE;
			customerMailDate = new Date(newDate);
		}
		else {
			BaseLogHandler.debug(getClass().getName(),"getCustomerMailDate", "3");
			customerMailDate = XDINUtil.formatStringToDate(infoLetterScheduleDate);
		}
		// A mail date in the past, whether computed or supplied, is raised to the current time, so
		// the letter is never scheduled before now. Example: a rollout date 30 days ahead gives a
		// computed date 30 days ago, which becomes now.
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
		return (InstallationChangeCase) getCaseHandlingService().getCaseDataAll(caseId);
	}

	/**
	 * Builds an active key order marked as created by "WMS", with the key order id taken from the
	 * main case.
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
	 * Three connections are opened in a fixed order and each is closed on its own in finally, so a
	 * failure closing one does not leave the others open. A ConnectionFactoryException from any of
	 * them is reported with ArendeDB as the resource.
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

			// The case handling service is looked up but not used here. The lookup still runs, so
			// a failing lookup aborts the load.
			service = getCaseHandlingService();
			connFty = ConnectionFactory.getFactory();

			connArende = connFty.getConnection("ArendeDB");
			connCust = connFty.getConnection("CustomerCABDB");
			connAnl = connFty.getConnection("InstallationDB");

			dao = new OraclePlanRollOutDAO();
			BaseLogHandler.debug(getClass().getName(),"loadRollOutBatch", "2");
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
			// EJBExceptions from the DAO layer are turned back into application exceptions.
			// DAOExceptions are wrapped with only their text, which drops the cause chain.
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
		Collection errorList = new ArrayList();

		try {
			Collection plannedList = data.getPlannedList();
			Collection exceptionList = data.getExceptionList();
			Collection excludedList = data.getExcludedList();

			// The monitor maximum equals the total of planned, exception and excluded
			// installations, matching the combined list iterated below.
			monitor.setMax(plannedList.size() + excludedList.size() + exceptionList.size());

			BaseLogHandler.debug(getClass().getName(),"createRollOutBatch", "1");

			//Creates the main case through the local service interface.
			planRollOutService = getPlanRollOutService();
			// The main case must exist before the loop, because every sub case takes its main case
			// id, performer unit and name from it.
			AMMBatchCase mainCase = planRollOutService.createMainCaseToRollOutBatch(data);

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
				
				if(counter == 0) {
					CaseDistrictHandlingGrpData cdhFilter = new CaseDistrictHandlingGrpData();
					cdhFilter.setCaseTypeId(String.valueOf(157));
					cdhFilter.setDistrictId(installationData.getDistrict());
	
					// The handling group check runs only when counter is 0, which is the first
					// installation and then again after each reset at 101. Installations in
					// between are not checked, so a district change mid-run is only caught at the
					// next reset.
					Collection handlingGroupList = (Collection)Cache.getInstance().getCachedItem(CaseDistrictHandlerGroupCacheLoader.class, cdhFilter.getCacheId());;
					// A missing handling group for case type 157 in the district aborts the whole
					// batch through the outer catch. The main case has already been created at
					// that point.
					if(handlingGroupList == null || handlingGroupList.size() == 0)
						throw new ParameterException("Handläggargrupp saknas för ärende av typ: 157 på distrikt: " + CaseUtil.getDistrictName(installationData.getDistrict()));
				}
				
				try{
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

					// Related cases are cleared after each save so that mainCase does not keep
					// growing with references across thousands of sub cases.
					subCase.clearRelatedCases();
					mainCase.clearRelatedCases(); //to reduce the size.
				}
				catch(Exception e) {
					installationData.setRolloutErrorMessage(e.getMessage());
					errorList.add(installationData);

					//Creates "loggpost" for all errors in sub case and main case
					StringWriter sWriter = new StringWriter();
					PrintWriter pWriter = new PrintWriter(sWriter);
					sWriter.write("Det gick inte att skapa ett mätarbytefjärr på anläggningen med id: " + installationData.getInstallationId() + "\n");
					e.printStackTrace(pWriter);
					// The error is logged through the local service interface rather than by a
					// direct call, so the container applies the new-transaction setting and the
					// log row can survive a rollback of the surrounding work.
					planRollOutService.logErrorInNewTx(subCase, "CREATE BATCH", e);    
					BaseLogHandler.error(getClass().getName(),"createRollOutBatch", sWriter.getBuffer().toString());
				}
				
				// Progress is incremented for every installation, failed or not, so it ends at the
				// maximum set from the three list sizes.
				monitor.incrementProgress();
				counter++;
				// The counter resets after 101 increments, not 100, because the test is greater
				// than 100, so each timing line actually covers 101 cases.
				if (counter > 100) {
					time = System.currentTimeMillis() - time;
					BaseLogHandler.info(getClass().getName(),"createRollOutBatch", "Batch id: " + mainCase.getCaseId() + " 100 cases has been created in " + time + " msec.");
					counter = 0;
					time = System.currentTimeMillis();
				}
			}

			//Updates exclude/plan/exception list
			data.setCaseId(mainCase.getCaseId());
			// updateSearchCriteria is not among the methods listed here. It is called a second
			// time after the caseId has been set, so the stored criteria become tied to the
			// created main case.
			getPlanRollOutService().updateSearchCriteria(data);
			
			BaseLogHandler.debug(getClass().getName(),"createRollOutBatch", "4");

			PlanRollOutListData prscd = new PlanRollOutListData();
			prscd.setCaseId(data.getCaseId());
			// The returned data is reloaded from the database, not the input object. Only
			// errorList is carried over, and only when it is non-empty.
			data = loadRollOutBatch(prscd, true);
			BaseLogHandler.debug(getClass().getName(),"createRollOutBatch", "5");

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
		
		AMMBatchCase mainCase = (AMMBatchCase)CaseDataFactory.getInstance().getCaseData(String.valueOf(156));
		BaseLogHandler.debug(getClass().getName(),"createMainCaseToRollOutBatch", "1");
		// The case date-time is cleared and sub case updates are turned off before the first save
		// of the batch case.
		mainCase.setCaseDateTime(null);
		mainCase.setUpdateSubCases(false);
		mainCase.setCaseAMMInfoId(data.getCaseAmmInfoId());
		mainCase.setPerformerUnitId(data.getPerformerUnitId());
		mainCase.setCaseName(data.getRegion() + " " + data.getAmmArea());
		
		// The SAT date must lie at least the configured number of days after today, or no main
		// case is created.
		if(!XDINUtil.validateDateDiffAtLeast(null, data.getSATDate(), WMSConfig.getBatchProperty().getSATDateDiffLimit()))
			throw new ParameterException("SAT-datum ej giltigt! Datumet måste vara senare än " + WMSConfig.getBatchProperty().getSATDateDiffLimit() + " dagar från dagens datum.");
			
		mainCase.setSATDate(data.getSATDate());

		BaseLogHandler.debug(getClass().getName(),"createMainCaseToRollOutBatch", "2");

		CaseHandlingServiceLocal caseHandlingService = getCaseHandlingService();

		//Update and create main case
		mainCase = (AMMBatchCase) caseHandlingService.updateOrCreateCase(mainCase);
		BaseLogHandler.debug(getClass().getName(),"createMainCaseToRollOutBatch", "3");

		//Updates exclude/plan/exception list
		data.setNoExceptionList("" + data.getExceptionList().size());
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
			service = getCaseHandlingService();
			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			filter.setGetNone();
			filter.setGetTimestampList(true);

			BaseLogHandler.debug(getClass().getName(),"deleteRollOutBatch", "1");
			AMMBatchCase mainCase = (com.lannezo.wms.casehandling.data.cases.AMMBatchCase) service.getCaseData(data.getCaseId(), filter);
			// The latest timestamp of type "456" on the main case is re-applied before the AMM
			// info row is removed. If the case has no such timestamp, the outcome depends on
			// setTimestamp's handling of null.
			BaseTimestampData tsData = (BaseTimestampData) (mainCase.getTimestampList().getLatestTimestampOfType("456"));
			BaseLogHandler.debug(getClass().getName(),"deleteRollOutBatch", "2");
			service.setTimestamp(mainCase, tsData);

			CaseAmmInfoDAO dao = new OracleCaseAmmInfoDAO();
			CaseAmmInfoData caiData = new CaseAmmInfoData();
			caiData.setCaseAmmInfoId(mainCase.getCaseAMMInfoId());

			ConnectionFactory connFty = ConnectionFactory.getFactory();
			connArende = connFty.getConnection("ArendeDB");
			dao.removeCaseAmmInfo(caiData, connArende);

			// A fresh, empty list object is returned, not the caller's data.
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
		// This overload always passes true as the third argument.
		return addInstallationToBatch(data, installation, true);
	}

}
