/*
 * Adds a timestamp to the main case of the given case, unless that main case already holds one of
 * the same type. The whole parameter string of the operation is the timestamp id, both for the
 * existence check and for the new timestamp. The new timestamp is enabled for the GUI and business
 * logic, and is linked under the initiating timestamp through its parent case timestamp id.
 * Nothing is created when the case is null or has no main case id.
 */
package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

/**
 * Creates a GUI enabled timestamp on the parent case if it does not already exist there.
 * The whole parameter string is used as the timestamp id.
 */
public class CreateGUIEnabledTimestampOnParentFunction extends WMSBaseCaseFunction implements CaseFunction {

    public CreateGUIEnabledTimestampOnParentFunction() {
        super();
    }

    public CreateGUIEnabledTimestampOnParentFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        BaseCaseData parentCaseData = null;
        BaseTimestampData existing = null;

        if (caseData != null && caseData.getMainCaseId() != null) {
            parentCaseData = getCaseDataAll(caseData.getMainCaseId(), caseData);
            try {
                // Any exception thrown while reading the timestamp list is rethrown as an
                // ApplicationException with a fixed message, so the caller sees only that one
                // error type.
                existing = (BaseTimestampData) parentCaseData.getTimestampList().getFirstTimestampOfType(
                        coInfo.getParameters());
            } catch (Exception e) {
                throw new ApplicationException("Fel när tidsläge skulle hämtas från huvudärendet");
            }
        }
        // parentCaseData is still null when there is no main case id, and that also keeps this
        // block from running.
        if (existing == null && parentCaseData != null) {
            String timestampId = coInfo.getParameters();
            BaseTimestampData newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
            newTimestamp.setCaseId(parentCaseData.getCaseId());
            newTimestamp.setEnabledBusinessLogic(true);
            // Clear and signature change are switched off here, while GUI and business logic are
            // switched on.
            newTimestamp.setEnabledClearTimestamp(false);
            newTimestamp.setEnabledGUI(true);
            newTimestamp.setEnabledSignatureChange(false);
            newTimestamp.setTimestampId(timestampId);
            newTimestamp.setParentCaseTimestampId(initiatedByTimestamp.getCaseTimestampId());
            caseServiceHandler._createNewTimestamp(parentCaseData, newTimestamp);
        }

    }
}
