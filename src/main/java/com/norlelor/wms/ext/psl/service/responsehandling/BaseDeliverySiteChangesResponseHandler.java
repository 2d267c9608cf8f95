/*
 * Dispatches delivery-site errand responses to a callback handler chosen from a map keyed by
 * errand type id. Errand types without an entry fall back to the handler stored under
 * ERRAND_TYPE_UNKNOWN. The map has no initializer here, so it must be assigned before any event is
 * handled.
 */
package com.norlelor.wms.ext.psl.service.responsehandling;

import com.norlelor.wms.module.eventplattform.inner.service.PSLCallbackResponseHandler;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.ExtendedErrandJMSEvent;
import com.norlelor.wms.psl.model.event.ErrorResponseEvent;
import com.norlelor.wms.psl.model.event.ResponseEvent;
import com.lannezo.exception.ApplicationException;

import java.util.Map;

public abstract class BaseDeliverySiteChangesResponseHandler {

    protected Map<Integer, PSLCallbackResponseHandler<ExtendedErrandJMSEvent>> errandTypeToResponseHandlerMapping;

    public static final Integer ERRAND_TYPE_CREATE = 160;
    public static final Integer ERRAND_TYPE_UPDATE = 223;
    public static final Integer ERRAND_TYPE_TERMINATION = 162;
    public static final Integer ERRAND_TYPE_NEW_DELIVERY_SITE = 180;
    public static final Integer ERRAND_TYPE_TEMPORARY_DELIVERY_SITE = 170;

    // MeterChange related
    public static final Integer ERRAND_TYPE_METER_CHANGE = 11000;

    // Fallback key used when no handler is mapped for the errand type
    public static final Integer ERRAND_TYPE_UNKNOWN = -1;

    // Main errand types
    public static final Integer ERRAND_TYPE_CREATE_MAIN = 159;
    public static final Integer ERRAND_TYPE_UPDATE_MAIN = 222;
    public static final Integer ERRAND_TYPE_TERMINATION_MAIN = 161;
    public static final Integer ERRAND_TYPE_NEW_DELIVERY_SITE_MAIN = 179;

    /**
     * Events whose payload or errand type id is absent are rejected before the map is touched. For
     * a type id of 999 with no entry, the entry under -1 is returned instead, and that is itself
     * null if no fallback was registered.
     */
    protected PSLCallbackResponseHandler<ExtendedErrandJMSEvent> getResponseHandler(ExtendedErrandJMSEvent responseEvent) throws ApplicationException {
        if (responseEvent == null || responseEvent.getPayLoad() == null || responseEvent.getPayLoad().getErrandTypeId() == null) {
            throw new ApplicationException("Error - ErrandTypeId is missing!");
        }

        PSLCallbackResponseHandler<ExtendedErrandJMSEvent> callbackResponseHandler = errandTypeToResponseHandlerMapping.get(responseEvent.getPayLoad().getErrandTypeId());
        if (callbackResponseHandler != null){
            return callbackResponseHandler;
        } else {
            return errandTypeToResponseHandlerMapping.get(ERRAND_TYPE_UNKNOWN);
        }
    }

    public ResponseEvent handleEvent(ExtendedErrandJMSEvent event) throws Throwable {
        // A null handler from getResponseHandler makes this call throw NullPointerException.
        return getResponseHandler(event).handleEvent(event);
    }

    public ResponseEvent handleError(ErrorResponseEvent errorResponseEvent) throws ApplicationException {
        // Errors are not forwarded to any mapped handler, and this always returns null.
        return null;
    }
}
