/*
 * Local EJB contract for calendars: list all of them, look one up by id, create, update and
 * delete, and test whether a date is selected in a given calendar.
 */
package com.norlelor.wms.core.service.internal.additional;

import com.norlelor.wms.core.model.additional.Calendar;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;

@Local
public interface CalendarService {

	List<Calendar> getAllCalendars();

	Calendar findById( Long calendarId );

	Calendar create( Calendar calendar );

	Calendar update( Calendar calendar );

	boolean isDateSelectedInCalendar( Long calendarId, Date date );

	int delete( Long calendarId );
}
