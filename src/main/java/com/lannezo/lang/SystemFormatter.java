package com.lannezo.lang;

import com.lannezo.lang.exception.LocalizedFormatException;
import com.lannezo.lang.provider.LanguageProvider;
import com.lannezo.lang.provider.SystemFormatterProvider;
import com.lannezo.lang.util.formatter.Formatter;
import com.lannezo.lang.util.ioc.LangContainer;

import java.util.Locale;

/**
 * Converts values to and from the form the system stores them in. Uses the SystemFormatterProvider
 * set on the LanguageProvider, else the formatters of the system locale (sv_SE).
 */
public class SystemFormatter {

    public static final Locale SYSTEM_LOCALE = new Locale("sv", "SE");

    private SystemFormatter() {
    }

    public static String format(Object value) throws LocalizedFormatException {
        SystemFormatterProvider provider = getProvider();
        // A provider, when present, handles every value, including null.
        if (provider != null) {
            return provider.format(value);
        }
        // Without a provider, null formats to "", the inverse of parse("") returning null.
        if (value == null) {
            return "";
        }
        return Formatter.findFormatter(value.getClass(), SYSTEM_LOCALE).convertToString(value);
    }

    /**
     * The value (a string in system form, or already an object of the class) as an object of the
     * class.
     */
    @SuppressWarnings("unchecked")
    public static <T> T parse(Class<T> toClass, Object value) throws LocalizedFormatException {
        SystemFormatterProvider provider = getProvider();
        if (provider != null) {
            return provider.parse(toClass, value);
        }
        // Null, or a value already of the class, is returned unchanged and not converted.
        if (value == null || toClass.isInstance(value)) {
            return (T) value;
        }
        String str = value.toString();
        // An empty string parses to null for every class.
        if (str.length() == 0) {
            return null;
        }
        return (T) Formatter.findFormatter(toClass, SYSTEM_LOCALE).convertToObject(str);
    }

    private static SystemFormatterProvider getProvider() {
        // Any RuntimeException while getting the provider falls back to the sv_SE formatters.
        try {
            return ((LanguageProvider) LangContainer.getObject(LanguageProvider.class)).getSystemFormatter();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
