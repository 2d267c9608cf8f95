/*
 * Copies the case reason of a case's main case onto the case itself and saves it. The main case is
 * loaded in full by its id, only its case reason id is taken, and the whole case record is then
 * written back through the case service.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class CopyCaseReasonFromMainCaseFunction extends WMSBaseCaseFunction implements CaseFunction {

    public CopyCaseReasonFromMainCaseFunction() {
    }

    public CopyCaseReasonFromMainCaseFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }



    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

		// The main case is looked up by the id stored on this case, so the case must already point
		// to a main case. The reason id is set on the in-memory case before updateOrCreateCase, so
		// the saved record carries the main case's reason.
		BaseCaseData mainCase = getCaseService().getCaseDataAll(caseData.getMainCaseId());
		caseData.setCaseReasonId(mainCase.getCaseReasonId());
		getCaseService().updateOrCreateCase(caseData);

    }
}
