package com.norlelor.wms.core.module.common.exception;

/**
 * An error of the case handling and event platform modules, which callers in the application
 * turn into its own exceptions.
 */
public class ApplicationException extends Exception {

    /**
     * Both constructors keep the message; the second also keeps the cause for its stack trace.
     */
    private static final long serialVersionUID = 1L;

    public ApplicationException(String message) {
        super(message);
    }

    public ApplicationException(String message, Throwable cause) {
        super(message, cause);
    }

}
