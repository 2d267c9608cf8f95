/*
 * Checks a SpecializedInstaller for mandatory values and throws a ValidationException, with the
 * create/update installer error code, on the first value missing. The org number is always
 * required, while qualification type and authorization end date are required only when the type is
 * 1.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.service.impl;

import com.norlelor.utility.model.installer.SpecializedInstaller;
import com.norlelor.wms.ext.psl.service.responsehandling.service.Validator;
import com.norlelor.wms.module.eventplattform.inner.error.ErrorCodeConstants;
import com.norlelor.wms.module.eventplattform.inner.error.ValidationException;
import com.lannezo.util.StringUtil;

public class CreateUpdateInstallerValidator implements Validator<SpecializedInstaller> {

    @Override
    public void validate(SpecializedInstaller installer) throws Exception {

        if (StringUtil.isBlank(installer.getOrgNo()))
            throwException("installerSSN");

        // A null type skips both type-1 checks, so type 2 with no qualification type passes, and
        // so does a null type.
        if (installer.getType() != null && installer.getType().intValue() == 1 && installer.getQualificationType() == null)
            throwException("qualification type");

        if (installer.getType() != null && installer.getType().intValue() == 1 && installer.getAuthorizationEndDate() == null)
            throwException("authorization end date");
    }

    /**
     * Always throws, so each call site ends validation at that point.
     */
    private void throwException(String fieldName) throws Exception {
        throw new ValidationException(ErrorCodeConstants.ERROR_VALIDATION_CREATE_UPDATE_INSTALLER, fieldName + " is mandatory");
    }
}
