/*
 * Accepts only the exact, case-sensitive delivery site types "GAS" and "EL"; any other value, such
 * as "gas", raises a ValidationException with the general validation error code that names the
 * value.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.service.impl;

import com.norlelor.wms.ext.psl.service.responsehandling.service.Validator;
import com.norlelor.wms.module.eventplattform.inner.error.ErrorCodeConstants;
import com.norlelor.wms.module.eventplattform.inner.error.ValidationException;

public class DeliverySiteTypeValidator implements Validator<String> {

    @Override
    public void validate(String deliverySiteType) throws Exception {
        if (!deliverySiteType.equals("GAS") && !deliverySiteType.equals("EL"))
            throw new ValidationException(ErrorCodeConstants.ERROR_VALIDATION, deliverySiteType + " is not valid value for delivery site type");
    }
}
