/*
 * Normalises a postal code to digits with a space after the third: 12345 or 123 45 become 123 45,
 * four digits pass unchanged, U in either case gives U, and anything else yields null.
 */
package com.lannezo.util;

import org.apache.commons.lang.StringUtils;

public class FormatPostCode {

	public FormatPostCode() {
	}

	public String formatPostCode(String inpostcode) {
		String retpostcode = null;

		try {
			if (inpostcode != null) {
				if (inpostcode.equalsIgnoreCase("U")) {
					retpostcode = "U";
				} else {
					inpostcode = inpostcode.trim();
					try {
						// The number check ignores all spaces, but only the first is removed
						// below, so 1 2 345 leaves 12 345 and returns null.
						Integer.parseInt(StringUtils.deleteSpaces(inpostcode));
						int index = inpostcode.indexOf(" ");
						if (index != -1) {
							inpostcode = inpostcode.substring(0, index)
									+ inpostcode.substring(index + 1);
						}
						int length = inpostcode.length();
						if (length == 5) {
							inpostcode = inpostcode.substring(0, 3) + " "
									+ inpostcode.substring(3);
							retpostcode = inpostcode;
						} else if (length == 4) {
							retpostcode = inpostcode;
						} else {
							retpostcode = null;
						}
					} catch (NumberFormatException e) {
						retpostcode = null;
					}
				}
			}
		} catch (Exception e) {
			retpostcode = null;
		}
		return retpostcode;
	}
}
