/*
 * Exposes ApartmentNoValidator as a ValidationService for Address objects and hands each call to
 * it unchanged.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.service.impl;

import com.norlelor.utility.model.Address;
import com.norlelor.wms.ext.psl.service.responsehandling.service.ValidationService;

public class ApartmentNoValidationService implements ValidationService<Address> {
    private ApartmentNoValidator apartmentNoValidator = new ApartmentNoValidator();
    @Override
    public void validate(Address address) throws Exception {
        apartmentNoValidator.validate(address);
    }
}
