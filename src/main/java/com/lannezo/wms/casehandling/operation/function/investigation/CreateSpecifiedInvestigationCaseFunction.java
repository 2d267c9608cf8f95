/*
 * Writes the case type id from CASE_TYPE_TO_CREATE onto an existing timestamp as its
 * create-case-type and saves it with setTimestamp. CreateInvestigatingCaseFunction reads that
 * value from its initiating timestamp. The target is the latest timestamp of the chosen type on
 * the main case or on this case.
 */
package com.lannezo.wms.casehandling.operation.function.investigation;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

/**
 * Sets the case type given in the param CASE_TYPE_TO_CREATE on the latest timestamp (TIMESTAMP_ID or the initiating timestamp's id) of the main
 * case, or of the case itself.
 * 
 */
public class CreateSpecifiedInvestigationCaseFunction extends WMSBaseCaseFunction implements CaseFunction {
	public CreateSpecifiedInvestigationCaseFunction() {
	}

	public CreateSpecifiedInvestigationCaseFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

		String caseTypeToCreate = getParameter("CASE_TYPE_TO_CREATE");
		// A blank or missing CASE_TYPE_TO_CREATE throws ParameterException before anything is
		// looked up or changed.
		if (StringUtil.isBlank(caseTypeToCreate))
			throw new ParameterException("Incorrect configuration for " + this.getClass().getName()
					+ ", parameter CASE_TYPE_TO_CREATE is missing or has no value.");

		String ts;
		// A non-blank TIMESTAMP_ID overrides the initiating timestamp's own type id as the type to
		// look for.
		if (!StringUtil.isBlank(getParameter("TIMESTAMP_ID")))
			ts = getParameter("TIMESTAMP_ID");
		else
			ts = initiatedByTimestamp.getTimestampId();

		ConnectionCase parentCase;
		// Cases in case type group "6" write to their main case, and all others write to
		// themselves. Both branches cast to ConnectionCase, so a case of any other class throws
		// ClassCastException.
		if (String.valueOf(6).equals(caseData.getCaseTypeGroupId()))
			// fetch the main case
			parentCase = (ConnectionCase) getCaseDataAll(caseData.getMainCaseId(), caseData);
		else
			parentCase = (ConnectionCase) caseData;

		BaseTimestampData tsData = (BaseTimestampData) parentCase.getLatestTimestamp(ts);
		// If the chosen case has no timestamp of that type, nothing is changed.
		if (null != tsData) {
			tsData.setCreateCaseTypeId(caseTypeToCreate);
			getCaseService().setTimestamp(parentCase, tsData);
		}
	}
}
