/*
 * Chooses the error code that customer validation failures carry: ORDERER gives the
 * ordering-customer code, while CUSTOMER or a null type gives the general customer code. validate
 * then passes the customer to a CustomerValidator built with that code.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.service.impl;

import com.norlelor.utility.model.customer.Customer;
import com.norlelor.wms.ext.psl.service.responsehandling.service.ValidationService;
import com.norlelor.wms.module.eventplattform.inner.error.ErrorCodeConstants;

public class CustomerValidationService implements ValidationService<Customer> {

    public enum CustomerType {
        CUSTOMER, ORDERER
    }

    private CustomerValidator customerValidator;

    public CustomerValidationService(CustomerType customerType) {

        // Calling equals on the constant keeps a null customerType from throwing here and sends it
        // to the general customer code.
        if (CustomerType.ORDERER.equals(customerType))
            customerValidator = new CustomerValidator(ErrorCodeConstants.ERROR_VALIDATION_ORDERING_CUSTOMER);
        else
            customerValidator = new CustomerValidator(ErrorCodeConstants.ERROR_VALIDATION_CUSTOMER);
    }

    @Override
    public void validate(Customer object) throws Exception {
        customerValidator.validate(object);
    }
}
