package com.lannezo.wms.casehandling.operation.function.installation.changes;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

/**
 * 
 * Param IF_CASE_RESON_ID : If the case reason (or the main case's reason when the case has none) has this id,
 * the servis number on the installation is cleared unless timestamp 574 is set on the case
 * 
 */
public class ClearServisIfDismantleCaseRemovedFunction extends WMSBaseCaseFunction implements CaseFunction {

	public ClearServisIfDismantleCaseRemovedFunction() {
	}

	public ClearServisIfDismantleCaseRemovedFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

		String caseResonId = getParameter("IF_CASE_RESON_ID");
		String caseDataCaseReasonId = caseData.getCaseReasonId();
		// A blank reason on this case falls back to the reason of its main case. Only the reason
		// is needed, so the main case is loaded with no sub data.
		if (StringUtil.isBlank(caseDataCaseReasonId)) {
			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			filter.setGetNone();
			BaseCaseData mainCase = (BaseCaseData) getCaseService().getCaseData(caseData.getMainCaseId(), filter);
			caseDataCaseReasonId = mainCase.getCaseReasonId();
		}
		// If the parameter is blank, nothing is done. Otherwise the servis number is cleared and
		// saved, unless timestamp 574 is set.
		if (!StringUtil.isBlank(caseResonId) && caseResonId.equals(caseDataCaseReasonId)) {
			// skip when the no-case-creation timestamp is set
			TimestampData noCaseCreationTS = caseData.getLatestTimestamp("574");

			if (!CaseUtil.isTimestampSet(noCaseCreationTS)) {
				// The installation info is used without a null check, so it must already be loaded
				// on the case.
				caseData.getInstallationInfo().setIServisNo("");
				getInstallationService().updateOrCreateInstallation(caseData.getInstallationInfo(),
						caseData.getCaseTypeId());
			}
		}

	}

}
