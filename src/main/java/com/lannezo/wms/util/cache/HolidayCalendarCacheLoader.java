package com.lannezo.wms.util.cache;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.cache.CacheLoader;
import com.lannezo.wms.booking.util.holidaycalendar.HolidayCalendarData;
import com.lannezo.wms.cache.ejb.service.WMSCacheLoader;
import com.lannezo.wms.util.dao.holidaycalendar.OracleHolidayCalendarDAO;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Collection;

/**
 * Loads the holiday calendar rows that the cache holds, using the connection, user and application
 * given by the caller.
 */
public class HolidayCalendarCacheLoader extends WMSCacheLoader implements CacheLoader,Serializable {
@Override
	public Collection reloadInContainer(Connection conn, String user, String application) throws ApplicationException {
		// An empty HolidayCalendarData is passed as the search criteria, so no date, name or type filter
		// is added to the query.
		HolidayCalendarData data = new HolidayCalendarData();
		OracleHolidayCalendarDAO dao = new OracleHolidayCalendarDAO();
		dao.setUser(user);
		dao.setApplication(application);
		
		return dao.findHolidayCalendarsByData(data, conn);
	}
}
