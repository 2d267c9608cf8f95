/*
 * Sets a timestamp on the work order that was created from the parent of the initiating timestamp.
 * The parent is looked up on the case. The first relation created on that parent supplies the work
 * order's case id, and that case is loaded in full. Its latest timestamp of the TIMESTAMP_ID type
 * is then set through the case service.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

public class SetCorrespondingTimestampOnWOFromMainCaseFunction extends WMSBaseCaseFunction
{

	//Expected parameter: TIMESTAMP_ID (timestamp to set on the work order)
	//Parameter: SET_ON_CLOSED (also set the timestamp when the work order is closed)

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		String timestampToSet = getParameter("TIMESTAMP_ID");
		String setOnClosed = getParameter("SET_ON_CLOSED");
		// Any value other than "true" (case ignored), including a missing parameter, leaves closed
		// work orders untouched.
		boolean setOnClosedWO = "true".equalsIgnoreCase(setOnClosed);

		//get WoCase Object and set Timestamp accordingly
		TimestampData parentTS = caseData.getTimestampList().getTimestamp(initiatedByTimestamp.getParentCaseTimestampId());
		BaseCaseData woCase = null;
		for (CaseTimestampRelationData crData : caseData.getRelations()) {
			if (parentTS.getCaseTimestampId().equals(crData.getCreatedOnCaseTimestamp())) {
				woCase = getCaseDataAll(crData.getCaseId2(), caseData);
				// Only the first matching relation is used; later relations created on the same
				// timestamp are ignored.
				break;
			}
		}

		// With no matching relation woCase stays null and nothing is set.
		if (woCase != null && (CaseUtil.checkCaseNotClosed(woCase.getStatusId()) || setOnClosedWO)) {
			getCaseService().setTimestamp(woCase, woCase.getTimestampList().getLatestTimestampOfType(timestampToSet));
		}

	}

}
