package com.lannezo.lang.util.ioc;

import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/**
 * Gives the one object of the language library that stands for an interface, e.g. the
 * LanguageProvider or the LangConstants of the installation.
 *
 * The implementation class of an interface is taken from the system property named after the
 * interface, else from the resource bundle "lang" (key: interface name, value: class name),
 * else the library's own default. Each object is created once.
 */
public class LangContainer {

    private static final Logger LOGGER = Logger.getLogger(LangContainer.class);

    public static final String BUNDLE_NAME = "lang";

    /**
     * Filled once per interface and never cleared, so a changed property or bundle has no effect
     * on an object already made.
     */
    private static final Map<Class, Object> objects = new HashMap<Class, Object>();

    private static final Map<String, String> defaults = new HashMap<String, String>();

    static {
        defaults.put("com.lannezo.lang.provider.LanguageProvider", "com.lannezo.lang.provider.LangDataBaseImpl");
    }

    private LangContainer() {
    }

    /**
     * The object for the interface.
     *
     * @throws IllegalStateException when no implementation is given for it or it cannot be made
     */
    public static synchronized Object getObject(Class theClass) {
        Object object = objects.get(theClass);
        if (object == null) {
            String className = getImplementationName(theClass);
            if (className == null) {
                throw new IllegalStateException("No implementation for '" + theClass.getName() + "' defined");
            }
            try {
                // The class needs a public no-argument constructor. Whether it implements the
                // interface is not checked here, so a wrong class fails at the caller's cast.
                object = Class.forName(className).newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("Could not create '" + className + "' for '" + theClass.getName() + "'", e);
            }
            // Only a successful creation is kept; after a failure the next call tries again.
            objects.put(theClass, object);
        }
        return object;
    }

    /**
     * Whether an implementation is given for the interface.
     */
    public static synchronized boolean hasObject(Class theClass) {
        // Answers without creating the object, so true does not mean that creation will succeed.
        return objects.containsKey(theClass) || getImplementationName(theClass) != null;
    }

    private static String getImplementationName(Class theClass) {
        String name = System.getProperty(theClass.getName());
        // An empty system property counts as unset.
        if (name != null && name.length() > 0) {
            return name;
        }
        try {
            ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME);
            if (bundle.containsKey(theClass.getName())) {
                // The bundle value is trimmed; the system property is not.
                return bundle.getString(theClass.getName()).trim();
            }
        } catch (MissingResourceException e) {
            LOGGER.debug("No resource bundle " + BUNDLE_NAME + ", using defaults");
        }
        // Only LanguageProvider has a default; any other interface without a setting gives null.
        return defaults.get(theClass.getName());
    }
}
