package com.norlelor.wms.ext.psl.service.responsehandling.fortum;

import com.norlelor.wms.module.eventplattform.inner.service.PSLCallbackResponseHandler;
import com.norlelor.wms.psl.model.event.Event;
import com.norlelor.wms.psl.model.event.ResponseEvent;
import com.lannezo.exception.ApplicationException;

import javax.ejb.Remote;

/**
 * Remote interface for the create/update installer handler, derived from PSLCallbackResponseHandler.
 * @param <T> event type handled in this class
 */
@Remote
public interface CreateUpdateInstallerResponseHandlerInterfaceRemote<T extends Event> 
	extends PSLCallbackResponseHandler<T> {

	/**
	 * <p>
	 * Handles an incoming callback event from WMS. The event must be of type Event
	 * </p>
	 * 
	 * @param event A WMS event
	 * @return a ResponseEvent to be sent over PSL to WMS.
	 * @throws ApplicationException if the event cannot be handled
	 */
	public ResponseEvent handleEvent(T event) throws ApplicationException;
}
