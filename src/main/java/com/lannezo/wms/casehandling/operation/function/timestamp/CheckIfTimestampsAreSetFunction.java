/*
 * Checks that configured timestamps are set on the case, on its main case and on its open sub
 * cases of one type. If any check fails, it throws one LogicException carrying all collected
 * messages. Each list parameter is a comma-separated list of timestamp ids. AT_LEAST_ONE_SET
 * switches every check from requiring all listed timestamps to requiring any one of them. A shared
 * StringBuilder gathers messages from every check, and a single flag records whether all checks
 * passed.
 */
package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Collection;

import se.melritix.kss.util.ListBoxCacheManager;

/**
 * Checks if timestamps are set
 */
public class CheckIfTimestampsAreSetFunction extends WMSBaseCaseFunction {
	protected static final String PARAM_TS_LIST = "TS_LIST";
	protected static final String PARAM_PARENT_CASE_TS_LIST = "PARENT_CASE_TS_LIST";
	protected static final String PARAM_SUB_CASE_TS_LIST = "SUB_CASE_TS_LIST";
	protected static final String PARAM_SUB_CASE_TYPE = "SUB_CASE_TYPE";
	protected static final String PARAM_AT_LEAST_ONE_SET = "AT_LEAST_ONE_SET";
	
	protected static final String DELIMITER = ",";
	protected static final String TRUE_VALUE = Boolean.TRUE.toString();
	
	public CheckIfTimestampsAreSetFunction() {
    }

    public CheckIfTimestampsAreSetFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
    	super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		String timestampListParameter = getParameter(PARAM_TS_LIST);
		String parentCaseTimestampListParameter = getParameter(PARAM_PARENT_CASE_TS_LIST);
		String subCaseTimestampListParameter = getParameter(PARAM_SUB_CASE_TS_LIST);
		String subCaseType = getParameter(PARAM_SUB_CASE_TYPE);
		// Only the exact, case-sensitive value "true" turns on at-least-one mode, and it applies
		// to all three lists at once.
		boolean checkIfAtLeastOneSet = TRUE_VALUE.equals(getParameter(PARAM_AT_LEAST_ONE_SET));

		StringBuilder errorMsg = new StringBuilder();

		boolean allTimestampsAreSet = true;
		
		CaseHandlingServiceLocal caseService = getCaseService();
		
		if (!StringUtil.isBlank(timestampListParameter)) {
			if (checkIfAtLeastOneSet) {
				// The check call sits to the left of && so it always runs, even after an earlier
				// failure. That way every failing check adds its message before the single throw
				// at the end.
				allTimestampsAreSet = checkIfAtLeastOneTimestampIsSet(caseData, timestampListParameter, errorMsg) && allTimestampsAreSet;
			} else {
				allTimestampsAreSet = checkIfTimestampsAreSet(caseData, timestampListParameter, errorMsg) && allTimestampsAreSet;
			}
		}
		if (!StringUtil.isBlank(parentCaseTimestampListParameter)) {
			// The main case is loaded only when a parent list is given, using the case's main case
			// id as it stands.
			BaseCaseData mainCase = caseService.getCaseDataAll(caseData.getMainCaseId());
			if (checkIfAtLeastOneSet) {
				allTimestampsAreSet = checkIfAtLeastOneTimestampIsSet(mainCase, parentCaseTimestampListParameter, errorMsg) && allTimestampsAreSet;
			} else {
				allTimestampsAreSet = checkIfTimestampsAreSet(mainCase, parentCaseTimestampListParameter, errorMsg) && allTimestampsAreSet;
			}
		}
		// Both SUB_CASE_TYPE and SUB_CASE_TS_LIST must be non-blank, and the sub case search
		// filters on the type value.
		if (!StringUtil.isBlank(subCaseType) && !StringUtil.isBlank(subCaseTimestampListParameter)) {

			BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
			filter.setMainCaseId(caseData.getCaseId());
			filter.setCaseTypeId(subCaseType);
			// Sub cases in statuses 4 and 3 are excluded from the search, so their timestamps are
			// never checked.
			filter.setCaseStatusNotIn("4,3");

			Collection<BaseSearchCaseData> subCases = caseService.searchCase(filter);

			// Each sub case is checked on its own, so if two sub cases miss the same timestamp,
			// its message appears twice.
			for (BaseSearchCaseData subCaseFilter : subCases) {
				FocusGetCaseFilter fetchFilter = FocusGetCaseFilter.getInstanceNone();
				BaseCaseData subCase = (BaseCaseData)caseService.getCaseData(subCaseFilter.getCaseId(), fetchFilter);
				if (checkIfAtLeastOneSet) {
					allTimestampsAreSet = checkIfAtLeastOneTimestampIsSet(subCase, subCaseTimestampListParameter, errorMsg) && allTimestampsAreSet;
				} else {
					allTimestampsAreSet = checkIfTimestampsAreSet(subCase, subCaseTimestampListParameter, errorMsg) && allTimestampsAreSet;
				}
			}

		}
		if (!allTimestampsAreSet) {
			throw new LogicException(errorMsg.toString());
		}
	}
	
	/**
	 * Returns true at the first id whose latest timestamp has a date; for "10,20" with only 20
	 * set, the result is true. When none is set, it appends one message naming the whole list and
	 * returns false. A blank list passes.
	 */
	private boolean checkIfAtLeastOneTimestampIsSet(BaseCaseData caseData, String timestampList, StringBuilder errorMsg) {
		if (!StringUtil.isBlank(timestampList)) {
			String[] timestampArray = timestampList.split(DELIMITER);
			for (String timestampId : timestampArray) {
				// getLatestTimestamp is called twice per id; the first call guards the second
				// against a missing timestamp of that type.
				if (caseData.getLatestTimestamp(timestampId) != null && caseData.getLatestTimestamp(timestampId).getTimestampDate() != null) {
					return true;
				}
			}
			errorMsg.append("None of timestamps ").append(timestampList).append(" is set.");
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Appends one message per unset id and returns false if any id is unset. The list is not
	 * tested for blankness here, so callers pass only non-blank lists.
	 */
	private boolean checkIfTimestampsAreSet(BaseCaseData caseData, String timestampList, StringBuilder errorMessages) {
		String[] timestampArray = timestampList.split(DELIMITER);
		boolean allTimestampsAreSet = true;
		int errorCount = 0;
		
		for (String timestampId : timestampArray) {
			boolean isTimestampSet = CaseUtil.isTimestampSet(timestampId, caseData);

			if (!isTimestampSet) {
			    if(errorCount > 0){
			        // The separator is written as a backslash followed by n, and only between
			        // messages within this call. Messages from different calls are joined with
			        // nothing in between.
			        errorMessages.append("\\n");
			    }
				// Looks up the display name for the id in the cached "TIMESTAMP_LIST" list, so the
				// message shows both the id and its name.
				String timestampName = ListBoxCacheManager.getSelectedNameFromCachList("TIMESTAMP_LIST", timestampId);
				errorMessages.append("Timestamp ").append(timestampId).append("-").append(timestampName).append(" is mandatory");
				allTimestampsAreSet = false;
				errorCount++;
			}
		}
		return allTimestampsAreSet;
	}
}
