/*
 * Validates an installer by passing it to one CreateUpdateInstallerValidator built in the
 * constructor; a normal return means the installer passed, and any failure arrives as the
 * exception that validator throws.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.service.impl;

import com.norlelor.utility.model.installer.SpecializedInstaller;
import com.norlelor.wms.ext.psl.service.responsehandling.service.ValidationService;

public class CreateUpdateInstallerValidationService implements ValidationService<SpecializedInstaller> {

    private CreateUpdateInstallerValidator createUpdateInstallerValidator;

    public CreateUpdateInstallerValidationService() {
        createUpdateInstallerValidator = new CreateUpdateInstallerValidator();
    }

    @Override
    public void validate(SpecializedInstaller object) throws Exception {

        createUpdateInstallerValidator.validate(object);
    }
}
