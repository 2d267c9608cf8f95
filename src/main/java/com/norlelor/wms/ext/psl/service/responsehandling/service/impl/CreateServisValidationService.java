/*
 * Exposes CreateServisValidator as a ValidationService for ConnectionPoint objects and delegates
 * each call to it unchanged.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.service.impl;

import com.norlelor.utility.model.ConnectionPoint;
import com.norlelor.wms.ext.psl.service.responsehandling.service.ValidationService;

public class CreateServisValidationService implements ValidationService<ConnectionPoint> {

    private CreateServisValidator createServisValidator = new CreateServisValidator();

    @Override
    public void validate(ConnectionPoint object) throws Exception {
            this.createServisValidator.validate(object);
    }
}
