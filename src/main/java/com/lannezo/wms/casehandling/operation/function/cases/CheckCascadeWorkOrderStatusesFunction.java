/*
 * Sets one of two configured timestamps on a case, depending on whether any of its work orders,
 * found directly or inside nested group 4 sub cases, meets both conditions. A qualifying work
 * order must have one of the configured performer delivery methods and must not have one of the
 * configured statuses. process reads the comma-separated parameters and calls checkCases, which
 * leaves its answer in the instance fields correctMethod and notInStatuses. process then reads
 * those flags to choose between the TIMESTAMP_ID_TRUE and TIMESTAMP_ID_FALSE timestamp. Work
 * orders whose work order group is listed in EXCLUDED_WO_GROUP are ignored.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.norlelor.wms.core.casehandling.service.CaseHandlingService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Collection;

import se.melritix.kss.ejb.util.WorkOrderUtils;

public class CheckCascadeWorkOrderStatusesFunction extends WMSBaseCaseFunction {

	private static final String PARAM_TIMESTAMP_ID_TRUE = "TIMESTAMP_ID_TRUE";
	private static final String PARAM_TIMESTAMP_ID_FALSE = "TIMESTAMP_ID_FALSE";
	private static final String PARAM_PERFORMER_DELIVERY_METHOD = "PERFORMER_DELIVERY_METHOD";
	private static final String PARAM_WORKORDER_STATUS = "WORKORDER_STATUS";
	private static final String PARAM_EXCLUDED_WO_GROUP = "EXCLUDED_WO_GROUP";
	
	/**
	 * Both flags are results of checkCases that process reads afterwards, so they must be set by
	 * that call before being read.
	 */
	private boolean correctMethod = false;
	private boolean notInStatuses = true;
	/**
	 * Replaced only when EXCLUDED_WO_GROUP is non-blank; otherwise it keeps its previous value on
	 * this instance.
	 */
	private String [] excludedGroups = new String[0];
	
	/** Creates a new instance of CheckCascadeWorkOrderStatusesFunction */
	public CheckCascadeWorkOrderStatusesFunction() {}
	
	/**
	 * @param caseServiceHandler
	 */
	public CheckCascadeWorkOrderStatusesFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}
	
	/** {@inheritDoc} */
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

		String timestampIdTrue = getParameter(PARAM_TIMESTAMP_ID_TRUE);
		String timestampIdFalse = getParameter(PARAM_TIMESTAMP_ID_FALSE);
		String deliveryMethodsStr = getParameter(PARAM_PERFORMER_DELIVERY_METHOD);
		String workOrderStatusesStr = getParameter(PARAM_WORKORDER_STATUS);
		String woGroups = getParameter(PARAM_EXCLUDED_WO_GROUP);
		
		// Plain comma splitting with no trimming, so "10, 20" yields "10" and " 20".
		String [] deliveryMethods = deliveryMethodsStr.split(",");
		String [] workOrderStatuses = workOrderStatusesStr.split(",");
		if (StringUtil.isNotBlank(woGroups)) {
			excludedGroups = woGroups.split(",");
		}
		checkCases(caseData, deliveryMethods, workOrderStatuses);
		// With no work orders at all, the flags stay false and true, so the false timestamp is
		// chosen.
		if(correctMethod && notInStatuses) {
			setTimestamp(caseData, timestampIdTrue);
		} else {
			setTimestamp(caseData, timestampIdFalse);
		}
	}

	private void setTimestamp(BaseCaseData workorder, String timestampToSet) throws ApplicationException {
		if(!StringUtil.isBlank(timestampToSet)) {
			BaseTimestampData tsToSet = (BaseTimestampData) workorder.getLatestTimestamp(timestampToSet);
			// Only the latest timestamp with that id is set, and only when it exists and has no
			// date yet.
			if(tsToSet!=null && tsToSet.getTimestampDate()==null) {
				getCaseService().setTimestamp(workorder, tsToSet);
			}
		}
	}
	private Collection<BaseCaseData> getSubCases(BaseCaseData mainCaseData) throws ApplicationException {
		// Starts from a filter that fetches nothing and turns on work orders and sub cases only.
		FocusGetCaseFilter caseFilter = FocusGetCaseFilter.getInstanceNone();
		caseFilter.setGetWorkorders(true);
		caseFilter.setGetSubCases(true);

		CaseHandlingService caseHandlingService = ServiceLocator.getLocalService(CaseHandlingService.class);
		return caseHandlingService.getSubCases(mainCaseData.getCaseId(), caseFilter);
	}
	private void checkCases(BaseCaseData mainCaseData, String [] deliveryMethods, String [] workOrderStatuses) throws ApplicationException {
		// The recursive call for group 4 sub cases resets the flags too, so a result found in a
		// nested level ends the search here as well.
		correctMethod = false;
		notInStatuses = true;
		
		Collection<BaseCaseData> subCases = getSubCases(mainCaseData);
		// Goes through group 6 work orders and group 4 sub cases; cases of other groups are
		// skipped.
		for (BaseCaseData subCase : subCases) {
			if(CaseUtil.getCaseTypeGroupId(subCase.getCaseTypeId()).equals(String.valueOf(6))){
				if(excludedWOGroup(subCase.getCaseTypeId())) {
					continue;
				} else {
					// correctMethod ends true on the first matching delivery method, and false
					// when none matches.
					for (String deliveryMethodId : deliveryMethods) {
						if(WorkOrderUtils.checkPerformerDeliveryMethod(subCase, deliveryMethodId)) {
							correctMethod = true;
							break;
						} else {
							correctMethod = false;
						}
					}
					// notInStatuses ends false as soon as the status equals a listed one, and true
					// otherwise.
					for (String workOrderStatusId : workOrderStatuses) {
						if(subCase.getStatusId().equals(workOrderStatusId)) {
							notInStatuses = false;
							break;
						} else {
							notInStatuses = true;
						}
					}
					// Stops at the first qualifying work order; if none qualifies, the flags keep
					// the values of the last one checked. For example, a match on method with a
					// listed status, followed by a work order with no method match, ends with
					// correctMethod false.
					if(correctMethod && notInStatuses) {
						return;
					}
				}
			}else if (CaseUtil.getCaseTypeGroupId(subCase.getCaseTypeId()).equals(String.valueOf(4))) {
				checkCases(subCase,deliveryMethods, workOrderStatuses);
				if(correctMethod && notInStatuses) {
					return;
				}
			}
		}
	}
	private boolean excludedWOGroup(String caseType) {
		// Comparison is by exact string equality with the group found for the case type.
		String woGroupId = CaseUtil.getWorkorderGroupByCaseType(caseType);
		
		// Excluded groups are compared with the work order group of the case type.
		for(String group : excludedGroups) {
			if(woGroupId.equals(group)) {
				return true;
			}
		}
		return false;
	}
	
}
