/*
 * Defines validation for operation work orders in both directions. On receipt, a report of type T
 * is checked against its case and failures are collected in a list supplied by the caller. On send
 * and send cancellation, only the case is checked and a failure list is returned.
 */
package com.lannezo.wms.integration.performer.deliveryhandler.mi.validator;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.amm.exception.InvalidWorkorderException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.integration.performer.deliveryhandler.WorkOrderDeliveryHandler;

import java.util.List;

/**
 * General validator for operation work orders.
 */
public interface OperationWorkOrderValidator<T> {

    /**
     * The implementations shown add failures to validationResult and keep ApplicationException for
     * service errors or refusals.
     */
    public BaseCaseData validateOnReceive(WorkOrderDeliveryHandler workOrderDeliveryHandler,
                                          T workOrderReport,
                                          BaseCaseData workOrderCase,
                                          List<InvalidWorkorderException> validationResult) throws ApplicationException;

    public List<InvalidWorkorderException> validateOnSend(BaseCaseData workOrderCase) throws ApplicationException;

    public List<InvalidWorkorderException> validateOnSendCancellation(BaseCaseData workOrderCase) throws ApplicationException;
}
