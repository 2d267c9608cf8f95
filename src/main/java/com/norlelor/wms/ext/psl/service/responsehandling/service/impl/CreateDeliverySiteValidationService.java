/*
 * Exposes CreateDeliverySiteValidator as a ValidationService for ServiceDeliveryPoint objects.
 * Each call is delegated unchanged, so its first-missing-field exception reaches the caller.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.service.impl;

import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.wms.ext.psl.service.responsehandling.service.ValidationService;

public class CreateDeliverySiteValidationService implements ValidationService<ServiceDeliveryPoint> {

    private CreateDeliverySiteValidator createDeliverySiteValidator = new CreateDeliverySiteValidator();

    @Override
    public void validate(ServiceDeliveryPoint object) throws Exception {
        createDeliverySiteValidator.validate(object);
    }
}
