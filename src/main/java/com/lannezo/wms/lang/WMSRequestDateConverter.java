package com.lannezo.wms.lang;

import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.exception.ConstraintException;

import java.util.Date;

public class WMSRequestDateConverter {

    /**
     * A ###NULL### marker becomes empty, a string shaped like yyyy-MM-dd passes through unchanged,
     * and anything else, null included, goes to WMSRequestUtil.parseToString.
     */
    public static String parseDateToString(String date) throws ConstraintException {
        if (date != null) {
            if (date.equals("###NULL###")) {
                date = "";
                return date;
            }
            
            if (isInSwedishFormat(date)) {
                return date;
            }
        }
        
        return WMSRequestUtil.parseToString(Date.class, date);
    }
    
    private static boolean isInSwedishFormat(String date) {
        // Checks shape only, not digits: "abcd-ef-gh" passes because its length is 10 with dashes
        // at indexes 4 and 7.
        if (date.length() == 10 && '-' == date.charAt(4) && '-' == date.charAt(7)) {
            return true;
        }
        return false;
    }
}
