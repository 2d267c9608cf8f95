/*
 * Sets timestamp 512 on each sub-case of the given main case that has 336 set and 512 unset, then
 * sets the 511 timestamp whose parent is that 512. process first asks the case service for linked
 * cases that match those timestamp conditions. It then loads each hit in full and checks the
 * conditions again on the loaded timestamp list before writing. Each timestamp is saved in its own
 * new transaction, and a failed save is logged against the main case instead of being thrown, so
 * one failing sub-case does not stop the rest. The whole run is timed and logged as a performance
 * call.
 */
package com.lannezo.wms.casehandling.operation.function.amm;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.tests.performance.logging.PerformanceLogHandler;
import com.lannezo.wms.tests.performance.logging.PerformanceStopWatch;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * Funktionen körs mot huvudärendet.
 * För varje kopplat ärende där tidsstämpel 336 är satt och 512 inte är satt sätts 512,
 * därefter sätts även den 511 tidsstämpel som hör till 512.
 */

public class CreateServiceActivationWorkordersForBatchFunction extends WMSBaseCaseFunction implements CaseFunction, Serializable 
{
	public CreateServiceActivationWorkordersForBatchFunction()
	{}
	
	public CreateServiceActivationWorkordersForBatchFunction(CaseServiceHandler csh, CaseOperationInfo coInfo)
	{
		super(csh, coInfo);
	}
	
	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
	{
		// The timing is logged only after the loop, so an exception escaping before the end, from
		// the search or from loading a case, leaves no performance entry.
		PerformanceStopWatch stopWatch = new PerformanceStopWatch(true);
		/*
		 * Hämta de ärenden som är kopplade till huvudärendet.
		 */
		BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
		// Only cases whose main case is this case are searched for, and cases in statuses 3 and 4
		// are excluded.
		filter.setMainCaseId(caseData.getCaseId());
		filter.setCaseStatusNotIn("3,4");
		TimestampSearchData tsFilter = TimestampDataFactory.getInstance().getTimestampSearchData(null);
		// First timestamp condition on the filter: a 336 timestamp must be set.
		tsFilter.setAnyTimestampMustBeSet(true);
		tsFilter.setTimestampId("336");
		filter.addTimestampSearchData(tsFilter);
		tsFilter = TimestampDataFactory.getInstance().getTimestampSearchData(null);
		// Second condition on the same filter: 512 must not be set.
		tsFilter.setAnyTimestampMustNotBeSet(true);
		tsFilter.setTimestampId("512");
		filter.addTimestampSearchData(tsFilter);
		
		Collection list = getCaseService().searchCase(filter);
	    Iterator it = list.iterator();
	    
	    CaseHandlingServiceLocal caseService = getCaseService();
				    
	    while(it.hasNext())
	    {
	    	BaseSearchCaseData caseToSetSearch = (BaseSearchCaseData) it.next();
	    	// The search on main-case id can return the main case itself, so it is skipped and
	    	// only the other linked cases are updated.
	    	if(!caseToSetSearch.getCaseId().equals(caseData.getCaseId()))
	    	{
	    		
		    	// The full case is loaded so that its timestamp list can be read and saved.
		    	BaseCaseData caseToSet = getCaseDataAll(caseToSetSearch.getCaseId(),  caseData);
		    	BaseTimestampData tsToSet = (BaseTimestampData) caseToSet.getTimestampList().getLatestTimestampOfType("512");
		    	// The 336 check is repeated on the loaded data, and it needs a 336 entry that
		    	// actually has a date.
		    	if(caseToSet.getTimestampList().getLatestTimestampOfType("336") != null && caseToSet.getTimestampList().getLatestTimestampOfType("336").getTimestampDate() != null)
		    	{
		    		// A 512 entry must already exist on the case and have no date. The function
		    		// fills in an existing timestamp and never creates one.
		    		if(tsToSet != null && tsToSet.getTimestampDate() == null )
			    	{
				    	// With no initiating timestamp, the date and signature stay as they were
				    	// and only the comment is written.
				    	if(initiatedByTimestamp != null)
				    	{
					    	tsToSet.setTimestampDate(initiatedByTimestamp.getTimestampDate());
					    	tsToSet.setTimestampSignature(initiatedByTimestamp.getTimestampSignature());
				    	}
				    	tsToSet.setComment("Tidsläget är satt av funktion CreateServiceActivationWorkordersForBatchFunction");
				    	
				    	BaseTimestampData initTS = (BaseTimestampData) initiatedByTimestamp;
				    	// The performer unit is copied only when the initiating timestamp has a
				    	// non-empty one; otherwise the 512 keeps its own.
				    	if(initTS != null && initTS.getPerformerUnitId() != null && !initTS.getPerformerUnitId().equals(""))
				    	{
				    		tsToSet.setPerformerUnitId(initTS.getPerformerUnitId());
				    	}
				    	
				    	try
				    	{
				    		caseService.setTimestampInNewTransaction(caseToSet, tsToSet);
				    	}
				    	catch (Exception e)
				    	{
				    		// The failure is logged in a separate transaction against the main
				    		// case and swallowed, so processing goes on with the 511 step and the
				    		// next case.
				    		getPlanRollOutService().logErrorInNewTx(caseData, "Activate AMM Service", e);
				    	}
				    	
				    	// The 511 is found by its parent being this 512 in the in-memory list of
				    	// the loaded case, so this step runs even if the 512 save above failed.
				    	BaseTimestampData sendTS = (BaseTimestampData) caseToSet.getTimestampList().getLatestTimestampOfTypeAndParent("511", tsToSet.getCaseTimestampId());
				    	if(sendTS != null){
				    		// The 511 gets the current time, not the initiating time, together
				    		// with the signature just written to the 512.
				    		sendTS.setTimestampDate(new Date());
				    		sendTS.setTimestampSignature(tsToSet.getTimestampSignature());
					    	sendTS.setComment("Tidsläget är satt av funktion CreateServiceActivationWorkordersForBatchFunction");
					    	try
					    	{
					    		caseService.setTimestampInNewTransaction(caseToSet, sendTS);
					    	}
					    	catch (ApplicationException e)
					    	{
					    		getPlanRollOutService().logErrorInNewTx(caseData, "Activate AMM Service", e);
					    	}
					    	
				    	}
			    	}
		    	}
	    	}
	    }
	    stopWatch.end();
	    PerformanceLogHandler.logCall("Skapa tjänstearbetsorder", this.getClass().getName() + ".process", stopWatch.getStartTimeInMillis(), stopWatch.getEndTimeInMillis(), stopWatch.getDurationInMillis());
	}
}
