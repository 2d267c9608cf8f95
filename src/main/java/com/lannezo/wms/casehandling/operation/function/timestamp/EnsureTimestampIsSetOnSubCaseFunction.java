/*
 * Fails the operation when any subcase that should carry a timestamp still lacks it. One case
 * search finds subcases linked to this case through the configured relation type, of the
 * configured case type, outside the skipped statuses, and with the TIMESTAMP_ID timestamp not set.
 * A non-empty result raises a LogicException. Nothing on any case is changed, so the function only
 * acts as a guard before later steps.
 */
package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.SubRelationSearchData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;

/**
 * The function checks that the timestamp given by parameter TIMESTAMP_ID has been set on all
 * subcases of the relation type RELATION_TYPE and case type SUBERRAND_TYPE, skipping the
 * statuses in CASE_STATUSES_TO_SKIP. Otherwise ERROR_MESSAGE is thrown.
 */
public class EnsureTimestampIsSetOnSubCaseFunction extends WMSBaseCaseFunction implements CaseFunction {

    public EnsureTimestampIsSetOnSubCaseFunction() {
        super();
    }

    public EnsureTimestampIsSetOnSubCaseFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    @Override
    public void process(BaseCaseData inCaseData, TimestampData inTimestampData) throws ApplicationException {
        ensure(inCaseData, inTimestampData);
    }

    protected void ensure(BaseCaseData caseData, TimestampData timestampData) throws ApplicationException {
        String inSubRelationType = getParameter("RELATION_TYPE");
        String inTimestampId = getParameter("TIMESTAMP_ID");
        String inErrorMessage = getParameter("ERROR_MESSAGE");
        String subErrandType = getParameter("SUBERRAND_TYPE");
        String caseStatusesToSkip = getParameter("CASE_STATUSES_TO_SKIP");

        // The filter describes the offending subcases: linked to this case by RELATION_TYPE, of
        // type SUBERRAND_TYPE, and with a status not in CASE_STATUSES_TO_SKIP.
        BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        SubRelationSearchData subRelationSearchData = new SubRelationSearchData(caseData.getCaseId());
        subRelationSearchData.setRelationTypeId(inSubRelationType);
        caseFilter.setCaseStatusNotIn(caseStatusesToSkip);
        caseFilter.setCaseTypeId(subErrandType);
        caseFilter.setSubRelationSearchData(subRelationSearchData);
        TimestampSearchData timestampFilter = TimestampDataFactory.getInstance().getTimestampSearchData(null);
        timestampFilter.setTimestampId(inTimestampId);
        // With this flag the timestamp filter matches cases where the TIMESTAMP_ID timestamp is
        // not set, so every hit is a subcase still missing it.
        timestampFilter.setAnyTimestampMustNotBeSet(true);

        caseFilter.addTimestampSearchData(timestampFilter);

        Collection related = getCaseService().searchCase(caseFilter);
        // An empty result means every matching subcase has the timestamp. One or more hits abort
        // with the configured ERROR_MESSAGE as the exception text.
        if (!related.isEmpty()) {
            throw new LogicException(inErrorMessage);
        }

    }

}
