package com.norlelor.wms.module.eventplattform.inner.service;

import com.lannezo.exception.ApplicationException;
import com.norlelor.wms.psl.model.event.ErrorResponseEvent;

/**
 * Handles an incoming PSL event that is not answered.
 */
public interface PSLResponseEventHandler<T>  extends PSLHandler {

    /**
     * Returns nothing, so no response is sent for the event.
     */
    void handleEvent(T event) throws ApplicationException;

    void handleError(ErrorResponseEvent event) throws ApplicationException;

}
