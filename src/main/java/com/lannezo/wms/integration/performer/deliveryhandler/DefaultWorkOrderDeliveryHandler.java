/*
 * Fallback handler with no performer integration: nearly every method does nothing or returns
 * null, and the user prefix is empty. Only sendCancelWorkorder acts, saving the case's latest
 * cancel timestamp directly through the case handling service.
 */
package com.lannezo.wms.integration.performer.deliveryhandler;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.integration.performer.deliveryhandler.data.WorkorderData;

public class DefaultWorkOrderDeliveryHandler extends BaseWorkOrderDeliveryHandler implements WorkOrderDeliveryHandler<BaseCaseData> {
	public void sendCancelWorkorder(BaseCaseData caseData) throws ApplicationException {
		// When the case has no cancel timestamp, nothing is saved and no error is raised.
		TimestampData cancelTS = caseData.getLatestTimestamp("456");

		if (cancelTS != null) {
			getCaseHandlingService().setTimestamp(caseData, cancelTS);
		}

	}

	public void sendWorkOrderCancellation(BaseCaseData workOrderData) throws ApplicationException {
	}

	public void cancelWorkOrder(String workOrderId) throws ApplicationException {
	}

	public void sendWorkOrderAcknowledge(Object ack, int TRANSACTION_TYPE) throws ApplicationException {
	}

	public void receiveWorkorderAcknowledge(Object acknowledgeObject) throws ApplicationException {
	}

	public void sendWorkorder(BaseCaseData caseData) throws ApplicationException {
	}

	/**
	 * Callers get null here, not an empty TimestampList.
	 */
	public TimestampList getTimestampListFromWorkorderReport(Object woReport) {
		return null;
	}

	public void receiveWorkorderRequest(Object workOrderRequestObject) throws ApplicationException {
	}

	public WorkorderData getWorkorderDataFromReport(Object worData) throws ApplicationException {
		return null;
	}

	public byte[] getWorkOrderAsXML(String workorderCaseId) throws ApplicationException {
		// No XML is produced; callers get null.
		return null;
	}

	protected String getUserPrefix() {
		return "";
	}

	public void isErrorOnMeter(Object checkedObject, Object workorder) {
	}
}
