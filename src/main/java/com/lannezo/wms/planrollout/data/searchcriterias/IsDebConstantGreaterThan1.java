package com.lannezo.wms.planrollout.data.searchcriterias;

import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;

/**
 * Class controlling if the debit constant of the site is greater than one.
 * 
 */
public class IsDebConstantGreaterThan1 extends PlanRolloutDecoratorSearchCriteria {

	private static String errorMessage = "Transformatormätt anläggning";
	
	public IsDebConstantGreaterThan1(){}
	
	/**
	 * Constructs a new IsDebConstantGreaterThan1
	 * @param criteria
	 */
	public IsDebConstantGreaterThan1(PlanRolloutSearchCriteria criteria) {
		super(criteria);
	}
	
	@Override
	public boolean applyCriteria(PlanRollOutSearchResultData data) {
		// Zero is the fallback, so an empty or non-numeric debit constant never matches.
		int debConst = 0;
		if(!data.getDebitConstant().equalsIgnoreCase(""))
			try {
				// A value such as "5" parses to 5 and matches; "1" or "abc" end up not greater
				// than 1.
				debConst = Integer.parseInt(data.getDebitConstant());
			} catch (NumberFormatException e){/*if something goes wrong we just let it be zero*/}
		if(debConst > 1) {
			data.setCaseInfo(errorMessage + " " + data.getCaseInfo());
			return true;
		}
		return criteria.applyCriteria(data);
	}
}
