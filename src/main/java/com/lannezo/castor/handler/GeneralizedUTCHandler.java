package com.lannezo.castor.handler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.exolab.castor.mapping.GeneralizedFieldHandler;

/**
 * Writes a Date field as UTC text, e.g. "2010-05-01T10:00:00Z" for 12:00 Swedish summer time.
 * Reading is left to GeneralizedUTCInHandler, so values are passed through on set.
 */
public class GeneralizedUTCHandler extends GeneralizedFieldHandler {

	/**
	 * The 'Z' is literal text. It is correct only because the formatter is set to UTC below.
	 */
	private static final String FORMAT_GET = "yyyy-MM-dd'T'HH:mm:ss'Z'";

	/**
	 * Null stays null, so an unset date is never formatted.
	 */
	public Object convertUponGet(Object value) {
		if (value == null)
			return null;

		// A new formatter on every call, since SimpleDateFormat is not thread-safe and one handler
		// may serve concurrent marshalling.
		SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_GET);
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		return formatter.format((Date) value);
	}

	public Object convertUponSet(Object value) {
		return value;
	}

	public Class getFieldType() {
		return Date.class;
	}

	/**
	 * Returns null, so this handler never creates the field instance itself.
	 */
	public Object newInstance(Object parent) throws IllegalStateException {
		return null;
	}
}
