package com.lannezo.lang.util.formatter;

import com.lannezo.lang.exception.LocalizedFormatException;
import com.lannezo.lang.provider.LanguageProvider;
import com.lannezo.lang.provider.UserLocalePreFormatterProvider;
import com.lannezo.lang.util.formatter.objects.Currency;
import com.lannezo.lang.util.formatter.objects.DateTime;
import com.lannezo.lang.util.formatter.objects.Percentage;
import com.lannezo.lang.util.ioc.LangContainer;
import com.lannezo.util.formatter.BooleanFormatter;
import com.lannezo.util.formatter.StringFormatter;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;
import java.util.Locale;

/**
 * The formatter of com.lannezo.util.formatter made aware of locales: findFormatter gives a
 * formatter that reads and writes values of a class the way the given locale does (dates,
 * numbers, percentages and amounts), and conversion errors are LocalizedFormatExceptions. Strings
 * and booleans are converted as by the base formatters.
 */
public abstract class Formatter extends com.lannezo.util.formatter.Formatter {

    public static final Class DATETIME_CLASS = DateTime.class;
    public static final Class PERCENTAGE_CLASS = Percentage.class;
    public static final Class CURRENCY_CLASS = Currency.class;

    /** The DateFormat styles used when none are given. */
    public static final int DEFAULT_DATE_STYLE = DateFormat.SHORT;
    public static final int DEFAULT_TIME_STYLE = DateFormat.SHORT;

    public static final Locale DEFAULT_LOCALE = new Locale("sv", "SE");

    protected int dateStyle = DEFAULT_DATE_STYLE;

    protected int timeStyle = DEFAULT_TIME_STYLE;

    protected Formatter(Class returnClass, Locale locale) {
        this.returnClass = returnClass;
        // A null locale means sv_SE, so getLocale never returns null.
        this.locale = locale != null ? locale : DEFAULT_LOCALE;
    }

    public static Formatter findFormatter(Class aClass) {
        // Uses sv_SE, not the locale of the user's profile.
        return findFormatter(aClass, DEFAULT_LOCALE);
    }

    public static Formatter findFormatter(Class aClass, Locale locale) {
        return new LocaleFormatter(aClass, locale);
    }

    /**
     * A formatter for dates and times in the given DateFormat styles.
     */
    public static Formatter findFormatter(Class aClass, Locale locale, int dateStyle, int timeStyle) {
        Formatter formatter = new LocaleFormatter(aClass, locale);
        // The styles only matter for the date branches; other classes ignore them.
        formatter.dateStyle = dateStyle;
        formatter.timeStyle = timeStyle;
        return formatter;
    }

    public abstract Object convertToObject(String value) throws LocalizedFormatException;

    public abstract String convertToString(Object value) throws LocalizedFormatException;

    /**
     * What a user wrote, rewritten by the pre-formatter of the installation (set on the
     * LanguageProvider) for the locale and class of this formatter.
     */
    public String preParseValue(String value) throws LocalizedFormatException {
        if (value == null) {
            return null;
        }
        UserLocalePreFormatterProvider preFormatter = null;
        try {
            // LangContainer throws IllegalStateException when no LanguageProvider is configured or
            // it cannot be created, and the value is then returned as written.
            preFormatter = ((LanguageProvider) LangContainer.getObject(LanguageProvider.class)).getPreSystemFormatter();
        } catch (RuntimeException e) {
            // no provider: nothing to rewrite
        }
        return preFormatter == null ? value : preFormatter.format(locale, returnClass, value);
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * Converts by the class it was found for.
     */
    static class LocaleFormatter extends Formatter {

        LocaleFormatter(Class returnClass, Locale locale) {
            super(returnClass, locale);
        }

        public Object convertToObject(String value) throws LocalizedFormatException {
            if (value == null) {
                return null;
            }
            String str = value.trim();
            // Blank input gives null for every class but String.
            if (str.length() == 0 && !STRING_CLASS.equals(returnClass)) {
                return null;
            }
            // Tested before the date-only branch, so DateTime and Timestamp (both Dates) are read
            // with their time.
            if (isDateTime()) {
                // A new DateFormat on each call: parse changes its leniency, and DateFormat
                // instances are not safe to share between threads.
                Date date = parse(DateFormat.getDateTimeInstance(dateStyle, timeStyle, locale), str);
                if (Timestamp.class.isAssignableFrom(returnClass)) {
                    return new Timestamp(date.getTime());
                }
                return new DateTime(date);
            } else if (DATE_CLASS.isAssignableFrom(returnClass)) {
                try {
                    return parse(DateFormat.getDateInstance(dateStyle, locale), str);
                } catch (LocalizedFormatException e) {
                    // a date with its time (a field read both as date and time and as date, as
                    // MeterReadingAction.saveNewMeterReading does) gives that date
                    return parse(DateFormat.getDateTimeInstance(dateStyle, timeStyle, locale), str);
                }
            } else if (PERCENTAGE_CLASS.isAssignableFrom(returnClass)) {
                // Percentage and Currency are Numbers, so their branches come before the plain
                // number branches.
                try {
                    // The percent format divides by 100: "25%" gives 0.25. The fallback below does
                    // the same for a bare "25".
                    return new Percentage(parseNumber(NumberFormat.getPercentInstance(locale), str).doubleValue());
                } catch (LocalizedFormatException e) {
                    // written without the percent sign
                    return new Percentage(parseNumber(NumberFormat.getNumberInstance(locale), str).doubleValue() / 100d);
                }
            } else if (CURRENCY_CLASS.isAssignableFrom(returnClass)) {
                return new Currency(parseNumber(NumberFormat.getNumberInstance(locale), str).doubleValue());
            } else if (DECIMAL_CLASS.isAssignableFrom(returnClass)) {
                return Double.valueOf(parseNumber(NumberFormat.getNumberInstance(locale), str).doubleValue());
            } else if (NUMBER_CLASS.isAssignableFrom(returnClass)) {
                // The integer-only format stops at a decimal separator, so "1,5" fails the
                // whole-string check rather than giving 1.
                return Long.valueOf(parseNumber(NumberFormat.getIntegerInstance(locale), str).longValue());
            } else if (Integer.class.isAssignableFrom(returnClass)) {
                return Integer.valueOf(parseNumber(NumberFormat.getIntegerInstance(locale), str).intValue());
            } else if (BOOLEAN_CLASS.isAssignableFrom(returnClass)) {
                try {
                    return new BooleanFormatter().convertToObject(str);
                } catch (ParseException e) {
                    // The ParseException of the base formatter becomes the localized exception
                    // that callers catch.
                    throw new LocalizedFormatException("Format is incorrect");
                }
            }
            // Passes the untrimmed value, so strings keep their surrounding blanks.
            return new StringFormatter().convertToObject(value);
        }

        public String convertToString(Object value) throws LocalizedFormatException {
            if (value == null) {
                // Null is written as an empty string, not as null.
                return "";
            }
            try {
                if (isDateTime()) {
                    return DateFormat.getDateTimeInstance(dateStyle, timeStyle, locale).format((Date) value);
                } else if (DATE_CLASS.isAssignableFrom(returnClass)) {
                    return DateFormat.getDateInstance(dateStyle, locale).format((Date) value);
                } else if (PERCENTAGE_CLASS.isAssignableFrom(returnClass)) {
                    // The percent format multiplies by 100: 0.25 is written as 25 with the
                    // locale's percent sign.
                    return NumberFormat.getPercentInstance(locale).format(((Number) value).doubleValue());
                } else if (CURRENCY_CLASS.isAssignableFrom(returnClass)) {
                    NumberFormat nf = NumberFormat.getNumberInstance(locale);
                    // Always two decimals: in sv_SE, 12.5 is written "12,50" and 3 is written
                    // "3,00".
                    nf.setMinimumFractionDigits(2);
                    nf.setMaximumFractionDigits(2);
                    return nf.format(((Number) value).doubleValue());
                } else if (DECIMAL_CLASS.isAssignableFrom(returnClass)) {
                    return NumberFormat.getNumberInstance(locale).format(((Number) value).doubleValue());
                } else if (NUMBER_CLASS.isAssignableFrom(returnClass) || Integer.class.isAssignableFrom(returnClass)) {
                    // longValue drops any fraction: 2.9 is written as 2.
                    return NumberFormat.getIntegerInstance(locale).format(((Number) value).longValue());
                } else if (BOOLEAN_CLASS.isAssignableFrom(returnClass)) {
                    return new BooleanFormatter().convertToString(value);
                }
                return new StringFormatter().convertToString(value);
            } catch (ClassCastException e) {
                throw new LocalizedFormatException("Format is incorrect");
            } catch (IllegalArgumentException e) {
                throw new LocalizedFormatException("Format is incorrect");
            } catch (LocalizedFormatException e) {
                throw e;
            } catch (ParseException e) {
                throw new LocalizedFormatException("Format is incorrect");
            }
        }

        private boolean isDateTime() {
            return DATETIME_CLASS.isAssignableFrom(returnClass) || Timestamp.class.isAssignableFrom(returnClass);
        }

        /**
         * The whole string must be read, "2010-01-01x" is no date.
         */
        private static Date parse(DateFormat format, String str) throws LocalizedFormatException {
            // Non-lenient, so an impossible date such as 31 February is rejected instead of
            // rolling over into March.
            format.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date date = format.parse(str, pos);
            // A null result or any unread characters both mean the text is not a date in this
            // format.
            if (date == null || pos.getIndex() != str.length()) {
                throw new LocalizedFormatException("Date format is incorrect");
            }
            return date;
        }

        private static Number parseNumber(NumberFormat format, String str) throws LocalizedFormatException {
            // the grouping separator of some locales is a no-break space users cannot type
            String normalized = str.replace(' ', '\u00a0');
            ParsePosition pos = new ParsePosition(0);
            Number number = format.parse(normalized, pos);
            if (number == null || pos.getIndex() != normalized.length()) {
                // Retried as written, for a locale whose grouping separator is the ordinary space,
                // which the replacement above would break.
                pos = new ParsePosition(0);
                number = format.parse(str, pos);
                if (number == null || pos.getIndex() != str.length()) {
                    throw new LocalizedFormatException("Format is incorrect");
                }
            }
            return number;
        }
    }
}
