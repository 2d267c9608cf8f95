package com.lannezo.wms.streamserve.util;

import com.lannezo.wms.streamserve.data.DeliverySite;

/**
 * Orders DeliverySite objects by the reading route of their customer data, with an optional
 * tie-breaker comparator.
 */
public class SortByCounterNumber implements java.util.Comparator {
	private java.util.Comparator secondarySort;
	
	public SortByCounterNumber() {
		
	}
	
	public SortByCounterNumber(java.util.Comparator secondarySort) {
		this.secondarySort = secondarySort;
	}
	
    public int  compare(Object o1, Object o2) {
        DeliverySite d1 = (DeliverySite)o1;
        DeliverySite d2 = (DeliverySite)o2;
        
        // Stays 1 when the first site has no meter count number, so that site sorts after the
        // other whatever it is.
        int result = 1;
        if (d1.getMeterData() != null && d1.getMeterData().getMeterCountNumber() != null) {
        	// Only d1's meter data is checked; d2 needs customer data with a non-null reading
        	// route or this throws.
        	result = d1.getCustomerData().getReadingRoute().compareToIgnoreCase(d2.getCustomerData().getReadingRoute());
        	// The secondary comparator only breaks ties where the routes match ignoring case, for
        	// example "A1" and "a1".
        	if (result == 0 && this.secondarySort != null) {
        		result = this.secondarySort.compare(d1, d2);
        	}
        }
        return result;
    }
}
