/*
 * Marks a case as taken by the person who set the initiating timestamp. It first checks the case's
 * responsible id and stops if that id is not allowed. It then stores the timestamp's signature as
 * handler user and sets responsible id "2" through CaseResponsibleHandler. Last, it writes both
 * fields straight to their database columns. Those writes read the values back from caseData, so
 * they must follow the in-memory changes.
 */
package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.handler.CaseResponsibleHandler;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

/**
 * This handles the "dynamic receive timestamp" in cases when it is set on the case
 * and it is in handlers or handlergroups possession.
 * 
 */
public class HandleDynamicReceiveTimestampFunction extends WMSBaseCaseFunction implements CaseFunction {

    public HandleDynamicReceiveTimestampFunction() {
        super();
    }

    public HandleDynamicReceiveTimestampFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        // Check that the errand is in handlergroup or users possession. If not ok throw logicexception
        if (!("1".equals(caseData.getCaseResponsibleId()) || "2".equals(caseData.getCaseResponsibleId()))) {
            // Reached when the responsible id is neither "1" nor "2", null included, so nothing on
            // the case has been changed yet.
            throw new LogicException("Otillåtet att sätta mottaget på ärende som inte ligger hos handläggargrupp eller handläggare");
        }
        CaseHandlingServiceLocal caseService = getCaseService();

        caseData.setHandlerUserId(initiatedByTimestamp.getTimestampSignature());
        // The responsible id persisted next is read back from caseData, so the database receives
        // whatever value this handler call leaves on the case.
        CaseResponsibleHandler.setCaseResponsibleId(caseData, "2", caseServiceHandler);
        caseService.updateCaseFieldInDB(caseData, "case_responsible_id", caseData.getCaseResponsibleId());
        caseService.updateCaseFieldInDB(caseData, "handler_user", caseData.getHandlerUserId());
    }

}
