/*
 * Holds two thread-count settings read as integers from the property framework; reload copies them
 * into fields, the getters return those cached values, and getInfoString renders both on two lines
 * for logging.
 */
package com.lannezo.wms.properties;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.data.PropertyNode;

public class ThreadProperty extends PropertyNode
{
	
	private int defaultMeterImportThreads;
	private int defaultBackGroundThreads;
	
	@Override
	public void reload() throws ApplicationException {
		// Both values stay at the int default of zero until reload has run.
		defaultMeterImportThreads = getProperty("defaultMeterImportThreads").getIntValue();
		defaultBackGroundThreads = getProperty("defaultBackGroundThreads").getIntValue();
	}

	@Override
	public String getInfoString() {
		return "defaultMeterImportThreads "+defaultMeterImportThreads+"\ndefaultBackGroundThreads "+defaultBackGroundThreads;
	}

	public int getDefaultMeterImportThreads() {
		return defaultMeterImportThreads;
	}

	public int getDefaultBackGroundThreads() {
		return defaultBackGroundThreads;
	}
	
}
