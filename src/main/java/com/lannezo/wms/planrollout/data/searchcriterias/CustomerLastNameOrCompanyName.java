package com.lannezo.wms.planrollout.data.searchcriterias;

import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;

/** 
 * Class controlling if the customer last name or Company name equals the one set in settings
 * 
 */
public class CustomerLastNameOrCompanyName extends PlanRolloutDecoratorSearchCriteria {

	private static String errorMessage = "Kundens efternamn är ";
	
	public CustomerLastNameOrCompanyName() {}
	
	
	/**
	 * Construct a new CustomerLAstNameOrCompanyName 
	 * @param criteria
	 */
	public CustomerLastNameOrCompanyName(PlanRolloutSearchCriteria criteria) {
		super(criteria);
	}
	
	
	/**
	 * This method controls if this criteria is met or not
	 * @param PlanRolloutSearchCriteria
	 * @result true of the criteria is fulfilled otherwise false
	 */
	@Override
	public boolean applyCriteria(PlanRollOutSearchResultData data) {
	
		// TODO verify that this if is right, theres is no mentioning of company name here...
		if(data.getLastName().equalsIgnoreCase(customerLastNameOrCompanyName)) {
			// Only the last name is compared, ignoring case; on a match the reason is appended and
			// inner criteria are skipped.
			data.setCaseInfo(data.getCaseInfo() + " " + errorMessage + customerLastNameOrCompanyName);
			return true;
		}
		return criteria.applyCriteria(data);
	}	
}
