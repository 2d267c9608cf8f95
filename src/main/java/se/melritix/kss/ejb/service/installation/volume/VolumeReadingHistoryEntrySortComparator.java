/*
 * Orders VolumeReadingHistoryEntryVO objects for sorting: newest from-date first, and entries
 * sharing a from-date by counter number, lowest first. It parses both values from the entries'
 * strings on every comparison. A date that cannot be parsed aborts the whole sort with a
 * RuntimeException.
 */
package se.melritix.kss.ejb.service.installation.volume;

import com.lannezo.exception.ParameterException;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

import se.melritix.kss.util.KSSUtil;

/**
 * Sorterar förbrukningshistorik på från-datum, senaste först, och därefter på räkneverksnummer.
 */
public class VolumeReadingHistoryEntrySortComparator implements Comparator, Serializable {

    public VolumeReadingHistoryEntrySortComparator() {
    }

    public int compare(Object o1, Object o2) {

        VolumeReadingHistoryEntryVO reading1 = (VolumeReadingHistoryEntryVO) o1;
        VolumeReadingHistoryEntryVO reading2 = (VolumeReadingHistoryEntryVO) o2;

        try {

            Date fromDate1 = KSSUtil.formatStringToDate(reading1.getFromDate());
            Date fromDate2 = KSSUtil.formatStringToDate(reading2.getFromDate());


            if (fromDate1.equals(fromDate2)) {
                return compareCounterNumbers(reading1, reading2);
            } else {
                // Arguments are reversed so that the later from-date compares as smaller and sorts
                // first, giving newest-first order.
                return fromDate2.compareTo(fromDate1);
            }

        } catch (ParameterException e) {
            // Wrapping the checked ParameterException is needed because Comparator.compare cannot
            // declare it.
            throw new RuntimeException("Gick inte att jämföra två förbrukningar. Fel i datum eller räkneverkskod.");
        }
    }

    private int compareCounterNumbers(VolumeReadingHistoryEntryVO reading1, VolumeReadingHistoryEntryVO reading2) {
        // Counter numbers are compared as integers, not text. For "3" and "12", the result is 3 -
        // 12 = -9, so counter 3 comes first, whereas a string comparison would put "12" first.
        // Text that is not an integer throws NumberFormatException, which is not caught here.
        int counterNo1 = Integer.parseInt(reading1.getCounterNo());
        int counterNo2 = Integer.parseInt(reading2.getCounterNo());
        return counterNo1 - counterNo2;
    }

}
