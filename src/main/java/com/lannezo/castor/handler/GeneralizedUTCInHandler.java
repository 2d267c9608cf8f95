/*
 * Parses text timestamps into Dates when the field is set, and leaves values unchanged on get.
 * Null or blank input yields null; otherwise the T becomes a space and the last character is cut
 * before parsing.
 */
package com.lannezo.castor.handler;

import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;

import java.util.Date;

import org.exolab.castor.mapping.GeneralizedFieldHandler;

public class GeneralizedUTCInHandler extends GeneralizedFieldHandler {
    public Object convertUponGet(Object o) {
        return o;
    }

    public Object convertUponSet(Object o) {
        if (o == null)
            return null;

        // A non-String value throws ClassCastException here.
        String date = (String) o;
        if (StringUtil.isBlank(date)) {
            return null;
        }
        else {
            date = date.replace("T", " ");
            // For input shaped like yyyy-MM-ddTHH:mm:ssZ, this leaves exactly the 19 characters
            // the pattern expects.
            date = date.substring(0, date.length() - 1);
            return XDINUtil.formatStringToDateByPattern(date, "yyyy-MM-dd HH:mm:ss");
        }
    }

    public Class getFieldType() {
        return Date.class;
    }
}
