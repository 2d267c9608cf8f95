/*
 * Picks the acknowledge handler for an incoming work order acknowledge. The cancellation check
 * runs first and wins: it looks up the logged message whose id equals the acknowledge's
 * correlation id and tests that message's event name. Only if that check fails is the case type
 * compared with 500, which selects the information handler; otherwise the general handler is
 * returned.
 */
package com.lannezo.wms.integration.performer.deliveryhandler.mi.acknowledgehandler;

import com.norlelor.wms.core.util.ServiceProvider;
import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.AcknowledgeWorkOrder;
import com.lannezo.wms.integration.messagehandler.web.ajax.MessageLogData;
import com.lannezo.wms.integration.performer.deliveryhandler.BaseWorkOrderDeliveryHandler;

import java.rmi.RemoteException;

import se.melritix.kss.logging.BaseLogHandler;

public class MasterInterfaceAcknowledgeHandlerFactory {

    private static BaseLogHandler logger = BaseLogHandler.getInstance(MasterInterfaceAcknowledgeHandlerFactory.class);

    private static MasterInterfaceAcknowledgeHandlerFactory factoryInstance;

    private MasterInterfaceAcknowledgeHandlerFactory() {

    }

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call; the factory holds no per-call state.
     */
    public static MasterInterfaceAcknowledgeHandlerFactory getInstance() {
        if (factoryInstance == null) {
            factoryInstance = new MasterInterfaceAcknowledgeHandlerFactory();
        }
        return factoryInstance;
    }

    public MasterInterfaceAcknowledgeHandler getMasterInterfaceAcknowledgeHandler(BaseWorkOrderDeliveryHandler deliveryHandler,
            AcknowledgeWorkOrder ack) throws ApplicationException {
        // The general handler is the default and is replaced only when one of the two checks below
        // matches.
        MasterInterfaceAcknowledgeHandler acknowledgeHandler = new GeneralMasterInterfaceAcknowledgeHandler(deliveryHandler);
        if (iscCancellationAcknowledge(ack)) {
            acknowledgeHandler = new CancellationMasterInterfaceAcknowledgeHandler(deliveryHandler);
        } else if (isInformationAcknowledge(ack)) {
            acknowledgeHandler = new InformationMasterInterfaceAcknowledgeHandler(deliveryHandler);
        }
        logger.debug("Returned acknowledge handler: '" + acknowledgeHandler.getClass() + "'.");
        return acknowledgeHandler;
    }

    private boolean iscCancellationAcknowledge(AcknowledgeWorkOrder ack) throws ApplicationException {
        MessageLogData filter = new MessageLogData();
        filter.setMessageId(ack.getHeader().getCorrelationId());
        MessageLogData messages = ServiceProvider.getMessageHandlingService().searchMessageLog(filter);
        // No logged message for the correlation id, or an empty result, means the acknowledge is
        // not a cancellation.
        if (messages.getResultTable() == null || messages.getResultTable().size() == 0) {
            return false;
        }
        // Only the first row of the result is examined; if several messages share the id, the
        // others are ignored.
        MessageLogData foundMessage = (MessageLogData) messages.getResultTable().iterator().next();
        if ("SEND_CANCEL_WORKORDER_FROM_WMS_TO_MASTER_INTERFACE".equals(foundMessage.getEventName())) {
            return true;
        }
        return false;
    }

    private boolean isInformationAcknowledge(AcknowledgeWorkOrder ack) throws ApplicationException {
        // The task id is read from the data part, which must be present here. The case type id is
        // compared as a string, so "500" matches while "0500" does not.
        String caseId = ack.getData().getTaskId();
        try {
            SimpleCaseData caseData = ServiceProvider.getCaseHandlingService().getSimpleCaseData(caseId);
            if (!caseData.getCaseTypeId().equals(String.valueOf(500))) {
                return false;
            }
            return true;
        } catch (RemoteException re) {
            throw new ApplicationException(re);
        }
    }

}
