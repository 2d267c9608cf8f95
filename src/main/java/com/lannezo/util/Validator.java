/*
 * Checks input strings against simple rules: a minimum length, characters from a given illegal
 * set, a printable Latin-1 range, and integer syntax. Each check lets empty input pass.
 */
package com.lannezo.util;

public class Validator {

	public static final String ILLEGAL_CHARS1 = ">'<%&";
	public static final String ILLEGAL_CHARS2 = "><%&";
	public static final String ILLEGAL_CHARS3 = ">'<%\\&";

	public boolean checkLength(String inStr, int len) {
		boolean retVal = true;
		if ((inStr != null) && (!inStr.equals(""))) {
			if (inStr.length() < len) {
				retVal = false;
			}
		}
		return retVal;
	}

	/**
	 * Returns every illegal character found, in input order and with repeats, so "a<b<" checked
	 * against ILLEGAL_CHARS2 gives "<<". An empty result means none were found.
	 */
	public String checkIllegalChars(String inStr, String illegalChars) {
		StringBuffer retIllegalChar = new StringBuffer();
		try {
			if ((inStr != null) && (!inStr.equals(""))) {
				for (int i = 0; i < inStr.length(); i++) {
					char c = inStr.charAt(i);
					int pos = illegalChars.indexOf(c);
					if (pos != -1) {
						retIllegalChar.append(c);
					}
				}
			}
		}
		catch (Exception e) {
			return null;
		}
		return retIllegalChar.toString();
	}

	public String checkValidChars(String inStr) {
		StringBuffer retIllegalChar = new StringBuffer();
		try {
			if ((inStr != null) && (!inStr.equals(""))) {
				for (int i = 0; i < inStr.length(); i++) {
					char c = inStr.charAt(i);
					// control characters, characters above Latin-1 and unassigned Latin-1 codes
					if (c < 32 || c > 255 || c == 127 || c == 129 || c == 141 || c == 143 || c == 144 || c == 157) {
						retIllegalChar.append(c);
					}
				}
			}
		}
		catch (Exception e) {
			return null;
		}
		return retIllegalChar.toString();
	}

	/**
	 * Accepts only what Integer.parseInt accepts, so "12a" and "3000000000" both give false. A
	 * null field throws NullPointerException.
	 */
	public boolean checkIfNumeric(String field) {
		if (!field.equals("")) {
			try {
				Integer.parseInt(field);
			}
			catch (NumberFormatException e) {
				return false;
			}
		}
		return true;
	}

}
