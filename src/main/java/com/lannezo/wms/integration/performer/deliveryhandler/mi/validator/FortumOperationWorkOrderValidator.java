/*
 * Adds one rule before the general validation: a report that has a date on timestamp 25 is
 * rejected when timestamp 913 is not yet set on the case. Case types 501, 369 and 375 are exempt.
 * The error is only added to the list, so the superclass validation still runs on the same report.
 */
package com.lannezo.wms.integration.performer.deliveryhandler.mi.validator;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.amm.exception.InvalidWorkorderException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.ActionInfo;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.OperationWorkOrderReport;
import com.lannezo.wms.integration.performer.deliveryhandler.WorkOrderDeliveryHandler;
import com.lannezo.wms.integration.performer.deliveryhandler.mi.util.OperationWorkOrderUtil;

import java.util.List;

import se.melritix.kss.logging.BaseLogHandler;

public class FortumOperationWorkOrderValidator extends
		GeneralOperationWorkOrderValidator {
	
	private static BaseLogHandler logger = BaseLogHandler.getInstance(FortumOperationWorkOrderValidator.class);
	
	@Override
	public BaseCaseData validateOnReceive(
			WorkOrderDeliveryHandler workOrderDeliveryHandler,
			OperationWorkOrderReport workOrderReport,
			BaseCaseData workOrderCase, List<InvalidWorkorderException> exceptions) throws ApplicationException {

		// This check only adds to exceptions and does not return early, so any errors from the
		// general validation are added after this one.
		woApprovedBeforeCompleted(workOrderReport, workOrderCase, exceptions);
		return super.validateOnReceive(workOrderDeliveryHandler, workOrderReport, workOrderCase, exceptions);  
	}
	
	private void woApprovedBeforeCompleted(OperationWorkOrderReport workOrderReport, BaseCaseData workOrderCase, List<InvalidWorkorderException> exceptions) {
		
		if(!CaseUtil.caseTypeEquals(workOrderCase, 
				501,
				369,
				375)) { 
			
			TimestampData approvalTimestamp = workOrderCase.getLatestTimestamp("913");
			
			// The case is checked rather than the report, so a 913 that arrives in this same
			// report does not count as approval.
			if(!CaseUtil.isTimestampSet(approvalTimestamp)) {
				
				ActionInfo completedTimestamp = OperationWorkOrderUtil.getTimestampFromWorkOrderReport(workOrderReport, "25");

				if(completedTimestamp != null && completedTimestamp.getActionDate() != null){
					
					InvalidWorkorderException iex = null;
					// Timestamp 305 on the case only decides which message text is used; both
					// messages give the same error code.
					TimestampData manualApprovalTimestamp = workOrderCase.getLatestTimestamp("305");
					if(CaseUtil.isTimestampSet(manualApprovalTimestamp)){
						 iex = new InvalidWorkorderException("Work order has to be approved manually by WMS user (timestamp 913 has to be set), before timestamp 25 is reported.");
					} else {
						 iex = new InvalidWorkorderException("Work order has to be approved by WMS (timestamp 913 has to be set), before timestamp 25 is reported.");
					}
					iex.setResponseErrorCode(999910000);
					exceptions.add(iex);
				}
			}
		}
	}
}
