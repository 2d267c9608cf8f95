/*
 * Wraps an AddRemoveInstallerCompanyValidator behind the ValidationService contract. Each
 * Installer is passed straight to it, so any ValidationException reaches the caller unchanged.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.service.impl;

import com.norlelor.utility.model.Installer;
import com.norlelor.wms.ext.psl.service.responsehandling.service.ValidationService;

public class AddRemoveInstallerCompanyValidationService implements ValidationService<Installer> {

    private AddRemoveInstallerCompanyValidator addRemoveInstallerCompanyValidator = new AddRemoveInstallerCompanyValidator();

    @Override
    public void validate(Installer object) throws Exception {
        addRemoveInstallerCompanyValidator.validate(object);
    }
}
