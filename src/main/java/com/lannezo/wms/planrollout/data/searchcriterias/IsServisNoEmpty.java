package com.lannezo.wms.planrollout.data.searchcriterias;

import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;

/**
 *Checks if both the servis number and the technical number are empty.
 * 
 */
public class IsServisNoEmpty extends PlanRolloutDecoratorSearchCriteria {

	private static String errorMessage = "Servis nummer och tekniskt nummer saknas";
	
	public IsServisNoEmpty() {
	}
	
	/**
	 * Create a new IsServisNoEmpty
	 * @param criteria
	 */
	public IsServisNoEmpty(PlanRolloutSearchCriteria criteria) {
		super(criteria);
	}

	@Override
	public boolean applyCriteria(PlanRollOutSearchResultData data) {
		// Both numbers must be empty strings; a null value does not match, and the wrapped
		// criteria then decide.
		if("".equals(data.getServisNo()) && "".equals(data.getTechnicalNo())) {
			data.setCaseInfo(data.getCaseInfo() + " " + errorMessage);
			return true;
		}
		return criteria.applyCriteria(data);
	}

	

}
