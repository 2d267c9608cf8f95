package com.norlelor.wms.core.service.internal.dao.additional;

import com.norlelor.wms.core.model.additional.Calendar;
import com.norlelor.wms.core.model.additional.RestrictionCalendar;

import java.util.List;

import javax.ejb.Local;

/**
 * RestrictionCalendarDAO
 */
@Local
public interface RestrictionCalendarDAO {
	
	/**
	 * Get calendars related to restriction
	 * @param restrictionId requested restriction
	 * @return List of calendar related to given restriction
	 */
	List<Calendar> findCalendarsForRestriction(Long restrictionId);
	
	/**
	 * Create restriction calendar relations based on provide list of restriction calendars
	 * 
	 * @param calendars list of calendars that will be related to restriction and inserted into WMS Core DB 
	 * @return List of inserted restriction calendars
	 */
	List<Calendar> bulkCreate(List<RestrictionCalendar> calendars);
	
	/**
	 * Delete data from restriction <-> calendar relation based on provided list of RestrictionCalendar
	 * @param calendars List of RestrictionCalendar that will be removed from WMS COre DB
	 */
	void bulkDelete(List<RestrictionCalendar> calendars);
	
	/**
	 * Delete all relations for certain restriction based on ID
	 * @param restrictionId restriction ID
	 * 
	 */
    void deleteByRestriction(Long restrictionId);
}
