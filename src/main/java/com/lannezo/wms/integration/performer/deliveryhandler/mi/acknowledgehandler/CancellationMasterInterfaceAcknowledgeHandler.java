/*
 * Acknowledge handler for replies to a cancel work order message, chosen by the factory when the
 * correlated logged message has the cancel event name. A positive reply records the latest
 * timestamp 1177 and a negative one the latest timestamp 1178. Each is signed with the prefix and
 * the requesting user, then saved through the case handling service. The inherited 529 handling is
 * replaced, not added to.
 */
package com.lannezo.wms.integration.performer.deliveryhandler.mi.acknowledgehandler;

import com.norlelor.wms.core.util.ServiceProvider;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.lang.Lang;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.AcknowledgeWorkOrder;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.ResponseReason;
import com.lannezo.wms.integration.performer.deliveryhandler.BaseWorkOrderDeliveryHandler;

import java.rmi.RemoteException;

public class CancellationMasterInterfaceAcknowledgeHandler extends GeneralMasterInterfaceAcknowledgeHandler {

	public CancellationMasterInterfaceAcknowledgeHandler(BaseWorkOrderDeliveryHandler deliveryHandler) {
		super(deliveryHandler);
	}

	@Override
	protected void handlePositiveAcknowledge(BaseCaseData caseData, AcknowledgeWorkOrder ack, ResponseReason responseReason)
	        throws ApplicationException, RemoteException {
		// Unlike the negative path, this updates 1177 even when it already has a date, so a
		// repeated positive reply re-signs it and overwrites its comment with the newest response
		// text.
		TimestampData recallAckTS = caseData.getLatestTimestamp("1177");
		if (recallAckTS != null) {
			recallAckTS.setTimestampSignature(TIMESTAMP_SIGNATURE_PREFIX + ack.getHeader().getRequestingUser());
			recallAckTS.setComment(responseReason.getResponseReason());
			ServiceProvider.getCaseHandlingService().setTimestamp(caseData, recallAckTS);
		}
	}

	@Override
	protected void handleNegativeAcknowledge(BaseCaseData caseData, AcknowledgeWorkOrder ack, ResponseReason responseReason)
	        throws ApplicationException, RemoteException {
		TimestampData recallNackTS = caseData.getLatestTimestamp("1178");
		// 1178 is written only while it has no date, so a second negative reply for the same case
		// leaves the first NACK text in place.
		if (recallNackTS != null && recallNackTS.getTimestampDate() == null) {
			recallNackTS.setTimestampSignature(TIMESTAMP_SIGNATURE_PREFIX + ack.getHeader().getRequestingUser());
			recallNackTS.setComment(Lang.getText("NACK received: {0}, message: {1}", new Object[] {
			        responseReason.getResponseReasonId(), responseReason.getResponseReason() }));
			ServiceProvider.getCaseHandlingService().setTimestamp(caseData, recallNackTS);
		}
	}

}
