package com.lannezo.wms.casehandling.operation.function.installation;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Changes the installation's AMM status from FROM_AMM_STATUS to TO_AMM_STATUS, but only for case
 * types listed in CASE_TYPE_LIST.
 */
public class ChangeAmmStatusFunction extends WMSBaseCaseFunction {

	/**
	 * The operation parameter 'TO_AMM_STATUS'
	 * Indicates which status name is should be changed to
	 */
	private static final String PARAM_TO_AMM_STATUS = "TO_AMM_STATUS";
	/**
	 * The operation parameter 'FROM_AMM_STATUS'
	 * Indicates which status name is should be changed from
	 */
	private static final String PARAM_FROM_AMM_STATUS = "FROM_AMM_STATUS";
	/**
	 * The operation parameter 'CASE_TYPE_LIST'
	 * Indicates which types of cases that should trigger the AMM Status-change.
	 * Can be a comma-separated list, ex "12004800,12009400,12001800"
	 */
	private static final String PARAM_CASE_TYPE_LIST = "CASE_TYPE_LIST";

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		String toStatus = getParameter(PARAM_TO_AMM_STATUS);
		String fromStatus = getParameter(PARAM_FROM_AMM_STATUS);
		String caseTypeList = getParameter(PARAM_CASE_TYPE_LIST);
		List<String> caseList = new ArrayList<String>();

		// One or more casestypes provided
		if (!StringUtil.isBlank(caseTypeList)) {
			// Entries are split on commas without trimming, so "1, 2" yields " 2", which will not
			// match a case type.
			String[] caseArray = caseTypeList.split(",");
			caseList = Arrays.asList(caseArray);
		}

		// Change status if the installation has a specific amm-status and the casetype of the case we're
		// executing on is in the list
		if (!caseList.isEmpty() && caseList.contains(caseData.getCaseTypeId()) &&
				caseData.getInstallationInfo().getIAmmStatus().equals(fromStatus)) {
			caseData.getInstallationInfo().setIAmmStatus(toStatus);
			getInstallationService().updateOrCreateInstallation(caseData.getInstallationInfo(), caseData.getCaseId());
		}
	}


}
