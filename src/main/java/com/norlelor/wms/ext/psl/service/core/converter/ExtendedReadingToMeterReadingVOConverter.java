/*
 * Converts meter readings between a MeterReadingVO and ExtendedReading objects. One VO holds up to
 * two registers: the main fields and the fields ending in "LL". convertBack builds one reading
 * from the main fields and a second one only when an LL reading value is present. convert sorts
 * readings by ascending counter number and writes the first to the main fields and the second to
 * the LL fields. convertAll instead maps each reading to its own VO.
 * splitCollectionByMeterReadings groups readings into batches that share meter number, delivery
 * site, reading date and reading reason, so each batch can go through convert.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.ReadingMethod;
import com.norlelor.utility.model.ReadingReason;
import com.norlelor.utility.model.Register;
import com.norlelor.utility.model.electricity.ElectricityMeter;
import com.norlelor.utility.model.electricity.ElectricityServiceDeliveryPoint;
import com.norlelor.wms.core.util.CounterUtil;
import com.norlelor.wms.psl.model.ExtendedReading;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;

/**
 * This converter converts between ExtendedReading and {@link MeterReadingVO}.
 */
public class ExtendedReadingToMeterReadingVOConverter extends ConverterBase<Collection<ExtendedReading>, MeterReadingVO> {

    /**
     * A reading is always built from the main fields, even when the meter reading is blank. The LL
     * reading is added only when its value is non-blank, so the result holds one or two readings,
     * main first. Both readings share the VO's installation, meter, date, method, reason and force
     * fields.
     */
    public Collection<ExtendedReading> convertBack(MeterReadingVO source) throws ApplicationException {
        Collection<ExtendedReading> result = new ArrayList<ExtendedReading>();
        ExtendedReading completeMeterValue = createCompleteMeterReading(source, source.getMeterTimeFrame(), source.getMeterReading(), source.getCounterNo(), source.getUnitCode());
        result.add(completeMeterValue);
        if (!StringUtil.isBlank(source.getMeterReadingLL())) {
            completeMeterValue = createCompleteMeterReading(source, source.getMeterTimeFrameLL(), source.getMeterReadingLL(), source.getCounterNoLL(), source.getUnitCodeLL());
            result.add(completeMeterValue);
        }
        return result;
    }

    /**
     * Builds a new Register, ElectricityMeter and ElectricityServiceDeliveryPoint chain for each
     * call, so the two readings from convertBack never share register objects. Non-numeric
     * meterReading or counterNo strings make Double.valueOf or Integer.valueOf throw
     * NumberFormatException.
     */
    private ExtendedReading createCompleteMeterReading(MeterReadingVO source, String counterTypeCode, String meterReading, String counterNo, String meterUnitCode)
            throws ApplicationException {
        ExtendedReading completeMeterValue = new ExtendedReading();
        completeMeterValue.setRegister(new Register());
        completeMeterValue.getRegister().setMeter(new ElectricityMeter());
        completeMeterValue.getRegister().getMeter().setServiceDeliveryPoint(new ElectricityServiceDeliveryPoint());
        completeMeterValue.getRegister().getMeter().getServiceDeliveryPoint().setDeliverySiteId(source.getInstallationId());
        // The counter type code comes from the VO's time-frame field, which is the inverse of
        // convert, where getCounterTypeCode is written to MeterTimeFrame.
        completeMeterValue.getRegister().setCounterTypeCode(counterTypeCode);
        completeMeterValue.getRegister().setMeteringUnit(meterUnitCode);
        completeMeterValue.getRegister().getMeter().setMeterNo(source.getMeterNo());
        if (!StringUtil.isBlank(meterReading)) {
            completeMeterValue.setReadingValue(Double.valueOf(meterReading));
        }
        if (!StringUtil.isBlank(source.getReadDt())) {
            completeMeterValue.setReadingDate(XDINUtil.formatStringToDate(source.getReadDt()));
        }
        // A missing readBy defaults to READ_BY_NETWORK_OWNER, and a blank reason further down
        // defaults to ORDINARY_READING, so these two fields are always set.
        if (source.getReadBy() != null) {
            completeMeterValue.setReadingMethod(MeterReadingMethodConverter.getReadingMethod(source.getReadBy()));
        } else {
            completeMeterValue.setReadingMethod(ReadingMethod.READ_BY_NETWORK_OWNER);
        }
        if (!StringUtil.isBlank(source.getMeterReason())) {
            completeMeterValue.setReadingReason(MeterReadingReasonConverter.getReadingReason(source.getMeterReason()));
        } else {
            completeMeterValue.setReadingReason(ReadingReason.ORDINARY_READING);
        }
        completeMeterValue.setReadingType(MeterReadingTypeConverter.getReadingType(source.getIdReadingType()));
        completeMeterValue.getRegister().getMeter().getServiceDeliveryPoint().setGridArea(source.getNetwork());
        if (!StringUtil.isBlank(counterNo)) {
            completeMeterValue.getRegister().setCounterNumber(Integer.valueOf(counterNo));
        }
        completeMeterValue.getRegister().getMeter().setMeterModel(source.getFunctionId());
        if (!StringUtil.isBlank(source.getExternalSystemName())) {
            Collection<String> blockedSystems = new ArrayList<String>();
            blockedSystems.add(source.getExternalSystemName());
            completeMeterValue.setBlockedSystems(blockedSystems);
        }
        // Overrides the unit set from meterUnitCode above, but only when both function id and
        // counter number are present. Otherwise the VO's unit code stays in place.
        if (!StringUtil.isBlank(source.getFunctionId()) && !StringUtil.isBlank(counterNo)) {
            completeMeterValue.getRegister().setMeteringUnit(
                    CounterUtil.getUnitCodeByFunctionId(source.getFunctionId(), counterNo));
        }
        // Blank maps to NO_FORCE, "Y" to FORCE and "S" to SUPER_FORCE. Any other value leaves the
        // force type unset. This is the inverse of the mapping in convertToMeterReadingVO.
        if (StringUtil.isBlank(source.getForceMeterReading())) {
            completeMeterValue.setForceType(ExtendedReading.ForceType.NO_FORCE);
        } else if ("Y".equals(source.getForceMeterReading())) {
            completeMeterValue.setForceType(ExtendedReading.ForceType.FORCE);
        } else if ("S".equals(source.getForceMeterReading())) {
            completeMeterValue.setForceType(ExtendedReading.ForceType.SUPER_FORCE);            
        }
        return completeMeterValue;
    }

    /**
     * Sorts the caller's collection in place, so the caller sees the new order afterwards. Any
     * readings after the second one are not written to the VO.
     */
    public MeterReadingVO convert(Collection<ExtendedReading> source) throws ApplicationException {
        MeterReadingVO mrvo = new MeterReadingVO();
        // Sort the collection to make sure when use the iterator of the collecion,
        // the first member is the one with lowest counter number.
        Collections.sort((List) source, new ExtendedReadingsComparator());

        Iterator<ExtendedReading> valueIterator = source.iterator();
        // An empty collection gives null rather than an empty VO.
        if (!valueIterator.hasNext()) {
            return null;
        }
        ExtendedReading value = valueIterator.next();
        // Gives the first reading an empty Register when it has none, which changes the caller's
        // object. Later dereferences of getRegister rely on it not being null.
        if (value.getRegister() == null) {
            value.setRegister(new Register());
        }
        if (value.getRegister().getMeter() != null
                && value.getRegister().getMeter().getServiceDeliveryPoint() != null) {
            mrvo.setInstallationId(value.getRegister().getMeter().getServiceDeliveryPoint().getDeliverySiteId());
        }
        if (value.getRegister().getMeter() != null) {
            mrvo.setMeterNo(value.getRegister().getMeter().getMeterNo());
        }
        // Null values become empty strings rather than being left unset. The value is formatted
        // without grouping and with '.' as decimal separator, so 12345.5 becomes "12345.5" in any
        // default locale.
        mrvo.setMeterReading(value.getReadingValue() != null ? formatMeterValueToString(value.getReadingValue()) : "");
        mrvo.setConsumption(value.getConsumption() != null ? String.valueOf(value.getConsumption()) : "");
        try {
            if (value.getReadingDate() != null) {
                mrvo.setReadDt(XDINUtil.formatDate(value.getReadingDate()));
            }
            if (value.getModifiedTime() != null) {
                mrvo.setRegistrationDate(XDINUtil.formatDate(value.getModifiedTime()));
            }
        } catch (NotValidDateException e) {
            throw new ApplicationException(e);
        }
        // Uses the stored counter number when present. Otherwise it derives the number from the
        // counter type code through CounterUtil.
        if (value.getRegister() != null && value.getRegister().getCounterNumber() != null) {
            mrvo.setCounterNo(value.getRegister().getCounterNumber().toString());
        } else {
            mrvo.setCounterNo(CounterUtil.getCounterNoBySVKCode(value.getRegister().getCounterTypeCode()));
        }
        if (value.getReadingMethod() != null) {
            mrvo.setReadBy(MeterReadingMethodConverter.getReadingMethodFromPSLMethod(value.getReadingMethod()));
        }
        // The reading-type id is set here even when the reading type is null. When the type is
        // non-null it is set again, together with readingType, from the same conversion.
        mrvo.setIdReadingType(MeterReadingTypeConverter.getReadingTypeFromPSLType(value.getReadingType()));
        if (value.getReadingType() != null) {
            mrvo.setReadingType(MeterReadingTypeConverter.getReadingTypeFromPSLType(value.getReadingType()));
            mrvo.setIdReadingType(MeterReadingTypeConverter.getReadingTypeFromPSLType(value.getReadingType()));
        }
        if (value.getReadingReason() != null) {
            mrvo.setMeterReason(MeterReadingReasonConverter.getReadingReasonFromPSLReason(value.getReadingReason()));
        }
        mrvo.setMeterTimeFrame(value.getRegister().getCounterTypeCode());
        // The second reading after sorting, with the next-higher counter number, fills the LL
        // fields. Its register must be non-null, because it is dereferenced without a check.
        if (valueIterator.hasNext()) {
            ExtendedReading completeMeterValueLL = valueIterator.next();
            if (completeMeterValueLL.getRegister().getCounterNumber() != null) {
                mrvo.setCounterNoLL(completeMeterValueLL.getRegister().getCounterNumber().toString());
            } else {
                mrvo.setCounterNoLL(CounterUtil.getCounterNoBySVKCode(
                        completeMeterValueLL.getRegister().getCounterTypeCode()));
            }
            mrvo.setConsumptionLL(completeMeterValueLL.getConsumption() != null
                    ? String.valueOf(completeMeterValueLL.getConsumption()) : "");
            mrvo.setMeterTimeFrameLL(completeMeterValueLL.getRegister().getCounterTypeCode());
            mrvo.setMeterReadingLL(completeMeterValueLL.getReadingValue() != null
                    ? formatMeterValueToString(completeMeterValueLL.getReadingValue()) : "");
        }
        return mrvo;
    }

    /**
     * A null list returns null. Otherwise each reading becomes its own VO in list order, so no
     * pairing into LL fields happens here, unlike convert.
     */
    public List<MeterReadingVO> convertAll(List<ExtendedReading> source) throws ApplicationException {
        if (source == null) {
            return null;
        }
        ArrayList<MeterReadingVO> result = new ArrayList<MeterReadingVO>();
        for (ExtendedReading completeMeterValue : source) {
            MeterReadingVO meterReadingVO = convertToMeterReadingVO(completeMeterValue);
            result.add(meterReadingVO);
        }
        return result;
    }

    /**
     * Converts a single reading to a {@link MeterReadingVO}; used by convertAll.
     */
    public MeterReadingVO convertToMeterReadingVO(ExtendedReading completeMeterValue)
            throws ApplicationException {
        // Unlike convert, fields whose source is null stay unset rather than becoming empty
        // strings. The reading's register must be non-null.
        MeterReadingVO meterReadingVO = new MeterReadingVO();
        if (completeMeterValue.getConsumption() != null) {
            meterReadingVO.setConsumption(completeMeterValue.getConsumption().toString());
        }
        // FORCE maps to "Y" and SUPER_FORCE to "S". NO_FORCE or a null force type leaves the field
        // unset.
        if (completeMeterValue.getForceType() != null
                && completeMeterValue.getForceType().equals(ExtendedReading.ForceType.FORCE)) {
            meterReadingVO.setForceMeterReading("Y");
        }
        if (completeMeterValue.getForceType() != null
                && completeMeterValue.getForceType().equals(ExtendedReading.ForceType.SUPER_FORCE)) {
            meterReadingVO.setForceMeterReading("S");
        }
        // The reading's comment is passed on as the VO's error message.
        meterReadingVO.setErrorMsg(completeMeterValue.getComment());
        // The counter type code fills both the SVK description and the time frame.
        meterReadingVO.setSVKDesc(completeMeterValue.getRegister().getCounterTypeCode());
        meterReadingVO.setMeterTimeFrame(completeMeterValue.getRegister().getCounterTypeCode());
        if (completeMeterValue.getRegister().getMeter() != null
                && completeMeterValue.getRegister().getMeter().getServiceDeliveryPoint() != null) {
            meterReadingVO.setInstallationId(completeMeterValue.getRegister()
                    .getMeter().getServiceDeliveryPoint().getDeliverySiteId());
        }
        if (completeMeterValue.getRegister().getMeter() != null) {
            meterReadingVO.setMeterNo(completeMeterValue.getRegister().getMeter().getMeterNo());
        }
        if (completeMeterValue.getReadingValue() != null) {
            // Uses Double.toString rather than formatMeterValueToString, so large values appear in
            // scientific notation. For example, 12345678.0 becomes "1.2345678E7" here, while
            // convert writes "12345678".
            meterReadingVO.setMeterReading(completeMeterValue.getReadingValue().toString());
        }
        if (completeMeterValue.getReadingDate() != null) {
            try {
                meterReadingVO.setReadDt(XDINUtil.formatDate(completeMeterValue.getReadingDate()));
            } catch (NotValidDateException e) {
                throw new ApplicationException(e);
            }
        }
        if (completeMeterValue.getModifiedTime() != null) {
            try {
                meterReadingVO.setRegistrationDate(XDINUtil.formatDate(completeMeterValue.getModifiedTime()));
            } catch (NotValidDateException e) {
                throw new ApplicationException(e);
            }
        }
        if (completeMeterValue.getReadingMethod() != null) {
            meterReadingVO.setReadBy(MeterReadingMethodConverter.getReadingMethodFromPSLMethod(
                    completeMeterValue.getReadingMethod()));
        }
        if (completeMeterValue.getReadingReason() != null) {
            meterReadingVO.setMeterReason(MeterReadingReasonConverter.getReadingReasonFromPSLReason(
                    completeMeterValue.getReadingReason()));
        }
        if (completeMeterValue.getRegister().getCounterNumber() != null) {
            meterReadingVO.setCounterNo(completeMeterValue.getRegister().getCounterNumber().toString());
        } else {
            meterReadingVO.setCounterNo(CounterUtil.getCounterNoBySVKCode(
                    completeMeterValue.getRegister().getCounterTypeCode()));
        }
        if (completeMeterValue.getReadingType() != null) {
            meterReadingVO.setReadingType(MeterReadingTypeConverter.getReadingTypeFromPSLType(
                    completeMeterValue.getReadingType()));
            meterReadingVO.setIdReadingType(MeterReadingTypeConverter.getReadingTypeFromPSLType(
                    completeMeterValue.getReadingType()));
        }
        return meterReadingVO;
    }

    /**
     * Splits meter readings into collections by meter no, delivery site id, reading date and reading reason, so that
     * each returned collection contains only meter readings that could be sent in the same request.
     *
     * @param request collection to split
     * @return collection consisting of the collections <code>request</code> was split into
     */
    public Collection<Collection<ExtendedReading>> splitCollectionByMeterReadings(Collection<ExtendedReading> request) {
        // A null request gives an empty result rather than null.
        Collection<Collection<ExtendedReading>> result = new ArrayList<Collection<ExtendedReading>>();
        if (request != null) {
            // Sorts and consumes a copy, so the caller's collection is left unchanged.
            List<ExtendedReading> requestCopy = new ArrayList<ExtendedReading>(request);
            Collections.sort(requestCopy, new Comparator<ExtendedReading>() {
                /**
                 * Sorts the collections by Reading Date, and register counter number
                 */
                public int compare(ExtendedReading o1, ExtendedReading o2) {
                    // Dates sort newest first, with missing dates last. Ties are then ordered by
                    // ascending counter number, with missing counter numbers last.
                    if (o1.getReadingDate() != null && o2.getReadingDate() != null) {
                        // The arguments are reversed so the later date compares as smaller. For
                        // example, a reading from the 2nd sorts before one from the 1st.
                        int compareByDate = o2.getReadingDate().compareTo(o1.getReadingDate());
                        if (compareByDate != 0) {
                            return compareByDate;
                        }
                    } else if (o1.getReadingDate() != null || o2.getReadingDate() != null) {
                        return o1.getReadingDate() != null ? -1 : 1;
                    }
                    Integer counter1 = o1.getRegister() != null ? o1.getRegister().getCounterNumber() : null;
                    Integer counter2 = o2.getRegister() != null ? o2.getRegister().getCounterNumber() : null;
                    if (counter1 != null && counter2 != null) {
                        return counter1.compareTo(counter2);
                    }
                    return counter1 != null ? -1 : (counter2 != null ? 1 : 0);
                }
            });

            // Each pass takes the head of the sorted list as the key and collects every remaining
            // reading that matches it on all four criteria, including the head itself. It then
            // removes that group, so the loop ends once every reading has been placed. Groups come
            // out in the sorted order of their first members, so newer dates come first.
            while (requestCopy.size() > 0) {
                ExtendedReading firstReading = requestCopy.get(0);
                Collection<ExtendedReading> readingCollection = new ArrayList<ExtendedReading>();
                for (ExtendedReading otherReading : requestCopy) {
                    if (firstReading != null && otherReading != null
                            && isMeterNoEqual(firstReading, otherReading)
                            && isDeliverySiteIdEqual(firstReading, otherReading)
                            && isEqual(otherReading.getReadingDate(), firstReading.getReadingDate())
                            && isEqual(otherReading.getReadingReason(), firstReading.getReadingReason())
                            ) {
                        readingCollection.add(otherReading);
                    }
                }
                requestCopy.removeAll(readingCollection);
                result.add(readingCollection);
            }
        }
        return result;
    }

    /**
     * Sorts the given collection in place by ascending counter number with
     * ExtendedReadingsComparator and returns the same instance. The argument must be a List.
     */
    public Collection<ExtendedReading> sortExtendedReadingCollection(Collection<ExtendedReading> source) {
        Collections.sort((List) source, new ExtendedReadingsComparator());
        return source;
    }

    /**
     * A missing register, meter or delivery point, and a blank id, all count as null. Two readings
     * that both lack an id therefore count as equal.
     */
    private boolean isDeliverySiteIdEqual(ExtendedReading firstReading, ExtendedReading otherReading) {
        String firstReadingDeliverySiteId = null;
        if (firstReading.getRegister() != null && firstReading.getRegister().getMeter() != null
                && firstReading.getRegister().getMeter().getServiceDeliveryPoint() != null
                && !StringUtil.isBlank(firstReading.getRegister()
                        .getMeter().getServiceDeliveryPoint().getDeliverySiteId())) {
            firstReadingDeliverySiteId = firstReading.getRegister().getMeter()
                    .getServiceDeliveryPoint().getDeliverySiteId();
        }
        String otherReadingDeliverySiteId = null;
        if (otherReading.getRegister() != null && otherReading.getRegister().getMeter() != null
                && otherReading.getRegister().getMeter().getServiceDeliveryPoint() != null
                && !StringUtil.isBlank(otherReading.getRegister().getMeter().
                        getServiceDeliveryPoint().getDeliverySiteId())) {
            otherReadingDeliverySiteId = otherReading.getRegister()
                    .getMeter().getServiceDeliveryPoint().getDeliverySiteId();
        }
        return isEqual(firstReadingDeliverySiteId, otherReadingDeliverySiteId);
    }

    /**
     * A blank or missing meter number counts as null, so two readings with no meter number land in
     * the same group.
     */
    private boolean isMeterNoEqual(ExtendedReading firstReading, ExtendedReading otherReading) {
        String firstReadingMeterNo = null;
        if (firstReading.getRegister() != null && firstReading.getRegister().getMeter() != null
                && !StringUtil.isBlank(firstReading.getRegister().getMeter().getMeterNo())) {
            firstReadingMeterNo = firstReading.getRegister().getMeter().getMeterNo();
        }
        String otherReadingMeterNo = null;
        if (otherReading.getRegister() != null && otherReading.getRegister().getMeter() != null
                && !StringUtil.isBlank(otherReading.getRegister().getMeter().getMeterNo())) {
            otherReadingMeterNo = otherReading.getRegister().getMeter().getMeterNo();
        }
        return isEqual(firstReadingMeterNo, otherReadingMeterNo);
    }

    /**
     * Null-safe equality, where two nulls are equal and a null never equals a non-null value.
     */
    private boolean isEqual(Object o1, Object o2) {
        if (o1 == null) {
            if (o2 == null) {
                return true;
            }
            return false;
        } else {
            return o1.equals(o2);
        }
    }

    /**
     * Orders readings by ascending counter number. A null reading or a null counter number on the
     * left returns -1, and on the right returns 1. For example, counters 2 and 1 give 1, so
     * counter 1 sorts first.
     */
    private class ExtendedReadingsComparator implements Comparator<ExtendedReading> {

        /**
         * Sorts the collections by counter number
         */
        public int compare(ExtendedReading completeMeterValue, ExtendedReading completeMeterValue2) {
            if (completeMeterValue == null || completeMeterValue.getRegister().getCounterNumber() == null) {
                return -1;
            } else if (completeMeterValue2 == null
                        || completeMeterValue2.getRegister().getCounterNumber() == null) {
                return 1;
            } else {
                if (completeMeterValue.getRegister().getCounterNumber()
                        .equals(completeMeterValue2.getRegister().getCounterNumber())) {
                    return 0;
                } else {
                    // Compares the boxed Integers with the > operator, which unboxes them to int
                    // values.
                    return (completeMeterValue.getRegister().getCounterNumber()
                            > completeMeterValue2.getRegister().getCounterNumber()) ? 1 : -1;
                }
            }
        }
    }

    /**
     * Turns off grouping and forces '.' as decimal separator. Without this, locales that group
     * digits or use ',' would produce strings such as "12 345,5".
     */
    private String formatMeterValueToString(Double meterValue) {
        DecimalFormat df = new DecimalFormat();
        df.setGroupingUsed(false);
        DecimalFormatSymbols formatSymbols = df.getDecimalFormatSymbols();
        formatSymbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(formatSymbols);

        return df.format(meterValue);
    }
}
