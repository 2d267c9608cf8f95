/*
 * Case function that vetoes cancellation: it throws an ApplicationException when the latest
 * timestamp of type 1159 counts as set by CaseUtil.isTimestampSet. Otherwise it returns without
 * changing the case.
 */
package com.norlelor.wms.ext.customer.eon.function;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

/**
 * Cancellation of the case is not allowed once timestamp 1159 is set.
 * 
 * 
 */
public class CancellationControlFunction extends WMSBaseCaseFunction implements CaseFunction {

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

		// Only the latest 1159 entry is checked. initiatedByTimestamp plays no part in the
		// decision.
		if (CaseUtil.isTimestampSet(caseData.getTimestampList().getLatestTimestampOfType("1159"))) {
			throw new ApplicationException(
					"This case can not be cancelled. The workorder is acceptet by external system.");
		}

	}

}
