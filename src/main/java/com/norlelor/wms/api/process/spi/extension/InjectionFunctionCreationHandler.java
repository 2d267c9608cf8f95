package com.norlelor.wms.api.process.spi.extension;

import org.hrodberaht.inject.InjectContainer;

/**
 * Creates case functions through the injection container, so their injected fields are set.
 */
public class InjectionFunctionCreationHandler {

    /**
     * Static and shared by every caller; until setInjectContainer is called, functions are built
     * by reflection and get no injected fields.
     */
    private static InjectContainer injectContainer;

    private InjectionFunctionCreationHandler() {
    }

    public static void setInjectContainer(InjectContainer container) {
        injectContainer = container;
    }

    /**
     * Returns an instance of the function class from the container, or a new instance when no
     * container is set.
     */
    public static <T> T createFunction(Class<T> functionClass) throws InstantiationException, IllegalAccessException {
        if (injectContainer != null) {
            return injectContainer.get(functionClass);
        }
        // Needs an accessible no-argument constructor.
        return functionClass.newInstance();
    }

}
