package com.lannezo.wms.properties;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.data.PropertyNode;

/**
 * Names of the MRP parameter tables (in the arendeadm schema).
 * Every value is read by reload() from the property with the same name as the field.
 */
public class MrpProperty extends PropertyNode {

    /**
     * Plain table names from configuration, held as strings and not checked against the database
     * here.
     */
    private String mrpParamsTable;
    private String mrpProcessParamsTable;

    /**
     * Reloads both names under this node's lock.
     */
    @Override
    public synchronized void reload() throws ApplicationException {
        mrpParamsTable = getProperty("mrpParamsTable").getStringValue();
        mrpProcessParamsTable = getProperty("mrpProcessParamsTable").getStringValue();
    }

    public String getMrpParamsTable() {
        return mrpParamsTable;
    }

    public String getMrpProcessParamsTable() {
        return mrpProcessParamsTable;
    }

}
