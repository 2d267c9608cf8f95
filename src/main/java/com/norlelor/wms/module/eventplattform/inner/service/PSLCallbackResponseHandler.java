package com.norlelor.wms.module.eventplattform.inner.service;

import com.lannezo.exception.ApplicationException;
import com.norlelor.wms.psl.model.event.ErrorResponseEvent;
import com.norlelor.wms.psl.model.event.ResponseEvent;

/**
 * Handles an incoming PSL event and returns the response to send back.
 */
public interface PSLCallbackResponseHandler<T>  extends PSLHandler {

    /**
     * Implementations may narrow the exceptions thrown; routing handlers pass on whatever the
     * handler they route to throws.
     */
    ResponseEvent handleEvent(T event) throws Throwable;

    /**
     * Returns the response to send for an error event; unlike handleEvent, it may only throw
     * ApplicationException.
     */
    ResponseEvent handleError(ErrorResponseEvent event) throws ApplicationException;

}
