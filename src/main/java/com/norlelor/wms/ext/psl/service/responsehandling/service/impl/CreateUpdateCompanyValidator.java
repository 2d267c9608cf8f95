/*
 * Checks a Company before create or update. It needs a non-blank organisation number, a name, and
 * a street and zip code on the main address, and fails with the create/update company error code.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.service.impl;

import com.norlelor.utility.model.Address;
import com.norlelor.utility.model.Company;
import com.norlelor.wms.ext.psl.service.responsehandling.service.Validator;
import com.norlelor.wms.module.eventplattform.inner.error.ErrorCodeConstants;
import com.norlelor.wms.module.eventplattform.inner.error.ValidationException;
import com.lannezo.util.StringUtil;

public class CreateUpdateCompanyValidator implements Validator<Company> {
    @Override
    public void validate(Company company) throws Exception {
        if (StringUtil.isBlank(company.getOrganizationNumber())) throwException("OrgNo");

        // Only an exactly empty string fails here; a null or whitespace-only name passes.
        if ("".equals(company.getName())) throwException("Name");

        // Starts as a new empty Address, so a company with no MAIN address is checked against a
        // new Address's street and zip code values.
        Address mainAddress = new Address();

        // If several addresses are of type MAIN, the last one in the list is the one checked.
        for (Address address : company.getAdresses()) {
            if (Address.AddressType.MAIN.equals(address.getAddressType())) {
                mainAddress = address;
            }
        }

        // As with the name, only an exactly empty street or zip code fails.
        if ("".equals(mainAddress.getStreet()))  throwException("Street");

        if ("".equals(mainAddress.getZipCode())) throwException("ZipCode");
    }

    /**
     * Always throws, so validation stops at the first failing field with the message "<field> is
     * mandatory".
     */
    private void throwException(String fieldName) throws Exception {
        throw new ValidationException(ErrorCodeConstants.ERROR_VALIDATION_CREATE_UPDATE_COMPANY, fieldName + " is mandatory");
    }
}
