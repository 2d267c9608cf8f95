package com.lannezo.wms.planrollout.data.searchcriterias;

import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;

/**
 * Innermost criteria of a decorator chain; it is never met.
 * 
 */
public class BaseCriteria extends PlanRolloutSearchCriteria {

	/**
	 * Always returning false ends the chain, so a record matches only if some decorator above it
	 * matched.
	 */
	@Override
	public boolean applyCriteria(PlanRollOutSearchResultData data) {
		return false;
	}

}
