package com.lannezo.lang.exception;

/**
 * An exception whose message is a text key: the message is looked up through Lang with the
 * arguments of the exception filled in.
 */
public interface LanguageException {

    /**
     * The values for the placeholders ({0}, {1}, ...) of the message key; may be null.
     */
    public Object[] getArgs();
}
