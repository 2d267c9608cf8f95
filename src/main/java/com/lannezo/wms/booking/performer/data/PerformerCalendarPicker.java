/*
 * Performer version of the calendar picker with no behaviour of its own beyond the base class.
 */
package com.lannezo.wms.booking.performer.data;

import com.lannezo.exception.ApplicationException;

import java.text.ParseException;
import java.util.Calendar;

import javax.servlet.http.HttpServletRequest;

/**
 * performer override for base class CalendarPicker
 *
 */
public class PerformerCalendarPicker extends CalendarPicker {
	
	/*
	 * Constructors
	 */
	public PerformerCalendarPicker(HttpServletRequest httpRequest, String action, Calendar firstAvailable) throws ParseException, ApplicationException {

		// All request parsing and default-day marking happen in the CalendarPicker constructor.
		super(httpRequest,  action, firstAvailable);
		
	}
	
}
