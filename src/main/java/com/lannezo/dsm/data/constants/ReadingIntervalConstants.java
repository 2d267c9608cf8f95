/*
 * Numeric string codes for the reading intervals, from none to yearly and daily.
 */
package com.lannezo.dsm.data.constants;

public interface ReadingIntervalConstants {
	/**
	 * The codes do not follow interval length; for example, DAILY is "6" while MONTHLY is "3".
	 */
	public static final String NONE = "1";
	public static final String HOURLY = "2";
	public static final String MONTHLY = "3";
	public static final String QUARTER_OF_YEAR = "4";
	public static final String YEARLY = "5";
	public static final String DAILY = "6";
}
