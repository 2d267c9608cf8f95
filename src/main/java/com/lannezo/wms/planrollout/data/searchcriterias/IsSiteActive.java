package com.lannezo.wms.planrollout.data.searchcriterias;

import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;

/**
 * Class controlling if the SiteStatus is not Active
 * 
 */
public class IsSiteActive extends PlanRolloutDecoratorSearchCriteria {

	private static String errorMessage = "Anläggningen är ej aktiv";
	
	public IsSiteActive() {
		super();
	}
	 
	/**
	 * Constructs a new IsSiteActive
	 * @param criteria
	 */
	public IsSiteActive(PlanRolloutSearchCriteria criteria) {
		super(criteria);
	}
	
	/**
	 * This method controls if this criteria is met or not
	 * @param PlanRolloutSearchCriteria
	 * @result true of the criteria is fulfilled otherwise false
	 */
	@Override
	public boolean applyCriteria(PlanRollOutSearchResultData data) {
		// The comparison is against "Completed", so a completed status counts as not active.
		if(InstallationStatusLangComparator.compare(data.getStatus(), "Completed")) {
			data.setCaseInfo(data.getCaseInfo() + " " + errorMessage);
			return true;
		}
		return criteria.applyCriteria(data);
	}
}
