/*
 * Accepts every work order without checks: the three validator methods all return null, and
 * validateOnReceive never touches the exceptions list it is given.
 */
package com.lannezo.wms.integration.performer.deliveryhandler.mi.validator;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.amm.exception.InvalidWorkorderException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.OperationWorkOrderReport;
import com.lannezo.wms.integration.performer.deliveryhandler.WorkOrderDeliveryHandler;

import java.util.List;

/**
 * No validation for operation work order
 */
public class NoValidationsWorkOrderValidator implements OperationWorkOrderValidator<OperationWorkOrderReport> {

    /**
     * The caller's exceptions list stays as it was, so receive validation always passes and no
     * case is returned.
     */
    public BaseCaseData validateOnReceive(WorkOrderDeliveryHandler workOrderDeliveryHandler, OperationWorkOrderReport workOrderReport,
                                          BaseCaseData workOrderCase, List<InvalidWorkorderException> exceptions) throws ApplicationException {

        return null;
    }

    /**
     * Callers receive null rather than an empty list and must treat it as no errors.
     */
    public List<InvalidWorkorderException> validateOnSend(BaseCaseData workOrderCase) throws ApplicationException {
        return null;
    }

    public List<InvalidWorkorderException> validateOnSendCancellation(BaseCaseData workOrderCase) throws ApplicationException {
        return null;
    }

}
