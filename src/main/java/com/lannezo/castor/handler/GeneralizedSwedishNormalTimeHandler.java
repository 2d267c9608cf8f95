/*
 * Writes Date fields as text with a numeric offset, while setting passes values through unchanged.
 * A date that falls in daylight time of the default zone is first moved one hour forward. It is
 * then formatted in UTC, and a colon is inserted into the offset.
 */
package com.lannezo.castor.handler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.exolab.castor.mapping.GeneralizedFieldHandler;

public class GeneralizedSwedishNormalTimeHandler extends
		GeneralizedFieldHandler {

	private static final String FORMAT_GET = "yyyy-MM-dd'T'HH:mm:ssZ";
	private static final String OFFSET = "01:00";

	public Object convertUponGet(Object value) {
		if (value == null)
			return null;

		SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_GET);
		Date date = (Date) value;

		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		TimeZone defTZ = cal.getTimeZone();
		// The shift depends on the JVM default zone, not on the zone used for formatting below.
		if (defTZ.inDaylightTime(date)) {
			cal.add(Calendar.HOUR, 1);
			date = cal.getTime();
		}

		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		String strDate = formatter.format(date);
		// In UTC, the Z pattern yields "+0000"; a colon before the last two characters turns it
		// into "+00:00".
		strDate = strDate.substring(0, strDate.length() - 2) + ":"
				+ strDate.substring(strDate.length() - 2);
		return strDate;
	}

	public Object convertUponSet(Object value) {
		return value;
	}

	public Class getFieldType() {
		return Date.class;
	}

	public Object newInstance(Object parent) throws IllegalStateException {
		return null;
	}
}
