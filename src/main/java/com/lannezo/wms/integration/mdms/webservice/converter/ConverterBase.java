/*
 * Converts date strings between internal "yyyy-MM-dd" (optionally with "HH:mm:ss") and external
 * "T"-separated forms, and issues sequential message ids. Each converter returns "" for blank
 * input; otherwise it parses with one shared formatter and formats with another. Most converters
 * first append a fixed time of day, and some then move a future instant into the past. The methods
 * are synchronized because every one shares static formatters or the id counter.
 */
package com.lannezo.wms.integration.mdms.webservice.converter;

import com.lannezo.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class ConverterBase {

	public static final String MESSAGE_VERSION = "1.0";
	public static final String EVENT_INSERT = "INSERT";
	public static final String EVENT_UPDATE = "UPDATE";
	public static final String EVENT_DELETE = "DELETE";
	
	/**
	 * Counter behind getNextMessageId; it starts at 0 on each class load and is not persisted.
	 */
	private static long workOrderkey = 0;
	
	/**
	 * Returns the current value and then increments it, so the first call gives "0" and the next
	 * "1"; synchronization stops two callers from receiving the same id.
	 */
	protected static synchronized String getNextMessageId() {
		return ""+(workOrderkey++);  
	}
	
	
	private static SimpleDateFormat internalFormat = new SimpleDateFormat("yyyy-MM-dd");
	private static SimpleDateFormat internalFormatLong = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static SimpleDateFormat externalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	/**
	 * The offset is a quoted literal, so every result reads +01:00 whatever the actual zone or
	 * daylight saving of the instant.
	 */
	private static SimpleDateFormat externalFormatLong = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'+01:00'");
	private static SimpleDateFormat externalFormatShort = new SimpleDateFormat("yyyyMMdd");
	
	
	public static synchronized String getInternalDate(String date) throws ParseException{
		if (StringUtil.isBlank(date)){
			return "";			
		}
		// The input must include the "T" and a full time; any text after the seconds, such as a
		// zone suffix, is ignored by parse.
		Date theDate = externalFormat.parse(date);
		return internalFormat.format(theDate); 
	}
	
	public static synchronized String getExternalDisconnectDate(String date) throws ParseException{
		if (StringUtil.isBlank(date)){
			return "";			
		}
		// Appending the time requires date to be exactly "yyyy-MM-dd"; disconnects are pinned to
		// 18:00 and connects to 08:00.
		Date theDate = internalFormatLong.parse(date + " 18:00:00");
		theDate = useNowAsTimeIfTheGivenDateIsInTheFuture(theDate);
		return externalFormatLong.format(theDate); 
	}

	// A future date is replaced by the current time minus six minutes
	private static Date useNowAsTimeIfTheGivenDateIsInTheFuture(Date theDate) {
		Date now = new Date();
		if (theDate.after(now)) {
			now.setTime(now.getTime() - 360000l);
			theDate = now;
		}
		return theDate;
	}
	
	public static synchronized String getExternalConnectDate(String date) throws ParseException{
		if (StringUtil.isBlank(date)){
			return "";			
		}
		Date theDate = internalFormatLong.parse(date + " 08:00:00");
		theDate = useNowAsTimeIfTheGivenDateIsInTheFuture(theDate);
		return externalFormatLong.format(theDate); 
	}
	
	public static synchronized String getWorkOrderExternalDate(String date) throws ParseException{
		if (StringUtil.isBlank(date)){
			return "";			
		}
		Date theDate = internalFormatLong.parse(date + " 13:00:00");
		Date now = new Date();
		theDate = useNowAsTimeIfTheGivenDateIsInTheFuture(theDate);
		return externalFormat.format(theDate); 
	}

	public static synchronized String getWorkOrderExternalDateLong(String date) throws ParseException{
		if (StringUtil.isBlank(date)){
			return "";			
		}
		Date theDate = internalFormatLong.parse(date + " 13:00:00");
		theDate = useNowAsTimeIfTheGivenDateIsInTheFuture(theDate);
		return externalFormatLong.format(theDate); 
	}
	
	public static synchronized String getExternalDate(String date) throws ParseException{
		if (StringUtil.isBlank(date)){
			return "";			
		}
		Date theDate = internalFormatLong.parse(date + " 13:00:00");
		// Unlike getWorkOrderExternalDate, no future clamping happens here, so a future day stays
		// future.
		return externalFormat.format(theDate); 
	}
	
	public static synchronized String getExternalDayDateLong(String date) throws ParseException{
		if (StringUtil.isBlank(date)){
			return "";			
		}
		Date theDate = internalFormatLong.parse(date + " 00:00:00");
		return externalFormatLong.format(theDate); 
	}

	public static synchronized String getExternalDateLong(String date) throws ParseException{
		if (StringUtil.isBlank(date)){
			return "";			
		}
		Date theDate = internalFormatLong.parse(date + " 13:00:00");
		return externalFormatLong.format(theDate); 
	}

	public static synchronized String getExternalDateShort(String date) throws ParseException{
		if (StringUtil.isBlank(date)){
			return "";			
		}
		// Drops all separators and time, giving the eight-digit compact form.
		Date theDate = internalFormat.parse(date);
		return externalFormatShort.format(theDate); 
	}
	
	
}
