package com.lannezo.wms.streamserve.util;

import com.lannezo.wms.streamserve.data.DeliverySite;

import java.util.Comparator;

/**
 * Orders DeliverySite objects by reading route, ignoring case, with an optional tie-breaker
 * comparator.
 */
public class SortByReadingRoute implements java.util.Comparator {
	private Comparator secondarySort;
	
	public SortByReadingRoute() {
		
	}
	
	public SortByReadingRoute(Comparator secondarySort) {
		this.secondarySort = secondarySort;
	}
	
    public int  compare(Object o1, Object o2) {
        DeliverySite d1 = (DeliverySite)o1;
        DeliverySite d2 = (DeliverySite)o2;

        // Stays 1 when the first site has no route, so swapping the arguments may not flip the
        // sign.
        int result = 1;
        if (d1.getCustomerData() != null && d1.getCustomerData().getReadingRoute() != null) {
        	// Only d1 is null-checked; a d2 with no customer data or no route throws here.
        	result = d1.getCustomerData().getReadingRoute().compareToIgnoreCase(d2.getCustomerData().getReadingRoute());
        	if (result == 0 && this.secondarySort != null) {
        		result = this.secondarySort.compare(d1, d2);
        	}
        }
        
        return result;
    }
}
