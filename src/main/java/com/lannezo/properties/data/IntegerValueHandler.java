/*
 * Accepts a string only if Integer.parseInt can read it, and resolves it to an Integer.
 */
package com.lannezo.properties.data;

import com.lannezo.exception.ApplicationException;

/**
 * Property value must look like a number, i.e parsable by
 * Integer.parseInt(xx).
 *
 *
 */
public class IntegerValueHandler extends PropertyValueHandler {
    @Override
    public String validate(String propertyValue) {
        try {
            // The value must fit in an int and contain no spaces, so "2147483648" and " 5" both
            // fail.
            Integer.parseInt(propertyValue);
            return null;
        }catch(NumberFormatException nfe) {
            return  "Value ("+propertyValue+") must be a number.";
        }
    }

    @Override
    public Object resolve(String propertyValue) throws ApplicationException {
        // Integer.valueOf throws NumberFormatException for text that validate would reject.
        return Integer.valueOf(propertyValue);
    }
}
