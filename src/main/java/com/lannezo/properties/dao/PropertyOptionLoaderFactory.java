package com.lannezo.properties.dao;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.util.BasePropertyFactory;

/**
 * This is a factory that will get option objects for the property
 * functionality
 *
 */
public class PropertyOptionLoaderFactory extends BasePropertyFactory {
    /**
     * Lazily created singleton. getInstance is not synchronized, so two threads racing on first
     * use may each build an instance.
     */
    private static PropertyOptionLoaderFactory propertyOptionLoaderFactory;
    public static final String SHORT_NAME = "POLF";

    /**
     * Public, unlike PropertyNodeFactory, so callers can also create instances outside the
     * singleton.
     */
    public PropertyOptionLoaderFactory(){
        super(true);

    }

    /**
     * Returns the singleton-instance with the same name.
     *
     */
    public static PropertyOptionLoaderFactory getInstance() {
        if (propertyOptionLoaderFactory == null) {
            propertyOptionLoaderFactory = new PropertyOptionLoaderFactory();
        }
        return propertyOptionLoaderFactory;
    }

    public PropertyOptionLoader getPropertyOptionLoader(String propertyOptionLoaderType)
            throws ApplicationException {
        // The loader type is the lookup key. The cast throws ClassCastException if the configured
        // class is not a PropertyOptionLoader.
        return (PropertyOptionLoader)getObject(propertyOptionLoaderType,null);
    }


}
