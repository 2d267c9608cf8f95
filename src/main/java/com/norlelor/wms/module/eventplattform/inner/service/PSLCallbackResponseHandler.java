package com.norlelor.wms.module.eventplattform.inner.service;

import com.lannezo.exception.ApplicationException;
import com.norlelor.wms.psl.model.event.ErrorResponseEvent;
import com.norlelor.wms.psl.model.event.ResponseEvent;

/**
 * Handles an incoming PSL event and returns the response to send back.
 */
public interface PSLCallbackResponseHandler<T>  extends PSLHandler {

    ResponseEvent handleEvent(T event) throws ApplicationException;

    ResponseEvent handleError(ErrorResponseEvent event) throws ApplicationException;

}
