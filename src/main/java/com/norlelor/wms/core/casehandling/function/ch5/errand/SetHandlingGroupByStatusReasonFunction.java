/*
 * Moves a case to the handling group configured on its status reason and sets its case
 * responsible. The reason id comes from the STATUS_REASON parameter if present, otherwise from the
 * case's misc data of type 54. It is looked up first for the case's errand type and then among the
 * general reasons with a null type. A missing reason id or a non-numeric misc value throws
 * LogicException, while an unknown reason, or one without a positive handling group, leaves the
 * group as it was.
 */
package com.norlelor.wms.core.casehandling.function.ch5.errand;

import com.norlelor.utility.model.ErrandMiscData;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.service.function.BaseCaseFunction;
import com.norlelor.wms.core.model.additional.casestatusreason.CaseStatusReason;
import com.norlelor.wms.core.service.internal.additional.CaseStatusReasonService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.LogicException;

/**
 * Transfers case to handling group depending on status reason.
 */
public class SetHandlingGroupByStatusReasonFunction extends BaseCaseFunction {
	private static final String PARAM_CASE_RESPONSIBLE_ID = "CASE_RESPONSIBLE_ID";
	private static final String PARAM_STATUS_REASON = "STATUS_REASON";

	public SetHandlingGroupByStatusReasonFunction() {
		super();
	}

	public void process(ErrandInfo caseData, ErrandTimestampInfo initiatedByTimestamp) throws Exception {

		// 1. get from function params caseResponsibleId and statusReasonId
		String caseResponsibleId = StringUtil.isBlank(getParameter(PARAM_CASE_RESPONSIBLE_ID)) ? "1" : getParameter(PARAM_CASE_RESPONSIBLE_ID);
		// A missing or blank misc value leaves caseStatusReasonId null, which passes only if the
		// parameter supplies the reason.
		ErrandMiscData statusReasonMiscInfo = caseData.getMiscDataByType("54");
		Long caseStatusReasonId = null;
		if (statusReasonMiscInfo != null && !StringUtil.isBlank(statusReasonMiscInfo.getValue())) {
			try {
				caseStatusReasonId = Long.valueOf(statusReasonMiscInfo.getValue());
			} catch (NumberFormatException e) {
				// The parse failure is rethrown as LogicException carrying the case id and the raw
				// misc value.
				throw new LogicException("Status reason id is not a Long value! CaseId: {0}, status reason id: {1}",
						caseData.getId(), statusReasonMiscInfo.getValue());
			}
		}
		// status reason param takes precedence over the case's status reason
		Long statusReason = StringUtil.isBlank(getParameter(PARAM_STATUS_REASON)) ? caseStatusReasonId
				: Long.valueOf(getParameter(PARAM_STATUS_REASON));
		if (statusReason == null) {
			throw new LogicException("Status reason is not set!");
		}

		// 2. find case status reason object
		CaseStatusReasonService caseStatusReasonService = ServiceLocator.getLocalService(CaseStatusReasonService.class);
		// The errand type id is unboxed here, so it must be non-null for the type-specific lookup.
		CaseStatusReason result = caseStatusReasonService.find(statusReason, caseData.getErrandTypeId().intValue());
		// if result->null then use General type status reasons
		if (result == null) {
			result = caseStatusReasonService.find(statusReason, null);
		}

		// 3. get HandlingGroupId from result, if any
		if (result != null) {
			Long handlingGroupId = result.getHandlingGroupId();
			// A handling group that is null, zero or negative is ignored; for example, a reason
			// with group 0 keeps the case's current group.
			if (handlingGroupId != null && handlingGroupId > 0) {
				caseData.setHandlingGroupId(handlingGroupId.intValue());
			}
		}

		// 4. Set case responsible id
		if (caseResponsibleId != null) {
			// caseResponsibleId is never null here, because a blank parameter defaults to "1", so
			// the responsible is always set; a non-numeric parameter throws NumberFormatException.
			caseData.setCaseResponsibleId(Integer.valueOf(caseResponsibleId));
		}

	}

}
