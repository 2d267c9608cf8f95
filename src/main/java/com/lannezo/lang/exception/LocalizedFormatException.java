package com.lannezo.lang.exception;

import com.lannezo.lang.Lang;

import java.text.ParseException;

/**
 * A value could not be formatted or parsed in the locale asked for. The message is a text key.
 */
public class LocalizedFormatException extends ParseException implements LanguageException {

    private Object[] args;

    public LocalizedFormatException(String message) {
        // The error offset is always 0 for this exception.
        super(message, 0);
    }

    public LocalizedFormatException(String message, Object... args) {
        super(message, 0);
        this.args = args;
    }

    public Object[] getArgs() {
        return args;
    }

    /**
     * The key is translated with the args when shown; getMessage still returns the key.
     */
    public String getLocalizedMessage() {
        return Lang.getText(getMessage(), args);
    }
}
