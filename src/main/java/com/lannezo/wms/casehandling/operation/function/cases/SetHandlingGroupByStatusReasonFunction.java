package com.lannezo.wms.casehandling.operation.function.cases;

import com.norlelor.wms.core.model.additional.casestatusreason.CaseStatusReason;
import com.norlelor.wms.core.service.internal.additional.CaseStatusReasonService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.handler.CaseResponsibleHandler;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

/**
 * This class sets the handling group and case_responsible_id (optional) for a case based on case status reason. The function is initialized with a parameter
 * CASE_RESPONSIBLE_ID defining what the case_responsible_id on the case should be set to. If this parameter is missing the case_responsible_id will be set to the
 * DEFAULT value "1".
 * 
 * The status reason is accessed from case Data by getStatusReason. The value can be overridden by the function
 * parameter STATUS_REASON.
 * 
 * If the function has the parameter SET_ON_MAIN_CASE set to "true" the function will find the main case and set the same values on the main case and update that
 * case instead of the current case.
 */
public class SetHandlingGroupByStatusReasonFunction extends WMSBaseCaseFunction implements CaseFunction {

    private static final String PARAM_CASE_RESPONSIBLE_ID = "CASE_RESPONSIBLE_ID";
	private static final String PARAM_STATUS_REASON = "STATUS_REASON";
	private static final String PARAM_SET_ON_MAIN_CASE = "SET_ON_MAIN_CASE";

	public SetHandlingGroupByStatusReasonFunction() {

    }

	public SetHandlingGroupByStatusReasonFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    @Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        // A blank CASE_RESPONSIBLE_ID falls back to "1", so a responsible id is always set below.
        String caseResponsibleId = StringUtil.isBlank(getParameter(PARAM_CASE_RESPONSIBLE_ID)) ? "1" : getParameter(PARAM_CASE_RESPONSIBLE_ID);
        // The STATUS_REASON parameter overrides the case value and must be numeric, or
        // Long.valueOf throws.
        Long statusReason =  StringUtil.isBlank(getParameter(PARAM_STATUS_REASON)) ? caseData.getStatusReason() : Long.valueOf(getParameter(PARAM_STATUS_REASON));
		boolean setOnMainCase = "true".equalsIgnoreCase(getParameter(PARAM_SET_ON_MAIN_CASE));
		if (statusReason == null) {
			throw new LogicException("Status reason is not set!");			
		}
		CaseStatusReasonService caseStatusReasonService = ServiceLocator.getLocalService(CaseStatusReasonService.class);
		BaseCaseData caseToSet;
		// The lookup uses the target case's type, so with SET_ON_MAIN_CASE the main case type
		// decides the handling group.
		if (setOnMainCase && !caseData.isMainCase()) {
			caseToSet = getCaseDataAll(caseData.getMainCaseId(), caseData);
		} else {
			caseToSet = caseData;
		}
		CaseStatusReason result = null;
		// A rule for this specific case type wins; a rule with no case type is the fallback.
		try{
		result = caseStatusReasonService.find(statusReason, Integer
				.valueOf(caseToSet.getCaseTypeId()));
		
		if (result == null) {
			result = caseStatusReasonService.find(statusReason,
					null);
		}
		} catch (Exception e) {
			// Any lookup failure, including a non-numeric case type id, is reported as this
			// configuration error.
			throw new LogicException("Problem accessing CaseStatusReason Configuration Table!");
		}
		if (result != null) {
			Long handlingGroupId = result.getHandlingGroupId();
			// A missing or non-positive handling group id leaves the existing group unchanged.
			if (handlingGroupId != null && handlingGroupId > 0) {
				caseToSet.setHandlingGroupId(String.valueOf(handlingGroupId));
			}
        }
        if (caseResponsibleId != null) {
            CaseResponsibleHandler.setCaseResponsibleId(caseToSet, caseResponsibleId, caseServiceHandler);
        }
		
		// Only the main case path is saved here; the current case relies on the caller's save.
		if (setOnMainCase) {
			getCaseService().updateOrCreateCase(caseToSet);
		}
    }
}
