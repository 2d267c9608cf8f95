/*
 * Reports whether a view column gets a customer-specific variant, which is true only for
 * METER_TABLE when the configured net owner EDIEL id equals one fixed value.
 */
package com.lannezo.wms.workorder.util;

import com.lannezo.wms.properties.WMSConfig;

/**
 * Customer/project specific adaptations of the view.
 */
public class CustomerAdaptationView {

    public static final int METER_TABLE = 0;

    public static boolean adaptedColumn(final int columnName) {

        if ((columnName == METER_TABLE)
                && WMSConfig.getActorProperty().getNetOwnerEDIELId()
                        .equals("14300")) {
            return true;
        }
        return false;
    }

}
