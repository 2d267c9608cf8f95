package com.norlelor.wms.psl.model;

import java.io.Serializable;

/**
 * Acknowledgement of a PSL request: status, code and text, and the data it concerns.
 */
public class Acknowledgement<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Every field starts null. Nothing here ties the error type, code or text to the status, so a
     * FAILED status can carry a null error type.
     */
    private AcknowledgementStatus status;
    private ErrorType errorType;
    private String statusCode;
    private String statusText;
    private Long correlationId;
    /**
     * Subclasses fix the payload type, for example ExtendedReading in MeterValueAcknowledgement.
     * The whole acknowledgement serializes only if the payload does.
     */
    private T payLoad;

    public AcknowledgementStatus getStatus() {
        return status;
    }

    public void setStatus(AcknowledgementStatus status) {
        this.status = status;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public void setErrorType(ErrorType errorType) {
        this.errorType = errorType;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public Long getCorrelationId() {
        return correlationId;
    }

    public void setCorrelationId(Long correlationId) {
        this.correlationId = correlationId;
    }

    public T getPayLoad() {
        return payLoad;
    }

    public void setPayLoad(T payLoad) {
        this.payLoad = payLoad;
    }

}
