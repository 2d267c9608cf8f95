/*
 * Wraps a commons-logging Log for a given class, checking the debug and info levels before logging
 * and formatting varargs messages with MessageFormat. The static block runs once, when the class
 * is first loaded, and initialises log4j. A failure there only prints a stack trace and does not
 * stop the class from loading. Each getInstance call builds a new wrapper.
 */
package com.norlelor.wms.core.util;

import com.lannezo.util.XDINCommonLogHandler;

import java.text.MessageFormat;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WMSCoreLogger {
    private Log logger = null;
    private boolean debug;

    static {
        System.out.println("WMS (WMSCoreLogger): Attempting to load log4j config ...");
        try {
            XDINCommonLogHandler.initLog4J();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private WMSCoreLogger(Class clazz) {
        this.logger = LogFactory.getLog(clazz);
    }

    public static WMSCoreLogger getInstance(Class clazz) {
        return new WMSCoreLogger(clazz);
    }

    public void debug(String message) {
        if (this.logger.isDebugEnabled()) {
            this.logger.debug(message);
        }
    }

    public void debug(Throwable m) {
        if (this.logger.isDebugEnabled())
            this.logger.debug(m);
    }

    public void debug(String message, Throwable m) {
        if (this.logger.isDebugEnabled())
            this.logger.debug(message, m);
    }

    /**
     * The args fill MessageFormat placeholders such as {0}. Formatting is skipped entirely when
     * debug is off, so callers do not pay for it.
     */
    public void debug(String message, Object... args) {
        if (this.logger.isDebugEnabled()) {
            this.logger.debug(getMessage(message, args));
        }
    }

    public void info(String message) {
        this.logger.info(message);
    }

    public void info(Throwable m) {
        if (this.logger.isInfoEnabled())
            this.logger.info(m);
    }

    public void info(String message, Throwable m) {
        if (this.logger.isInfoEnabled())
            this.logger.info(message, m);
    }

    public void info(String message, Object... args) {
        if (this.logger.isInfoEnabled()) {
            this.logger.info(getMessage(message, args));
        }
    }

    public void error(String message) {
        this.logger.error(message);
    }

    public void error(Throwable m) {
        this.logger.error(m);
    }

    public void error(String message, Throwable m) {
        this.logger.error(message, m);
    }

    /**
     * Error messages are always formatted and logged, with no level check. MessageFormat treats a
     * single quote in the pattern as quoting, so literal quotes must be doubled.
     */
    public void error(String message, Object... args) {
        this.logger.error(getMessage(message, args));
    }

    public boolean isDebugEnabled() {
        return this.logger.isDebugEnabled();
    }

    private String getMessage(String message, Object... args) {
        return MessageFormat.format(message, args);
    }

}
