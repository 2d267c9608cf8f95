package com.norlelor.config;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One setting of a configuration class: its key in the configuration file, its type and the
 * value ConfigRegister read for it (null when the key is missing).
 */
public class ConfigItem<T> {

	/**
	 * Format of Date settings.
	 */
	private static final String DATE_FORMAT = "yyyy-MM-dd";

	private final Class<T> type;
	private final String key;
	private T value;

	public ConfigItem(Class<T> type, String key) {
		this.type = type;
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public T getValue() {
		return value;
	}

	/**
	 * Sets the value from its text in the configuration file, converted to the item's type
	 * (String, Integer, Long, Boolean or Date in yyyy-MM-dd). Null or blank text clears the value.
	 */
	public void setValueFromString(String text) throws ParseException {
		// Blank text clears the value for any type, even one this method does not support.
		if (text == null || text.trim().length() == 0) {
			value = null;
			return;
		}
		String trimmed = text.trim();
		Object converted;
		try {
			if (type == String.class) {
				converted = trimmed;
			} else if (type == Integer.class) {
				// Out-of-range text such as "2147483648" throws NumberFormatException, which is
				// turned into a ParseException below.
				converted = Integer.valueOf(trimmed);
			} else if (type == Long.class) {
				converted = Long.valueOf(trimmed);
			} else if (type == Boolean.class) {
				// This never fails. Only "true", in any case, gives true; anything else, such as
				// "yes", gives false.
				converted = Boolean.valueOf(trimmed);
			} else if (type == Date.class) {
				// A new format is made per call because a SimpleDateFormat holds parse state and
				// is not meant to be shared between threads.
				SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
				// Strict parsing makes "2021-02-30" fail instead of rolling over to March 2.
				format.setLenient(false);
				converted = format.parse(trimmed);
			} else {
				throw new ParseException("Unsupported type " + type.getName() + " for configuration key " + key, 0);
			}
		} catch (NumberFormatException e) {
			throw new ParseException("The value '" + text + "' of configuration key " + key + " is not a "
					+ type.getSimpleName(), 0);
		}
		// The cast cannot fail, since every branch above produces an object of the item's type.
		value = type.cast(converted);
	}
}
