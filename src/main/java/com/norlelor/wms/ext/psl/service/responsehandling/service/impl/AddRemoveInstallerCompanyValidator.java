/*
 * Rejects an Installer whose organisation number is blank by raising a ValidationException with
 * the add/remove installer company error code.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.service.impl;

import com.norlelor.utility.model.Installer;
import com.norlelor.wms.ext.psl.service.responsehandling.service.Validator;
import com.norlelor.wms.module.eventplattform.inner.error.ErrorCodeConstants;
import com.norlelor.wms.module.eventplattform.inner.error.ValidationException;
import com.lannezo.util.StringUtil;

public class AddRemoveInstallerCompanyValidator implements Validator<Installer> {

    @Override
    public void validate(Installer object) throws Exception {

        // Only the organisation number is checked, and the field name reported is the literal
        // InstallerSSN. A null Installer is not guarded, so getOrgNo is called on it directly.
        if (StringUtil.isBlank(object.getOrgNo())) throwException("InstallerSSN");

    }

    /**
     * Always throws, so the caller stops at the first missing field. The message is the field name
     * followed by " is mandatory".
     */
    private void throwException(String fieldName) throws Exception {
        throw new ValidationException(ErrorCodeConstants.ERROR_VALIDATION_ADD_REMOVE_INSTALLER_COMPANY, fieldName + " is mandatory");
    }
}
