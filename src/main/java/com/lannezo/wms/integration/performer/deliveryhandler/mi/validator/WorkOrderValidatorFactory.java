package com.lannezo.wms.integration.performer.deliveryhandler.mi.validator;

import com.norlelor.wms.ext.psl.service.handling.container.ServiceContainer;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.OperationWorkOrderReport;

/**
 * Factory class creates operationworkorderreport validator of different type according to business rules
 */
public class WorkOrderValidatorFactory {

    /**
     * getOperationWorkOrderValidator
     * 
     * @param workOrderCase
     * @param workOrderReport
     * @return OperationWorkOrderValidator
     * @throws ApplicationException
     */
    public static OperationWorkOrderValidator<OperationWorkOrderReport> getOperationWorkOrderValidator(
            final BaseCaseData workOrderCase, OperationWorkOrderReport workOrderReport) throws ApplicationException {
        // Without a case or a case type id, no rule is checked and the validator from the service
        // container is returned.
        if (workOrderCase != null && !StringUtil.isBlank(workOrderCase.getCaseTypeId())) {
            if (workOrderReport != null) {
                // A cancel request wins over the case type: it is only checked when a report is
                // given, and a set timestamp "904" chooses the cancel validator before the type
                // rules run.
                if (isCancelWorkOrder(workOrderCase)) {
                    return new CancelWorkOrderResponseValidator();
                }
            }
            // Order matters: the work order group is checked before the exact case type 427, so a
            // case type in group 155 gets the notification validator even if it is also 427.
            if (CaseUtil.getWorkorderGroupByCaseType(workOrderCase.getCaseTypeId()).equals(Integer.toString(155))) {
                return new NotificationWorkOrderValidator();
            } else if (workOrderCase.isCaseType(427)) {
                return new ComplaintWorkOrderValidator();
            }
        }
        // Used for every case that matches no rule, including a null case or a blank case type id.
        return ServiceContainer.get(OperationWorkOrderValidator.class);
    }

    /**
     * Check if workorder case is Cancel work order
     * 
     * @param workOrderCase
     * @return true if the cancel work order request timestamp is set
     */
    private static boolean isCancelWorkOrder(final BaseCaseData workOrderCase) {
        // Only the latest "904" timestamp counts; an earlier set one is ignored if the latest is
        // not set.
        TimestampData cancelWOReqTS = workOrderCase.getLatestTimestamp("904");
        if (CaseUtil.isTimestampSet(cancelWOReqTS)) {
            return true;
        }
        return false;
    }

}
