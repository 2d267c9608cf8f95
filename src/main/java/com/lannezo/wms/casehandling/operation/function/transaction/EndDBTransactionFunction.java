/*
 * Marks an operation as the end of a database transaction. process leaves the case untouched, so
 * the class's only effect is that isEndTxOperation reports true.
 */
package com.lannezo.wms.casehandling.operation.function.transaction;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class EndDBTransactionFunction extends WMSBaseCaseFunction implements CaseFunction {

    public EndDBTransactionFunction() {
    }

    public EndDBTransactionFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        //Do nothing here. The operation will only end the transaction
    }

    /**
     * Returns true unconditionally, whichever constructor built the instance.
     */
    public boolean isEndTxOperation() {
        return true;
    }
}
