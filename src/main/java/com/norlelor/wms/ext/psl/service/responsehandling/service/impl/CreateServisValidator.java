/*
 * Checks that a ConnectionPoint has every field needed to create a servis. It throws a
 * ValidationException with the servis error code for the first missing field.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.service.impl;

import com.norlelor.utility.model.ConnectionPoint;
import com.norlelor.wms.ext.psl.service.responsehandling.service.Validator;
import com.norlelor.wms.module.eventplattform.inner.error.ErrorCodeConstants;
import com.norlelor.wms.module.eventplattform.inner.error.ValidationException;
import com.lannezo.util.StringUtil;

public class CreateServisValidator implements Validator<ConnectionPoint> {

    @Override
    public void validate(ConnectionPoint servis) throws Exception {
        // The order of these checks decides which field is reported when several are missing.
        // Number of cables and servis type fail only when null, and the rest fail when blank. A
        // null ConnectionPoint is not guarded.
        if (StringUtil.isBlank(servis.getConnectionPointNumber())) throwException("servis number");
        if (StringUtil.isBlank(servis.getStreet())) throwException("servis street");
        if (servis.getNoOfCables() == null) throwException("servis number of cables");
        if (StringUtil.isBlank(servis.getCableType())) throwException("servis cable type");

        if (servis.getConnectionPointType() == null) throwException("servis type");
        if (StringUtil.isBlank(servis.getCableArea())) throwException("servis cable area");
        if (StringUtil.isBlank(servis.getCableFuse())) throwException("servis cable fuse");
        if (StringUtil.isBlank(servis.getFuse())) throwException("servis main fuse");
        if (StringUtil.isBlank(servis.getServisSystem())) throwException("servis system");
    }

    /**
     * Always throws. The message is the label followed by " is mandatory", for example "servis
     * system is mandatory".
     */
    private void throwException(String fieldName) throws Exception {
        throw new ValidationException(ErrorCodeConstants.ERROR_VALIDATION_SERVIS, fieldName + " is mandatory");
    }
}
