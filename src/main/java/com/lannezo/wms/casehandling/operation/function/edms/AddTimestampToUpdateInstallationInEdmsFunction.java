/*
 * Opens timestamp 473 on a case whose installation has AMM status E. The new timestamp is a child
 * of the triggering timestamp and belongs to the same group. For any other status, including null,
 * nothing happens.
 */
package com.lannezo.wms.casehandling.operation.function.edms;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class AddTimestampToUpdateInstallationInEdmsFunction extends WMSBaseCaseFunction implements CaseFunction {

    public AddTimestampToUpdateInstallationInEdmsFunction() {
        super();
    }

    public AddTimestampToUpdateInstallationInEdmsFunction(CaseServiceHandler handler, CaseOperationInfo info) {
        super(handler, info);
    }

    /**
     * Öppnar dynamiskt upp tidpunkt 473 om anläggningens AMM-status är E.
     */
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        //  Om träff, öppna upp tidpunkt i ärendet.
        if ("E".equals(caseData.getInstallationInfo().getIAmmStatus())) {
            BaseCaseData fCaseData = caseData;
            BaseTimestampData ftsData = (BaseTimestampData) initiatedByTimestamp;
            BaseTimestampData newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
            newTimestamp.setCaseId(fCaseData.getCaseId());
            // Business logic and GUI are enabled, while clearing and signature change are
            // disabled; this is the only dynamic EDMS timestamp here that is shown in the user
            // interface.
            newTimestamp.setEnabledBusinessLogic(true);
            newTimestamp.setEnabledClearTimestamp(false);
            newTimestamp.setEnabledGUI(true);
            newTimestamp.setEnabledSignatureChange(false);
            newTimestamp.setGroupId(ftsData.getGroupId());
            newTimestamp.setParentCaseTimestampId(ftsData.getCaseTimestampId());
            newTimestamp.setTimestampId("473");
            // The handler creates the timestamp on the case; the initiating timestamp must be a
            // BaseTimestampData for the cast above to succeed.
            caseServiceHandler._createNewTimestamp(caseData, newTimestamp);
        }
    }
}
