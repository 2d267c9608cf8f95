/*
 * Builds a static dependency container lazily on the first get call and then resolves service
 * implementations from it. Calling setInitialized(false) makes the next get build the registry
 * again.
 */
package com.norlelor.wms.ext.psl.service.handling.container;

import com.norlelor.wms.ext.config.WMSSpringContextHolder;
import com.lannezo.exception.ApplicationException;

import org.hrodberaht.inject.Container;

public class ServiceContainer {

    private static Container container = null;

    private static boolean initialized = false;

    public static void createRegistry() throws ApplicationException {
        container = WMSSpringContextHolder.autoWireBean(new ServiceContainerLoader()).initRegistry();
    }

    public static <T> T get(Class<T> serviceDefinition) throws ApplicationException {
        if (!initialized) {
            createRegistry();
            initialized = true;
        }
        // If createRegistry throws, initialized stays false, so the next get tries again. Calling
        // createRegistry directly also replaces the container that later get calls read from.
        return container.get(serviceDefinition);
    }

    public static void setInitialized(boolean initialized) {
        ServiceContainer.initialized = initialized;
    }
}
