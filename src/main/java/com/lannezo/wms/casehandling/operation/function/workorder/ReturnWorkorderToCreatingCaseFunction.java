/*
 * Updates the case that created a returned work order, or the main case when that is the creator.
 * process first asks evaluateParameters whether the configured parameters skip the work. If the
 * creator is another case, it is either reassigned to the signer of its latest timestamp 545 or
 * closed through its timestamp 25 when timestamp 546 is dated and no child case stays open.
 * Otherwise handleReturnMainCase picks between handing the main case to the handler, to the signer
 * of timestamp 216, or closing it. Responsibility and user fields are written one field at a time
 * with updateCaseFieldInDB, and timestamps are written through the case service.
 */
package com.lannezo.wms.casehandling.operation.function.workorder;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.handler.CaseResponsibleHandler;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Date;

import se.melritix.kss.util.KSSUtil;

public class ReturnWorkorderToCreatingCaseFunction extends WMSBaseCaseFunction implements CaseFunction {

	public ReturnWorkorderToCreatingCaseFunction() {
		super();
	}

	public ReturnWorkorderToCreatingCaseFunction(
			CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData caseData,
			TimestampData initiatedByTimestampIn) throws ApplicationException {

		// evaluateParameters returns true only when all three of its checks hold, and then no case
		// is touched.
		if (evaluateParameters(caseData, initiatedByTimestampIn)) {
			return;
		}
		// The cast requires the caller to pass a BaseTimestampData; any other TimestampData
		// subtype fails here with ClassCastException.
		BaseTimestampData initiatedByTimestamp = (BaseTimestampData) initiatedByTimestampIn;
		CaseHandlingServiceLocal caseService = getCaseService();

		// The created-by id must be non-null, since equals is called on it.
		if (!caseData.getCreatedByCaseId().equals(caseData.getMainCaseId())) {
			BaseCaseData creatingCase = getCaseDataAll(
					caseData.getCreatedByCaseId(), caseData);

			BaseTimestampData closeWOOnReturnTS = (BaseTimestampData) creatingCase
					.getLatestTimestamp("546");

			BaseTimestampData returnWOTS = (BaseTimestampData) creatingCase
					.getLatestTimestamp("545");

			// A timestamp counts as set only when it exists and carries a date; an undated latest
			// 545 is treated like a missing one.
			boolean returnToUser = (returnWOTS != null && returnWOTS
					.getTimestampDate() != null);

			boolean closeWO = (closeWOOnReturnTS != null && closeWOOnReturnTS
					.getTimestampDate() != null);

			// Return wins over close, so when both 545 and 546 are dated only the reassignment
			// runs.
			if (returnToUser) {
				creatingCase.setPerformerUserId(returnWOTS
						.getTimestampSignature());
				// The responsible id and performer user are first set on the in-memory case, then
				// each is written to the database as its own field, so both update calls are
				// needed.
				CaseResponsibleHandler
						.setCaseResponsibleId(
								creatingCase,
								"4",
								caseServiceHandler);
				caseService
						.updateCaseFieldInDB(
								creatingCase,
								"case_responsible_id",
								creatingCase
										.getCaseResponsibleId());
				caseService.updateCaseFieldInDB(creatingCase,
						"performer_user", creatingCase
								.getPerformerUserId());

			} else if (closeWO && !initiatedByTimestamp.getTimestampId().equals("444")) {

				// This branch runs only when 546 is dated, 545 is not, and the triggering
				// timestamp is not 444. Cases created by the creating case with status other than
				// 3 or 4 are counted; if even one is still open, the creating case stays open.
				BaseSearchCaseData caseFilter = CaseDataFactory.getInstance()
						.getCaseSearchCaseData(null);
				caseFilter.setCreatedByCaseId(creatingCase.getCaseId());
				caseFilter.setCaseStatusNotIn("3, 4");
				if (caseService.countCasesBySearch(caseFilter) == 0) {
					// The latest timestamp 25 is filled with a fixed comment, the signer of the
					// triggering timestamp and the current time, then saved with setTimestamp.
					BaseTimestampData closeWOTS = (BaseTimestampData) creatingCase
							.getLatestTimestamp("25");
					closeWOTS
							.setComment("Stängt automatiskt pga att tidsläge Stäng arbetsorder är satt");
					closeWOTS.setTimestampSignature(initiatedByTimestamp
							.getTimestampSignature());
					closeWOTS.setTimestampDate(new Date());
					caseService.setTimestamp(creatingCase, closeWOTS);
				}
			}

		} else {
			// The work order was created directly by the main case, so the main case itself is
			// updated instead.
			handleReturnMainCase(caseData, initiatedByTimestamp, caseService);
		}

	}

	/**
	 * Loads the main case and applies the first matching rule: revised by handler, then return to
	 * the signer of 216, then close, else responsibility "1".
	 */
	private void handleReturnMainCase(BaseCaseData caseData,
			BaseTimestampData initiatedByTimestamp,
			CaseHandlingServiceLocal caseService) throws ApplicationException {
		BaseCaseData mainCase = getCaseDataAll(caseData
				.getMainCaseId(), caseData);

		BaseTimestampData closeCaseTS = (BaseTimestampData) mainCase
				.getLatestTimestamp("534");

		BaseTimestampData returnTS = (BaseTimestampData) mainCase
				.getLatestTimestamp("216");

		// Forced flag 14 blocks the return. Forced flag 12 or a triggering timestamp 444 blocks
		// the close.
		boolean returnToUser = returnTS != null
				&& returnTS.getTimestampDate() != null
				&& !mainCase.isForced(14);
		boolean closeCase = closeCaseTS != null
				&& closeCaseTS.getTimestampDate() != null
				&& !mainCase.isForced(12)
				&& !initiatedByTimestamp.getTimestampId().equals(
						"444");
		//revised by handler: the main case goes back to the handler
		boolean revisedByHandler = initiatedByTimestamp.getTimestampId().equals(
				"25")
				&& "1016"
						.equals(initiatedByTimestamp.getCommentId());

		// This branch and the final else both set responsibility "1"; they differ only in which
		// condition leads there.
		if (revisedByHandler) {
			CaseResponsibleHandler.setCaseResponsibleId(mainCase,
					"1", caseServiceHandler);
			caseService.updateCaseFieldInDB(mainCase,
					"case_responsible_id", mainCase
							.getCaseResponsibleId());
		} else if (returnToUser || closeCase) {

			if (returnToUser) {
				mainCase.setHandlerUserId(returnTS.getTimestampSignature());
				CaseResponsibleHandler.setCaseResponsibleId(mainCase,
						"2", caseServiceHandler);
				caseService.updateCaseFieldInDB(mainCase,
						"case_responsible_id", mainCase
								.getCaseResponsibleId());
				caseService.updateCaseFieldInDB(mainCase,
						"handler_user", mainCase
								.getHandlerUserId());
			} else if (closeCase) {
				// Before closing, an undated latest timestamp 336 is dated with the triggering
				// timestamp's date and signer, unless forced flag 13 is set. It is saved through
				// setTimestampInNewTransaction before the close timestamp 25 is written.
				TimestampData actTS = mainCase
						.getLatestTimestamp("336");
				TimestampData closeMCTS = mainCase
						.getLatestTimestamp("25");

				// The flag is set just before the missing-case-date exception, so only that path
				// can be rethrown. Any exception from the timestamp writes is instead recorded on
				// the triggering timestamp.
				boolean reThrowException = false;
				try {
					if (actTS != null && actTS.getTimestampDate() == null
							&& !mainCase.isForced(13)) {
						if (KSSUtil.isBlank(mainCase.getCaseDate())) {
							reThrowException = true;
							throw new LogicException(
									"Otillåtet att aktivera anläggningsförändringar utan att ärendedatum är satt");
						}
						actTS.setTimestampDate(initiatedByTimestamp
								.getTimestampDate());
						actTS.setTimestampSignature(initiatedByTimestamp
								.getTimestampSignature());
						caseService.setTimestampInNewTransaction(mainCase,
								actTS);
					}

					if (closeMCTS != null && closeMCTS.getTimestampDate() == null) {
						closeMCTS.setTimestampDate(initiatedByTimestamp.getTimestampDate());
						closeMCTS.setTimestampSignature(initiatedByTimestamp.getTimestampSignature());
						caseService.setTimestamp(mainCase, closeMCTS);
					}
					
				} catch (Exception e) {
					if (reThrowException && e instanceof ApplicationException) {
						throw (ApplicationException) e;
					}
					// On failure, the error message is put on the triggering timestamp with
					// comment id 1501 and saved. HandleWorkorderTimestampsOnParentFunction then
					// runs on the work order, and the main case falls back to responsibility "1".
					initiatedByTimestamp.setComment("WMS-fel uppstod vid aktivering av arbetsorder\n"
							+ e.getMessage());
					initiatedByTimestamp.setCommentId("1501");
					caseService.updateTimestamp(caseData,
							initiatedByTimestamp);

					caseService.runOperation(caseData,
							new HandleWorkorderTimestampsOnParentFunction(),
							initiatedByTimestamp);
					CaseResponsibleHandler.setCaseResponsibleId(mainCase,
							"1", caseServiceHandler);
					caseService.updateCaseFieldInDB(mainCase,
							"case_responsible_id",
							mainCase.getCaseResponsibleId());
				}
			}
		} else {

			// Nothing applies, so the main case goes back to responsibility "1".
			CaseResponsibleHandler.setCaseResponsibleId(mainCase,
					"1", caseServiceHandler);
			caseService.updateCaseFieldInDB(mainCase,
					"case_responsible_id", mainCase
							.getCaseResponsibleId());
		}
	}

	/**
	 * @return true when the configured parameters say this function should be skipped
	 * @throws ApplicationException
	 */
	private boolean evaluateParameters(BaseCaseData caseData,
			TimestampData initiatedByTimestampIn) throws ApplicationException {
		// A missing parameter falls back to an empty string, so equals below is never called on
		// null.
		String doNotIfPerformerUnitId = (getParameter("DO_NOT_IF_PERFORMER_UNIT_ID") != null ? getParameter("DO_NOT_IF_PERFORMER_UNIT_ID")
				: "");

		boolean hasServiceAvailable = hasServiceAvailable(caseData,
				getParameter("DO_NOT_IF_SERVICE_ID"));

		boolean validCaseType = checkCaseType(caseData, getParameter("CASE_TYPE_LIST"), true);

		// Skipping needs all three: the performer unit equals the parameter, the service check
		// passes, and the case type is in CASE_TYPE_LIST.
		return doNotIfPerformerUnitId.equals(caseData.getPerformerUnitId())
				&& hasServiceAvailable && validCaseType;
	}
}
