/*
 * When the case's reason id equals the REASON parameter, this function restamps the latest
 * timestamp of the type named by TIMESTAMP. It gives that timestamp the current time and the
 * current user as signature, then writes it through the case service. Any other case is left
 * unchanged.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Date;

public class SetTimestampDependingOnCaseReasonFunction extends WMSBaseCaseFunction {

	private static final String REASON = "REASON";
	private static final String TIMESTAMP = "TIMESTAMP";

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		String reason = getParameter(REASON);
		String timestamp = getParameter(TIMESTAMP);

		// A blank REASON turns the function off. Calling equals on the parameter means a null case
		// reason id simply fails the match.
		if (!StringUtil.isBlank(reason) && reason.equals(caseData.getCaseReasonId())) {
			if (!StringUtil.isBlank(timestamp)) {
				// If the case holds no timestamp of that type, nothing is written.
				TimestampData timestampData = caseData.getTimestampList().getLatestTimestampOfType(timestamp);
				if (timestampData != null) {
					// There is no check on an existing date, so an already set timestamp gets
					// overwritten with the new time.
					timestampData.setTimestampDate(new Date());
					timestampData.setTimestampSignature(caseServiceHandler.getUser());
					getCaseService().setTimestamp(caseData, timestampData);
				}
			}
		}
	}
	
}
