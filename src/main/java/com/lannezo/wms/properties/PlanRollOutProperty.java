package com.lannezo.wms.properties;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.data.PropertyNode;

/**
 * Settings of the roll-out planning.
 * Every value is read by reload() from the property with the same name as the field.
 */
public class PlanRollOutProperty extends PropertyNode {

    /**
     * Names of the criteria classes that move an installation to the exception list.
     */
    private String[] exceptionList;

    /**
     * Names of the criteria classes that exclude an installation from the roll-out.
     */
    private String[] excludeList;


    /**
     * Both arrays are replaced whole on each reload.
     */
    @Override
    public synchronized void reload() throws ApplicationException {
        exceptionList = getProperty("exceptionList").getStringValues();
        excludeList = getProperty("excludeList").getStringValues();
    }

    /**
     * Returns the held arrays themselves. Changing an element changes the list for every caller
     * until the next reload.
     */
    public String[] getExceptionList() {
        return exceptionList;
    }

    public String[] getExcludeList() {
        return excludeList;
    }

}
