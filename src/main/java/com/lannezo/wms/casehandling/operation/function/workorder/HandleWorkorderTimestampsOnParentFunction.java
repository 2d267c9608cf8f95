/*
 * Carries a child case's workorder timestamp over to the parent case, which is the case the child
 * was created by. The parent is loaded through getCreatedByCaseId. The child's
 * getCreatedOnCaseTimestamp id then picks, among the parent's timestamps of a given type, the one
 * tied to this child's relation. The initiating timestamp id decides the parent type: 2→107,
 * 529→529, 444→218, 470→467, 25→108 and 796→796, and any other id changes nothing. Most branches
 * only copy the comment, and a shared tail then copies date and signature and saves; a few
 * branches save early and return. recallWorkOrderDisabled switches off the parent's 467 entry for
 * the relation.
 */
package com.lannezo.wms.casehandling.operation.function.workorder;

import com.norlelor.config.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.operation.function.timestamp.CreateTimestampFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import se.melritix.kss.util.KSSUtil;

/**
 * 
 * Swedish: Statushantering på ärende där arbetsorder som skapats på ärendet har stängts, started eller återkallas.
 *
 */
public class HandleWorkorderTimestampsOnParentFunction extends WMSBaseCaseFunction implements CaseFunction
{
	
	public HandleWorkorderTimestampsOnParentFunction() {
		super();
	}

	public HandleWorkorderTimestampsOnParentFunction( final CaseServiceHandler caseServiceHandler, final CaseOperationInfo coInfo ) {
		super( caseServiceHandler, coInfo );
	}

	@Override
	public void process( BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
	{
		//Get parameters
		String initByTs = getParameter("INITIATED_BY_TS");
		// Read here but used only in the "25" branch, where it is compared with the parent's
		// performer unit.
		String performerUnit = getParameter("PERFORMER_UNIT");
		//END
		
		/*
		Get CaseData for parent case
		 */		
		BaseCaseData parentCaseData = getCaseDataAll(caseData.getCreatedByCaseId(), caseData);
		
		 //Get Case timestamp id of the relation timestamp which is between this case and parent case
		String createdOnCaseTimestampId = caseData.getCreatedOnCaseTimestamp();
		
		/*
		Get parent case timestamp of type 107 that matches relation timestamp id with value of this case
		 */
		BaseTimestampData tsToSet;
		// When the parameter INITIATED_BY_TS is "2", the initiating timestamp is not consulted:
		// the parent's 107 entry gets the current date and the fixed signature "WMS". The return
		// skips the shared tail at the bottom.
		if(initByTs != null && initByTs.equals("2")) {	
			// Filtering by createdOnCaseTimestampId matters when a parent has several children,
			// since each child maps to its own 107 entry.
			tsToSet = (BaseTimestampData) parentCaseData.getTimestampList().getLatestTimestampOfTypeAndParent("107", createdOnCaseTimestampId);
			if(tsToSet != null){
				tsToSet.setTimestampDate(KSSUtil.getCurrentDate());
				tsToSet.setTimestampSignature("WMS");
				getCaseService().setTimestamp(parentCaseData, tsToSet);
			}
			return;
		}
		
		
		// From here on initiatedByTimestamp must be non-null, because its id is read
		// unconditionally.
		if (initiatedByTimestamp.getTimestampId().equals("2"))
		// Get the timestamp and set comment.
		// Actual timestamp setting happens at the bottom of this function.
		{
			tsToSet = (BaseTimestampData) parentCaseData.getTimestampList().getLatestTimestampOfTypeAndParent("107", createdOnCaseTimestampId);
			if (tsToSet != null)
			{
				tsToSet.setComment( initiatedByTimestamp.getComment() );
				tsToSet.setCommentId( ((BaseTimestampData) initiatedByTimestamp).getCommentId() );
			}
		}
		else if (initiatedByTimestamp.getTimestampId().equals("529"))
		// Get the timestamp and set comment.
		// Actual timestamp setting happens at the bottom of this function.
		{
			tsToSet = (BaseTimestampData) parentCaseData.getTimestampList().getLatestTimestampOfTypeAndParent("529", createdOnCaseTimestampId);
			if (tsToSet != null) 
			{
				tsToSet.setComment( initiatedByTimestamp.getComment() );
				tsToSet.setCommentId( ((BaseTimestampData)initiatedByTimestamp).getCommentId() );
			}
		}
		else if (initiatedByTimestamp.getTimestampId().equals("444"))
		{
			// Unlike the "2", "529" and "796" cases, the parent type differs from the initiating
			// id: 444 updates the parent's 218 entry.
			tsToSet = (BaseTimestampData) parentCaseData.getTimestampList().getLatestTimestampOfTypeAndParent("218", createdOnCaseTimestampId);
			if (tsToSet != null) 
			{
				tsToSet.setComment( initiatedByTimestamp.getComment() );
				tsToSet.setCommentId( ((BaseTimestampData)initiatedByTimestamp).getCommentId() );
			}
			
			// Runs even when no 218 entry exists. It only disables the parent's 467 entry and does
			// not sign it.
			recallWorkOrderDisabled(parentCaseData, createdOnCaseTimestampId);
		}
		else if (initiatedByTimestamp.getTimestampId().equals("470"))
		{
			tsToSet = (BaseTimestampData) parentCaseData.getTimestampList().getLatestTimestampOfTypeAndParent("467", createdOnCaseTimestampId);
			if (tsToSet != null) {
				// A blank incoming comment keeps the parent's existing comment, but commentId is
				// overwritten in either case.
				if (!StringUtil.isBlank(initiatedByTimestamp.getComment())) {
					tsToSet.setComment( initiatedByTimestamp.getComment() );
				}
				tsToSet.setCommentId( ((BaseTimestampData)initiatedByTimestamp).getCommentId() );
			}
		}
		else if (initiatedByTimestamp.getTimestampId().equals("25")) {
			// Done before the early returns below, so the 467 entry is disabled even when the
			// parent gets no status update.
			recallWorkOrderDisabled(parentCaseData, createdOnCaseTimestampId);
			
			// Integer.parseInt throws NumberFormatException if the case type id is not numeric.
			int caseTypeID = Integer.parseInt(caseData.getCaseTypeId());
			//timestamp is checked on the parent case, not on this case
			if(caseTypeID == 177 && !CaseUtil.isTimestampEmpty("216", parentCaseData)){
				// For a type 177 child whose parent already has 216 set, the method stops, so the
				// 108 entry is left untouched.
				return;
			}
			
			//No status update is applied to the parent when the recall is made from a child
			//of the same case type and performer unit.
			String performerUnitID = performerUnit;
			if(caseTypeID == 177 && Integer.parseInt(parentCaseData.getCaseTypeId()) == 177 && parentCaseData.getPerformerUnitId().equals(performerUnitID)){
				return;
			}
			else if(caseTypeID == 151 && Integer.parseInt(parentCaseData.getCaseTypeId()) == 151 && parentCaseData.getPerformerUnitId().equals(performerUnitID))
			{
				// For type 151 on both sides with the same performer unit, 108 is saved right here
				// with setIgnoreOperations(true). The following return keeps the shared tail from
				// saving it a second time without that flag.
				tsToSet = (BaseTimestampData) parentCaseData.getTimestampList().getLatestTimestampOfTypeAndParent("108", createdOnCaseTimestampId);
				if (tsToSet != null) 
				{
					tsToSet.setComment(initiatedByTimestamp.getComment());
					tsToSet.setCommentId(((BaseTimestampData)initiatedByTimestamp).getCommentId());
					tsToSet.setTimestampDate( initiatedByTimestamp.getTimestampDate() );
					tsToSet.setTimestampSignature( initiatedByTimestamp.getTimestampSignature() );
					tsToSet.setIgnoreOperations( true );
					getCaseService().setTimestamp(parentCaseData, tsToSet);
				}
				return;
			}
			else if(caseTypeID == 207){
				//Copy timestamp 527 from this case to the parent case.
				BaseTimestampData tsInit = (BaseTimestampData)caseData.getTimestampList().getLatestTimestampOfType("527");
				// Copying happens only when the child's latest 527 exists and carries a signature.
				if(tsInit != null && tsInit.getTimestampSignature() != null)
				{
					// CreateTimestampFunction is run on the parent first, so a 527 entry exists
					// there to receive the child's signature and date. Execution then falls
					// through to the 108 handling below.
					getCaseService().runOperationByClassName(parentCaseData, CreateTimestampFunction.class.getName(), new CaseOperationInfo("TIMESTAMP_ID=527"));
					BaseTimestampData tsParentInit = (BaseTimestampData) parentCaseData.getLatestTimestamp("527");
					tsParentInit.setTimestampSignature(tsInit.getTimestampSignature());
					tsParentInit.setTimestampDate(tsInit.getTimestampDate());
					getCaseService().setTimestamp(parentCaseData, tsParentInit);
				}
			}

			// This loads the same case id as parentCaseData. The 108 entry is looked up in this
			// copy first, and parentCaseData's list is used only when the copy has none.
			BaseCaseData createdBycase = getCaseDataAll(caseData.getCreatedByCaseId(), caseData);
			tsToSet = (BaseTimestampData)createdBycase.getTimestampList().getLatestTimestampOfTypeAndParent("108", createdOnCaseTimestampId);
			if (tsToSet == null)
			{
				tsToSet = (BaseTimestampData)parentCaseData.getTimestampList().getLatestTimestampOfTypeAndParent("108", createdOnCaseTimestampId);
			}
			if (tsToSet != null) 
			{
				tsToSet.setComment(initiatedByTimestamp.getComment());
				tsToSet.setCommentId(((BaseTimestampData)initiatedByTimestamp).getCommentId());
			}
		}	

		else if (initiatedByTimestamp.getTimestampId().equals("796")) {
			tsToSet = (BaseTimestampData) parentCaseData.getTimestampList().getLatestTimestampOfTypeAndParent("796", createdOnCaseTimestampId);
			if (tsToSet != null) 
			{
				tsToSet.setComment(initiatedByTimestamp.getComment());
				tsToSet.setCommentId(((BaseTimestampData)initiatedByTimestamp).getCommentId());
			}
		}
		else
			return; // No parent case timestamps to set
		
		// Shared tail for the comment-only branches. If no matching parent entry was found,
		// nothing is saved.
		if (tsToSet != null)
		{
			// Set timestamp on parent case
			tsToSet.setTimestampDate( initiatedByTimestamp.getTimestampDate() );
			tsToSet.setTimestampSignature( initiatedByTimestamp.getTimestampSignature() );
			getCaseService().setTimestamp(parentCaseData, tsToSet);
		}
	}

	/**
	 * Finds the parent's 467 entry for this child's relation and turns off its GUI and
	 * business-logic flags. updateTimestamp persists only that change and leaves date and
	 * signature as they are. Does nothing when no such entry exists.
	 */
	private void recallWorkOrderDisabled(BaseCaseData parentCaseData, String createdOnCaseTimestampId) throws ApplicationException {
		
		BaseTimestampData recallTS = (BaseTimestampData) parentCaseData.getTimestampList().getLatestTimestampOfTypeAndParent("467", createdOnCaseTimestampId);
		
		if(recallTS != null){
			recallTS.setEnabledGUI(false);
			recallTS.setEnabledBusinessLogic(false);
			
			getCaseService().updateTimestamp(parentCaseData, recallTS);
		}
	}
	
	
}
