package com.lannezo.wms.properties;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.data.PropertyNode;

/**
 * Settings of the master interface for work orders to performers.
 * Every value is read by reload() from the property with the same name as the field.
 */
public class MasterInterfaceProperty extends PropertyNode {

    /**
     * The work order message version sent to performers.
     */
    private String currentWorkOrderVersion;

    /**
     * Whether the optional timestamps are sent with work orders.
     */
    private boolean sendOptionalTimetsamps;


    /**
     * Re-reads both values under this node's lock; the getters read without it.
     */
    @Override
    public synchronized void reload() throws ApplicationException {
        currentWorkOrderVersion = getProperty("currentWorkOrderVersion").getStringValue();
        // The key string must match the stored property name letter for letter. Renaming the field
        // alone changes nothing here.
        sendOptionalTimetsamps = getProperty("sendOptionalTimetsamps").getBooleanValue();
    }

    public String getCurrentWorkOrderVersion() {
        return currentWorkOrderVersion;
    }

    public boolean isSendOptionalTimetsamps() {
        return sendOptionalTimetsamps;
    }

}
