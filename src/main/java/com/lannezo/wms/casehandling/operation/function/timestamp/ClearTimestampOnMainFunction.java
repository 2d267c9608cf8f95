/*
 * Clears timestamps on the main connection case of a case tree when its subcases meet one of three
 * conditions. First the main case is found by walking up from the given case. Three checks then
 * read the main case's subcases, and for cancellation also their subcases: no investigation left
 * open, no work order both received and performed, or all work orders cancelled. If any check
 * passes, the ids in the raw operation parameter, separated by '=', are cleared on the main case
 * where their latest timestamp has a date.
 */
package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;
import java.util.Iterator;

@Deprecated
public class ClearTimestampOnMainFunction extends WMSBaseCaseFunction implements CaseFunction {

	public ClearTimestampOnMainFunction() {
		super();
	}
    
	public ClearTimestampOnMainFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		
		MainConnectionCase mainCase;
		BaseCaseData parentCase;
		
		/* defining what to get from the main case */
		FocusGetCaseFilter filter = new FocusGetCaseFilter();
		// The same filter is reused for every load and subcase fetch below, so each loaded case
		// carries its subcases, relations and timestamp list.
		filter.setGetNone();					/* get nothing special from the main case */
		filter.setGetSubCases(true);	/* get its subcases */
		filter.setGetRelations(true);
		filter.setGetTimestampList(true);
		
		/* get the main case */
		if(!(caseData instanceof MainConnectionCase)) {			
			// The climb goes at most two levels: the case's main case, and, if that is not a main
			// connection case, that case's own main case.
			parentCase = (BaseCaseData) getCaseService().getCaseData(caseData.getMainCaseId(), filter);
			if( !(parentCase instanceof MainConnectionCase) ) {
				mainCase = (MainConnectionCase) getCaseService().getCaseData(parentCase.getMainCaseId(), filter);
			} else {
				mainCase = (MainConnectionCase) parentCase;
			}
		} else {
			/*the caseData is a main connection case*/
			mainCase = (MainConnectionCase) caseData;
		}
		
		
		/* check that one of the things below is fulfilled  
		 * otherwise don't clear the timestamps*/
		if (checkInvestigation(mainCase, filter) || checkReceivedOrPerformedWorkorders(mainCase, filter) || checkIfAllWOCanceled(mainCase, filter)) {
			
			// The three checks are joined with ||, so evaluation stops at the first one that
			// returns true and the later checks do not fetch subcases again.
			String timestampId = coInfo.getParameters();
			String[] timestampIds = null;
			
			// Ids are separated by '=' here, unlike the ':' in ClearTimestampFunction. For
			// example, "A=B" clears A and then B on the main case.
			if(timestampId.indexOf("=")!=-1) {
				timestampIds = timestampId.split("=");
			}
			else {
				timestampIds = new String[]{ timestampId };
			}
			int l = timestampIds.length;			
	    	
			for(int i=0; i<l; i++) {
				TimestampData tsData = mainCase.getLatestTimestamp(timestampIds[i]);
				if(tsData != null && tsData.getTimestampDate()!=null) {
					caseServiceHandler._clearTimestamp(mainCase, tsData);
				}
			}
		}
    }
	
	/**
	 * checks the investigation timestamps 319 and 320 on the subcases
	 * of the main case
	 */
	private boolean checkInvestigation(MainConnectionCase mainCase, FocusGetCaseFilter filter) throws ApplicationException{
		// Starts true, so an empty subcase list, or subcases that lack 319 or 320, count as
		// investigations completed.
		boolean investigationCompleted = true;
		
		/* get the actual subcases */
		Collection subcases = getCaseService().getSubCases(mainCase.getCaseId(), filter);
		
		Iterator it = subcases.iterator();
		while(it.hasNext()) {
			BaseCaseData subCase = (BaseCaseData)it.next();
			
			if(null==subCase) {
				continue;
			}
			
			TimestampData investigationCompleteTS = subCase.getLatestTimestamp("320");
			TimestampData investigationCreatedTS = subCase.getLatestTimestamp("319");
			
			if(null == investigationCompleteTS || null == investigationCreatedTS) {
				continue;
			}
			
			// Because && binds tighter than ||, 319 counts as set when its date is non-null or,
			// with a null date, when its signature is non-blank. 320 counts as unset when its date
			// is null (or equals an empty string with a blank signature). The first subcase with
			// 319 set and 320 unset ends the loop with false.
			if( (null != investigationCreatedTS.getTimestampDate() || 
					!"".equals(investigationCreatedTS.getTimestampDate()) && !StringUtil.isBlank(investigationCreatedTS.getTimestampSignature()) )
					&& (null == investigationCompleteTS.getTimestampDate() || 
							"".equals(investigationCompleteTS.getTimestampDate()) && StringUtil.isBlank(investigationCompleteTS.getTimestampSignature()))) {
				investigationCompleted = false;
				break;
			} else {
				investigationCompleted = true;
			}
		}
		
		return investigationCompleted;
	}
	
	/**
	 * checks the received (107) and performed (108) timestamps
	 * on the subcases of the main case
	 */
	private boolean checkReceivedOrPerformedWorkorders(MainConnectionCase mainCase, FocusGetCaseFilter filter) throws ApplicationException{
		// Starts true, so an empty subcase list, or subcases that lack 107 or 108, count as having
		// no performed work order.
		boolean noPerformedWorkorders = true;
		
		/* get the actual subcases */
		Collection subcases = getCaseService().getSubCases(mainCase.getCaseId(), filter);
		
		Iterator it = subcases.iterator();
		while(it.hasNext()) {
			BaseCaseData subCase = (BaseCaseData)it.next();
			
			if(null==subCase) {
				continue;
			}
			
			TimestampData woReceivedTS = subCase.getLatestTimestamp("107");
			TimestampData woPerformedTS = subCase.getLatestTimestamp("108");
			
			if(null == woReceivedTS || null == woPerformedTS) {
				continue;
			}
			
			// Each of 107 and 108 counts as set when its date is non-null or, with a null date,
			// when its signature is non-blank. The first subcase with both set ends the loop with
			// false.
			if( (null != woReceivedTS.getTimestampDate() || !"".equals(woReceivedTS.getTimestampDate()) && !StringUtil.isBlank(woReceivedTS.getTimestampSignature()))
					&& (null != woPerformedTS.getTimestampDate() || !"".equals(woPerformedTS.getTimestampDate()) && !StringUtil.isBlank(woPerformedTS.getTimestampSignature()))) {
					noPerformedWorkorders = false;
				break;
			} else {
					noPerformedWorkorders = true;
			}
		}
		
		return noPerformedWorkorders;
	}
	
	private boolean checkIfAllWOCanceled(MainConnectionCase mainCase, FocusGetCaseFilter filter) throws ApplicationException{
		// Starts false, so the result stays false when no subcase has any work orders.
		boolean allWOCanceled = false;
		// The count restarts for each subcase and is compared with the size of that subcase's list.
		int noOfWorkorders = 0;
			/* get the subcases of the main case */
			Collection subcases = getCaseService().getSubCases(mainCase.getCaseId(), filter);
				
				Iterator it = subcases.iterator();
				while(it.hasNext()) {
					BaseCaseData subCase = (BaseCaseData)it.next();
					if(null==subCase) {
						continue;
					}
						/* get the subcases of the subcase */
						Collection workorders = getCaseService().getSubCases(subCase.getCaseId(), filter);
						noOfWorkorders = 0;
						Iterator iter = workorders.iterator();
						while(iter.hasNext()) {
							BaseCaseData wo = (BaseCaseData)iter.next();
							if(null==wo) {
								continue;
							}
							// Only non-null work orders are counted. Each one must have 456 set (a
							// non-null date or, lacking one, a non-blank signature); the first
							// work order without it returns false at once.
							noOfWorkorders++;
								// Timestamp 456 is read from the work order being counted.
								TimestampData woCanceledTS = wo.getLatestTimestamp("456");
								if(null != woCanceledTS && (null != woCanceledTS.getTimestampDate() || !"".equals(woCanceledTS.getTimestampDate()) && !StringUtil.isBlank(woCanceledTS.getTimestampSignature()))) {
									// The flag turns true when the count reaches the list size:
									// for example, three work orders that are all cancelled set it
									// on the third. A later subcase can only return false; it
									// never resets the flag.
									if(workorders.size() == noOfWorkorders) {
										allWOCanceled = true;
									}
								} else {
									return false;
								} 
								}
						
						}				
			return allWOCanceled;
			}
	}
