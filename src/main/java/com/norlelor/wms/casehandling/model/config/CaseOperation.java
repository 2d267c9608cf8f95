package com.norlelor.wms.casehandling.model.config;

/**
 * An operation (function) configured to run when a timestamp of an errand is set.
 */
public interface CaseOperation {

    boolean isErrorHandler();

    /**
     * The failure is kept on the operation itself and read back with getThrowable.
     */
    void setThrowable(Throwable throwable);

    Throwable getThrowable();

}
