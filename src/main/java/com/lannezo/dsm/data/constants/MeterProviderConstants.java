/*
 * Meter provider codes in numeric string form, with text names for two of them.
 */
package com.lannezo.dsm.data.constants;

public interface MeterProviderConstants {
	public static final String AMM  = "1";
	public static final String REJ = "2";
	public static final String CAP_HMW = "4";
	
	/**
	 * These text names sit alongside the numeric codes above, and each form has to be compared on
	 * its own.
	 */
	public static final String AMM_STRING = "AMM";
	public static final String REJ_STRING = "REJ"; 

}
