/*
 * Reopens a case: deletes all its timestamps, writes the case type back to the database, recreates
 * timestamps as for a new case, then signs the start timestamp of type "1" with the initiating
 * user's signature and the current date.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Date;

/**
 * Reopen a case and set correct timestamp.
 */
public class ReOpenCaseFunction extends WMSBaseCaseFunction implements
	CaseFunction {

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp)
		throws ApplicationException {

		String userSig = initiatedByTimestamp.getTimestampSignature();
		TimestampData tsData = null;
		// Delete all timestamps on case
		getDBHandler().deleteAllTimestampsOnCase(caseData.getCaseId());
		// Update case type in database
		getDBHandler().updateCaseFieldInDB(caseData.getCaseId(), "case_type_id",
				caseData.getCaseTypeId());
		// Creating new timestamps for case
		caseData.setTimestampList(getDBHandler().createTimestampsForNewCase(caseData));

		// Start timestamp
		tsData = caseData.getTimestampList().getLatestTimestampOfType(
			"1");
		// The rebuilt list must contain a type "1" timestamp; it is shown in the GUI, cannot be
		// cleared, and its signature is locked against change.
		tsData.setEnabledBusinessLogic(true);
		tsData.setEnabledClearTimestamp(false);
		tsData.setEnabledGUI(true);
		tsData.setTimestampSignature(userSig);
		tsData.setTimestampDate(new Date());
		tsData.setEnabledSignatureChange(false);

	}

}
