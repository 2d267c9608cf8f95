/*
 * Runtime exception whose message is a language message key rather than finished text.
 * getLocalizedMessage passes that key and the optional format arguments to Lang.getText, and
 * getArgs exposes the same arguments.
 */
package com.norlelor.wms.core.util.cache.exception;

import com.lannezo.lang.Lang;
import com.lannezo.lang.exception.LanguageException;

public class CacheCreationException
        extends RuntimeException
        implements LanguageException
{
    /**
     * Stays null for the constructors that take no format arguments, so getArgs and Lang.getText
     * then receive null.
     */
    private Object[] args = null;


    public CacheCreationException(String errorWithMessageKey)
    {
        super(errorWithMessageKey);
    }


    public CacheCreationException(String errorWithMessageKey,
                                  Object... args)
    {
        super(errorWithMessageKey);
        this.args = args;
    }


    /**
     * With only a cause, Throwable sets the message to the cause's toString, or null for a null
     * cause, and that text is then used as the key.
     */
    public CacheCreationException(Throwable cause)
    {
        super(cause);
    }


    public CacheCreationException(Throwable cause,
                                  String errorWithMessageKey,
                                  Object... args)
    {
        super(errorWithMessageKey, cause);
        this.args = args;
    }


    @Override
    public Object[] getArgs()
    {
        return args;
    }


    @Override
    public String getLocalizedMessage()
    {
        return Lang.getText(super.getMessage(), args);
    }
}
