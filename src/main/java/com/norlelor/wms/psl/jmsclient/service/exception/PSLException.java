package com.norlelor.wms.psl.jmsclient.service.exception;

/**
 * A PSL request failed or was answered with an error.
 */
public class PSLException extends Exception {

    /**
     * The external system name and error type stay null unless the three-argument constructor or a
     * setter sets them. Callers must allow for null.
     */
    private static final long serialVersionUID = 1L;

    private String externalSystemName;
    private ErrorType errorType;

    public PSLException(String message) {
        super(message);
    }

    public PSLException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Only this constructor sets the external system name and error type. It takes no cause, so no
     * underlying exception is chained.
     */
    public PSLException(String message, String externalSystemName, ErrorType errorType) {
        super(message);
        this.externalSystemName = externalSystemName;
        this.errorType = errorType;
    }

    public String getExternalSystemName() {
        return externalSystemName;
    }

    public void setExternalSystemName(String externalSystemName) {
        this.externalSystemName = externalSystemName;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public void setErrorType(ErrorType errorType) {
        this.errorType = errorType;
    }

}
