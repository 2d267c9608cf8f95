package com.lannezo.wms.properties;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.data.PropertyNode;

import java.util.Arrays;
import java.util.List;

/**
 * Settings of the NORA key and notification functions.
 * Every value is read by reload() from the property with the same name as the field.
 */
public class NoraProperty extends PropertyNode {

    /**
     * "Y" turns the key lookup for installations on.
     */
    private String enableLookup;

    /**
     * The networks the key functions are used for.
     */
    private List enabledNetworks;

    /**
     * "Y" mails the notification list when requisition printing fails.
     */
    private String notifyOnRequisitionPrintFailure;

    /**
     * Receivers of the failed print notification.
     */
    private String failedPrintNotificationList;


    /**
     * Replaces all four values, and enabledNetworks becomes a new list on every reload.
     */
    @Override
    public synchronized void reload() throws ApplicationException {
        // Kept as the raw string rather than a boolean, so callers compare it with "Y" themselves.
        enableLookup = getProperty("enableLookup").getStringValue();
        // Arrays.asList gives a fixed-size list over the array, so add or remove on the returned
        // list throws UnsupportedOperationException. The order follows the property values.
        enabledNetworks = Arrays.asList(getProperty("enabledNetworks").getStringValues());
        notifyOnRequisitionPrintFailure = getProperty("notifyOnRequisitionPrintFailure").getStringValue();
        failedPrintNotificationList = getProperty("failedPrintNotificationList").getStringValue();
    }

    public String getEnableLookup() {
        return enableLookup;
    }

    public List getEnabledNetworks() {
        return enabledNetworks;
    }

    public String getNotifyOnRequisitionPrintFailure() {
        return notifyOnRequisitionPrintFailure;
    }

    public String getFailedPrintNotificationList() {
        return failedPrintNotificationList;
    }

}
