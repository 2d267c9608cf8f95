/*
 * Unchecked exception that carries a message key plus optional format arguments;
 * getLocalizedMessage passes both to Lang.getText, so the stored message acts as a lookup key
 * rather than as display text.
 */
package com.norlelor.wms.ext.service.compatability.exception;

import com.lannezo.lang.Lang;
import com.lannezo.lang.exception.LanguageException;

public class LookupException extends RuntimeException implements LanguageException {

    /**
     * Stays null for the constructors that take only a message or only a cause, so getArgs can
     * return null.
     */
    private Object[] args = null;

    public LookupException(String msg) {
        super(msg);
    }

    public LookupException(String msg, Object... args) {
        super(msg);
        this.args = args;
    }

    public LookupException(Throwable cause) {
        super(cause);
    }

    public LookupException(Throwable cause, String msg, Object... args) {
        super(msg, cause);
        this.args = args;
    }

    @Override
    public Object[] getArgs() {
        return args;
    }

    @Override
    public String getLocalizedMessage() {
        return Lang.getText(super.getMessage(), args);
    }
}
