package com.norlelor.wms.casehandling.util;

import com.norlelor.utility.model.BaseCaseInfo;
import com.norlelor.utility.model.ChangeItem;
import com.norlelor.utility.model.ReadingReason;
import com.norlelor.utility.model.Register;
import com.norlelor.wms.casehandling.model.ErrandMeterReadingInfo;
import com.norlelor.wms.casehandling.model.ManipulationType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.springframework.beans.BeanUtils;

/**
 * Helpers for the meter readings of an errand (a correction errand holds the readings as they
 * were and as they are corrected). The current readings of an errand are its added readings, the
 * corrected readings, and the original readings that have no corrected reading yet; removed
 * readings are not among them.
 */
public class MeterReadingUtil {

    /**
     * Left out of the copy so the corrected reading gets its own id, links to the original only
     * through correlationId, and is marked as a change.
     */
    private static final String[] NOT_COPIED = { "id", "correlationId", "manipulationType" };

    private MeterReadingUtil() {
    }

    /**
     * The current reading of the counter (register counter number) on the day with the reason,
     * null when there is none.
     */
    public static ErrandMeterReadingInfo getChangedReadingForCounterAndDate(Integer counterNumber, Date readingDate,
            ReadingReason readingReason, BaseCaseInfo errand) {
        return find(getCurrentReadings(errand), counterNumber, readingDate, readingReason);
    }

    /**
     * The original reading of the counter on the day with the reason, null when there is none.
     */
    public static ErrandMeterReadingInfo getOriginalReadingForCounterAndDate(Integer counterNumber, Date readingDate,
            ReadingReason readingReason, BaseCaseInfo errand) {
        return find(errand.getOriginalDataList(ErrandMeterReadingInfo.class), counterNumber, readingDate, readingReason);
    }

    /**
     * Returns the corrected reading of an original reading, creating it when the original has
     * none yet: a copy of the original (same register, date, reason and value) that becomes the
     * changed side of the original's change.
     */
    public static ErrandMeterReadingInfo createChangedReadingToOriginal(BaseCaseInfo errand, ErrandMeterReadingInfo originalReading) {
        // A change that already holds the original is reused, so an original never gets two
        // corrected readings.
        for (ChangeItem<ErrandMeterReadingInfo> change : errand.getChangeList(ErrandMeterReadingInfo.class)) {
            if (change.getFrom() == originalReading) {
                // A change whose changed side is empty or is the original itself has no correction
                // yet, so a copy takes its place.
                if (change.getTo() != null && change.getTo() != originalReading) {
                    return change.getTo();
                }
                ErrandMeterReadingInfo changedReading = copy(originalReading);
                change.setTo(changedReading);
                return changedReading;
            }
        }
        // No change holds the original yet, so a new one is added with the copy as its changed
        // side.
        ErrandMeterReadingInfo changedReading = copy(originalReading);
        errand.addChange(originalReading, changedReading);
        return changedReading;
    }

    /**
     * The current reading of the same counter (and meter) that comes last before the reading's
     * date, null when there is none.
     */
    public static ErrandMeterReadingInfo getPreviousReadingToReading(ErrandMeterReadingInfo reading, BaseCaseInfo errand) {
        // Without a date or a register there is nothing to compare against.
        if (reading == null || reading.getReadingDate() == null || reading.getRegister() == null) {
            return null;
        }
        ErrandMeterReadingInfo previous = null;
        for (ErrandMeterReadingInfo candidate : getCurrentReadings(errand)) {
            if (candidate == reading || candidate.getReadingDate() == null || candidate.getRegister() == null
                    || !same(candidate.getRegister().getCounterNumber(), reading.getRegister().getCounterNumber())) {
                continue;
            }
            // Meter numbers filter only when both are set; a reading without a meter number
            // matches any meter.
            if (candidate.getMeterNo() != null && reading.getMeterNo() != null && !candidate.getMeterNo().equals(reading.getMeterNo())) {
                continue;
            }
            // Keeps the latest date that is strictly earlier, so a reading at the same instant is
            // never previous. Of two with the same date, the first one found stays.
            if (candidate.getReadingDate().before(reading.getReadingDate())
                    && (previous == null || candidate.getReadingDate().after(previous.getReadingDate()))) {
                previous = candidate;
            }
        }
        return previous;
    }

    /**
     * The registers ordered by counter number (registers without number last).
     */
    public static List<Register> sortRegisterListByCounterNo(List<Register> registers) {
        // Sorts a copy and leaves the given list in its order. For example, 3, null, 1 gives 1, 3,
        // null.
        List<Register> sorted = new ArrayList<Register>(registers);
        Collections.sort(sorted, new Comparator<Register>() {
            public int compare(Register r1, Register r2) {
                Integer n1 = r1.getCounterNumber();
                Integer n2 = r2.getCounterNumber();
                if (n1 == null) {
                    return n2 == null ? 0 : 1;
                }
                return n2 == null ? -1 : n1.compareTo(n2);
            }
        });
        return sorted;
    }

    private static List<ErrandMeterReadingInfo> getCurrentReadings(BaseCaseInfo errand) {
        List<ErrandMeterReadingInfo> removed = errand.getRemoveOriginalDataList(ErrandMeterReadingInfo.class);
        List<ErrandMeterReadingInfo> current = new ArrayList<ErrandMeterReadingInfo>();
        for (ChangeItem<ErrandMeterReadingInfo> change : errand.getChangeItems(ErrandMeterReadingInfo.class)) {
            // The corrected side wins over the original.
            ErrandMeterReadingInfo reading = change.getTo() != null ? change.getTo() : change.getFrom();
            // Drops uncorrected originals listed as removed and any reading marked REMOVE. The
            // identity check keeps a reading that appears in several changes only once.
            if (reading == null || (change.getTo() == null && containsSame(removed, reading))
                    || ManipulationType.Type.REMOVE.equals(reading.getManipulationType()) || containsSame(current, reading)) {
                continue;
            }
            current.add(reading);
        }
        return current;
    }

    private static ErrandMeterReadingInfo find(List<ErrandMeterReadingInfo> readings, Integer counterNumber, Date readingDate,
            ReadingReason readingReason) {
        for (ErrandMeterReadingInfo reading : readings) {
            // Returns the first match in list order.
            if (reading.getRegister() != null && same(reading.getRegister().getCounterNumber(), counterNumber)
                    && sameDay(reading.getReadingDate(), readingDate) && same(reading.getReadingReason(), readingReason)) {
                return reading;
            }
        }
        return null;
    }

    private static ErrandMeterReadingInfo copy(ErrandMeterReadingInfo reading) {
        ErrandMeterReadingInfo copy = new ErrandMeterReadingInfo();
        BeanUtils.copyProperties(reading, copy, NOT_COPIED);
        copy.setCorrelationId(reading.getId());
        copy.setManipulationType(ManipulationType.Type.CHANGE);
        return copy;
    }

    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Two null dates count as the same day; one null does not.
     */
    private static boolean sameDay(Date a, Date b) {
        if (a == null || b == null) {
            return a == b;
        }
        // Days are taken in the default time zone and compared by year and day of year, so 23:30
        // and 00:30 of the next day differ.
        Calendar ca = Calendar.getInstance();
        ca.setTime(a);
        Calendar cb = Calendar.getInstance();
        cb.setTime(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    private static boolean containsSame(List<?> list, Object object) {
        for (Object element : list) {
            if (element == object) {
                return true;
            }
        }
        return false;
    }
}
