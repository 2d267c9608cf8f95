/*
 * Sets TIMESTAMP_ID on grandchild cases of this case that have type CASE_TYPE_ID. A search returns
 * only those whose latest such timestamp is not yet set. NEW_TX and FAST_SET_TS choose among four
 * case service calls. The fast calls work from the search result's ids, with one signature and
 * date taken from the firing timestamp. The other calls first load each grandchild case in full.
 */
package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

public class SetTimestampOnGrandChildrenFunction extends WMSBaseCaseFunction implements CaseFunction {

    public SetTimestampOnGrandChildrenFunction(){

    }

    public SetTimestampOnGrandChildrenFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        boolean newTx = "true".equalsIgnoreCase(getParameter("NEW_TX"));
        boolean fastSet = "true".equalsIgnoreCase(getParameter("FAST_SET_TS"));

        String timestampId = getParameter("TIMESTAMP_ID");
        String caseTypeId = getParameter("CASE_TYPE_ID");
        CaseHandlingServiceLocal caseService = getCaseService();

        // The search is limited to cases whose grandparent is this case and whose type is
        // CASE_TYPE_ID.
        BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        caseFilter.setGrandParentCaseId(caseData.getCaseId());
        caseFilter.setCaseTypeId(caseTypeId);

        TimestampSearchData tsFilter = TimestampDataFactory.getInstance().getTimestampSearchData(caseTypeId);
        tsFilter.setTimestampId(timestampId);
        // Cases whose latest TIMESTAMP_ID is already set are left out by the search, so they are
        // not set again.
        tsFilter.setLatestTimestampMustNotBeSet(true);

        caseFilter.addTimestampSearchData(tsFilter);

        Collection result = caseService.searchCase(caseFilter);
        Iterator it = result.iterator();

        // Worked out once before the loop, so every grandchild set by a fast call gets the same
        // signature and date.
        String user = getTimestampSignature(caseData, initiatedByTimestamp);
        Date date = getTimestampDate(caseData, initiatedByTimestamp);

        while (it.hasNext()) {
            BaseSearchCaseData caseToSet = (BaseSearchCaseData) it.next();
            BaseCaseData grandChildCase = null;
            // A full load is needed only by the non-fast calls, which take the case object and its
            // latest timestamp.
            if (!fastSet) {
                grandChildCase = getCaseDataAll(caseToSet.getCaseId(), caseData);
            }
            // NEW_TX true selects the InNewTransaction variants, called once for each grandchild.
            if (newTx) {
                if (fastSet) {
                    caseService.fastSetTimestampInNewTransaction(caseToSet.getCaseId(),
                            caseToSet.getCaseTypeId(), timestampId, user, date);
                } else {
                    caseService.setTimestampInNewTransaction(grandChildCase,
                            grandChildCase.getLatestTimestamp(timestampId));
                }
            } else {
                if (fastSet) {
                    caseService.fastSetTimestamp(caseToSet.getCaseId(),
                            caseToSet.getCaseTypeId(), timestampId, user, date);
                } else {
                    caseService.setTimestamp(grandChildCase, grandChildCase.getLatestTimestamp(timestampId));
                }
            }
        }
    }

    /**
     * Public and overridable: returns the firing timestamp's date, and only the fast calls use it.
     */
    public Date getTimestampDate(BaseCaseData caseData, TimestampData initiatedByTimestamp) {
        return initiatedByTimestamp.getTimestampDate();
    }

    /**
     * Uses the firing timestamp's signature when it is non-null and non-empty, otherwise the user
     * from caseServiceHandler; a null firing timestamp also falls back to that user.
     */
    public String getTimestampSignature(BaseCaseData caseData, TimestampData initiatedByTimestamp) {
        if (initiatedByTimestamp != null && initiatedByTimestamp.getTimestampSignature() != null
                && !initiatedByTimestamp.getTimestampSignature().equals(""))
            return initiatedByTimestamp.getTimestampSignature();
        return caseServiceHandler.getUser();
    }
}
