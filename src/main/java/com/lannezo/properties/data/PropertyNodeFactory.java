/*
 * Lazily creates a single shared instance and builds PropertyNode objects by type through
 * BasePropertyFactory.getObject. The constructor is private, so getInstance is the only way to get
 * a factory.
 */
package com.lannezo.properties.data;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.util.BasePropertyFactory;

/**
 * This is the propertyNodeFactory.
 */
public class PropertyNodeFactory extends BasePropertyFactory {
    private static PropertyNodeFactory propertyNodeFactory;
    public static final String SHORT_NAME = "PNF";

    private PropertyNodeFactory() {
        super(true);
    }

    /**
     * Returns the singleton-instance with the same name.
     */
    public static PropertyNodeFactory getInstance() {
        // Created on the first call; later calls return the same instance.
        if (propertyNodeFactory == null) {
            propertyNodeFactory = new PropertyNodeFactory();
        }
        return propertyNodeFactory;
    }

    /**
     *
     * @param propertyNodeType String
     * @throws ApplicationException
     * @return PropertyNode
     */
    public PropertyNode getPropertyNode(String propertyNodeType)
            throws ApplicationException {
        // The cast throws ClassCastException if the object built for the type is not a
        // PropertyNode.
        return (PropertyNode)getObject(propertyNodeType, null);
    }

}
