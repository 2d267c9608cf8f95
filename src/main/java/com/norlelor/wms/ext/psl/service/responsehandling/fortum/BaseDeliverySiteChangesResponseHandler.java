/*
 * Replaces the errand-type dispatch table once the parent constructor has run. Each errand type
 * key maps to the callback handler that processes an extended errand response. Create,
 * new-delivery-site and create-main keys go to the remote delivery-site handler looked up through
 * ServiceLocator. Update, termination and unknown keys go to UpdateDeliverySiteResponseHandler
 * instances built directly. The remaining main-case and temporary keys go to the main-case remote
 * handler.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.fortum;

import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.module.eventplattform.inner.service.PSLCallbackResponseHandler;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.ExtendedErrandJMSEvent;
import com.lannezo.exception.ApplicationException;

import java.util.HashMap;

public class BaseDeliverySiteChangesResponseHandler extends com.norlelor.wms.ext.psl.service.responsehandling.BaseDeliverySiteChangesResponseHandler implements
		PSLCallbackResponseHandler<ExtendedErrandJMSEvent> {

	public BaseDeliverySiteChangesResponseHandler() throws ApplicationException {
		super();
		
		// Assigned after super() returns, so this map replaces whatever the parent constructor
		// left in the field.
		errandTypeToResponseHandlerMapping = new HashMap<Integer, PSLCallbackResponseHandler<ExtendedErrandJMSEvent>>();

		errandTypeToResponseHandlerMapping.put(ERRAND_TYPE_CREATE,
				(PSLCallbackResponseHandler<ExtendedErrandJMSEvent>) ServiceLocator.getService(CreateDeliverySiteResponseHandlerInterfaceRemote.class));
		// These handlers are created with new rather than through ServiceLocator, so they are
		// plain objects outside the container, one per key.
		errandTypeToResponseHandlerMapping.put(ERRAND_TYPE_UPDATE, new UpdateDeliverySiteResponseHandler());
		errandTypeToResponseHandlerMapping.put(ERRAND_TYPE_TERMINATION, new UpdateDeliverySiteResponseHandler());
		errandTypeToResponseHandlerMapping.put(ERRAND_TYPE_NEW_DELIVERY_SITE,
				(PSLCallbackResponseHandler<ExtendedErrandJMSEvent>) ServiceLocator.getService(CreateDeliverySiteResponseHandlerInterfaceRemote.class));
		errandTypeToResponseHandlerMapping.put(ERRAND_TYPE_CREATE_MAIN,
				(PSLCallbackResponseHandler<ExtendedErrandJMSEvent>) ServiceLocator.getService(CreateDeliverySiteResponseHandlerInterfaceRemote.class));
		// From UPDATE_MAIN on, the main-case handler is used, while CREATE_MAIN above still goes
		// to the delivery-site handler.
		errandTypeToResponseHandlerMapping.put(ERRAND_TYPE_UPDATE_MAIN,
				(PSLCallbackResponseHandler<ExtendedErrandJMSEvent>) ServiceLocator.getService(CreateMainCaseResponseHandlerRemote.class));
		errandTypeToResponseHandlerMapping.put(ERRAND_TYPE_TERMINATION_MAIN,
				(PSLCallbackResponseHandler<ExtendedErrandJMSEvent>) ServiceLocator.getService(CreateMainCaseResponseHandlerRemote.class));
		errandTypeToResponseHandlerMapping.put(ERRAND_TYPE_NEW_DELIVERY_SITE_MAIN,
				(PSLCallbackResponseHandler<ExtendedErrandJMSEvent>) ServiceLocator.getService(CreateMainCaseResponseHandlerRemote.class));
		errandTypeToResponseHandlerMapping.put(ERRAND_TYPE_TEMPORARY_DELIVERY_SITE,
				(PSLCallbackResponseHandler<ExtendedErrandJMSEvent>) ServiceLocator.getService(CreateMainCaseResponseHandlerRemote.class));
		errandTypeToResponseHandlerMapping.put(ERRAND_TYPE_UNKNOWN, new UpdateDeliverySiteResponseHandler());
	}

}
