/*
 * Collects the cases to update around a given case in its case hierarchy, driven by operation
 * parameters. Since process does nothing, callers use getCasesToUpdate. Comma-separated parameters
 * fill the excluded-type and scope arrays, and scope keywords shape a search filter. The case
 * service then searches and loads each hit in full, and excluded case types are dropped after the
 * search rather than in the filter. The two arrays are instance fields that keep their last values
 * whenever a call finds the matching parameter null.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.lang.StringUtils;

public class GetCasesFromCaseHierarchyFunction extends WMSBaseCaseFunction implements CaseFunction
{
    private String DELIMITER = ",";

    private String[] excludedCaseTypesItems;
    private String[] updateScopeItems;
    
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
    {
    }
    
    public Collection<BaseCaseData> getCasesToUpdate(BaseCaseData caseData) throws ApplicationException
    {
		// Excluded types join the ids from the EXCLUDE_WO_GROUPS_FROM_UPDATE groups with
		// EXCLUDE_CASE_TYPES_FROM_UPDATE. For example, a group lookup of "10,11" and a types
		// parameter of "20" give "10,11,20". Without group ids, the second parameter is used
		// alone.
		String excludedCaseTypes = CaseUtil.getWorkOrderIdsFromGroup(getParameter("EXCLUDE_WO_GROUPS_FROM_UPDATE"));
        
		if (!StringUtil.isBlank(excludedCaseTypes))
		{
			if (!StringUtil.isBlank(getParameter("EXCLUDE_CASE_TYPES_FROM_UPDATE")))
			{
				excludedCaseTypes += "," + getParameter("EXCLUDE_CASE_TYPES_FROM_UPDATE");
			}
		}
		else
		{
			excludedCaseTypes = getParameter("EXCLUDE_CASE_TYPES_FROM_UPDATE");
		}
		
       	if (excludedCaseTypes != null)
      	{
      		excludedCaseTypesItems = StringUtils.split(excludedCaseTypes, DELIMITER);
      	}
      	
       	// Types to update are built the same way from WO_GROUPS_TO_UPDATE and
       	// CASE_TYPES_TO_UPDATE, and go into the filter as one string.
       	String caseTypesToUpdate = CaseUtil.getWorkOrderIdsFromGroup(getParameter("WO_GROUPS_TO_UPDATE"));
       	
		if (!StringUtil.isBlank(caseTypesToUpdate))
		{
			if (!StringUtil.isBlank(getParameter("CASE_TYPES_TO_UPDATE")))
			{
				caseTypesToUpdate += "," + getParameter("CASE_TYPES_TO_UPDATE");
			}
		}
		else
		{
			caseTypesToUpdate = getParameter("CASE_TYPES_TO_UPDATE");
		}
		
       	String updateScope = getParameter("UPDATE_SCOPE");
       	
       	if (updateScope != null)
      	{
       		updateScopeItems = StringUtils.split(updateScope, DELIMITER);
      	}
       		
		BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        caseFilter.setCaseTypeId(caseTypesToUpdate);
		
        // ALL_CASES takes precedence over ONLY_SIBLING_WOS. With neither keyword, no hierarchy
        // restriction is set and the first search below is skipped.
        if (contains("ALL_CASES", updateScopeItems))
        {                
        	caseFilter.setMainCaseId(caseData.getMainCaseId());
        }
        else if (contains("ONLY_SIBLING_WOS", updateScopeItems))
        {
        	// A case outside type group 6 looks for cases it created itself. A group 6 case looks
        	// for cases created by the case that created it.
        	if (! caseData.getCaseTypeGroupId().equals(String.valueOf(6)))
        	{
                caseFilter.setCreatedByCaseId(caseData.getCaseId());        		
        	}
        	else
        	{
                caseFilter.setCreatedByCaseId(caseData.getCreatedByCaseId());
        	}
        }
        
        if (contains("CASES_ONLY", updateScopeItems))
        {   
        	caseFilter.setCaseTypeGroupIdNotIn(String.valueOf(6));
        }
        else if (contains("WORKORDERS_ONLY", updateScopeItems))
        {
        	caseFilter.setCaseTypeGroupId(String.valueOf(6));
        }
        
        // The given case is left out unless SELF is in the scope. When EXCLUDE_STATUS_IDS is
        // blank, excluded statuses default to "3,4".
        if (!contains("SELF", updateScopeItems))
        {
        	caseFilter.setCaseIdNotIn(caseData.getCaseId());        		
        }
        
        if (!StringUtil.isBlank(getParameter("EXCLUDE_STATUS_IDS")))
        {
            caseFilter.setCaseStatusNotIn(getParameter("EXCLUDE_STATUS_IDS"));        		
        }
        else
        {
        	caseFilter.setCaseStatusNotIn("3,4");        		
        }
        
        Collection<BaseCaseData> result = new ArrayList<>();
        
        if (contains("ALL_CASES", updateScopeItems) || contains("ONLY_SIBLING_WOS", updateScopeItems))
        {
	        Collection<BaseSearchCaseData> subCases = getCaseService().searchCase(caseFilter);
	        
	        for (BaseSearchCaseData foundCase : subCases)
	        {
	        	if (! contains(foundCase.getCaseTypeId(), excludedCaseTypesItems))
	        	{
		        	result.add(getCaseService().getCaseDataAll(foundCase.getCaseId()));
	        	}
	        }
        }
        
        // This pass runs independently of the first and appends further cases without removing
        // duplicates. Each case under the main case that is outside group 6 and is not the main
        // case itself becomes the main case id of the shared filter, so all other filter settings
        // carry over.
        if (contains("ALL_SUB_CASES", updateScopeItems))
        {
        	BaseSearchCaseData subCaseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        	subCaseFilter.setMainCaseId(caseData.getMainCaseId());
        	subCaseFilter.setCaseIdNotIn(caseData.getMainCaseId());
        	subCaseFilter.setCaseTypeGroupIdNotIn(String.valueOf(6));
        	
            Collection<BaseSearchCaseData> nonWOSubCases = getCaseService().searchCase(subCaseFilter);
            
            for (BaseSearchCaseData foundCase : nonWOSubCases)
            {                
        		caseFilter.setMainCaseId(foundCase.getCaseId());
        		
		        if (!StringUtil.isBlank(getParameter("EXCLUDE_SUB_CASE_STATUS_IDS")))
		        {
		            caseFilter.setCaseStatusNotIn(getParameter("EXCLUDE_SUB_CASE_STATUS_IDS"));        		
		        }
        		
		        Collection<BaseSearchCaseData> subSubCases = getCaseService().searchCase(caseFilter);
		        
		        for (BaseSearchCaseData foundSubCase : subSubCases)
		        {
		        	if (! contains(foundSubCase.getCaseTypeId(), excludedCaseTypesItems))
		        	{
		        		result.add(getCaseService().getCaseDataAll(foundSubCase.getCaseId()));
		        	}
		        }
            }
        }
        
        return result;
   }

    /**
     * Performs an exact, linear match. A null array never matches, and a null value never matches
     * because each item's equals is called with it.
     */
    private boolean contains(String value, String[] items)
    {
    	boolean result = false;
    	
    	if (items != null)
    	{
        	for (String item : items)
    		{
    			if (item.equals(value))
    			{
    				result = true;
    			}
    		}
    	}
    	return result;
    }
}
