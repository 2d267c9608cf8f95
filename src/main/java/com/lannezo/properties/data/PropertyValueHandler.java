package com.lannezo.properties.data;

import com.lannezo.exception.ApplicationException;

/**
 * Validates and resolves the stored text of a property value for one property type. The
 * PropertyValueHandlerFactory picks the subclass from the P_PROPERTY_FACTORY_SETTINGS rows of
 * factory type "PVHF". This base class serves plain string properties: every value is valid and
 * resolves to itself.
 */
public class PropertyValueHandler {

    /**
     * Returns null when the value is valid for the property type, otherwise a message that says
     * what is wrong.
     */
    public String validate(String propertyValue) {
        // Every value is valid here, null included.
        return null;
    }

    /**
     * Returns the value as the Java type of the property type (String here).
     */
    public Object resolve(String propertyValue) throws ApplicationException {
        // Returned unchanged and never throws here; only subclasses can throw the declared
        // ApplicationException.
        return propertyValue;
    }
}
