/*
 * Sets timestamp 469 on the current case once a case under the same main case has a signed
 * timestamp 444, copying date and signature from the timestamp that triggered the function. It
 * acts only when the main case is of type 168, and it looks only at cases of type 177 with status
 * 3 under that main case.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.List;

public class SetReadyForWorkOnWOFunction extends WMSBaseCaseFunction implements CaseFunction {

	protected static final String CURRENT_CASE = "SELF";
	
	protected static final String PARENT_CASE = "PARENT";
	
	protected static final String CREATED_BY_CASE = "CREATED_BY";
	
	public SetReadyForWorkOnWOFunction() {
		super();
	}

	public SetReadyForWorkOnWOFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler,coInfo);
	}

	@Override
	// set ready for work if a workorder in the main case has its not finished timestamp signed
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		
		// The main case is loaded in full only to read its case type; the search below uses the
		// current case's main case id.
		BaseCaseData parentCaseData = getCaseService().getCaseDataAll(caseData.getMainCaseId());
		
		if(parentCaseData.getCaseTypeId().equals(String.valueOf(168))) {
			
			BaseSearchCaseData searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
			searchData.setMainCaseId(caseData.getMainCaseId());
			searchData.setStatusId("3");
			searchData.setCaseTypeId(String.valueOf(177));
			@SuppressWarnings("unchecked")
			List<BaseSearchCaseData> workorders = (List<BaseSearchCaseData>) getCaseService().searchCase(searchData);
			
			for(BaseSearchCaseData sData : workorders) {
				
				// Each search hit is reloaded with getCaseDataAll so its latest 444 timestamp can
				// be read.
				BaseCaseData woData = getCaseService().getCaseDataAll(sData.getCaseId());
				
				TimestampData notFinishedTS = woData.getLatestTimestamp("444");
				
				// A 444 timestamp counts only when it exists and its signature is non-blank.
				if(notFinishedTS != null && !StringUtil.isBlank(notFinishedTS.getTimestampSignature())) {
					
					BaseTimestampData tsToSet =  (BaseTimestampData) caseData.getTimestampList().getLatestTimestampOfType("469");
					// The copy happens at most once, because return ends the loop after the first
					// save. If 469 is already set, later signed work orders change nothing.
					if ( !CaseUtil.isTimestampSet( tsToSet )) {
						tsToSet.setTimestampDate(initiatedByTimestamp.getTimestampDate());
						tsToSet.setTimestampSignature(initiatedByTimestamp.getTimestampSignature());
						getCaseService().setTimestamp(caseData,tsToSet);
						return;
					}
				}
			}
		}
	
	}

}
