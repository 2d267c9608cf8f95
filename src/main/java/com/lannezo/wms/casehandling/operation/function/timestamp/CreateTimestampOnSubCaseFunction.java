/*
 * Creates the configured timestamp on each sub-case of the given case, optionally narrowed by
 * SUB_CASE_GROUP_ID and SUB_CASE_TYPE_ID. It searches for cases whose main case id is the current
 * case id, loads each match in full, and runs the inherited populateTimestamp and createTimestamp
 * on it. Because of this, the parameters CreateTimestampFunction reads also apply here, such as
 * the ENABLED_ flags, ORDER_AFTER_TIMESTAMP_ID and SET_TIMESTAMP.
 */
package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;

import java.util.Collection;

/**
 * Function to create Timestamp for a sub-case.
 * <p>
 * Example of usage, create timestamp ( my_time_stamp_id ) on all sub-cases
 * of case type TIME_SLIP
 * <p>
 * <PARAM><FUNCTION>com.lannezo.wms.casehandling.operation.function.timestamp.CreateTimestampOnSubCaseFunction</FUNCTION>
 * <TIMESTAMP_ID>my_time_stamp_id</TIMESTAMP_ID>
 * <SUB_CASE_TYPE_ID>TIME_SLIP</SUB_CASE_TYPE_ID> </PARAM>
 */
public class CreateTimestampOnSubCaseFunction extends CreateTimestampFunction {

    protected static final String PARAM_SUB_CASE_GROUP_ID = "SUB_CASE_GROUP_ID";
    protected static final String PARAM_SUB_CASE_TYPE_ID = "SUB_CASE_TYPE_ID";

    public CreateTimestampOnSubCaseFunction() {
        super();
    }

    public CreateTimestampOnSubCaseFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        filter.setMainCaseId(caseData.getCaseId());
        // Blank filter parameters are left unset. For example, with only
        // SUB_CASE_TYPE_ID=TIME_SLIP, every sub-case of that type matches whatever its group.
        if (!StringUtil.isBlank(getParameter(PARAM_SUB_CASE_GROUP_ID))) {
            filter.setCaseTypeGroupId(getParameter(PARAM_SUB_CASE_GROUP_ID));
        }
        if (!StringUtil.isBlank(getParameter(PARAM_SUB_CASE_TYPE_ID))) {
            filter.setCaseTypeId(getParameter(PARAM_SUB_CASE_TYPE_ID));
        }

        Collection<BaseSearchCaseData> subCases = getCaseService().searchCase(filter);
        // A null search result creates nothing, and so does an empty one.
        if (subCases != null) {
            BaseCaseData updatedCase = null;
            for (BaseSearchCaseData resultData : subCases) {
                // Don't create timestamp on self
                if (!resultData.getCaseId().equals(resultData.getMainCaseId())) {
                    // Each sub-case is loaded in full so that populateTimestamp reads that
                    // sub-case's own timestamp configuration and latest timestamps, not those of
                    // the given case.
                    updatedCase = getCaseDataAll(resultData.getCaseId(), caseData);
                    createTimestamp(updatedCase, populateTimestamp(updatedCase, initiatedByTimestamp,
                            getParameter(PARAM_TIMESTAMP_ID)));
                }
            }
        }
    }
}
