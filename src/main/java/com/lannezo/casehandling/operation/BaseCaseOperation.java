package com.lannezo.casehandling.operation;

import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.exception.ApplicationException;

/**
 * Holds the configuration of an operation and reads its parameters. Used as it is to read the
 * parameters of a configured operation; operations that do something extend it.
 */
public class BaseCaseOperation implements CaseOperation {

    /**
     * Separates the KEY=value pairs of the parameters.
     */
    public static final String PARAMETER_SEPARATOR = ":";

    protected CaseOperationInfo coInfo;

    /**
     * Not serialized with the operation, so it is null again after deserialization.
     */
    protected transient Throwable throwable;

    public BaseCaseOperation() {
    }

    public CaseOperationInfo getCaseOperationInfo() {
        return coInfo;
    }

    public void setCaseOperationInfo(CaseOperationInfo caseOperationInfo) {
        this.coInfo = caseOperationInfo;
    }

    /**
     * The value given for the named parameter, e.g. "208" for TIMESTAMP_ID in
     * "TIMESTAMP_ID=208:ORDER_AFTER_TIMESTAMP_ID=501"; an empty string when the key is given
     * without a value, null when it is not given at all. Surrounding blanks are removed.
     */
    public String getParameter(String name) {
        // A missing configuration or name gives null, the same as a key that is not given.
        if (coInfo == null || coInfo.getParameters() == null || name == null) {
            return null;
        }
        // The value ends at the next separator, so "A=x:y" gives "x" for A. Without a limit, split
        // drops trailing empty pairs. When a key is given twice, the first one wins.
        String[] pairs = coInfo.getParameters().split(PARAMETER_SEPARATOR);
        for (int i = 0; i < pairs.length; i++) {
            int eq = pairs[i].indexOf('=');
            String key = eq < 0 ? pairs[i] : pairs[i].substring(0, eq);
            if (key.trim().equals(name)) {
                return eq < 0 ? "" : pairs[i].substring(eq + 1).trim();
            }
        }
        return null;
    }

    /**
     * The parameter at the given position, counted from 0, of parameters given by position
     * ("25:Subject:Body"); null when there are not that many.
     */
    public String getParameter(int index) {
        if (coInfo == null || coInfo.getParameters() == null || index < 0) {
            return null;
        }
        // The limit -1 keeps trailing empty parts, so "25:Subject:" has three parts and index 2
        // gives "" rather than null.
        String[] parts = coInfo.getParameters().split(PARAMETER_SEPARATOR, -1);
        if (index >= parts.length) {
            return null;
        }
        return parts[index].trim();
    }

    public boolean isErrorHandler() {
        // An operation without a configuration is never an error handler.
        return coInfo != null && coInfo.isErrorHandler();
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    /**
     * Does nothing; an operation that only carries a configuration has nothing to run.
     */
    public void execute(CaseServiceHandler handler, SimpleCaseData caseData, TimestampData initiatedByTimestamp)
            throws ApplicationException {
    }

    public String toString() {
        return getClass().getName() + "[" + coInfo + "]";
    }
}
