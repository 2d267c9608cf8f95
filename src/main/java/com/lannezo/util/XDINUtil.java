/*
 * Static helpers, mostly for dates: they normalize typed date strings into zero-padded yyyy-MM-dd,
 * parse and compare them, shift them by days, hours, months or years, and measure spans between
 * Date values. The central path runs through formatDate(String), which accepts dashed, six-digit
 * or eight-digit input and checks its result with validateDate. formatStringToDate, the
 * roll*String methods, isDate and isDateWithinDateInterval all build on it and turn its failure
 * into ParameterException, false or a rethrow. Beside that sit string replacement and escaping,
 * stream-to-string copying, reflective filling of a bean from servlet request parameters, number
 * formatting, and two stored-function calls that read message text over a JDBC connection. Every
 * formatter and calendar is created per call, so the only shared mutable state is the file-name
 * sequence counter.
 */
package com.lannezo.util;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.ParameterException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Properties;
import java.util.SimpleTimeZone;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

/**
 * Date, string, stream and bean helper functions.
 */
public class XDINUtil {

	/** Swedish locale. */
	public static final Locale SV_LOCALE = new Locale("sv", "SE"); 

	/** Central European time zone. */
	public static final TimeZone ECT_TIME_ZONE = TimeZone.getTimeZone("ECT");

	/**
	 * Fixed GMT+1 time zone, without summer time.
	 */
	public static final TimeZone GMT_TIME_ZONE = TimeZone.getTimeZone("GMT+1");

	/** Stockholm time zone with summer time rules. */
	public static final TimeZone STH_TIMEZONE_DST_ACTIVE = new SimpleTimeZone(
			1 * 60 * 60 * 1000, "Europe/Stockholm", Calendar.MARCH, -1,
			Calendar.SUNDAY, 2 * 60 * 60 * 1000, SimpleTimeZone.UTC_TIME,
			Calendar.OCTOBER, -1, Calendar.SUNDAY, 1 * 60 * 60 * 1000,
			SimpleTimeZone.UTC_TIME, 1 * 60 * 60 * 1000);

	/**
	 * Set default date format.
	 */
	public static final String YYYYMMDD = "yyyyMMdd";

	/** Set default date format without century. */
	public static final String YYMMDD = "yyMMdd";

	/** The Constant YYYY_MM_DD_HH_MM_SS. */
	public static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";

	/** The Constant YYYY_MM_DD_HH_MM. */
	public static final String YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";

	/** The Constant YYMMDDHHMM. */
	public static final String YYMMDDHHMM = "yyMMddHHmm";
	
	/** The Constant YYMMDDHHMMSS. */
	public static final String YYMMDDHHMMSS = "yyMMddHHmmss";

	/** The Constant YYYY_MM_DD. */
	public static final String YYYY_MM_DD = "yyyy-MM-dd";

	/** The Constant DD_MM_YYYY. */
	public static final String DD_MM_YYYY = "dd-MM-yyyy";

	/** Sequence number used for unique file names. */
	private static int seqnr = 0;

	/** Result when the compared dates are equal. */
	public static int DATE_COMPARE_EQUAL = 0;

	/** Result when the second date is before the first. */
	public static int DATE_COMPARE_BEFORE = 1;

	/** Result when the second date is after the first. */
	public static int DATE_COMPARE_AFTER = 2;

	/**
	 * If value is not set then return an empty string. Else return value.
	 * 
	 * @param value
	 *            the value
	 * @return the nvl
	 */
	public static String NVL(String value) {
		return NVL(value, "");
	}

	/**
	 * NVL.
	 * 
	 * @param value
	 *            the value
	 * @param rep
	 *            the rep
	 * @return the string
	 */
	public static String NVL(String value, String rep) {
		// Treats null, the empty string and the literal text "null" alike, so NVL("null", "x")
		// gives "x"; any other value, including a blank such as " ", is returned unchanged.
		if (value == null || value.equals("null") || value.equals("")) {
			value = rep;
		}
		return value;
	}

	/**
	 * Current date in Swedish short date format.
	 * 
	 * @return the current date as string
	 */
	public static String getCurrentDateAsString() {
		// Uses the Swedish locale's SHORT date style; the exact pattern comes from the JDK's
		// locale data, not from this class.
		return getCurrentDateAsString(SV_LOCALE);
	}

	/**
	 * Gets the current date as string.
	 * 
	 * @param locale
	 *            the locale
	 * @return the current date as string
	 */
	public static String getCurrentDateAsString(Locale locale) {
		Date date = getCurrentDate();
		return getDateAsString(locale, date);
	}

	/**
	 * Gets the date as string.
	 * 
	 * @param date
	 *            the date
	 * @return the date as string
	 */
	public static String getDateAsString(Date date) {
		return getDateAsString(SV_LOCALE, date);
	}

	/**
	 * Gets the date as string.
	 * 
	 * @param locale
	 *            the locale
	 * @param date
	 *            the date
	 * @return the date as string
	 */
	public static String getDateAsString(Locale locale, Date date) {
		// A new DateFormat is built on every call because DateFormat instances are not thread-safe
		// and these static helpers may run on any thread; the same holds for every formatter
		// below.
		DateFormat formater = DateFormat.getDateInstance(DateFormat.SHORT,
				locale);
		return formater.format(date);
	}

	/**
	 * Returns the current date with the central European time zone.
	 * 
	 * @return the current date
	 */
	public static Date getCurrentDate() {
		// A Date holds only an instant, so the zone given to the Calendar does not change the
		// returned value; it equals new Date() at the moment of the call, and only the later
		// formatting decides which zone the day and hour are shown in.
		Calendar cal = Calendar.getInstance(ECT_TIME_ZONE);
		Date date = cal.getTime();
		return date;
	}

	/**
	 * Gets the date time as string.
	 * 
	 * @param date
	 *            the date
	 * @return the date time as string
	 */
	public static String getDateTimeAsString(Date date) {
		// Formats in the JVM default time zone, not in any of the fixed zones declared above.
		SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return dateTimeFormat.format(date);
	}

	/**
	 * Gets the current date as pattern.
	 * 
	 * @param pattern
	 *            the pattern
	 * @return the current date as pattern
	 */
	public static String getCurrentDateAsPattern(String pattern) {
		SimpleDateFormat dateTimeFormat = new SimpleDateFormat(pattern);
		return dateTimeFormat.format(new java.util.Date(System
				.currentTimeMillis()));
	}

	/**
	 * Gets the date time as string with pattern.
	 * 
	 * @param date
	 *            the date
	 * @param pattern
	 *            the pattern
	 * @return the date time as string with pattern
	 */
	public static String getDateTimeAsStringWithPattern(Date date,
			String pattern) {
		// The pattern may be any SimpleDateFormat pattern, such as the YYYY_MM_DD style constants
		// above; an invalid pattern throws IllegalArgumentException from the constructor.
		SimpleDateFormat dateTimeFormat = new SimpleDateFormat(pattern);
		return dateTimeFormat.format(date);
	}

	/**
	 * Gets the current java.sql.Date with gmt timezone.
	 * 
	 * @return the current date sql
	 */
	public static java.sql.Date getCurrentDateSQL() {
		// As in getCurrentDate, the zone does not alter the instant; the java.sql.Date keeps the
		// full millisecond value, so the time of day is carried along rather than cut to midnight.
		Calendar cal = Calendar.getInstance(GMT_TIME_ZONE);
		Date date = cal.getTime();
		return new java.sql.Date(date.getTime());
	}

	/**
	 * Same method as above but returns a timestamp instead of sql date.
	 * 
	 * @return the current timestamp sql
	 */
	public static Timestamp getCurrentTimestampSQL() {
		long now = System.currentTimeMillis();
		return new Timestamp(now);
	}

	/**
	 * Current date and time in Swedish short date and medium time format.
	 * 
	 * @return the date time as string
	 */
	public static String getDateTimeAsString() {
		// Gives the same text as formatDateToDateTime for the current moment; the calendar's zone
		// does not reach the formatter, which prints in the default zone.
		Calendar cal = Calendar.getInstance(GMT_TIME_ZONE);
		Date date = cal.getTime();
		DateFormat formater = DateFormat.getDateTimeInstance(DateFormat.SHORT,
				DateFormat.MEDIUM, SV_LOCALE);
		return formater.format(date);
	}

	/**
	 * formatDateToDateTime.
	 * 
	 * @param date
	 *            the date
	 * @return the string
	 */
	public static String formatDateToDateTime(Date date) {
		DateFormat formater = DateFormat.getDateTimeInstance(DateFormat.SHORT,
				DateFormat.MEDIUM, SV_LOCALE);
		return formater.format(date);
	}

	/**
	 * Changes the format of the date string to eims format yyyy-mm-dd with
	 * formatDate. Then the date is created.
	 * 
	 * @param dateStr
	 *            the date str
	 * @return the date
	 * @throws ParameterException
	 *             the parameter exception
	 */
	public static Date formatStringToDate(String dateStr)
			throws ParameterException {

		try {
			// formatDate normalizes every accepted form to yyyy-MM-dd first, so the fixed pattern
			// below only ever sees that form; for example "080205" becomes "2008-02-05" and parses
			// to midnight of that day in the default time zone.
			dateStr = formatDate(dateStr);

			SimpleDateFormat dFormat = new SimpleDateFormat("yyyy-MM-dd");

			Date aDate = dFormat.parse(dateStr);
			return aDate;
		} catch (Exception pe) {
			// Any failure, from formatDate or from parse, ends here as a ParameterException
			// carrying a one-element Vector whose message names the offending string.
			Vector v = new Vector(1);
			v.add("Det angivna datumet " + dateStr + " är inte ett giltigt datum!");
			throw new ParameterException(v);
		}
	}

	/**
	 * Changes the format of the date string to eims format yyyy-mm-dd with
	 * formatDate. Then the date is created.
	 * 
	 * @param dateStr
	 *            the date str
	 * @return the java.sql.Date
	 * @throws ParameterException
	 *             the parameter exception
	 */
	public static java.sql.Date formatStringToSQLDate(String dateStr)
			throws ParameterException {
		SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// Same steps as formatStringToDate, producing a java.sql.Date that holds the midnight
			// instant of the parsed day.
			dateStr = formatDate(dateStr);

			return new java.sql.Date(dateFormater.parse(dateStr).getTime());
		} catch (Exception pe) {
			Vector v = new Vector(1);
			v.add("Det angivna datumet " + dateStr + " är inte ett giltigt datum!");

			throw new ParameterException(v);
		}
	}

	/**
	 * Parses the date string according to the pattern parameter.
	 * 
	 * @param dateStr
	 *            the date str
	 * @param pattern
	 *            the pattern
	 * @return the date, or null if it could not be parsed
	 */
	public static Date formatStringToDateByPattern(String dateStr,
			String pattern) {

		try {

			// Unlike formatStringToDate this parser stays lenient and does no normalization, so
			// with pattern yyyy-MM-dd the text "2008-13-01" parses to 2009-01-01; only a
			// ParseException yields null, while an invalid pattern throws
			// IllegalArgumentException.
			SimpleDateFormat dFormat = new SimpleDateFormat(pattern);

			Date aDate = dFormat.parse(dateStr);
			return aDate;
		} catch (ParseException pe) {

		}
		return null;
	}

	/**
	 * Converts input string to vector split by the separator, | by default.
	 * 
	 * @param params
	 *            the params
	 * @param separator
	 *            the separator
	 * @return the vector
	 */
	public static Vector formatStringToVector(String params, String separator) {
		// A blank separator falls back to "|"; StringTokenizer treats each character of the
		// separator as a delimiter and skips empty tokens, so "a||b" gives two elements, not
		// three.
		if (StringUtil.isBlank(separator)) {
			separator = "|";
		}
		Vector vec = new Vector();
		StringTokenizer st = new StringTokenizer(params, separator);
		while (st.hasMoreElements()) {
			String str = (String) st.nextElement();
			int len = str.length();
			// Tokens are never empty, so len - 1 is always a valid index. One trailing comma is
			// stripped before trimming, so "x,|y" gives "x" and "y", but a token "a, " keeps its
			// comma because the space, not the comma, is last until the trim.
			if ((str.substring(len - 1)).equals(",")) {
				str = str.substring(0, len - 1);
			}
			vec.add(str.trim());
		}
		return vec;
	}

	/**
	 * Changes format of the date string to eims format yyyy-mm-dd with
	 * formatDate.
	 * 
	 * @param dateStr
	 *            the date str
	 * @return the java.sql.Date
	 * @throws ParameterException
	 *             the parameter exception
	 */
	public static java.sql.Date stringToSQLDate(String dateStr)
			throws ParameterException {
		// Parsing, normalization and the ParameterException all come from formatStringToDate; this
		// step only converts the resulting instant.
		Date d = formatStringToDate(dateStr);
		return new java.sql.Date(d.getTime());
	}

	/**
	 * Change date to sql-date.
	 * 
	 * @param date
	 *            the date
	 * @return the java.sql.Date
	 * @throws ParameterException
	 *             the parameter exception
	 */
	public static java.sql.Date dateToSQLDate(Date date)
			throws ParameterException {
		// Keeps the full millisecond value, so any time of day in the input survives in the
		// java.sql.Date.
		return new java.sql.Date(date.getTime());
	}

	/**
	 * Adds the number of hours to the current date.
	 * 
	 * @param hours
	 *            the number of hours to add
	 * @return date the new date
	 */

	public static Date addHoursToCurrentDate(int hours) {
		Calendar cal = Calendar.getInstance(GMT_TIME_ZONE);
		// Calendar.HOUR is the 12-hour field, but the lenient calendar normalizes an out-of-range
		// value, so adding 30 to the current hour moves the instant forward 30 hours across day
		// boundaries, and a negative count moves it back.
		cal.set(Calendar.HOUR, (cal.get(Calendar.HOUR) + hours));
		Date date = cal.getTime();
		return date;
	}

	/**
	 * Adds no of days to date.
	 * 
	 * @param dateToRoll
	 *            the date to roll
	 * @param noOfDays
	 *            the no of days
	 * @return the string
	 * @throws ParameterException
	 *             the parameter exception
	 */
	public static String rollDateString(String dateToRoll, int noOfDays)
			throws ParameterException {

		// The string goes through formatStringToDate, so every form formatDate accepts works here
		// and the parsed value is midnight of that day.
		Date rollDate = formatStringToDate(dateToRoll);
		GregorianCalendar gregCal = new GregorianCalendar(
				STH_TIMEZONE_DST_ACTIVE, SV_LOCALE);
		gregCal.setTime(rollDate);
		// Adding to DATE crosses month and year ends: "2008-02-28" plus 1 gives "2008-02-29", plus
		// 2 gives "2008-03-01", and a negative count moves backward.
		gregCal.add(Calendar.DATE, noOfDays);

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

		String dateString = formatter.format(gregCal.getTime());

		return dateString;
	}

	/**
	 * Adds no of hours to the date.
	 * 
	 * @param dateToRoll
	 *            the date to roll
	 * @param noOfHours
	 *            the no of hours
	 * @return the string
	 * @throws ParameterException
	 *             the parameter exception
	 */
	public static String rollHoursString(String dateToRoll, int noOfHours)
			throws ParameterException {

		// The input is a date only, so hours count from its midnight: "2008-02-05" with 30 hours
		// gives "2008-02-06 06:00" when no summer-time change lies in between.
		Date rollDate = formatStringToDate(dateToRoll);
		GregorianCalendar gregCal = new GregorianCalendar(
				STH_TIMEZONE_DST_ACTIVE, SV_LOCALE);
		gregCal.setTime(rollDate);
		gregCal.add(Calendar.HOUR, noOfHours);

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		String dateString = formatter.format(gregCal.getTime());

		return dateString;
	}

	/**
	 * Gets the next date (day+1).
	 * 
	 * @param date
	 *            the date to roll
	 * @return the next date
	 */
	public static java.util.Date getNextDate(java.util.Date date) {
		Calendar calendar = Calendar.getInstance();
		// The four values below are read before any roll, because afterwards they would describe
		// the new day instead of the original one.
		calendar.setTime(date);
		// Get the day-of-month
		int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		// Get max of day-of-month
		int maxDayOfMonth = calendar
				.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Get the day of the year
		int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
		// Get max day of the year
		int maxDayOfYear = calendar
				.getActualMaximum(Calendar.DAY_OF_YEAR);

		// roll changes only the day-of-month field and wraps inside the month, so month and year
		// are advanced by hand when the day was the last one. Trace: 2008-01-31 rolls to
		// 2008-01-01, then the month roll gives 2008-02-01; 2008-12-31 rolls to 2008-12-01, then
		// to 2008-01-01, and the day-of-year check rolls the year to give 2009-01-01.
		calendar.roll(Calendar.DAY_OF_MONTH, true);

		if (dayOfMonth >= maxDayOfMonth) {
			calendar.roll(Calendar.MONTH, true);
		}

		if (dayOfYear >= maxDayOfYear) {
			calendar.roll(Calendar.YEAR, true);
		}

		return calendar.getTime();
	}

	/**
	 * Get the Monday for the given week.
	 * 
	 * @param date
	 * @return
	 */
	public static java.util.Date getFirstDateOfWeek(java.util.Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Sets the day inside the calendar's current week, and where that week starts depends on
		// the default locale: with Monday-first weeks this is the Monday on or before the date,
		// while with Sunday-first weeks a Sunday moves forward one day. The time of day is kept.
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		return calendar.getTime();
	}

	/**
	 * Get the Sunday for the given week.
	 * 
	 * @param date
	 * @return
	 */
	public static java.util.Date getLastDateOfWeek(java.util.Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Follows the same week rule: with Monday-first weeks the result is the Sunday on or after
		// the date, with Sunday-first weeks the Sunday on or before it.
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		return calendar.getTime();
	}

	/**
	 * Get the first day of the given month.
	 * 
	 * @param month
	 * @return
	 */
	public static java.util.Date getFirstDateOfMonth(int month) {
		// month is a zero-based Calendar value such as Calendar.JANUARY, which is 0; the year and
		// the time of day come from the current moment.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.MONTH, month);
		return calendar.getTime();
	}

	/**
	 * Get the last day of the given month.
	 * 
	 * @param month
	 * @return
	 */
	public static java.util.Date getLastDateOfMonth(int month) {
		Calendar calendar = Calendar.getInstance();
		// The day is set to 1 before the month is chosen so the current day cannot push the month
		// on: otherwise on the 31st, asking for February would resolve to early March, and
		// getActualMaximum would measure March.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, calendar
				.getActualMaximum(Calendar.DAY_OF_MONTH));
		return calendar.getTime();
	}

	/**
	 * Get the week of year of the given date.
	 * 
	 * @param date
	 * @return
	 */
	public static int getWeekOfYear(java.util.Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Week numbering follows the default locale's first-day-of-week and minimal-days rules, so
		// the same date can get a different number under another default locale.
		return calendar.get(Calendar.WEEK_OF_YEAR);
	}

	/**
	 * Get the week of year of the given date.
	 * 
	 * @param date
	 * @return
	 * @throws ParameterException
	 */
	public static String getWeekOfYear(String date) throws ParameterException {
		// The string is parsed as in formatStringToDate, to midnight of its day, and numbered by
		// the same locale-dependent week rules.
		java.util.Date dDate = formatStringToDate(date);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(dDate);
		return String.valueOf(calendar.get(Calendar.WEEK_OF_YEAR));
	}

	/**
	 * Sets the week of year of the given date.
	 * 
	 * @param week
	 * @param date
	 * @return
	 */
	public static java.util.Date rollDateToWeekOfYear(int week,
			java.util.Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Keeps the day of week and the time of day and moves the date into the given week; the
		// lenient calendar lets an out-of-range week number spill into the next or previous year.
		calendar.set(Calendar.WEEK_OF_YEAR, week);
		return calendar.getTime();
	}

	/**
	 * Get day of week as a string.
	 * 
	 * @param date
	 *            the date
	 * @return the day of week
	 */
	public static String getDayOfWeek(Date date) {
		Calendar calender = Calendar.getInstance();
		calender.setTime(date);

		int day = calender.get(Calendar.DAY_OF_WEEK);
		// Returns the English constant name of the day; the final empty string is reached only if
		// the field held a value outside Calendar's seven day constants.
		switch (day) {
		case Calendar.SUNDAY:
			return "SUNDAY";
		case Calendar.MONDAY:
			return "MONDAY";
		case Calendar.TUESDAY:
			return "TUESDAY";
		case Calendar.WEDNESDAY:
			return "WEDNESDAY";
		case Calendar.THURSDAY:
			return "THURSDAY";
		case Calendar.FRIDAY:
			return "FRIDAY";
		case Calendar.SATURDAY:
			return "SATURDAY";
		}
		return "";
	}

	/**
	 * This method rolls a datestring with n-months.
	 * 
	 * @param dateToRoll
	 *            the date to roll
	 * @param noOfMonths
	 *            the no of months
	 * @return the string
	 * @throws ParameterException
	 *             the parameter exception
	 */
	public static String rollDateMonthString(String dateToRoll, int noOfMonths)
			throws ParameterException {

		// Parsing and the output pattern are the same as in rollDateString, while the month
		// arithmetic itself is in rollDateMonth.
		Date rollDate = formatStringToDate(dateToRoll);
		Date rolledDate = rollDateMonth(rollDate, noOfMonths);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = formatter.format(rolledDate);

		return dateString;
	}

	/**
	 * Rolls dates with noOfMonths.
	 * 
	 * @param dateToRoll
	 *            the date to roll
	 * @param noOfMonths
	 *            the no of months
	 * @return the date
	 * @throws ParameterException
	 *             the parameter exception
	 */
	public static Date rollDateMonth(Date dateToRoll, int noOfMonths)
			throws ParameterException {

		GregorianCalendar gregCal = new GregorianCalendar(
				STH_TIMEZONE_DST_ACTIVE, SV_LOCALE);
		gregCal.setTime(dateToRoll);
		// Adding months clamps the day to the target month's length: 2008-01-31 plus one month is
		// 2008-02-29, and adding one more from there gives 2008-03-29, not the 31st.
		gregCal.add(Calendar.MONTH, noOfMonths);
		return gregCal.getTime();
	}

	/**
	 * Find first date in next month and return it as a string.
	 * 
	 * @param date
	 *            the date
	 * @return the string
	 * @throws ParameterException
	 *             the parameter exception
	 */
	public static String rollToFirstInNextMonthString(String date)
			throws ParameterException {
		// Convert
		java.util.Date rollDate = formatStringToDate(date);
		// Init
		GregorianCalendar gregCal = new GregorianCalendar(
				STH_TIMEZONE_DST_ACTIVE, SV_LOCALE);
		// The month is added while the day is still the original one, which is fine because add
		// clamps rather than overflows: 2008-01-31 becomes 2008-02-29 and then 2008-02-01, and any
		// December date moves to January 1 of the next year.
		gregCal.setTime(rollDate);
		// Now set to first date in next month
		gregCal.add(Calendar.MONTH, 1);
		gregCal.set(Calendar.DAY_OF_MONTH, 1);

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = formatter.format(gregCal.getTime());

		return dateString;
	}

	/**
	 * This method rolls a datestring with n-years.
	 * 
	 * @param dateToRoll
	 *            the date to roll
	 * @param noOfYears
	 *            the no of years
	 * @return the string
	 * @throws ParameterException
	 *             the parameter exception
	 */
	public static String rollDateYearString(String dateToRoll, int noOfYears)
			throws ParameterException {

		Date rollDate = formatStringToDate(dateToRoll);
		GregorianCalendar gregCal = new GregorianCalendar(
				STH_TIMEZONE_DST_ACTIVE, SV_LOCALE);
		gregCal.setTime(rollDate);
		// Adding years clamps a leap day, so "2008-02-29" plus one year gives "2009-02-28".
		gregCal.add(Calendar.YEAR, noOfYears);

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = formatter.format(gregCal.getTime());

		return dateString;
	}

	/**
	 * Checks whether the string can be formatted to a yyyy-MM-dd date.
	 * 
	 * @param date
	 *            the date
	 * @return true, if is date
	 */
	public static boolean isDate(String date) {
		try {
			// Null and empty are rejected up front; any exception from formatDate means the string
			// is not a date and gives false.
			if (date == null) {
				return false;
			}

			if (date.equals("")) {
				return false;
			}

			String s = formatDate(date);

			// formatDate only returns strings that passed strict validation against yyyy-MM-dd,
			// which already demands ten characters, so this check repeats that rule.
			if (s.length() != 10) {
				return false;
			}

			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Checks whether the string can be parsed as a long.
	 * 
	 * @param string
	 *            the string
	 * @return true, if is numeric
	 */
	public static boolean isNumeric(String string) {
		try {
			if (string == null) {
				return false;
			}

			if (string.equals("")) {
				return false;
			}

			try {
				// Parsing as a Long means decimals such as "1.5", values beyond the long range and
				// surrounding spaces all give false, while a leading minus sign is accepted.
				new Long(string);

				return true;
			} catch (NumberFormatException nfe) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Formats the date to yyyy-MM-dd.
	 * 
	 * @param indate
	 *            the indate
	 * @return the string
	 * @throws NotValidDateException
	 *             the not valid date exception
	 */
	public static String formatDate(Date indate) throws NotValidDateException {
		// The date is printed in the Swedish SHORT style and reparsed by formatDate(String), so
		// the result is yyyy-MM-dd only if that locale style yields a form formatDate accepts;
		// otherwise NotValidDateException is thrown.
		DateFormat formater = DateFormat.getDateInstance(DateFormat.SHORT,
				SV_LOCALE);

		String date = formater.format(indate);

		return formatDate(date);
	}

	/**
	 * Always returns an empty string.
	 * 
	 * @param intimestamp
	 *            the intimestamp
	 * @return the string
	 * @throws NotValidDateException
	 *             the not valid date exception
	 */
	public static String formatTimeStamp(Timestamp intimestamp)
			throws NotValidDateException {
		return "";
	}

	/**
	 * Always returns an empty string.
	 * 
	 * @param indouble
	 *            the indouble
	 * @return the string
	 * @throws NotValidDateException
	 *             the not valid date exception
	 */
	public static String formatDouble(Double indouble)
			throws NotValidDateException {
		return "";
	}

	/**
	 * Always returns an empty string.
	 * 
	 * @param indouble
	 *            the indouble
	 * @return the string
	 * @throws NotValidDateException
	 *             the not valid date exception
	 */
	public static String formatBoolean(Boolean indouble)
			throws NotValidDateException {
		return "";
	}

	/**
	 * Always returns an empty string.
	 * 
	 * @param inlong
	 *            the inlong
	 * @return the string
	 * @throws NotValidDateException
	 *             the not valid date exception
	 */
	public static String formatLong(Long inlong) throws NotValidDateException {
		return "";
	}

	/**
	 * Formats a date string (yyyy-mm-dd, yymmdd or yyyymmdd) to yyyy-MM-dd.
	 * 
	 * @param indate
	 *            the indate
	 * @return the string
	 * @throws NotValidDateException
	 *             the not valid date exception
	 */
	public static String formatDate(String indate) throws NotValidDateException {

		// retdate stays empty for null or empty input, which then fails validation below, so such
		// input always ends in NotValidDateException.
		String retdate = "";

		try {
			if (((indate != null) && !indate.equals(""))) {
				retdate = retdate.trim();
				
				int date_len = indate.length(); // length

				// The branch is chosen by shape: any dash means a year-month-day split at the
				// first two dashes; without dashes, fewer than eight characters means yymmdd and
				// eight or more means yyyymmdd.
				boolean has_dash = (indate.indexOf('-') != -1); // has dash
				
				String year;
				String month;
				String day;

				if (has_dash) { // better be: yyyy-mm-dd
					
					int dash1 = indate.indexOf('-');
					int dash2 = indate.indexOf('-', (dash1 + 1));

					// om datet bara skrivs med 2-siffror
					// så görs ett test på hur gammalt det är.
					// gräns 1970 => 69 innan 1970 / 70 efter 1970
					
					// year is between first block and next
					retdate = indate.substring(0, dash1);
					// These parseInt calls exist only to throw on non-digits; their results are
					// discarded and the catch at the end turns the throw into
					// NotValidDateException.
					Integer.parseInt(retdate);

					// Years shorter than four digits are widened with a pivot of 70: "69" becomes
					// 2069, "70" becomes 1970, and a one-digit "8" becomes 2008.
					if (retdate.length() < 4) {

						int year0 = Integer.parseInt(retdate, 10);
						if (year0 < 70) {
							retdate = String.valueOf(2000 + year0);
						} else {
							retdate = String.valueOf(1900 + year0);
						}

					}

					// month is between first and then next dash
					month = indate.substring((dash1 + 1), dash2);
					Integer.parseInt(month);

					// Single-digit month and day are padded, so "08-2-5" ends as "2008-02-05".
					if (month.length() < 2) {
						month = "0" + month;
					}

					retdate += "-" + month;

					// day is just behind the last dash
					day = indate.substring((dash2 + 1), (date_len));
					Integer.parseInt(day);

					if (day.length() < 2) {
						day = "0" + day;
					}

					retdate += "-" + day;
				} else if (date_len < 8) { // better be yymmdd
					// year is the two first chars
					year = indate.substring(0, 2);
					Integer.parseInt(year);

					// month is the two following chars
					month = indate.substring(2, 4);
					Integer.parseInt(month);

					// day is the rest
					day = indate.substring(4, date_len);
					Integer.parseInt(day);

					int year0 = Integer.parseInt(year, 10);
					if (year0 < 70) {
						year = String.valueOf(2000 + year0);
					} else {
						year = String.valueOf(1900 + year0);
					}

					retdate = year + "-" + month + "-" + day;
				} else { // better be yyyymmdd
					// year is the four first chars

					year = indate.substring(0, 4);
					// "20080205" gives "2008-02-05"; everything after the sixth character goes
					// into the day, so "200802051" yields "2008-02-051" and fails validation.
					Integer.parseInt(year);

					// month is the two following chars
					month = indate.substring(4, 6);
					Integer.parseInt(month);

					// day is the rest
					day = indate.substring(6, (date_len));
					Integer.parseInt(day);

					retdate = year + "-" + month + "-" + day;
				}
			}

			// Strict validation rejects impossible days such as "2008-02-30" and any result that
			// is not exactly ten characters long.
			if (!validateDate(retdate, "yyyy-MM-dd")) {
				throw new NotValidDateException(
						"The string could not be converted to a date.");
			}

			return retdate;
		} catch (Exception e) {
			// Every failure, including the NotValidDateException thrown just above and any
			// substring or parse error, leaves through this one exception with the same message.
			throw new NotValidDateException(
					"The string could not be converted to a date.");
		}
	}

	/**
	 * 
	 * Validates a dateinput-string.
	 * 
	 * @param input
	 *            the input
	 * @param pattern
	 *            the pattern
	 * 
	 * @return the boolean
	 */
	public static boolean validateDate(String input, String pattern) {
		boolean ok = true;
		String formatPattern = pattern;
		String text = input;

		boolean result = true;

		// A null input, a null pattern or an empty pattern is invalid without any parsing.
		if (((text == null) || (formatPattern == null))
				|| (formatPattern.length() <= 0)) {
			result = false;
		} else {
			try {
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						formatPattern);
				// Non-lenient parsing rejects out-of-range fields, so "2008-02-30" fails instead
				// of becoming 2008-03-01.
				dateFormat.setLenient(false); // strict checking
				dateFormat.parse(text);

				// parse reads only a prefix and accepts single-digit numbers, so the text length
				// must also equal the pattern length: "2008-2-5" parses but has 8 characters
				// against 10 and is rejected, and "2008-02-05x" is rejected the same way.
				if (ok && (formatPattern.length() != text.length())) {
					result = false;
				}
			} catch (Exception e) {
				result = false;
			}
		}

		return result;
	}

	/**
	 * Fill a bean with values. The bean has to follow the sunspec. This bean
	 * has to have setter methods for all passed parameters of type String. For
	 * example. If the request contains the parameter user, the bean must have
	 * the method setUser(String)).
	 * 
	 * @param bean
	 *            the bean object
	 * @param req
	 *            the request from jsp page
	 * @throws ApplicationException
	 *             the application exception
	 */
	public static void populate(Object bean, HttpServletRequest req)
			throws ApplicationException {
		// Each request parameter name is mapped to a setter by upper-casing its first letter, so
		// "user" is set through setUser. A lone value tries a String setter, then String[], then
		// int; several values try String[] first. Parameters without a matching setter are skipped
		// silently.
		Enumeration parameterNames = req.getParameterNames();

		String[] parameters;
		String parameterName;
		char[] tmp;
		Object[] arguments;
		Method method;

		while (parameterNames.hasMoreElements()) {
			parameterName = (String) parameterNames.nextElement();

			// An empty name is skipped before tmp[0] is read, which would otherwise fail on a
			// zero-length array.
			if (parameterName.equals("")) {
				continue;
			}

			parameters = req.getParameterValues(parameterName);

			// Make the first char upper case...
			tmp = parameterName.toCharArray();
			tmp[0] = Character.toUpperCase(tmp[0]);
			parameterName = "set" + new String(tmp);

			arguments = new Object[1];
			method = null;

			// A value array of length zero matches neither branch, so method stays null and
			// nothing is set for that name.
			if (parameters.length == 1) {
				try {
					// getMethod sees only public methods, inherited ones included, and needs the
					// exact parameter type, so a setter taking Integer or long is not found here.
					method = bean.getClass().getMethod(parameterName,
							new Class[] { String.class });
					arguments[0] = parameters[0];
				} catch (NoSuchMethodException e) {
					try {
						method = bean.getClass().getMethod(parameterName,
								new Class[] { String[].class });
						arguments[0] = parameters;
					} catch (NoSuchMethodException e2) {
						try {
							method = bean.getClass().getMethod(parameterName,
									new Class[] { int.class });
							// A value that is not an integer, such as "12a", ends the whole
							// populate call with ApplicationException; setters already invoked for
							// earlier parameters stay applied.
							arguments[0] = new Integer(parameters[0]);
						} catch (NoSuchMethodException e3) {
							// The method wasn't found. Don't do anything...
						} catch (NumberFormatException nfe) {
							throw new ApplicationException("The value " + parameters[0]
									+ " for " + parameterName + " is not a number: " + nfe.getMessage());
						}
					}
				}
			} else if (parameters.length > 1) {
				// With several values the array setter is preferred; the String and int fallbacks
				// use only the first value and drop the rest.
				try {
					method = bean.getClass().getMethod(parameterName,
							new Class[] { String[].class });
					arguments[0] = parameters;
				} catch (NoSuchMethodException e) {
					try {
						method = bean.getClass().getMethod(parameterName,
								new Class[] { String.class });
						arguments[0] = parameters[0];
					} catch (NoSuchMethodException e2) {
						try {
							method = bean.getClass().getMethod(parameterName,
									new Class[] { int.class });
							arguments[0] = new Integer(parameters[0]);
						} catch (NoSuchMethodException e3) {
							// The method wasn't found. Don't do anything...
						} catch (NumberFormatException nfe) {
							throw new ApplicationException("The value " + parameters[0]
									+ " for " + parameterName + " is not a number: " + nfe.getMessage());
						}
					}
				}
			}

			// A failure inside the setter comes back wrapped in InvocationTargetException and is
			// rethrown as ApplicationException, which stops the loop for the remaining parameters.
			if (method != null) {
				try {
					// public setters of a package-private bean class (the case classes of CaseDataFactory) are refused otherwise
					method.setAccessible(true);
					method.invoke(bean, arguments);
				} catch (IllegalAccessException e) {
					throw new ApplicationException("The method " + method
							+ " found. No permission to invoke it. "
							+ "Check access modifiers: " + e.getMessage());
				} catch (InvocationTargetException e) {
					throw new ApplicationException("The method " + method
							+ " threw an exception: " + e.getMessage());
				} catch (Exception e) {
					throw new ApplicationException("Exception when invoking "
							+ method + ": " + e.getMessage());
				}
			}
		} // while
	}

	/***************************************************************************
	 * Convert a date from Oracle to Swedish short date format as String.
	 * 
	 * @param object
	 *            the timestamp
	 * @return the oracle date as string
	 */
	public static String getOracleDateAsString(Object object) {
		// Throws ClassCastException if the object is not a Timestamp; the value is shown in the
		// Swedish SHORT date style, so its time of day is dropped.
		Timestamp t = (Timestamp) object;
		long timeMillis = t.getTime();
		Date d = new Date(timeMillis);
		String s = getDateAsString(d);
		return s;
	}

	/**
	 * Convert a date from Oracle to format yyyy-MM-dd HH:mm as String.
	 * 
	 * @param timestamp
	 *            the timestamp
	 * @return the oracle date time as string
	 */
	public static String getOracleDateTimeAsString(Object timestamp) {
		// Same cast as above, then printed as yyyy-MM-dd HH:mm in the default time zone.
		Timestamp t = (Timestamp) timestamp;
		long timeMillis = t.getTime();
		Date d = new Date(timeMillis);

		return getDateTimeAsString(d);
	}

	/**
	 * Replace function.
	 * 
	 * @param str
	 *            String to scan through
	 * @param o
	 *            String to scan for
	 * @param n
	 *            String to replace all occurances of o
	 * @param all
	 *            if true, replace all. if false, replace first.
	 * 
	 * @return String with replacement made
	 */
	public static String replaceStr(String str, String o, String n, boolean all) {
		// An empty search string is refused because indexOf with it matches at every position and
		// the loop would never advance; the replacement may be empty, which deletes each match.
		if (str == null) {
			throw new IllegalArgumentException("null or empty String");
		} else if (o == null) {
			throw new IllegalArgumentException("null or empty String");
		} else if ((o.length() == 0)) {
			throw new IllegalArgumentException("null or empty String");
		} else if (n == null) {
			throw new IllegalArgumentException("null or empty String");
		}

		StringBuffer result = null; // only initialize if really needed
		int oldpos = 0;

		// Each pass copies the text between the previous match end and the next match, then the
		// replacement; with all false the loop runs once. Trace: "a'b'c" with "'" replaced by "''"
		// and all true gives "a''b''c".
		do {
			int pos = str.indexOf(o, oldpos);

			if (pos < 0) {
				break;
			}

			if (result == null) {
				result = new StringBuffer();
			}

			result.append(str.substring(oldpos, pos));
			result.append(n);

			pos += o.length();
			oldpos = pos;
		} while (all);

		// oldpos stays 0 only when no match was found, since each match moves it forward by at
		// least one character, so the original string is returned and result was never created.
		if (oldpos == 0) {
			return str; // just return old string if no replacements made
		}

		// Appends the text after the last match, which is the whole tail when all is false and one
		// match was made.
		result.append(str.substring(oldpos));

		return new String(result);
	}

	/**
	 * Checks whether date2 is before date1.
	 * 
	 * @param date1
	 *            the date1
	 * @param date2
	 *            the date2
	 * @return true, if successful
	 * @throws ParseException
	 *             the parse exception
	 */
	public static boolean compareDate(String date1, String date2)
			throws ParseException {
		SimpleDateFormat dFormat1 = null;
		SimpleDateFormat dFormat2 = null;

		Date aDate1 = null;
		Date aDate2 = null;

		boolean retVal = false;

		try {
			// Both inputs are logged at debug level under a fixed category name before any
			// parsing.
			XDINCommonLogHandler.debug("se.melritix.kss.util.KSSUtil", true,
					date1);
			XDINCommonLogHandler.debug("se.melritix.kss.util.KSSUtil", true,
					date2);

			if ((date1 != null) && !(date1.equals(""))
					&& (date2 != null)
					&& !(date2.equals(""))) {
				// Each string picks its own pattern by length, 10 for a date and 16 for date plus
				// HH:mm, so a date can be compared with a date-time; the parse needs one of those
				// two lengths. A null or empty input skips the comparison and gives false.
				if (date1.length() == 10) {
					dFormat1 = new SimpleDateFormat("yyyy-MM-dd");
				} else if (date1.length() == 16) {
					dFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				}

				if (date2.length() == 10) {
					dFormat2 = new SimpleDateFormat("yyyy-MM-dd");
				} else if (date2.length() == 16) {
					dFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				}

				aDate1 = dFormat1.parse(date1);
				aDate2 = dFormat2.parse(date2);
				// True only when date2 is strictly earlier, so "2008-01-01" against "2008-01-01
				// 00:00" gives false because both are the same instant.
				retVal = aDate2.before(aDate1);
			}

			return retVal;
		} catch (ParseException pe) {
			throw pe;
		}
	}

	/**
	 * Checks whether the two dates differ.
	 * 
	 * @param date1
	 *            the date1
	 * @param date2
	 *            the date2
	 * @return true, if successful
	 * @throws ParseException
	 *             the parse exception
	 */
	public static boolean compareEqualDate(String date1, String date2)
			throws ParseException {
		SimpleDateFormat dFormat1 = null;
		SimpleDateFormat dFormat2 = null;

		Date aDate1 = null;
		Date aDate2 = null;

		boolean retVal = false;

		try {
			if ((date1 != null) && !(date1.equals(""))
					&& (date2 != null)
					&& !(date2.equals(""))) {
				if (date1.length() == 10) {
					dFormat1 = new SimpleDateFormat("yyyy-MM-dd");
				} else if (date1.length() == 16) {
					dFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				}

				if (date2.length() == 10) {
					dFormat2 = new SimpleDateFormat("yyyy-MM-dd");
				} else if (date2.length() == 16) {
					dFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				}

				aDate1 = dFormat1.parse(date1);
				aDate2 = dFormat2.parse(date2);
				// True when the instants differ in either direction; equal instants or a null or
				// empty input give false.
				retVal = aDate2.before(aDate1);

				if (retVal == false) {
					retVal = aDate1.before(aDate2);
				}
			}

			return retVal;
		} catch (ParseException pe) {
			throw pe;
		}
	}

	/**
	 * Compares two date strings.
	 * 
	 * @param date1
	 *            the date1
	 * @param date2
	 *            the date2
	 * @return the int
	 * @throws ParseException
	 *             the parse exception
	 */
	public static int compareBeforeAfterDate(String date1, String date2)
			throws ParseException {
		SimpleDateFormat dFormat1 = null;
		SimpleDateFormat dFormat2 = null;

		Date aDate1 = null;
		Date aDate2 = null;

		boolean retVal = false;

		// Returns DATE_COMPARE_BEFORE when date2 is earlier than date1, DATE_COMPARE_AFTER when it
		// is later, and DATE_COMPARE_EQUAL for equal instants or when either string is null or
		// empty; for example ("2008-01-02", "2008-01-01") gives 1.
		if ((date1 != null) && !(date1.equals("")) && (date2 != null)
				&& !(date2.equals(""))) {
			if (date1.length() == 10) {
				dFormat1 = new SimpleDateFormat("yyyy-MM-dd");
			} else if (date1.length() == 16) {
				dFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			}

			if (date2.length() == 10) {
				dFormat2 = new SimpleDateFormat("yyyy-MM-dd");
			} else if (date2.length() == 16) {
				dFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			}

			aDate1 = dFormat1.parse(date1);
			aDate2 = dFormat2.parse(date2);
			retVal = aDate2.before(aDate1);

			if (retVal == true) {
				return DATE_COMPARE_BEFORE;
			}

			retVal = aDate1.before(aDate2);

			if (retVal == true) {
				return DATE_COMPARE_AFTER;
			}
		}

		return DATE_COMPARE_EQUAL;
	}

	/**
	 * Compares two dates.
	 * 
	 * @param date1
	 *            the date1
	 * @param date2
	 *            the date2
	 * @return the int
	 */
	public static int compareBeforeAfterDate(Date date1, Date date2) {
		SimpleDateFormat dFormat1 = null;
		SimpleDateFormat dFormat2 = null;

		boolean retVal = false;

		// A null on either side counts as equal and gives DATE_COMPARE_EQUAL rather than throwing.
		if ((date1 != null) && (date2 != null)) {
			retVal = date2.before(date1);

			if (retVal == true) {
				return DATE_COMPARE_BEFORE;
			}

			retVal = date1.before(date2);

			if (retVal == true) {
				return DATE_COMPARE_AFTER;
			}
		}

		return DATE_COMPARE_EQUAL;
	}

	/**
	 * escapes the value to database-format, escape ' to ''.
	 * 
	 * @param value
	 *            the value
	 * @return the string
	 * @throws Exception
	 *             the exception
	 */
	public static String escapeValueToSQLFormat(String value) throws Exception {

		// Doubles every single quote, so "it's" becomes "it''s"; a null value throws
		// IllegalArgumentException from replaceStr.
		return XDINUtil.replaceStr(value, "'", "''", true);

	}

	/**
	 * escapes the value to display in jsp form, escape ' to &#39;.
	 * 
	 * @param value
	 *            the value
	 * @return the string
	 */
	public static String escapeValueToJspFormat(String value) {
		if (value == null) {
			return null;
		}

		String returnString = value;

		// replace
		returnString = XDINUtil.replaceStr(returnString, "\"", "&#34;", true);
		returnString = XDINUtil.replaceStr(returnString, "'", "&#39;", true);
		return returnString;
	}

	/**
	 * escape to javascript format.
	 * 
	 * @param value
	 *            the value
	 * @return the string
	 */
	public static String escapeValueToJSFormat(String value) {
		if (value == null) {
			return null;
		}

		// String.replace works on literal text without regular expressions and replaces every
		// occurrence.
		value = value.replace("'", "\\'");
		value = value.replace("\"", "&quot; ");

		return value;
	}

	/**
	 * Copies any input stream to any output stream.
	 * 
	 * @param in
	 *            the in
	 * @param out
	 *            the out
	 * @param buffer
	 *            the buffer
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public static void streamCopy(InputStream in, OutputStream out,
			byte[] buffer) throws IOException {
		int read = -1;

		if (buffer == null) {
			throw new IOException("Can not stream with buffer= " + buffer);
		}

		// Copies until read returns -1, flushing after every chunk; neither stream is closed, so
		// the caller keeps ownership of both.
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
			out.flush();
		}
	}

	/**
	 * Streams copy.
	 * 
	 * @param in
	 *            the inputstream to be streamed
	 * @param out
	 *            the outputstream to stream to
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public static void streamCopy(InputStream in, OutputStream out)
			throws IOException {
		// Uses a fresh 16 KiB buffer for each copy, so concurrent calls never share one.
		streamCopy(in, out, new byte[16 * 1024]);
	}

	/**
	 * The main method.
	 * 
	 * @param args
	 *            the arguments
	 */
	public static void main(String[] args) {

		// Runs sample calls of isDateWithinDateInterval and prints each result; the trailing
		// comments give the expected output, showing that a blank date always prints false while a
		// blank bound leaves that side open.
		String date = "2008-02-01";
		try {
			System.out.println(isDateWithinDateInterval("2008-01-01",
					"2007-01-01", "2010-01-01")); // true
			System.out.println(isDateWithinDateInterval("", "2007-01-01",
					"2010-01-01")); // false
			System.out.println(isDateWithinDateInterval("2008-01-01", "",
					"2010-01-01")); // true
			System.out.println(isDateWithinDateInterval("2008-01-01",
					"2007-01-01", "")); // true
			System.out.println(isDateWithinDateInterval("", "", "2010-01-01")); // false
			System.out.println(isDateWithinDateInterval("", "2007-01-01", "")); // false
			System.out.println(isDateWithinDateInterval("2008-01-01", "", "")); // true
			System.out.println(isDateWithinDateInterval("", "", "")); // false
			
			System.out.println(isDateWithinDateInterval("2008-01-01 00:00:00",
					"2007-01-01 00:00:00", "2010-01-01")); // true
			System.out.println(isDateWithinDateInterval("", "2007-01-01 23:59:10",
					"2010-01-01")); // false
			System.out.println(isDateWithinDateInterval("2008-01-01", "",
					"2010-01-01")); // true
			System.out.println(isDateWithinDateInterval("2008-01-01",
					"2007-01-01", "")); // true
			System.out.println(isDateWithinDateInterval("", "", "2010-01-01")); // false
			System.out.println(isDateWithinDateInterval("", "2007-01-01", "")); // false
			System.out.println(isDateWithinDateInterval("2008-01-01", "", "")); // true
			System.out.println(isDateWithinDateInterval("", "", "")); // false
			
		} 
		catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Gets the MeterDB error message.
	 * 
	 * @param conn
	 *            the conn
	 * @return the MeterDB error message
	 * @throws SQLException
	 *             the sQL exception
	 */
	public static String getMeterDBErrorMessage(Connection conn)
			throws SQLException {
		CallableStatement cstmt = null;

		try {
			String errorMsg = "Inget felmeddelande från mätvärdesdatabasen.";

			// Calls a stored function whose single input is bound to the empty string and whose
			// VARCHAR result is read back as the message; an SQLException from the call propagates
			// to the caller.
			cstmt = conn.prepareCall(
					"{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
			cstmt.registerOutParameter(1, java.sql.Types.VARCHAR);
			cstmt.setString(2, "");
			cstmt.execute();
			errorMsg = cstmt.getString(1);

			return errorMsg;
		} finally {
			// Errors on close are ignored so they neither replace the returned message nor mask an
			// exception from the call; the connection itself stays open and belongs to the caller.
			try {
				if (cstmt != null) {
					cstmt.close();
				}
			} catch (SQLException e) {
				;
			}
		}
	}

	/**
	 * Gets the MeterDB internal error message.
	 * 
	 * @param conn
	 *            the conn
	 * @return the MeterDB internal error message
	 * @throws SQLException
	 *             the sQL exception
	 */
	public static String getMeterDBInternalErrorMessage(Connection conn)
			throws SQLException {
		CallableStatement cstmt = null;

		try {
			String errorMsg = "Inget felmeddelande från mätvärdesdatabasen.";

			// Same pattern as getMeterDBErrorMessage, but the stored function takes no input.
			cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsgExt_F()}");
			cstmt.registerOutParameter(1, java.sql.Types.VARCHAR);

			cstmt.execute();
			errorMsg = cstmt.getString(1);

			return errorMsg;
		} finally {
			try {
				if (cstmt != null) {
					cstmt.close();
				}
			} catch (SQLException e) {
				;
			}
		}
	}

	/**
	 * Gets the file as a string. Forexample a csv file
	 * 
	 * @param file
	 *            the file
	 * @param encoding
	 *            the encoding
	 * @return the file as string
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public static String getFileAsString(File file, String encoding)
			throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// try-with-resources closes the file even when the copy fails; the whole content is held
		// in memory before it is decoded.
		try (FileInputStream in = new FileInputStream(file)) {
			streamCopy(in, bos);
		}

		// toString decodes all bytes at once with the named charset; an unknown charset name
		// throws UnsupportedEncodingException, which is an IOException.
		return bos.toString(encoding);
	}

	/**
	 * Gets the stream as string.
	 * 
	 * @param in
	 *            the in
	 * @param encoding
	 *            the encoding
	 * @return the stream as string
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public static String getStreamAsString(InputStream in, String encoding)
			throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// The stream is read to its end but not closed; the caller still owns it.
		streamCopy(in, bos);

		return bos.toString(encoding);
	}

	/**
	 * Gets the stream as string.
	 * 
	 * @param in
	 *            the in
	 * @return the stream as string
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public static String getStreamAsString(InputStream in) throws IOException {
		// ISO-8859-1 maps each byte to exactly one character, so any byte sequence decodes without
		// loss or error.
		return getStreamAsString(in, "ISO-8859-1");
	}

	/**
	 * Gets the file as string.
	 * 
	 * @param file
	 *            the file
	 * @return the file as string
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public static String getFileAsString(File file) throws IOException {
		return getFileAsString(file, "ISO-8859-1");
	}

	/**
	 * Gets the span in days between two dates.
	 * 
	 * @param start
	 *            the start
	 * @param end
	 *            the end
	 * @return the number of days between two dates.
	 */
	public static int getDateSpanInDays(Date start, Date end) {

		// Set the constants.
		long mps = 1000;
		long mpm = mps * 60;
		long mph = mpm * 60;
		long mpd = mph * 24;

		// Positive when end is after start, negative when it is before.
		long millis = end.getTime() - start.getTime();

		// Summer/wintertime offset
		long daysBetween = (millis + mph) / mpd;

		// The hour added before dividing lets a span shortened by a summer-time change still count
		// as whole days: local midnight to midnight across the spring change is 23 hours, and (23
		// + 1) / 24 gives 1 where 23 / 24 would give 0; a 25-hour autumn day gives (25 + 1) / 24 =
		// 1 as well.
		return (int) daysBetween;
	}

	/**
	 * Gets the date span in hours.
	 * 
	 * @param start
	 *            the start date
	 * @param end
	 *            the end date
	 * @return int the date span in hours
	 */
	public static int getDateSpanInHours(Date start, Date end) {

		// Set the constants.
		long mps = 1000;
		long mpm = mps * 60;
		long mph = mpm * 60;
		long mpd = mph * 24;

		long millis = end.getTime() - start.getTime();

		// Integer division truncates toward zero, so 90 minutes gives 1 and minus 90 minutes gives
		// -1.
		long hoursBetween = millis / mph;

		return (int) hoursBetween;
	}


	/**
	 * Gets the date span in seconds.
	 * 
	 * @param start
	 *            the start date
	 * @param end
	 *            the end date
	 * @return int the date span in seconds
	 */
	public static int getDateSpanInSeconds(Date start, Date end) {

		// Set the constants.
		long mps = 1000;
		long mpm = mps * 60;
		long mph = mpm * 60;
		long mpd = mph * 24;

		long millis = end.getTime() - start.getTime();

		// Partial seconds are truncated; the int cast stays exact only while the span fits an int
		// of seconds, which is about 68 years.
		long secondsBetween = millis / mps;

		return (int) secondsBetween;
	}


	/**
	 * Formats a string to a double with at most two decimals.
	 * 
	 * @param str
	 *            the str
	 * @return the string
	 */
	public static String formatDouble(String str) {
		return formatDouble(str, 2);
	}

	/**
	 * Formats a string to a double with at most the given number of decimals.
	 * 
	 * @param str
	 *            String the string to convert,
	 * @param noOfDecimal
	 *            the no of decimal
	 * @return the string
	 */
	public static String formatDouble(String str, int noOfDecimal) {
		double dbl = 0;
		String format = "0";
		try {
			// Commas are turned into dots so "3,456" and "3.456" both parse; any failure,
			// including a null string refused by replaceStr, leaves the value at 0 and the output
			// "0".
			str = replaceStr(str, ",", ".", true);
			dbl = Double.parseDouble(str);
		} catch (Exception e) {
			// unparsable input is formatted as 0
		}

		DecimalFormatSymbols dfs = new DecimalFormatSymbols();
		// Fixing the separator to '.' keeps the output independent of the default locale.
		dfs.setDecimalSeparator('.');

		// The pattern grows as "0", "0.#", "0.##" for 0, 1 and 2 decimals; '#' digits drop
		// trailing zeros, so "2,50" prints "2.5" and "3,456" with two decimals prints "3.46".
		for (int i = 0; i < noOfDecimal; i++) {
			if (i == 0) {
				format += ".#";
			} else {
				format += "#";
			}
		}

		DecimalFormat nf = new DecimalFormat(format, dfs);
		return nf.format(dbl);
	}

	/**
	 * Rounds to number of decimals.
	 * 
	 * @param d
	 *            the d
	 * @param noOfDecimals
	 *            the no of decimals
	 * @return the double
	 */
	public static double roundDouble(double d, int noOfDecimals) {
		// new BigDecimal(double) takes the exact binary value, so a number stored just below a
		// half rounds down: 1.005 with two decimals gives 1.0, because the stored value is
		// slightly under 1.005.
		BigDecimal bd = new BigDecimal(d);
		bd = bd.setScale(noOfDecimals, BigDecimal.ROUND_HALF_UP);

		return bd.doubleValue();
	}

	/**
	 * Parses a date string with a time part after the first ten characters.
	 * 
	 * @param dateStr
	 *            the date str
	 * @return the date
	 * @throws ParameterException
	 *             the parameter exception
	 */
	public static Date formatStringToDateIncTime(String dateStr)
			throws ParameterException {
		String date;
		String time;
		String tmpDate = null;

		try {
			// The first ten characters must be a date formatDate accepts at that length, which in
			// effect means the dashed yyyy-MM-dd form; the rest is appended unchanged and must
			// supply " HH:mm", as in "2008-02-05 13:45". Shorter input throws from substring and
			// becomes ParameterException.
			date = dateStr.substring(0, 10);
			tmpDate = formatDate(date);

			SimpleDateFormat dFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm");

			time = dateStr.substring(10);

			Date aDate = dFormat.parse(tmpDate + time);
			return aDate;
		} catch (Exception pe) {
			Vector v = new Vector(1);
			v.add("Det angivna datumet " + dateStr + " är inte ett giltigt datum!");

			throw new ParameterException(v);
		}
	}

	/**
	 * Returns a String with a list of the Properties.
	 * 
	 * @param p
	 *            the p
	 * @return the string
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public static String listPropertiesAsOneLineString(Properties p)
			throws IOException {
		StringWriter s = new StringWriter();
		PrintWriter pw = new PrintWriter(s);
		// Properties.list writes a header line and shortens values longer than 40 characters, and
		// that shortened text is what gets returned.
		p.list(pw);

		// CRLF pairs are replaced first, becoming ", ", so the later pass that turns each lone LF
		// into a space cannot leave stray carriage returns behind.
		String st = s.getBuffer().toString().replaceAll("\r\n", ", ")
				.replaceAll("\n", " ");
		return st;
	}

	/**
	 * Creates a file name from the current time and a sequence number.
	 * 
	 * @param extension
	 *            the extension
	 * @return the string
	 */
	public static synchronized String createUniqueFileName(String extension) {
		String str = null;

		try {
			Date d = new Date();

			if (extension != null) {
				// The number is the current time in milliseconds plus a counter that grows by one
				// per call; since the method is synchronized, as long as the clock does not go
				// back each call yields a larger number than the one before, e.g. two calls in
				// millisecond 5000 with counter 3 give "5003.csv" and "5004.csv".
				str = String.valueOf(d.getTime() + seqnr) + "." + extension;
			} else {
				str = String.valueOf(d.getTime() + seqnr) + ".txt";
			}

			seqnr++;
		} catch (Exception e) {
			str = null;
		}

		return str;
	}

	/**
	 * Retrieves the stack trace from a Throwable in form of a String.
	 * 
	 * @param aThrowable
	 *            the a throwable
	 * @return the string
	 */
	public static String getStackTrace(Throwable aThrowable) {
		// add the class name and any message passed to
		// constructor
		final Writer result = new StringWriter();

		final PrintWriter printWriter = new PrintWriter(result);
		// The whole trace, causes included, is written into the string writer; a null throwable
		// throws NullPointerException here.
		aThrowable.printStackTrace(printWriter);
		return result.toString();

	}

	/**
	 * Validates if the difference in days between the two input dates is at
	 * least noOfDays.
	 * 
	 * @param fromDate
	 *            the from date
	 * @param toDate
	 *            the to date
	 * @param noOfDays
	 *            the no of days
	 * @return true/false
	 */
	public static boolean validateDateDiffAtLeast(String fromDate,
			String toDate, int noOfDays) {
		try {
			Date dateFromDate = null;
			Date dateToDate = null;

			// A null or empty bound means now, with its time of day, while a parsed bound is
			// midnight of its day.
			if (fromDate != null && !"".equals(fromDate)) {
				dateFromDate = formatStringToDate(fromDate);
			} else {
				dateFromDate = new Date();

			}

			if (toDate != null && !"".equals(toDate)) {
				dateToDate = formatStringToDate(toDate);
			} else {
				dateToDate = new Date();

			}

			// Counts with getDateSpanInDays, so "2008-01-01" to "2008-01-10" is 9 days and passes
			// for noOfDays 9 but not for 10; an unparsable date gives false rather than an
			// exception.
			if (getDateSpanInDays(dateFromDate, dateToDate) < noOfDays) {
				return false;
			}

			return true;
		} catch (ParameterException pe) {
			return false;
		}
	}

	/**
	 * Parses a yyyy-MM-dd string as midnight in a fixed GMT+1 zone with no summer time, so
	 * "2008-07-01" gives the instant 2008-06-30 23:00 UTC in any season; a malformed string throws
	 * ParseException.
	 */
	public static Date toSwedishNormalTime(String sDate) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+1"));
		Date dRequestDate = sdf.parse(sDate);
		return dRequestDate;
	}
	
	/**
	 * Parses with formatStringToDate, moves to the first day of that month and returns it as
	 * yyyy-MM-dd through formatDate(Date), so the time of day never shows.
	 */
	public static String getFirstDayOfMonth(String date) throws ParameterException, NotValidDateException {
		Calendar calendar = Calendar.getInstance(SV_LOCALE);
		calendar.setTime(formatStringToDate(date));
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
		return formatDate(calendar.getTime());
	}
	
	/**
	 * One calendar is reused for both dates; comparing the year as well as the month makes
	 * "2008-02-01" and "2009-02-01" differ.
	 */
	public static boolean areDatesInTheSameMonthAndYear(String date1, String date2) throws ParameterException {
		Calendar calendar = Calendar.getInstance(SV_LOCALE);
		calendar.setTime(formatStringToDate(date1));
		int month1 = calendar.get(Calendar.MONTH);
		int year1 = calendar.get(Calendar.YEAR);
		calendar.setTime(formatStringToDate(date2));
		int month2 = calendar.get(Calendar.MONTH);
		int year2 = calendar.get(Calendar.YEAR);
		if (month1 == month2 && year1 == year2) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * The actual minimum of DAY_OF_MONTH is 1 for a Gregorian calendar, so this is true only on
	 * the first of a month, whatever the time of day.
	 */
	public static boolean isFirstInMonth(java.util.Date date) throws ParameterException {
		Calendar calendar = Calendar.getInstance(SV_LOCALE);
		calendar.setTime(date);
		return calendar.getActualMinimum(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH);
	}
	
	public static boolean isFirstInMonth(String date) throws ParameterException {
		return isFirstInMonth(formatStringToDate(date));	
	}
	
	/**
	 * Both bounds are inclusive and a null bound leaves that side open; with both bounds null the
	 * result is true even for a null compare, while a null compare against any bound gives false
	 * through the helpers.
	 */
	public static boolean isInInterval(Date startDate, Date endDate, Date compare) {
		if (startDate == null && endDate == null) {
			return true;
		}

		if (startDate == null && isLessOrEqual(compare, endDate)) {
			return true;
		}

		if (endDate == null && isMoreOrEqual(compare, startDate)) {
			return true;
		}

		if (isMoreOrEqual(compare, startDate) && isLessOrEqual(compare, endDate)) {
			return true;
		}

		return false;
	}

	/**
	 * Null on either side gives false, which is what makes isInInterval reject a null compare.
	 */
	private static boolean isLessOrEqual(Date theDate, Date compare) {
		if(theDate != null && compare != null){
			return theDate.equals(compare) || theDate.before(compare);
		} else {
			return false;
		}
	}

	private static boolean isMoreOrEqual(Date theDate, Date compare) {
		if(theDate != null && compare != null){
			return theDate.equals(compare) || theDate.after(compare);
		} else {
			return false;
		}
	}
	
	/**
	 * The month is added before the day is set, and the lenient set lets a day beyond the new
	 * month spill over: 2009-01-15 with monthRoll 1 and dayOfMonth 31 gives February 31,
	 * normalized to 2009-03-03 at 00:00:00.000.
	 */
	public static Date rollMonthAndSetDayOfMonth(Date date, int monthRoll, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance(SV_LOCALE);
		calendar.setTime(date);
		calendar.add(Calendar.MONTH, monthRoll);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		setTimeToActualMinimum(calendar);
		return calendar.getTime();
	}
	
	private static void setTimeToActualMinimum(Calendar calendar) {
		// Each time field is set to its minimum, zero, so the result is the start of the day
		// regardless of the input's time.
		calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
		calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
		calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
		calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
	}
	
	/**
	 * Null-safe equality: two nulls are equal, and a null against a value is not.
	 */
	public static boolean compareBooleans(Boolean bool1, Boolean bool2) {
		if(bool1 != null){
			return bool1.equals(bool2);
		} else {
			return (bool2 == null);
		}
	}
	
	public static boolean areDatesEqual(Date date1, Date date2) {
		// compareTo compares the millisecond values; two nulls count as equal, one null against a
		// date does not.
		if (date1 != null) {
			if (date2 != null) {
				return date1.compareTo(date2) == 0;
			} else {
				return false;
			}
		} else {
			return (date2 == null);
		}
	}
	
	
	/**
	 * Keeps the text before the first space, so "2008-01-01 00:00:00" becomes "2008-01-01"; blank
	 * input gives an empty string.
	 */
	private static String stripTimeComponent(String date) {		
		String aDate = "";
		if (!StringUtil.isBlank(date)) {
			 if (date.indexOf(" ") != -1 ) {
				aDate = date.substring(0, date.indexOf(" ")); 
			 } 
			 
			 else {
				aDate = date;
			 }
		 }
		return aDate;		
	}
	
	/*
	 * Note: the input-dates need to be as yyyy-mm-dd for comparison to work
	 * Use "" as input to disregard the parameter. 
	 * Rule: (startIntervalDate <= date <=endIntervalDate)
	 */		
	public static boolean isDateWithinDateInterval(String date, String startIntervalDate, String endIntervalDate) throws Exception {
			
		// Every non-blank value is cut to its date part and normalized by formatDate, which throws
		// NotValidDateException for anything it cannot read.
		String aDate = "";
		String aStartIntervalDate = "";
		String aEndIntervalDate  = "";
								
		if (!StringUtil.isBlank(date)) {
			// format data
			date = stripTimeComponent(date);  
			aDate = formatDate(date);												
		}
		
		if (!StringUtil.isBlank(startIntervalDate)) {
			// format data
			startIntervalDate = stripTimeComponent(startIntervalDate);  
			aStartIntervalDate = formatDate(startIntervalDate);												
		}		
		
		if (!StringUtil.isBlank(endIntervalDate)) {
			// format data
			endIntervalDate = stripTimeComponent(endIntervalDate);  
			aEndIntervalDate = formatDate(endIntervalDate);												
		}	
		
		boolean retVal = false;
		// Because formatDate always yields zero-padded yyyy-MM-dd, plain string comparison orders
		// the dates chronologically, e.g. "2008-01-01".compareTo("2007-01-01") is positive. A
		// blank date gives false, and a blank start bound is treated as open.
		if (!StringUtil.isBlank(aDate)) {
			if (!StringUtil.isBlank(aStartIntervalDate)) {
				if (aDate.compareTo(aStartIntervalDate) >= 0) {
					retVal = true;
				}
			} else {
				retVal = true;
			}
			
			if (retVal) {
				// The end check passes when the date is on or before the end, so with bounds
				// 2007-01-01 and 2010-01-01 the date 2008-01-01 is inside; a blank end bound
				// leaves that side open.
				if (!StringUtil.isBlank(endIntervalDate)) {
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
		
}
