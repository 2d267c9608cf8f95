package com.lannezo.edms.integration.batch.jobs;

import com.lannezo.wms.casehandling.data.cases.SimpleCaseData;

import java.util.Comparator;

import se.melritix.kss.util.KSSUtil;


/**
 * Orders cases by date. Cases with a missing or empty date sort after cases that have one.
 */
public class CaseDateComparator implements Comparator {

	public int compare(Object o1,Object o2) {

		SimpleCaseData scd1 = (SimpleCaseData)o1;
		SimpleCaseData scd2 = (SimpleCaseData)o2;
		int returnInt = 0;

		// When both dates are missing, or a date cannot be parsed, the cases compare as equal (0).
		// This means the ordering is not necessarily consistent.
		try {
			if((scd1.getCaseDate() == null || scd1.getCaseDate().equals("")) &&
					(scd2.getCaseDate() != null && !(scd2.getCaseDate().equals(""))))
				return 1;
			else if((scd2.getCaseDate() == null || scd2.getCaseDate().equals("")) &&
					(scd1.getCaseDate() != null && !(scd1.getCaseDate().equals(""))))
				return -1;
			else {
				// compare the case dates as dates, not as strings
				returnInt = KSSUtil.formatStringToDate(scd1.getCaseDate())
				.compareTo(KSSUtil.formatStringToDate(scd2.getCaseDate()));
			}
		} catch(Exception e) {
			// If formatStringToDate is not working then do nothing.
			// Does not have to be logged since we allways continue.
		}

		return returnInt;
	}
}
