package com.lannezo.wms.planrollout.data.searchcriterias;

import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;

/**
 * Checks if the street property of the PlanRollOutSearchResultData is empty.
 * 
 */
public class IsStreetEmpty extends PlanRolloutDecoratorSearchCriteria {

	private static String errorMessage  = "Adress saknas";
	
	public IsStreetEmpty(){}
	
	/**
	 * Construct a new IsStreetEmpty decorating the input criteria with the check if the street is empty.
	 * @param criteria
	 */
	public IsStreetEmpty(PlanRolloutSearchCriteria criteria) {
		super(criteria);
	}

	@Override
	public boolean applyCriteria(PlanRollOutSearchResultData data) {
		// Only an empty street matches; a null value throws here.
		if(data.getStreet().equalsIgnoreCase("")) {
			data.setCaseInfo(data.getCaseInfo() + " "+errorMessage);
			return true;
		}
		return criteria.applyCriteria(data);
	}
}
