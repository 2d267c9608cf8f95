package com.lannezo.wms.planrollout.data.searchcriterias;

import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;

/**
 * Class controlling if the site is in the excluding list or not.
 * 
 */
public class IsSiteInExcludedList extends PlanRolloutDecoratorSearchCriteria {

	private static String errorMessage = "Ingår i exkluderingslista";
	
	public IsSiteInExcludedList() {}
	
	/**
	 * Constructs a new IsSiteInExcludedList with input criterias to the decorator
	 * @param criteria
	 */
	public IsSiteInExcludedList(PlanRolloutSearchCriteria criteria) {
		super(criteria);
	}

	/**
	 * This method controls if this criteria is met or not
	 * @param PlanRolloutSearchCriteria
	 * @result true if the criteria is fulfilled otherwise false
	 */
	@Override
	public boolean applyCriteria(PlanRollOutSearchResultData data) {
		// Only the excluded flag on the data is used here; no list is consulted.
		if(data.isInExcludedList()) {
			
			data.setCaseInfo(data.getCaseInfo() + " " + errorMessage );
			return true;
		}
		return criteria.applyCriteria(data);
	}
}
