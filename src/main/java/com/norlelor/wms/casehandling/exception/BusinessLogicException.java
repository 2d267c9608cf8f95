package com.norlelor.wms.casehandling.exception;

import com.lannezo.exception.LogicException;

/**
 * A business rule of the case engine was broken.
 */
public class BusinessLogicException extends LogicException {

    private static final long serialVersionUID = 1L;

    public BusinessLogicException(String message) {
        super(message);
    }

    public BusinessLogicException(String message, Object... args) {
        super(message, args);
    }

    public BusinessLogicException(Throwable cause, String message, Object... args) {
        super(message, args);
        // Set after super because the cause is not passed to the superclass; initCause can be
        // called only once.
        initCause(cause);
    }

}
