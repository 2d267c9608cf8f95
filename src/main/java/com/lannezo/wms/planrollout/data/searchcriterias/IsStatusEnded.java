package com.lannezo.wms.planrollout.data.searchcriterias;

import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;

/**
 * Class controls if the installationStatus is ended = completed
 * 
 */
public class IsStatusEnded extends PlanRolloutDecoratorSearchCriteria {
	
	private static String errorMessage = "Anläggningen är avslutad";
	
	public IsStatusEnded(){}

	/**
	 * Constructs a new IsStatusEnded decorating the input criteria with this criteria
	 * @param criteria
	 */
	public IsStatusEnded(PlanRolloutSearchCriteria criteria) {
		super(criteria);
	}
	
	@Override
	public boolean applyCriteria(PlanRollOutSearchResultData data) {
		// Matching is left to InstallationStatusLangComparator, applied to the status and
		// "Completed".
		if(InstallationStatusLangComparator.compare(data.getStatus(), "Completed")) {
			data.setCaseInfo(data.getCaseInfo() + " " + errorMessage);
			return true;
		}
		return criteria.applyCriteria(data);
	}
}
