/*
 * Flags a result whose home, work and cell phone numbers are all empty by adding a note to its
 * case info and returning true; otherwise the wrapped criteria decides.
 */
package com.lannezo.wms.planrollout.data.searchcriterias;

import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;

/**
 * Checks if all phone numbers on an PlanRollOutSearchResultData is empty.
 *  
 */
public class IsAllPhoneNumbersEmpty extends PlanRolloutDecoratorSearchCriteria {

	private static String errorMessage = "Telefonnummer saknas";
	
	public IsAllPhoneNumbersEmpty() {
		super();
	}
	
	public IsAllPhoneNumbersEmpty(PlanRolloutSearchCriteria criteria) {
		super(criteria);
	}
	
	@Override
	public boolean applyCriteria(PlanRollOutSearchResultData data) {
		// The joined string is empty only when each of the three numbers is empty, so a single
		// filled number is enough to pass this check.
		String allPhoneNumbers = data.getCustomerHomePhone()+data.getCustomerWorkPhone()+data.getCustomerCellPhone();
		if (allPhoneNumbers.equalsIgnoreCase("")) {
			data.setCaseInfo(data.getCaseInfo() + " " + errorMessage);
			return true;
		}
		return criteria.applyCriteria(data);
	}
}
