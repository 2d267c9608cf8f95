/*
 * Local EJB contract for restrictions together with their filters and calendars. It looks up,
 * creates, updates and deletes each of them, and checks a restriction against case data.
 */
package com.norlelor.wms.core.service.internal.additional;

import com.norlelor.wms.core.exception.RestrictionException;
import com.norlelor.wms.core.model.additional.Calendar;
import com.norlelor.wms.core.model.additional.Restriction;
import com.norlelor.wms.core.model.additional.RestrictionFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.List;

import javax.ejb.Local;

@Local
public interface RestrictionService {
	
	public Restriction findRestrictionById(Long restrictionId);
	public List<RestrictionFilter> findRestrictionFilters(RestrictionFilter filterUtil);
	public List<Restriction> getAllRestrictions();
	/**
	 * Returns a boolean and is the only method here that declares a checked RestrictionException,
	 * so callers must handle it.
	 */
	public boolean checkAndRaiseWOCounter(final Long restrictionId, BaseCaseData caseData) throws RestrictionException;
	public Restriction updateRestriction(Restriction restriction);
	public Restriction createRestriction(Restriction restriction);
	public RestrictionFilter createRestrictionFilter(RestrictionFilter restrictionFilter);
	/**
	 * Calendars are created or updated under a restriction id, and deleteRestrictionCalendars
	 * takes the same id and list pair.
	 */
	public List<Calendar> createOrUpdateRestrictionCalendars(Long restrictionId, List<Calendar> calendars);
	public void deleteRestriction(Long restrictionId);
	public void deleteRestrictionFilters(List<RestrictionFilter> restrictionFilters);
	public void deleteRestrictionCalendars(Long restrictionId, List<Calendar> calendars);

}
