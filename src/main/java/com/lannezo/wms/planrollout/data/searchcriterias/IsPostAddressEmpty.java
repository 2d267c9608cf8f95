package com.lannezo.wms.planrollout.data.searchcriterias;

import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;

/**
 * Class checks if the postaddress is empty
 * 
 */
public class IsPostAddressEmpty extends PlanRolloutDecoratorSearchCriteria {

	private static String errorMessage = "Postadress saknas";
	
	public IsPostAddressEmpty() {
		super();
	}
	
	public IsPostAddressEmpty(PlanRolloutSearchCriteria criteria) {
		super(criteria);
	}
	
	/**
	 * This  method controls if the criteria is fulfilled or not.
	 * @param PlanRollOutSearchResultData
	 * @result true if criteria is met otherwise false
	 * 
	 */
	@Override
	public boolean applyCriteria(PlanRollOutSearchResultData data) {
		// Only an empty post address matches; a null value throws here.
		if (data.getPostAddress().equalsIgnoreCase("")) {
			data.setCaseInfo(data.getCaseInfo() + " " + errorMessage);
			return true;
		}
		return criteria.applyCriteria(data);
	}
}
