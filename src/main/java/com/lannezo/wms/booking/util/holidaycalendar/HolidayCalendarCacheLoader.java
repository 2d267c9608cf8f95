/*
 * Fills the holiday calendar cache by calling findHolidayCalendarsByData with a new, unfilled
 * HolidayCalendarData as criteria, so the cache holds whatever that search returns with no
 * criteria set.
 */
package com.lannezo.wms.booking.util.holidaycalendar;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.cache.ejb.service.WMSCacheLoader;

import java.sql.Connection;
import java.util.Collection;

public class HolidayCalendarCacheLoader extends WMSCacheLoader
{
    public Collection reloadInContainer(Connection conn, String user, String application) throws ApplicationException
    {

        HolidayCalendarDAO dao = new OracleHolidayCalendarDAO();

        return dao.findHolidayCalendarsByData(new HolidayCalendarData(), conn);

    }
}
