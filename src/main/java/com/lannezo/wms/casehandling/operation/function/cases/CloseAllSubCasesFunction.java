/*
 * Walks a case's sub-case relations depth first and closes each open sub-case, while the starting
 * case itself stays open. process starts the walk, and closeCase calls itself for every open
 * sub-case that passes the filters, with closeThis set to true. A sub-case with an empty relation
 * list gets its type-25 timestamp set and is saved. A sub-case that has sub-cases of its own gets
 * the timestamp type named by IF_NO_SUBCASES_EXISTS_SET_TIMESTAMP instead.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Iterator;

public class CloseAllSubCasesFunction extends WMSBaseCaseFunction implements CaseFunction {

    public CloseAllSubCasesFunction() {
    }

    public CloseAllSubCasesFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        // A forced value of 2 on item 19 skips the whole walk.
        if (caseData.getForcedType(19) == 2)
            return;
        closeCase(caseData, false);
    }

    @SuppressWarnings("unchecked")
    protected void closeCase(BaseCaseData caseData, boolean closeThis) throws ApplicationException {
        String onlyCaseTypeId = getParameter("CASE_TYPE_ID");
        String ignoreCaseTypeId = getParameter("IGNORE_CASE_TYPE_ID");
        String ignoreForceCloseSubCases = getParameter("IGNORE_FORCE_ITEM_CLOSE_CASE");
        String tsToSetIfNoSubcasesExists = getParameter("IF_NO_SUBCASES_EXISTS_SET_TIMESTAMP");
        // Only a case reached by recursion can take this branch, because the top case is called
        // with closeThis false.
        if (caseData.getSubcaseRelations() != null && caseData.getSubcaseRelations().size() == 0 && closeThis) {
            TimestampData closeTS = caseData.getTimestampList().getLatestTimestampOfType("25");
            // A type-25 timestamp that already has a date is left alone, so repeated runs neither
            // re-stamp nor re-save the case.
            if (closeTS.getTimestampDate() == null) {
                // CloseCaseFunction checks forced item 11 at 2 to lift its sub-case close
                // restriction.
                if (!StringUtil.isBlank(ignoreForceCloseSubCases) && ignoreForceCloseSubCases.equalsIgnoreCase("TRUE"))
                    caseData.forceItem(11, 2);
                closeTS.setComment("Ärendet avslutat av WMS/CloseAllSubCasesFunction");
                getCaseService().setTimestamp(caseData, closeTS);
                getCaseService().updateOrCreateCase(caseData);
            }
        } else {
            Iterator it = caseData.getSubcaseRelations().iterator();
            CaseTimestampRelationData ctrData = null;
            while (it.hasNext()) {
                // ctrData is assigned for every relation, whether it matches or not, so after the
                // loop it is null only when the list was empty.
                ctrData = (CaseTimestampRelationData) it.next();
                // A relation is followed when this case is its first side and the sub-case is
                // open. Its type must also differ from a non-blank IGNORE_CASE_TYPE_ID and equal
                // CASE_TYPE_ID when that is non-null.
                if ((ctrData.getCaseId1().equals(caseData.getCaseId())) && (CaseUtil.checkCaseNotClosed(ctrData.getCaseStatus2())) &&
                        (StringUtil.isBlank(ignoreCaseTypeId) || !ctrData.getCaseTypeId2().equals(ignoreCaseTypeId)) &&
                        (onlyCaseTypeId == null || ctrData.getCaseTypeId2().equals(onlyCaseTypeId))) {
                    BaseCaseData subCase = getCaseDataAll(ctrData.getCaseId2(), caseData);
                    if (CaseUtil.checkCaseNotClosed(subCase.getStatusId())) {
                        subCase.addRelatedCase(caseData);
                        caseData.addRelatedCase(subCase);
                        if (subCase.getCaseTypeGroupId().equals(String.valueOf(6)) && subCase.getTimestampList().getLatestTimestampOfType("2").getTimestampDate() == null) {
                            BaseTimestampData recTS = (BaseTimestampData) subCase.getTimestampList().getLatestTimestampOfType("2");
                            recTS.setComment("Arbetsordern mottagen av WMS/CloseWorkorderFunction");
                            getCaseService().setTimestamp(subCase, recTS);
                        }
                        closeCase(subCase, true);
                    }
                }
            }
            // A top case gets the configured timestamp only when the parameter is set and it had
            // no relations at all. A top case whose sub-cases were all filtered out gets nothing.
            if (closeThis || (!StringUtil.isBlank(tsToSetIfNoSubcasesExists) && ctrData == null)) {
                TimestampData tsToSet = caseData.getTimestampList().getLatestTimestampOfType(tsToSetIfNoSubcasesExists);
                if (tsToSet.getTimestampDate() == null)
                    getCaseService().setTimestamp(caseData, tsToSet);
            }
        }


    }

}
