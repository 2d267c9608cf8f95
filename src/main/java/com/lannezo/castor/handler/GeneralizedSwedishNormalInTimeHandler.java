/*
 * Turns incoming values into Dates, while reading returns the value unchanged. A string is read as
 * a timestamp with a T separator and one trailing character, then moved forward one hour. A Date
 * is moved back one hour if the default time zone is in daylight time at that instant.
 */
package com.lannezo.castor.handler;

import com.lannezo.util.XDINUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.exolab.castor.mapping.GeneralizedFieldHandler;

public class GeneralizedSwedishNormalInTimeHandler extends
		GeneralizedFieldHandler {
	public Object convertUponGet(Object o) {
		return o;
	}

	public Object convertUponSet(Object o) {
		if (o == null) {
			return null;
		} else {
			Calendar cal = Calendar.getInstance();
			if (o instanceof String) {
				String strDate = (String) o;
				strDate = strDate.replace("T", " ");
				// After the T becomes a space, the last character is dropped, whatever it is, so
				// the text fits the pattern below; an empty string makes substring throw.
				strDate = strDate.substring(0, strDate.length() - 1);
				cal.setTime(XDINUtil.formatStringToDateByPattern(strDate,
						"yyyy-MM-dd HH:mm:ss"));
				// One hour is added whether or not daylight time applies.
				cal.add(Calendar.HOUR, 1);
				return cal.getTime();
			} else {
				Date date = (Date) o;
				cal.setTime(date);
				TimeZone defTZ = cal.getTimeZone();
				// The hour is subtracted only when the default zone observes daylight time at this
				// date; otherwise the date is returned unchanged.
				if (defTZ.inDaylightTime(date))
					cal.add(Calendar.HOUR, -1);
				return cal.getTime();
			}
		}
	}

	@Override
	public Class getFieldType() {
		return Date.class;
	}
}
