package com.lannezo.wms.planrollout.data.searchcriterias;

import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;

/**
 * @com.lannezo.xComponent title="Exception Criteria - Site have no workdistrict"
 * description="Criteria is true if a Site have no workdistrict."
 */
public class IsWorkDistrictEmpty extends PlanRolloutDecoratorSearchCriteria
{
	private static String errorMessage = "Arbetsdistrikt saknas";

	public IsWorkDistrictEmpty()
	{
	}

	public IsWorkDistrictEmpty(PlanRolloutSearchCriteria criteria)
	{
		super(criteria);
	}

	public boolean applyCriteria(PlanRollOutSearchResultData data)
	{
		// A district that is exactly empty matches here and the rest of the chain is not
		// consulted. A null district throws instead of matching.
		if (data.getWorkDistrict().equalsIgnoreCase(""))
		{
			data.setCaseInfo(data.getCaseInfo() + " " + errorMessage);
			return true;
		}
		else
		{
			// Otherwise the result is whatever the wrapped criteria decides, so a chain matches if
			// any link matches.
			return criteria.applyCriteria(data);
		}
	}
}
