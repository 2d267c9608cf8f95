package com.lannezo.wms.booking.util.holidaycalendar;

/**
 * Has no state or behaviour; only the default constructor.
 */
public class HolidayCalendar
{
    /** Creates a new instance of HolidayCalendar */
    public HolidayCalendar()
    {
    }

}
