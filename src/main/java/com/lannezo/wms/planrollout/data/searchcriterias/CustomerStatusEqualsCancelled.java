package com.lannezo.wms.planrollout.data.searchcriterias;

import com.lannezo.util.StringUtil;
import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;

/**
* See if the customers status is "Uppsagd".
* 
*/
public class CustomerStatusEqualsCancelled extends PlanRolloutDecoratorSearchCriteria{

	private static String errorMessage = "Kunden är uppsagd med automatisk mätare och saknar fastighetsägare";
	
	public CustomerStatusEqualsCancelled() {
	}
	/** 
	 * Constructs a new CustomerStatusEqualsCancelled
	 * @param PlanRolloutSearchCriteria
	 */
	public CustomerStatusEqualsCancelled(PlanRolloutSearchCriteria criteria) {
		super (criteria);
	}
	
	
	/**
	 * Applies the criteria this class presents.
	 * @param PlanRollOutSearchResultData
	 * @result true if criteria is met otherwise false
	 */
	@Override
	public boolean applyCriteria(PlanRollOutSearchResultData data) {
		// if uppsagd, is by automatic meter var selfreadable = Y,  
		if("Uppsagd".equals(data.getCustomerStatus()) && "Y".equals(data.getSelfReadable())) {
			if(propertyOwnerInfoMissing(data)) {
				// The reason is put before the existing case info, so it reads first.
				data.setCaseInfo(errorMessage + " " + data.getCaseInfo());
				return true;
			}
		} 
		return criteria.applyCriteria(data);
	}

	/**
	 * Determine if the property owner info is available
	 * @param base data
	 * @result true if there is missing info
	 */
	public boolean propertyOwnerInfoMissing(PlanRollOutSearchResultData data) {
		// Owner info counts as missing when both contact names are blank, or when any one of
		// street, post code, address or communication is blank.
		if(
				(StringUtil.isBlank(data.getPropertyContactFirstname()) && StringUtil.isBlank(data.getPropertyContactLastname())) ||
				StringUtil.isBlank(data.getPropertyContactStreet()) ||
				StringUtil.isBlank(data.getPropertyContactPostCode()) ||
				StringUtil.isBlank(data.getPropertyContactAddress()) ||
				StringUtil.isBlank(data.getPropertyContactCommunication())
			)
		{
			return true;
		}
		return false;
	}
}
