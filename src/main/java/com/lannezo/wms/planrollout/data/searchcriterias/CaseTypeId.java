package com.lannezo.wms.planrollout.data.searchcriterias;

import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;

/**
 * Class controlling if the customers cases has a specific caseTypeId.
 * 
 */
public class CaseTypeId extends PlanRolloutDecoratorSearchCriteria {

	/**
	 * Leaves the wrapped criteria unset, so applyCriteria needs the other constructor or a later
	 * setter before it is called.
	 */
	public CaseTypeId() {
	}
	
	/**
	 * Construct a new CestypeId with input data
	 * @param PlanRolloutSearchCriteria
	 */
	public CaseTypeId(PlanRolloutSearchCriteria criteria) {
		super(criteria);
	}
	
	/**
	 * This method controls if this criteria is met or not
	 * @param PlanRolloutSearchCriteria
	 * @result true if the criteria is fulfilled otherwise false
	 */
	@Override
	public boolean applyCriteria(PlanRollOutSearchResultData data) {
		// Adds no check of its own and passes the decision straight to the wrapped criteria.
		return criteria.applyCriteria(data);
	}		
}
