package com.lannezo.wms.integration.performer.deliveryhandler.mi.validator;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.amm.exception.InvalidWorkorderException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.List;

/**
 * Validation class for notification work order
 *
 */
public class NotificationWorkOrderValidator extends GeneralOperationWorkOrderValidator {

    /**
     * Validate Cancellation on send - No Validation
     *
     * @param workOrderReport
     * @return
     * @throws ApplicationException
     */
    @Override
    public List<InvalidWorkorderException> validateOnSendCancellation(BaseCaseData workOrderReport) throws ApplicationException {
        // Unlike the parent class, a notification work order can be recalled in any case status.
        return null;
    }

}
