package se.melritix.kss.ejb.util;

import java.util.StringTokenizer;

/**
 * Denna klass innehåller metoder vilka validerar datum, postnummer och tal.
 */

public class StringValidation {

	/**
	 * Metoden används vid validering av tillåtna tecken i en sträng vilken
	 * representerar ett tal. Som parametrar skickas in den sträng, vilken
	 * valideringen skall ske på och ett namn på variabeln vilken den besträngen
	 * representerar.
	 */

	public String checkValidNumber(String inString, String stringName)
			throws Exception {
		// Only digits, a comma as the decimal sign and a leading sign are allowed, for example
		// "-12,5".
		String refString = "1234567890,-+";
		String tempChar = "";
		int count = 0;

		try {
			// A null string throws here, and the catch returns the exception message instead of
			// throwing.
			inString = inString.trim();

			if (inString.length() == 0) {
				return stringName + " innerhåller inga tecken";
			}

			// Underlaget får bara innehålla ett ",".

			if (inString.indexOf(",") != inString.lastIndexOf(",")) {
				return stringName + " är ett ogiltigt nummer.";
			}

			// Underlaget får bara innehålla ett "+".

			if (inString.indexOf("+") != inString.lastIndexOf("+")) {
				return stringName + " är ett ogiltigt nummer.";
			}

			// Underlaget får bara innehålla ett "-".

			if (inString.indexOf("-") != inString.lastIndexOf("-")) {
				return stringName + " är ett ogiltigt nummer.";
			}

			// Bindestrecket kan bara förekomma på platsen 0.

			if (inString.indexOf("-", 1) != -1) {
				return stringName + " är ett ogiltigt nummer.";
			}

			// + tecknet kan bara förekomma på platsen 0.

			if (inString.indexOf("+", 1) != -1) {
				return stringName + " är ett ogiltigt nummer.";
			}

			// Heltalsdelen skall anges. Dvs. underlaget får inte börja med ,.

			if (inString.startsWith(",")) {
				return stringName + " är ett ogiltigt nummer.";
			}

			// (Underlaget får inte sluta med ,.)

			if (inString.endsWith(",")) {
				return stringName + " är ett ogiltigt nummer.";
			}

			// Vi kontrollerar varje tecken i underlaget så att det är ett
			// giltigt teckenkod.

			while (count < inString.length()) {
				// Each character is checked on its own against refString; the earlier checks have
				// already limited how often and where the comma and signs may occur.
				tempChar = inString.substring(count, count + 1);

				if (refString.indexOf(tempChar, 0) == -1) {
					return stringName + " är ett ogiltigt nummer";
				}

				count++;
			}

			// Inga belägg för att underlaget inte skulle vara korrekt
			// inmatning av tal.

			return "";
		} catch (Exception e) {
			// The method returns "" when valid and an error text otherwise, so callers must test
			// for the empty string.
			return e.getMessage();
		}
	}

	/**
	 * Denna metod skall anropas vid validering av postnummer. Som argument skall
	 * postnumret skickas in som sträng och namnet på inmatningsfältet.
	 */

	public String checkValidPostCode(String inString, String stringName)
			throws Exception {
		// A postcode is either "U" alone, five digits, or three digits, a space and two digits,
		// for example "123 45".
		String refString = "1234567890 U";
		String tempChar = "";
		int count = 0;

		try {
			inString = inString.trim();

			if (inString.length() == 0) {
				return stringName + " innerhåller inga tecken";
			}

			// Underlaget måste ha 1, 5 eller 6 positioner.

			if ((inString.length() != 1) && (inString.length() != 5)
					&& (inString.length() != 6)) {
				return stringName + " innehåller fel antal tecken.";
			}

			// Ett underlag med en position får bara vara "U".

			if (inString.length() == 1 && !inString.equals("U")) {
				return stringName + " har ett felaktigt format.";
			}

			// Ett underlag med 5 positioner får inte innehålla mellanslag.

			if ((inString.length() == 5) && (inString.indexOf(" ") != -1)) {
				return stringName + " har ett felaktigt format.";
			}

			if ((inString.length() == 6)) {

				// Den fjärde positionen skall innehålla mellanslag.

				if (inString.indexOf(" ") != 3) {
					return stringName + " har felaktigt format.";
				}

				// Det får inte innehålla mera än ett mellanslag.

				if (inString.indexOf(" ") != inString.lastIndexOf(" ")) {
					return stringName + " får bara innehålla ett mellanslag.";
				}
			}

			// I inPut får U bara förekomma på plats 0
			
			if ((inString.length() == 5) || (inString.length() == 6)) {
				// A U is only allowed as the whole one-character value, never inside a five- or
				// six-character code.
				if (inString.indexOf("U", 1) != -1) {
					return stringName + " innehåller felaktiga tecken.";
				}
			}
			
			// Bort med mellanslaget.

			inString = ersatt(inString, " ");

			// Vi kontrollerar varje tecken i underlaget så att det är ett
			// giltigt teckenkod.

			while (count < inString.length()) {
				tempChar = inString.substring(count, count + 1);

				if (refString.indexOf(tempChar, 0) == -1) {
					return stringName + " innehåller felaktiga tecken.";
				}

				count++;
			}

			// Inga belägg för att underlaget inte skulle vara korrekt
			// inmatning av postnummer.

			return "";
		} catch (Exception e) {
			return e.getMessage();
		}
	}

	/**
	 * Metoden tar bort avgränsartecknen i en sträng.
	 * 
	 */

	public String ersatt(String inString, String delimiter) throws Exception {
		StringTokenizer tokenizer = null;
		String s = "";

		// Splits on any character in delimiter and joins the tokens, trimming each one; for
		// example "2020-01-31" with "-" gives "20200131".
		tokenizer = new StringTokenizer(inString, delimiter, false);

		while (tokenizer.hasMoreTokens()) {
			s = s + tokenizer.nextToken().trim();
		}

		return s;
	}

	/**
	 * Metoden används vid validering av innehåll i en sträng vilken skall
	 * representera ett datum. Som parametrar skickas in den sträng, vilken
	 * valideringen skall ske på och ett namn på variabeln vilken den besträngen
	 * representerar.
	 */

	public String checkValidDate(String inString, String stringName)
			throws Exception {
		String tal = "";
		int[] daysInMonth = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
		int[] daysInLeapMonth = { 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30,
				31 };
		int year = 0;
		int month = 0;
		int day = 0;
		boolean leapYear = false;
		String date2 = "";

		try {

			// Datumet skall vara 10 bokstäver långt (yyyy-mm-dd).

			if (inString.length() != 10) {
				return stringName + " har fel längd.";
			}

			// Den 5:te positionen skall vara "-".

			if (inString.indexOf("-", 0) != 4) {
				return stringName + ". Datumformatet stämmer ej (YYYY-MM-DD).";
			}

			// Den 8:e positionen skall vara "-".

			if (inString.indexOf("-", 5) != 7) {
				return stringName + " har inte rätt datumformat (YYYY-MM-DD).";
			}

			// Nu kollar vi att det finns siffror där.

			if ((inString != null) && (!inString.trim().equals(""))) {
				// After the dashes are removed 8 digits should remain; fewer makes chars[i] throw,
				// and the catch returns the exception message.
				tal = ersatt(inString, "-");

				char[] chars = tal.toCharArray();

				for (int i = 0; i <= 7; i++) {
					if (Character.isDigit(chars[i]) == false) {
						return stringName
								+ " får inte innehålla bokstäver eller andra tecken.";
					}
				}

				if (tal.length() != 8) {
					return stringName
							+ " har inte rätt datumformat (YYYY-MM-DD).";
				} // if

				// Första positionen anger årtalet.

				year = Integer.parseInt(inString.substring(0, 4));

				// Vi kollar om året är skottår eller ej.

				if (year != 1900) {
					// Counts every fourth year from 1896 as a leap year with 1900 excluded, so
					// 2000 is a leap year, as is 2100.
					if (((year - 1896) % 4) == 0) {
						leapYear = true;
					}
				}

				// The leap flag is set before this check, but years below 1896 are rejected
				// anyway.
				if (year < 1896) {
					return stringName + " innehåller ett felaktigt angivet årtal.";
				}

				// Andra positionen anger månad.

				month = Integer.parseInt(inString.substring(5, 7));

				if ((month < 1) || (month > 12)) {
					return stringName + " innehåller en felaktigt angiven månad.";
				}

				// Tredje positionen anger dag.

				day = Integer.parseInt(inString.substring(8, 10));

				// Beroende på skottår eller inte väljer vi den ena eller andra
				// månadsarrayen.

				if ((leapYear) && ((day < 1) || (day > daysInLeapMonth[month -1]))) {
					return stringName + " innehåller en felaktigt angiven dag.";
				}

				if ((!leapYear) && ((day < 1) || (day > daysInMonth[month - 1]))) {
					return stringName + " innehåller en felaktigt angiven dag.";
				}
				return "";
			} else { // if inString != null...
				return "";
			}
		} catch (Exception e) {
			return e.getMessage();
		}
	}
}
