package com.lannezo.wms.planrollout.data.searchcriterias;

import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;

/**
 * Determine if the meter placement is set or not in gis
 * 
 */
public class IsMeterPlacementUnknown extends PlanRolloutDecoratorSearchCriteria {

	private static String errorMessage = "Mätarens placering är okänd";
	
	public IsMeterPlacementUnknown() {}
	
	/**
	 * Constructs a new IsMeterPlacementUnknown based of input arguments inserted to the decorator
	 * @param criteria
	 */
	public IsMeterPlacementUnknown(PlanRolloutSearchCriteria criteria) {
		super(criteria);

	}
	
	@Override
	public boolean applyCriteria(PlanRollOutSearchResultData data) {
			// The check ignores case, so "okänd" also matches.
			if(data.getMeterPlacement().equalsIgnoreCase("Okänd")) {
			data.setCaseInfo(data.getCaseInfo() + " "+errorMessage);
			return true;
		}
		return criteria.applyCriteria(data);
	}
}
