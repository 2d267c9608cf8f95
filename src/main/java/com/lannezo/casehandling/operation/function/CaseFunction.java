package com.lannezo.casehandling.operation.function;

import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperation;
import com.lannezo.exception.ApplicationException;

/**
 * A case operation written as a function of the case: it gets the handler of the case and is
 * then processed with the case and the timestamp that caused it to run.
 */
public interface CaseFunction extends CaseOperation {

    /**
     * The handler process works through. BaseCaseFunction.execute sets it before each process, and
     * a direct caller must set it first.
     */
    public void setCaseServiceHandler(CaseServiceHandler caseServiceHandler);

    /**
     * Does the work of the function on the case.
     *
     * @param caseData the case
     * @param initiatedByTimestamp the timestamp whose event runs the function, or null
     */
    public void process(SimpleCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException;
}
