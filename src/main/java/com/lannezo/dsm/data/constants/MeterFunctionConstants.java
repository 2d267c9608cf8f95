/*
 * Meter function codes, kept as strings, grouped into season variants and load or time-series
 * functions.
 */
package com.lannezo.dsm.data.constants;

public interface MeterFunctionConstants {
	
	/* meter function */
	public static final String SEASON42 = "10";
	/**
	 * Its value is not next to SEASON42's, so code ranges cannot be used to group the variants.
	 */
	public static final String SEASON42_NONUSABLE = "95";
	public static final String SEASON57 = "29";	
	
	public static final String NORMALLAST = "1";
	public static final String TIMSERIE_AMM = "67";

}
