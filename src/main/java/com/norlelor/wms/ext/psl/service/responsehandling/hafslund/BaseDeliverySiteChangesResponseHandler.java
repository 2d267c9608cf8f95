/*
 * Subclass of the generic delivery-site response handler whose only work is to fill the inherited
 * errand-type mapping with the handlers used here.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.hafslund;

import com.norlelor.wms.module.eventplattform.inner.service.PSLCallbackResponseHandler;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.ExtendedErrandJMSEvent;
import com.lannezo.exception.ApplicationException;

import java.util.HashMap;

/**
 * Default response handler for ChangeDeliverySiteRequests
 */
public class BaseDeliverySiteChangesResponseHandler extends com.norlelor.wms.ext.psl.service.responsehandling.BaseDeliverySiteChangesResponseHandler implements PSLCallbackResponseHandler<ExtendedErrandJMSEvent> {
    /**
     * Creates a new map and assigns one handler per errand type. Create and new-delivery-site go
     * to CreateDeliverySiteResponseHandler. Update, termination and unknown go to
     * UpdateDeliverySiteResponseHandler. Each entry gets its own instance.
     */
    public BaseDeliverySiteChangesResponseHandler() throws ApplicationException {
        errandTypeToResponseHandlerMapping = new HashMap<>();
        errandTypeToResponseHandlerMapping.put(ERRAND_TYPE_CREATE, new CreateDeliverySiteResponseHandler() );
        errandTypeToResponseHandlerMapping.put(ERRAND_TYPE_UPDATE, new UpdateDeliverySiteResponseHandler() );
        errandTypeToResponseHandlerMapping.put(ERRAND_TYPE_TERMINATION, new UpdateDeliverySiteResponseHandler() );
        errandTypeToResponseHandlerMapping.put(ERRAND_TYPE_NEW_DELIVERY_SITE, new CreateDeliverySiteResponseHandler() );
        errandTypeToResponseHandlerMapping.put(ERRAND_TYPE_UNKNOWN, new UpdateDeliverySiteResponseHandler() );
    }

}
