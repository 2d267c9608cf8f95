/*
 * Supplies the sub-case step of the base cancel flow, working on the relations where the cancelled
 * case is caseId1. In one pass it refuses the cancellation for closed or performed sub cases and
 * handles ongoing ones according to onCancel1. Sub cases waiting for an acknowledgement, or
 * refused by one, are collected into lists. After the loop, any collected entry is reported by
 * throwing a LogicException or an AcknowledgementException. The method returns normally only when
 * all lists are empty.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.AcknowledgementException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.lang.Lang;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandler;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.ArrayList;
import java.util.List;

import se.melritix.kss.ejb.util.WorkOrderUtils;

/**
 * A function to cancel cases. Also handles cancellation of all sub cases that
 * are related to the main case with on cancel parameters.
 * 
 * @see WMSBaseCaseFunction
 */
public class CancelCaseFunction extends BaseCancelCaseFunction implements
		CaseFunction {
	/**
	 * When this parameter is "true" (in any case), sub cases with onCancel1 "1" get their 456
	 * timestamp set in a new transaction instead of the current one.
	 */
	private static final String PARAM_CANCEL_SUB_IN_NEW_TX = "CANCEL_SUB_IN_NEW_TX";

	public CancelCaseFunction() {
		super();
	}

	public CancelCaseFunction(CaseServiceHandler caseServiceHandler,
			CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	protected void handleWorkorders(BaseCaseData caseData,
			TimestampData initiatedByTimestamp,
			List<CaseTimestampRelationData> caseRelations)
			throws ApplicationException {
		// With IGNORE_SUBCASES set, the loop is skipped and every list stays empty, so the method
		// reaches the plain return at the end without any check.
		boolean ignoreSubcases = "true".equalsIgnoreCase(getParameter(PARAM_IGNORE_SUBCASES));
		WMSCaseDatabaseHandler caseDBHandler = (WMSCaseDatabaseHandler) caseServiceHandler
		.getDbHandler();
		// The id lists and the type lists are filled in pairs, so the same index refers to the
		// same sub case; the type ids only feed getCaseTypeName in the messages.
		List<String> negativeAcknowledgment = new ArrayList<String>();
		List<String> waitingForAnAcknowledgement = new ArrayList<String>();
		List<String> negativeAcknowledgmentTypes = new ArrayList<String>();
		List<String> waitingForAnAcknowledgementTypes = new ArrayList<String>();
		
		// sub cases whose cancellation was refused with an acknowledgement exception
		List<String> subCasesWithOngoingWO = new ArrayList<String>();
		
		if (!ignoreSubcases) {
			String lastCheckedCase = "";
			for (CaseTimestampRelationData caseRelation : caseRelations) {
				// Only a repeat that directly follows the same id is skipped, so this relies on
				// all relations of one sub case arriving together.
				if (caseRelation.getCaseId2().equals(lastCheckedCase)) {
					// only handle first occurance
					continue;
				}
				lastCheckedCase = caseRelation.getCaseId2();

				// The full sub case is loaded for every relation because both the closed check and
				// the performed check need its type and timestamps.
				BaseCaseData cData = getCaseService().getCaseDataAll(caseRelation.getCaseId2());

				// check if sub case is closed
				if(caseRelation.getCaseStatus2().equals("3") && !isExcludedFromCloseRule(cData.getCaseTypeId())) {
					cData = getCaseService().getCaseDataAll(caseRelation.getCaseId2());
					// A closed sub case whose created relation is "4" does not block the
					// cancellation; any other closed, non-excluded sub case throws.
					boolean isInvestigationCase = cData.getCreatedRelation()!=null &&
						cData.getCreatedRelation().equals("4");
					// a closed sub case
					if(!isInvestigationCase)
						throw new LogicException(errorMsgCloseSubCase, CaseUtil
								.getCaseTypeName(caseRelation.getCaseTypeId2()),
								caseRelation.getCaseId2());
				}
				
				// check if there is an performed sub case
				TimestampData workEndedTs = cData.getTimestampList().getLatestTimestampOfType("910");
				// A sub case with a set 910 timestamp blocks the cancellation unless its type is
				// excluded from the close rule (189, 463, 184 or type group 6).
				if(CaseUtil.isTimestampSet(workEndedTs)&& !isExcludedFromCloseRule(cData.getCaseTypeId())) {
					// a performed sub case
					throw new LogicException(errorMsgPerformedSubCase, CaseUtil
							.getCaseTypeName(caseRelation.getCaseTypeId2()),
							caseRelation.getCaseId2());
				}

				// check if sub cases are ongoing
				if (caseRelation.getOnCancel1().equals(
						"2")
						&& !caseRelation.getCaseStatus2().equals(
								"4")
						&& !caseRelation.getCaseStatus2().equals(
								"3")) {

					BaseCaseData caseToCheck = getCaseDataAll(
							caseRelation.getCaseId2(), caseData);
					// If the sub case already has a dated 25 timestamp, it is moved to status 3
					// and saved instead of blocking.
					if (caseToCheck.getLatestTimestamp(
							"25")
							.getTimestampDate() != null) {
						// Case is done. Update status and continue.
						caseToCheck.setStatus("3");
						caseDBHandler.updateChangedCaseData(caseToCheck);
					} else {
						// Sub cases with performer delivery method 5 or 6 do not throw here; only
						// their acknowledgement state is recorded. Any other delivery method
						// throws the ongoing sub case error.
						if (WorkOrderUtils.checkPerformerDeliveryMethod(caseToCheck, "5") || WorkOrderUtils.checkPerformerDeliveryMethod(caseToCheck, "6")) {
							// If 904 is unset, or 1185 is set without 1184, the sub case goes into
							// neither list and does not stop the cancellation in this method.
							if (CaseUtil.isTimestampSet(caseToCheck.getTimestampList().getLatestSetTimestampOfType("904"))) {
								if(CaseUtil.isTimestampSet(caseToCheck.getLatestTimestamp("1184"))){
									negativeAcknowledgment.add(caseRelation.getCaseId2());
									negativeAcknowledgmentTypes.add(caseRelation.getCaseTypeId2());
								}
								else if (!CaseUtil.isTimestampSet(caseToCheck.getLatestTimestamp("1185")) && !CaseUtil.isTimestampSet(caseToCheck.getLatestTimestamp("1184"))) {
									waitingForAnAcknowledgement.add(caseRelation.getCaseId2());
									waitingForAnAcknowledgementTypes.add(caseRelation.getCaseTypeId2());
								}
							}
						} else {						
							// ongoing sub case. don't continue.
							LogicException ex = new LogicException(
									errorMsgOngoingSubCase,
									CaseUtil.getCaseTypeName(caseRelation
											.getCaseTypeId2()),
											caseRelation.getCaseId2());
							throw ex;
						}
					}
				} else if (caseRelation.getOnCancel1().equals(
						"1")
						&& !caseRelation.getCaseStatus2().equals(
								"4")
						&& !caseRelation.getCaseStatus2().equals(
								"3")) {
					// For onCancel1 "1", the sub case is cancelled along with the main case by
					// setting its latest 456 timestamp.
					SimpleCaseData caseToCheck = getCaseDataAll(
							caseRelation.getCaseId2(), caseData);
					try {
						TimestampData tsToSet = ((BaseCaseData) (caseToCheck)).getLatestTimestamp("456");
						if ("true".equalsIgnoreCase(getParameter(PARAM_CANCEL_SUB_IN_NEW_TX))) {
							getCaseService().setTimestampInNewTransaction(caseToCheck, tsToSet);
						} else {
							getCaseService().setTimestamp(caseToCheck, tsToSet);
						}
					} catch (AcknowledgementException ae) {
						// The id comes from the exception, not from the relation, and the loop
						// carries on with the next relation.
						subCasesWithOngoingWO.add(ae.getCaseId());
					}
				}
			}
		}
		
		// Report the sub cases and work orders that could not be handled
		if (!subCasesWithOngoingWO.isEmpty()) {
			// This report takes precedence: when any sub case was collected here, the
			// acknowledgement lists are not reported.
			StringBuilder errorMessage = new StringBuilder();
			errorMessage.append("The following sub cases are waiting for an acknowledgement or have received negative acknowledgment from the performer: ");
			// many cases error message
			for (int i = 0; i < subCasesWithOngoingWO.size(); i++) {
				// For example, ids 11 and 12 give "11, 12. ".
				errorMessage.append(subCasesWithOngoingWO.get(i));
				if (i != subCasesWithOngoingWO.size() - 1)
					errorMessage.append(", ");
				else
					errorMessage.append(". ");
			}
			errorMessage.append("The sub cases will be closed when WMS receives a positive acknowledgement.");
			LogicException ex = new LogicException(errorMessage.toString());
			ex.setCustomHeader(Lang.getText("For your information"));
			throw ex;
		} else if (negativeAcknowledgment.size() == 1 && waitingForAnAcknowledgement.isEmpty()) {
			String msg = "The recall of the work order {0}, with id {1}, could not be performed due to negative acknowledgment from the performer. The errand and the work order remain open.";
			// This branch is for exactly one negative acknowledgement and no waiting one; the
			// message is filled with the type name and the id of that sub case.
			AcknowledgementException exception = new AcknowledgementException(msg, CaseUtil.getCaseTypeName(negativeAcknowledgmentTypes.get(0)), negativeAcknowledgment.get(0));
			exception.setCustomHeader(Lang.getText("For your information"));
			exception.setCaseId(caseData.getCaseId());
			throw exception;
		}
		else if (negativeAcknowledgment.isEmpty() && waitingForAnAcknowledgement.size() == 1) {
			// This branch is for exactly one waiting sub case and no negative one; here the
			// message text goes through Lang.getText before it is formatted.
			String msg = Lang.getText("The work order {0}, with id {1}, has been recalled. WMS is waiting for an acknowledgement from the external system. The work order will be closed when WMS receives a positive acknowledgement.");
			AcknowledgementException exception = new AcknowledgementException(msg, CaseUtil.getCaseTypeName(waitingForAnAcknowledgementTypes.get(0)), waitingForAnAcknowledgement.get(0));
			exception.setCustomHeader(Lang.getText("For your information"));
			exception.setCaseId(caseData.getCaseId());
			throw exception;
		} else if (negativeAcknowledgment.isEmpty() && waitingForAnAcknowledgement.isEmpty()) {
			// With nothing collected, control returns to the base flow, which then enqueues the
			// cancel event.
			return;
		}
		else {
			// This branch covers several entries in one list, or entries in both lists. For
			// example, waiting [W1] and negative [N1] give the waiting sentence ending "W1. ",
			// then the negative sentence ending "N1. ", then the closing sentence.
			StringBuilder errorMessage = new StringBuilder();
			if (!waitingForAnAcknowledgement.isEmpty()) {
				errorMessage.append("The following work orders are waiting for an acknowledgement: ");
				// many cases error message
				for (int i = 0; i < waitingForAnAcknowledgement.size(); i++) {
					errorMessage.append(waitingForAnAcknowledgement.get(i));
					if (i != waitingForAnAcknowledgement.size() - 1)
						errorMessage.append(", ");
					else
						errorMessage.append(". ");
				}
			}
			if (!negativeAcknowledgment.isEmpty()) {
				errorMessage.append("The following work orders could not be recalled due to negative acknowledgment from the performer: ");
				// many cases error message
				for (int i = 0; i < negativeAcknowledgment.size(); i++) {
					errorMessage.append(negativeAcknowledgment.get(i));
					if (i != negativeAcknowledgment.size() - 1)
						errorMessage.append(", ");
					else
						errorMessage.append(". ");
				}
			}
			errorMessage.append("The errand and the work orders remain open. ");
			AcknowledgementException exception = new AcknowledgementException(errorMessage.toString());
			exception.setCustomHeader(Lang.getText("For your information"));
			exception.setCaseId(caseData.getCaseId());
			throw exception;
		}
	}
}
