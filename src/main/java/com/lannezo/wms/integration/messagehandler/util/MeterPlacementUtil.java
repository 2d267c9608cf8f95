package com.lannezo.wms.integration.messagehandler.util;

public class MeterPlacementUtil {
	
	public static String verifyAndChangeFaultyMeterPlacement(String meterPlacement) {
		/*
		 * Replaces any casing of "i övrig byggnad" with the expected spelling;
		 * all other values are returned unchanged.
		 */
		try {
			// equalsIgnoreCase makes the second comparison match the same inputs as the first; a
			// null input matches neither and is returned as null.
			if ("i övrig byggnad".equalsIgnoreCase(meterPlacement) || "I Övrig Byggnad".equalsIgnoreCase(meterPlacement)) {
				// Every matching casing is normalised to this exact spelling.
				return "I övrig Byggnad";
			}
			else {
				return meterPlacement;	
			}
		} catch (Exception e) {
			return meterPlacement;
		}
	}
}
