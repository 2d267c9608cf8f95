/*
 * Customer-specific receiver that the factory returns when that customer is current. It overrides
 * nothing, so it behaves like the base receiver, to which it forwards the delivery handler and
 * session context.
 */
package com.lannezo.wms.integration.performer.deliveryhandler.mi.receiver.fortum;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.integration.performer.deliveryhandler.BaseWorkOrderDeliveryHandler;
import com.lannezo.wms.integration.performer.deliveryhandler.mi.receiver.OperationWorkOrderReceiver;

import javax.ejb.SessionContext;

public class FortumOperationWorkOrderReceiver extends OperationWorkOrderReceiver {

    public FortumOperationWorkOrderReceiver(BaseWorkOrderDeliveryHandler deliveryHandler, SessionContext sessionContext) throws ApplicationException {
        super(deliveryHandler, sessionContext);
    }
}
