/*
 * Checks that a ServiceDeliveryPoint carries every field needed to create a delivery site. It
 * throws a ValidationException with the delivery site error code for the first field found
 * missing.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.service.impl;

import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.wms.ext.psl.service.responsehandling.service.Validator;
import com.norlelor.wms.module.eventplattform.inner.error.ErrorCodeConstants;
import com.norlelor.wms.module.eventplattform.inner.error.ValidationException;
import com.lannezo.util.StringUtil;

public class CreateDeliverySiteValidator implements Validator<ServiceDeliveryPoint> {

    @Override
    public void validate(ServiceDeliveryPoint deliverySite) throws Exception {

        // The checks run in order and each failure throws, so only the first missing field is
        // reported. Strings fail when blank, while fuse, settlement method and yearly consumption
        // fail only when null.
        if (StringUtil.isBlank(deliverySite.getDeliverySiteType())) throwException("delivery site type");
        if (StringUtil.isBlank(deliverySite.getGridArea())) throwException("grid area");
        if (StringUtil.isBlank(deliverySite.getSiteType())) throwException("site type");
        if (deliverySite.getFuse() == null) throwException("fuse");
        // The combined condition can hold only when the phase number is null, so an empty or
        // whitespace phase number passes this check.
        if (StringUtil.isBlank(deliverySite.getPhaseNo()) && deliverySite.getPhaseNo() == null) throwException("phase number");
        if (deliverySite.getSettlementMethod() == null) throwException("settlementMethod");
        if (StringUtil.isBlank(deliverySite.getReadingInterval())) throwException("reading interval");
        if (StringUtil.isBlank(deliverySite.getReadingMethod())) throwException("reading method");

        // The address checks below call getAddress again, so they rely on this line having thrown
        // already for a null address.
        if (deliverySite.getAddress() == null) throwException("delivery site address");
        if (StringUtil.isBlank(deliverySite.getAddress().getMunicipality())) throwException("municipality");
        if (StringUtil.isBlank(deliverySite.getAddress().getStreet())) throwException("street");
        if (StringUtil.isBlank(deliverySite.getAddress().getZipCode())) throwException("zip code");
        if (StringUtil.isBlank(deliverySite.getAddress().getCity())) throwException("city");
        if (deliverySite.getYearlyConsumption() == null) throwException("yearly consumption");
        // A null connection point and a blank connection point number are both reported under the
        // same label, servis number.
        if (deliverySite.getConnectionPoint() == null || StringUtil.isBlank(deliverySite.getConnectionPoint().getConnectionPointNumber())) throwException("servis number");
    }

    private void throwException(String fieldName) throws Exception {
        throw new ValidationException(ErrorCodeConstants.ERROR_VALIDATION_DELIVERY_SITE, fieldName + " is mandatory");
    }
}
