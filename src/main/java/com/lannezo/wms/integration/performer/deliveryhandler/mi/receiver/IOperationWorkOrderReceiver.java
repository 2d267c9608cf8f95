/*
 * Contract for handlers that each process one operation work order report and may throw any
 * exception.
 */
package com.lannezo.wms.integration.performer.deliveryhandler.mi.receiver;

import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.OperationWorkOrderReport;

public interface IOperationWorkOrderReceiver {
	public void handleWorkOrderReport(
			OperationWorkOrderReport workOrderReport) throws Exception;
}
