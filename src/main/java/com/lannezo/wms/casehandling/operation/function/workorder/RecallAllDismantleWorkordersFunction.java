/*
 * Recalls a case's dismantle workorders and those of its sub cases, step by step through the case
 * service. The latest type 152 workorder of the main case is checked first, and status "3" aborts
 * before any change. The main case then gets 319 and 320, and each sub case is checked on its
 * latest type 176 workorder before 467, 319 and 320 are set. Finally 577 and 578 on the main case
 * are cleared. After some timestamps are set, the case is read again with one shared filter, so
 * later steps act on current data.
 */
package com.lannezo.wms.casehandling.operation.function.workorder;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Collection;
import java.util.Iterator;

/**
 * Recalls the dismantle workorders of a case and its sub cases.
 */
public class RecallAllDismantleWorkordersFunction extends WMSBaseCaseFunction implements CaseFunction
{
	
	public RecallAllDismantleWorkordersFunction() {
		super();
	}

	public RecallAllDismantleWorkordersFunction(final CaseServiceHandler caseServiceHandler, final CaseOperationInfo coInfo ) {
		super( caseServiceHandler, coInfo );
	}

	@Override
	public void process( BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
	{
		// The check runs before any timestamp is set, so a performed main workorder leaves
		// everything unchanged.
		BaseCaseData latestServiceWo = CaseUtil.getLatestWorkorder(caseData.getWorkorderList(), 152);
		if(null != latestServiceWo){
			if(("3".equals(latestServiceWo.getStatus()) || "3".equals(latestServiceWo.getStatus()))){
				throw new LogicException("Cannot recall workorder " + latestServiceWo.getCaseId() + ", it has already been performed");
			}
		}
		
		// setGetNone followed by the setters limits every reload to sub cases, workorders,
		// relations and timestamps.
		FocusGetCaseFilter filter = new FocusGetCaseFilter();
		filter.setGetNone();
		filter.setGetSubCases( true ); 
		filter.setGetWorkorders( true );
		filter.setGetRelations( true );
		filter.setGetTimestampList( true );
		
		//1. Set timestamp 319 on main case
		TimestampData createInvOnMainTS = caseData.getLatestTimestamp("319");
		// The 320 entry is taken from the case as it was before setting 319, and is then set on
		// the reloaded case.
		if(null != createInvOnMainTS){
			getCaseService().setTimestamp(caseData, createInvOnMainTS);
			
			//2. Timestamp 320 on main case
			TimestampData invCompleteOnMainTS = caseData.getLatestTimestamp("320");
			
			//get case again.
			caseData = (BaseCaseData) getCaseService().getCaseData(caseData.getCaseId(), filter, caseData);
			if(null != invCompleteOnMainTS){
				getCaseService().setTimestamp(caseData, invCompleteOnMainTS);
			}
		}
		
		//subwos
		Collection subcases = getCaseService().getSubCases(caseData.getCaseId(), filter);
		// A performed sub workorder throws at that point. Sub cases earlier in the loop have
		// already had their timestamps set by then.
		for(Iterator it = subcases.iterator(); it.hasNext();){
			BaseCaseData subCase = (BaseCaseData) it.next();
			BaseCaseData latestWo = CaseUtil.getLatestWorkorder(subCase.getWorkorderList(), 176);
			if(null != latestWo){
				if(("3".equals(latestWo.getStatus()) || "3".equals(latestWo.getStatus()))){
					throw new LogicException("Cannot recall workorder " + latestWo.getCaseId() + ", it has already been performed");
				}
			}
			//2. Set recall timestamp on sub case
			TimestampData recallTS = subCase.getLatestTimestamp("467");
			if(null != recallTS){
				getCaseService().setTimestamp(subCase, recallTS);

				BaseTimestampData tsScheduleEDMS = (BaseTimestampData)subCase.getLatestTimestamp("482");
				// The schedule date of 482 is cleared only when that entry is unsigned and undated
				// but still scheduled.
				if(tsScheduleEDMS != null && 
						StringUtil.isBlank(tsScheduleEDMS.getTimestampSignature()) && 
						tsScheduleEDMS.getTimestampDate() == null &&
						tsScheduleEDMS.getScheduleDate() != null){
					tsScheduleEDMS.setScheduleDate(null);
					getCaseService().updateTimestamp(subCase, tsScheduleEDMS);
				}
			}
			
			//3. Set timestamp 319 on sub case
			TimestampData createInvOnSubTS = subCase.getLatestTimestamp("319");
			if(null != createInvOnSubTS){
				getCaseService().setTimestamp(subCase, createInvOnSubTS);
				
				//4. Timestamp 320 on sub case
				TimestampData invCompleteOnSubTS = subCase.getLatestTimestamp("320");
				
				//get case again.
				subCase = (BaseCaseData) getCaseService().getCaseData(subCase.getCaseId(), filter, subCase);
				if(null != invCompleteOnSubTS){
					getCaseService().setTimestamp(subCase, invCompleteOnSubTS);
				}
			}
		}
		
		//5. Timestamp 577 on main case
		TimestampData woCreatedTS = caseData.getLatestTimestamp("577");
		//6. Timestamp 578 on main case
		TimestampData woReceivedTS = caseData.getLatestTimestamp("578");
		// Both entries must exist. 577 is cleared first, and the case is reloaded before 578 is
		// cleared.
		if(null != woCreatedTS && null != woReceivedTS){
			getCaseService().clearTimestamp(caseData, woCreatedTS);
			
			//get case again
			caseData = (BaseCaseData) getCaseService().getCaseData(caseData.getCaseId(), filter, caseData);
			//clear received timestamp.
			getCaseService().clearTimestamp(caseData, woReceivedTS);
		}
	}

	
}
