/*
 * Provides a case function whose process leaves the case and the initiating timestamp untouched
 * and saves nothing, so using it in an operation has no effect on the case.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class SetHandlingGroupOnCaseFunction extends WMSBaseCaseFunction implements CaseFunction {

    public SetHandlingGroupOnCaseFunction() {

    }

    /**
     * Passes the case service handler and the operation info to the base function, the same way
     * the other case functions do.
     */
    public SetHandlingGroupOnCaseFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
    }
}
