package com.norlelor.wms.psl.model.event;

import com.norlelor.utility.model.BaseCaseInfo;

/**
 * Reports that handling an errand failed, with the error timestamp to set on it.
 */
public class ErrandErrorResponseEvent extends ErrorResponseEvent<BaseCaseInfo> {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set; the payload carries the errand itself.
     */
    private Integer errorTimestampId;
    private Throwable exception;

    /**
     * The failed errand (the payload).
     */
    public BaseCaseInfo getErrand() {
        // No own field: the errand is the inherited payload, so setPayLoad sets it.
        return getPayLoad();
    }

    public Integer getErrorTimestampId() {
        return errorTimestampId;
    }

    public void setErrorTimestampId(Integer errorTimestampId) {
        this.errorTimestampId = errorTimestampId;
    }

    public Throwable getException() {
        return exception;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }

}
