package com.lannezo.util;

/**
 * Factory interface that builds a named logger within a context.
 */
public interface StandardLogger {

    /**
     * Create instance of the logger
     */
    public XDINLogger createLogger(String context, String loggerName);

}
