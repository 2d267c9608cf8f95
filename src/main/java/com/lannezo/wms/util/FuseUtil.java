package com.lannezo.wms.util;

/**
 * Helper for handling fuse values.
 */

public class FuseUtil
{
	/**
	 * A line can have primaryFusesSize and secondaryFusesSize of the type String,
	 * e.g. 16L, 10L, 20L having both numeric values and text values.
	 * 
	 * @param fuse
	 * @return The fuse as given
	 */
	public static String getFuseSize(String fuse){
		// The value is returned unchanged, so a mixed value such as "16L" keeps both its number
		// and its letter.
		return fuse;
	}
	
	public static void main(String[] args) {

		String fuse;
		fuse = "16l";
		System.out.println("fuse:" + fuse);

		String sFormatedFuse = getFuseSize(fuse);

		System.out.println("sFormatedFuseInt: " + sFormatedFuse);
	}
}
