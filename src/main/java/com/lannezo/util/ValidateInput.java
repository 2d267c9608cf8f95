package com.lannezo.util;

/**
 * Checks of values typed into forms.
 */
public class ValidateInput {

	/**
	 * True when the value is a whole number written with digits only, e.g. "0042"; null, "",
	 * "-1", "1.5" and "1 000" are not.
	 */
	public boolean isNumber(String value) {
		if (value == null || value.length() == 0) {
			return false;
		}
		for (int i = 0; i < value.length(); i++) {
			// Character.isDigit also accepts digits of other scripts, such as the full-width '１'.
			if (!Character.isDigit(value.charAt(i))) {
				return false;
			}
		}
		return true;
	}
}
