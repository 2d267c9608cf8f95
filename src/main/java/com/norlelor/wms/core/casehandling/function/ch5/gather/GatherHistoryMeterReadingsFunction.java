/*
 * Fetches a case's meter reading history, or with RETURN_LAST_READING_ONLY set, only the newest
 * reading per register of the case's original meter. getGatheredData first checks that the case
 * holds at least one meter change (meterExists); if not, it either throws or notes the problem on
 * a case timestamp and returns null. Otherwise it builds a district heating Reading filter from
 * the case (getSearchFilter) and passes it to the meter reading service, capped by
 * MAX_NUMBER_OF_READINGS. In last-reading mode the list is sorted newest first and reduced to one
 * reading per counter type. Each kept reading has its register replaced by the matching register
 * of the case's original meter.
 */
package com.norlelor.wms.core.casehandling.function.ch5.gather;

import com.norlelor.utility.model.ChangeItem;
import com.norlelor.utility.model.ChangeSet;
import com.norlelor.utility.model.Reading;
import com.norlelor.utility.model.ReadingReason;
import com.norlelor.utility.model.Register;
import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.utility.model.asset.Meter;
import com.norlelor.utility.model.districtheating.DistrictHeatingMeter;
import com.norlelor.utility.model.districtheating.DistrictHeatingServiceDeliveryPoint;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandMeterReadingInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.model.base.ErrandMeter;
import com.norlelor.wms.casehandling.model.base.ErrandServiceDeliveryPoint;
import com.norlelor.wms.casehandling.service.function.BaseGatherCaseFunction;
import com.norlelor.wms.core.exception.BusinessLogicException;
import com.norlelor.wms.core.service.integration.MeterReadingServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.ReadingUtil;
import com.norlelor.wms.core.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Gather meters readings.
 */
public class GatherHistoryMeterReadingsFunction extends BaseGatherCaseFunction<Reading> {
    /**
     * Keys of the configuration parameters read through getParameter in getGatheredData.
     */
    private static String PARAM_MAX_NUMBER_OF_READINGS = "MAX_NUMBER_OF_READINGS";
    private static String PARAM_RETURN_LAST_READING_ONLY = "RETURN_LAST_READING_ONLY";
    
    private static String THROW_ERROR_IF_NO_METER_FOUND = "THROW_ERROR_IF_NO_METER_FOUND";
    /**
     * Gets history meter readings.
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    public List<Reading> getGatheredData(ErrandInfo errandInfo) throws Exception {

        String maxNumberOfReadings = getParameter(PARAM_MAX_NUMBER_OF_READINGS);

        // A blank or missing parameter leaves the cap at Integer.MAX_VALUE, so effectively no
        // limit; a non-numeric value makes parseInt throw NumberFormatException.
        int maxNumberOfReadingsInt = Integer.MAX_VALUE;
        if (!StringUtil.isBlank(maxNumberOfReadings)) {
            maxNumberOfReadingsInt = Integer.parseInt(maxNumberOfReadings);
        }
            
        if (!meterExists(errandInfo)) {
            String message = "Cannot load history readings, no meter is stored on case";
            // Only the exact text "true", in any case, makes a missing meter an error; any other
            // value records the message and returns null instead of a list.
            if ("true".equalsIgnoreCase(getParameter(THROW_ERROR_IF_NO_METER_FOUND))) {
                throw new BusinessLogicException(message + " id{0}", errandInfo.getId());
            }
            // The message is appended to the comment of the latest timestamp with this code, and
            // that timestamp is made visible so the user sees why nothing was gathered.
            ErrandTimestampInfo gatherTimestamp = errandInfo.getLatestTimestamp(Integer.valueOf("637"));
            gatherTimestamp.setComment(gatherTimestamp.getComment()+" "+message);
            gatherTimestamp.setTimestampHidden(false);

            return null;
        }

        MeterReadingServiceInterface meterReadingService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);
        List<Reading> meterReadings = (List<Reading>)meterReadingService.getMeterReadingsForPeriod(getSearchFilter(errandInfo), null, null, maxNumberOfReadingsInt);
        
        boolean onlyLastReading = (getParameter(PARAM_RETURN_LAST_READING_ONLY) != null
                && getParameter(PARAM_RETURN_LAST_READING_ONLY).equalsIgnoreCase("true"));
        
        if (onlyLastReading && meterReadings != null && !meterReadings.isEmpty()) {
            
            // Orders by reading date descending and, on equal dates, by reading reason value
            // descending, so the loop below meets the newest reading of each counter first.
            Collections.sort(meterReadings, new Comparator<Reading>() {
                
                public int compare(Reading o1, Reading o2) {
                    if (o1.getReadingDate().compareTo(o2.getReadingDate()) != 0) {
                        return o2.getReadingDate().compareTo(o1.getReadingDate());
                    }
                    
                    return o2.getReadingReason().getValue().compareTo(o1.getReadingReason().getValue());
                }
                
            });
            
            Map<String, Register> counterMap = new HashMap<String, Register>();
            
            boolean needToMapCounters = true;
            // The counter types of the original meter's registers decide which readings are kept.
            // With no original meter the map stays empty, nothing matches, and an empty list is
            // returned.
            if (errandInfo.getChange(ErrandMeter.class) != null 
                    && errandInfo.getChange(ErrandMeter.class).getFrom() != null) {
                List<Register> registers = errandInfo.getChange(ErrandMeter.class).getFrom().getRegisters();
                
                // If the newest reading's counter type code equals one of the registers' codes,
                // readings already use register codes. Otherwise each reading code is translated
                // through ReadingUtil.COUNTER_DESC_MAPPING before matching.
                String firstReadingCounterType = meterReadings.get(0).getRegister().getCounterTypeCode();
                
                for (Register register : registers) {
                    counterMap.put(register.getCounterTypeCode(), register);
                    if (firstReadingCounterType != null && firstReadingCounterType.equals(register.getCounterTypeCode())) {
                        needToMapCounters = false;
                    }
                }
            }
            
            List<Reading> lastReadings = new ArrayList<Reading>();
            Set<String> countersWithReading = new TreeSet<String>();
            for (Reading reading : meterReadings) {

                // Everything from the first END_READING in sorted order onward is ignored, so only
                // readings newer than the latest end reading can be chosen.
                if (reading.getReadingReason().equals(ReadingReason.END_READING)) {
                    break;
                }
                
                String readingCounterType = reading.getRegister().getCounterTypeCode();

                if (needToMapCounters) {
                    readingCounterType = ReadingUtil.COUNTER_DESC_MAPPING.get(readingCounterType);
                }
                
                // Keeps the first, and so newest, reading per counter type. Example: registers A
                // and B, sorted readings A(day 10), A(day 5), B(day 5) give A(day 10) and B(day
                // 5). The older A is skipped because A is already in the set.
                if (readingCounterType != null && !countersWithReading.contains(readingCounterType) 
                        && counterMap.keySet().contains(readingCounterType)) {
                    countersWithReading.add(readingCounterType);
                    // The reading's register is swapped for the case's register object, so callers
                    // see the case's register rather than the one the service returned.
                    reading.setRegister(counterMap.get(readingCounterType));
                    lastReadings.add(reading);
                }
                
                // Stops once every register has a reading. With an empty map the sizes are both
                // zero, so the loop ends after its first reading.
                if (counterMap.size() == countersWithReading.size()) {
                    break;
                }
            }
            
            
            return lastReadings;
        }
        
        return meterReadings;
    }

    /**
     * Creates search filter for meter reading.
     * 
     * @param errandInfo case data
     * @return reading used as search filter
     */
    private Reading getSearchFilter(ErrandInfo errandInfo) {
        // Builds a filter as register, then DistrictHeatingMeter, then
        // DistrictHeatingServiceDeliveryPoint, carrying the original delivery site ID. If the case
        // has no original delivery point, an empty ID is set.
        Reading filter = new Reading();
        
        ErrandServiceDeliveryPoint delSite = errandInfo.getOriginalData(ErrandServiceDeliveryPoint.class);
        String deliverySiteId = "";
        if (delSite != null) {
            deliverySiteId = delSite.getDeliverySiteId();
        }

        
        ChangeSet<ChangeItem<ErrandMeterReadingInfo>> readings = errandInfo.getChangeList(ErrandMeterReadingInfo.class);
        
        // Without reading changes the filter holds the delivery site only and no meter number.
        if (readings == null || readings.isEmpty()) {
            Meter meter = new DistrictHeatingMeter();
            filter.setRegister(new Register());
            filter.getRegister().setMeter(meter);
            meter.setServiceDeliveryPoint(new DistrictHeatingServiceDeliveryPoint());
            meter.getServiceDeliveryPoint().setDeliverySiteId(deliverySiteId);
            return filter;
        }
        
        // The first original reading flagged as case-only also sets the meter number. If no
        // reading is flagged, the filter is returned with no register at all.
        for (ChangeItem<ErrandMeterReadingInfo> reading : readings) {
            ErrandMeterReadingInfo origReading = reading.getFrom();
            
            if (origReading != null) {
                if (origReading.isCaseOnlyReading()) {
                    Meter meter = new DistrictHeatingMeter();
                    meter.setMeterNo(origReading.getMeterNo());
                    filter.setRegister(new Register());
                    filter.getRegister().setMeter(meter);
                    meter.setServiceDeliveryPoint(new DistrictHeatingServiceDeliveryPoint());
                    meter.getServiceDeliveryPoint().setDeliverySiteId(deliverySiteId);
                    break;
                }
            }
        }
        
        return filter;
    }
    
    /**
     * Returns true if ErrandMeter list contains some items or false otherwise.
     * 
     * @param errandInfo case data
     * @return true if ErrandMeter list contains some items or false otherwise.
     */
    private boolean meterExists(ErrandInfo errandInfo) {
        // True when the case has at least one ErrandMeter change; null and empty lists both count
        // as no meter.
        ChangeSet<ChangeItem<ErrandMeter>> errandMeterInfoList = errandInfo.getChangeList(ErrandMeter.class);
        return (errandMeterInfoList != null && !errandMeterInfoList.isEmpty());
    }
}
