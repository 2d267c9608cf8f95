package com.lannezo.casehandling.operation.function;

import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.BaseCaseOperation;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.exception.ApplicationException;

/**
 * Base for case functions: keeps the handler of the case and the configuration of the
 * function. Run by the case handling through execute, or called directly after being
 * constructed with a handler and a configuration.
 */
public abstract class BaseCaseFunction extends BaseCaseOperation implements CaseFunction {

    protected CaseServiceHandler caseServiceHandler;

    public BaseCaseFunction() {
    }

    /**
     * For calling a function directly. The handler and configuration are set here because execute,
     * which would set the handler, is not used.
     */
    protected BaseCaseFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        this.caseServiceHandler = caseServiceHandler;
        this.coInfo = coInfo;
    }

    public CaseServiceHandler getCaseServiceHandler() {
        return caseServiceHandler;
    }

    public void setCaseServiceHandler(CaseServiceHandler caseServiceHandler) {
        this.caseServiceHandler = caseServiceHandler;
    }

    /**
     * Processes the case with the given handler.
     */
    public void execute(CaseServiceHandler handler, SimpleCaseData caseData, TimestampData initiatedByTimestamp)
            throws ApplicationException {
        // The handler must be set before process, which reaches the case services through it. Each
        // execute replaces it, so the instance keeps the handler of its latest run.
        setCaseServiceHandler(handler);
        process(caseData, initiatedByTimestamp);
    }

    public abstract void process(SimpleCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException;
}
