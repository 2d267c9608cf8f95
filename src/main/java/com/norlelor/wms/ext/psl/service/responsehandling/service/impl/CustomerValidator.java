/*
 * Checks a Customer for required fields and known postcodes, throwing a ValidationException that
 * carries the error code given to the constructor. Checks run in order and stop at the first
 * failure: customer type, organization number, last name for persons, then each non-blank address
 * zip code, which is looked up through the postcode home.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.service.impl;

import com.norlelor.utility.model.Address;
import com.norlelor.utility.model.customer.Customer;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.ext.psl.service.responsehandling.service.Validator;
import com.norlelor.wms.module.eventplattform.inner.error.ErrorCode;
import com.norlelor.wms.module.eventplattform.inner.error.ValidationException;
import com.lannezo.util.StringUtil;

import java.util.List;

import se.melritix.kss.ejb.entity.instpostcode.InstPostCodePK;

public class CustomerValidator implements Validator<Customer> {

    private static final String CUSTOMER_TYPE_PERSON = "P";
    private static final String CUSTOMER_TYPE_ORGANISATION = "O";

    private ErrorCode errorCode;

    public CustomerValidator(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public void validate(Customer customer) throws Exception {

        if (StringUtil.isBlank(customer.getCustomerType()))
            throwException("customer type");

        if (StringUtil.isBlank(customer.getOrganizationNo()))
            throwException("organization number");

        // The blank check above has already thrown for a null type, so equals here cannot meet
        // null; only type "P" requires a last name.
        if (customer.getCustomerType().equals(CUSTOMER_TYPE_PERSON) && StringUtil.isBlank(customer.getLastName()))
            throwException("last name");

        if (customer.getAddresses() != null && !customer.getAddresses().isEmpty()) {
            List<Address> addressList = customer.getAddresses();
            for (Address address: addressList) {
                if (!StringUtil.isBlank(address.getZipCode())) {
                    // Any Throwable from the lookup is reported as an invalid postcode naming that
                    // zip code; blank zip codes are skipped and null or empty address lists pass.
                    try {
                        validateZipCode(address.getZipCode());
                    } catch (Throwable t) {
                        throwPostCodeException(address.getZipCode());
                    }
                }
            }
        }
    }

    /**
     * The returned entity is discarded; only whether findByPrimaryKey throws matters.
     */
    private void validateZipCode(String zipCode) throws Exception {
        ServiceProvider.getInstPostCodeHome().findByPrimaryKey(new InstPostCodePK(zipCode));
    }

    private void throwException(String fieldName) throws Exception {
        throw new ValidationException(errorCode, fieldName + " is mandatory");
    }

    private void throwPostCodeException(String zipCode) throws Exception {
        throw new ValidationException(errorCode, "postcode " + zipCode + " is invalid");
    }
}
