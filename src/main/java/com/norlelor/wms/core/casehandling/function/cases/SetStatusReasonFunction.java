package com.norlelor.wms.core.casehandling.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

/**
 * <p>The function sets the status reason to ID specified in parameter STATUS_REASON_ID</p>
 *
 */
public class SetStatusReasonFunction extends WMSBaseCaseFunction implements CaseFunction {

	public SetStatusReasonFunction() {
		super();
	}

	public SetStatusReasonFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

		// Clearing wins over STATUS_REASON_ID when CLEAR_STATUS_REASON is "true" in any letter
		// case.
		final boolean clearStatusReason = "true".equalsIgnoreCase(getParameter("CLEAR_STATUS_REASON"));

		// Clear the status reason if CLEAR_STATUS_REASON is defined as true. Otherwise get the value of STATUS_REASON_ID
		String statusReason = clearStatusReason ? null : getParameter("STATUS_REASON_ID");

		Long statusReasonLong = null;
		// A null reason clears it; a non-numeric STATUS_REASON_ID throws NumberFormatException.
		if (statusReason != null) {
			statusReasonLong = Long.valueOf(statusReason);
		}

		caseData.setStatusReason(statusReasonLong);
		// The status reason is stored with the case's misc info.
		getCaseService().updateOrCreateCaseMiscInfo(caseData);
	}

}
