package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.lang.StringUtils;

import se.melritix.kss.util.KSSUtil;

/**
 * Function that appends the case info, prefixed with the current date, to related cases, following
 * the UPDATE_SCOPE setting.
 */
public class CopyCaseInfoToRelatedCases extends WMSBaseCaseFunction implements CaseFunction {
    /**
     * The include, exclude and scope parameters are split on commas.
     */
    private String DELIMITER = ",";

    private String[] excludedCaseTypesItems;
    private String[] onlyCaseTypesItems;
    private String[] updateScopeItems;


    private boolean in(String s, String[] items) {
        boolean result = false;
        if (items == null) return result;
        // Null array elements are not expected. The loop keeps going after a match, but the result
        // is the same.
        for (String i : items) if (i.equals(s)) result = true;
        return result;
    }

    /**
     * The scope sets the base result, exclusion then clears it, and a non-empty only-list then
     * decides alone. So a type that is both excluded and listed as only is updated, and a type
     * missing from the only-list is never updated.
     */
    private boolean validCaseTypeId(String caseTypeId, String caseGroupTypeId) {

        //result variable to control if the case shall be updated or not
        boolean result = false;

        // Check if we SHALL just copy information to cases, not work orders
        if (in("CASES_ONLY", updateScopeItems) &&
                !caseGroupTypeId.equals(Integer.toString(6))) result = true;

        // check if we SHALL just copy information to work orders
        if (in("WORKORDERS_ONLY", updateScopeItems) &&
                caseGroupTypeId.equals(Integer.toString(6))) result = true;


        // check if specific case types shall be exclude: this ovverride possible previous settings
        if (excludedCaseTypesItems != null && excludedCaseTypesItems.length > 0 && in(caseTypeId, excludedCaseTypesItems)) result = false;

        // check if specific case types shall be only included : this ovverride possible previous settings
        if (onlyCaseTypesItems != null && onlyCaseTypesItems.length > 0) result = in(caseTypeId, onlyCaseTypesItems);

        return result;
    }

    private void propagateCaseInfo(String caseId, String caseTypeId, String caseGroupTypeId, String caseInfoPropagated,
                                   String caseInfoCurrent, boolean top)
            throws ApplicationException {

        CaseHandlingServiceLocal caseService = getCaseService();

        BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);

        // The top case is never written. Only its descendants are walked.
        if (!top && validCaseTypeId(caseTypeId, caseGroupTypeId)) {

            String newInfo = KSSUtil.getCurrentDateAsString() + ": " + caseInfoPropagated;
            // Existing info is kept, and the new dated line is added after a CRLF.
            if (caseInfoCurrent != null && !caseInfoCurrent.trim().equals(""))
                newInfo = caseInfoCurrent + "\r\n" + newInfo;


            caseService.updateCaseFieldInDB(caseId, "case_info", newInfo);

        }

        //propagate to all child cases
        caseFilter.setMainCaseId(caseId);
        Collection subCases = caseService.searchCase(caseFilter);
        Iterator itS = subCases.iterator();
        while (itS.hasNext()) {
            BaseSearchCaseData caseSearch = (BaseSearchCaseData) itS.next();
            // A case is skipped when it is its own main case, which avoids endless recursion.
            // Deeper cycles are not detected.
            if (!caseSearch.getCaseId().equals(caseId))
                propagateCaseInfo(caseSearch.getCaseId(), caseSearch.getCaseTypeId(), caseSearch.getCaseTypeGroupId(), caseInfoPropagated,
                    caseSearch.getCaseInfo(), false);
        }
    }


    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        //check if case info not empty
        if (caseData.getCaseInfo() != null && !caseData.getCaseInfo().equals("")) {

            //Check if we have excluded case types in parameter: format = caseTypeId-1,caseTypeId-2,...,caseTypeId-n
            String excludedCaseTypes = getParameter("EXCLUDE_CASE_TYPES_FROM_UPDATE");
            // These fields persist on the instance. A parameter that is missing on a later call
            // leaves the previous array in place.
            if (excludedCaseTypes != null)
                excludedCaseTypesItems = org.apache.commons.lang.StringUtils.split(excludedCaseTypes, DELIMITER);

            //Check if we have only case types to update in parameter: format = caseTypeId-1,caseTypeId-2,...,caseTypeId-n
            String onlyCaseTypes = getParameter("CASE_TYPES_TO_UPDATE");
            if (onlyCaseTypes != null)
                onlyCaseTypesItems = org.apache.commons.lang.StringUtils.split(onlyCaseTypes, DELIMITER);

            //Check if we have update scope items in parameter: format = scope-1,scope-2,...,scope-n
            String updateScope = getParameter("UPDATE_SCOPE");
            if (updateScope != null)
                updateScopeItems = org.apache.commons.lang.StringUtils.split(updateScope, DELIMITER);

            // Propagate to all descendants
            if (in("ALL_CASES", updateScopeItems)) {

                //get service for search
                CaseHandlingServiceLocal caseService = getCaseService();
                //create filter for search
                BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);

                //set filter to find all cases created by the main case
                caseFilter.setCreatedByCaseId(caseData.getMainCaseId());

                // find all cases created by the main case
                Collection subCases = caseService.searchCase(caseFilter);
                Iterator it = subCases.iterator();

                while (it.hasNext()) {
                    BaseSearchCaseData caseSearch = (BaseSearchCaseData) it.next();

                    // Each case created by the main case gets its own subtree walk. A case reached
                    // through both paths can be updated twice.
                    if (!caseSearch.getCaseId().equals(caseData.getCaseId())){
                        // Do not update current case

                        if (!caseSearch.getCaseId().equals(caseData.getCaseId()))
                            propagateCaseInfo(caseSearch.getCaseId(), caseSearch.getCaseTypeId(),
                                    caseSearch.getCaseTypeGroupId(), caseData.getCaseInfo(), caseSearch.getCaseInfo(),
                                    false);
                    }

                }
            }

            // Only the direct children of the main case are updated, excluding this case itself
            // and the main case.
            if (in("ONLY_SIBLINGS", updateScopeItems)) {
                CaseHandlingServiceLocal caseService = getCaseService();
                BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
                caseFilter.setMainCaseId(caseData.getMainCaseId());
                Iterator itS = caseService.searchCase(caseFilter).iterator();
                while (itS.hasNext()) {
                    BaseSearchCaseData caseSearch = (BaseSearchCaseData) itS.next();
                    if (!caseSearch.getCaseId().equals(caseData.getCaseId())
                            && !caseSearch.getCaseId().equals(caseData.getMainCaseId())
                            && validCaseTypeId(caseSearch.getCaseTypeId(), caseSearch.getCaseTypeGroupId())) {
                        String newInfo = KSSUtil.getCurrentDateAsString() + ": " + caseData.getCaseInfo();
                        String currentInfo = caseSearch.getCaseInfo();
                        if (currentInfo != null && !currentInfo.trim().equals(""))
                            newInfo = currentInfo + "\r\n" + newInfo;
                        caseService.updateCaseFieldInDB(caseSearch.getCaseId(), "case_info", newInfo);
                    }
                }
            }

        }
    }
}
