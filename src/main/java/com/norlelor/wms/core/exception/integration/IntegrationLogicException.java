package com.norlelor.wms.core.exception.integration;

import com.lannezo.exception.LogicException;

/**
 * A logic error reported by (or when calling) an integrated external system.
 */
public class IntegrationLogicException extends LogicException implements IntegrationException {

    private static final long serialVersionUID = 1L;

    /**
     * Only the setters fill these; every constructor leaves them null.
     */
    private String externalSystemName;
    private String errorCode;
    private String errorText;

    public IntegrationLogicException(String msg) {
        super(msg);
    }

    public IntegrationLogicException(String msg, Throwable cause) {
        super(msg);
        // The cause is attached after construction; initCause allows this only once.
        initCause(cause);
    }

    /**
     * Arguments go to the superclass with the message; no cause is set.
     */
    public IntegrationLogicException(String msg, Object... args) {
        super(msg, args);
    }

    public String getExternalSystemName() {
        return externalSystemName;
    }

    public void setExternalSystemName(String externalSystemName) {
        this.externalSystemName = externalSystemName;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

}
