/*
 * Translates a one-letter customer type code into a numeric type id string through a fixed enum
 * and lookup table. A code is matched exactly, so "P" gives "1" and "O" gives "2".
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import java.util.HashMap;
import java.util.Map;

public class CustomerTypeConverter
{
    /**
     * Each entry holds the one-letter code that is matched against the input string.
     */
    enum CustomerType
    {
        PERSON("P"), ORGANISATION("O");
        
        private String customerTypeName;

        private CustomerType(String typeName)
        {
            customerTypeName = typeName;
        }

        public String getCustomerTypeName()
        {
            return customerTypeName;
        }
    }

    /**
     * Filled once in the static block and only read afterwards.
     */
    private static Map<CustomerType, String> mapping = new HashMap<CustomerType, String>();

    static
    {
        mapping.put(CustomerType.PERSON, "1");
        mapping.put(CustomerType.ORGANISATION, "2");
    }

    /**
     * Case-sensitive match: "P" gives "1", while "p", an unknown code or null gives null.
     */
    public static String convertToCustomerTypeId(String customerTypeString)
    {
        for(CustomerType customerType : CustomerType.values())
        {
            if(customerType.getCustomerTypeName().equals(customerTypeString))
            {
                return mapping.get(customerType);
            }
        }
        return null;
    }
}
