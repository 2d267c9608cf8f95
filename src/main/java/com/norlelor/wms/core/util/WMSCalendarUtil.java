package com.norlelor.wms.core.util;

import com.norlelor.wms.casehandling.util.CalendarStrategy;
import com.norlelor.wms.casehandling.util.DateExpressionUtil;
import com.norlelor.wms.core.model.additional.Calendar;
import com.norlelor.wms.core.service.internal.additional.CalendarService;
import com.norlelor.wms.core.service.util.ServiceLocator;

import java.util.Date;

/**
 * Calendar helpers that count only working days, skipping weekends and the dates stored in the
 * shared public holiday calendar.
 */
public final class WMSCalendarUtil {

	public final static long PUBLIC_HOLIDAY_CALENDAR_ID = 999999999999L;
	
	/** This is a static variable that holds the single working calendar.
	 * Do not access it directly, use getWmsCalendar instead.
	 */
	private static Calendar wmsCalendar = null;
	
	/**
	 * This method is used to access the working calendar.
	 */
	public static synchronized Calendar getWmsCalendar() {
	    // Loaded lazily once; a null result from findById is not cached, so the lookup repeats on
	    // every call.
	    if (wmsCalendar == null) {
	        CalendarService calendarService = ServiceLocator.getLocalService(CalendarService.class);
	        wmsCalendar = calendarService.findById(PUBLIC_HOLIDAY_CALENDAR_ID);
	    }
	    return wmsCalendar;
	}
	
	/**
	 * This method is used to update the single working calendar. 
	 * @param calendar The new working calendar.
	 */
	public static synchronized void setWmsCalendar(Calendar calendar) {
	    wmsCalendar = calendar;
	}
    
    /** This class implements the CalendarStrategy, so that the
     * calendar day rolling done in DateExpressionUtil takes
     * both the usual weekends and the stored custom usage day
     * database entries into account when calculating dates.
     */
    static class WorkingDayCalendarStrategy implements CalendarStrategy {
        
        /**
         * Treats only Saturday and Sunday as non-working here; stored calendar dates are checked
         * in accept.
         */
        private boolean isWorkingDay(Date date) {
            java.util.Calendar javaCalendar = DateUtil.getCalendar(date);
            int weekDay = javaCalendar.get(java.util.Calendar.DAY_OF_WEEK);
            
            if (weekDay == java.util.Calendar.SATURDAY || weekDay == java.util.Calendar.SUNDAY) {
                return false;
            }
            else {
                return true;
            }
        }
        
        /** It is a working day, either if it is not a weekend day,
         *  tested with isWorkingDay(java.util.Date), and not a
         *  custom usage day.
         *  
         *  @return true if date is a working day.
         */
        public boolean accept(Date date) {
            // A date stored in the holiday calendar is excluded, so containsDate returning true
            // means a day off.
            return isWorkingDay(date) && getWmsCalendar().containsDate(date) == false;
        }
    }
    
    /** Rolls the date according to the rolling expression, counting
     *  only working days. Weekends and custom days empty of work
     *  are skipped.
     *  
     *  @param date to be rolled
     *  @param rollingExpression the rolling expression
     *  @return a date which is the result of rolling.
     */
    public static Date rollWorkingDays(Date date, String rollingExpression) {
        return DateExpressionUtil.rollDate(date, rollingExpression, new WorkingDayCalendarStrategy());
    }
}
