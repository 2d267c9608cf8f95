/*
 * Create-errand handler that gives every incoming errand one fixed type id and then reuses the
 * general create logic.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.fortum;

import com.norlelor.wms.ext.psl.service.responsehandling.general.CreateErrandResponseHandler;
import com.norlelor.wms.module.eventplattform.inner.service.PSLCallbackResponseHandler;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.AcknowledgementJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.ExtendedErrandJMSEvent;
import com.norlelor.wms.psl.model.event.ResponseEvent;
import com.lannezo.exception.ApplicationException;

public class CreateHMVFieldErrandResponseHandler extends CreateErrandResponseHandler implements
		PSLCallbackResponseHandler<ExtendedErrandJMSEvent> {

	public CreateHMVFieldErrandResponseHandler() throws ApplicationException {
		super();
	}

	@Override
	public ResponseEvent<AcknowledgementJMSEvent> handleEvent(ExtendedErrandJMSEvent event) throws ApplicationException {
		// Overwrites the type id the payload carried, in place, so the caller's event object
		// changes too.
		event.getPayLoad().setErrandTypeId(473);
		return super.handleEvent(event);
	}
}
