/*
 * String codes for performer unit groups, a code set separate from the unit and delivery method
 * codes even where names such as AMM repeat.
 */
package com.lannezo.wms.integration.performer.data;

public interface PerformerUnitGroupConstants {

	public static final String DEFAULT = "0";

	public static final String AMM = "1";
	
	public static final String MWM = "2";

	public static final String MasterInterface = "3";
	
	public static final String ManualCH5 = "4";	

}
