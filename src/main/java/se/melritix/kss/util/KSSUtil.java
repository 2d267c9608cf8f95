package se.melritix.kss.util;

import com.lannezo.exception.ParameterException;
import com.lannezo.util.XDINUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * The KSS name of the shared date, string, stream and bean helpers. Everything in XDINUtil is
 * reached through this class as well; only the helpers the KSS code adds are written here.
 */
public class KSSUtil extends XDINUtil {

	/**
	 * True for null, "" and strings made only of whitespace.
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * True for null and "". Unlike isBlank, whitespace is not empty.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * Trims the string; null stays null.
	 */
	public static String trim(String str) {
		return str == null ? null : str.trim();
	}

	/**
	 * Removes every '-' from the string, so "19800101-1234" gives "198001011234". Null stays
	 * null.
	 */
	public static String getStringWhithoutMinusChar(String str) {
		if (str == null) {
			return null;
		}
		return str.replaceAll("-", "");
	}

	/**
	 * Removes all whitespace, also inside the string, so "123 45" gives "12345". Null stays
	 * null.
	 */
	public static String removeWhiteSpace(String str) {
		if (str == null) {
			return null;
		}
		// \s matches space, tab, line breaks, vertical tab and form feed only; a non-breaking
		// space stays.
		return str.replaceAll("\\s", "");
	}

	/**
	 * True when the string is a whole number in int range, e.g. "30"; "abc", "1.5", "" and null
	 * are not.
	 */
	public static boolean isInt(String str) {
		if (str == null) {
			return false;
		}
		try {
			// The string is trimmed first, so " 30 " counts. A value outside int range, such as
			// "3000000000", does not.
			Integer.parseInt(str.trim());
			return true;
		} catch (NumberFormatException nfe) {
			return false;
		}
	}

	/**
	 * True when the string is exactly one letter, e.g. "A"; "", "AB", "1" and null are not.
	 */
	public static boolean isLetter(String str) {
		return str != null && str.length() == 1 && Character.isLetter(str.charAt(0));
	}

	/**
	 * The letter with the given zero-based index in A-Z: 0 gives "A", 25 gives "Z". An index
	 * outside 0-25 gives null.
	 */
	public static String getNextLetter(int index) {
		if (index < 0 || index > 25) {
			return null;
		}
		// The index is added to the code of 'A', so 2 gives "C".
		return String.valueOf((char) ('A' + index));
	}

	/**
	 * Formats the date with the given SimpleDateFormat pattern; a null date gives "".
	 */
	public static String formatDateToStringByPattern(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		// A new formatter is made per call, because one SimpleDateFormat shared between threads
		// gives wrong results.
		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
		return dateFormat.format(date);
	}

	/**
	 * Whole minutes from start to end, negative when end is before start; 08:00 to 10:30 gives
	 * 150.
	 */
	public static int getDateSpanInMinutes(Date start, Date end) {
		long mpm = 1000 * 60;
		long millis = end.getTime() - start.getTime();
		// Division cuts toward zero, so 90 seconds gives 1 and minus 90 seconds gives -1. A null
		// date throws NullPointerException.
		return (int) (millis / mpm);
	}

	/**
	 * Counts the working days (Monday to Friday) after fromDate up to and including toDate, both
	 * given as yyyy-MM-dd. The same day gives 0, and a toDate before fromDate gives the negative
	 * count. For example Friday to the next Monday gives 1.
	 */
	public static int calculateWorkdays(String fromDate, String toDate) throws ParameterException {
		Date from = formatStringToDate(fromDate);
		Date to = formatStringToDate(toDate);

		// The dates are swapped so the loop always walks forward, and the sign restores the
		// direction.
		int sign = 1;
		if (to.before(from)) {
			Date tmp = from;
			from = to;
			to = tmp;
			sign = -1;
		}

		Calendar cal = new GregorianCalendar();
		cal.setTime(from);
		Calendar end = new GregorianCalendar();
		end.setTime(to);

		int workdays = 0;
		while (cal.before(end)) {
			// The day is advanced before it is checked, so fromDate itself never counts and toDate
			// does.
			cal.add(Calendar.DATE, 1);
			int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
			if (dayOfWeek != Calendar.SATURDAY && dayOfWeek != Calendar.SUNDAY) {
				workdays++;
			}
		}
		return sign * workdays;
	}

	/**
	 * Copies the stream into the file, which is created or overwritten. The input stream is
	 * left open; the file is closed also when the copy fails.
	 */
	public static void streamCopy(InputStream in, File file) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		try {
			streamCopy(in, out);
			out.flush();
		} finally {
			out.close();
		}
	}
}
