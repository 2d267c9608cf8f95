/*
 * Holds a single work-order setting, the preferred performer unit id for hourly work orders, read
 * by reload and returned by its getter. getInfoString prints it.
 */
package com.lannezo.ediel.properties;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.data.PropertyNode;

public class WorkOrderProperty extends PropertyNode
{

    @Override
    public synchronized void reload() throws ApplicationException
    {
        // Overwrites the value from the node each time reload runs.
        preferedPerformerUnitIdForHourlyWO = getProperty("preferedPerformerUnitIdForHourlyWO").getStringValue();
    }

    /**
     * Null until the first reload.
     */
    private String preferedPerformerUnitIdForHourlyWO = null;

    public String getPreferedPerformerUnitIdForHourlyWO()
    {
        return preferedPerformerUnitIdForHourlyWO;
    }

    @Override
    public String getInfoString()
    {
        return "\n[" + getPropertyNodeId() + "](\n" +
                " * preferedPerformerUnitIdForHourlyWO: " + preferedPerformerUnitIdForHourlyWO + "\n" +
                ")"
                 ;
    }
}
