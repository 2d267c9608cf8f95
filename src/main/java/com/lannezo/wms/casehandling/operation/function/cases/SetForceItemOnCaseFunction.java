/*
 * Calls forceItem on the case with two integers read from FORCE_ITEM and FORCE_TYPE. The change is
 * not saved here.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class SetForceItemOnCaseFunction extends WMSBaseCaseFunction {

	private static final String PARAM_FORCE_ITEM = "FORCE_ITEM";

	private static final String PARAM_FORCE_TYPE = "FORCE_TYPE";

	@Override
	public void process(BaseCaseData caseData,
			TimestampData initiatedByTimestamp) throws ApplicationException {

		String forceItem = getParameter(PARAM_FORCE_ITEM);
		String forceType = getParameter(PARAM_FORCE_TYPE);

        // Both parameters are required, and a missing or blank one raises a LogicException before
        // any parsing.
        if (StringUtil.isBlank(forceItem) || StringUtil.isBlank(forceType)) {
            throw new LogicException("Errand [{0}] has wrong configuration. Missing parameter(s) for SetForceItemOnCaseFunction");
        }
        // A non-numeric value makes Integer.parseInt throw NumberFormatException, which is passed
        // on without wrapping.
        int intForceItem = Integer.parseInt(forceItem);
        int intForceType = Integer.parseInt(forceType);
        caseData.forceItem(intForceItem, intForceType);

	}
}
