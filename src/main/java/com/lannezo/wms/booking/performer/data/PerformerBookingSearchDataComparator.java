/*
 * Sorts quick-search results by the slot start date of each result's performer booking data, from
 * earliest to latest.
 */
package com.lannezo.wms.booking.performer.data;

import com.lannezo.wms.booking.performer.data.search.PerformerBookingSearchDataVO;
import com.lannezo.wms.booking.performer.data.search.QuickSearchResultComposite;

import java.util.Comparator;

public class PerformerBookingSearchDataComparator implements Comparator {



	public PerformerBookingSearchDataComparator() {
		super();
	}



	public int compare(Object o1, Object o2) {
		
		// Both arguments must be QuickSearchResultComposite; anything else, including null, throws
		// ClassCastException.
		if ((o1 instanceof QuickSearchResultComposite) && (o2 instanceof QuickSearchResultComposite)) {
			
			PerformerBookingSearchDataVO searchData1 = ((QuickSearchResultComposite)o1).getPerformerBookings();
			PerformerBookingSearchDataVO searchData2 = ((QuickSearchResultComposite)o2).getPerformerBookings();
			
			return searchData1.getSlotStartDate().compareTo(searchData2.getSlotStartDate());
			
		} else
			throw new ClassCastException();
	
	}

}
