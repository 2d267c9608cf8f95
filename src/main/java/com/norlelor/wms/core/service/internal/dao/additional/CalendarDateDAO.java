package com.norlelor.wms.core.service.internal.dao.additional;

import com.norlelor.wms.core.model.additional.CalendarDate;

import java.util.List;

import javax.ejb.Local;

/**
 * CalendarDateDAO
 */
@Local
public interface CalendarDateDAO {

	/**
	 * Load calendar date
	 * @param id identifier of calendar date
	 * @return calendar date
	 */
    CalendarDate findById(Long id);
	/**
	 * Get list of certain calendar dates
	 * @param calendarId identifier of calendar to which respective dates belongs
	 * @return List of all respective dates
	 */
	List<CalendarDate> findByCalendarId(Long calendarId);
	
	/**
	 * Create multiple calendar dates based on provided list
	 * @param dates list of dates to be inserted
	 * @return list of inserted calendar dates
	 */
	List<CalendarDate> bulkCreate(List<CalendarDate> dates);
	
	/**
	 * Delete calendar dates based on provided list
	 * @param dates list of calendar date to be deleted
	 */
	void bulkDelete(List<CalendarDate> dates);

	/**
	 * Delete all calendar date entries that belongs to calendar
	 * @param calendarId calendar identifier
	 */
	void deleteByCalendarId(Long calendarId);
}
