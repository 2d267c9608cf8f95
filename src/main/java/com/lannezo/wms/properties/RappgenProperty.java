package com.lannezo.wms.properties;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.data.PropertyNode;

/**
 * Folders of the report generator.
 * Every value is read by reload() from the property with the same name as the field.
 */
public class RappgenProperty extends PropertyNode {

    /**
     * Separate report generator folders for general and NORA reports, each read from its own
     * property.
     */
    private String rappgenPathname;
    private String rappgenPathnameNora;

    /**
     * Reloads both folders under this node's lock.
     */
    @Override
    public synchronized void reload() throws ApplicationException {
        rappgenPathname = getProperty("rappgenPathname").getStringValue();
        rappgenPathnameNora = getProperty("rappgenPathnameNora").getStringValue();
    }

    public String getRappgenPathname() {
        return rappgenPathname;
    }

    public String getRappgenPathnameNora() {
        return rappgenPathnameNora;
    }

}
