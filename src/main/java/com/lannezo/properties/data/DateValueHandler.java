/*
 * Accepts a string only if FormatDate can parse it into a Date, and resolves it to that Date.
 */
package com.lannezo.properties.data;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.FormatDate;

import java.util.Date;

/**
 * Property value must be a date.
 *
 */
public class DateValueHandler extends  PropertyValueHandler {

    /**
     * One FormatDate is shared by all instances of this handler.
     */
    private static FormatDate fd = new FormatDate();

    @Override
    public  String validate(String propertyValue)  {
        // A null result from parseDate is what marks the value as invalid.
        Date d =fd.parseDate(propertyValue);
        if(d != null) {
            return null;
        }
        return  "Value ('"+propertyValue+"') must be a date.";
    }

    @Override
    public Object resolve(String propertyValue) throws ApplicationException {
        // Parses again instead of reusing the validate result, so resolve can also be called
        // without calling validate first.
        return fd.parseDate(propertyValue);
    }
}
