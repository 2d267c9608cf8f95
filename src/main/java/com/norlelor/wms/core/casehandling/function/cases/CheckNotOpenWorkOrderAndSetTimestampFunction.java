/*
 * Sets the TIMESTAMP_ID timestamp on a case when every subcase in case type group "6" has a status
 * from the closed list. That list defaults to CLOSED and CANCELLED and can be replaced by the
 * comma-separated CLOSED_STATUSES parameter. Subcases are found by a search on main case id that
 * excludes the case itself. A case with no subcases in that group still gets the timestamp.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.service.handling.status.CaseStatus;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * Function that sets passed timestamp if all work order are in some of closed
 * statuses defined in parameters (CLOSED and CANCELLED by default)
 * 
 * 
 */
public class CheckNotOpenWorkOrderAndSetTimestampFunction extends WMSBaseCaseFunction {
	
	private static final String PARAM_TIMESTAMP_TO_SET = "TIMESTAMP_ID";
	private static final String PARAM_CLOSED_STATUSES = "CLOSED_STATUSES";
	
	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		String timestampToSet = getParameter(PARAM_TIMESTAMP_TO_SET);	
		List<CaseStatus> closedStatuses = new ArrayList<CaseStatus>(); 
		// A non-blank CLOSED_STATUSES replaces the defaults rather than adding to them. For
		// example, "A,B" accepts only A and B.
		if(StringUtil.isBlank(getParameter(PARAM_CLOSED_STATUSES))) {
			closedStatuses.add(CaseStatus.CLOSED);
			closedStatuses.add(CaseStatus.CANCELLED);
		}else{
			closedStatuses = getCaseStatuses(getParameter(PARAM_CLOSED_STATUSES));
		}
		
		// This check runs after the status list is built but before any search, so a missing id
		// fails without touching subcases.
		if(StringUtil.isBlank(timestampToSet)) {
			throw new ApplicationException("Parameter "+ PARAM_TIMESTAMP_TO_SET+" is mandatory for function CheckNotOpenWorkOrderAndSetTimestampFunction.");
		}
		
		Collection subCases = getSubCases(caseData.getCaseId());
		Iterator it = subCases.iterator();		
		boolean setTimestamp = true;
		while(it.hasNext()) {
			BaseSearchCaseData subCaseData = (BaseSearchCaseData) it.next();
			// Subcases of other type groups never block the timestamp.
			if(String.valueOf(6).equals(subCaseData.getCaseTypeGroupId())) {
				CaseStatus woStatus = CaseStatus.getById(subCaseData.getStatusId());
				// One open work order is enough to block. The loop keeps running, but nothing in
				// it can reset the flag.
				if(!closedStatuses.contains(woStatus)) {
					setTimestamp = false;
				}
			}
		}
		
		if(setTimestamp) {
			TimestampData timestamp = caseData.getTimestampList()
			.getLatestTimestampOfType(timestampToSet);
			getCaseService().setTimestamp(caseData, timestamp);
		}
	}
	
	/**
	 * Get all subcases of the case with the given case id
	 * 
	 * @param caseId
	 * @return Collection of BaseSearchCaseData objects
	 * @throws ApplicationException
	 */
	private Collection getSubCases(String caseId) throws ApplicationException {
		BaseSearchCaseData caseFilter = CaseDataFactory.getInstance()
				.getCaseSearchCaseData(null);
		caseFilter.setMainCaseId(caseId);
		// The case itself is excluded so it is never counted as one of its own subcases.
		caseFilter.setCaseIdNotIn(caseId);
		return getCaseService().searchCase(caseFilter);
	}
	
	protected List<CaseStatus> getCaseStatuses(String caseStatusesString){
		List<CaseStatus> caseStatuses = new ArrayList<CaseStatus>();
		
		if (caseStatusesString != null){
			// Entries are not trimmed, so each comma-separated part is passed to
			// CaseStatus.getById exactly as written. A null input gives an empty list.
			String resultArray[] = caseStatusesString.split(",");
			for (String status : resultArray) {
				caseStatuses.add(CaseStatus.getById(status));
			}
		}
		return caseStatuses;
	}
}
