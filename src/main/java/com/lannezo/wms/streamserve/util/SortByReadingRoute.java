/*
 * Orders DeliverySite objects by the reading route in their customer data, ignoring case, and
 * hands ties between equal routes to an optional second comparator.
 */
package com.lannezo.wms.streamserve.util;

import com.lannezo.wms.streamserve.data.DeliverySite;

import java.util.Comparator;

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

        // Sites with no route sort after those with a route; two sites with no route are equal.
        String r1 = d1.getCustomerData() != null ? d1.getCustomerData().getReadingRoute() : null;
        String r2 = d2.getCustomerData() != null ? d2.getCustomerData().getReadingRoute() : null;
        int result = r1 == null ? (r2 == null ? 0 : 1) : (r2 == null ? -1 : 0);
        if (r1 != null && r2 != null) {
        	result = r1.compareToIgnoreCase(r2);
        	// Only routes that match ignoring case, such as "A1" and "a1", reach the secondary
        	// comparator; with none set, such sites stay equal.
        	if (result == 0 && this.secondarySort != null) {
        		result = this.secondarySort.compare(d1, d2);
        	}
        }
        
        return result;
    }
}
