package com.lannezo.properties.data;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.util.BasePropertyFactory;

/**
 * Builds the PropertyValueHandler for a property type from the class names PropertyManager.init
 * loads for factory type "PVHF". Handlers hold no state, so one instance per type is shared.
 */
public class PropertyValueHandlerFactory extends BasePropertyFactory {

    /**
     * Lazily created singleton.
     */
    private static PropertyValueHandlerFactory propertyValueHandlerFactory;
    /**
     * The factory type of the P_PROPERTY_FACTORY_SETTINGS rows that name the handler classes.
     */
    public static final String SHORT_NAME = "PVHF";

    private PropertyValueHandlerFactory() {
        super(true);
    }

    public static PropertyValueHandlerFactory getInstance() {
        if (propertyValueHandlerFactory == null) {
            propertyValueHandlerFactory = new PropertyValueHandlerFactory();
        }
        return propertyValueHandlerFactory;
    }

    public PropertyValueHandler getPropertyValueHandler(String propertyType)
            throws ApplicationException {
        // The configured class must extend PropertyValueHandler, or this cast throws
        // ClassCastException.
        return (PropertyValueHandler) getObject(propertyType, null);
    }
}
