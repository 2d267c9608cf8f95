package com.lannezo.wms.casehandling.operation.function.cases;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;

/**
 * This function sets the case reason on the case depending on existing cases
 * of the installation. The case types are checked in order and the first type
 * that has a case with status other than 3 or 4 gives the reason.
 * CASE_TYPE_LIST parameter is mandatory. It specifies the case types taken
 * into consideration. REASON_LIST parameter is mandatory. It specifies the
 * reasons for each case type included in CASE_TYPE_LIST. DIRECT_SAVE parameter
 * is optional. If it is set (value = true) then the value of the case reason
 * will be written to the database immediately. DEFAULT_REASON parameter is
 * optional. It specifies the default case reason.
 */

public class SetCaseReasonDependingOnExistingCasesFunction extends
		WMSBaseCaseFunction {

	protected static final String PARAM_CASE_TYPE_LIST = "CASE_TYPE_LIST";

	protected static final String PARAM_REASON_LIST = "REASON_LIST";

	protected static final String PARAM_SAVE_DIRECTY = "DIRECT_SAVE";

	protected static final String PARAM_DEFAULT_REASON = "DEFAULT_REASON";

	protected static final String LIST_SEPARATOR = ",";

	public SetCaseReasonDependingOnExistingCasesFunction() {
	}

	public SetCaseReasonDependingOnExistingCasesFunction(
			CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData caseData,
			TimestampData initiatedByTimestamp) throws ApplicationException {

		String caseTypeListParam = getParameter(PARAM_CASE_TYPE_LIST);
		String reasonListParam = getParameter(PARAM_REASON_LIST);
		boolean saveDirectly = "true"
				.equalsIgnoreCase(getParameter(PARAM_SAVE_DIRECTY));

		// Both lists are required because position i in one pairs with position i in the other.
		if (StringUtil.isBlank(caseTypeListParam)
				|| StringUtil.isBlank(reasonListParam)) {
			throw new LogicException(
					"Parameters CASE_TYPE_LIST and REASON_LIST.");
		}

		// Entries are not trimmed, so "10, 20" searches for case type " 20".
		String[] caseTypeList = caseTypeListParam.split(LIST_SEPARATOR);
		String[] reasonList = reasonListParam.split(LIST_SEPARATOR);

		// Unequal lengths would leave a case type without a reason or shift the pairing.
		if (caseTypeList.length != reasonList.length) {
			throw new LogicException(
					"Parameters CASE_TYPE_LIST and REASON_LIST.");
		}

		// With no matching case type, the default reason is used; without a default the reason on
		// the case is left unchanged.
		String caseReason = StringUtil
				.isBlank(getParameter(PARAM_DEFAULT_REASON)) ? null
				: getParameter(PARAM_DEFAULT_REASON);

		// List order is priority: the first type with an open case (status not 3 or 4) decides,
		// and the rest are not searched.
		for (int i = 0; i < caseTypeList.length; i++) {

			BaseSearchCaseData searchData = CaseDataFactory.getInstance()
					.getCaseSearchCaseData(null);

			searchData.setInstallationId(caseData.getInstallationId());
			searchData.setCaseTypeId(caseTypeList[i]);
			searchData.setCaseStatusNotIn("3,4");

			// Ordering does not affect the result, which only checks that some case exists.
			searchData.setOrderBySQL("case_date DESC, case_id DESC");

			Collection<BaseSearchCaseData> cases = getCaseService().searchCase(
					searchData);

			if (cases != null && !cases.isEmpty()) {
				caseReason = reasonList[i];
				break;
			}
		}

		if (!StringUtil.isBlank(caseReason)) {
			caseData.setCaseReasonId(caseReason);
			// Without DIRECT_SAVE the reason is set only in memory and relies on a later save of
			// the case.
			if (saveDirectly) {
				getCaseService().updateCaseFieldInDB(caseData,
						"CASE_REASON_ID",
						caseData.getCaseReasonId());
			}
		}
	}
}
