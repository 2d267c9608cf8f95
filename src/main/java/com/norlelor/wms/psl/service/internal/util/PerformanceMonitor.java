package com.norlelor.wms.psl.service.internal.util;

import org.apache.log4j.Logger;

/**
 * Measures and logs the time a named piece of work takes.
 */
public class PerformanceMonitor {

    private static final Logger LOG = Logger.getLogger(PerformanceMonitor.class);

    private final String name;
    private final long start;

    private PerformanceMonitor(String name) {
        this.name = name;
        // The start is read from the wall clock at construction, so a clock change during the work
        // skews the result.
        this.start = System.currentTimeMillis();
    }

    public static PerformanceMonitor startMonitor(String name) {
        return new PerformanceMonitor(name);
    }

    /**
     * Logs the time since the monitor was started.
     */
    public static void endMonitor(PerformanceMonitor monitor) {
        // Accepts null and logs only when debug logging is on.
        if (monitor != null && LOG.isDebugEnabled()) {
            // A monitor started at 1000 and ended at 1250 logs "<name> took 250 ms".
            LOG.debug(monitor.name + " took " + (System.currentTimeMillis() - monitor.start) + " ms");
        }
    }

}
