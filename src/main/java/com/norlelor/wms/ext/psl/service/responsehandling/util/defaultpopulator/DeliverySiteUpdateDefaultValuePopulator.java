/*
 * Gives an ExtendedErrand a fixed default reason id when none is set, changing it in place; a null
 * errand is returned unchanged.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.util.defaultpopulator;

import com.norlelor.wms.psl.model.ExtendedErrand;

public class DeliverySiteUpdateDefaultValuePopulator implements DefaultValuesPopulator<ExtendedErrand> {

    private static String DEFAULT_REASON_ID="84";
    @Override
    public ExtendedErrand populateDefaultValues(ExtendedErrand object) {
        if(object == null) {
            return object;
        }
        
        // Only null counts as missing here, so an empty reason string is kept.
        if(object.getReason() == null) {
            object.setReason(DEFAULT_REASON_ID);
        }
        
        return object;
    }

}
