/*
 * Does nothing when run: process has an empty body, so the case function returns without building
 * or sending any message.
 */
package com.lannezo.wms.casehandling.operation.function.edms;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

public class SendUpdateAnnualConsToEdmsFunction extends EDMSBaseCaseFunction implements CaseFunction  {

	public SendUpdateAnnualConsToEdmsFunction() {
		super();
	}

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
	}
}
