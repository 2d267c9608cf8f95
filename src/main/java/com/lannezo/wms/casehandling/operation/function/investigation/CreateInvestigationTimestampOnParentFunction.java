/*
 * Adds a 319 timestamp to the parent case, the one that created this case, rather than to this
 * case. The 319 goes under the parent's timestamp that this case was created on. Nothing is done
 * when evaluateParameters returns true, when forced flag 15 is set, when the parent has no such
 * timestamp, or when a 319 already exists under it.
 */
package com.lannezo.wms.casehandling.operation.function.investigation;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

/**
 * Creates the timestamp investigating (319) on the parent case, under the timestamp that created this case.
 * 
 */
public class CreateInvestigationTimestampOnParentFunction extends WMSBaseCaseFunction implements CaseFunction {
	public CreateInvestigationTimestampOnParentFunction() {
	}

	public CreateInvestigationTimestampOnParentFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		// A true result from evaluateParameters means skip, so the whole function becomes a no-op
		// for matching cases.
		if (evaluateParameters(caseData, initiatedByTimestamp))
			return;

		if (caseData.isForced(15))
			return;

		// The parent is loaded by this case's created-by case id. Its timestamp is then found by
		// the id of the timestamp this case was created on.
		BaseCaseData parentCaseData = getCaseDataAll(caseData.getCreatedByCaseId(), caseData);
		BaseTimestampData tsData;
		TimestampData depTimestamp = parentCaseData.getTimestampList().getTimestamp(caseData.getCreatedOnCaseTimestamp());
		if (depTimestamp != null) {
			TimestampData existent = parentCaseData.getTimestampList().getLatestTimestampOfTypeAndParent(
					"319", depTimestamp.getCaseTimestampId());
			if (existent == null) {
				// Skapa timestamp 319 INVESTIGATING CASE
				tsData = TimestampDataFactory.getInstance().getTimestampData(null);
				// The timestamp carries the parent's case id and is created against
				// parentCaseData, so this case's timestamp list is left unchanged.
				tsData.setCaseId(parentCaseData.getCaseId()); // same caseitem
				tsData.setEnabledBusinessLogic(true);
				tsData.setEnabledClearTimestamp(false);
				tsData.setEnabledGUI(true);
				tsData.setEnabledSignatureChange(false);
				tsData.setGroupId("10");
				tsData.setParentCaseTimestampId(depTimestamp.getCaseTimestampId()); // parent
				// om den anropande WF
				tsData.setTimestampId("319");

				tsData = (BaseTimestampData) caseServiceHandler._createNewTimestamp(parentCaseData, tsData);
			}
		}
	}

	/**
	 * Returns true only when all three hold: the performer unit equals
	 * DO_NOT_IF_PERFORMER_UNIT_ID, hasServiceAvailable is true for DO_NOT_IF_SERVICE_ID, and
	 * checkCaseType accepts CASE_TYPE_LIST. A missing performer-unit parameter becomes "". That
	 * matches only an empty performer unit id, never a null one.
	 */
	private boolean evaluateParameters(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		// a missing "DO_NOT_IF_PERFORMER_UNIT_ID" is treated as blank
		String doNotIfPerformerUnitId = getParameter("DO_NOT_IF_PERFORMER_UNIT_ID") != null ? getParameter("DO_NOT_IF_PERFORMER_UNIT_ID") : "";
		boolean hasServiceAvailable = hasServiceAvailable(caseData, getParameter("DO_NOT_IF_SERVICE_ID"));
		boolean validCaseType = checkCaseType(caseData, getParameter("CASE_TYPE_LIST"), true);

		return (doNotIfPerformerUnitId.equals(caseData.getPerformerUnitId()) && hasServiceAvailable && validCaseType);
	}
}
