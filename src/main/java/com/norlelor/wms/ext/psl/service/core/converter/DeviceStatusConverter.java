/*
 * Maps external status names to DeviceStatus values and back, using a static table of three
 * entries that is built on first use. Lookup by name reads the table directly, while the reverse
 * lookup scans it for the first name whose value matches.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.DeviceStatus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class DeviceStatusConverter {

	private static HashMap<String,DeviceStatus> statusMapping;
	
	/**
	 * Builds the table only while it is still null, so repeated calls reuse the same map.
	 */
	private static void initMap(){
		if(statusMapping == null){
			statusMapping = new HashMap<String,DeviceStatus>();
			statusMapping.put("Active", DeviceStatus.ONLINE);
			statusMapping.put("Stock", DeviceStatus.STORAGE);
			statusMapping.put("Discarded", DeviceStatus.JUNKYARD);
		}
	}
	
	public static DeviceStatus getDeviceStatus(String statusName){
		initMap();
		return statusMapping.get(statusName);
	}
	
	public static String getDeliverySiteStatusFromPSLStatus(DeviceStatus deviceStatus) {
		initMap();
		Set<String> statuses = statusMapping.keySet();
		Iterator<String> iter = statuses.iterator();
		while (iter.hasNext()) {
			String status = iter.next();
			if(statusMapping.get(status).equals(deviceStatus)){
				return status;
			}
		}
		// A status that no name maps to yields null.
		return null;
	}
}
