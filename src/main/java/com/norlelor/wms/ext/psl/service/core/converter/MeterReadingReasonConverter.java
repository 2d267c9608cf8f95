/*
 * Translates meter reading reasons between the ReadingReason enum and string codes "1" to "10",
 * using two static tables that initMap fills on first use. Both lookups are plain map reads and
 * return null for an unknown or null key. The two directions are not mirrors: eleven enum values
 * map onto ten codes, so one code stands for two reasons.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.ReadingReason;

import java.util.HashMap;

public class MeterReadingReasonConverter {
	
	private static HashMap<ReadingReason,String>pslToWMSMapping = null;
	private static HashMap<String,ReadingReason>wmsToPSLMapping = null;
	
	/**
	 * Codes are matched as strings, so "01" or " 1" finds nothing.
	 */
	public static final String REASON_ORDINARY_READING   = "1";
	public static final String REASON_SUPPLIER_CHANGE_READING = "2";
	public static final String REASON_CONTROL_READING    = "3";
	public static final String REASON_END_READING        = "4";
	public static final String REASON_START_READING      = "5";
	public static final String REASON_CORRECTION_READING = "6";
	public static final String REASON_BALANCE_RESP_READING = "7";
	
	public static final String REASON_DISCONNECT_DELSITE   = "8";
	public static final String REASON_RECONNECT_DELSITE    = "9";
	public static final String REASON_CUSTOMER_MOVE   	   = "10";	
	
	private static void initMap()
	{
		if(pslToWMSMapping == null)
		{
			pslToWMSMapping = new HashMap<ReadingReason, String>();
			pslToWMSMapping.put(ReadingReason.BALANCE_PROVIDER_CHANGE, REASON_BALANCE_RESP_READING);
			pslToWMSMapping.put(ReadingReason.CONTROL_READING, REASON_CONTROL_READING);
			pslToWMSMapping.put(ReadingReason.CORRECTION, REASON_CORRECTION_READING);
			pslToWMSMapping.put(ReadingReason.CUSTOMER_MOVE, REASON_CUSTOMER_MOVE);
			pslToWMSMapping.put(ReadingReason.DISCONNECTION, REASON_DISCONNECT_DELSITE);
			pslToWMSMapping.put(ReadingReason.END_READING, REASON_END_READING);
			// MASTER_DATA_CHANGE shares code "1" with ORDINARY_READING. Because "1" maps back only
			// to ORDINARY_READING, a MASTER_DATA_CHANGE reason comes back as ORDINARY_READING
			// after a round trip.
			pslToWMSMapping.put(ReadingReason.MASTER_DATA_CHANGE, REASON_ORDINARY_READING);
			pslToWMSMapping.put(ReadingReason.ORDINARY_READING, REASON_ORDINARY_READING);
			pslToWMSMapping.put(ReadingReason.RECONNECTION, REASON_RECONNECT_DELSITE);
			pslToWMSMapping.put(ReadingReason.RETAILER_CHANGE, REASON_SUPPLIER_CHANGE_READING);
			pslToWMSMapping.put(ReadingReason.START_READING, REASON_START_READING);
		}

		// Has one entry fewer than pslToWMSMapping, because the shared code "1" can hold only one
		// reason.
		if(wmsToPSLMapping == null)
		{
			wmsToPSLMapping = new HashMap<String, ReadingReason>();
			wmsToPSLMapping.put(REASON_BALANCE_RESP_READING, ReadingReason.BALANCE_PROVIDER_CHANGE);
			wmsToPSLMapping.put(REASON_CONTROL_READING, ReadingReason.CONTROL_READING);
			wmsToPSLMapping.put(REASON_CORRECTION_READING, ReadingReason.CORRECTION);
			wmsToPSLMapping.put(REASON_END_READING, ReadingReason.END_READING);
			wmsToPSLMapping.put(REASON_ORDINARY_READING, ReadingReason.ORDINARY_READING);
			wmsToPSLMapping.put(REASON_SUPPLIER_CHANGE_READING, ReadingReason.RETAILER_CHANGE);
			wmsToPSLMapping.put(REASON_START_READING, ReadingReason.START_READING);
			wmsToPSLMapping.put(REASON_DISCONNECT_DELSITE, ReadingReason.DISCONNECTION);
			wmsToPSLMapping.put(REASON_RECONNECT_DELSITE, ReadingReason.RECONNECTION);
			wmsToPSLMapping.put(REASON_CUSTOMER_MOVE, ReadingReason.CUSTOMER_MOVE);
		}
	}
	
	/**
	 * Returns the reason for a code, e.g. "2" gives RETAILER_CHANGE.
	 */
	public static ReadingReason getReadingReason(String reasonName)
	{
		initMap();
		
		return wmsToPSLMapping.get(reasonName);
	}
	
	/**
	 * Returns the code for a reason, e.g. CUSTOMER_MOVE gives "10". Returns null if the reason is
	 * not in the table.
	 */
	public static String getReadingReasonFromPSLReason(ReadingReason readingReason)
	{
		initMap();
		
		return pslToWMSMapping.get(readingReason);
	}
}
