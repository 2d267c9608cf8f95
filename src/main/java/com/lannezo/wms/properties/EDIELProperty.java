/*
 * Caches four EDIEL settings that a synchronized reload() reads. The getters return them
 * unchanged, except that WMS event enqueueing also depends on a JVM system property.
 */
package com.lannezo.wms.properties;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.data.PropertyNode;

public class EDIELProperty extends PropertyNode {

    private boolean enqueueWMSEvents;
    private boolean enqueueDummyWMSEvents;
    private boolean markForExport;
    private String emixURL;

    @Override
    public synchronized void reload() throws ApplicationException {
        enqueueWMSEvents = getProperty("enqueueWMSEvents").getBooleanValue();
        enqueueDummyWMSEvents = getProperty("enqueueDummyWMSEvents").getBooleanValue();
        markForExport = getProperty("markForExport").getBooleanValue();
        emixURL = getProperty("emixURL").getStringValue();
    }

    public boolean enqueueWMSEvents() {
        // True only when the configured flag is true and the system property
        // wms.ediel.backgroundjob.active equals "true" in any case. If the flag is set but the
        // property is absent, this returns false.
        return enqueueWMSEvents && Boolean.getBoolean("wms.ediel.backgroundjob.active");
    }

    public boolean enqueueDummyWMSEvents() {
        return enqueueDummyWMSEvents;
    }

    public boolean markForExport() {
        return markForExport;
    }

    public String getEmixURL() {
        return emixURL;  
    }
}
