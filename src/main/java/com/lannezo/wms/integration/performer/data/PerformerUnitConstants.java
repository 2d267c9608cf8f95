/*
 * String codes identifying individual performer units, compared as strings rather than as numbers.
 */
package com.lannezo.wms.integration.performer.data;

public interface PerformerUnitConstants {
	public static final String CST = "1";

	public static final String FORTUM_SERVICE = "3";

	public static final String AMM = "4";

	public static final String TELENOR = "20";

	public static final String STREAMSERVE = "21";
	
	public static final String REJLERS = "13";
	
	public static final String UMEA_NATDRIFT = "7";
	
	/**
	 * Holds the same "21" as an earlier constant in this interface, so a unit code of "21" equals
	 * both.
	 */
	public static final String NCS_BEREDNING = "21";
	
	public static final String NCS_PROJECT = "30";
	
	public static final String IS = "31";		
	
}
