/*
 * Changes the status of a case, its main case or its creating case through a status handler that
 * decides the final status and the timestamps to set. process reads the wanted status id from the
 * STATUS_ID parameter or the raw operation parameters, skips some timestamp and status
 * combinations, validates configuration, picks the target case and, when
 * PROHIBITED_SUB_CASE_STATUS_IDS is set, changes nothing while other sub cases in those statuses
 * exist. The status is written to the object and the STATUS_ID column before the handler's
 * timestamps are set.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.norlelor.wms.core.service.handling.status.CaseStatusHandler;
import com.norlelor.wms.core.service.handling.status.impl.CaseStatusHandlerFactory;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.List;

public class ChangeCaseStatusFunction extends WMSBaseCaseFunction {

	private static final String PARAM_STATUS_ID = "STATUS_ID";
	private static final String PARAM_PROHIBITED_SUB_CASE_STATUS_IDS = "PROHIBITED_SUB_CASE_STATUS_IDS";
	private static final String PARAM_CHANGE_ON_CASE = "CHANGE_ON_CASE";
	private static final String SELF = "SELF";
	private static final String PARENT = "PARENT";
	private static final String CREATED_BYE = "CREATED_BY";

	/**
	 * This method changes status on the target case unless sub cases with
	 * prohibited statuses exist.
	 * 
	 * @throws ApplicationException
	 */
	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		// STATUS_ID wins whenever getParameter returns non-null; otherwise the whole coInfo
		// parameter string is taken as the status id.
		final String statusId = (getParameter(PARAM_STATUS_ID) != null) ? getParameter(PARAM_STATUS_ID) : coInfo.getParameters();
		boolean checkSubCases = !StringUtil.isBlank(getParameter(PARAM_PROHIBITED_SUB_CASE_STATUS_IDS));
		// This check runs before checkConfiguration, so for the excluded combinations a missing
		// status id raises no error.
		if (!isFunctionApplicableForCase(caseData, initiatedByTimestamp)) {
			return;
		}
		checkConfiguration(caseData);
		BaseCaseData targetCase = getTargetCase(caseData);
		if (checkSubCases) {
			if (!existProhibitedSubcases(caseData))
				changeStatusAndSetTimestamp(targetCase, initiatedByTimestamp, statusId);
		} else {
			changeStatusAndSetTimestamp(targetCase, initiatedByTimestamp, statusId);
		}
	}

	/**
	 * This function is not applied when initiated by timestamp 469, 468 or 2
	 * while the case has status 3 or 4.
	 * 
	 * @param caseData
	 * @param initiatedByTimestamp
	 * @return true if function can be applied for calling timestamp and case
	 *         status
	 */
	private boolean isFunctionApplicableForCase(BaseCaseData caseData, TimestampData initiatedByTimestamp) {
		// Returns false only when all three hold: a timestamp is given, its id is one of the three
		// listed, and the case status is 3 or 4; a null timestamp always lets the function apply.
		if ((initiatedByTimestamp != null)
				&& ((initiatedByTimestamp.getTimestampId().equals("469"))
						|| (initiatedByTimestamp.getTimestampId().equals("468"))
						|| (initiatedByTimestamp.getTimestampId().equals("2")))
				&& ((caseData.getStatus().equals("3") || caseData.getStatus().equals("4")))) {
			return false;
		}
		return true;
	}

	private void checkConfiguration(BaseCaseData caseData) throws LogicException {
		if (StringUtil.isBlank(getParameter(PARAM_STATUS_ID)) && StringUtil.isBlank(coInfo.getParameters())) {
			throw new LogicException("Errand [{0}]:[{1}] has wrong configuration. Parameter " + PARAM_STATUS_ID + " is not set.", caseData.getCaseTypeId(), caseData.getCaseId());
		}
	}

	private BaseCaseData getTargetCase(BaseCaseData caseData) throws ApplicationException {
		String changeOnCase = getParameter(PARAM_CHANGE_ON_CASE);
		// Matching ignores letter case; blank, SELF or any unknown value targets the processed
		// case itself.
		if (!StringUtil.isBlank(changeOnCase) && !changeOnCase.equalsIgnoreCase(SELF)) {
			if (changeOnCase.equalsIgnoreCase(PARENT)) {
				return getCaseDataAll(caseData.getMainCaseId(), caseData);
			} else if (changeOnCase.equalsIgnoreCase(CREATED_BYE)) {
				return getCaseDataAll(caseData.getCreatedByCaseId(), caseData);
			} else {
				return caseData;
			}
		} else {
			return caseData;
		}
	}

	/**
	 * This method checks whether sub cases with prohibited statuses exist.
	 * 
	 * @param caseData
	 * @return true if prohibited sub case exists
	 * @throws ApplicationException
	 */
	private boolean existProhibitedSubcases(BaseCaseData caseData) throws ApplicationException {
		// The sub case check is made for the processed case, not for the target case chosen by
		// CHANGE_ON_CASE.
		final String prohibitedSubCaseStatusIds = getParameter(PARAM_PROHIBITED_SUB_CASE_STATUS_IDS);
		return (searchProhibitedSubcases(caseData, prohibitedSubCaseStatusIds).size() > 0);
	}

	/**
	 * This method searches for sub cases of the main case that have one of the
	 * prohibited statuses.
	 * 
	 * @param caseData
	 * @return found sub cases with prohibited statuses
	 * @throws ApplicationException
	 */
	private List<BaseSearchCaseData> searchProhibitedSubcases(BaseCaseData caseData, String prohibitedSubCaseStatusIds) throws ApplicationException {
		BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
		// Searches cases under the same main case and main case type, leaving out the main case
		// and this case, e.g. for case 105 under main 100 the excluded ids are "100,105", so only
		// the other sub cases count.
		caseFilter.setCaseIdNotIn(caseData.getMainCaseId() + "," + caseData.getCaseId());
		caseFilter.setMainCaseTypeId(caseData.getMainCaseTypeId());
		caseFilter.setMainCaseId(caseData.getMainCaseId());
		caseFilter.setCaseStatusIn(prohibitedSubCaseStatusIds);
		return (List) getCaseService().searchCase(caseFilter);
	}

	protected void changeStatusAndSetTimestamp(BaseCaseData targetCase, TimestampData initiatedByTimestamp, String statusId) throws ApplicationException {
		// The main case of the target is loaded and handed to the status handler, which may return
		// a status other than the requested one; Integer.parseInt throws NumberFormatException for
		// a non-numeric status id.
		BaseCaseData parentCase = getCaseDataAll(targetCase.getMainCaseId(), targetCase);
		CaseStatusHandler statusHandler = CaseStatusHandlerFactory.getInstance().getStatusHandler(targetCase).handleStatusChange(targetCase, parentCase, Integer.parseInt(statusId), initiatedByTimestamp);
		int targetStatusId = statusHandler.getStatus();
		targetCase.setStatus(String.valueOf(targetStatusId));
		getCaseService().updateCaseFieldInDB(targetCase, "STATUS_ID", String.valueOf(targetStatusId));
		// Timestamps are set only after the new status is in the DB column, with one case service
		// call per timestamp.
		for (BaseTimestampData timestamp : statusHandler.getTimestampsToSet()) {
			getCaseService().setTimestamp(targetCase, timestamp);
		}
	}

}
