/*
 * Orders meter reading history entries with the newest read date first. On the same date, start
 * readings come before others, and then entries sort by ascending counter number. Read dates are
 * taken as formatted strings and parsed back to Date before comparing.
 */
package se.melritix.kss.ejb.service.installation.meterreading;

import com.lannezo.exception.ParameterException;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

import se.melritix.kss.util.KSSUtil;

/**
 * Class used to compare two meterreadings when sorting them
 */
public class MeterReadingHistoryEntrySortComparator implements Comparator,
		Serializable {

	public int compare(Object o1, Object o2) {
		MeterReadingHistoryEntryVO reading1 = (MeterReadingHistoryEntryVO) o1;
		MeterReadingHistoryEntryVO reading2 = (MeterReadingHistoryEntryVO) o2;

		try {
			Date readDate1 = KSSUtil.formatStringToDate(reading1.getReadDate());
			Date readDate2 = KSSUtil.formatStringToDate(reading2.getReadDate());

			// On the same date, if both entries carry the same start flag, ignoring case, the
			// counter numbers decide. Otherwise reading2 goes first when its flag is Y, and
			// reading1 goes first in every other case.
			if (readDate1.equals(readDate2)) {
				if (reading1.getStartReading().equalsIgnoreCase(
						reading2.getStartReading())) {
					return compareCounterNumbers(reading1, reading2);
				} else {
					// differ in start reading - put start reading first
					if (reading2.getStartReading().equalsIgnoreCase("Y")) {
						return 1;
					} else {
						return -1;
					}
				}
			} else {
				// The arguments are swapped so that later dates sort first.
				return readDate2.compareTo(readDate1);
			}

		} catch (ParameterException e) {
			// A date that cannot be parsed aborts the sort with an unchecked exception.
			throw new RuntimeException(
					"Gick inte att jämföra två avläsningar. Fel i datum eller räkneverkskod.");
		}
	}

	/**
	 * Counter numbers must be integer strings, or parseInt throws NumberFormatException. Counters
	 * 2 and 5 give 2 - 5 = -3, so counter 2 sorts first.
	 */
	private int compareCounterNumbers(MeterReadingHistoryEntryVO reading1,
			MeterReadingHistoryEntryVO reading2) {
		// in case of equality in date and start reading, compare by counters
		int counterNo1 = Integer.parseInt(reading1.getCounterNo());
		int counterNo2 = Integer.parseInt(reading2.getCounterNo());
		return counterNo1 - counterNo2;
	}
}
