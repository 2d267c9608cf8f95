/*
 * Parses date strings of several layouts into Date objects and normalises them to yyyy-MM-dd or
 * yyyy-MM-dd HH:mm text. parseDate picks a parser by input length from the patterns map, and
 * formatDateTime(String) formats its result with the shared date-time format. formatDate(String)
 * works separately: it rebuilds the text by hand, then checks it with a strict parse in
 * validateDate. Unusable input gives null, except that parseDate throws when given null.
 */
package com.lannezo.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class FormatDate {
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	/**
	 * Maps input length to either one DateFormat or, for lengths 8 and 10, a map from regex to
	 * DateFormat that tells the two layouts of that length apart.
	 */
	private HashMap patterns = new HashMap();

	public FormatDate() {
		patterns.put(new Integer(14), dateTimeFormat);
		patterns.put(new Integer(12), new SimpleDateFormat("yyyyMMddHHmm"));
		patterns.put(new Integer(16), new SimpleDateFormat("yyyy-MM-dd HH:mm"));
		patterns.put(new Integer(19), new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss"));
		HashMap dateFormatsForEightLong = new HashMap(2);
		dateFormatsForEightLong.put("^\\d{8}$", new SimpleDateFormat("yyyyMMdd"));
		dateFormatsForEightLong.put("^\\d{2}\\-\\d{2}\\-\\d{2}$", new SimpleDateFormat("yy-MM-dd"));
		patterns.put(new Integer(8), dateFormatsForEightLong);
		HashMap dateFormatsForTenLong = new HashMap(2);
		dateFormatsForTenLong.put("^\\d{10}$", new SimpleDateFormat("yyMMddHHmm"));
		dateFormatsForTenLong.put("^\\d{4}\\-\\d{2}\\-\\d{2}$", new SimpleDateFormat("yyyy-MM-dd"));
		patterns.put(new Integer(10), dateFormatsForTenLong);
	}

	public Date parseDate(String date) {
		try {
			// Length alone picks the layout: 12 characters such as 200503071230 use yyyyMMddHHmm,
			// 19 use the form with seconds, and a length not in the map returns null.
			Object obj = patterns.get(new Integer(date.length()));
			if (obj instanceof DateFormat) {
			    return ((DateFormat) obj).parse(date);
			}
			else if (obj instanceof HashMap) {
				HashMap subPatterns = (HashMap)obj;
				// The HashMap's iteration order does not matter, because the two regexes of each
				// length cannot both match one string.
				Iterator patterns = subPatterns.keySet().iterator();
				while (patterns.hasNext()) {
					String pattern = (String)patterns.next();
					if (date.matches(pattern)) {
						return ((DateFormat)subPatterns.get(pattern)).parse(date);
					}
				}
				return null;
			}
			else
				return null;
		} catch (ParseException e) {
			return null;
		}
	}

	public String formatDateTime(String date) {
		try {
			return dateTimeFormat.format(parseDate(date));
		} catch (Exception e) {
		}
		return null;
	}

	public String formatDateTime(Date date) {
		try {
			return dateTimeFormat.format(date);
		} catch (Exception e) {
		}
		return null;
	}

	public String formatDate(Date date) {
		try {
			return dateFormat.format(date);
		} catch (Exception e) {
		}
		return null;
	}

	public String formatDate(String indate) {

		String retdate = null;
		try {
			if (indate != null) {
				int date_len = indate.length();
				boolean has_dash;
				// Text past the tenth character, such as a time part, is dropped: 2005-03-07 12:30
				// becomes 2005-03-07.
				if (date_len > 11) {
					indate = indate.substring(0, 10);
					date_len = indate.length();
				}

				has_dash = (indate.indexOf('-') != -1);
				if (has_dash) {
					int dash1 = indate.indexOf('-');
					int dash2 = indate.indexOf('-', dash1 + 1);
					String month;
					String day;
					retdate = indate.substring(0, dash1);
					// Years shorter than four digits are widened with a pivot at 70: 5-3-7 gives
					// 2005-03-07, while 99-12-31 gives 1999-12-31.
					if (retdate.length() < 4) {
						int year_num = Integer.parseInt(retdate, 10);
						if (year_num < 70) {
							retdate = String.valueOf(2000 + year_num);
						} else {
							retdate = String.valueOf(1900 + year_num);
						}
					}

					month = indate.substring(dash1 + 1, dash2);
					// The parse result is discarded; the call only throws on a non-numeric part,
					// which the outer catch turns into null.
					Integer.parseInt(month);
					if (month.length() < 2) {
						month = "0" + month;
					}

					retdate += "-" + month;
					day = indate.substring(dash2 + 1, date_len);
					Integer.parseInt(day);
					if (day.length() < 2) {
						day = "0" + day;
					}
					retdate += "-" + day;
				} else {
					// Without dashes, fewer than eight characters means a two-digit year, as in
					// 050307 for 2005-03-07; longer input such as 20050307 starts with a
					// four-digit year.
					if (date_len < 8) {
						String year = indate.substring(0, 2);
						Integer
								.parseInt(year);
						String month = indate.substring(2, 4);
						Integer
								.parseInt(month);
						String day = indate.substring(4, date_len);
						Integer
								.parseInt(day);
						int year_num = Integer.parseInt(year, 10);
						if (year_num < 70) {
							year = String.valueOf(2000 + year_num);
						} else {
							year = String.valueOf(1900 + year_num);
						}
						retdate = year + "-" + month + "-" + day;
					} else {
						String year = indate.substring(0, 4);
						Integer.parseInt(year);
						String month = indate.substring(4, 6);
						Integer.parseInt(month);
						String day = indate.substring(6, date_len);
						Integer.parseInt(day);
						retdate = year + "-" + month + "-" + day;
					}
				}
				if (!validateDate(retdate, "yyyy-MM-dd")) {
					retdate = null;
				}
			}

		} catch (Exception e) {
			retdate = null;
		}
		return retdate;
	}

	private boolean validateDate(String input, String pattern) {
		String inputDate = input;
		SimpleDateFormat simpledateformat = null;
		String masked = pattern;
		boolean isValid = true;
		if ((inputDate == null) || (masked == null) || (masked.length() <= 0)) {
			isValid = false;
		} else {
			try {
				simpledateformat = new SimpleDateFormat(masked);
				simpledateformat.setLenient(false);
				simpledateformat.parse(inputDate);
				// Non-lenient parsing rejects out-of-range values like month 13, and the length
				// check rejects extra trailing text that parse(String) would otherwise ignore.
				if (isValid
						&& (masked.length() != inputDate.length())) {
					isValid = false;
				}

			} catch (Exception parseexception) {
				isValid = false;
			}
		}
		return (isValid);
	}
}
