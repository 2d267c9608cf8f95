/*
 * Converts between a double field and its text form: reading formats the number with at most two
 * decimals, and writing parses a non-blank string into a Double while passing any other value
 * through unchanged.
 */
package com.lannezo.castor.handler;

import com.lannezo.util.StringUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.exolab.castor.mapping.GeneralizedFieldHandler;

public class DoubleFieldHandler extends GeneralizedFieldHandler {
    @Override
    public Object convertUponGet(Object value) {
        if (value == null)
            return null;

        // Locale.ROOT fixes the decimal separator to a dot, and the pattern drops trailing zeros,
        // so 3.50 gives "3.5" and 2.0 gives "2".
        DecimalFormat decimalFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.ROOT));
        return decimalFormat.format(value);
    }

    @Override
    public Object convertUponSet(Object value) {
        if (value instanceof String) {
            // A blank string becomes null rather than reaching Double.valueOf.
            if (!StringUtil.isBlank((String) value)) {
                return Double.valueOf((String) value);
            } else
                return null;
        }
        return value;
    }

    @Override
    public Class getFieldType() {
        return Double.TYPE;
    }
}
