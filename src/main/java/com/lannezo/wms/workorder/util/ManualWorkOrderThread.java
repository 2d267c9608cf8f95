/*
 * Keeps a manual-handling flag for each thread in a ThreadLocal. The start and stop methods set it
 * to true or false, and isManualHandling reads false on any thread that never set it.
 */
package com.lannezo.wms.workorder.util;

public class ManualWorkOrderThread {

    public static void startManualHandling() {
        set(Boolean.TRUE);
    }

    public static void stopManualHandling() {
        set(Boolean.FALSE);
    }

    public static boolean isManualHandling() {
        Boolean isManual = get();
        // A thread that has not called start or stop reads null here, which counts as not manual.
        if ((isManual != null) && isManual.booleanValue()) {
            return true;
        }
        return false;
    }

    private static ThreadLocal local = new ThreadLocal();

    private static Boolean get() {
        return (Boolean) local.get();
    }

    private static void set(Boolean manualHandling) {
        local.set(manualHandling);
    }
    
}
