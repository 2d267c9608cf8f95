/*
 * Base acknowledge handler: it validates the acknowledge, loads the case whose id equals the task
 * id, and passes each response reason to a positive or a negative hook that subclasses override.
 * By default a positive reply does nothing and a negative one records the NACK on timestamp 529.
 * Every failure, including the missing task id check, is logged with the message id and rethrown
 * wrapped in ApplicationException.
 */
package com.lannezo.wms.integration.performer.deliveryhandler.mi.acknowledgehandler;

import com.norlelor.wms.core.util.ServiceProvider;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.lang.Lang;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.AcknowledgeWorkOrder;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.ResponseReason;
import com.lannezo.wms.integration.performer.deliveryhandler.BaseWorkOrderDeliveryHandler;

import java.rmi.RemoteException;

import se.melritix.kss.logging.BaseLogHandler;

public class GeneralMasterInterfaceAcknowledgeHandler implements MasterInterfaceAcknowledgeHandler {

    private static BaseLogHandler logger = BaseLogHandler.getInstance(GeneralMasterInterfaceAcknowledgeHandler.class);

    protected BaseWorkOrderDeliveryHandler deliveryHandler;

    public GeneralMasterInterfaceAcknowledgeHandler(BaseWorkOrderDeliveryHandler deliveryHandler) {
        this.deliveryHandler = deliveryHandler;
    }

    @Override
    public void handleWorkOrderAcknowledge(AcknowledgeWorkOrder ack) throws ApplicationException {
        try {
            // An acknowledge without a data part is ignored and nothing is logged.
            if (ack.getData() == null) {
                return;
            }

            String taskId = ack.getData().getTaskId();
            if (StringUtil.isBlank(taskId)) {
                throw new LogicException("Task id is missing");
            }

            // Each response reason is handled on its own, and the case is fetched once per reason.
            // For example, with two reasons whose ids are 0 and 7, the positive hook runs and then
            // the negative hook, in list order.
            for (ResponseReason responseReason : ack.getData().getResponseReasonList().getResponseReason()) {
                logger.debug("Acknowledge received for taskId= '" + ack.getData().getTaskId() + "'. ResponseId= '"
                        + responseReason.getResponseReasonId() + "'. Response= '" + responseReason.getResponseReason() + "'.");
                BaseCaseData caseData = ServiceProvider.getCaseHandlingService().getCaseDataAll(String.valueOf(taskId));
                // Id 0 is the only value treated as positive; any other id goes to the negative
                // hook.
                if (responseReason.getResponseReasonId() == 0) {
                    handlePositiveAcknowledge(caseData, ack, responseReason);
                } else {
                    handleNegativeAcknowledge(caseData, ack, responseReason);
                }
            }
        } catch (Exception ex) {
            // This also catches the LogicException above, so callers only ever see
            // ApplicationException. The message id comes from the header, not from the data part.
            logger.error("Error handling acknowledge for message= '" + ack.getHeader().getMessageId() + "'.", ex);
            throw new ApplicationException(ex);
        }
    }

    /**
     * Sets timestamp 529 with the NACK id and text, unless the case has no 529, 529 is already
     * set or the case has timestamp 2 set.
     */
    protected void handleNegativeAcknowledge(BaseCaseData caseData, AcknowledgeWorkOrder ack, ResponseReason responseReason)
            throws ApplicationException, RemoteException {
        TimestampData notRecTS = caseData
                .getLatestTimestamp("529");
        // The order of checks matters: a null 529 returns before isTimestampSet is called on it,
        // and a 529 that is already set, or a set timestamp 2, leaves the case untouched.
        if (notRecTS == null || CaseUtil.isTimestampSet(notRecTS) || CaseUtil.isTimestampSet("2", caseData)) {
            return;
        }
        // Reached only when the case has a 529 timestamp that is not set.
        notRecTS.setComment(Lang.getText("NACK received: {0}, message: {1}",
                new Object[] { responseReason.getResponseReasonId(), responseReason.getResponseReason() }));
        notRecTS.setTimestampSignature(TIMESTAMP_SIGNATURE_PREFIX + ack.getHeader().getRequestingUser());
        ServiceProvider.getCaseHandlingService().setTimestamp(caseData, notRecTS);
    }

    /**
     * Hook for subclasses; leaving it empty means a successful reply changes nothing on the case.
     */
    protected void handlePositiveAcknowledge(BaseCaseData caseData, AcknowledgeWorkOrder ack, ResponseReason responseReason)
            throws ApplicationException, RemoteException {
        // No action on a positive acknowledge by default
    }

}
