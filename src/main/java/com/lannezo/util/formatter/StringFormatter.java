/*
 * Passes text through unchanged when parsing and uses the value's own toString when formatting.
 */
package com.lannezo.util.formatter;

public class StringFormatter extends Formatter {
	public Object convertToObject(String target) {
		return target;
	}
	
	public String convertToString(Object value) {
		return value.toString();
	}
}
