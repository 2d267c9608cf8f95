/*
 * Sets timestamp 469 on the workorder case linked to the initiating timestamp, unless that
 * workorder has status "3" or "4". The initiating timestamp's parent-case-timestamp id gives a
 * timestamp on this case. The workorder is the caseId2 of the first relation created on that
 * timestamp. After the workorder is updated, this case's timestamp list is read again from the
 * database, so the caller sees stored state.
 */
package com.lannezo.wms.casehandling.operation.function.workorder;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Iterator;

public class OpenWorkorderFunction extends WMSBaseCaseFunction implements CaseFunction
{
	
	public OpenWorkorderFunction() {
		super();
	}

	public OpenWorkorderFunction( final CaseServiceHandler caseServiceHandler, final CaseOperationInfo coInfo ) {
		super( caseServiceHandler, coInfo );
	}

	@Override
	public void process( BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
	{
		//Find related workorder
		//1. get parent TS from this case
		TimestampData parentTS = caseData.getTimestampList().getTimestamp(initiatedByTimestamp.getParentCaseTimestampId());
		
		//2. Find case with same relation TS
		BaseCaseData woCase = null;
		for(Iterator it = caseData.getRelations().iterator(); it.hasNext();){
			CaseTimestampRelationData crData = (CaseTimestampRelationData) it.next();
			
			// parentTS must be non-null here. Only the first matching relation is used, because
			// the loop breaks on it.
			if(parentTS.getCaseTimestampId().equals(crData.getCreatedOnCaseTimestamp())){
				woCase = getCaseDataAll(crData.getCaseId2(), caseData);
				break;
			}
		}
		
		// A missing relation aborts with a LogicException rather than doing nothing.
		if(woCase == null){
			throw new LogicException("Hittar ej arbetsordern");
		}
		
		//3. Check wo status
		if(woCase.getStatusId().equals("3")){
			return;
		}
		if(woCase.getStatusId().equals("4")){
			return;
		}
		
		//4. Set timestamp 469 on the workorder and reload the timestamps of this case
		getCaseService().setTimestamp(woCase, woCase.getTimestampList().getLatestTimestampOfType("469"));
		// Replacing the in-memory list makes caseData reflect what the workorder update stored.
		caseData.setTimestampList(caseServiceHandler.getDbHandler().getTimestampList(caseData, true));
	}

	
}
