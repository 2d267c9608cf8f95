/*
 * Guards work-order creation for a service and manages the restrictions behind that check, along
 * with their filters and calendar links. checkAndRaiseWOCounter drives the guard. It reads the
 * filters for the service and keeps those matching the case's concession area and self-reading
 * flag. For each matching filter it reloads the restriction through findRestrictionById, rejects
 * the case if any linked calendar has today selected, and otherwise raises the restriction's
 * counter through the DAO while it is below its maximum. A rejection is always a
 * RestrictionException, never a false result. The remaining methods are create, update and delete
 * pass-throughs to the three injected DAOs.
 */
package com.norlelor.wms.core.service.internal.additional.restriction;

import com.norlelor.wms.core.exception.RestrictionException;
import com.norlelor.wms.core.model.additional.Calendar;
import com.norlelor.wms.core.model.additional.Restriction;
import com.norlelor.wms.core.model.additional.RestrictionCalendar;
import com.norlelor.wms.core.model.additional.RestrictionFilter;
import com.norlelor.wms.core.service.internal.additional.CalendarService;
import com.norlelor.wms.core.service.internal.additional.RestrictionService;
import com.norlelor.wms.core.service.internal.dao.additional.RestrictionCalendarDAO;
import com.norlelor.wms.core.service.internal.dao.additional.RestrictionDAO;
import com.norlelor.wms.core.service.internal.dao.additional.RestrictionFilterDAO;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import org.springframework.dao.EmptyResultDataAccessException;

/**
 * Service handles restrictions for creating work order.
 *
 */
@Stateless(name = "ejb3/RestrictionService")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class RestrictionServiceImpl implements RestrictionService {

	@EJB
	private RestrictionDAO restrictionDAO;

	@EJB
	private RestrictionFilterDAO restrictionFilterDAO;

	@EJB
	private RestrictionCalendarDAO restrictionCalendarDAO;

    @SuppressWarnings("unchecked")
	public Restriction findRestrictionById(Long id) {
    	// An EmptyResultDataAccessException from any of the three DAO calls is swallowed, so
    	// callers get null both for a missing id and for that exception.
    	try {
    		Restriction restriction = null;
			restriction = restrictionDAO.findById(id);
			// Filters and calendars are attached only to a found restriction. The filters are
			// searched with a RestrictionFilter whose only field set is restrictionId.
			if (restriction != null) {
				RestrictionFilter filter = new RestrictionFilter();
				filter.setRestrictionId(id);
				List filters = restrictionFilterDAO.find(filter);
				restriction.setRestrictionFilters(filters);
				// The calendar list is iterated as Calendar objects in checkAndRaiseWOCounter, so
				// it must hold Calendar entries.
				List calendars = restrictionCalendarDAO.findCalendarsForRestriction(id);
				restriction.setRestrictionCalendars(calendars);
			}
			return restriction;
		} catch (EmptyResultDataAccessException e) {
			//do nothing..
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public List<RestrictionFilter> findRestrictionFilters(RestrictionFilter restrictionFilter) {
		return restrictionFilterDAO.find(restrictionFilter);
	}

	@SuppressWarnings("unchecked")
	public List<Restriction> getAllRestrictions() {
		return restrictionDAO.findAll();
	}

	@SuppressWarnings("unchecked")
	public boolean checkAndRaiseWOCounter(Long serviceId, BaseCaseData woCase) throws RestrictionException {
		// CalendarService is looked up through ServiceLocator on each call rather than injected
		// like the DAOs.
		CalendarService calendarService = ServiceLocator.getLocalService(CalendarService.class);
		//get restriction filters for service
		RestrictionFilter resFilter = new RestrictionFilter();
		resFilter.setService(serviceId);
		// Filters are checked in list order. The first failing restriction throws, so later
		// filters are not examined. Counters of restrictions that passed earlier in the same call
		// have already been raised by then.
		List<RestrictionFilter> resList = restrictionFilterDAO.find(resFilter);
		//check if cons area, and self reading is ok
		for (RestrictionFilter restrictionFilter : resList) {
			// A filter applies only when both tests hold. With a blank area list and a null
			// self-reading flag, it applies to every case for this service.
			if (this.isConsAreaInList(woCase.getInstallationInfo().getIConcessionArea(), restrictionFilter.getConsArea()) && this.checkSelfReading(woCase, restrictionFilter.getSelfReading())) {
				//if yes, check calendar, counter and raise it
				Restriction restriction = this.findRestrictionById(restrictionFilter.getRestrictionId());
				List<Calendar> calendars = restriction.getRestrictionCalendars();
				for (Calendar calendar : calendars) {
					// The calendar test runs before the counter test, so a prohibited day throws
					// without touching the counter.
					if (calendarService.isDateSelectedInCalendar(calendar.getId(), DateUtil.getNow())) {
						String message = "Case: "+woCase.getCaseId()+
						" Installation: "+woCase.getInstallationId()+
						" Restriction: "+restriction.getName()+" ("+restriction.getId()+") - Can't create service, today it is prohibited to create service " + serviceId;
						throw new RestrictionException(message);
					}
				}
				// Example: counter 4 and maxNumber 5 means getRaisedCounter is called. Counter 5
				// and maxNumber 5 goes to the else branch and throws.
				if (restriction.getCounter().intValue() < restriction.getMaxNumber().intValue()) {
					try {
						// A LogicException from raising the counter is reported with the same
						// "reached maximum" message as the else branch.
						restrictionDAO.getRaisedCounter(restriction.getId());
					} catch (LogicException e) {
						String message = "Case: "+woCase.getCaseId()+
						" Installation: "+woCase.getInstallationId()+
						" Restriction: "+restriction.getName()+" ("+restriction.getId()+") - Can't create service, number of service " + serviceId + " created for today reached maximum " + restriction.getMaxNumber();
						throw new RestrictionException(message);
					}
				} 
				else {
					String message = "Case: "+woCase.getCaseId()+
					" Installation: "+woCase.getInstallationId()+
					" Restriction: "+restriction.getName()+" ("+restriction.getId()+") - Can't create service, number of service " + serviceId + " created for today reached maximum " + restriction.getMaxNumber();
					throw new RestrictionException(message);
				}
			}
		}
		// Reached when no filter matched or every matching restriction passed and had its counter
		// raised.
		return true;
	}

	/**
	 * Splits areas on commas and compares each token to cons exactly, with no trimming. With areas
	 * "A1,B2", cons "B2" matches but " B2" does not. A blank list applies to every area, and a
	 * null cons never matches a non-blank list.
	 */
	private boolean isConsAreaInList(String cons, String areas) {
		if (StringUtil.isNotBlank(areas)) {
			StringTokenizer st = new StringTokenizer(areas, ",");
			while (st.hasMoreElements()) {
				//this will iterate over areas, when it find same cons area return restriction is apply
				if (st.nextElement().equals(cons)) {
					return true;
				}
			}
			return false;
		}
		//if area list is blank then apply for all
		return true;
	}

	/**
	 * A null flag matches any case. Otherwise the case counts as self-reading only when its value
	 * equals "Y", and that must equal the flag. Example: flag true with case value "N" gives
	 * false, so the filter is skipped.
	 */
	private boolean checkSelfReading(BaseCaseData woCase, Boolean selfReading) {
		//if we don't have in filter self reading value then restriction is valid
		if (selfReading == null) {
			return true;
		}
		else {
			//return true only if selfReading value from woCase is the same as in restriction filter 
			if ("Y".equals(woCase.getInstallationInfo().getISelfReading()) == selfReading.booleanValue())
				return true;
			else
				return false;
		}
	}

	public Restriction updateRestriction(Restriction restriction) {
		return restrictionDAO.update(restriction);
	}

	public Restriction createRestriction(Restriction restriction) {
		return restrictionDAO.create(restriction);
	}

	public RestrictionFilter createRestrictionFilter(RestrictionFilter restrictionFilter) {
		return restrictionFilterDAO.create(restrictionFilter);
	}

	/**
	 * Replaces the restriction's calendar links: all existing links are deleted first, then one
	 * link is built per calendar id. An empty input leaves no links and returns a new empty list
	 * without calling bulkCreate.
	 */
	public List<Calendar> createOrUpdateRestrictionCalendars(Long restrictionId, List<Calendar> calendars) {
		this.restrictionCalendarDAO.deleteByRestriction(restrictionId);
		List<RestrictionCalendar> resCalList = new ArrayList<RestrictionCalendar>();
		for (Calendar calendar : calendars) {
			RestrictionCalendar resCalItem = new RestrictionCalendar();
			resCalItem.setCalendarId(calendar.getId());
			resCalItem.setRestrictionId(restrictionId);
			resCalList.add(resCalItem);
		}
		if (resCalList.isEmpty()) {
			return new ArrayList<Calendar>();
		}
		return restrictionCalendarDAO.bulkCreate(resCalList);
	}

	/**
	 * Filter rows and calendar-link rows for the id are removed before the restriction row itself.
	 */
	public void deleteRestriction(Long id) {
		this.restrictionFilterDAO.deleteByRestriction(id);
		this.restrictionCalendarDAO.deleteByRestriction(id);
		this.restrictionDAO.delete(id);
	}

	public void deleteRestrictionFilters(List<RestrictionFilter> filters) {
		this.restrictionFilterDAO.bulkDelete(filters);
	}

	/**
	 * The calendar id and restrictionId are set on each link passed to bulkDelete.
	 */
	public void deleteRestrictionCalendars(Long restrictionId, List<Calendar> resCals) {
		// An empty list still reaches bulkDelete, as an empty list of links.
		List<RestrictionCalendar> resCalList = new ArrayList<RestrictionCalendar>();
		for (int i = 0; i < resCals.size(); i++) {
			RestrictionCalendar resCalItem = new RestrictionCalendar();
			resCalItem.setCalendarId(resCals.get(i).getId());
			resCalItem.setRestrictionId(restrictionId);
			resCalList.add(resCalItem);
		}
		this.restrictionCalendarDAO.bulkDelete(resCalList);
	}

}
