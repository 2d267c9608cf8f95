/*
 * Before a dismantle work order is sent, this runs an EndRelatedDismantleCaseCommand on each
 * sub-case of the given main connection case. Sub-cases are fetched with only relations requested.
 * Each command runs in its own try block, so a failure is logged and the loop moves on to the next
 * sub-case.
 */
package com.lannezo.wms.casehandling.operation.function.workorder;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;
import java.util.Iterator;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Check related cases before send a dismantle workorder
 */
public class CheckRelatedCasesBeforeSendDismantleWorkorderFunction extends WMSBaseCaseFunction implements CaseFunction {
    /**
     * Shared static logger, which receives per-sub-case command failures at info level.
     */
    private static final BaseLogHandler log = BaseLogHandler.getInstance(CheckRelatedCasesBeforeSendDismantleWorkorderFunction.class);
    
    public CheckRelatedCasesBeforeSendDismantleWorkorderFunction(){}
    
    public CheckRelatedCasesBeforeSendDismantleWorkorderFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }
    

    /**
     * Looks up the sub-cases of the case and executes the recall
     * command for each of them. Failures are only logged.
     */
    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        // Any case that is not a MainConnectionCase fails here with ClassCastException, before
        // anything is fetched.
        MainConnectionCase mainCase = (MainConnectionCase) caseData;
        
        //Get subcases of the WO to be send
        FocusGetCaseFilter filter = new FocusGetCaseFilter();
        filter.setGetNone();
        filter.setGetRelations(true);
        Collection subcases = getCaseService().getSubCases(mainCase.getCaseId(), filter);
        Iterator it = subcases.iterator();
        while (it.hasNext()) {
            BaseCaseData subCase = (BaseCaseData) it.next();
            
            try {
                // A fresh command is obtained for each sub-case through the inherited getCommand,
                // called with the command class and the value 3.
                EndRelatedDismantleCaseCommand command = (EndRelatedDismantleCaseCommand) getCommand(EndRelatedDismantleCaseCommand.class, 3);
                command.setCase(subCase).execute();
            } catch (Exception e) {
                // Every exception is caught, so failures from getCommand or execute never reach
                // the caller; process can still fail from the cast or the sub-case fetch.
                log.info("Could not recall existing cases for Termination Errand:" + subCase.getCaseId() + " on Del.site:" + subCase.getInstallationId(), e);
            }
        }
    }
}
