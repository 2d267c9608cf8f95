/*
 * Reads two timestamp types from the operation parameter string, split on ":". tsToSet is the
 * case's latest timestamp of the first type, whether set or not. tsToCheck is looked up through
 * TimestampListBooking.getLatestSetTimestampOfType. The first is passed to the case service only
 * when the second has a date.
 */
package com.lannezo.wms.adoptations.skagerak.casehandling.operation;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.booking.performer.util.TimestampListBooking;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

/**
 * Sets the timestamp given as first parameter if the latest set timestamp of the type
 * given as second parameter has a date. Parameters are given as "toSet:toCheck".
 */
public class SetTimestampParentTimestampIsSet extends WMSBaseCaseFunction implements CaseFunction {

	public SetTimestampParentTimestampIsSet() {

	}

	public SetTimestampParentTimestampIsSet(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		String param = coInfo.getParameters();
		String[] params = param.split(":");
		// For example, "12:34" sets type 12 when 34 qualifies. "12" or "12:34:56" throws before
		// any lookup.
		if (params.length != 2)
			throw new ApplicationException("number of parameters sent is does not equal two.");
		
		TimestampData tsToSet = caseData.getTimestampList().getLatestTimestampOfType(params[0]);
		TimestampData tsToCheck = TimestampListBooking.getLatestSetTimestampOfType(caseData, params[1]);
		
		// tsToCheck is dereferenced directly, so the lookup must return a timestamp for this case.
		if(tsToCheck.getTimestampDate() != null)
			getCaseService().setTimestamp(caseData, tsToSet);
	}
}
