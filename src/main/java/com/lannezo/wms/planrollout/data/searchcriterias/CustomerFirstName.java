package com.lannezo.wms.planrollout.data.searchcriterias;

import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;

/**
 * Class controlling if the customer first name equals the firstname specified in settings
 * 
 */
public class CustomerFirstName extends PlanRolloutDecoratorSearchCriteria {

	private static String errorMessage = "Kundens förnamn är ";
	
	public CustomerFirstName(){}
	
	/**
	 * Constructs a new CustomerFirstName search criteria
	 * @param PlanRolloutSearchCriteria
	 */
	public CustomerFirstName(PlanRolloutSearchCriteria criteria) {
		super(criteria);
	}
	
	
	/**
	 * This method controls if this criteria is met or not
	 * @param PlanRolloutSearchCriteria
	 * @result true if the criteria is fulfilled otherwise false
	 */
	@Override
	public boolean applyCriteria(PlanRollOutSearchResultData data) {
		// The comparison ignores case, and a null first name from the data throws before the chain
		// is consulted.
		if(data.getFirstName().equalsIgnoreCase(customerFirstName)) {
			// Appends the reason and stops, so inner criteria never run once this one matches.
			data.setCaseInfo(data.getCaseInfo() + " " + errorMessage + customerFirstName);
			return true;
		}
		return criteria.applyCriteria(data);
	}	
}
