package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.command.CommandUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandler;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.integration.command.EdielEnqueueWMSEventCommand;

import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * A function to cancel cases. Also handles cancellation of all sub cases that
 * are related to the main case with on cancel parameters.
 * 
 * @see WMSBaseCaseFunction
 */
public abstract class BaseCancelCaseFunction extends WMSBaseCaseFunction
		implements CaseFunction {

	/**
	 * Parameter that causes the cancel function to NOT cancel the mainCases
	 */
	protected final static String PARAM_DO_NOT_CASCADE_CANCEL_MAIN_CASE = "DO_NOT_CASCADE_CANCEL_MAIN_CASE";
	/**
	 * Parameter that causes the wms to ignore any ongoing subcases and
	 * relations. Handle with care.
	 */
	protected final static String PARAM_IGNORE_SUBCASES = "IGNORE_SUBCASES";

	/**
	 * error messages
	 */
	protected final String errorMsgActivated = "Cannot cancel case where installation changes are activated.";
	protected final String errorMsgOngoingMainCase = "Case cannot be cancelled due to ongoing main case {0}, id: {1}.";
	protected final String errorMsgOngoingSubCase = "Case cannot be cancelled due to ongoing sub case {0}, id: {1}.";
	protected final String errorMsgPerformedSubCase = "Case cannot be cancelled due to performed sub case {0}, id: {1}.";
	protected final String errorMsgCloseSubCase = "Case cannot be cancelled due to closed sub case {0}, id: {1}.";

	public BaseCancelCaseFunction(CaseServiceHandler caseServiceHandler,
			CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	public BaseCancelCaseFunction() {
		super();
	}

	@Override
	public void process(BaseCaseData caseData,
			TimestampData initiatedByTimestamp) throws ApplicationException {
		boolean doNotCascadeCancelMainCase = "true"
				.equalsIgnoreCase(getParameter(PARAM_DO_NOT_CASCADE_CANCEL_MAIN_CASE));
		// cancel the errand
		try {
			WMSCaseDatabaseHandler caseDBHandler = (WMSCaseDatabaseHandler) caseServiceHandler
					.getDbHandler();

			String newCaseInfo = caseData.getCaseInfo();
			// Appends a cancel note (signature plus current time) to the existing case info. If
			// the info is null, the string concatenation yields a text starting with "null".
			newCaseInfo += "*Makulerat av " + initiatedByTimestamp.getTimestampSignature() + " " + XDINUtil.getDateTimeAsString();
			caseData.setCaseInfo(newCaseInfo);
			caseData.setStatus("4");
			// case types 156 and 161 get an explicit case reason when cancelled
			if ((CaseUtil.caseTypeEquals(
					156, caseData
							.getCaseTypeId()))
					|| CaseUtil
							.caseTypeEquals(
									161,
									caseData.getCaseTypeId())) {
				caseData
						.setCaseReasonId("74");
			}
			// The case is saved as cancelled before the activation and relation checks; if one of
			// them throws, the catch block below rolls the transaction back.
			caseDBHandler.updateChangedCaseData(caseData);

			// A case with activated installation changes cannot be cancelled
			if (chnagesActivated(caseData)) {
				LogicException ex = new LogicException(errorMsgActivated);
				throw ex;
			}
			
			// checking related cases
			CaseTimestampRelationData filter = new CaseTimestampRelationData();
			// Relations where this case is the second party, i.e. cases it is a sub case of. Case
			// id 1 is the other, main case here.
			filter.setCaseId2(caseData.getCaseId());
			List<CaseTimestampRelationData> caseRelations = caseDBHandler
					.getCaseTimestampRelations(filter);

			String lastCheckedCase = "";
			for (CaseTimestampRelationData caseRelation : caseRelations) {
				// only handle first occurance
				if (caseRelation.getCaseId1().equals(lastCheckedCase)) {
					continue;
				}
				lastCheckedCase = caseRelation.getCaseId1();

				// On-cancel value 2 on this side blocks the cancel while the main case is neither
				// closed nor cancelled.
				if (caseRelation.getOnCancel2().equals(
						"2")
						&& !caseRelation.getCaseStatus1().equals(
								"4")
						&& !caseRelation.getCaseStatus1().equals(
								"3")) {
					// ongoing main case. don't continue.
					LogicException ex = new LogicException(
							errorMsgOngoingMainCase, CaseUtil
									.getCaseTypeName(caseRelation
											.getCaseTypeId1()), caseRelation
									.getCaseId1());
					throw ex;
				} else if (caseRelation.getOnCancel2().equals(
						"1")
						&& !caseRelation.getCaseStatus1().equals(
								"4")
						&& !caseRelation.getCaseStatus1().equals(
								"3")) {
					SimpleCaseData caseToCheck = getCaseDataAll(caseRelation
							.getCaseId1(), caseData);
					BaseSearchCaseData searchFilter = CaseDataFactory
							.getInstance().getCaseSearchCaseData(null);
					searchFilter.setMainCaseId(caseToCheck.getCaseId());
					// The duplicated 1 in this list has no effect on the filter.
					searchFilter.setStatusId("1, 5, 1, 2, 6, 7");
					// This case's own main case id is excluded from the count, not this case.
					searchFilter.setCaseIdNotIn(caseData.getMainCaseId());
					int countCases = getCaseService().countCasesBySearch(
							searchFilter);
					// Only when no other sub case of the main case is still open is the main case
					// closed or cancelled.
					if (countCases == 0) {
						searchFilter.setStatusId("3");
						Collection<BaseSearchCaseData> collection = getCaseService()
								.searchCase(searchFilter);
						if (collection.size() == 0) {
							if (!doNotCascadeCancelMainCase) {
								// With no closed sub cases left the main case gets timestamp 456;
								// with at least one closed sub case it gets 25 instead.
								getCaseService().setTimestamp(caseToCheck,
										"456",
										initiatedByTimestamp.getTimestampDate());
							}
						}else {
							// We found some tasks for closed maincase
							getCaseService().setTimestamp(caseToCheck,
									"25",
									initiatedByTimestamp.getTimestampDate());
						}
					}
				}

			}

			// checking related cases on other side
			filter = new CaseTimestampRelationData();
			// Now the relations where this case is case id 1, i.e. its sub cases, which the
			// subclass handles.
			filter.setCaseId1(caseData.getCaseId());
			caseRelations = caseDBHandler.getCaseTimestampRelations(filter);
			
			// handle cancelling work orders - Depending on type of case this is solved differently
			handleWorkorders(caseData, initiatedByTimestamp, caseRelations);
			
			// enqueue a cancel event for the case
			EdielEnqueueWMSEventCommand command = (EdielEnqueueWMSEventCommand) CommandUtil
					.getCommand(EdielEnqueueWMSEventCommand.class, 0, 1);
			command.setCaseEvent(caseData, "4");
			command.execute();

			// update the timestamp owned by this transaction
			initiatedByTimestamp.setHidden(false);
			caseServiceHandler.updateTimestampInDB(Logger
					.getLogger(CancelCaseFunction.class), initiatedByTimestamp,
					caseData, true);
		} catch (ApplicationException e) {
			// Any application exception undoes everything done in this transaction, including the
			// status update, before rethrowing.
			caseServiceHandler.rollbackTransaction();
			throw e; // rethrow the exception
		}
	}

	/**
	 * Handles the sub cases and work orders related to the cancelled case
	 * 
	 * @param caseData
	 * @param initiatedByTimestamp
	 * @param caseRelations
	 * @throws ApplicationException
	 */
	protected abstract void handleWorkorders(BaseCaseData caseData,
			TimestampData initiatedByTimestamp, List<CaseTimestampRelationData> caseRelations) throws ApplicationException;

	/**
	 * Method for checking if the installation changes of a case have been activated,
	 * i.e. if the activation timestamp of the case is set.
	 * 
	 * @param caseData
	 * @return true if the changes are activated
	 */
	private boolean chnagesActivated(BaseCaseData caseData){
		// case type 184 is activated through timestamp 42
		if(String.valueOf(184).equals(caseData.getCaseTypeId())){
			// Case type 184 uses its own activation timestamp; the general 336 check below never
			// applies to it.
			TimestampData actTS = caseData.getTimestampList().getLatestTimestampOfType("42");
			if (actTS != null && actTS.getTimestampDate() != null) {
				return true;
			}
			return false;
		}
		// case type 187 never counts as activated
		if(String.valueOf(187).equals(caseData.getCaseTypeId())){
			return false;
		}
		// If a change has ativated changes
		TimestampData actTS = caseData.getTimestampList().getLatestTimestampOfType("336");
		if (actTS != null && actTS.getTimestampDate() != null) {
			return true;
		}
		return false;
	}
	
	protected boolean isExcludedFromCloseRule(String caseTypeIdStr) {
		// Both parses throw NumberFormatException on a non-numeric id or group; that is not an
		// ApplicationException, so it does not pass through the rollback above.
		int caseTypeId = Integer.parseInt(caseTypeIdStr);
		int caseTypeGroup = Integer.parseInt(CaseUtil.getCaseTypeGroupId(caseTypeIdStr));
		// Case types 184, 189 and 463 and all types in group 6 skip the closed and performed sub
		// case checks in CancelCaseFunction.
		return caseTypeId == 189 || caseTypeId == 463 || caseTypeGroup == 6 || caseTypeId == 184;
		
	}

}
