/*
 * Deletes the given case through the case service. If removal throws an ApplicationException, the
 * handler's transaction is rolled back first and the same exception is then rethrown to the
 * caller.
 */
package com.lannezo.wms.casehandling.operation.function.movemanagement;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class RemoveMoveinCaseFunction extends WMSBaseCaseFunction implements CaseFunction {

    public RemoveMoveinCaseFunction() {

    }

    public RemoveMoveinCaseFunction( CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo ) {
        super( caseServiceHandler, coInfo );
    }

    /**
     * Removes the given case. The transaction is rolled back if the removal fails.
     * 
     * @throws ApplicationException 
     */
    @Override
    public void process( BaseCaseData caseData, TimestampData initiatedByTimestamp ) throws ApplicationException {
        try {
            CaseHandlingServiceLocal caseService = getCaseService();
            caseService.removeCase( caseData );
        } catch ( ApplicationException e ) {
            // The rollback runs before the rethrow, so the caller still receives the original
            // exception after the transaction has been undone.
            caseServiceHandler.rollbackTransaction();
            throw e;
        }
    }
}
