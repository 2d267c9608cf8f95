/*
 * Stores the STATUS_REASON_ID parameter on the case as misc data of type 54, unless
 * CLEAR_STATUS_REASON is "true".
 */
package com.norlelor.wms.core.casehandling.function.ch5.errand;

import com.norlelor.utility.model.ErrandMiscData;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.service.function.BaseCaseFunction;

public class SetErrandStatusReasonFunction extends BaseCaseFunction {

	public SetErrandStatusReasonFunction() {
	}

	@Override
	public void process(ErrandInfo caseData,
			ErrandTimestampInfo initiatedByTimestamp) throws Exception {
		boolean clearStatusReason = "true".equalsIgnoreCase(getParameter("CLEAR_STATUS_REASON"));
		
		String statusReason = clearStatusReason ? null : getParameter("STATUS_REASON_ID");
		
		// When clearing is requested, or STATUS_REASON_ID is missing, nothing is written to the
		// case.
		if (statusReason != null) {
			// Type 54 is the same key that SetHandlingGroupByStatusReasonFunction reads back
			// through getMiscDataByType.
			caseData.setMiscData(new ErrandMiscData(caseData.getId(), Long.valueOf("54"), statusReason));
		}
	}

}
