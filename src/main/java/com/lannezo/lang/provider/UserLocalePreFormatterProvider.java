package com.lannezo.lang.provider;

import java.util.Locale;

/**
 * Rewrites what a user typed into a form the formatter of the user's locale reads, e.g. short
 * dates into full ones. Returns the value unchanged when it has nothing to do.
 */
public interface UserLocalePreFormatterProvider {

    /**
     * The return class is what the value will be parsed into.
     */
    public String format(Locale locale, Class returnClass, String value);
}
