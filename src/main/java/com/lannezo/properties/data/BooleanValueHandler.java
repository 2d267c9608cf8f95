/*
 * Accepts only "true" or "false", ignoring case, and resolves the value to a Boolean.
 */
package com.lannezo.properties.data;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;

/**
 * Property value must be either true or false.
 *
 *
 */
public class BooleanValueHandler extends PropertyValueHandler {
    @Override
    public  String validate(String propertyValue) {
        // "TRUE" passes, but "yes", "1" or " true" with a space fails.
        if(!StringUtil.equalsIgnoreCase(propertyValue, "true") && !StringUtil.equalsIgnoreCase(propertyValue, "false")){
            return "Value ('"+propertyValue+"') must be true or false.";

        }

        return null;
    }

    @Override
    public Object resolve(String propertyValue) throws ApplicationException {
        // Boolean.valueOf gives true only for "true" in any case and gives false for any other
        // string, so it does not check the value again.
        return Boolean.valueOf(propertyValue);
    }
}
