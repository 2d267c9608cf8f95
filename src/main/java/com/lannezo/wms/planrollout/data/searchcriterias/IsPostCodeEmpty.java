package com.lannezo.wms.planrollout.data.searchcriterias;

import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;

/**
 * Class controlling if the Postcode is empty.
 * 
 */
public class IsPostCodeEmpty extends PlanRolloutDecoratorSearchCriteria {

	private static String errorMessage = "Postkod saknas";
	
	public IsPostCodeEmpty() {
		super();
	}
	
	/**
	 * Construct a new IsPostCodeEmpty criteria with additional input criteria.
	 */
	public IsPostCodeEmpty(PlanRolloutSearchCriteria criteria) {
		super(criteria);
	}
	
	@Override
	public boolean applyCriteria(PlanRollOutSearchResultData data) {
		// Only an empty post code matches; a null value throws here.
		if (data.getPostCode().equalsIgnoreCase("")) {
			data.setCaseInfo(data.getCaseInfo() + " " + errorMessage);
			return true;
		}
		return criteria.applyCriteria(data);
	}
}
