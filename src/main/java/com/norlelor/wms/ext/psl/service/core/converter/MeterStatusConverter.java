/*
 * Maps meter status names to MeterStatus values using one table built on first use. The reverse
 * lookup scans that same table instead of keeping a second one.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.MeterStatus;

import java.util.HashMap;
import java.util.Set;

public class MeterStatusConverter {
	
	private static HashMap<String,MeterStatus>statusMapping = null;
	
	private static void initMap()
	{
		
		if(statusMapping == null)
		{
			statusMapping = new HashMap<String, MeterStatus>();
			
			statusMapping.put("Active", MeterStatus.ACTIVE);
			statusMapping.put("Sealed", MeterStatus.SEALED);
			statusMapping.put("Stock", MeterStatus.STOCKS);
			statusMapping.put("Discarded", MeterStatus.SCRAPPED);
			statusMapping.put("Missing", MeterStatus.LOST);
			statusMapping.put("NotEnergized", MeterStatus.NOT_ENERGIZED);
			statusMapping.put("Reparation", MeterStatus.REPARATION);
			statusMapping.put("Reserved", MeterStatus.RESERVED);
			statusMapping.put("Disassemble", MeterStatus.DISASSEMBLE);
		}
	
	}
	
	public static MeterStatus getMeterStatus(String statusName)
	{
		initMap();
		return statusMapping.get(statusName);
	}
	
	/**
	 * Walks the keys and returns the first one whose value equals the given status. The values are
	 * distinct, so at most one key can match. A null or unlisted status matches nothing and yields
	 * null. For example, SCRAPPED gives "Discarded".
	 */
	public static String getMeterStatusFromPSLStatus(MeterStatus statusName)
	{
		initMap();
		
		Set<String> stringSet = statusMapping.keySet();
		for(String status : stringSet)
		{
			if(statusMapping.get(status).equals(statusName))
				return status;
		}
		
		return null;
	}
}
