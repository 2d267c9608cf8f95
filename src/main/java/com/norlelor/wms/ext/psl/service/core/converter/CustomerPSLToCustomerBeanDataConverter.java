/*
 * Converts a customer from this model to the customer bean and back, delegating the shared fields
 * to the general customer converter. It adds mapping of the verified flag, matching enum entries
 * by id without regard to case.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.wms.psl.model.Customer;
import com.lannezo.exception.ApplicationException;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;

public class CustomerPSLToCustomerBeanDataConverter extends ConverterBase<Customer, CustomerBeanData>
{
    /**
     * Delegate that maps the common customer fields in both directions.
     */
    CustomerToCustomerBeanDataConverter customerConverter = new CustomerToCustomerBeanDataConverter();

    @Override
    public CustomerBeanData convert(Customer customerPSL) throws ApplicationException
    {
        CustomerBeanData customerBeanData = customerConverter.convert(customerPSL);
        
        // Picks the bean's verified entry whose id equals the input's id ignoring case; if none
        // matches, verified is not set. The input's verified value must be non-null or this line
        // throws NullPointerException.
        for (CustomerBeanData.Verified verified : CustomerBeanData.Verified.values())
        {
            if(verified.getId().equalsIgnoreCase(customerPSL.getVerified().getId()))
            {
                customerBeanData.setVerified(verified);
            }
        }
        
        return customerBeanData;
    }

    @Override
    public Customer convertBack(CustomerBeanData customerBeanData) throws ApplicationException
    {
        Customer customerPSL = new Customer();
        // The delegate's in-place convertBack fills this customer and may also fetch contact
        // details from the customer service.
        customerConverter.convertBack(customerBeanData, customerPSL);
        
        // Same case-insensitive id match in the other direction; the bean's verified value must be
        // non-null.
        for (Customer.Verified matched : Customer.Verified.values())
        {
            if(matched.getId().equalsIgnoreCase(customerBeanData.getVerified().getId()))
            {
                customerPSL.setVerified(matched);
            }
        }

        return customerPSL;
    }
}
