/*
 * Converts between display strings and values in a fixed storage format: dates as yyyy-MM-dd,
 * date-times and timestamps as yyyy-MM-dd HH:mm, doubles with up to six decimals and longs without
 * grouping. The one-argument method formats a value by its runtime class. The two-argument method
 * parses a stored string for a target class and passes the result to Lang.getText with the pattern
 * "{0}". Classes with no branch raise a RuntimeException.
 */
package com.lannezo.util.formatter;

import com.lannezo.exception.NotValidDateException;
import com.lannezo.lang.Lang;

import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class WMSFormatter {
	public static String convertToString(Object value) throws ParseException, NotValidDateException {

		// Each test runs as theClass.isAssignableFrom(X), so a value matches a branch only when
		// its runtime class is X or a supertype of X; a Timestamp therefore skips the Date branch
		// and reaches the Timestamp one. A null value throws NullPointerException here.
		Class theClass = value.getClass();
		if (theClass.isAssignableFrom(Date.class)) {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			return df.format((Date)value);
		}
		if (theClass.isAssignableFrom(com.lannezo.lang.util.formatter.objects.DateTime.class)) {
			// "HH" is the 24-hour clock, so 14:30 prints as "14:30" and 02:30 as "02:30".
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			return df.format((Date)value);
		}
		if (theClass.isAssignableFrom(Timestamp.class)) {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			return df.format((Date)value);
		}
		if (theClass.isAssignableFrom(Double.class)) {
			// Up to six fraction digits and no grouping, so 3.14159265 prints as "3.141593" and
			// 2.5 as "2.5".
			NumberFormat nf = new DecimalFormat("#.######");
			return nf.format((Double)value);
		}
		if (theClass.isAssignableFrom(Long.class)) {
			NumberFormat nf = new DecimalFormat("#");
			return nf.format((Long)value);		
		}
		if (theClass.isAssignableFrom(String.class)) {
			return (String)value;		
		} else {
			throw new RuntimeException("Not supported formatting in WMS");
		}	
	}	
	/**
	 * A null value returns an empty string. Here aClass matches the first branch whose class it
	 * equals or is a supertype of, so Number itself takes the Number branch while Double reaches
	 * its own.
	 */
	public static String convertToString(Class aClass, String value) throws ParseException {

		
		if (value != null){
			if (aClass.isAssignableFrom(Date.class)) {
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
				Date d = df.parse(value);
				return Lang.getText("{0}",new Object[]{d});
			}
			if (aClass.isAssignableFrom(com.lannezo.lang.util.formatter.objects.DateTime.class)) {
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				Date d = df.parse(value);
				return Lang.getText("{0}",new Object[]{d});
			}
			if (aClass.isAssignableFrom(Timestamp.class)) {
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				Date d = df.parse(value);
				return Lang.getText("{0}",new Object[]{d});
			}
			if (aClass.isAssignableFrom(Number.class)) {
				NumberFormat nf = new DecimalFormat("#.######");
				Number n = nf.parse(value);
				Double d = n.doubleValue();
				return Lang.getText("{0}",new Object[]{d});
			}
			if (aClass.isAssignableFrom(Double.class)) {
				NumberFormat nf = new DecimalFormat("#.######");
				Number n = nf.parse(value);
				Double d = n.doubleValue();
				return Lang.getText("{0}",new Object[]{d});
			}
			if (aClass.isAssignableFrom(Long.class)) {
				NumberFormat nf = new DecimalFormat("#");
				Number n = nf.parse(value);
				Long d = n.longValue();
				return Lang.getText("{0}",new Object[]{d});		
			}
			if (aClass.isAssignableFrom(com.lannezo.lang.util.formatter.objects.Percentage.class)) {
				// Parsing ignores the pattern's lack of decimals and longValue truncates, so
				// "12.7" yields 12.
				NumberFormat nf = new DecimalFormat("#");
				Number n = nf.parse(value);
				Long d = n.longValue();
				return Lang.getText("{0}",new Object[]{d});
			}
			if (aClass.isAssignableFrom(String.class)) {
				return value;		
			} else {
				throw new RuntimeException("Not supported formatting in WMS");
			}
		}
		else
			return "";
	}
}
