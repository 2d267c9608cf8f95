package com.lannezo.wms.planrollout.data.searchcriterias;

import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;

/**
 * Class controlling if the customer first and last name equals the set first and last Name
 * 
 */
public class CustomerFirstAndLastName extends PlanRolloutDecoratorSearchCriteria {

	private static String errorMessage = "Kundens namn är ";
	
	public CustomerFirstAndLastName(){}
	
	/**
	 * Construct a new CustomerFirstAndLastName
	 * @param criteria
	 */
	public CustomerFirstAndLastName(PlanRolloutSearchCriteria criteria) {
		super(criteria);
	}
	
	@Override
	public boolean applyCriteria(PlanRollOutSearchResultData data) {
		// Both names must match, ignoring case, before the record counts as a hit; a null first or
		// last name from the data throws here.
		if(data.getFirstName().equalsIgnoreCase(customerFirstName) && data.getLastName().equalsIgnoreCase(customerLastNameOrCompanyName)) {
			// The reason is appended after any existing case info, so earlier matches stay first.
			data.setCaseInfo(data.getCaseInfo() + " " + errorMessage + customerFirstName + " " + customerLastNameOrCompanyName);
			return true;
		}
		return criteria.applyCriteria(data);
	}
}
