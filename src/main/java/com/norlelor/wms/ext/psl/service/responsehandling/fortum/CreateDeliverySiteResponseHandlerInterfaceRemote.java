/*
 * Remote EJB view of the create-delivery-site handler. The dispatch table looks it up by this
 * interface and casts the result to PSLCallbackResponseHandler.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.fortum;

import com.norlelor.wms.module.eventplattform.inner.service.PSLCallbackResponseHandler;
import com.norlelor.wms.psl.model.event.Event;
import com.norlelor.wms.psl.model.event.ResponseEvent;
import com.lannezo.exception.ApplicationException;

import javax.ejb.Remote;

@Remote
public interface CreateDeliverySiteResponseHandlerInterfaceRemote<T extends Event> extends PSLCallbackResponseHandler<T> {

	ResponseEvent handleEvent(T responseEvent) throws ApplicationException;

}
