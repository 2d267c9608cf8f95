/*
 * Removes this case's key from its key order when the main case qualifies. process loads the main
 * case as an AMMBatchCase. It calls the plan roll-out service only when forced type 16 equals 2
 * and the key order id is non-empty. An ApplicationException on this path rolls back the
 * transaction and is rethrown.
 */
package com.lannezo.wms.casehandling.operation.function.amm;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.AMMBatchCase;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutServiceLocal;

public class RemoveKeysFromKeyOrderFunction extends
		WMSBaseCaseFunction implements CaseFunction {
	public RemoveKeysFromKeyOrderFunction() {
	}

	public RemoveKeysFromKeyOrderFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp)
			throws ApplicationException {

		CaseHandlingServiceLocal service = null;
		PlanRollOutServiceLocal rollOutService = null;
		AMMBatchCase mainCase = null;
		try {
			service = getCaseService();
			rollOutService = getPlanRollOutService();
			// The cast requires the main case to be an AMMBatchCase.
			mainCase = (AMMBatchCase)getCaseDataAll(caseData.getMainCaseId(), caseData);
			// Both conditions must hold; a null or empty key order id skips the removal.
			if (mainCase.getForcedType(16) == 2
					&& (mainCase.getKeyOrderId() != null && !mainCase.getKeyOrderId().equals(""))) {				
				// The current case's id is passed, not the main case's, with null as the second
				// argument.
				rollOutService.removeKeyFromKeyOrder(caseData.getCaseId(),null);
			} 
		} catch (ApplicationException ae) {
			// Only ApplicationException triggers the rollback, and the exception is rethrown so
			// the caller still sees the failure.
			caseServiceHandler.rollbackTransaction();
			throw ae;
		}
	}

}
