/*
 * Sets a timestamp with the current time on the other cases found under the same main case. The
 * raw parameter string selects the target case type and timestamp type, and named parameters
 * adjust the search. A first search for a blocking case type can end processing before any change
 * is made. A second search finds matching cases where the target timestamp is not yet set. Each
 * case found is then loaded and timestamped if it has all the required timestamps.
 */
package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Sätter en timestamp på andra ärenden med samma huvudärendeId som det ärende
 * som skickats in. 
 * Om ett ärende av den blockerande ärendetypen med status annan än avslutat
 * existerar sätts ingen timestamp.
 * 
 */
public class SetTimestampOnSiblingFunction 
	extends WMSBaseCaseFunction
	implements CaseFunction{

	/**
	 * Names of optional parameters read through getParameter, in addition to the raw string from
	 * getParameters.
	 */
	private static final String PARAM_USE_WO_GROUP_ID = "USE_WO_GROUP_ID";
	private static final String PARAM_BLOCK_WHEN_CASE_TYPE_EXISTS = "BLOCK_WHEN_CASE_TYPE_EXISTS";
	private static final String PARAM_SEARCH_CLOSED_CASES = "SEARCH_CLOSED_CASES";
	private static final String PARAM_EXCLUDED_STATUSES = "EXCLUDED_STATUSES";
	private static final String PARAM_MANDATORY_TS_ON_SIBLING_LIST = "MANDATORY_TS_ON_SIBLING_LIST";
	
	public SetTimestampOnSiblingFunction() {
		super();
	}

	public SetTimestampOnSiblingFunction(CaseServiceHandler caseServiceHandler,
			CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData caseData,
			TimestampData initiatedByTimestamp) throws ApplicationException {

		BaseCaseData currentCaseData = caseData;

		// The raw parameters have the form caseTypeId:timestampTypeId. Extra tokens are ignored,
		// so "X:Y:Z" gives case type X and timestamp type Y.
		String params = this.coInfo.getParameters();
		String caseTypeId;
		String timestampTypeId;
		Collection cases = null;

		if (params == null || params.equals("")){
			throw new LogicException("Ärendetyp " + caseData.getCaseTypeId() + " är felkonfigurerat. Tom parameter skickades in i SetTimestampOnSiblingFunction");			
		}
		else {		

			StringTokenizer st = new StringTokenizer(params, ":");

			// Fewer than two colon-separated tokens is a configuration error.
			if(st.countTokens() < 2) {
				throw new LogicException("Ärendetyp " + caseData.getCaseTypeId() + " är felkonfigurerat. Tv? parametrar m?ste skickas in i SetTimestampOnSiblingFunction"
						+ ", caseTypeId och timestampTypeId");					
			}
			else {
				caseTypeId = (String)st.nextElement();
				timestampTypeId = (String)st.nextElement();
			}
			
			String blockingCaseType = this.getParameter(PARAM_BLOCK_WHEN_CASE_TYPE_EXISTS);
			boolean searchClosedCases = "true".equalsIgnoreCase(this.getParameter(PARAM_SEARCH_CLOSED_CASES));
			
			BaseSearchCaseData searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
			
			// Blocking check: a search for cases of the blocking type under the same main case,
			// excluding statuses 3 and 4. Any result returns before any timestamp is set.
			if(!StringUtil.isBlank(blockingCaseType)) {
				searchData.setMainCaseId(currentCaseData.getMainCaseId());				
				searchData.setCaseTypeId(blockingCaseType);
				searchData.setCaseStatusNotIn("3,4");
				
				cases = getCaseService().searchCase(searchData);
				
				if(cases != null && cases.size() > 0) {
					return;
				}
			}
			
			// A fresh search object keeps the blocking criteria out of the sibling search.
			cases = null;
			searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
			searchData.setMainCaseId(currentCaseData.getMainCaseId());				
			// With USE_WO_GROUP_ID set to true, the first token is parsed as a long work order
			// group id instead of a case type id, so it must be numeric.
			if(!StringUtil.isBlank(this.getParameter(PARAM_USE_WO_GROUP_ID)) && "true".equalsIgnoreCase(this.getParameter(PARAM_USE_WO_GROUP_ID))) {
				searchData.setWorkOrderGroupId(Long.parseLong(caseTypeId));
			}
			else {
				searchData.setCaseTypeId(caseTypeId);
			}

			// Extra statuses are appended after a comma. For example, "7,8" gives "3,4,7,8", or
			// "4,7,8" when SEARCH_CLOSED_CASES is true.
			String excludedStatuses = this.getParameter(PARAM_EXCLUDED_STATUSES);
			if(!StringUtil.isBlank(excludedStatuses)) {
				excludedStatuses = "," + excludedStatuses;
			}		
			else {
				excludedStatuses = "";
			}
			if(searchClosedCases) {
				searchData.setCaseStatusNotIn("4" + excludedStatuses);
			}
			else {
				searchData.setCaseStatusNotIn("3,4" + excludedStatuses);
			}
			
			// Adds a criterion on the target timestamp type with setAnyTimestampMustNotBeSet
			// enabled.
			TimestampSearchData timestampSearchData = TimestampDataFactory.getInstance().getTimestampSearchData(null);
			timestampSearchData.setTimestampId(timestampTypeId);
			timestampSearchData.setAnyTimestampMustNotBeSet(true);
			searchData.addTimestampSearchData(timestampSearchData);

			// No criterion excludes the current case. The search matches on main case id, type or
			// group, and status only.
			cases = getCaseService().searchCase(searchData);

			Iterator casesIt = cases.iterator();

			// Iterera över alla hittade ärenden (alla skall ha samma huvudärende)
			while(casesIt.hasNext()) {

				BaseSearchCaseData searchObj = (BaseSearchCaseData)casesIt.next();
				// Each result is loaded in full so that its timestamps can be checked.
				BaseCaseData siblingCaseData= this.getCaseDataAll(searchObj.getCaseId(), caseData);

				// Kolla obligatoriska timestamps		
				String mandatoryTSOnSiblingParam = this.getParameter(PARAM_MANDATORY_TS_ON_SIBLING_LIST);
				boolean allTSSet = true;
				if(!StringUtil.isBlank(mandatoryTSOnSiblingParam)) {
					List<String> mandatoryTSList = Arrays.asList(mandatoryTSOnSiblingParam.split("#"));
					Iterator<String> mandatoryTSIterator = mandatoryTSList.iterator();
					while(mandatoryTSIterator.hasNext()) {
						String mandTSId = mandatoryTSIterator.next();
						TimestampData tsData = siblingCaseData.getLatestTimestamp(mandTSId);
						if(tsData == null || tsData.getTimestampDate() == null) {
							allTSSet = false;
							break;
						}
					}
				}
			
				if(allTSSet) {
					// The timestamp gets the current time, not the date of the initiating
					// timestamp.
					getCaseService().setTimestamp(siblingCaseData, timestampTypeId, new Date());			

				}
			}

		}


	}
}
