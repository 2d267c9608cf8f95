package com.norlelor.wms.casehandling.util;

import com.norlelor.wms.core.model.additional.Calendar;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date helpers of the case engine (dates as yyyy-MM-dd).
 */
public class DateUtil {

    public static final String DATE_PATTERN = "yyyy-MM-dd";

    private DateUtil() {
    }

    public static String formatDate(Date date) {
        return formatDate(date, DATE_PATTERN);
    }

    public static String formatDate(Date date, String pattern) {
        // A new format on each call, because SimpleDateFormat instances are not thread-safe to
        // share.
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Parses a yyyy-MM-dd date, null when the text is blank or not such a date.
     */
    public static Date parseSimpleDate(String text) {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN);
        // Strict parsing, so day 30 of February gives null instead of rolling into March. Text
        // after a complete date is ignored by parse.
        format.setLenient(false);
        try {
            return format.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The date moved the given number of days (negative for earlier).
     */
    public static Date rollDays(Date date, int days) {
        if (date == null) {
            return null;
        }
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(date);
        // Crosses month and year ends: one day after the last day of a month is the first of the
        // next month.
        calendar.add(java.util.Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

}
