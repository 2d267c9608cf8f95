/*
 * Validates a delivery site's address by passing it to a LocationValidator made in the
 * constructor, which lets a null address pass and checks that county, municipality and parish
 * agree.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.service.impl;

import com.norlelor.utility.model.Address;
import com.norlelor.wms.ext.psl.service.responsehandling.service.ValidationService;

public class DeliverySiteAddressValidationService implements ValidationService<Address> {

    private LocationValidator locationValidator;

    public DeliverySiteAddressValidationService() {
        locationValidator = new LocationValidator();
    }

    @Override
    public void validate(Address object) throws Exception {
        locationValidator.validate(object);
    }
}
