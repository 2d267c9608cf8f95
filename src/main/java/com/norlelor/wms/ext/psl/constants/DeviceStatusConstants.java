/*
 * Four device status names kept as string constants, which any implementing class inherits as
 * fields.
 */
package com.norlelor.wms.ext.psl.constants;

/**
 * Contains the device status values.
 */
public interface DeviceStatusConstants {

	public static final String ACTIVE = "Active";
	public static final String STOCK = "Stock";
	public static final String DISCARDED = "Discarded";
	public static final String MISSING = "Missing"; 
}
