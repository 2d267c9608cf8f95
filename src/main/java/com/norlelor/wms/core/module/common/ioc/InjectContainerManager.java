package com.norlelor.wms.core.module.common.ioc;

import org.hrodberaht.inject.InjectContainer;

/**
 * Holds the injection container of the case handling modules.
 */
public class InjectContainerManager {

    /**
     * Null until set; each set replaces the container for every later caller.
     */
    private static InjectContainer injectContainer;

    private InjectContainerManager() {
    }

    public static void setInjectContainer(InjectContainer container) {
        injectContainer = container;
    }

    public static InjectContainer getInjectContainer() {
        return injectContainer;
    }

}
