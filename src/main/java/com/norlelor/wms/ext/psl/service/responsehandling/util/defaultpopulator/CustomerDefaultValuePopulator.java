/*
 * Fills in missing address data on a Customer in place and returns the same object. When the
 * customer already has addresses, each one gets configured defaults for a blank street, zip code
 * or country, and the MAIN type when its type is null. When the address list is null or empty, one
 * fully defaulted MAIN address is created in a new list. Default values are read from
 * DefaultValueConfig at call time.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.util.defaultpopulator;

import com.norlelor.utility.model.Address;
import com.norlelor.utility.model.customer.Customer;
import com.norlelor.wms.ext.psl.service.responsehandling.config.DefaultValueConfig;
import com.lannezo.util.StringUtil;

import java.util.ArrayList;

/*
 * Default value populator for fields of Customer object
 */
public class CustomerDefaultValuePopulator implements DefaultValuesPopulator<Customer> {

    @Override
    public Customer populateDefaultValues(Customer object) throws Exception {
        // A null list and an empty list both go to the else branch, so every customer leaves this
        // method with at least one address.
        if(object.getAddresses() != null && !object.getAddresses().isEmpty()) {
            for(Address tempAddress : object.getAddresses()) {
                if(StringUtil.isBlank(tempAddress.getStreet())) {
                    tempAddress.setStreet(DefaultValueConfig.CUSTOMER_ADDRESS_STREET.getValue());
                }
                if(StringUtil.isBlank(tempAddress.getZipCode())) {
                    tempAddress.setZipCode(DefaultValueConfig.CUSTOMER_ADDRESS_POST_CODE.getValue());
                }
                if(StringUtil.isBlank(tempAddress.getCountry())) {
                    tempAddress.setCountry(DefaultValueConfig.CUSTOMER_ADDRESS_COUNTRY.getValue());
                }
                // Only a null type is replaced; an address that already has some other type keeps
                // it.
                if(tempAddress.getAddressType() == null) {
                    tempAddress.setAddressType(Address.AddressType.MAIN);
                }
            }
        } else {
            // A new list is set before adding because getAddresses() may be null at this point,
            // and adding to it directly would fail.
            object.setAddresses(new ArrayList<Address>());
            Address tempAddress = new Address();
            tempAddress.setStreet(DefaultValueConfig.CUSTOMER_ADDRESS_STREET.getValue());
            tempAddress.setZipCode(DefaultValueConfig.CUSTOMER_ADDRESS_POST_CODE.getValue());
            tempAddress.setCountry(DefaultValueConfig.CUSTOMER_ADDRESS_COUNTRY.getValue());
            tempAddress.setAddressType(Address.AddressType.MAIN);
            object.getAddresses().add(tempAddress);
        }
        return object;
    }

}
