package com.lannezo.lang.util;

import java.util.Locale;

/**
 * Locales in the string form they are stored in, e.g. "sv_SE".
 */
public class LangUtil {

    private LangUtil() {
    }

    /**
     * The locale of a string such as "sv", "sv_SE" or "no_NO_NY"; null for a blank string.
     */
    public static Locale getLocale(String localeStr) {
        if (localeStr == null || localeStr.trim().length() == 0) {
            return null;
        }
        // The limit of 3 keeps further underscores in the variant: "no_NO_NY_X" gives language
        // "no", country "NO" and variant "NY_X".
        String[] parts = localeStr.trim().split("_", 3);
        if (parts.length == 1) {
            return new Locale(parts[0]);
        } else if (parts.length == 2) {
            return new Locale(parts[0], parts[1]);
        }
        return new Locale(parts[0], parts[1], parts[2]);
    }

    /**
     * The string form of the locale; null for null.
     */
    public static String getLocaleStr(Locale locale) {
        return locale == null ? null : locale.toString();
    }
}
