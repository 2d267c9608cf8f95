package com.lannezo.wms.properties;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.data.PropertyNode;

/**
 * Folders the meter reading import batch jobs read their files from.
 * Every value is read by reload() from the property with the same name as the field.
 */
public class MeterReadingProperty extends PropertyNode {

    /**
     * Each of the three import folders is read from its own property, so the jobs can point at
     * different folders.
     */
    private String importPathAnnualConsumption;
    private String importPathCorrectMeterReadings;
    private String importPathErrorMeterReadings;

    /**
     * A failing read stops the reload there: folders read before it take their new values, and the
     * rest keep the previous ones.
     */
    @Override
    public synchronized void reload() throws ApplicationException {
        importPathAnnualConsumption = getProperty("importPathAnnualConsumption").getStringValue();
        importPathCorrectMeterReadings = getProperty("importPathCorrectMeterReadings").getStringValue();
        importPathErrorMeterReadings = getProperty("importPathErrorMeterReadings").getStringValue();
    }

    public String getImportPathAnnualConsumption() {
        return importPathAnnualConsumption;
    }

    public String getImportPathCorrectMeterReadings() {
        return importPathCorrectMeterReadings;
    }

    public String getImportPathErrorMeterReadings() {
        return importPathErrorMeterReadings;
    }

}
