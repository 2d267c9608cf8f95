package com.lannezo.casehandling.operation;

import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.exception.ApplicationException;

/**
 * Something the case handling runs on a case when an event occurs, typically when a timestamp
 * is set or cleared. Operations are created by class name with their no-argument constructor
 * and then given their configuration.
 */
public interface CaseOperation {

    /**
     * The configuration set after the no-argument constructor has created the operation. It holds
     * the parameters of the run.
     */
    public CaseOperationInfo getCaseOperationInfo();

    public void setCaseOperationInfo(CaseOperationInfo caseOperationInfo);

    /**
     * The value of a parameter of the configuration, or null when it is not given.
     */
    public String getParameter(String name);

    /**
     * Whether the operation is run to handle an error of its timestamp.
     */
    public boolean isErrorHandler();

    /**
     * The error an error handling operation is run for.
     */
    public void setThrowable(Throwable throwable);

    /**
     * The error given to setThrowable for an error handling run.
     */
    public Throwable getThrowable();

    /**
     * Runs the operation on the case through the given handler.
     *
     * @param handler the handler running the case
     * @param caseData the case
     * @param initiatedByTimestamp the timestamp whose event runs the operation, or null
     */
    public void execute(CaseServiceHandler handler, SimpleCaseData caseData, TimestampData initiatedByTimestamp)
            throws ApplicationException;
}
