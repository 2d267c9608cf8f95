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
        
        // A site with no meter count number sorts after one that has it; two such sites are equal.
        boolean has1 = hasMeterCountNumber(d1);
        boolean has2 = hasMeterCountNumber(d2);
        int result = has1 == has2 ? 0 : (has1 ? -1 : 1);
        if (has1 && has2) {
        	// A site with no customer data or reading route sorts after one that has a route.
        	String r1 = getReadingRoute(d1);
        	String r2 = getReadingRoute(d2);
        	if (r1 == null || r2 == null) {
        		result = r1 == r2 ? 0 : (r1 == null ? 1 : -1);
        	} else {
        		result = r1.compareToIgnoreCase(r2);
        	}
        	// The secondary comparator only breaks ties where the routes match ignoring case, for
        	// example "A1" and "a1".
        	if (result == 0 && this.secondarySort != null) {
        		result = this.secondarySort.compare(d1, d2);
        	}
        }
        return result;
    }

    private static boolean hasMeterCountNumber(DeliverySite d) {
        return d.getMeterData() != null && d.getMeterData().getMeterCountNumber() != null;
    }

    private static String getReadingRoute(DeliverySite d) {
        return d.getCustomerData() == null ? null : d.getCustomerData().getReadingRoute();
    }
}
