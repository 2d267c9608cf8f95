package com.norlelor.wms.core.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers for the WMS core. The "simple" text forms are the system formats yyyy-MM-dd,
 * yyyy-MM-dd HH:mm and yyyy-MM-dd HH:mm:ss; formatDate writes yyyy-MM-dd and formatDateTime
 * yyyy-MM-dd HH:mm:ss, the form the DAOs hand to to_date(?, 'YYYY-MM-DD HH24:MI:SS').
 */
public class DateUtil {

	private static final String DATE_PATTERN = "yyyy-MM-dd";
	private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
	private static final String DATE_HOUR_MINUTE_PATTERN = "yyyy-MM-dd HH:mm";
	private static final String TIME_PATTERN = "HH:mm:ss";

	private static final long MILLIS_PER_DAY = 24L * 60 * 60 * 1000;

	/**
	 * Parses a date in one of the simple forms, chosen by length: "2024-03-05",
	 * "2024-03-05 14:07" or "2024-03-05 14:07:30". Null or blank text gives null; text that does
	 * not match throws IllegalArgumentException.
	 */
	public static Date parseSimpleDate(String date) {
		if (date == null || date.trim().length() == 0) {
			return null;
		}
		String text = date.trim();
		String pattern;
		// The length picks the pattern: 19 characters or more is "yyyy-MM-dd HH:mm:ss", 16 to 18
		// is "yyyy-MM-dd HH:mm", and anything shorter is date only.
		if (text.length() >= 19) {
			pattern = DATE_TIME_PATTERN;
		} else if (text.length() >= 16) {
			pattern = DATE_HOUR_MINUTE_PATTERN;
		} else {
			pattern = DATE_PATTERN;
		}
		return parseDate(text, pattern);
	}

	/**
	 * Parses the text with the given SimpleDateFormat pattern, strictly (no lenient roll-over,
	 * so "2024-02-30" fails). Null or blank text gives null; text that does not match throws
	 * IllegalArgumentException.
	 */
	public static Date parseDate(String date, String pattern) {
		if (date == null || date.trim().length() == 0) {
			return null;
		}
		// A new SimpleDateFormat is made on each call because the class is not thread-safe; a
		// shared static instance would garble parses across threads.
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		try {
			return format.parse(date.trim());
		} catch (ParseException e) {
			throw new IllegalArgumentException("Could not parse '" + date + "' as a date with the pattern '" + pattern + "'.");
		}
	}

	/**
	 * yyyy-MM-dd; null gives null.
	 */
	public static String formatDate(Date date) {
		return formatDate(date, DATE_PATTERN);
	}

	/**
	 * Formats with the given SimpleDateFormat pattern; null gives null.
	 */
	public static String formatDate(Date date, String pattern) {
		if (date == null) {
			return null;
		}
		// Formats in the default time zone.
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * yyyy-MM-dd HH:mm:ss; null gives null.
	 */
	public static String formatDateTime(Date date) {
		return formatDate(date, DATE_TIME_PATTERN);
	}

	/**
	 * The time of day as HH:mm:ss; null gives null.
	 */
	public static String getTime(Date date) {
		return formatDate(date, TIME_PATTERN);
	}

	/**
	 * The SimpleDateFormat pattern of the locale's short date form, e.g. "yyyy-MM-dd" for
	 * Swedish; a null locale uses the default locale.
	 */
	public static String getDatePattern(Locale locale) {
		DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT, locale != null ? locale : Locale.getDefault());
		// Some locales' DateFormat is not a SimpleDateFormat and has no pattern; those get
		// yyyy-MM-dd.
		if (format instanceof SimpleDateFormat) {
			return ((SimpleDateFormat) format).toPattern();
		}
		return DATE_PATTERN;
	}

	/**
	 * True for a time of day written H:mm or HH:mm:ss with hours 0-23, e.g. "9:05" and
	 * "23:59:59"; "24:00" and null are not.
	 */
	public static boolean validateTime(String time) {
		// The hour is one or two digits up to 23, the seconds are optional, and surrounding blanks
		// are trimmed, so " 9:05 " is valid.
		return time != null && time.trim().matches("([01]?\\d|2[0-3]):[0-5]\\d(:[0-5]\\d)?");
	}

	public static Date getNow() {
		return new Date();
	}

	/**
	 * Uses the default time zone. A null date throws NullPointerException from setTime, so methods
	 * without their own null check reject null.
	 */
	public static Calendar getCalendar(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar;
	}

	/**
	 * The same day at 00:00:00.000; null gives null.
	 */
	public static Date nullTime(Date date) {
		if (date == null) {
			return null;
		}
		Calendar calendar = getCalendar(date);
		// HOUR_OF_DAY is the 24-hour field; setting HOUR would leave the AM/PM half unchanged.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	/**
	 * The day of the date with the current time of day, e.g. 2024-03-01 and 14:07:30 now give
	 * 2024-03-01 14:07:30. Null gives null.
	 */
	public static Date addCurrentTimeToDate(Date date) {
		if (date == null) {
			return null;
		}
		// The clock is read once, so all four time fields come from the same instant.
		Calendar now = Calendar.getInstance();
		Calendar calendar = getCalendar(date);
		calendar.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY));
		calendar.set(Calendar.MINUTE, now.get(Calendar.MINUTE));
		calendar.set(Calendar.SECOND, now.get(Calendar.SECOND));
		calendar.set(Calendar.MILLISECOND, now.get(Calendar.MILLISECOND));
		return calendar.getTime();
	}

	/**
	 * The same for a yyyy-MM-dd date text, given back as yyyy-MM-dd HH:mm:ss; a blank date gives it
	 * back unchanged.
	 */
	public static String addCurrentTimeToDate(String date) {
		if (date == null || date.trim().length() == 0) {
			return date;
		}
		// Text that already has a time is also accepted, and that time is replaced. Text that does
		// not parse throws IllegalArgumentException.
		return formatDateTime(addCurrentTimeToDate(parseSimpleDate(date)));
	}

	/**
	 * Adds the hours, minutes and seconds to the date; addTime(d, 0, 30, 9) is d plus 9:30:00.
	 */
	public static Date addTime(Date date, int seconds, int minutes, int hours) {
		if (date == null) {
			return null;
		}
		Calendar calendar = getCalendar(date);
		// Calendar.add carries overflow into the next field, so 90 minutes adds 1:30:00. Note the
		// argument order: seconds, minutes, hours.
		calendar.add(Calendar.HOUR_OF_DAY, hours);
		calendar.add(Calendar.MINUTE, minutes);
		calendar.add(Calendar.SECOND, seconds);
		return calendar.getTime();
	}

	/**
	 * Moves the date the given number of calendar days (negative goes back), keeping the time of
	 * day; 2024-03-01 minus one day gives 2024-02-29. Null gives null.
	 */
	public static Date rollDays(Date date, int days) {
		if (date == null) {
			return null;
		}
		Calendar calendar = getCalendar(date);
		// Adding calendar days keeps the time of day even across a daylight saving change, where a
		// day lasts 23 or 25 hours.
		calendar.add(Calendar.DATE, days);
		return calendar.getTime();
	}

	/**
	 * Moves the date the given number of hours. Null gives null.
	 */
	public static Date rollHours(Date date, int hours) {
		if (date == null) {
			return null;
		}
		Calendar calendar = getCalendar(date);
		calendar.add(Calendar.HOUR_OF_DAY, hours);
		return calendar.getTime();
	}

	/**
	 * Adds days to a yyyy-MM-dd date text and returns it in the same form; "2015-03-10" and -1
	 * give "2015-03-09". A blank date gives it back unchanged.
	 */
	public static String addDaysToStringDate(String date, int days) {
		if (date == null || date.trim().length() == 0) {
			return date;
		}
		return formatDate(rollDays(parseSimpleDate(date), days));
	}

	/**
	 * Builds a date at midnight; month is zero-based as in Calendar, so (2024, 11, 31) is
	 * 2024-12-31.
	 */
	public static Date creteDate(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		// clear() drops the current time fields, so the result is at midnight. The calendar stays
		// lenient, so (2024, 1, 30) rolls over to 2024-03-01.
		calendar.clear();
		calendar.set(year, month, day);
		return calendar.getTime();
	}

	/**
	 * The last day of the date's month, keeping the time of day.
	 */
	public static Date getEndOfMonth(Date date) {
		Calendar calendar = getCalendar(date);
		// The actual maximum follows the month and year: 29 for February 2024, 28 for February
		// 2023.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		return calendar.getTime();
	}

	/**
	 * The first day of the date's month at midnight.
	 */
	public static Date setToFirstDayOfTheMonth(Date date) {
		// nullTime runs first so the result is at midnight. A null date throws
		// NullPointerException in getCalendar.
		Calendar calendar = getCalendar(nullTime(date));
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		return calendar.getTime();
	}

	/**
	 * January 1st of the date's year at midnight.
	 */
	public static Date setToFirstMonthOfTheYear(Date date) {
		Calendar calendar = getCalendar(nullTime(date));
		calendar.set(Calendar.MONTH, Calendar.JANUARY);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		return calendar.getTime();
	}

	public static boolean isFirstInMonth(Date date) {
		return getCalendar(date).get(Calendar.DAY_OF_MONTH) == 1;
	}

	/**
	 * Null-safe: two nulls are equal.
	 */
	public static boolean equals(Date date1, Date date2) {
		if (date1 == null) {
			return date2 == null;
		}
		// Comparing getTime() lets a java.sql.Timestamp equal a Date at the same millisecond,
		// which Timestamp.equals does not allow.
		return date2 != null && date1.getTime() == date2.getTime();
	}

	/**
	 * startDate <= compare <= endDate, both ends included; a null start or end leaves that side
	 * open, and a null compare date is never inside.
	 */
	public static boolean isInInterval(Date startDate, Date endDate, Date compare) {
		if (compare == null) {
			return false;
		}
		// before and after are strict, so a date equal to either end counts as inside.
		if (startDate != null && compare.before(startDate)) {
			return false;
		}
		if (endDate != null && compare.after(endDate)) {
			return false;
		}
		return true;
	}

	/**
	 * start <= date <= end, both ends included; a null start or end leaves that side open.
	 */
	public static boolean isBetween(Date date, Date start, Date end) {
		return isInInterval(start, end, date);
	}

	/**
	 * True when the end day lies at least the given number of calendar days after the start day
	 * (times of day are ignored); the 3rd and the 10th have a gap of 1, the same day has none.
	 */
	public static boolean isGapBetweenDates(Date startDate, Date endDate, int days) {
		// The start day plus days is the first end day that counts. For example, the 3rd plus 7
		// gives the 10th: an end on the 10th is true, an end on the 9th is false. Either date null
		// throws NullPointerException.
		Calendar start = getCalendar(nullTime(startDate));
		start.add(Calendar.DATE, days);
		return !nullTime(endDate).before(start.getTime());
	}

	public static boolean isDateBeforeNow(Date date) {
		// Compares with the current instant, time of day included. A null date throws
		// NullPointerException.
		return date.before(new Date());
	}

	/**
	 * True when the date falls on a later day than today; any time today is not after today.
	 */
	public static boolean isDateAfterToday(Date date) {
		// Both sides are cut to midnight, so only the day counts. A null date throws
		// NullPointerException.
		return nullTime(date).after(nullTime(new Date()));
	}

	/**
	 * java.sql.Date (or Timestamp) to a plain java.util.Date with the same time; null gives null.
	 */
	public static Date convertToUtilDate(Date date) {
		// Only the milliseconds are kept, so a Timestamp's sub-millisecond nanos are dropped.
		return date == null ? null : new Date(date.getTime());
	}
}
