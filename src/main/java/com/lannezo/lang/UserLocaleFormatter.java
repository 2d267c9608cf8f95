package com.lannezo.lang;

import com.lannezo.lang.exception.LocalizedFormatException;
import com.lannezo.lang.util.UserProfileUtil;
import com.lannezo.lang.util.formatter.Formatter;
import com.lannezo.lang.util.formatter.objects.DateTime;

import java.util.Date;
import java.util.Locale;

/**
 * Converts values to and from the form the current user reads and writes them in, by the locale
 * of the user's profile.
 */
public class UserLocaleFormatter {

    private UserLocaleFormatter() {
    }

    /**
     * The value in the user's locale, by the formatter found for its class; an empty string for
     * null.
     */
    public static String format(Object value) throws LocalizedFormatException {
        if (value == null) {
            return "";
        }
        return Formatter.findFormatter(value.getClass(), getLocale()).convertToString(value);
    }

    /**
     * The date with its time, in the given DateFormat styles of the user's locale.
     */
    public static String format(Date date, int dateStyle, int timeStyle) throws LocalizedFormatException {
        if (date == null) {
            return "";
        }
        return Formatter.findFormatter(DateTime.class, getLocale(), dateStyle, timeStyle).convertToString(date);
    }

    /**
     * What the user wrote as an object of the class; null for a blank value. The value first goes
     * through the pre-formatter of the installation.
     */
    @SuppressWarnings("unchecked")
    public static <T> T parse(Class<T> aClass, String value) throws LocalizedFormatException {
        // A value of only whitespace gives null, not a parse error.
        if (value == null || value.trim().length() == 0) {
            return null;
        }
        // The pre-formatter and the formatter both see the trimmed value, and the pre-formatter
        // runs first.
        Formatter formatter = Formatter.findFormatter(aClass, getLocale());
        return (T) formatter.convertToObject(formatter.preParseValue(value.trim()));
    }

    private static Locale getLocale() {
        return UserProfileUtil.getProfile().getLocale();
    }
}
