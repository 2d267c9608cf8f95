package com.lannezo.wms.booking.performer.data;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.booking.util.holidaycalendar.HolidayCalendarCacheLoader;
import com.lannezo.wms.booking.util.holidaycalendar.HolidayCalendarData;

import java.util.Date;

/**
 * util class for looking up holidays in the calendar
 *
 */
public class HolidayCalendarUtil {

	/**
	 * returns the cached holiday for the given date, or null if there is none
	 */
	public static HolidayCalendarData getHolidayForDate(Date date) throws ApplicationException {
		// The lookup goes through the cache by a filter object's cache id built from the date
		// alone. It returns null when no holiday is cached for that date.
		HolidayCalendarData filter = new HolidayCalendarData();
		filter.setHolidayDate(date);
		return (HolidayCalendarData)Cache.getInstance().getCachedItem(HolidayCalendarCacheLoader.class, filter.getCacheId());
	}
}
