/*
 * Stateless bean that manages calendars and their selected dates through two DAOs, with dates
 * linked by calendar id. create and update stamp each date with the calendar's id and bulk-insert
 * them; update first deletes the old dates. Both then return a fresh read through findById, which
 * loads the dates separately. delete removes the dates before the calendar.
 */
package com.norlelor.wms.core.service.internal.additional.impl;

import com.norlelor.wms.core.model.additional.Calendar;
import com.norlelor.wms.core.model.additional.CalendarDate;
import com.norlelor.wms.core.service.internal.additional.CalendarService;
import com.norlelor.wms.core.service.internal.dao.additional.CalendarDAO;
import com.norlelor.wms.core.service.internal.dao.additional.CalendarDateDAO;
import com.norlelor.wms.core.util.DateUtil;

import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

@Stateless(name = "ejb3/CalendarService")
public class CalendarServiceImpl implements CalendarService {

	@EJB
	private CalendarDAO calendarDAO;
	
	@EJB
	private CalendarDateDAO calendarDateDAO;
	
	@Override
	public List<Calendar> getAllCalendars() {
		return calendarDAO.getAllCalendars();
	}

	@Override
	public Calendar findById(Long id) {
		// A null from calendarDAO.findById would throw here, so the id must exist.
		Calendar c = calendarDAO.findById(id);
		c.setDates(calendarDateDAO.findByCalendarId(id));
		
		return c;
	}

	@Override
	public Calendar create(Calendar calendar) {
		// The id comes from the calendar the DAO returns, while the dates come from the argument.
		Calendar c = calendarDAO.create(calendar);
		
		if(calendar.getDates() != null && calendar.getDates().size() > 0) {
			for(int i = 0; i < calendar.getDates().size(); i++) {
				calendar.getDates().get(i).setCalendarId(c.getId());
			}
			
			calendarDateDAO.bulkCreate(calendar.getDates());
		}
		
		return findById(c.getId());
	}
	
	@Override
	public Calendar update(Calendar calendar) {
		
		// Dates are replaced wholesale, so a null or empty list leaves the calendar with no dates.
		calendarDAO.update(calendar);
		
		// remove all previously selected calendar dates
		// for the calendar ID
		calendarDateDAO.deleteByCalendarId(calendar.getId());
		
		// do the same afterwards as in 'create'
		// store all the selected dates
		if(calendar.getDates() != null && calendar.getDates().size() > 0) {
			for(int i = 0; i < calendar.getDates().size(); i++) {
				calendar.getDates().get(i).setCalendarId(calendar.getId());
			}
			
			calendarDateDAO.bulkCreate(calendar.getDates());
		}
		
		return findById(calendar.getId());
	}
	
	@Override
	public boolean isDateSelectedInCalendar(Long calendarId, Date date) {
		
		List<CalendarDate> calendarDates = calendarDateDAO.findByCalendarId(calendarId);
		
		if(calendarDates != null) {
			for(CalendarDate calendarDate : calendarDates) {
				// Only the day is compared, by formatting both values as yyyy-MM-dd, so the time
				// of day is ignored. Dates with a null time are skipped.
				if(calendarDate.getDateTime() != null 
						&& DateUtil.formatDate(calendarDate.getDateTime(), "yyyy-MM-dd").compareTo(DateUtil.formatDate(date, "yyyy-MM-dd")) == 0) {
					return true;
				}
			}
		}
		
		return false;
	}
	
	@Override
	public int delete(Long id) {
		
		// remove concerned dates first
		calendarDateDAO.deleteByCalendarId(id);
		
		// then remove the calendar
		calendarDAO.delete(id);
		
		// Returns 1 no matter how many rows the two deletes removed.
		return 1;
	}
}
