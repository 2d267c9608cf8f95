package com.lannezo.lang.provider;

import com.lannezo.lang.exception.LocalizedFormatException;

/**
 * Converts values to and from the form the system stores them in, whatever the user's locale.
 */
public interface SystemFormatterProvider {

    /**
     * The value (a string in system form, or already an object of the class) as an object of the
     * class.
     */
    public <T> T parse(Class<T> toClass, Object value) throws LocalizedFormatException;

    /**
     * The value in system form, the same for every locale; the reverse of parse.
     */
    public String format(Object value) throws LocalizedFormatException;
}
