package com.lannezo.wms.casehandling.operation.function.workorder;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import se.melritix.kss.ejb.util.WorkOrderUtils;

/**
 * Recalls all workorders from a case
 *
 *
 */
public class RecallAllWorkordersFunction extends WMSBaseCaseFunction implements CaseFunction {
	
	/**
	 * Force workorders to be recalled if their case type ID is in the list
	 */
	private static final String PARAM_FORCE_RECALL_ON = "FORCE_RECALL_ON";
	
	public RecallAllWorkordersFunction() {
		super();
	}

	public RecallAllWorkordersFunction( final CaseServiceHandler caseServiceHandler, final CaseOperationInfo coInfo ) {
		super( caseServiceHandler, coInfo );
	}

	@Override
	public void process( BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		
		// '#' separated string with IDs of case types for which we should force recall
		Set<String> forceRecallWOs = new HashSet<String>();
		// FORCE_RECALL_ON holds case type ids separated by "#", for example "151#177". The ids are
		// compared as strings, so extra spaces will not match.
		if (!StringUtil.isBlank(getParameter(PARAM_FORCE_RECALL_ON))) {
			Collections.addAll(forceRecallWOs, getParameter(PARAM_FORCE_RECALL_ON).split("#"));
		}
		
		Collection<CaseTimestampRelationData> relationList = CaseUtil.getRelationsOfType("2", caseData.getRelations());
		
		for (CaseTimestampRelationData crData : relationList) {
			
			if (!crData.getCaseStatus2().equals( "4" ) && !crData.getCaseStatus2().equals( "3" )) {

				// We have a work order; try to recall it
				BaseCaseData woCase = getCaseDataAll(crData.getCaseId2(), caseData);
				//Workorder will be null if case was removed from DB
				if(woCase != null)	{
					TimestampData receivedTs = woCase.getTimestampList().getLatestTimestampOfType("2");
					boolean forceRecall = forceRecallWOs.contains(woCase.getCaseTypeId());
					boolean isWorkorderNonPerformer = WorkOrderUtils.isWorkorderNonPerformer( Integer.parseInt(woCase.getCaseTypeId()) );
					TimestampData workEndedTs = woCase.getTimestampList().getLatestTimestampOfType("910");
					// A non-performer workorder that has been received (2 set) gets 444 instead of
					// a recall, unless its type is forced.
					if ( isWorkorderNonPerformer && CaseUtil.isTimestampSet(receivedTs) && !forceRecall ) {
						// Received workorders with non performer users are not recalled; timestamp 444 is set instead
						TimestampData tsData = woCase.getTimestampList().getLatestTimestampOfType("444");
						getCaseService().updateOrCreateCase(getCaseService().setTimestamp(woCase, tsData));
						
					} else if (!CaseUtil.isTimestampSet(workEndedTs) || (isWorkorderNonPerformer && forceRecall)) {
						// Ignore already finished work orders
						TimestampData tsData = woCase.getTimestampList().getLatestTimestampOfType("470");
						
						if (tsData != null) {
							tsData.setComment(initiatedByTimestamp.getComment());
							getCaseService().updateOrCreateCase(getCaseService().setTimestamp(woCase, tsData));
						}
					}
				}
			}
		}
		
	}
}
