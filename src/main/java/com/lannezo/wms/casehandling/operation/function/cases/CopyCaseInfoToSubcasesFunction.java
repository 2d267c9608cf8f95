package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;
import java.util.Iterator;

/**
 * Appends the words of this case's case info that a subcase does not already hold to that
 * subcase's case info. CASE_TYPE_GROUP_ID and CASE_TYPE_ID narrow the subcases, and
 * INCLUDE_GRAND_CHILDREN widens the search from direct subcases to the whole structure below.
 */
public class CopyCaseInfoToSubcasesFunction extends WMSBaseCaseFunction implements CaseFunction {

    public CopyCaseInfoToSubcasesFunction() {
    }

    public CopyCaseInfoToSubcasesFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }



    @SuppressWarnings("unchecked")
    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
    	int maxSizeOnFieldInDB = 2000;
    	
    	// A null or empty case info leaves every subcase untouched.
    	if (caseData.getCaseInfo() != null && !caseData.getCaseInfo().equals("")) {

	        String caseTypeGroupId = getParameter("CASE_TYPE_GROUP_ID");
	        String caseTypeId = getParameter("CASE_TYPE_ID");
	        boolean includeGrandChildren = "true".equalsIgnoreCase(getParameter("INCLUDE_GRAND_CHILDREN"));
	
	
	
	        CaseHandlingServiceLocal caseService = getCaseService();
	
	        BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
	        if (includeGrandChildren) {
	            caseFilter.setGrandParentCaseId(caseData.getCaseId());
	        } else {
	            caseFilter.setMainCaseId(caseData.getCaseId());
	        }
	        caseFilter.setCaseTypeGroupId(caseTypeGroupId);
	        caseFilter.setCaseTypeId(caseTypeId);
	        Collection<BaseSearchCaseData> subCases = caseService.searchCase(caseFilter);
	        Iterator<BaseSearchCaseData> it = subCases.iterator();
	        while (it.hasNext()) {
	            BaseSearchCaseData caseSearch = it.next();
	            // The search can return the calling case itself, so it is skipped here.
	            if (!caseSearch.getCaseId().equals(caseData.getCaseId())) {
	            	// If a subcase already contains the whole parent text as a substring, that
	            	// subcase is skipped and the remaining subcases are still processed.
	            	if (caseSearch.getCaseInfo() != null && caseSearch.getCaseInfo().indexOf(caseData.getCaseInfo())!=-1) {
	            		continue;
	            	} else {
	            		String subcaseInfo = caseSearch.getCaseInfo() != null ? caseSearch.getCaseInfo() : "";
	            	
		            	String[] newInfoFromShowErrand = caseData.getCaseInfo().split("\\s+");
		            	// A null subcase case info is treated as empty here.
		            	String[] currentInfoFromSubcase = subcaseInfo.split("\\s+");
		            	
		            	/* Purpose: To search each word from parent case_info if it exist in subcase case_info before adding it.
		            	 * For example: The parent.case_info is "first second third" and the subcase.case_info is "first second".
		            	 * The program then only adds the text "third" to the subcase. */
		            	for(int i = 0; i < currentInfoFromSubcase.length; i++){
		            		for(int j = 0; j < newInfoFromShowErrand.length; j++){
		            			if(currentInfoFromSubcase[i].compareTo(newInfoFromShowErrand[j])==0){
		            				// Blanking a word marks it as already present, and the break
		            				// removes only one occurrence. For example, a parent "a a b"
		            				// and a subcase "a" leave "a b" to be added.
		            				newInfoFromShowErrand[j] = "";
			            			break;  // Match, to next string of current
			            		} 
		            		}
		            	}
	
		            	StringBuilder newInfoBuilder = new StringBuilder();
		            	
		            	for (String s : newInfoFromShowErrand){
		            		if(!s.equalsIgnoreCase(""))
		            			newInfoBuilder.append(s + " ");
		            	}
	            		// For example, a subcase "x" and new words "y z" give "x\ny z \n".
	            		String newInfo = subcaseInfo + "\n" + newInfoBuilder.toString() + "\n";
	            		
	            		/* Purpose: To prevent the set of data into case_info more then what is allowed, the maxSizeOnFieldInDB variable must be changed if the database field is changed. */
	            		if (newInfo.length() <= maxSizeOnFieldInDB){ 
	            			// A text longer than 2000 characters is skipped silently rather than
	            			// truncated.
	            			caseService.updateCaseFieldInDB(caseSearch, "case_info", newInfo);
	            		}
	                }
	            }
	        }
    	}

    }
}
