package com.lannezo.wms.integration.performer.deliveryhandler.mi.validator;

import com.norlelor.wms.core.util.ServiceProvider;
import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.amm.exception.InvalidWorkorderException;
import com.lannezo.wms.casehandling.data.caseperformertimestamp.CasePerformerTimestampData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.ActionInfo;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.OperationWorkOrderReport;
import com.lannezo.wms.integration.performer.deliveryhandler.WorkOrderDeliveryHandler;
import com.lannezo.wms.integration.performer.deliveryhandler.mi.util.OperationWorkOrderUtil;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;

/**
 * Validator for cancel work order responses; results are reported by adding
 * InvalidWorkorderException entries to the given list rather than by throwing.
 */
public class CancelWorkOrderResponseValidator extends
		GeneralOperationWorkOrderValidator {

	/**
	 * Validates a cancel work order response (timestamp '905').<br>
	 * For work orders that do not belong to a disconnection case type, a positively accepted cancellation is checked
	 * against the case status and against an earlier rejected cancellation; otherwise the general validation is used.<br>
	 * For disconnection case types, timestamp 905 is mandatory. If work completion is reported while the main case is
	 * closed or cancelled, the cancel timestamp on the case gets the reported comment and an error is added.<br>
	 */
	@Override
	public BaseCaseData validateOnReceive(
			WorkOrderDeliveryHandler workOrderDeliveryHandler,
			OperationWorkOrderReport workOrderReport, BaseCaseData workOrderCase,
			List<InvalidWorkorderException> exceptions) throws ApplicationException {

		ActionInfo cancelWorkOrderTimestamp = OperationWorkOrderUtil.getTimestampFromWorkOrderReport(workOrderReport, "905");

		// Case types 184, 183 and 237 take the disconnection branch below; every other main case
		// type is handled here.
		if(!CaseUtil.caseTypeEquals(184, workOrderCase.getMainCaseTypeId()) &&
				!CaseUtil.caseTypeEquals(183, workOrderCase.getMainCaseTypeId()) &&
				!CaseUtil.caseTypeEquals(237, workOrderCase.getMainCaseTypeId())) {
			//Report the whole WO to WMS if the cancellation is not accepted
			if (cancelWorkOrderTimestamp == null || cancelWorkOrderTimestamp.getActionDate() == null || !OperationWorkOrderUtil.isRecievedFixedCommentPositive(cancelWorkOrderTimestamp.getActionFixedComment())) {
				// Without a positively accepted cancellation the report is treated as an ordinary
				// work order report.
				return super.validateOnReceive(workOrderDeliveryHandler, workOrderReport, workOrderCase, exceptions);
			}

			//If WO is closed or cancelled
			checkTask(workOrderReport, workOrderCase, exceptions);

			//If cancellation was rejected before, it cannot be accepted now
			BaseTimestampData cancelWorkOrderTimestampOnCase = (BaseTimestampData) workOrderCase.getTimestampList().getLatestTimestampOfType("905");
			// Only the latest 905 on the case is checked; an earlier rejection blocks a later
			// acceptance.
			if (cancelWorkOrderTimestampOnCase != null && !OperationWorkOrderUtil.isRecievedFixedCommentPositive(cancelWorkOrderTimestampOnCase.getCommentId())) {
					InvalidWorkorderException iex = new InvalidWorkorderException(999910000, "It is not possible to accept once rejected cancellation.");
					exceptions.add(iex);
			}
			// Returns null once a positive cancellation has been handled, instead of the case
			// returned by the general validation.
			return null;
		} else {
			//Validate "MI - Disconnection" work order
			//New timestamps should not be accepted if disconnection or cancel disconnection case is already cancelled or closed
			checkTask(workOrderReport, workOrderCase, exceptions);
			//Timestamp 905 has to be reported or already set on the case
			BaseTimestampData cancelDisconnectTimestampOnCase = 
				(BaseTimestampData) workOrderCase.getTimestampList().getLatestTimestampOfType("905");
			// The report's 905 counts only with an action date; otherwise a 905 already set on the
			// case satisfies the rule.
			if (cancelWorkOrderTimestamp != null && cancelWorkOrderTimestamp.getActionDate() != null ||
							CaseUtil.isTimestampSet(cancelDisconnectTimestampOnCase)){
				CaseHandlingService caseHandlingService = ServiceProvider.getCaseHandlingService();
				TimestampList timestampsFromPerformer = OperationWorkOrderUtil.getTimestampListFromWorkOrderReport(workOrderReport);
				// The main case status is read here because the work order's own status is checked
				// separately in checkTask.
				SimpleCaseData mainCase = ServiceProvider.getCaseHandlingServiceLocal().getSimpleCaseData(workOrderCase.getMainCaseId());
				if(timestampsFromPerformer != null) {
					ActionInfo workEndedTimestamp = OperationWorkOrderUtil.getTimestampFromWorkOrderReport(workOrderReport, "910");
					// Statuses "4" and "3" on the main case are treated the same as in checkTask:
					// closed or cancelled.
					if(workEndedTimestamp != null && workEndedTimestamp.getActionDate() != null && 
							(mainCase.getStatus().equals("4") || mainCase.getStatus().equals("3"))) {
						InvalidWorkorderException iex = null;
						try {
							//If cancel work order timestamp does not exists create it (so we can set a comment on it)
							if(workOrderCase.getLatestTimestamp("905") == null) {
								// The created timestamp is kept so the comment below is
								// written to it.
								cancelDisconnectTimestampOnCase = (BaseTimestampData) caseHandlingService.createDynamicTimestamp(workOrderCase, "905");
							}
							if (cancelWorkOrderTimestamp != null && cancelDisconnectTimestampOnCase != null) {
								cancelDisconnectTimestampOnCase.setComment(cancelWorkOrderTimestamp.getActionComment());
								cancelDisconnectTimestampOnCase.setCommentId(cancelWorkOrderTimestamp.getActionFixedComment());
								// Saved in a new transaction, so the comment is kept even when the
								// errors added here reject the report.
								caseHandlingService.setTimestampInNewTransaction(workOrderCase, cancelDisconnectTimestampOnCase);
							}
							iex = new InvalidWorkorderException(999910000, "It is not allowed to report changes for cancelled disconnection.");
							exceptions.add(iex);
						} catch (RemoteException e) {
							// RemoteException from the case service is wrapped so callers only
							// deal with ApplicationException.
							throw new ApplicationException(e);
						}
					}
				}
			} else {
				exceptions.add(new InvalidWorkorderException(999910000, "For 'Cancellation' of 'Disconnection' Timestamp 905 (CancelWorkOrder) is mandatory."));
			}

			// The disconnection branch always returns null, whether or not errors were added.
			return null;
		}

	}

	/**
	 * If work order is closed or cancelled, then no activities can be allowed<br>
	 */
	@Override
	protected BaseCaseData checkTask(OperationWorkOrderReport workOrderReport, BaseCaseData caseData, List<InvalidWorkorderException> exceptions) throws ApplicationException {
		// Status ids "3" and "4" mean closed or cancelled; the error is added but processing
		// continues.
		if ("3".equals(caseData.getStatusId()) || "4".equals(caseData.getStatusId())) {
			InvalidWorkorderException iex = new InvalidWorkorderException("Error - unable to report the WO that is closed or cancelled."); 
			iex.setResponseErrorCode(999910000);
			exceptions.add(iex);
		}
		return caseData;
	}

	/**
	 * Falls back to the action type id itself when no performer timestamp matches it.
	 */
	private String getTimestampName(String actionTypeId, WorkOrderDeliveryHandler workOrderDeliveryHandler, OperationWorkOrderReport workOrderReport, BaseCaseData workOrderCase) throws ApplicationException {
		String name = actionTypeId;
		Collection<CasePerformerTimestampData> performerTimestamps = getCasePerformerTimestamps(workOrderReport, workOrderDeliveryHandler, workOrderCase);

		//Get requested timestamp
		for (CasePerformerTimestampData performerTimestamp : performerTimestamps) {
			if(performerTimestamp.getTimestampId().equals(actionTypeId)) {
				name = performerTimestamp.getTimestampName();
				break;
			}
		}
		return name;
	}

}
