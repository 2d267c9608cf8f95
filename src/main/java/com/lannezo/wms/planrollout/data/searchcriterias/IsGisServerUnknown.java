package com.lannezo.wms.planrollout.data.searchcriterias;

import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;

/**
 * Class controlling if the Gis server id is not set.
 * 
 */
public class IsGisServerUnknown extends  PlanRolloutDecoratorSearchCriteria{

	private static String errorMessage = "GIS server är okänd";
	
	public IsGisServerUnknown(){}
	
	/**
	 * Constructs a new IsGisServerUnknown
	 * @param criteria
	 */
	public IsGisServerUnknown(PlanRolloutSearchCriteria criteria) {
		super(criteria);
	}
	
	/**
	 * This method controls if this criteria is met or not
	 * @param PlanRolloutSearchCriteria
	 * @result true if the criteria is fulfilled otherwise false
	 */
	@Override
	public boolean applyCriteria(PlanRollOutSearchResultData data) {
		// Only an empty id matches; a null id throws here.
		if(data.getGisServerId().equalsIgnoreCase("")){
			// The reason is put before the existing case info.
			data.setCaseInfo(errorMessage + " "+data.getCaseInfo());
			return true;
		}
		return criteria.applyCriteria(data);
	}
}
