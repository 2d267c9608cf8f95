package com.lannezo.wms.integration.performer.deliveryhandler.service;

import com.lannezo.wms.integration.performer.deliveryhandler.WorkOrderDeliveryHandlerService;

/**
 * Error comments are always suppressed for this delivery handler, whatever the caller passes.
 */
public class FortumWorkOrderDeliveryHandlerServiceImpl implements WorkOrderDeliveryHandlerService {

    /**
     * Handle errorComment business rule
     * 
     * @param hasErrorComment
     * 
     * @return always false
     * 
     */
    public boolean hasErrorComment(boolean hasErrorComment) {
        return false;
    }
}
