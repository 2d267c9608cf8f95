/*
 * Sets TIMESTAMP_ID on the case that created this one. It loads that case in full and, if the
 * timestamp type is absent there, creates it through the case service. It is set only while it has
 * no date, and date and signature are not copied from the firing timestamp.
 */
package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;


public class SetTimestampOnCreatedByCaseFunction extends WMSBaseCaseFunction implements CaseFunction {

	public SetTimestampOnCreatedByCaseFunction() {
	}

	public SetTimestampOnCreatedByCaseFunction(CaseServiceHandler caseServiceHandler,
	                                           CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		String timestampId = getParameter("TIMESTAMP_ID");
		// The literal text "null" is rejected as well as a null or empty value.
		if(timestampId==null || timestampId.equals("") || timestampId.equals("null")){
			throw new LogicException("Ärendet är felkonfigurerat, " +
				"SetTimestampOnCreatedByCaseFunction körs utan tidslägesparameter");
		}
		// Skips cases with no creator, and cases whose creator id equals their own id, so a case
		// never sets its own timestamp through this path.
		if (caseData.getCreatedByCaseId() != null && !(caseData.getCreatedByCaseId().equals("")) && !(caseData.getCreatedByCaseId().equals(caseData.getCaseId()) )) {
			BaseCaseData createdByCase = getCaseService().getCaseDataAll(caseData.getCreatedByCaseId());
			TimestampData tsToSet = createdByCase.getTimestampList().getLatestTimestampOfType(timestampId);
			if(tsToSet == null){
				tsToSet = createDynamicTimestamp(createdByCase, timestampId);
			}
			if (tsToSet != null && tsToSet.getTimestampDate() == null) {
				getCaseService().setTimestamp(createdByCase, tsToSet);
			}
		}
	}

	private TimestampData createDynamicTimestamp(BaseCaseData caseData, String timestampId) throws ApplicationException {
			return getCaseService().createDynamicTimestamp(caseData, timestampId);
	}
}
