/*
 * Fills the inherited errand-type-to-handler map of the shared delivery-site base class, so that
 * meter-change and unknown errand types are each handled by their own new
 * CreateDeliverySiteResponseHandler instance.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.standalone;

import com.norlelor.wms.module.eventplattform.inner.service.PSLCallbackResponseHandler;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.ExtendedErrandJMSEvent;
import com.lannezo.exception.ApplicationException;

import java.util.HashMap;

public class BaseDeliverySiteChangesResponseHandler extends
    com.norlelor.wms.ext.psl.service.responsehandling.BaseDeliverySiteChangesResponseHandler implements
    PSLCallbackResponseHandler<ExtendedErrandJMSEvent> {

    public BaseDeliverySiteChangesResponseHandler() throws ApplicationException {
        errandTypeToResponseHandlerMapping = new HashMap<>();
        errandTypeToResponseHandlerMapping.put(ERRAND_TYPE_METER_CHANGE, new CreateDeliverySiteResponseHandler());
        errandTypeToResponseHandlerMapping.put(ERRAND_TYPE_UNKNOWN, new CreateDeliverySiteResponseHandler());
    }
    
}
