package com.lannezo.wms.casehandling.operation.function.transaction;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

/**
 * Marker operation, it has no case logic of its own. The framework reads isStartTxOperation to
 * open a database transaction before the operations that follow it.
 */
public class StartDBTransactionFunction extends WMSBaseCaseFunction implements CaseFunction {

    public StartDBTransactionFunction() {
    }

    public StartDBTransactionFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    /**
     * Empty on purpose, so placing this operation in a sequence changes only transaction
     * boundaries and not case data.
     */
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        //Do nothing here. The operation will only start the transaction
    }

    /**
     * Marks this operation as the start of a database transaction
     * @return boolean
     */
    public boolean isStartTxOperation() {
        return true;
    }
}
