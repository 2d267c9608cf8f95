package com.norlelor.wms.psl.model.event;

/**
 * The answer to a PSL request that failed: the event type of the failed request and whether the failure must fail the request.
 */
public class ErrorResponseEvent<T> extends ResponseEvent<T> {

    private static final long serialVersionUID = 1L;

    /**
     * The type of the request that failed; getEventType is this answer's own type.
     */
    private EventType errorEventType;
    /**
     * Defaults to false, so an error answer does not fail the request unless set.
     */
    private boolean failOnError;

    public EventType getErrorEventType() {
        return errorEventType;
    }

    public void setErrorEventType(EventType errorEventType) {
        this.errorEventType = errorEventType;
    }

    public boolean isFailOnError() {
        return failOnError;
    }

    public void setFailOnError(boolean failOnError) {
        this.failOnError = failOnError;
    }

}
