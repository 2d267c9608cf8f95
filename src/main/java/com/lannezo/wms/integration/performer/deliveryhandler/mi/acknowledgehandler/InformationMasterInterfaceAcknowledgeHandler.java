/*
 * Acknowledge handler the factory picks for cases of type 500. On a positive acknowledge it signs
 * the case's latest timestamp 25 with the prefix and the requesting user and saves it. Negative
 * acknowledges keep the inherited handling of timestamp 529.
 */
package com.lannezo.wms.integration.performer.deliveryhandler.mi.acknowledgehandler;

import com.norlelor.wms.core.util.ServiceProvider;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.AcknowledgeWorkOrder;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.ResponseReason;
import com.lannezo.wms.integration.performer.deliveryhandler.BaseWorkOrderDeliveryHandler;

import java.rmi.RemoteException;

public class InformationMasterInterfaceAcknowledgeHandler extends GeneralMasterInterfaceAcknowledgeHandler {

    public InformationMasterInterfaceAcknowledgeHandler(BaseWorkOrderDeliveryHandler deliveryHandler) {
        super(deliveryHandler);
    }

    @Override
    protected void handlePositiveAcknowledge(BaseCaseData caseData, AcknowledgeWorkOrder ack, ResponseReason responseReason)
            throws ApplicationException, RemoteException {
        // Precondition: the case must already hold a timestamp 25, because the result is used
        // without a null check.
        TimestampData closeTS = caseData.getLatestTimestamp("25");
        closeTS.setTimestampSignature(TIMESTAMP_SIGNATURE_PREFIX + ack.getHeader().getRequestingUser());
        ServiceProvider.getCaseHandlingService().setTimestamp(caseData, closeTS);
    }

}
