/*
 * Numeric string codes for the ways a meter is read.
 */
package com.lannezo.dsm.data.constants;

public interface ReadingMethodConstants {
	
	public static final String MANUAL = "1";
	public static final String HOURLY = "2";
	public static final String NOT_READ = "3";
	public static final String ACCORD = "4";
	
	public static final String SELF_READ = "4";
}
