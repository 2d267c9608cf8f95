/*
 * Builds a store-value request from one meter reading, always with reason "MoveIn". Hourly
 * readings are not exported, are sent in kVArh and, when their time frame is "202", are sent as
 * value type "101". All other readings are exported in kWh, with the time frame as value type.
 */
package com.lannezo.wms.integration.mdms.webservice.converter;

import com.lannezo.integration.mdms.data.StoreValueRequest_doc;
import com.lannezo.integration.mdms.data.StoreValueRequest_docRequest;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public class SaveMeterReadingConverter extends ConverterBase
{
    private static final String METER_REASON = "MoveIn";

    /**
     * The record type and save flag must be non-null because equals is called on them. Only a save
     * flag of exactly "FORCE" sets ignoreValidation to "true".
     */
    public static StoreValueRequest_doc getSaveMeterReadingRequest(MeterReadingVO meterreading) throws Exception
    {
        StoreValueRequest_doc saveValue = new StoreValueRequest_doc();
        StoreValueRequest_docRequest value = new StoreValueRequest_docRequest();

        value.setDoExport(isHourly(meterreading) ? "false" : "true");
        value.setInstallationId(meterreading.getInstallationId());
        value.setMeterId(meterreading.getMeterNo());
        value.setReason(METER_REASON);
        value.setValue(meterreading.getMeterReading());
        value.setValueDate(getExternalDate(meterreading.getReadDt()));
        value.setValueType(meterreading.getMeterTimeFrame());
        value.setIgnoreValidation(meterreading.getSaveFlag().equals("FORCE") ? "true" : "false");
        // Hourly readings are sent in kVArh, all others in kWh.
        value.setValueUnit(isHourly(meterreading) ? "kVArh" : "kWh");
        // Hourly readings with time frame 202 are sent as value type 101.
        if (isHourly(meterreading) && "202".equals(meterreading.getMeterTimeFrame())) {
            value.setValueType("101"); // Hardcoded for now. Should be extracted from resource
        }

        saveValue.setRequest(value);

        return saveValue;
    }

  
    /**
     * Only an exact, case-sensitive "HOURLY" counts as hourly.
     */
    private static boolean isHourly(MeterReadingVO meterreading) {
        return meterreading.getRecordType().equals("HOURLY") ? true : false;
    }

    public static StoreValueRequest_doc getSaveAnnualConsumptionRequest(MeterReadingVO meterreading) throws Exception
    {
        return null;
    }

}
