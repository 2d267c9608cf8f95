/*
 * Clears one or more timestamps on a target case chosen by the CHANGE_ON_CASE parameter: the
 * current case, its main case or the case it was created by. The raw operation parameter string
 * lists the timestamp ids separated by ':'. Only ids whose latest timestamp on the target has a
 * date are cleared, each through the case service handler.
 */
package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class ClearTimestampFunction extends WMSBaseCaseFunction implements CaseFunction {

	/**
	 * Accepted CHANGE_ON_CASE values, compared ignoring case. A blank value or any other value
	 * leaves the current case as the target.
	 */
	protected static final String CURRENT_CASE = "SELF";
	protected static final String PARENT_CASE = "PARENT";
	protected static final String CREATED_BY_CASE = "CREATED_BY";	
	
	public ClearTimestampFunction() {
		super();
	}
    
	public ClearTimestampFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
    }

	@Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		//tries to clear a specific timestamp or several, on the target case	
		String timestampId = coInfo.getParameters();
		String[] timestampIds = null;
		
		BaseCaseData targetCaseData = getTargetCase(caseData);
		
		// Example: "A:B" clears the latest A, then the latest B; a string without ':' is treated
		// as a single id.
		if(timestampId.indexOf(":")!=-1) {
			timestampIds = timestampId.split(":");
		}
		else {
			timestampIds = new String[]{ timestampId };
		}
		int l = timestampIds.length;			
    	
		for(int i=0; i<l; i++) {
			TimestampData tsData = targetCaseData.getLatestTimestamp(timestampIds[i]);
			// An id with no timestamp on the target, or with one that has no date, is skipped
			// silently.
			if(tsData != null && tsData.getTimestampDate()!=null) {
				caseServiceHandler._clearTimestamp(targetCaseData, tsData);
			}
		}
	}
		
	/**
	 * Get the case that its timestamps needs to be cleared
	 */
	protected BaseCaseData getTargetCase(BaseCaseData caseData) throws ApplicationException {
		BaseCaseData targetCaseData = caseData;
		String caseToChange = getParameter("CHANGE_ON_CASE");
		if (StringUtil.isBlank(caseToChange) || caseToChange.equalsIgnoreCase(CURRENT_CASE)) {
			targetCaseData = caseData;
		} else if (caseToChange.equalsIgnoreCase(PARENT_CASE)) {
			// PARENT and CREATED_BY load the related case through getCaseDataAll, so the cleared
			// timestamps belong to that loaded object, not to caseData.
			targetCaseData = getCaseDataAll(caseData.getMainCaseId(), caseData);
		} else if (caseToChange.equalsIgnoreCase(CREATED_BY_CASE)) {
			targetCaseData = getCaseDataAll(caseData.getCreatedByCaseId(), caseData);
		}
		return targetCaseData;
	}
	
}
