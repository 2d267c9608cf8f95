package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.service.handling.status.CaseStatus;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.lang.Lang;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;

/**
 * This operation checks if the installation of a case has a case of a given type in a paticular status. If so it
 * throws a LogicException with a specified message.
 * 
 * CASE_TYPE_ID: the type of the case to search for
 * CASE_STATUS_ID: the status of the case to search for
 * 
 * ERROR_MESSAGE: the error message wanted
 */
public class CheckExistingCaseInStatusFunction extends WMSBaseCaseFunction {
	private static final String PARAM_CASE_TYPE_ID = "CASE_TYPE_ID";
	private static final String PARAM_CASE_STATUS_ID = "CASE_STATUS_ID";
	private static final String PARAM_ERROR_MESSAGE = "ERROR_MESSAGE";

	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		
		String caseTypeId = getParameter(PARAM_CASE_TYPE_ID);
		String caseStatusId = getParameter(PARAM_CASE_STATUS_ID);
		String errorMessage = getParameter(PARAM_ERROR_MESSAGE);
		// The default message is built before the parameters are checked, so the status ID is
		// resolved even when the message is not used.
		String defaultMessage = Lang.getText("There is errand of type {0} with status {1} on this installation, which " +
		"is stopping further work flow.", new Object[] {caseTypeId, Lang.getText(CaseStatus.getById(caseStatusId).name())});
		
		
		// Both type and status are required; if either is missing, the call fails regardless of
		// the cases found.
		if (!StringUtil.isBlank(caseStatusId) && !StringUtil.isBlank(caseTypeId)) {
			// search for the case
			BaseSearchCaseData searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
			searchData.setCaseTypeId(caseTypeId);
			searchData.setInstallationId(caseData.getInstallationId());
			searchData.setCaseStatusIn(caseStatusId);
			// Any single match with this type and status on the same installation blocks the flow.
			Collection foundCases = caseServiceHandler.searchCase(searchData, null);
			
			// the case was found, throw a LogicException
			if(foundCases != null && !foundCases.isEmpty()) {
				// A configured ERROR_MESSAGE overrides the default text.
				throw new LogicException(StringUtil.isBlank(errorMessage) ? defaultMessage : errorMessage);
			}
		} else {
			throw new LogicException("Case type or case status to check is missing in parameters!");
		}
	}
}
