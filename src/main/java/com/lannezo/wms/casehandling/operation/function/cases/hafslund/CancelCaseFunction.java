package com.lannezo.wms.casehandling.operation.function.cases.hafslund;

import com.norlelor.wms.core.service.handling.status.CaseStatus;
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
import com.lannezo.wms.casehandling.operation.function.cases.BaseCancelCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.ArrayList;
import java.util.List;

import se.melritix.kss.ejb.util.WorkOrderUtils;

/**
 * Cancel step that checks each related sub case and, where allowed, sends it a cancel timestamp
 * before the main case is cancelled.
 */
public class CancelCaseFunction extends BaseCancelCaseFunction implements CaseFunction {
	
	public CancelCaseFunction() {
	}

	public CancelCaseFunction(CaseServiceHandler caseServiceHandler,
			CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
		
	}
	
	@Override
	protected void handleWorkorders( BaseCaseData caseData, TimestampData initiatedByTimestamp, List<CaseTimestampRelationData> caseRelations ) throws ApplicationException{
		// Only the exact text "true" in any letter case skips the sub case checks; a missing or
		// other value keeps them on.
		boolean ignoreSubcases = "true".equalsIgnoreCase(this.getParameter("IGNORE_SUBCASES"));
		WMSCaseDatabaseHandler caseDBHandler = (WMSCaseDatabaseHandler) this.caseServiceHandler.getDbHandler();
		// Sub cases whose cancel timestamp was refused with an AcknowledgementException are
		// collected here, so every refused sub case is reported in one message.
		List<String> subCasesWithOngoingWO = new ArrayList<String>();
		if (!ignoreSubcases)
		{
			// Skipping only a repeat of the previous id assumes relations for one sub case come
			// one after another; the same id appearing again later is checked again.
			String lastCheckedCase = "";
			for(CaseTimestampRelationData caseRelation : caseRelations) {
				// Each sub case is checked once; approved/executed sub cases block the cancellation.
				if(!caseRelation.getCaseId2().equals(lastCheckedCase))
				{
					lastCheckedCase = caseRelation.getCaseId2();
					BaseCaseData cData = getCaseService().getCaseDataAll(caseRelation.getCaseId2());
		
					// A sub case in status "3" blocks the cancellation unless its case type is
					// excluded from the close rule or it was created with relation "4".
					if(caseRelation.getCaseStatus2().equals("3") && !isExcludedFromCloseRule(cData.getCaseTypeId())) {
						cData = getCaseService().getCaseDataAll(caseRelation.getCaseId2());
						boolean isInvestigationCase = cData.getCreatedRelation() != null && cData.getCreatedRelation().equals("4");
						if ( !isInvestigationCase ) { // This is not an investigation sub case.
							throw new LogicException("Case cannot be cancelled due to closed sub case {0}, id: {1}.",  CaseUtil.getCaseTypeName(caseRelation.getCaseTypeId2()), caseRelation.getCaseId2());
						}
					}
					// An approved or executed sub case always blocks the cancellation, whatever
					// its cancel setting.
					if(!String.valueOf(CaseStatus.APPROVED.getStatusId()).equals(cData.getStatus()) && !String.valueOf(CaseStatus.EXECUTED.getStatusId()).equals(cData.getStatus())) {
						// Cancel setting "2": a sub case already in status "3" or "4" is left as
						// it is.
						if(caseRelation.getOnCancel1().equals("2") && !caseRelation.getCaseStatus2().equals("3") && !caseRelation.getCaseStatus2().equals("4")) {
							BaseCaseData caseToCheck = getCaseDataAll(caseRelation.getCaseId2(),caseData); // oldSubCaseData
							TimestampData WOAppointedDateTime = caseToCheck.getLatestTimestamp("25");
							// Once timestamp "25" has a date, the sub case is only put on hold; no
							// cancel timestamp is sent for it.
							if (WOAppointedDateTime.getTimestampDate() != null) {// WOAppointed
								// the case has been appointed, do not allow DesignatedPerformer to complete subcase
								caseToCheck.setStatus("3"); // On hold
								caseDBHandler.updateChangedCaseData(caseToCheck);
							} else {
								// Check where this sub case's WO is at
								boolean isAppointedToFUP = WorkOrderUtils.checkPerformerDeliveryMethod(caseToCheck, "5");
								boolean isAppointedToWOS = WorkOrderUtils.checkPerformerDeliveryMethod(caseToCheck, "6");
								if (isAppointedToFUP || isAppointedToWOS) { // Sub WO is on DesignatedPerformer in FUP or WOS, not yet approved/executed, we cancel it
									// Only a sub case whose performer delivery method is "5" or
									// "6" gets the cancel timestamp; any other open sub case stops
									// the cancellation.
									getCaseService().setTimestamp(caseToCheck, "456", initiatedByTimestamp.getTimestampDate());
								} else {// not executed and not on designated performer, throw exception
									throw new LogicException("Case cannot be cancelled due to ongoing sub case {0}, id: {1}.", CaseUtil.getCaseTypeName(caseRelation.getCaseTypeId2()), caseRelation.getCaseId2());
								}
							}
						} else if (caseRelation.getOnCancel1().equals("1") && !caseRelation.getCaseStatus2().equals("3") && !caseRelation.getCaseStatus2().equals("4")) {
							SimpleCaseData caseToCheck = getCaseDataAll(caseRelation.getCaseId2(),caseData);
							try {
								getCaseService().setTimestamp(caseToCheck, "456", initiatedByTimestamp.getTimestampDate());
							} catch(AcknowledgementException ae) { // If we receive an AcknowledgementException we add it to a list with other possible sub cases
								subCasesWithOngoingWO.add(ae.getCaseId());
							}
						}
					} else { // Sub case has status approved or executed
						throw new LogicException("Case cannot be cancelled due to performed sub case {0}, id: {1}.", CaseUtil.getCaseTypeName(caseRelation.getCaseTypeId2()), caseRelation.getCaseId2());
					}
				}
			}
		}
		// Thrown after the loop, so every other sub case has already been handled and updated
		// before the caller sees this message.
		if (!subCasesWithOngoingWO.isEmpty()) { // check if list of sub cases is empty, if not throw LogicException with a list of sub cases in it
			StringBuilder errorMessage = new StringBuilder();
			errorMessage.append("The following sub cases are waiting for an acknowledgement or have received negative acknowledgment from the performer: ");
			// Ids are joined with ", " and the last one ends with ". ", e.g. ids A and B give "A,
			// B. ".
			for(int i = 0; i < subCasesWithOngoingWO.size(); i++){
				errorMessage.append(subCasesWithOngoingWO.get(i));
				if(i != subCasesWithOngoingWO.size()-1){
					errorMessage.append(", ");
				} else {
					errorMessage.append(". ");
				}
			}
			errorMessage.append("The sub cases will be closed when WMS receives a positive acknowledgement.");
			LogicException ex = new LogicException(errorMessage.toString());
			// The custom header marks this message as information for the user rather than an
			// error.
			ex.setCustomHeader(Lang.getText("For your information"));
			throw ex;
		}
	}
}
