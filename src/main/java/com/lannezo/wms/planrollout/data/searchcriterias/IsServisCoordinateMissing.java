/*
 * Flags a result that has a servis number but lacks its X or Y coordinate by putting a note in
 * front of its case info; otherwise the wrapped criteria decides.
 */
package com.lannezo.wms.planrollout.data.searchcriterias;

import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;

/**
 * Checks if the servis coordinate data is missing.
 * 
 */
public class IsServisCoordinateMissing extends PlanRolloutDecoratorSearchCriteria {

    private final static String errorMessage = "Servisen saknar koordinater";
    
    /**
     * Because the no-argument constructor is private, an instance can only be built around another
     * criteria.
     */
    private IsServisCoordinateMissing(){}
    
    /**
     * Construct a new IsServisCoordinateMissing decorating the input PlanRolloutSearchCriteria
     * @param criteria
     */
    public IsServisCoordinateMissing(PlanRolloutSearchCriteria criteria)    {
        super(criteria);
    }

    @Override
    public boolean applyCriteria(PlanRollOutSearchResultData data)    {
    	// For example, a servis number with an X but a null Y meets the criteria, while a result
    	// with no servis number never meets it here.
    	if(!isEmpty(data.getServisNo()) && (isEmpty(data.getXPosition()) || isEmpty(data.getYPosition()))) {
            data.setCaseInfo("Servisen saknar koordinater "+data.getCaseInfo());
            return true;
    	}
        return criteria.applyCriteria(data);
    }
    
    /**
     * Treats both null and the empty string as empty; a string of spaces counts as filled.
     */
    private static boolean isEmpty(String in) {
    	if(in == null || "".equals(in)) return true;
    	return false;
    }
}
