package com.norlelor.wms.psl.jmsclient.model.jmsevents;

/**
 * PSL event carrying case handling exception phase data.
 */
public class CaseHandlingExceptionPhaseJMSEvent extends BaseCaseHandlingPhaseJMSEvent {

    private static final long serialVersionUID = 1L;

    /**
     * This is serialized with the event, so the throwable and its causes must be serializable or
     * sending fails.
     */
    private Throwable exception;

    public Throwable getException() {
        return exception;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }

}
