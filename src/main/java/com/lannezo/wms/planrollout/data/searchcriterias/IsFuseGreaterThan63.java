package com.lannezo.wms.planrollout.data.searchcriterias;

import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;

/**
 * Class controlling if fuse is greater then 63.
 * 
 *
 */
public class IsFuseGreaterThan63 extends PlanRolloutDecoratorSearchCriteria {

	private static String errorMessage = "Säkringen är över 63A";

	public IsFuseGreaterThan63(){}
	
	/**
	 * Construct a IsFuseGreaterThan63
	 * @param criteria
	 */
	public IsFuseGreaterThan63(PlanRolloutSearchCriteria criteria) {
		super(criteria);
	}
	
	/**
	 * This method controls if this criteria is met or not
	 * @param PlanRolloutSearchCriteria
	 * @result true if the criteria is fulfilled otherwise false
	 */
	@Override
	public boolean applyCriteria(PlanRollOutSearchResultData data) {
		// Zero is the fallback for an empty or non-numeric fuse, so those values never match.
		int fuse = 0;
		if(!data.getFuse().equalsIgnoreCase(""))
			try {
				fuse = Integer.parseInt(data.getFuse());
			} catch (NumberFormatException e) { /* Just let it be 0 if something goes wrong*/ }
		// The limit is strict: "63" does not match and "80" does.
		if(fuse > 63){
			data.setCaseInfo(data.getCaseInfo() + " "+errorMessage);
			return true;
		}
		return criteria.applyCriteria(data);
	}
}
