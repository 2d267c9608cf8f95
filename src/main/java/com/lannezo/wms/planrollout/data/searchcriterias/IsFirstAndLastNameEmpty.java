package com.lannezo.wms.planrollout.data.searchcriterias;

import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;

/**
 * Check if the combination of the customers first and last Name is empty or not.
 * 
 */
public class IsFirstAndLastNameEmpty extends PlanRolloutDecoratorSearchCriteria {

	private static String errorMessage = "Uppgifter om namn saknas";
	
	public IsFirstAndLastNameEmpty() {
		super();
	}
	
	/**
	 * Create a new IsFirstAndLastNameEmpty 
	 * @param criteria
	 */
	public IsFirstAndLastNameEmpty(PlanRolloutSearchCriteria criteria) {
		super(criteria);
	}
	
	@Override
	public boolean applyCriteria(PlanRollOutSearchResultData data) {
		// A null name is concatenated as the text "null", so only two empty strings give an empty
		// result.
		String allNames = data.getFirstName() + data.getLastName();
		if(allNames.equalsIgnoreCase("")) {
			data.setCaseInfo(data.getCaseInfo() + " " + errorMessage);
			return true;
		}
		return criteria.applyCriteria(data);
	}
}
