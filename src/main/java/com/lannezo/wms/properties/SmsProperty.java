package com.lannezo.wms.properties;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.data.PropertyNode;

/**
 * Settings of the SMS sending.
 * Every value is read by reload() from the property with the same name as the field.
 */
public class SmsProperty extends PropertyNode {

    /**
     * Folder the SMS files are written to.
     */
    private String smsOutputFolder;


    /**
     * Re-reads the folder under this node's lock; a failing read keeps the previous folder.
     */
    @Override
    public synchronized void reload() throws ApplicationException {
        smsOutputFolder = getProperty("smsOutputFolder").getStringValue();
    }

    public String getSmsOutputFolder() {
        return smsOutputFolder;
    }

}
