/*
 * Times a span of work, from construction or restart() to end(), and logs the elapsed
 * milliseconds.
 */
package com.norlelor.wms.core.service.internal.dao;

import com.norlelor.wms.core.util.WMSCoreLogger;

import java.util.Date;

/**
 * Class used for measuring performance
 */
public class PerformanceMeasure {

    private static final WMSCoreLogger LOG = WMSCoreLogger.getInstance(PerformanceMeasure.class);

    private Date start;
    private Date end;

    public PerformanceMeasure() {
        this.start = new Date();
        this.end = null;
    }

    public void restart() {
        this.start = new Date();
    }

    public void end() {
        this.end = new Date();
    }

    public void endAndPrint(String msg) {
        end();
        print(msg);
    }

    public void print(String msg) {
        // It logs only when system property performens.log is set, and end() must run first
        // because end starts null. For example, 250 ms between start and end logs "msg time:250".
        if (System.getProperty("performens.log") != null) {
            LOG.info(msg + " time:{0}", Long.valueOf(end.getTime() - start.getTime()));
        }
    }

}
