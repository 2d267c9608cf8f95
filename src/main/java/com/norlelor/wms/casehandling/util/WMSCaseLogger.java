package com.norlelor.wms.casehandling.util;

import org.apache.log4j.Logger;

/**
 * Logger of the case engine.
 */
public class WMSCaseLogger {

    private final Logger logger;

    private WMSCaseLogger(Class<?> type) {
        this.logger = Logger.getLogger(type);
    }

    /**
     * Creates a new wrapper on every call; nothing is cached.
     */
    public static WMSCaseLogger getInstance(Class<?> type) {
        return new WMSCaseLogger(type);
    }

    public void error(Throwable throwable) {
        // A throwable without a message is still logged with its stack trace.
        logger.error(throwable.getMessage(), throwable);
    }

}
