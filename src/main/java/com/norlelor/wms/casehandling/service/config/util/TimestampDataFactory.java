package com.norlelor.wms.casehandling.service.config.util;

import com.norlelor.wms.casehandling.model.config.TimestampInfo;

/**
 * Creates the timestamp objects of the case engine.
 */
public class TimestampDataFactory {

    /**
     * A new, unset timestamp. The case type does not change the kind of object: every case type
     * uses TimestampInfo.
     */
    public TimestampInfo getTimestampData(String caseTypeId) {
        // caseTypeId is not read; each call returns a new object.
        return new TimestampInfo();
    }

}
