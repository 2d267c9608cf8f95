/*
 * Checks a string against the voltages in the list cached under "VOLTAGE_LIST", which the
 * constructor fetches once. validate returns on the first entry whose getVVoltage equals the value
 * and otherwise throws a ValidationException.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.service.impl;

import com.norlelor.wms.ext.psl.service.responsehandling.service.Validator;
import com.norlelor.wms.module.eventplattform.inner.error.ErrorCodeConstants;
import com.norlelor.wms.module.eventplattform.inner.error.ValidationException;

import java.util.Collection;

import se.melritix.kss.ejb.entity.voltage.VoltageBeanData;
import se.melritix.kss.util.ListBoxCacheManager;

public class VoltageValidator implements Validator<String> {

    private Collection<VoltageBeanData> cachedList;

    public VoltageValidator() {
        this.cachedList = 
            (Collection<VoltageBeanData>) ListBoxCacheManager.getInstance().getCachedObject("VOLTAGE_LIST");
    }
    
    @Override
    public void validate(String value) throws Exception {
        for (VoltageBeanData voltageBeanData : cachedList) {
            // There is no nil shortcut here, so every value, an empty one included, must equal a
            // cached voltage to pass.
            if (voltageBeanData.getVVoltage().equals(value)) return;
        }
        throw new ValidationException(ErrorCodeConstants.ERROR_VALIDATION,
                value + " is not valid value for voltage");        
    }

}
