package com.norlelor.wms.module.eventplattform.inner.error;

import com.lannezo.exception.ApplicationException;

/**
 * Handling of an incoming event failed; carries the error code to report.
 */
public class ErrorCodeException extends ApplicationException {

    private static final long serialVersionUID = 1L;

    private final ErrorCode errorCode;

    /**
     * The cause may be null; ValidationException passes none.
     */
    public ErrorCodeException(Throwable cause, ErrorCode errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

}
