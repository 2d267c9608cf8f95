/*
 * Main case that also carries a booking info id as a string, with a plain getter and setter.
 */
package com.lannezo.wms.casehandling.data.cases;

public interface MainBookableCase extends MainCase {
	public String getBookingInfoId() ;
	public void setBookingInfoId(String bookingInfoId);
}
