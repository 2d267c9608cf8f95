package com.norlelor.wms.module.eventplattform.inner.service;

import com.norlelor.wms.psl.model.event.ErrorResponseEvent;
import com.norlelor.wms.psl.model.event.JMSEvent;
import com.norlelor.wms.psl.model.event.ResponseEvent;

/**
 * Dispatches incoming PSL events to their handlers.
 */
public interface ResponseHandlerController {

    /**
     * Declared with Throwable so that handler failures pass through unchanged, matching
     * PSLCallbackResponseHandler.handleEvent.
     */
    ResponseEvent processMessage(JMSEvent message) throws Throwable;

    ResponseEvent processErrorMessage(ErrorResponseEvent message) throws Throwable;

}
