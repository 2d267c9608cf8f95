/*
 * When the case's latest timestamp of type "571" has a date, finds the sub cases created on the
 * initiating case timestamp and adds new timestamps "572" and "573" to each of them. The sub case
 * search filters on the main case id, the initiating case timestamp, case type group 6 and a
 * status exclusion list, ordered by case id descending. Each found sub case is reloaded in full
 * before both timestamps are created through the case service handler. Both take their group id
 * from the initiating timestamp.
 */
package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;
import java.util.Iterator;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Kontroll av om EQC beställts på upprätten
 */
public class CheckEQCOrderedFunction extends WMSBaseCaseFunction implements CaseFunction {

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		
		TimestampData eqcTimestamp = caseData.getTimestampList().getLatestTimestampOfType("571");

    	// A missing "571" timestamp, or one with no date, ends the function before any search, so
    	// nothing is created.
    	if(eqcTimestamp == null || eqcTimestamp.getTimestampDate() == null){
    		//no action taken
    		return;
    	}
        
		CaseHandlingServiceLocal caseService = getCaseService();
		
		// Search sub cases that should receive the EQC status
        BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
		caseFilter.setMainCaseId(caseData.getCaseId());
        // initiatedByTimestamp is read here unconditionally, so it must not be null once a dated
        // "571" exists.
        caseFilter.setCreatedOnCaseTimestamp(initiatedByTimestamp.getCaseTimestampId());
        caseFilter.setCaseTypeGroupId(String.valueOf(6));
        caseFilter.setCaseStatusNotIn("4,3");
        caseFilter.setOrderBySQL(" case_id desc ");
        
        Collection woList = caseService.searchCase(caseFilter);
       
        BaseCaseData woCase = null;
        if (woList == null || woList.isEmpty()) {
	        // No workorders created, nothing to do then
	        return;
        }
        
        // Create timestamps 572 and 573 on each found workorder
        for (final Iterator woIterator = woList.iterator(); woIterator.hasNext();) {
	        BaseSearchCaseData sub = (BaseSearchCaseData) woIterator.next();
	        
	        // Each search result is used only for its case id; the full case is loaded by that id
	        // before timestamps are added to it.
	        woCase = getCaseDataAll(sub.getCaseId(), caseData);
	        
	        // Timestamp that initiated this operation
	        final BaseTimestampData ftsData = (BaseTimestampData) initiatedByTimestamp;
	        
	        // Creating timestamp
	        final BaseTimestampData new572Timestamp = TimestampDataFactory.getInstance().getTimestampData(null);
	        new572Timestamp.setCaseId(woCase.getCaseId());
	        new572Timestamp.setEnabledBusinessLogic(true);
	        new572Timestamp.setEnabledClearTimestamp(true);
	        new572Timestamp.setEnabledGUI(true);
	        new572Timestamp.setEnabledSignatureChange(true);
	        new572Timestamp.setGroupId(ftsData.getGroupId());
	        new572Timestamp.setTimestampId("572");
	        
	        // Setting the timestamp on subcase
	        caseServiceHandler._createNewTimestamp(woCase, new572Timestamp);
	        
	        final BaseTimestampData new573Timestamp = TimestampDataFactory.getInstance().getTimestampData(null);
	        new573Timestamp.setCaseId(woCase.getCaseId());
	        new573Timestamp.setEnabledBusinessLogic(true);
	        new573Timestamp.setEnabledClearTimestamp(true);
	        new573Timestamp.setEnabledGUI(true);
	        new573Timestamp.setEnabledSignatureChange(true);
	        new573Timestamp.setGroupId(ftsData.getGroupId());
	        new573Timestamp.setTimestampId("573");

	        // Setting the timestamp on subcase
	        caseServiceHandler._createNewTimestamp(woCase, new573Timestamp);
	        
	        BaseLogHandler.debug(this.getClass().getName(), "process", "Timestamps created on wo 573 , 573");
        }
    }

}
