/*
 * Exposes CreateUpdateCompanyValidator as a ValidationService for Company objects and delegates
 * each call to it unchanged.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.service.impl;

import com.norlelor.utility.model.Company;
import com.norlelor.wms.ext.psl.service.responsehandling.service.ValidationService;

public class CreateUpdateCompanyValidationService implements ValidationService<Company> {

    private CreateUpdateCompanyValidator createUpdateCompanyValidator = new CreateUpdateCompanyValidator();

    @Override
    public void validate(Company object) throws Exception {
            createUpdateCompanyValidator.validate(object);

    }
}
