package com.lannezo.wms.casehandling.operation.function.cases;

import com.norlelor.wms.core.service.handling.status.CaseStatusHandler;
import com.norlelor.wms.core.service.handling.status.impl.CaseStatusHandlerFactory;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.command.CloneTimestampCommand;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Collection;

/**
 * Updates the status of all work orders related to the parent case.
 * 
 * Method {@link #getCasesToUpdate(BaseCaseData)} is used for fetching all work orders related to parent case.
 * If the update is allowed, the status of each work order is changed in
 * {@link #handleStatusChange(BaseCaseData, TimestampData)} and the optional OK timestamp is set.
 */
public class HandleConnectionWorkOrdersStatusFunction extends GetCasesFromCaseHierarchyFunction {

	/** New status ID, read from function parameter NEW_STATUS_ID */
	private String newStatusId;
		
	/** {@inheritDoc} */
	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		
		Collection<BaseCaseData> casesToUpdate = getCasesToUpdate(caseData);		
		
		if(isOkUpdate(caseData, initiatedByTimestamp, casesToUpdate)) {
			// Stored in a field so that handleStatusChange can read it; a missing NEW_STATUS_ID
			// fails there on equals or parseInt.
			newStatusId = this.getParameter("NEW_STATUS_ID");
			
			for (BaseCaseData caseToUpdate: casesToUpdate) {
				try {
					// A case with a null status throws here.
					if (!caseToUpdate.getStatus().equals(this.getParameter("EXCLUDE_STATUS_CHANGE_FOR_STATUS_ID"))) { 
						handleStatusChange(caseToUpdate, initiatedByTimestamp);
					}
					
					// The OK timestamp is set even when the status change was skipped because of
					// an excluded status or timestamp 803.
					if (!StringUtil.isBlank(this.getParameter("OK_TIMESTAMP"))){
						TimestampData tsToSet = caseToUpdate.getLatestTimestamp(this.getParameter("OK_TIMESTAMP"));
						if (tsToSet != null) {
							getCaseService().setTimestamp(caseToUpdate, tsToSet);
						}
					}			
				} catch (ApplicationException e) {
					throw e; 
				}
			}
		}
	}
	
	/**
	 * Handles status change to given work order
	 * 
	 * @param caseToUpdate WO which status should be changed
	 * @param initiatedByTimestamp Timestamp that started this function  
	 * @throws ApplicationException
	 */
	private void handleStatusChange(BaseCaseData caseToUpdate, TimestampData initiatedByTimestamp) throws ApplicationException {	

		// no status change if timestamp 803 is already set on the WO
		if(CaseUtil.isTimestampSet("803",caseToUpdate)){
			// Timestamp 803 on the work order blocks the status change here; timestamp clones and
			// handler results are skipped too.
			return;
		}

		// if changing status to 6, clone timestamps 469 and 2 on the work order
		if(newStatusId.equals("6")){
			if(CaseUtil.isTimestampSet("469", caseToUpdate)){
				// The clones are made before the status handler runs, so the handler sees the
				// cloned timestamps.
				getCaseService().cloneTimestamp(caseToUpdate,caseToUpdate.getTimestampList().getLatestTimestampOfType("469"));
			}
			
			if(CaseUtil.isTimestampSet("2", caseToUpdate)){
				getCaseService().cloneTimestamp(caseToUpdate,caseToUpdate.getTimestampList().getLatestTimestampOfType("2"));
			}
		}

		// if changing status to 7, clone timestamp 2 on the work order
		if(newStatusId.equals("7") && CaseUtil.isTimestampSet("2", caseToUpdate)){
			getCaseService().cloneTimestamp(caseToUpdate,caseToUpdate.getTimestampList().getLatestTimestampOfType("2"));
		}
		
		BaseCaseData parentCaseData = getCaseService().getCaseDataAll(caseToUpdate.getMainCaseId());
		CaseStatusHandler handler = CaseStatusHandlerFactory.getInstance().getStatusHandler(caseToUpdate)
				.handleStatusChange(caseToUpdate, parentCaseData, Integer.parseInt(newStatusId), initiatedByTimestamp);
		int newStatusInt = handler.getStatus();
		// The status is written to the database only when the handler returns a status different
		// from the current one.
		if (newStatusInt != Integer.parseInt(caseToUpdate.getStatusId())) {
			caseToUpdate.setStatus(String.valueOf(newStatusInt));
			getCaseService().updateCaseFieldInDB(caseToUpdate, "STATUS_ID", String.valueOf(newStatusInt));
		}
		
		for (BaseTimestampData ts : handler.getTimestampsToSet()) {
			getCaseService().setTimestamp(caseToUpdate, ts);
		}		
	}

	/**
	 * Checks that it is OK to change work order status  
	 * 
	 * @param caseData Case data of parent case
	 * @param initiatedByTs initiatedByTimestamp
	 * @param casesToUpdate Cases (work order data) fetched from case hierarchy
	 * @return true if status change is allowed
	 * @throws ApplicationException
	 */
	private boolean isOkUpdate(BaseCaseData caseData, TimestampData initiatedByTs, Collection<BaseCaseData> casesToUpdate) throws ApplicationException{
		boolean isOkToUpdate = true;
		
		// Every case is checked; one failure throws immediately, but an open-group conflict only
		// clears the flag and the loop goes on.
		for (BaseCaseData caseToUpdate: casesToUpdate) {

			// when initiated by timestamp 448 and the work order has status 2:
			// - if timestamp 803 is not set on the work order, timestamp 802 is set on the case with an error comment and the function fails
			// - otherwise the status of the work order is changed to 6
			if(initiatedByTs.getTimestampId().equals("448") && caseToUpdate.getStatusId().equals("2")){
				// A missing or unset 803 counts the same as not set.
				if(caseToUpdate.getLatestTimestamp("803") == null || !CaseUtil.isTimestampSet(caseToUpdate.getLatestTimestamp("803"))){
					String errorMessage = "Failed - found ongoing WO of type " + CaseUtil.getCaseTypeName(caseToUpdate) + " case id: " + caseToUpdate.getCaseId();
					TimestampData failedTS = caseData.getLatestTimestamp("802");
					if (failedTS != null) {
						if (CaseUtil.isTimestampSet(failedTS)) {
							// An already-set 802 is cloned so that the earlier failure record is
							// kept and a new one carries this comment.
							failedTS = ((CloneTimestampCommand)((CloneTimestampCommand)getCommand(CloneTimestampCommand.class, 3)) //clone it if it is set
									.setCaseData(caseData)
									.setTimestampToClone(failedTS)
									.execute()).getClonedTimestamp(); 
						} 
						failedTS.setComment(errorMessage);
						// Saved in its own transaction so that the failure timestamp stays even
						// though the exception below rolls back the current work.
						getCaseService().setTimestampInNewTransaction(caseData, failedTS);
					}
					throw new LogicException(errorMessage);
				} else {
					// Changed only in memory; handleStatusChange later compares the handler result
					// against this value.
					caseToUpdate.setStatusId("6");
				}
			}

			// for work order group 152, only one open work order per main case is needed
			if(String.valueOf(152).equals(CaseUtil.getWorkorderGroupByCaseType(caseData.getCaseTypeId()))){
				// only when initiated by timestamp 25 or 444
				if (initiatedByTs.getTimestampId().equals("25") || 
					initiatedByTs.getTimestampId().equals("444") ){
					BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
					// Cases with status 3 or 4 do not count as open, and the current case is
					// excluded from the search.
					filter.setCaseStatusNotIn("3,4");
					filter.setMainCaseId(caseData.getMainCaseId());
					filter.setCaseIdNotIn(caseData.getCaseId());
					filter.setWorkOrderGroupId(152L);
					Collection<BaseSearchCaseData> foundCases = getCaseService().searchCase(filter);
					if (foundCases != null && !foundCases.isEmpty()){
						// another open work order of the group exists
						isOkToUpdate = false;
					}
				}
			}
		}
		return isOkToUpdate;
			
	}
}
