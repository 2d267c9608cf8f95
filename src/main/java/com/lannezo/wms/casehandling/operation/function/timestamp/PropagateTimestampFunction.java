/*
 * Copies the date, signature, comment id and comment of the initiating timestamp onto the latest
 * timestamp of the same id on related cases, saving each through setTimestamp. The case named as
 * this case's creator is updated first. Then every subcase is updated that the search finds with
 * that latest timestamp unset and a status outside 3, 4 and 16. With COPY_FORCETYPE true, each
 * subcase also takes this case's forced type 1. All targets get the same values, read from the
 * initiating timestamp.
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
import com.lannezo.wms.casehandling.data.cases.CaseForceData;
import com.lannezo.wms.casehandling.data.cases.SubRelationSearchData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Propagates the initiating timestamp to the case that created this case and to
 * the subcases where the latest timestamp of that type is not set. This will update
 * the latest timestamp with the same new set value. Optional parameter COPY_FORCETYPE
 * also copies forced type 1 to the subcases.
 * 
 */
public class PropagateTimestampFunction extends WMSBaseCaseFunction implements CaseFunction {

    /**
     * Compared case-insensitively: only "true" turns force-type copying on, and a missing
     * parameter leaves it off.
     */
    private static final String PARAM_COPY_FORCETYPE = "COPY_FORCETYPE";

    public PropagateTimestampFunction() {
        super();
    }

    public PropagateTimestampFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        boolean propagateForceType = "true".equalsIgnoreCase(getParameter(PARAM_COPY_FORCETYPE));
        // The cast needs a BaseTimestampData, which supplies the comment id and comment copied
        // below.
        BaseTimestampData initiatedByBS = (BaseTimestampData) initiatedByTimestamp;

        // The creator case is skipped when unset, empty or equal to this case, so a case never
        // overwrites its own timestamp in this step.
        if (caseData.getCreatedByCaseId() != null && !caseData.getCreatedByCaseId().equals("")
                && !caseData.getCreatedByCaseId().equals(caseData.getCaseId())) {
            BaseCaseData createdByCase = getCaseDataAll(caseData.getCreatedByCaseId(), caseData);
            BaseTimestampData tsData = (BaseTimestampData) createdByCase.getTimestampList().getLatestTimestampOfType(
                    initiatedByTimestamp.getTimestampId());
            // The creator's latest timestamp is overwritten whether or not it is already set. A
            // creator with no timestamp of that id is left alone.
            if (tsData != null) {
                tsData.setTimestampDate(initiatedByTimestamp.getTimestampDate());
                tsData.setTimestampSignature(initiatedByTimestamp.getTimestampSignature());
                tsData.setCommentId(initiatedByBS.getCommentId());
                tsData.setComment(initiatedByBS.getComment());
                getCaseService().setTimestamp(createdByCase, tsData);
            }
        }

        CaseHandlingServiceLocal caseService = getCaseService();

        BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        // Candidates are subcases related to this case. The timestamp filter keeps only those
        // whose latest timestamp of the initiating id is not set.
        caseFilter.setSubRelationSearchData(new SubRelationSearchData(caseData.getCaseId()));
        TimestampSearchData tsFilter = TimestampDataFactory.getInstance().getTimestampSearchData(null);
        tsFilter.setTimestampId(initiatedByTimestamp.getTimestampId());
        tsFilter.setLatestTimestampMustNotBeSet(true);
        caseFilter.addTimestampSearchData(tsFilter);
        caseFilter.setCaseStatusNotIn("3, 4, 16");

        Collection result = caseService.searchCase(caseFilter);
        Iterator it = result.iterator();
        while (it.hasNext()) {
            BaseSearchCaseData searchCase = (BaseSearchCaseData) it.next();
            BaseCaseData subCase = getCaseDataAll(searchCase.getCaseId(), caseData);
            // Only entry "1" of the subcase's forced map is replaced, with this case's forced type
            // 1 as a string. The change sits on the in-memory subcase, which setTimestamp receives
            // below only when the subcase has a timestamp of that id.
            if (propagateForceType) {
                Map caseForceMap = subCase.getForcedMap(); // bevarar de befintliga forcedtyperna men byter ut force typ 1
                caseForceMap.put(String.valueOf(1),String.valueOf(caseData.getForcedType(1)));
                ((CaseForceData) subCase).setForcedMap(caseForceMap);
            }
            // A subcase without any timestamp of this id is skipped.
            BaseTimestampData tsData = (BaseTimestampData) subCase.getTimestampList().getLatestTimestampOfType(initiatedByTimestamp.getTimestampId());
            if (tsData != null) {
                tsData.setTimestampDate(initiatedByTimestamp.getTimestampDate());
                tsData.setTimestampSignature(initiatedByTimestamp.getTimestampSignature());
                tsData.setCommentId(initiatedByBS.getCommentId());
                tsData.setComment(initiatedByBS.getComment());
                caseService.setTimestamp(subCase, tsData);
            }
        }
    }
}
