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
 * Copies the content of case reason to subcases. To choose which case type and/or case type group that should be updated and if the function should
 * update all cases on this level or in the whole structure. Only update cases that differ from the copied one. 
 *
 */
public class CopyCaseReasonToSubcasesFunction extends WMSBaseCaseFunction implements CaseFunction {

    public CopyCaseReasonToSubcasesFunction() {
    }

    public CopyCaseReasonToSubcasesFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }



    @SuppressWarnings("unchecked")
	@Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

    	//Return if caseReason is not set
    	if (caseData.getCaseReasonId() == null || caseData.getCaseReasonId().equals("")) {
    		return;
    	}

        String caseTypeGroupId = getParameter("CASE_TYPE_GROUP_ID");
        String caseTypeId = getParameter("CASE_TYPE_ID");
        boolean includeGrandChildren = "true".equalsIgnoreCase(getParameter("INCLUDE_GRAND_CHILDREN"));



        CaseHandlingServiceLocal caseService = getCaseService();

        // The search filter works the same way as in CopyCaseInfoToSubcasesFunction: grandparent
        // id for the whole structure, main case id for direct subcases only.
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
            
            //Only update subcases that has another caseReason & not the case that is calling for the update
            if (!caseSearch.getCaseId().equals(caseData.getCaseId()) && !caseData.getCaseReasonId().equals(caseSearch.getCaseReasonId())) {
             	// Only the single column is written, so the subcase's other fields are not
             	// changed.
             	caseService.updateCaseFieldInDB(caseSearch, "case_reason_id", caseData.getCaseReasonId());
            }
        }
    }
}
