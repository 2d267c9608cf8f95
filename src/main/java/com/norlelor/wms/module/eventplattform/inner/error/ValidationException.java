package com.norlelor.wms.module.eventplattform.inner.error;

/**
 * Incoming event data failed validation; carries the error code to report.
 */
public class ValidationException extends ErrorCodeException {

    private static final long serialVersionUID = 1L;

    private final ErrorCode errorCode;
    private final String errorMessage;

    /**
     * No cause is recorded. errorMessage is kept separately, and createNack puts it after the code
     * name.
     */
    public ValidationException(ErrorCode errorCode, String errorMessage) {
        super(null, errorCode);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

}
