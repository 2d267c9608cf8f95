package com.lannezo.wms.planrollout.data.searchcriterias;

import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;

/**
 * Class controlling if the site is selfReadable and only the site should be selfreadable with no phone number.
 * 
 */
public class IsPhoneEmptyAndSiteSelfReadable extends PlanRolloutDecoratorSearchCriteria {

	private static String errorMessage = "Telefon saknas och anläggningen är självavläst";
	
	public IsPhoneEmptyAndSiteSelfReadable() {}
	
	/**
	 * Constructs a new IsPhoneEmptyAndSiteSelfReadable
	 * @param criteria
	 */
	public IsPhoneEmptyAndSiteSelfReadable(PlanRolloutSearchCriteria criteria) {
		super(criteria);
	}
	
	@Override
	public boolean applyCriteria(PlanRollOutSearchResultData data) {
		// The record matches only when it is self-readable and all three phones are empty; null
		// values throw.
		if(data.getSelfReadable().equalsIgnoreCase("Y") && 
			data.getCustomerCellPhone().equalsIgnoreCase("") &&
			data.getCustomerHomePhone().equalsIgnoreCase("") &&
			data.getCustomerWorkPhone().equalsIgnoreCase("")) {
			data.setCaseInfo(data.getCaseInfo() + " "+errorMessage);
			return true;
		}
		return criteria.applyCriteria(data);
	}
}
