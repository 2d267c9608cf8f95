package com.lannezo.wms.planrollout.data.searchcriterias;

import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;

/**
 * Class determines if the status is Connecting...
 * 
 */
public class IsStatusConnecting extends PlanRolloutDecoratorSearchCriteria {
	private static String errorMessage = "Anläggningen är under inkoppling";
	
	public IsStatusConnecting(){}
	
	/**
	 * Constructs a new IsStatusCOnnecting decorating the input criteria with this criteria
	 * @param criteria
	 */
	public IsStatusConnecting(PlanRolloutSearchCriteria criteria) {
		super(criteria);
	}

	@Override
	public boolean applyCriteria(PlanRollOutSearchResultData data) {
		// Matching is left to InstallationStatusLangComparator, applied to the status and
		// "Connecting".
		if(InstallationStatusLangComparator.compare(data.getStatus(), "Connecting")) {
			data.setCaseInfo(data.getCaseInfo() + " "+errorMessage);
			return true;
		}
		return criteria.applyCriteria(data);
	}
}
