/*
 * Stops the operation with a LogicException unless the case's latest timestamp of the type named
 * by CHECK_TIMESTAMP_ID exists and has a date. QUERY_MESSAGE supplies the message; if it is blank,
 * a message is built from the checked id.
 */
package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class CheckTimestampWithUserQueryFunction extends WMSBaseCaseFunction implements CaseFunction {
	
	public CheckTimestampWithUserQueryFunction() {
		super();
	}
	
	public CheckTimestampWithUserQueryFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		
		String paramTimestampIdToCheck = getParameter("CHECK_TIMESTAMP_ID");
		String queryMessage = getParameter("QUERY_MESSAGE");
		
		// Example: with QUERY_MESSAGE blank and CHECK_TIMESTAMP_ID "A", the message becomes
		// "Checked Timestamp A is not set."; with both blank, the fixed default text is used.
		if(StringUtil.isBlank(queryMessage)) {
			if(!StringUtil.isBlank(paramTimestampIdToCheck)) {
				queryMessage = "Checked Timestamp "+ paramTimestampIdToCheck + " is not set.";
			} else {
				queryMessage = "Default exception";
			}
		}
		
		if(!StringUtil.isBlank(paramTimestampIdToCheck)) {
			TimestampData timestampToCheck = caseData.getTimestampList().getLatestTimestampOfType(paramTimestampIdToCheck);
			// A timestamp that is present in the list but has no date counts as not set.
			if (timestampToCheck == null || timestampToCheck.getTimestampDate() == null){
				throw new LogicException(queryMessage);
			}
		}
		else {
			// Without CHECK_TIMESTAMP_ID there is nothing to check against, so this branch always
			// throws and the operation cannot proceed.
			throw new LogicException(queryMessage);
		}
	}

}
