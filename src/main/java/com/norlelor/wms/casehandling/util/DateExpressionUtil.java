package com.norlelor.wms.casehandling.util;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rolls dates by expressions such as "+3WDAY", "-2DAY" or "+1WDAY+2DAY": each term is a sign, a
 * number of days and a unit. WDAY counts only the days the calendar strategy accepts (working
 * days), DAY (or no unit) counts calendar days.
 */
public class DateExpressionUtil {

    /**
     * The sign is optional, and no sign means plus. The unit is optional and case-insensitive, "D"
     * is read like DAY, and spaces are allowed around each part.
     */
    private static final Pattern TERM = Pattern.compile("\\s*([+-]?)\\s*(\\d+)\\s*(WDAY|DAY|D)?\\s*", Pattern.CASE_INSENSITIVE);

    private DateExpressionUtil() {
    }

    /**
     * Rolls the date by the expression. Rolling 0 working days gives the date itself when the
     * strategy accepts it, else the next day it accepts. A blank expression gives the date as it
     * is.
     *
     * @throws IllegalArgumentException when the expression cannot be read
     */
    public static Date rollDate(Date date, String expression, CalendarStrategy calendarStrategy) {
        if (date == null || expression == null || expression.trim().length() == 0) {
            return date;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        Matcher matcher = TERM.matcher(expression);
        int position = 0;
        while (position < expression.length()) {
            // Each term must start where the previous one ended. For example, "+3X" fails at "X".
            if (!matcher.find(position) || matcher.start() != position || matcher.end() == position) {
                throw new IllegalArgumentException("Invalid date expression: " + expression);
            }
            // Digits too large for an int throw NumberFormatException, which is itself an
            // IllegalArgumentException.
            int days = Integer.parseInt(matcher.group(2));
            int sign = "-".equals(matcher.group(1)) ? -1 : 1;
            String unit = matcher.group(3);
            if (unit != null && unit.equalsIgnoreCase("WDAY")) {
                // Terms apply in order: with weekdays accepted, "+1WDAY+2DAY" from a Friday gives
                // Monday, then Wednesday.
                rollWorkingDays(calendar, sign * days, calendarStrategy);
            } else {
                calendar.add(Calendar.DAY_OF_MONTH, sign * days);
            }
            position = matcher.end();
        }
        return calendar.getTime();
    }

    private static void rollWorkingDays(Calendar calendar, int days, CalendarStrategy calendarStrategy) {
        if (calendarStrategy == null) {
            // Without a strategy, working days are counted as calendar days.
            calendar.add(Calendar.DAY_OF_MONTH, days);
            return;
        }
        int step = days < 0 ? -1 : 1;
        int remaining = Math.abs(days);
        if (remaining == 0) {
            // Zero working days moves only forward, even for "-0WDAY".
            while (!calendarStrategy.accept(calendar.getTime())) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            return;
        }
        while (remaining > 0) {
            // Each step moves first and checks after, so the start day never counts: +1WDAY from a
            // Saturday lands on Monday.
            calendar.add(Calendar.DAY_OF_MONTH, step);
            if (calendarStrategy.accept(calendar.getTime())) {
                remaining--;
            }
        }
    }
}
