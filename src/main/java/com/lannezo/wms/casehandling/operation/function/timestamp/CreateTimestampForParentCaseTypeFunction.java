package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

/**
 * Function to create Timestamp for a case based on the case type of its parent case.
 * <p>
 * Creates TIMESTAMP_ID on the case when the parent case type is PARENT_CASE_TYPE_ID, otherwise
 * ELSE_TIMESTAMP_ID if that parameter is given.
 * <p>
 * <pre>
 *  {@code} <FUNCTION>com.lannezo.wms.casehandling.operation.function.timestamp.CreateTimestampForParentCaseTypeFunction</FUNCTION>
 *  {@code} <PARENT_CASE_TYPE_ID>PARENT_CASE_TYPE_ID</PARENT_CASE_TYPE_ID>
 *  {@code} <TIMESTAMP_ID>PARENT_CASE_TIME_STAMP_ID</TIMESTAMP_ID>
 * </pre>
 */
public class CreateTimestampForParentCaseTypeFunction extends WMSBaseCaseFunction implements CaseFunction {

    public CreateTimestampForParentCaseTypeFunction() {
        super();
    }

    public CreateTimestampForParentCaseTypeFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        String parentCaseTypeId = getParameter("PARENT_CASE_TYPE_ID");

        String timestampId = getParameter("TIMESTAMP_ID");
        String elseTimestampId = getParameter("ELSE_TIMESTAMP_ID");
        String orderAfterTimestampId = getParameter("ORDER_AFTER_TIMESTAMP_ID");

        // The case type check and parameter choice happen here; the actual creation is delegated
        // to CreateTimestampFunction with a freshly built parameter string.
        CreateTimestampFunction tsFunc = (CreateTimestampFunction) getCaseService().getCaseFunction(
                CreateTimestampFunction.class);
        CaseOperationInfo coInfo = new CaseOperationInfo();
        String newTimestamp = timestampId;
        // A null caseData.getMainCaseTypeId() or a null
        // PARENT_CASE_TYPE_ID never matches, so the else branch is taken.
        if (parentCaseTypeId == null || !parentCaseTypeId.equals(caseData.getMainCaseTypeId())) {
            // Without ELSE_TIMESTAMP_ID nothing is created for a non-matching parent type.
            if (elseTimestampId == null) {
                return;
            }
            newTimestamp = elseTimestampId;
        }
        // Builds parameters in the form "TIMESTAMP_ID=x:ORDER_AFTER_TIMESTAMP_ID=y"; an absent
        // order-after id is written as the text "null".
        coInfo.setParameters(CreateTimestampFunction.PARAM_TIMESTAMP_ID + "=" + newTimestamp + ":"
                + CreateTimestampFunction.PARAM_ORDER_AFTER_TIMESTAMP_ID + "=" + orderAfterTimestampId);
        tsFunc.setCaseOperationInfo(coInfo);
        tsFunc.process(caseData, initiatedByTimestamp);
    }

}
