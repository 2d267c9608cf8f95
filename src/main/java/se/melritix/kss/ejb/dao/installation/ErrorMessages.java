/*
 * Static helpers for user-facing text. getErrorDesc builds an error message from the descriptions
 * that ErrorHandling loaded. The check methods validate post codes, numbers and dates; each
 * returns an empty string when the value passes or is nil, and a Swedish message naming the field
 * otherwise. formatDate and formatPostCode produce the yyyy-mm-dd and "123 45" forms those checks
 * accept, and ersatt strips delimiter characters for them. Exceptions inside the checks are caught
 * and their message is returned as the result.
 */
package se.melritix.kss.ejb.dao.installation;

import com.norlelor.wms.psl.model.nil.NilData;
import com.lannezo.lang.Lang;

import java.util.StringTokenizer;

public class ErrorMessages {

	/* ----------------------------------------------------
	 * This part contains public static methodes to be accessed
	 *-----------------------------------------------------*/
	public static String getErrorDesc(String[] strings, int errorCode) {

		//find the instance of ErrorHandling
		ErrorHandling odao = ErrorHandling.getInstance();
		// Relies on ErrorHandling.instance having run, since getInstance only returns the stored
		// instance. The code is looked up as its decimal string, for example 42 as "42", and the
		// description goes through Lang.getText before the placeholders are filled.
		String errorText = Lang.getText((String) odao.getErrorDescList().get(
				Integer.toString(errorCode)));

		//replace each placeholder %sN% with the translated N:th string
		int i;

		// Only the first occurrence of each token is replaced. The +4 skips the four characters of
		// a token such as %s1%, so strings[0] fills %s1%, strings[1] fills %s2%, and so on.
		for (int z = 0; z < strings.length; z++) {
			i = z + 1;
			if (errorText.indexOf("%s" + i + "%") >= 0) {
				errorText = errorText.substring(0, errorText.indexOf("%s" + i
						+ "%"))
						+ Lang.getText(strings[z])
						+ errorText
								.substring(errorText.indexOf("%s" + i + "%") + 4);

			}
		}
		return errorText;
	}

	//This method will change date format from yymmdd into yyyy-mm-dd
	public static String formatDate(String indate) {
		// Null, empty or unparsable input gives an empty string, because every part goes through
		// Integer.parseInt and any exception resets retdate.
		String retdate = "";
		try {
			if (indate != null && !indate.equals("")) {
				int date_len = indate.length();
				int dash1;
				int dash2;
				boolean has_dash = indate.indexOf('-') != -1;

				if (has_dash) {
					// we are expecting a string such as "2001-01-12"
					// and return 2001-01-12
					dash1 = indate.indexOf('-');
					// For example, "93-1-5" gives year 93, which expands to 1993; month and day
					// get a leading zero, giving "1993-01-05". A year below 70 goes to the 2000s,
					// so "05-12-1" gives "2005-12-01".
					dash2 = indate.indexOf('-', dash1 + 1);
					retdate = indate.substring(0, dash1);

					if (retdate.length() < 4) { // short year, expand to four digits
						int year = Integer.parseInt(retdate, 10);
						if (year < 70)
							retdate = String.valueOf(2000 + year);
						else
							retdate = String.valueOf(1900 + year);
					}
					String month = indate.substring(dash1 + 1, dash2);
					int month_num = Integer.parseInt(month);
					if (month.length() < 2)
						month = "0" + month;

					retdate += "-" + month;

					String day = indate.substring(dash2 + 1, date_len);
					int day_num = Integer.parseInt(day);
					if (day.length() < 2)
						day = "0" + day;

					retdate += "-" + day;
				} else {
					// Without dashes, fewer than eight characters are read as yymmdd with the same
					// cutoff at 70, so "930111" gives "1993-01-11" and "050111" gives
					// "2005-01-11". Longer input is read as yyyymmdd, so "19930111" gives
					// "1993-01-11"; neither form pads its parts.
					if (date_len < 8) {

						// we are expecting a short date such as '930111'

						String year = indate.substring(0, 2);
						int year_num = Integer.parseInt(year);
						String month = indate.substring(2, 4);
						int month_num = Integer.parseInt(month);
						String day = indate.substring(4, date_len);
						int day_num = Integer.parseInt(day);

						if (year_num < 70)
							year = String.valueOf(2000 + year_num);
						else
							year = String.valueOf(1900 + year_num);

						retdate = year + "-" + month + "-" + day;
					} else {

						// we are expecting a long date such as '19930111'

						String year = indate.substring(0, 4);
						int year_num = Integer.parseInt(year);
						String month = indate.substring(4, 6);
						int month_num = Integer.parseInt(month);
						String day = indate.substring(6, date_len);
						int day_num = Integer.parseInt(day);

						retdate = year + "-" + month + "-" + day;
					}
				}
			}
		} catch (Exception e) {

			retdate = "";
		}
		return retdate;
	}

	/**
	 * Inserts a space after the third character of a trimmed post code that has no space, so
	 * "12345" gives "123 45". Values shorter than five characters are returned unchanged.
	 */
	public static String formatPostCode(String indate) {
		String retdate = indate;
		if (indate != null && !indate.equals("")) {
			retdate = indate.trim(); //... ta bort blanktecken
			// The space is searched for in the untrimmed input. " 123 45", with its space at index
			// 0, is returned as given, while "123 45", with its space at index 3, falls through
			// and is returned trimmed.
			int indexspace = indate.indexOf(' ');

			if (indexspace == -1) {
				if (retdate.length() < 5)
					return indate;

				return retdate.substring(0, 3) + " " + retdate.substring(3);
			} else if (indexspace != 3)
				return indate;
		}
		return retdate;
	}

	//check for post code format (in Sweden)
	public static String checkValidPostCode(String inString, String stringName)
			throws Exception {

		String refString = "1234567890 U";
		String tempChar = "";
		int count = 0;
		if (NilData.isNil(inString)) {
			return "";
		}

		try {
			inString = inString.trim();

			if (inString.length() == 0) {
				return stringName + " innerh\u00e5ller inga tecken";
			}

			// Accepted shapes are the single letter U, five characters without a space, or six
			// characters with exactly one space at index 3. For example, "123 45" passes and "12
			// 345" fails the index check.
			if (inString.length() != 1 && inString.length() != 5
					&& inString.length() != 6) {
				return stringName + " inneh\u00e5ller fel antal tecken.";
			}

			if (inString.length() == 1 && !inString.equals("U")) {
				return stringName + " har ett felaktigt format.";
			}

			if (inString.length() == 5 && inString.indexOf(" ") != -1) {
				return stringName + " har ett felaktigt format.";
			}

			if (inString.length() == 6) {
				if (inString.indexOf(" ") != 3) {
					return stringName + " har felaktigt format.";
				}
				if (inString.indexOf(" ") != inString.lastIndexOf(" ")) {
					return stringName + " f\u00e5r bara inneh\u00e5lla ett mellanslag.";
				}
			}

			if ((inString.length() == 5 || inString.length() == 6)
					&& inString.indexOf("U", 1) != -1) {
				return stringName + " inneh\u00e5ller felaktiga tecken.";
			}

			// Spaces are removed before the character check, so "123 45" is checked as "12345"
			// against digits, space and U.
			inString = ersatt(inString, " ");

			for (count = 0; count < inString.length(); count++) {
				tempChar = inString.substring(count, count + 1);
				if (refString.indexOf(tempChar, 0) == -1) {
					return stringName + " inneh\u00e5ller felaktiga tecken.";
				}
			}

		} catch (Exception e) {
			return e.getMessage();
		}

		return "";
	}

	/**
	 * Splits inString on any character of avgr and joins the trimmed tokens, dropping the
	 * delimiters; for example, ersatt("2001-01-12", "-") gives "20010112". StringTokenizer treats
	 * repeated delimiters as one, so no empty tokens appear.
	 */
	private static String ersatt(String inString, String avgr) throws Exception {
		String s = "";
		StringTokenizer str = new StringTokenizer(inString, avgr, false);

		while (str.hasMoreTokens()) {
			s += str.nextToken().trim();
		}
		return s;
	}

	//check for number validity.
	public static String checkValidNumber(String inString, String stringName)
			throws Exception {

		String refString = "1234567890,.-+";
		String tempChar = "";
		int count = 0;

		if (NilData.isNil(inString)) {
			return "";
		}

		try {
			inString = inString.trim();

			if (inString.length() == 0) {
				return stringName + " innerh\u00e5ller inga tecken";
			}

			// Comma, dot, plus and minus may each occur at most once, a sign may appear only at
			// index 0, and a comma or dot may be neither first nor last. For example, "-12,5"
			// passes, while "1-2", "12," and "1,2,3" fail.
			if (inString.indexOf(",") != inString.lastIndexOf(",")) {
				return stringName + " \u00e4r ett ogiltigt nummer.";
			}

			if (inString.indexOf(".") != inString.lastIndexOf(".")) {
				return stringName + " \u00e4r ett ogiltigt nummer.";
			}

			if (inString.indexOf("+") != inString.lastIndexOf("+")) {
				return stringName + " \u00e4r ett ogiltigt nummer.";
			}

			if (inString.indexOf("-") != inString.lastIndexOf("-")) {
				return stringName + " \u00e4r ett ogiltigt nummer.";
			}

			if (inString.indexOf("-", 1) != -1) {
				return stringName + " \u00e4r ett ogiltigt nummer.";
			}

			if (inString.indexOf("+", 1) != -1) {
				return stringName + " \u00e4r ett ogiltigt nummer.";
			}

			if (inString.startsWith(",")) {
				return stringName + " \u00e4r ett ogiltigt nummer.";
			}

			if (inString.endsWith(",")) {
				return stringName + " \u00e4r ett ogiltigt nummer.";
			}

			if (inString.startsWith(".")) {
				return stringName + " \u00e4r ett ogiltigt nummer.";
			}

			if (inString.endsWith(".")) {
				return stringName + " \u00e4r ett ogiltigt nummer.";
			}

			// Whatever passes the shape checks must still consist only of digits, comma, dot,
			// minus and plus.
			for (count = 0; count < inString.length(); count++) {
				tempChar = inString.substring(count, count + 1);
				if (refString.indexOf(tempChar, 0) == -1) {
					return stringName + " \u00e4r ett ogiltigt nummer";
				}
			}

		} catch (Exception e) {
			return e.getMessage();
		}

		return "";
	}

	//checkValidDate
	public static String checkValidDate(String inString, String stringName)
			throws Exception {
		if (NilData.isNil(inString)) {
			return "";
		}

		String tal = "";
		final int[] ar = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
		final int[] skottar = { 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30,
				31 };
		int year = 0;
		int month = 0;
		int day = 0;
		boolean bskottar = false;
		String date2 = "";

		try {
			// The value must be exactly yyyy-mm-dd: ten characters with dashes at indexes 4 and 7,
			// such as "2001-01-12". The length message appends the actual length.
			if (inString.length() != 10) {
				return stringName + " har fel l\u00e4ngd."
						+ inString.length();
			}

			if (inString.indexOf("-", 0) != 4) {
				return stringName + ". Datumformatet st\u00e4mmer ej (YYYY-MM-DD).";
			}

			if (inString.indexOf("-", 5) != 7) {
				return stringName + " har inte r\u00e4tt datumformat (YYYY-MM-DD).";
			}

			if (inString == null || inString.trim().equals("")) {
				return "";
			}

			// The dashes are removed with ersatt, and the first eight remaining characters must
			// all be digits.
			tal = ersatt(inString, "-");
			char[] chartal = tal.toCharArray();
			int i;
			for (i = 0; i <= 7; i++) {
				if (!Character.isDigit(chartal[i])) {
					return stringName + " f\u00e5r inte inneh\u00e5lla bokst\u00e4ver eller andra tecken.";
				}
			}

			if (tal.length() != 8) {
				return stringName + " har inte r\u00e4tt datumformat (YYYY-MM-DD).";
			}

			year = Integer.parseInt(inString.substring(0, 4));

			// Leap years are taken as every fourth year counted from 1896, except 1900. So
			// "2024-02-29" passes (2024 - 1896 = 128, divisible by 4), while "2023-02-29" fails
			// against the 28-day entry in ar.
			if (year != 1900 && (year - 1896) % 4 == 0) {
				bskottar = true;
			}

			if (year < 1896) {
				return stringName + " inneh\u00e5ller ett felaktigt angivet \u00e5rtal.";
			}

			month = Integer.parseInt(inString.substring(5, 7));
			// The month is range-checked before it indexes ar or skottar, so month - 1 stays
			// within 0 to 11.
			if (month < 1 || month > 12) {
				return stringName + " inneh\u00e5ller en felaktigt angiven m\u00e5nad.";
			}

			day = Integer.parseInt(inString.substring(8, 10));

			if (bskottar && (day < 1 || day > skottar[month - 1])) {
				return stringName + " inneh\u00e5ller en felaktigt angiven dag.";

			}

			if (!bskottar && (day < 1 || day > ar[month - 1])) {
				return stringName + " inneh\u00e5ller en felaktigt angiven dag.";

			}
		} catch (Exception e) {
			return e.getMessage();
		}
		return "";
	}
}
