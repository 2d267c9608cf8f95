package com.lannezo.wms.planrollout.data.searchcriterias;

import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;

/**
 * Class controlling if the customers cases has a specific CaseTypeStatusId.
 * 
 */
public class CaseTypeStatusId extends PlanRolloutDecoratorSearchCriteria {
	public CaseTypeStatusId() {
		super();
	}
	
	public CaseTypeStatusId(PlanRolloutSearchCriteria criteria) {
		super(criteria);
	}
	
	/**
	 * Adds no check of its own; the result is whatever the wrapped criteria returns.
	 */
	@Override
	public boolean applyCriteria(PlanRollOutSearchResultData data) {
		return criteria.applyCriteria(data);
	}
}
