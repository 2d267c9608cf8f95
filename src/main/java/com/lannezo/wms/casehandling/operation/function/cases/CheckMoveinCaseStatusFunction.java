/*
 * Sets a timestamp on the move-in case linked to a move-out case, choosing it from that move-in
 * case's own state. When the latest "486" timestamp on the move-in case has a date, the latest
 * "457" timestamp is set. Otherwise, when the move-in case has status "2", the latest "456"
 * timestamp is set. In any other state nothing happens.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.ContractCase;
import com.lannezo.wms.casehandling.data.cases.MoveoutCase;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

/**
 * CheckMoveinCaseStatusFunction sets a timestamp on the move-in case of a move-out case depending on its state
 *
 */
public class CheckMoveinCaseStatusFunction extends WMSBaseCaseFunction implements CaseFunction {
    public CheckMoveinCaseStatusFunction() {
    }

    public CheckMoveinCaseStatusFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        try {
            CaseHandlingServiceLocal caseService = getCaseService();
            // The cast requires the incoming case to be a MoveoutCase. A move-out case with no
            // linked move-in case is left alone.
            MoveoutCase moveoutCase = (MoveoutCase)caseData;

            if (moveoutCase.getMoveinCase() != null) {
                ContractCase contractCase = moveoutCase.getMoveinCase();
                TimestampData tsData = contractCase.getTimestampList().getLatestTimestampOfType("486");

                if ((tsData.getTimestampDate() != null) && !tsData.getTimestampDate().equals("")) {
                    tsData = contractCase.getTimestampList().getLatestTimestampOfType("457");
                    caseService.setTimestamp(contractCase, tsData);
                } else if ((contractCase.getStatusId() != null) && contractCase.getStatusId().equals("2")) {
                    tsData = contractCase.getTimestampList().getLatestTimestampOfType("456");
                    caseService.setTimestamp(contractCase, tsData);
                }
            }
        } catch (ApplicationException e) {
            // An ApplicationException from the case service rolls back the handler's transaction
            // before it is rethrown to the caller.
            caseServiceHandler.rollbackTransaction();
            throw e;
        }
    }
}
