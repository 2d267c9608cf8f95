/*
 * Implements a stateless EJB that lets an XHR caller report a work order from a map of request
 * parameters, assign a new meter to a case, fetch a work order and look up a voltage transformer.
 * populateAndReportWorkOrder wraps the parameters in a mock servlet request and loads the work
 * order through PerformerIntegrationService. It then fills the task date, case info, timestamps
 * and components from the request via populateWorkOrder, may stamp a type-25 timestamp, and
 * submits the report only when no errors were collected. loadNewMeterOnCase either updates a
 * case-handling-5 errand, or clears a 459 or 202 timestamp, loads the new meter, carries
 * consumption over and applies '#'-separated per-counter values. populateAndReportWorkOrder,
 * getWorkOrder and the case-handling-5 branch bind a thread cache and ThreadConfigHolder config
 * for the call and clear them in finally.
 */
package com.norlelor.wms.core.service.xhr.impl;

import com.norlelor.utility.model.ChangeItem;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.base.ErrandMeter;
import com.norlelor.wms.casehandling.service.cache.CaseHandlingCache;
import com.norlelor.wms.core.casehandling.CaseHandlingServiceLocator;
import com.norlelor.wms.core.model.additional.component.CaseComponent;
import com.norlelor.wms.core.model.casehandling.workorder.WorkOrderChange;
import com.norlelor.wms.core.model.meter.MeterStatus;
import com.norlelor.wms.core.service.additional.CaseComponentServiceRemote;
import com.norlelor.wms.core.service.additional.InstallationMeterService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.service.xhr.WorkorderReportServiceInterface;
import com.norlelor.wms.core.service.xhr.WorkorderReportServiceInterfaceRemote;
import com.norlelor.wms.core.util.CounterUtil;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.MeterStatusLangComparator;
import com.norlelor.wms.ext.service.PerformerIntegrationService;
import com.norlelor.wms.psl.service.internal.util.PerformanceMonitor;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.dsm.ejb.service.installationchange.itf.InstallationChangeServiceHomeLocal;
import com.lannezo.dsm.ejb.service.installationchange.itf.InstallationChangeServiceLocal;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.Lang;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casecurrenttransfinfo.CaseCurrentTransfInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.casevoltagetransfinfo.CaseVoltageTransfInfoData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.integration.messagehandler.data.converter.WorkorderConverter;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampList;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;
import com.lannezo.wms.integration.performer.ejb.service.itf.PerformerIntegrationServiceHomeLocal;
import com.lannezo.wms.properties.WMSConfig;
import com.lannezo.wms.util.web.data.CaseMeterCountersComposite;
import com.lannezo.wms.workorder.util.ManualWorkOrderThread;
import com.lannezo.wms.workorder.web.taglib.TimestampTagHandler;
import com.lannezo.wms.workorder.web.taglib.TimestampTagHandlerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.servlet.http.HttpServletRequest;

import org.hrodberaht.inject.spi.ThreadConfigHolder;

import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Stateless session bean exposed through both a local and a remote interface; its only instance
 * state is the injected EJB home references, so calls share nothing beyond what each method binds
 * to its own thread.
 */
@Stateless(name = "ejb3/WorkorderReportService")
public class WorkorderReportService implements WorkorderReportServiceInterface, WorkorderReportServiceInterfaceRemote
{
	/**
	 * Used by getCaseHandlingService, which creates a fresh local case-handling bean from this
	 * home on every call.
	 */
	@EJB(
		  beanName="CaseHandlingServiceBean",
		  name="ejb/CaseHandlingServiceBeanLocal",
		  beanInterface= CaseHandlingServiceHomeLocal.class		  
		)
   private CaseHandlingServiceHomeLocal caseHandlingServiceHome;
	
	@EJB(
			  beanName="PerformerIntegrationServiceBean",
			  name="ejb/PerformerIntegrationServiceBeanLocal",
			  beanInterface= PerformerIntegrationServiceHomeLocal.class		  
			)
		   private PerformerIntegrationServiceHomeLocal performerIntegrationServiceHome;
	
	/**
	 * Used by getInstallationChangeService, which creates a new local bean per call;
	 * loadNewMeterOnCase and findVoltageTrafo each obtain their own.
	 */
	@EJB(
			  beanName="InstallationChangeServiceBean",
			  name="ejb/InstallationChangeServiceLocal",
			  beanInterface= InstallationChangeServiceHomeLocal.class		  
			)
		   private InstallationChangeServiceHomeLocal installationChangeServiceHomeLocal;
	
   private static final BaseLogHandler LOG = BaseLogHandler.getInstance(WorkorderReportService.class);
   
   /**
    * Limit enforced by checkCaseInfoLength; longer caseInfo text is reported in the error list and
    * is not set on the work order.
    */
   private static final int MAX_WORKORDER_CASE_INFO_LENGTH = 2000;
   
	
	/**
	 * NOT_SUPPORTED suspends any caller transaction while this runs, so each service called here
	 * works in its own transactional scope.
	 */
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public List populateAndReportWorkOrder(Map parameters, String userPrincipalName) throws ApplicationException 
	{
		PerformanceMonitor monitor = PerformanceMonitor.startMonitor("Start populateAndReportWorkOrder");
		// The mock request carries the parameter map and a principal named userPrincipalName, so
		// the servlet-based timestamp tag handlers in populateWorkOrder can read fields and the
		// user as from a real HTTP request.
		HttpServletRequest request= new XhrMockHttpServletRequest( parameters, new XhrMockHttpServletRequest.XhrMockPrincipal(userPrincipalName) );
		String taskId = request.getParameter("woId");

		// A blank woId is rejected before the try block, so no thread state is bound and finally
		// does not run.
		if( StringUtil.isBlank(taskId) )
               throw new ApplicationException( "taskId is missing" );
		
		try
		{
			// The thread cache, config holder and manual handling flag are bound to this thread for
			// the call and must be cleared in finally, because container threads are pooled and reused.
			CaseHandlingCache.initThreadCache();
			ThreadConfigHolder.set(CaseHandlingServiceLocator.getConfig());
			ManualWorkOrderThread.startManualHandling();
			// The first monitor spans only request setup and thread binding; each later phase is
			// timed by its own monitor.
			PerformanceMonitor.endMonitor(monitor);

			monitor = PerformanceMonitor.startMonitor("populateAndReportWorkOrder - getWorkOrder");

			WorkOrder workOrder = (WorkOrder) ServiceLocator.getLocalService(PerformerIntegrationService.class).getWorkOrder(taskId);
			
		    PerformanceMonitor.endMonitor(monitor);
		    
		    
		    // True when the integration does not close work orders on manual reporting; it is
		    // passed to every timestamp tag handler and decides below whether this method writes
		    // the type-25 stamp itself.
		    boolean displayCloseTS = !ServiceLocator.getLocalService(PerformerIntegrationService.class).getCloseWorkOrderWhenReportedManually(taskId);
		
		    monitor = PerformanceMonitor.startMonitor("populateAndReportWorkOrder - populate work order");
		    
			List errorList = populateWorkOrder(workOrder, request, displayCloseTS);
			
			// the close timestamp is set unless a 444 or 592 timestamp already has a date
			TimestampList timestampList = workOrder.getData().getTimestampList();
			boolean setCloseTimestamp = true;
			
			// A single pass does two things: any dated 444 or 592 entry turns setCloseTimestamp
			// off, and when displayCloseTS is set, a dated type-25 entry with a blank fixed
			// comment has the comment normalised to null, so an empty string becomes null.
			for (int i = 0; i < timestampList.getTimestampInfoCount(); i++)
		        {		            
		    	  	TimestampInfo ti = timestampList.getTimestampInfo(i);
		            if (("444".equals(String.valueOf(ti.getTimestampTypeId())) || "592".equals(String.valueOf(ti.getTimestampTypeId()))) && ti.getTimestampDate() != null) {
		            	setCloseTimestamp = false;
		            }
		            if (displayCloseTS && "25".equals(String.valueOf(ti.getTimestampTypeId())) && ti.getTimestampDate() != null && StringUtil.isBlank(ti.getTimestampFixedComment())){
		            	ti.setTimestampFixedComment(null);
		            }
		        } 
			
			// Stamps type 25 only when the integration closes manual reports and no dated 444/592
			// exists; for example, displayCloseTS false with an undated 444 entry still gets the
			// stamp.
			if (setCloseTimestamp && !displayCloseTS) {
				
				TimestampList tsList = workOrder.getData().getTimestampList();

				TimestampInfo closeTimestamp = null;

				// Reuses the first type-25 entry with no user, so an entry already signed by
				// someone is left untouched and a new entry is appended instead.
				for ( int i = 0; i < tsList.getTimestampInfoCount(); i++ ) {
					TimestampInfo ts = tsList.getTimestampInfo( i );

					if ( Integer.parseInt( "25" ) == ts.getTimestampTypeId() &&
							StringUtil.isBlank( ts.getTimestampUser() ) ) {
						closeTimestamp = ts;
						break;
					}
				}

				if ( closeTimestamp == null ) {
					closeTimestamp = new TimestampInfo();
					workOrder.getData().getTimestampList().addTimestampInfo( closeTimestamp );
				}

				closeTimestamp.setTimestampTypeId( Integer.parseInt( "25" ) );

				String sign = request.getUserPrincipal().getName();

				closeTimestamp.setTimestampUser( sign );
				closeTimestamp.setTimestampDate( DateUtil.getNow() );
			}
		
			PerformanceMonitor.endMonitor(monitor);

			// Any collected error, whether constraint data or an exception object, skips
			// receiveWorkorderReport; the same list is returned either way, so an empty list means
			// the report was submitted.
			if ( errorList.isEmpty() )
			{
				monitor = PerformanceMonitor.startMonitor("populateAndReportWorkOrder - receive Work order report");
				ServiceLocator.getLocalService( PerformerIntegrationService.class ).receiveWorkorderReport( workOrder, taskId );
				PerformanceMonitor.endMonitor(monitor);
			}
			
			return errorList;
		}
		finally
		{
			ManualWorkOrderThread.stopManualHandling();
			CaseHandlingCache.destroyThreadCache();
			ThreadConfigHolder.remove();
		}
	}
	
	/**
	 * Assigns meter meterId to case caseId and returns the new meter data and its counters.
	 * annualConsFromPage, consPatterns and constants are '#'-separated lists applied to the
	 * counters by position. It returns null for case-handling-5 errands. caseId, meterId and the
	 * three strings must be non-null, because they are trimmed or tokenised first.
	 */
	public CaseMeterCountersComposite loadNewMeterOnCase( String meterId, String caseId, String functionId, final boolean changeFunction, String annualConsFromPage, String consPatterns, String constants ) throws ApplicationException {


		caseId = caseId.trim();
		meterId = meterId.trim();
		
		// For example, "100#200##300" gives [100, 200, 300], and an empty string gives an empty
		// list.
		final List<String> annualConsumptionsFromPage = getSeparatedValues( annualConsFromPage );
		final List<String> consPatternsList = getSeparatedValues( consPatterns );
		final List<String> constantsList = getSeparatedValues( constants );

		CaseMeterCountersComposite result = new CaseMeterCountersComposite();
		
		// The errand is loaded first; only types that CaseUtil accepts as case-handling-5 are
		// handled here. Other types leave the try after finally has cleared the thread state and
		// continue on the installation-change path below.
		if ( WMSConfig.getCaseHandlingProperty().isCH5Enabled() )
		{
			try
		    {
				CaseHandlingCache.initThreadCache();
				ThreadConfigHolder.set( CaseHandlingServiceLocator.getConfig() );

		        ErrandInfo errandInfo = CaseHandlingServiceLocator.getService().getErrand( Long.valueOf( caseId ) );

		        if ( CaseUtil.isCaseHandling5CaseType( errandInfo.getErrandTypeId().toString() ) )
		        {
		            String currentMeterNo = null;
		            // The from side of the errand's meter change is the meter currently installed;
		            // its number stays null when the errand has no meter change.
		            final ChangeItem<ErrandMeter> meter = errandInfo.getChange( ErrandMeter.class );

		            if ( meter != null && meter.getFrom() != null )
		                currentMeterNo = meter.getFrom().getMeterNo();

		            ServiceContainer.get( InstallationMeterService.class ).saveNewMeterOnErrandInfo( errandInfo, currentMeterNo, meterId, functionId, null );

		            CaseHandlingServiceLocator.getService().persistErrand( errandInfo );

		            return null;
		        }
		    }
		    catch ( Exception e )
		    {
		        // Any failure, including a non-numeric caseId in Long.valueOf, is wrapped in
		        // ApplicationException.
		        throw new ApplicationException( e );
		    }
		    finally
		    {
		        CaseHandlingCache.destroyThreadCache();
		        ThreadConfigHolder.remove();
		    }
		}
		
		
		InstallationChangeServiceLocal installationChangeService = getInstallationChangeService();
		
		MeterBeanData meterNew = installationChangeService.getMeter(meterId);
		// For one configured customer, a found meter whose status is not STOCK is rejected: the
		// result holds only an empty meter info with status "" and no counters, and the case is
		// not changed. An unknown meter (null) passes this check.
		if (meterNew != null && WMSConfig.getGUIProperty().getCustomer().equals("HAFSLUND")) {
			if(!MeterStatusLangComparator.compare(meterNew.getMStatus(), MeterStatus.STOCK))
			{
				result.setMeterData(new CaseMeterInfoData());
				result.getMeterData().setStatus("");
				return result;
			}
		}
		
		CaseHandlingServiceLocal caseHandlingService = getCaseHandlingService();
		InstallationChangeCase mainCase = (InstallationChangeCase) caseHandlingService.getCaseDataAll( caseId );

		// At most one timestamp is cleared: the latest dated 459, otherwise the latest dated 202.
		// The case is then reloaded so later steps see the stored state.
		TimestampData tsData = mainCase.getTimestampList().getLatestTimestampOfType("459");
		
		if (tsData!=null && tsData.getTimestampDate()!=null) {
			caseHandlingService.clearTimestamp(mainCase, tsData);
			mainCase = (InstallationChangeCase) caseHandlingService.getCaseDataAll( mainCase.getCaseId() );
		}else {
			tsData = mainCase.getTimestampList().getLatestTimestampOfType("202");
			if (tsData!=null && tsData.getTimestampDate()!=null) {
				caseHandlingService.clearTimestamp(mainCase, tsData);
				mainCase = (InstallationChangeCase) caseHandlingService.getCaseDataAll( mainCase.getCaseId() );
			}
		}

		// Counters of exactly one earlier NEW meter are indexed by counter number so values
		// entered for it can be carried to new counters with the same number; with zero or several
		// NEW meters nothing is carried.
		Map<String, CaseCounterInfoData> counterDataByCounterNo = new HashMap<>();
		List<CaseMeterInfoData> previousNewMeterList = mainCase.getCaseMeterList("NEW");
		if (previousNewMeterList != null && previousNewMeterList.size()==1) {
			String previousNewMeterNo = previousNewMeterList.get(0).getMeterno();
			List<CaseCounterInfoData> previousNewCounterData = mainCase.getCaseCountersForCaseMeter("NEW", previousNewMeterNo);
			for (CaseCounterInfoData counterData : previousNewCounterData) {
				if (!StringUtil.isBlank(counterData.getCounterNo())) {
					counterDataByCounterNo.put(counterData.getCounterNo(), counterData);
				}
			}
		}
		
		// Original counters are captured before loadNewCaseMeterAndSetCase replaces mainCase and
		// are used later to fill consumption by position.
		Collection origCounters = null;

		if (mainCase.getCaseMeter("ORIGINAL")!=null) {
			CaseMeterInfoData origMeter = mainCase.getCaseMeter("ORIGINAL");
			origCounters = mainCase.getCaseCounterList("ORIGINAL");
			
			mainCase = installationChangeService.loadNewCaseMeterAndSetCase( mainCase, origMeter.getMeterno(), meterId, true );
		}
		else 
		{
			mainCase = installationChangeService.loadNewCaseMeterAndSetCase( mainCase, null, meterId, true );
		}
		
		
		// Both a function id and changeFunction are required; the counters are then regenerated
		// for that function on the NEW meter.
		if( !StringUtil.isBlank(functionId) && changeFunction )
		{
			CaseMeterInfoData newMeter = mainCase.getCaseMeter( "NEW", meterId );
			newMeter.setFunctionId( functionId );
			mainCase = installationChangeService.populateCaseCounters( mainCase, newMeter, "NEW", false );
		}
		
		// For each new counter matching a previous counter number whose consumption or pattern
		// differs, only blank fields take the previous value; for example, new "" against previous
		// "1200" becomes "1200", while a non-blank new value is kept.
		if (!counterDataByCounterNo.isEmpty() &&  mainCase.getCaseCounterList("NEW") != null &&
				!mainCase.getCaseCounterList("NEW").isEmpty()) {
			List<CaseCounterInfoData> newCounters = mainCase.getCaseCounterList("NEW");
			for (CaseCounterInfoData newCounter : newCounters) {
				CaseCounterInfoData prevCounter = counterDataByCounterNo.get(newCounter.getCounterNo());
				if (prevCounter != null && (!newCounter.getConsumption().equals(prevCounter.getConsumption())
						|| !newCounter.getConsumptionPatt().equals(prevCounter.getConsumptionPatt()))) {
					if (StringUtil.isBlank(newCounter.getConsumption())) {
						newCounter.setConsumption(prevCounter.getConsumption());
					}
					if (StringUtil.isBlank(newCounter.getConsumptionPatt())) {
						newCounter.setConsumptionPatt(prevCounter.getConsumptionPatt());
					}
				}
			}
		}

		// do not save the reference to an unsaved TEMP meter
		CaseMeterInfoData tempMeter = mainCase.getCaseMeter( "NEW", "TEMP" );
		
		if( tempMeter.getCaseMeterInfoId().equals("") )
			mainCase.getCaseMeterList( "NEW" ).remove( tempMeter );
		
		// update or create the case
		mainCase = (InstallationChangeCase) caseHandlingService.updateOrCreateCase( mainCase );
		
		// Counters come from the case returned by updateOrCreateCase; the values set below change
		// only these returned objects, and this method does not save them again.
		Collection<CaseCounterInfoData> counters = mainCase.getCaseCountersForCaseMeter("NEW", meterId);
		
		result.setMeterData( mainCase.getCaseMeter("NEW", meterId) );
		
		Iterator origCounterIterator = null;
		if( origCounters!=null ) {
			origCounterIterator = origCounters.iterator();
		}

		List<CaseCurrentTransfInfoData> newCurrTrafoList = mainCase.getCaseCurrentTransfInfoList("NEW");
		List<CaseVoltageTransfInfoData> newVoltTrafoList = mainCase.getCaseVoltageTransfInfoList("NEW");
		
		// Starts at 1; the first NEW current transformer's measure constant replaces it, and the
		// first NEW voltage transformer multiplies it by its rounded voltage ratio.
		Integer constant = 1;
		
		if( newCurrTrafoList != null && !newCurrTrafoList.isEmpty() ) {
			
			final CaseCurrentTransfInfoData firstCurrTrafo = newCurrTrafoList.get(0);
			
			if( firstCurrTrafo != null && !StringUtil.isBlank(firstCurrTrafo.getMeasureConstant()) )
				constant = Integer.parseInt(firstCurrTrafo.getMeasureConstant());
		}

		if( newVoltTrafoList != null && !newVoltTrafoList.isEmpty() )
		{
			final CaseVoltageTransfInfoData firstVoltTrafo = newVoltTrafoList.get(0);
			
			if( firstVoltTrafo != null && !StringUtil.isBlank(firstVoltTrafo.getPrimaryVoltage()) )
			{
				final VoltageTransfBeanData vTrafoData = findVoltageTrafo(firstVoltTrafo.getVoltageTransfId());
				
				if( vTrafoData != null && !StringUtil.isBlank( vTrafoData.getVtSecondaryMeterVoltage() ) )
				{
					// Only the text before the first '/' of the primary voltage is parsed. For
					// example, constant 40 with primary "11000/..." and secondary "110" gives
					// ratio 100, so the constant becomes 4000.
					double primaryVoltage = Double.parseDouble(firstVoltTrafo.getPrimaryVoltage().split("/")[0]);
					double secondaryVoltage = Double.parseDouble(vTrafoData.getVtSecondaryMeterVoltage());
					
					// scale the constant by the rounded voltage transformer ratio
					constant = constant.intValue() * (int) Math.round((primaryVoltage / secondaryVoltage));
				}
			}
		}
		
		// i is the counter's position. Page lists apply by position, and counters beyond a list's
		// length get its first value; for example, patterns [A, B] over three counters give A, B,
		// A.
		int i = 0;
		
		for( CaseCounterInfoData counter : counters ) 
		{
			if(consPatternsList.size() > i) 
			{
				counter.setConsumptionPatt(consPatternsList.get(i));
			}
			else if(!consPatternsList.isEmpty())
			{
				counter.setConsumptionPatt(consPatternsList.get(0));
			}
			
			// Order of consumption sources: the page value at the same position, then the first
			// page value, then the next original counter, then "0.0" if blank. Otherwise the value
			// is normalised through Double, so "1200" becomes "1200.0".
			if(annualConsumptionsFromPage.size() > i) 
			{
				counter.setConsumption(annualConsumptionsFromPage.get(i));
			}
			else if(!annualConsumptionsFromPage.isEmpty()) 
			{
				counter.setConsumption(annualConsumptionsFromPage.get(0));
			}
			else if(origCounterIterator != null && origCounterIterator.hasNext())
			{
				final CaseCounterInfoData ccid = ((CaseCounterInfoData) origCounterIterator.next());
				final boolean customerIsHafslund = "HAFSLUND".equals(WMSConfig.getGUIProperty().getCustomer());
				
				if(customerIsHafslund && CounterUtil.isReactiveCounter(ccid.getCounterCode()) )
				{
					counter.setConsumption("0.0");
				}
				else if(CounterUtil.isReactiveCounter(ccid.getFunctionId(), ccid.getCounterNo()))
				{
					counter.setConsumption("0.0");
					
				}
				else if( !StringUtil.isBlank(ccid.getConsumption()) && StringUtil.isBlank(counter.getConsumption()))
				{
					counter.setConsumption(ccid.getConsumption());
				}
				else if(StringUtil.isBlank(counter.getConsumption()))
				{
					counter.setConsumption("0.0");
				}
			}
			else if(StringUtil.isBlank(counter.getConsumption()))
			{
				counter.setConsumption("0.0");
			}
			else 
			{
				counter.setConsumption(Double.valueOf(counter.getConsumption()).toString());
			}
			
			// The computed constant is written only when it is not 1; page constants then override
			// it by position, or with their first value.
			if( constant != 1 )
				counter.setDebitConstant(String.valueOf(constant));
			
			if(constantsList.size() > i) 
			{
				counter.setDebitConstant(constantsList.get(i));
			}
			else if(!constantsList.isEmpty()) 
			{
				counter.setDebitConstant(constantsList.get(0));
			}
			
			result.addCounter(counter);
			
			i++;
		}

		return result;
	}

	/**
	 * Fetches the work order for woId, with the thread cache and config bound only for the
	 * duration of the call.
	 */
	public WorkOrder getWorkOrder( String woId ) throws ApplicationException {
		try
		{
			CaseHandlingCache.initThreadCache();
			ThreadConfigHolder.set( CaseHandlingServiceLocator.getConfig());

			return (WorkOrder) ServiceLocator.getLocalService( PerformerIntegrationService.class ).getWorkOrder( woId );			
		}
		finally
		{
			CaseHandlingCache.destroyThreadCache();
			ThreadConfigHolder.remove();
		}
	}
	
	/***
	   *  This method populates WorkOrder object with data from httpRequest object.
	   * 
	   */
	  private List populateWorkOrder(WorkOrder workOrder, HttpServletRequest request, boolean displayCloseTS)
     throws ApplicationException
	  {
	    // Errors are collected rather than thrown, so every field is checked in one pass; entries
	    // are either ParameterException constraint data or exception objects.
	    List errorList = new ArrayList();
	    
	    // requesting user 
	    workOrder.getHeader().setRequestingUser(request.getUserPrincipal().getName());

	    // work order data 
	    String taskDate = request.getParameter("taskDate");
	    if (StringUtil.isBlank(taskDate)) {
	        // it is ok if empty value
	      	workOrder.getData().setTaskDate(null);
	    	
	    } else try {

	      // The parsed date gets the current time of day added. On a ParameterException the
	      // constraints are recorded and the task date keeps its earlier value.
	      workOrder.getData().setTaskDate(DateUtil.addCurrentTimeToDate(XDINUtil.formatStringToDate(taskDate)));
	    }
	    catch (ParameterException e) {
	      errorList.add(e.getConstraints());
	    }      
	    
	    try
		  {
		      String caseInfo = request.getParameter("caseInfo");
		      // A blank caseInfo leaves the existing task info unchanged rather than clearing it.
		      if (!StringUtil.isBlank(caseInfo))
		      {
		          checkCaseInfoLength(caseInfo);
		          workOrder.getData().setTaskInfo(caseInfo);
		      }
		  } catch (ParameterException e)
		  {
		      errorList.add(e.getConstraints());
		  }
	        
	    // timestamps 
	    
	    // go through list of timestamps and populate them one by one 
	    Enumeration en = workOrder.getData().getTimestampList().enumerateTimestampInfo();
	      
	    while (en.hasMoreElements()) {
		    TimestampInfo timestampInfo = (TimestampInfo) en.nextElement();
		    
		    // check for timestamps that should not be changed once they are set
		    if (Integer.toString(timestampInfo.getTimestampTypeId()).equals("2") && timestampInfo.getTimestampDate() != null) {
		      LOG.debug("Skipping population of timestamp: " +
	                  timestampInfo.getTimestampName() +
                    " [" + timestampInfo.getTimestampTypeId() + "]" +
                    " - " + timestampInfo.getTimestampDate() + " " + timestampInfo.getTimestampName() +
                    "Timestamp is already set");
		      
		      continue;
		      
		    } // End if

		    LOG.debug("Populating timestamp: " + timestampInfo.getTimestampName() +
	                " [" + timestampInfo.getTimestampTypeId() + "]" +
	                " - " + timestampInfo.getTimestampDate() + " " + timestampInfo.getTimestampName());

      // The handler is chosen for this work order and timestamp; it parses the timestamp's request
      // fields, returning errors, and then sets dependent timestamps from the same request.
      TimestampTagHandler tagHandler = TimestampTagHandlerFactory.getInstance().getTimestampTagHandlerFactory(workOrder).getTimestampTagHandler(workOrder, timestampInfo, displayCloseTS);
      // parse data
      errorList.addAll(tagHandler.parseRequest(request));
      // populate timestamp data for dependent timestamp(s)
      tagHandler.setDependentTimestamps(request);
	    } // End while

	    try 
	    {
	        // check if something in components list changed and set appropriate timestamp 		    	
	        CaseComponentServiceRemote caseComponentService = 
	        			ServiceLocator.getService(CaseComponentServiceRemote.class);
	        
	        // The components of the work order's case are read here and passed as the set to save;
	        // the helper reads the same filter again to get the state before saving.
	        CaseComponent filter = new CaseComponent();
	        filter.setCaseID(String.valueOf(workOrder.getData().getTaskId()));
            Collection<CaseComponent> newCaseComponents =
            caseComponentService.findCollection(filter);

            errorList.addAll(setWorkorderComponentsChangedTimestamp(workOrder, newCaseComponents, request));
	    }
	    catch (Exception ae) {
	      errorList.add(ae);
	    }

      return errorList;
	  }

	private void checkCaseInfoLength(String caseInfo) throws ParameterException 
	{
	    // The message is a single localised sentence built from two Lang texts around the limit,
	    // and is wrapped in a ParameterException for the caller to collect.
	    if (caseInfo.length() > MAX_WORKORDER_CASE_INFO_LENGTH ) 
	    {
	        Vector v = new Vector(1);
	        v.add(Lang.getText("The field for errand/work order information must not be longer than ") + MAX_WORKORDER_CASE_INFO_LENGTH + Lang.getText(" characters."));
	        throw new ParameterException(v);
	    }
	}
	
	/***
     * Method fills component_changed timestamp if an item on component's listed changed
     * for the given workorder.
     * 
     * @param workOrder workorder we fill the component for
     * @param newCaseComponents current components taken from metadata
     * @return list of occurred exceptions
     */
    private List setWorkorderComponentsChangedTimestamp(WorkOrder workOrder, Collection<CaseComponent> newCaseComponents, HttpServletRequest request)
    {
	    List errorList = new ArrayList();
	    
        try
        {
            String caseId = String.valueOf(workOrder.getData().getTaskId());
            
            CaseComponentServiceRemote caseComponentService = ServiceLocator.getService(CaseComponentServiceRemote.class);
            CaseComponent filter = new CaseComponent(); 
            filter.setCaseID(caseId);
            Collection<CaseComponent> currentCaseComponents = caseComponentService.findCollection(filter);

            // Components are dated with the task date set by populateWorkOrder, or with now when
            // no date was given.
            final Date componentsDate = (workOrder.getData().getTaskDate() == null) ? new Date() : workOrder.getData().getTaskDate();
            
            newCaseComponents = caseComponentService.saveComponentsOnWO((List)newCaseComponents, componentsDate, false);
            
            // Compares the state before saving with the saved components; any status other than
            // UNCHANGED stamps type 784.
            WorkOrderChange.Status componentStatus = caseComponentService.getComponentsChanged((List)currentCaseComponents, (List)newCaseComponents);
            
            // timestamp type 784 marks a work order component change
            if(!WorkOrderChange.Status.UNCHANGED.equals(componentStatus))
            {
                setTimestampOnWO(workOrder, "784", request);
            }

            WorkorderConverter converter = new WorkorderConverter();
            // The saved components are copied into the work order so the report carries them.
            converter.populateWorkorder(newCaseComponents, workOrder);

            return errorList;
        }
        catch (ApplicationException ae) {
            errorList.add(ae);
            return errorList;
        }
    }

	
	/**
	 * Uses the same reuse rule as the close stamp: the first entry of the type with no user is
	 * reused, otherwise a new entry is appended. It is signed with request.getRemoteUser() and the
	 * current time.
	 */
	private void setTimestampOnWO(final WorkOrder workOrder, final String timestamp, final HttpServletRequest request)
    {
        final String sign = request.getRemoteUser();

        final TimestampList tsList = workOrder.getData().getTimestampList();
        
        TimestampInfo timestampToSet = null;
        
        for (int i = 0; i < tsList.getTimestampInfoCount(); i++)
        {
            TimestampInfo ts = tsList.getTimestampInfo(i);
            
            if (Integer.parseInt(timestamp) == ts.getTimestampTypeId() && StringUtil.isBlank(ts.getTimestampUser()))
            {
                timestampToSet = ts;
                break;
            }
        }
        
        if (timestampToSet == null)
        {
            timestampToSet = new TimestampInfo();
            workOrder.getData().getTimestampList().addTimestampInfo(timestampToSet);
        }
        
        timestampToSet.setTimestampTypeId(Integer.parseInt(timestamp));
        timestampToSet.setTimestampUser(sign);
        timestampToSet.setTimestampDate(DateUtil.getNow());
    }
	
	/**
	 * A CreateException is logged and rethrown wrapped in ApplicationException, so callers see one
	 * exception type.
	 */
	private CaseHandlingServiceLocal getCaseHandlingService() throws ApplicationException {
		try {
            return caseHandlingServiceHome.create();
        }
        catch (CreateException e) {
        	BaseLogHandler.error(ErrandOverviewService.class, "Failed to lookup Installation Service due to: ", e);
            throw new ApplicationException(e);
        }
	}
	
	private InstallationChangeServiceLocal getInstallationChangeService() throws ApplicationException {
		try {
            return installationChangeServiceHomeLocal.create();
        }
        catch (CreateException e) {
        	BaseLogHandler.error(ErrandOverviewService.class, "Failed to lookup Installation Service due to: ", e);
            throw new ApplicationException(e);
        }
	}
	
	/**
	 * Splits on '#' and drops blank tokens without trimming the rest; for example, " #5 # " gives
	 * ["5 "].
	 */
	private List<String> getSeparatedValues(String values) 
	{
		final StringTokenizer st = new StringTokenizer(values, "#");
		final List<String> valuesList = new ArrayList<String>();
		
		while(st.hasMoreTokens()) 
		{
			String annualConsumption = st.nextToken();
			
			if (!StringUtil.isBlank(annualConsumption)) 
			{
				valuesList.add(annualConsumption);
			}		
		}
		
		return valuesList;
	}
	
	/**
	 * The id is trimmed, so null throws before the try. A blank id returns null without a lookup,
	 * and any lookup failure also returns null, so callers treat null as not found.
	 */
	public VoltageTransfBeanData findVoltageTrafo(String voltTrafoId) throws ApplicationException
	{
		voltTrafoId = voltTrafoId.trim();
		
		VoltageTransfBeanData result = null;

		try {
			if( !StringUtil.isBlank(voltTrafoId) )
				result = getInstallationChangeService().getVoltageTransf( voltTrafoId );

			return result;

		} catch (Exception e) {
			return null;
		}
	}
	
	
}
