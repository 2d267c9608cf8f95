/*
 * Stand-in for org.hrodberaht.inject.spi.ThreadConfigHolder of a later hrodberaht inject than the
 * 1.2.0 the package registry serves; not the vendor's code. Holds the container configuration
 * the current thread works with; the configuration's resource injection (see
 * CDIContainerConfigBase) takes its resources from it.
 */
package org.hrodberaht.inject.spi;

import org.hrodberaht.inject.extension.cdi.CDIContainerConfigBase;

public class ThreadConfigHolder {

    private static final ThreadLocal<CDIContainerConfigBase> CONFIG = new ThreadLocal<CDIContainerConfigBase>();

    private ThreadConfigHolder() {
    }

    public static void set(CDIContainerConfigBase config) {
        CONFIG.set(config);
    }

    /** The current thread's configuration, or null. */
    public static CDIContainerConfigBase get() {
        return CONFIG.get();
    }

    public static void remove() {
        CONFIG.remove();
    }
}
