/*
 * For each case linked to this one by relation type 2 and not in status 3 or 4, loads the case. If
 * its latest timestamp 2 is dated, it writes that case's latest timestamp 444 through
 * setTimestamp. Cases that cannot be loaded are skipped.
 */
package com.lannezo.wms.casehandling.operation.function.workorder;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Iterator;

public class SetAllRecievedWorkordersToNotFinnishedFunction extends WMSBaseCaseFunction implements CaseFunction {

	

	public SetAllRecievedWorkordersToNotFinnishedFunction() {
		super();
	}

	public SetAllRecievedWorkordersToNotFinnishedFunction(CaseServiceHandler caseServiceHandler,CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		
		@SuppressWarnings("unchecked")
		Iterator<CaseTimestampRelationData> it = CaseUtil.getRelationsOfType(
				"2",caseData.getRelations()).iterator();
		
		while (it.hasNext()) {
			CaseTimestampRelationData crData = it
					.next();
			// The status stored on the relation is checked first, so cases in status 3 or 4 are
			// never loaded.
			if(!crData.getCaseStatus2().equals("4") && !crData.getCaseStatus2().equals("3")){
				
				BaseCaseData woCase = getCaseDataAll(crData.getCaseId2(), caseData);
				if(woCase != null){
							
						TimestampData recTS = woCase.getTimestampList().getLatestTimestampOfType("2");
						// A case whose timestamp 2 is undated is left untouched.
						if(recTS.getTimestampDate() != null){
							TimestampData tsData = woCase.getTimestampList().getLatestTimestampOfType("444");
							getCaseService().setTimestamp(woCase,tsData);
						}
				}			
					
			}		
			
			
		}
		
		
		
		
	
	}

}
