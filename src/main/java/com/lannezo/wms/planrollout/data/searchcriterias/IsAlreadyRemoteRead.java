package com.lannezo.wms.planrollout.data.searchcriterias;

import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;

/**
 * Class controls if the meter is already remote read.
 * 
 */
public class IsAlreadyRemoteRead extends PlanRolloutDecoratorSearchCriteria {	

	private static final String errorMessage = "Mätaren är redan fjärravläst";
	
	private IsAlreadyRemoteRead() {}
	
	/**
	 * Construct a IsAlreadyRemoteRead with input criterias to the decorator
	 * @param criteria
	 */
	public IsAlreadyRemoteRead(PlanRolloutSearchCriteria criteria) {
		super (criteria);
	}
	
	/**
	 * This method controls if this criteria is met or not
	 * @param PlanRolloutSearchCriteria
	 * @result true if the criteria is fulfilled otherwise false
	 */
	@Override
	public boolean applyCriteria(PlanRollOutSearchResultData data) {
		// Reading method "2" matches; a null reading method throws here.
		if(data.getReadingMethod().equals("2")) {
			// The reason is put before the existing case info.
			data.setCaseInfo(errorMessage + " " + data.getCaseInfo());
			return true;
		} 
		return criteria.applyCriteria(data);
	}
}
