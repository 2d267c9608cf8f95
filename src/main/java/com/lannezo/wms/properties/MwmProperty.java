package com.lannezo.wms.properties;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.data.PropertyNode;

/**
 * Settings of the MWM work order integration.
 * Every value is read by reload() from the property with the same name as the field.
 */
public class MwmProperty extends PropertyNode {

    /**
     * The work order message version sent to MWM.
     */
    private String messageVersionWorkorder;

    /**
     * How many rows a search from MWM returns.
     */
    private int searchFetchSize;


    /**
     * The values change together only within a reload call; the getters are not locked.
     */
    @Override
    public synchronized void reload() throws ApplicationException {
        messageVersionWorkorder = getProperty("messageVersionWorkorder").getStringValue();
        // Read as an int with no range check, so a zero or negative count reaches callers
        // unchanged.
        searchFetchSize = getProperty("searchFetchSize").getIntValue();
    }

    public String getMessageVersionWorkorder() {
        return messageVersionWorkorder;
    }

    public int getSearchFetchSize() {
        return searchFetchSize;
    }

}
