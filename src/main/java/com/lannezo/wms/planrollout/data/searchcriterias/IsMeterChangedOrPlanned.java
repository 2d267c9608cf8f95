package com.lannezo.wms.planrollout.data.searchcriterias;

import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;

/**
 * Class represents if the site has already an active current meter.
 *
 */
public class IsMeterChangedOrPlanned extends PlanRolloutDecoratorSearchCriteria {
	private static String errorMessage = "Anläggningen finns redan i ett annat AMM område.";
	public IsMeterChangedOrPlanned(){}
	
	/**
	 * Construct a new IsMeterChangedOrPlanned
	 * @param criteria
	 */
	public IsMeterChangedOrPlanned(PlanRolloutSearchCriteria criteria) {
		super(criteria);
	}

	
	@Override
	public boolean applyCriteria(PlanRollOutSearchResultData data) {
		// any AMM status other than 1 meets the criteria
		if(!data.getAmmStatus().equalsIgnoreCase("1")) {
			data.setCaseInfo(data.getCaseInfo() + " "+errorMessage);
			return true;
		}
		return criteria.applyCriteria(data);
	}
}
