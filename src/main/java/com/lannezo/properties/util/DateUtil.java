package com.lannezo.properties.util;

import com.lannezo.util.StringUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import se.melritix.kss.util.KSSUtil;

/**
 * Utility class to parse and format date(s).
 * This class has many reusable methods by the application.
 * This is singleton class.
 */
public class DateUtil {

	/**
	 * Lazily created without synchronization; SimpleDateFormat instances held here are not
	 * thread-safe either.
	 */
	private static DateUtil dateUtil;

	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	private HashMap patterns = new HashMap();

	public static DateUtil getInstance() {
		if (dateUtil == null)
			dateUtil = new DateUtil();
		return dateUtil;
	}

	private DateUtil() {

		// The input length selects the parser, e.g. "080605" (6 chars) uses yyMMdd and "2008-06-05
		// 10:30" (16 chars) uses yyyy-MM-dd HH:mm.
		patterns.put(new Integer(6), new SimpleDateFormat("yyMMdd"));
		patterns.put(new Integer(14), dateTimeFormat);
		patterns.put(new Integer(12), new SimpleDateFormat("yyyyMMddHHmm"));
		patterns.put(new Integer(16), new SimpleDateFormat("yyyy-MM-dd HH:mm"));
		patterns.put(new Integer(19), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
		patterns.put(new Integer(21), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S"));

		// patterns for different formats of dates with length eight
		HashMap dateFormatsForEightLong = new HashMap(2);
		// Lengths 8 and 10 are ambiguous, so a regex picks the format: "20080605" versus
		// "08-06-05".
		dateFormatsForEightLong.put(
			"^\\d{8}$",
			new SimpleDateFormat("yyyyMMdd"));
		dateFormatsForEightLong.put(
			"^\\d{2}\\-\\d{2}\\-\\d{2}$",
			new SimpleDateFormat("yy-MM-dd"));

		patterns.put(new Integer(8), dateFormatsForEightLong);

		// patterns for different formats of dates with length ten
		HashMap dateFormatsForTenLong = new HashMap(2);
		dateFormatsForTenLong.put(
			"^\\d{10}$",
			new SimpleDateFormat("yyMMddHHmm"));
		dateFormatsForTenLong.put(
			"^\\d{4}\\-\\d{2}\\-\\d{2}$",
			new SimpleDateFormat("yyyy-MM-dd"));

		patterns.put(new Integer(10), dateFormatsForTenLong);

	}

	/**
	 * Parse the dates using given lengths. 
	 */
	public Date parseDate(String date) {
		try {
			// A null input throws NullPointerException here; unknown lengths and unparseable text
			// yield null.
			Object obj = patterns.get(new Integer(date.length()));
			if (obj instanceof DateFormat) {
				return ((DateFormat) obj).parse(date);
			} else if (obj instanceof HashMap) {
				HashMap subPatterns = (HashMap) obj;
				Iterator patterns = subPatterns.keySet().iterator();
				String pattern;
				while (patterns.hasNext()) {
					pattern = (String) patterns.next();
					if (date.matches(pattern)) {
						return ((DateFormat) subPatterns.get(pattern)).parse(
							date);
					}
				}
			}
		} catch (ParseException pe) {
			return null;
		}

		return null;
	}

	/**
	 * Format as date time with the format "yyyy-MM-dd HH:mm". 
	 */
	public String formatDateTime(String date) {
		try {
			// A null result from parseDate makes format throw, which is swallowed, so any
			// unparseable input returns null.
			return dateTimeFormat.format(parseDate(date));
		} catch (Exception pe) {

		}
		return null;

	}

	/**
	 * Format as date time with the format "yyyy-MM-dd HH:mm". 
	 */
	public String formatDateTime(Date date) {
		try {
			return dateTimeFormat.format(date);
		} catch (Exception pe) {

		}
		return null;

	}

	/**
	 * Format as date only with the format "yyyy-MM-dd". 
	 */
	public String formatDate(Date date) {
		try {
			return dateFormat.format(date);
		} catch (Exception pe) {

		}
		return null;
	}

	/**
	 * Format as date only with the format "yyyy-MM-dd". 
	 */
	public String formatDate(String date) {
		try {
			return dateFormat.format(parseDate(date));
		} catch (Exception pe) {

		}
		return null;

	}
	
	public static int dateDiff(int type, String before) { 
		try {
			Date _before = KSSUtil.formatStringToDate(before);
			return dateDiff(type, _before, null); 
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static int dateDiff(int type, String before, String after) { 
		try {
			Date _before = KSSUtil.formatStringToDate(before);
			Date _after = KSSUtil.formatStringToDate(after);
			return dateDiff(type, _before, _after); 
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
 /**
  * after - before
  * @param type Constant of Calendar.DATE, Calendar.MONTH, Calendar.YEAR
  * @param before the earlier date
  * @param after the later date, or null for the current date
  * @return The date difference between two dates
  * @throws ParseException
  */
 public static int dateDiff(int type, Date before, Date after) throws ParseException { 
  Date _beforeDate = before;
  // A null after means the current moment.
  Date _nowDate = after == null ? new Date() : after;
  Calendar beforeDate, nowDate; 
  beforeDate = Calendar.getInstance();
  beforeDate.setTime(_beforeDate);
  nowDate = Calendar.getInstance();
  nowDate.setTime(_nowDate);
  int diff = 0;
  // Steps before forward one unit at a time until it reaches or passes after, so the loop cost
  // grows with the span; a before at or after the end gives 0.
  while (beforeDate.before(nowDate)) {
   beforeDate.add(type, 1);
   diff++;
  }
  
  // If stepping overshot, the finer field differs and the last partial unit is removed, e.g.
  // 2008-05-05 to 2008-06-04 counts 1 step then drops to 0 months.
  if(diff > 0 && beforeDate.get(lowerLevelDetail(type)) != nowDate.get(lowerLevelDetail(type))) {
   diff--; 
  } else if (diff > 0 && lowerLevelDetail(type) == Calendar.MONTH && beforeDate.get(lowerLevelDetail(Calendar.MONTH)) != nowDate.get(lowerLevelDetail(Calendar.MONTH))) {
   diff--; 
  }

  return diff;

 } 
  
 /**
  * Returns the next finer field used to detect overshoot; any type other than DATE, MONTH or YEAR
  * yields -1.
  */
 public static int lowerLevelDetail(int type) {
  // if Calendar.DATE
  if(type == Calendar.DATE || type == Calendar.DATE)
   return Calendar.DATE;
  // if Calendar.MONTH
  if(type == Calendar.MONTH)
   return Calendar.DATE;
  // if Calendar.YEAR, otherwise unknown level of detail
  if(type == Calendar.YEAR)
   return Calendar.MONTH;
  else
   return -1;
 } 


	/**
	* Checks if the date is greater than or equal to startIntervalDate and less than or equal to
	* the endIntervalDate. It doesn't compare for the time part.
	*
	* @param date the date.
	* @param startIntervalDate the start interval date.
	* @param endIntervalDate the end interval date.
	*
	* @return true if the date is greater than or equal to startDate and is less than or equal
	* to endDate.
	*/
	public static boolean isDateWithinDateInterval(
		String date,
		String startIntervalDate,
		String endIntervalDate) {
		// A fresh instance is used instead of the shared one.
		DateUtil fd = new DateUtil();
		String aDate = fd.formatDate(date);
		String aStartIntervalDate = fd.formatDate(startIntervalDate);
		String aEndIntervalDate = fd.formatDate(endIntervalDate);
		boolean retVal = false;
		// A blank or unparseable date is never within the interval; a blank bound leaves that side
		// open.
		if (!StringUtil.isBlank(aDate)) {
			if (!StringUtil.isBlank(aStartIntervalDate)) {
				// String comparison of yyyy-MM-dd values orders them chronologically and ignores
				// time of day.
				if (aDate.compareTo(aStartIntervalDate) >= 0)
					retVal = true;
				else
					retVal = false;
			} else {
				retVal = true;
			}
			if (retVal) {
				if (!StringUtil.isBlank(aEndIntervalDate)) {
					if (aDate.compareTo(aEndIntervalDate) <= 0) {
						retVal = true;
					} else {
						retVal = false;
					}
				} else {
					retVal = true;
				}
			}
		
		}
		return retVal;
	}

 
 public static void main(String[] args) {
  int dayDiff = DateUtil.dateDiff(Calendar.DATE, "2008-06-05", "2008-06-25");
  System.out.println("Diff Days : " + dayDiff);
  dayDiff = DateUtil.dateDiff(Calendar.MONTH, "2008-05-05", "2009-06-25");
  System.out.println("Diff Months : " + dayDiff);
  dayDiff = DateUtil.dateDiff(Calendar.MONTH, "2008-05-05", "2008-06-04");
  System.out.println("Diff Months : " + dayDiff);
  dayDiff = DateUtil.dateDiff(Calendar.MONTH, "2008-02-29", "2008-03-30");
  System.out.println("Diff Months : " + dayDiff);
  dayDiff = DateUtil.dateDiff(Calendar.YEAR, "2008-05-05", "2009-06-25");
  System.out.println("Diff Years : " + dayDiff);
  dayDiff = DateUtil.dateDiff(Calendar.YEAR, "2008-12-05", "2009-01-25");
  System.out.println("Diff Years : " + dayDiff);
  dayDiff = DateUtil.dateDiff(Calendar.YEAR, "2008-01-01", "2009-01-01");
  System.out.println("Diff Years : " + dayDiff);
  dayDiff = DateUtil.dateDiff(Calendar.YEAR, "2008-02-29", "2009-02-28");
  System.out.println("Diff Years : " + dayDiff);
  dayDiff = DateUtil.dateDiff(Calendar.YEAR, "2008-02-29", "2009-02-27");
  System.out.println("Diff Years : " + dayDiff);
 }
}
