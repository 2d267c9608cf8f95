/*
 * Remote EJB view of the add/remove installer-company handler, declaring handleEvent on top of the
 * PSL callback contract for an Event subtype T.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.fortum;

import com.norlelor.wms.module.eventplattform.inner.service.PSLCallbackResponseHandler;
import com.norlelor.wms.psl.model.event.Event;
import com.norlelor.wms.psl.model.event.ResponseEvent;
import com.lannezo.exception.ApplicationException;

import javax.ejb.Remote;

@Remote
public interface AddRemoveInstallerCompanyResponseHandlerInterfaceRemote<T extends Event> extends PSLCallbackResponseHandler<T> {

	ResponseEvent handleEvent(T event) throws ApplicationException;

}
