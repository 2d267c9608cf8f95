/*
 * Extends the status function with changeStatus, which pushes a new status down to sub cases
 * instead of a single target case. The mode string selects either the cases whose main case is
 * this case or the other cases created by this case's main case, and each found case's own sub
 * cases are handled recursively before the case itself. Optional parameters limit updates to one
 * case type group, skip the run unless a case type exists up the main-case chain, or drop listed
 * case types from every search. Each update goes through the status handler and writes the
 * resulting status and timestamps.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.norlelor.wms.core.service.handling.status.CaseStatusHandler;
import com.norlelor.wms.core.service.handling.status.impl.CaseStatusHandlerFactory;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ChangeCaseStatusOnSubCaseFunction extends ChangeCaseStatusFunction {

    private static final String ALL_SUB_CASES = "ALL_SUB_CASES";
    private static final String ALL_SUB_CASES_ON_PARENT_CASE = "ALL_SUB_CASES_ON_PARENT_CASE";

    /**
     * Sets the new status on all sub cases of the case, or on all sub cases
     * created by its parent case.
     *
     * @param caseData
     * @param caseToChange
     * @param newStatus
     * @param initiatedByTimestamp
     * @throws ApplicationException
     */
    protected void changeStatus(BaseCaseData caseData, String caseToChange, String newStatus, TimestampData initiatedByTimestamp) throws ApplicationException {
        // A blank status fails before any lookup, and the message then carries the blank value.
        if (StringUtil.isBlank(newStatus)) {
            throw new LogicException("Kan ej sätta status: " + newStatus + " på ärende");
        }
        String updateWorkordersOnly = getParameter("UPDATE_WORKORDERS_ONLY");
        String onlyWhenCaseTypeExists = getParameter("ONLY_WHEN_CASE_TYPE_EXISTS");
        String excludeCaseTypesFromUpdate = getParameter("EXCLUDE_CASE_TYPES_FROM_UPDATE");
        // The case type search starts at the main case of this case and walks up toward the root.
        if (!StringUtil.isBlank(onlyWhenCaseTypeExists) && !existsCaseType(caseData.getMainCaseId(), onlyWhenCaseTypeExists)) {
            return;
        }
        // The mode match ignores letter case; any other value, including null, changes nothing.
        if (ALL_SUB_CASES.equalsIgnoreCase(caseToChange)) {
            setStatusOnAllSubCases(caseData.getCaseId(), caseData.getMainCaseId(), newStatus, updateWorkordersOnly, excludeCaseTypesFromUpdate, initiatedByTimestamp, false);
        } else if (ALL_SUB_CASES_ON_PARENT_CASE.equalsIgnoreCase(caseToChange)) {
            setStatusOnAllSubCases(caseData.getCaseId(), caseData.getMainCaseId(), newStatus, updateWorkordersOnly, excludeCaseTypesFromUpdate, initiatedByTimestamp, true);
        }
    }

    private void setStatusOnAllSubCases(String caseId, String mainCaseId, String newStatusId, String updateWorkordersOnly, String excludeCaseTypesFromUpdate, TimestampData initiatedByTS, boolean onParentCase) throws ApplicationException {
        // onParentCase only shapes this first search; every recursive call searches sub cases by
        // main case id.
        Collection subCases = getSubCases(caseId, mainCaseId, excludeCaseTypesFromUpdate, onParentCase);
        Iterator it = subCases.iterator();
        while (it.hasNext()) {
            BaseSearchCaseData subSearchCaseData = (BaseSearchCaseData) it.next();
            // The recursion runs first, so the deepest cases get their new status before the cases
            // above them.
            setStatusOnAllSubCases(subSearchCaseData.getCaseId(), subSearchCaseData.getMainCaseId(), newStatusId, updateWorkordersOnly, excludeCaseTypesFromUpdate, initiatedByTS, false);
            FocusGetCaseFilter caseFilter = FocusGetCaseFilter.getInstanceNone();
            caseFilter.setGetTimestampList(true);
            caseFilter.setGetTimestampList(true);
            BaseCaseData caseToUpdate = (BaseCaseData) getCaseService().getCaseData(subSearchCaseData.getCaseId(), caseFilter);
            boolean update = true;
            // With UPDATE_WORKORDERS_ONLY set to "true" in any letter case, only cases whose type
            // group id is 6 are updated, though their sub cases are still visited by the recursion
            // above.
            if (!StringUtil.isBlank(updateWorkordersOnly) && "true".equalsIgnoreCase(updateWorkordersOnly) && !String.valueOf(6).equals(caseToUpdate.getCaseTypeGroupId())) {
                update = false;
            }
            // The case passed in as mainCaseId is never updated here, and the handler gets no
            // parent case, unlike in changeStatusAndSetTimestamp.
            if (update && !caseToUpdate.getCaseId().equals(mainCaseId)) {
                CaseStatusHandler handler = CaseStatusHandlerFactory.getInstance().getStatusHandler(caseToUpdate).handleStatusChange(caseToUpdate, null, Integer.parseInt(newStatusId), initiatedByTS);
                int newStatusInt = handler.getStatus();
                caseToUpdate.setStatus(String.valueOf(newStatusInt));
                // The DB column and the object both get the status returned by the handler,
                // which can differ from the requested status id.
                getCaseService().updateCaseFieldInDB(caseToUpdate, "STATUS_ID", String.valueOf(newStatusInt));
                for (BaseTimestampData ts : handler.getTimestampsToSet()) {
                    getCaseService().setTimestamp(caseToUpdate, ts);
                }
            }
        }
    }

    private Collection getSubCases(String caseId, String parentCaseId, String excludeCaseTypesFromUpdate, boolean onParentCase) throws ApplicationException {
        BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        // In parent mode the search returns cases created by the parent minus this case, its
        // siblings by creation; otherwise it returns cases whose main case is this case, minus
        // itself.
        if (onParentCase) {
            caseFilter.setCreatedByCaseId(parentCaseId);
            caseFilter.setCaseIdNotIn(caseId);
        } else {
            caseFilter.setMainCaseId(caseId);
            caseFilter.setCaseIdNotIn(caseId);
        }
        Collection searchCases = getCaseService().searchCase(caseFilter);
        // Exclusion applies at every level, so sub cases of an excluded case are not visited
        // either.
        if (!StringUtil.isBlank(excludeCaseTypesFromUpdate)) {
            searchCases = filterCasesByCaseType(searchCases, excludeCaseTypesFromUpdate);
        }
        return searchCases;
    }

    /**
     * Looking if a subcase with type onlyWhenCaseTypeExists exists recursively on parent case and all its parents
     * to the root case.
     */
    private boolean existsCaseType(String parentCaseId, String onlyWhenCaseTypeExists) throws ApplicationException {
        // The case is loaded with a get-none filter, only to read its id and main case id.
        FocusGetCaseFilter parentCaseFilter = new FocusGetCaseFilter();
        parentCaseFilter.setGetNone();
        BaseCaseData parentCaseData = (BaseCaseData) getCaseService().getCaseData(parentCaseId, parentCaseFilter);
        BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        // Looks only at cases created directly by the loaded case; e.g. with C under main B under
        // main A, a call from C checks B's created cases, then A's.
        caseFilter.setCreatedByCaseId(parentCaseData.getCaseId());
        caseFilter.setCaseTypeId(onlyWhenCaseTypeExists);
        Collection searchCases = getCaseService().searchCase(caseFilter);
        if (searchCases.isEmpty()) {
            // The root case is found when the loaded case has no main case or is its own main
            // case; the search then stops with false.
            if (StringUtil.isBlank(parentCaseData.getMainCaseId()) || parentCaseData.getMainCaseId().equals(parentCaseData.getCaseId())) {
                return false;
            } else {
                return existsCaseType(parentCaseData.getMainCaseId(), onlyWhenCaseTypeExists);
            }
        }
        return true;
    }

    /**
     * Filter List trough comma separated String of case types user want to
     * exclude from update.
     */
    private Collection filterCasesByCaseType(Collection cases, String commanDelimitedExcludeCaseTypes) {
        // Each case type id is compared by exact string equality with every listed entry, e.g.
        // "10,20" drops types 10 and 20 and keeps all others, in the input order.
        String[] excludeCaseTypes = StringUtil.commaDelimitedListToStringArray(commanDelimitedExcludeCaseTypes);
        List<BaseSearchCaseData> filtredCases = new ArrayList<BaseSearchCaseData>();

        Iterator it = cases.iterator();
        while (it.hasNext()) {
            BaseSearchCaseData caseData = (BaseSearchCaseData) it.next();
            boolean exclude = false;
            for (String excludeCaseType : excludeCaseTypes) {
                if (caseData.getCaseTypeId().equals(excludeCaseType)) {
                    exclude = true;
                }
            }
            if (!exclude) {
                filtredCases.add(caseData);
            }
        }
        return filtredCases;
    }

}
