/*
 * Contract for processing one work order acknowledge message; the handlers shown sign each
 * timestamp they set with this prefix followed by the requesting user.
 */
package com.lannezo.wms.integration.performer.deliveryhandler.mi.acknowledgehandler;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.AcknowledgeWorkOrder;

public interface MasterInterfaceAcknowledgeHandler {

    static final String TIMESTAMP_SIGNATURE_PREFIX = "MI/";

    public void handleWorkOrderAcknowledge(AcknowledgeWorkOrder ack) throws ApplicationException;

}
