package com.norlelor.wms.psl.model.event;

/**
 * The answer to a PSL request.
 */
public class ResponseEvent<T> extends JMSEvent<T> {

    /**
     * Adds no fields; the subclass alone marks the event as an answer.
     */
    private static final long serialVersionUID = 1L;

}
