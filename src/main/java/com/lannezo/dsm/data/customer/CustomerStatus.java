/*
 * Lists the customer states, each with an English and a Swedish label fixed when the constant is
 * created.
 */
package com.lannezo.dsm.data.customer;

public enum CustomerStatus {

	ACTIVE("Active", "Aktiv"),
	BEEN_GIVEN_NOTICE("Been given notice", "Uppsagd"),
	CONNECTING("Connecting", "Inkoppling");
	
	private String engStatus;
	private String sweStatus;
	
	/**
	 * The labels are fixed here and have no setters, so each constant always returns the same
	 * pair.
	 */
	CustomerStatus(String eng, String swe) {
		engStatus = eng;
		sweStatus = swe;
	}
	
	public String getEngStatus() {
		return engStatus;
	}
	
	public String getSweStatus() {
		return sweStatus;
	}
}
