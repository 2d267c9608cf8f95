/*
 * Remote EJB view of the main case handler, re-declaring handleEvent from the callback handler
 * interface with a raw ResponseEvent return type.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.fortum;

import com.norlelor.wms.module.eventplattform.inner.service.PSLCallbackResponseHandler;
import com.norlelor.wms.psl.model.event.Event;
import com.norlelor.wms.psl.model.event.ResponseEvent;
import com.lannezo.exception.ApplicationException;

import javax.ejb.Remote;

@Remote
public interface CreateMainCaseResponseHandlerRemote<T extends Event> extends PSLCallbackResponseHandler<T> {

    @Override
    @SuppressWarnings("rawtypes")
    public abstract ResponseEvent handleEvent(T event) throws ApplicationException;
}
