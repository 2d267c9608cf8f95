/*
 * Wraps Java values in Spring SqlParameterValue objects tagged with a java.sql.Types code, and
 * normalizes each value first where the target type needs it. Numbers become Long, and null or
 * blank text becomes an empty VARCHAR. Dates are cut to the fields their SQL type holds by
 * newDateValue, which uses the default time zone.
 */
package com.norlelor.wms.core.service.util;

import com.norlelor.wms.core.util.StringUtil;

import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.Date;

import org.springframework.jdbc.core.SqlParameterValue;

public final class SqlParameterValueUtil {

	private static final String EMPTY_STRING = "";

	public static SqlParameterValue asNumber(Object value) {
		// A scale of -1 means no scale, which selects the Long-converting branch below.
		return asNumber(value, -1);
	}

	public static SqlParameterValue asNumber(Object value, int scale) {
		Long lvalue = null;
		if (value != null) {
			// Numbers are truncated by longValue, so 3.9 becomes 3. Other objects go through
			// toString and Long.valueOf: "42" becomes 42, blank text becomes null, and text such
			// as "4.2" throws NumberFormatException.
			if (value instanceof Number) {
				lvalue = ((Number) value).longValue();
			} else {
				String svalue = value.toString();
				if (StringUtil.isNotBlank(svalue)) {
					lvalue = Long.valueOf(svalue);
				}
			}
		}

		SqlParameterValue result = null;
		if (scale == -1) {
			result = new SqlParameterValue(Types.NUMERIC, lvalue);
		} else {
			// With an explicit scale, the original value is passed on instead of the converted
			// Long.
			result = new SqlParameterValue(Types.NUMERIC, scale, value);
		}

		return result;
	}

	public static SqlParameterValue asBinary(Object value) {
		SqlParameterValue result = new SqlParameterValue(Types.BINARY, value);

		return result;
	}

	public static SqlParameterValue asBlob(Object value) {
		SqlParameterValue result = new SqlParameterValue(Types.BLOB, value);

		return result;
	}

	public static SqlParameterValue asChar(Object value) {
		SqlParameterValue result = new SqlParameterValue(Types.CHAR, value);

		return result;
	}

	public static SqlParameterValue asSqlDate(Date value) {
		java.sql.Date d = null;
		if (value != null) {
			// A null date stays null, so the parameter binds as a typed SQL NULL rather than
			// throwing.
			d = newDateValue(value, Types.DATE);
		}
		SqlParameterValue result = new SqlParameterValue(Types.DATE, d);

		return result;
	}

	public static SqlParameterValue asTimestamp(Date value) {
		Timestamp tstamp = null;
		if (value != null) {
			tstamp = newDateValue(value, Types.TIMESTAMP);
		}
		SqlParameterValue result = new SqlParameterValue(Types.TIMESTAMP, tstamp);

		return result;
	}

	public static SqlParameterValue asSqlTime(Date value) {
		Time t = null;
		if (value != null) {
			t = (Time) newDateValue(value, Types.TIME);
		}
		SqlParameterValue result = new SqlParameterValue(Types.TIME, t);

		return result;
	}

	public static SqlParameterValue asVarchar(Object value) {

		// Never yields null. Null input, and any text StringUtil.isBlank reports blank, both
		// become EMPTY_STRING.
		String svalue = EMPTY_STRING;
		if (value != null) {
			svalue = value.toString();
			if (StringUtil.isBlank(svalue)) {
				svalue = EMPTY_STRING;
			}
		}

		SqlParameterValue result = new SqlParameterValue(Types.VARCHAR, svalue);

		return result;
	}

	// Converts the date into the java.sql type matching sqlType, clearing the fields that type does not hold
	private static <D> D newDateValue(Date date, int sqlType) {

		Date result = null;

		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		switch (sqlType) {
			case Types.DATE:
				// Sets the result to midnight in the default time zone: an input of 14:35:20.123
				// becomes 00:00:00.000 on the same day.
				cal.set(Calendar.MILLISECOND, 0);
				cal.set(Calendar.SECOND, 0);
				cal.set(Calendar.MINUTE, 0);
				cal.set(Calendar.HOUR_OF_DAY, 0);
				result = new java.sql.Date(cal.getTimeInMillis());
				break;
			case Types.TIME:
				// Keeps hour, minute, second and millisecond, and overwrites the calendar's date
				// fields.
				cal.set(Calendar.YEAR, 0);
				cal.set(Calendar.MONTH, 0);
				cal.set(Calendar.DAY_OF_MONTH, 0);
				result = new Time(cal.getTimeInMillis());
				break;
			case Types.TIMESTAMP:
				result = new Timestamp(cal.getTimeInMillis());
				break;
			// Only the DATE, TIME and TIMESTAMP codes passed by the three date methods above are
			// accepted.
			default:
				throw new IllegalArgumentException("sqlType = " + sqlType);
		}

		return (D) result;
	}
}
