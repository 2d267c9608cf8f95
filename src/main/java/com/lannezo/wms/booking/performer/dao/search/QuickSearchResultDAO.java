/*
 * Declares one search entry point overloaded on four search value-object types, each returning a
 * raw Collection and reporting failure as ApplicationException; Java picks the overload from the
 * argument's static type, so a caller must hold the exact search type to reach its search.
 */
package com.lannezo.wms.booking.performer.dao.search;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.booking.performer.data.search.BookingCustomerSearchDataVO;
import com.lannezo.wms.booking.performer.data.search.BookingSearchDataVO;
import com.lannezo.wms.booking.performer.data.search.PerformerBookingSearchDataVO;
import com.lannezo.wms.booking.performer.data.search.PerformerSearchDataVO;

import java.util.Collection;

public interface QuickSearchResultDAO {
	
	public Collection search( PerformerSearchDataVO psdClass ) throws ApplicationException; 
	public Collection search( PerformerBookingSearchDataVO psdClass ) throws ApplicationException;
	public Collection search( BookingSearchDataVO bsClass ) throws ApplicationException;
	public Collection search( BookingCustomerSearchDataVO csdClass ) throws ApplicationException;
	
}
