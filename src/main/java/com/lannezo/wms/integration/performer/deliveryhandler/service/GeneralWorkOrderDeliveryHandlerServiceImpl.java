/*
 * Passes the caller's error-comment flag through unchanged, so the delivery handling keeps
 * whatever error-comment decision it already made.
 */
package com.lannezo.wms.integration.performer.deliveryhandler.service;

import com.lannezo.wms.integration.performer.deliveryhandler.WorkOrderDeliveryHandlerService;

public class GeneralWorkOrderDeliveryHandlerServiceImpl implements WorkOrderDeliveryHandlerService {

    /**
     * Handle errorComment business rule
     * 
     * @param hasErrorComment
     * 
     * @return hasErrorComment
     * 
     */
    public boolean hasErrorComment(boolean hasErrorComment) {
        return hasErrorComment;
    }
}
