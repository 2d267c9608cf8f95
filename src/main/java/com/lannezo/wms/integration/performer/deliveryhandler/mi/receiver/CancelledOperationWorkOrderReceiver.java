/*
 * Applies a cancellation timestamp from a performer's work order report to the matching case. It
 * reads the report's timestamp list and picks the latest entry of type 905. When that entry is
 * set, it loads the case by the report's task id, adds a 905 timestamp to the case if the case has
 * none, and then writes the reported value into it.
 */
package com.lannezo.wms.integration.performer.deliveryhandler.mi.receiver;

import com.norlelor.wms.core.util.ServiceProvider;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.OperationWorkOrderReport;
import com.lannezo.wms.integration.performer.deliveryhandler.mi.util.OperationWorkOrderUtil;

public class CancelledOperationWorkOrderReceiver implements
		IOperationWorkOrderReceiver {

	/**
	 * Check and handle the cancellation timestamp (905)
	 */
	public void handleWorkOrderReport(
			OperationWorkOrderReport workOrderReport) throws Exception {
		// A null list means the report carried no timestamps, so the method returns without
		// loading or touching any case.
		TimestampList timestampsFromPerformer = OperationWorkOrderUtil
				.getTimestampListFromWorkOrderReport(workOrderReport);
		if (timestampsFromPerformer != null) {
			TimestampData timestampData = timestampsFromPerformer
					.getLatestTimestampOfType("905");
			if (timestampData != null
					&& CaseUtil.isTimestampSet(timestampData)) {
				// The case is updated with the timestamp but no
				// further actions are performed.
				CaseHandlingService caseHandlingService = ServiceProvider
						.getCaseHandlingService();

				BaseCaseData workOrderCase = caseHandlingService
						.getCaseDataAll(String.valueOf(workOrderReport.getData().getTaskId()));
				// A 905 entry is created only when the case lacks one, so a repeated cancellation
				// report reuses the existing entry instead of adding another.
				if (workOrderCase
						.getLatestTimestamp("905") == null) {
					caseHandlingService.createDynamicTimestamp(workOrderCase,
							"905");
				}
				caseHandlingService.setTimestamp(workOrderCase, timestampData);
			}

		}
	}
}
