package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.casehandling.service.CaseHandlingService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Collection;

import se.melritix.kss.ejb.util.WorkOrderUtils;

/**
 * 
 * Function that checks that one of the WorkOrders has performer delivery method
 * defined in parameter PERFORMER_DELIVERY_METHOD and that every subcase counted
 * has a status defined in parameter WORKORDER_STATUS. Sets timestamp defined by
 * TIMESTAMP_ID_TRUE if true, otherwise TIMESTAMP_ID_FALSE.
 * 
 * 
 */
public class CheckPerfomerDeliveryMethodOnAllWOFunction extends WMSBaseCaseFunction {
	
	private static final String PARAM_TIMESTAMP_ID_TRUE = "TIMESTAMP_ID_TRUE";
	private static final String PARAM_TIMESTAMP_ID_FALSE = "TIMESTAMP_ID_FALSE";
	private static final String PARAM_PERFORMER_DELIVERY_METHOD = "PERFORMER_DELIVERY_METHOD";
	private static final String PARAM_WORKORDER_STATUS = "WORKORDER_STATUS";
	
	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		String timestampIdTrue = getParameter(PARAM_TIMESTAMP_ID_TRUE);	
		String timestampIdFalse = getParameter(PARAM_TIMESTAMP_ID_FALSE);
		String deliveryMethodsStr = getParameter(PARAM_PERFORMER_DELIVERY_METHOD);	
		String workOrderStatusesStr = getParameter(PARAM_WORKORDER_STATUS);	
		// Both parameters are required; a missing one throws when split is called.
		String[] deliveryMethods = deliveryMethodsStr.split(",");
		String[] workOrderStatuses = workOrderStatusesStr.split(",");
		
		boolean correctMethod = false;
		int numberOfCorrectStatuses = 0;
		int numberOfCheckedSubCases = 0;
		
		FocusGetCaseFilter caseFilter = FocusGetCaseFilter.getInstanceNone();
		caseFilter.setGetWorkorders(true);
		CaseHandlingService caseHandlingService = ServiceLocator
		.getLocalService(CaseHandlingService.class);
		Collection<BaseCaseData> subCases = caseHandlingService.getSubCases(caseData.getCaseId(), caseFilter);
		// Only subcases in case type group "6" are checked, and the count is compared with those
		// subcases.
		for (BaseCaseData subCase : subCases ) {
			if (CaseUtil.getCaseTypeGroupId(subCase.getCaseTypeId()).equals(String.valueOf(6))) {
				numberOfCheckedSubCases++;
				// The performer delivery method needs to match on only one work order; once found,
				// no further work orders are checked.
				if ( ! correctMethod ) {
					for (String deliveryMethodId : deliveryMethods ) {
						if (WorkOrderUtils.checkPerformerDeliveryMethod(subCase, deliveryMethodId)) {
							correctMethod = true;
							break;
						}
					}
				}
				// Each subcase counts at most once, even when the status list has duplicates.
				for ( String workOrderStatusId : workOrderStatuses ) {
					if (subCase.getStatusId().equals(workOrderStatusId))					
					{
						numberOfCorrectStatuses++;
						break;
					}
				}
		    }
		}
		// Example: three subcases, two in group "6" both with listed statuses, give 2 against 2,
		// so the TRUE timestamp is set when the delivery method matches.
		if(correctMethod && numberOfCorrectStatuses==numberOfCheckedSubCases ){ 
			setTimestamp(caseData, timestampIdTrue);
		} else {
			setTimestamp(caseData, timestampIdFalse);
		}

	}
 
	/**
	 * A blank id or an already dated timestamp leaves the case unchanged.
	 */
	private void setTimestamp(BaseCaseData workorder, String timestampToSet)
	throws ApplicationException {
		if (!StringUtil.isBlank(timestampToSet)) {
			BaseTimestampData tsToSet = (BaseTimestampData) workorder
			.getLatestTimestamp(timestampToSet);
			if (tsToSet != null
					&& tsToSet.getTimestampDate() == null) {// if timestamp already
				// set, do not set it again.
				getCaseService().setTimestamp(workorder, tsToSet);
			}
		}
	}
}
