/*
 * Sends the pending work orders of a main connection case and its sub-cases by setting their send
 * timestamps. Sub-cases are fetched first with full data. For case reason 77, an unfilled 446
 * timestamp is set on the main case, the case is reloaded and its 511 timestamp set. A 576
 * timestamp is then set on the main case when present. Finally each sub-case has its 443 timestamp
 * set, or its 101 timestamp when it has no 443, unless that timestamp already carries a date or
 * signature.
 */
package com.lannezo.wms.casehandling.operation.function.workorder;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;
import java.util.Iterator;

/**
 * Send all WO-related cases for a subscription
 */
public class CreateAndSendWorkorderFunction extends WMSBaseCaseFunction implements CaseFunction {
    
    public CreateAndSendWorkorderFunction(){}
    
    public CreateAndSendWorkorderFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }
    

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        // Any other case type fails here with ClassCastException.
        MainConnectionCase mainCase = (MainConnectionCase) caseData;
		//Get subcases of the WO to be send
	    FocusGetCaseFilter filter = new FocusGetCaseFilter();
	    filter.setGetAll();
	    filter.setGetTimestampList(true);
	    filter.setGetRelations(true);
	    filter.setGetInstallationInfo(true);
	    filter.setGetInstallationChanges(true);
	    // Fetched before the main case is changed below, so the sub-case data reflect the state
	    // before the 446, 511 and 576 timestamps are set.
	    Collection subcases = getCaseService().getSubCases(mainCase.getCaseId(), filter);
	    Iterator it = subcases.iterator();
	    
	    // The case must have a non-null reason id, since equals is called on it.
	    if (mainCase.getCaseReasonId().equals("77")) {
			BaseTimestampData lvacWoTS = (BaseTimestampData) mainCase.getLatestTimestamp("446");
			if (null != lvacWoTS) {
				// Once the date is not null, it must be empty and the signature blank for the check
				// to pass.
				if (null == lvacWoTS.getTimestampDate() || ("".equals(lvacWoTS.getTimestampDate()) && (null == lvacWoTS.getTimestampSignature() || "".equals(lvacWoTS.getTimestampSignature())))) {
					// LVAC WO should be planned for send
					getCaseService().setTimestamp(mainCase, lvacWoTS);
					// The reload makes the 511 timestamp come from data that include the 446
					// change, and the reloaded case is also the one used for 576 below.
					mainCase = (MainConnectionCase) getCaseService().getNewCaseData(mainCase);

					// send LVAC WO
					BaseTimestampData sendLvacWoTS = (BaseTimestampData) mainCase.getLatestTimestamp("511");
					if (null != sendLvacWoTS) {
						getCaseService().setTimestamp(mainCase, sendLvacWoTS);
					}
				}
			}
		} 
	    
	    // Runs for every case reason, on the reloaded case when the reason-77 path reloaded it.
	    BaseTimestampData meterReadingTS = (BaseTimestampData) mainCase.getLatestTimestamp("576");
	    if (meterReadingTS != null) {
	    	//set meterReading
	    	getCaseService().setTimestamp(mainCase, meterReadingTS);
	    }
	    
	    while (it.hasNext()) {
			BaseCaseData subCase = (BaseCaseData) it.next();
			
			// Both timestamps are read up front, but a sub-case that has a 443 timestamp never has
			// its 101 timestamp handled.
			BaseTimestampData meterWoTS  = (BaseTimestampData)subCase.getLatestTimestamp("443");
			BaseTimestampData regularWoTS = (BaseTimestampData)subCase.getLatestTimestamp("101");
			
			if (null != meterWoTS) {
				
				// A timestamp counts as done when its date is non-null and either the date is
				// non-empty or the signature is non-blank. For example, date "" with a blank
				// signature is not done, so it gets set.
				if (null != meterWoTS.getTimestampDate() && (!"".equals(meterWoTS.getTimestampDate()) || !StringUtil.isBlank(meterWoTS.getTimestampSignature())) ) {
					//nothing to do
					continue;
				}		
				// When forced type 40 of the given case is 2, the meter work order is marked
				// planned. The sub-case's performer unit is also switched to the main case's
				// servis performer, both in the database and on the in-memory sub-case, before the
				// timestamp is set.
				if(caseData.getForcedType(40) == 2){
					meterWoTS.setWorkorderPlanned(true);
					getCaseService().updateCaseFieldInDB(subCase, "PERFORMER_UNIT_ID", mainCase.getPerformerServis());
					subCase.setPerformerUnitId(mainCase.getPerformerServis());
				}
				//setTimestamp
				getCaseService().setTimestamp(subCase, meterWoTS);
				subCase = getCaseService().getNewCaseData(subCase);
				
			}else if (null != regularWoTS){
				
				if (null != regularWoTS.getTimestampDate() && (!"".equals(regularWoTS.getTimestampDate()) || !StringUtil.isBlank(regularWoTS.getTimestampSignature())) ) {
					//nothing to do
					continue;
				}
				getCaseService().setTimestamp(subCase, regularWoTS);
				subCase = getCaseService().getNewCaseData(subCase);
			}
			
		}        
    }
}
