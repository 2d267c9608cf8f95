/*
 * Assigns a responsible, a handling group and a handler user to a case, or to its main case when
 * SET_ON_MAIN_CASE is true. Each value is set only when its parameter is present. The target is
 * saved only in the main-case mode; otherwise the changes stay on the in-memory case.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.handler.CaseResponsibleHandler;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class SetCaseResponsibleFunction extends WMSBaseCaseFunction implements
		CaseFunction {

	public SetCaseResponsibleFunction() {
	}

	public SetCaseResponsibleFunction(CaseServiceHandler caseServiceHandler,
			CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);

	}

	@Override
	public void process(BaseCaseData caseData,
			TimestampData initiatedByTimestamp) throws ApplicationException {

		String caseResponsibleId = getParameter("CASE_RESPONSIBLE_ID");
		boolean setHandlerFromTimestamp = "true"
				.equalsIgnoreCase(getParameter("SET_HANDLER_FROM_TIMESTAMP"));
		boolean setOnMainCase = "true".equalsIgnoreCase(getParameter("SET_ON_MAIN_CASE"));
		String handlingGroupId = getParameter("HANDLING_GROUP_ID");
		// SIGNATURE falls back to "WMS" and is used as the handler only when no initiating
		// timestamp is given.
		String signature = getParameter("SIGNATURE") != null ? getParameter("SIGNATURE") : "WMS";
		
		BaseCaseData caseToSet = caseData;
		// A case that is already the main case is used as it is, but it is still saved when
		// SET_ON_MAIN_CASE is true.
		if (setOnMainCase && !caseData.isMainCase()) {
			caseToSet = getCaseDataAll(caseData.getMainCaseId(), caseData);
		}
		
		if (caseResponsibleId != null) {
			CaseResponsibleHandler.setCaseResponsibleId(caseToSet,
					caseResponsibleId, caseServiceHandler);
		}
		
		if (handlingGroupId != null) {
			caseToSet.setHandlingGroupId(handlingGroupId);
		}
		if (setHandlerFromTimestamp) {
			caseToSet.setHandlerUserId(initiatedByTimestamp != null ? initiatedByTimestamp.getTimestampSignature() : signature);
		}
		
		if (setOnMainCase) {
			getCaseService().updateOrCreateCase(caseToSet);
		}
	}
}
