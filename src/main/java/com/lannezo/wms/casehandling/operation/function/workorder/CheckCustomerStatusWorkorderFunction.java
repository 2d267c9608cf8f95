/*
 * Creates timestamp 499 on the work order that getWorkOrder finds from the case's latest 443
 * timestamp. It is skipped only when the installation is not self-reading, has no property number,
 * and its latest contract has status "Uppsagd". Unlike the sibling function, the 499 gets no group
 * or parent link to the initiating timestamp. It is also created with clearing and GUI disabled.
 */
package com.lannezo.wms.casehandling.operation.function.workorder;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.dsm.data.installation.CompositeInstallationVO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.handler.WMSCaseServiceHandler;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class CheckCustomerStatusWorkorderFunction extends WMSBaseCaseFunction implements CaseFunction {

    public CheckCustomerStatusWorkorderFunction() {
    }

    public CheckCustomerStatusWorkorderFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    /**
     * Creates timestamp 499 on the work order of timestamp 443, unless the installation is not self-reading,
     * has no property number and its latest contract is terminated.
     *
     * @param caseData
     * @param initiatedByTimestamp
     * @throws ApplicationException
     */
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        // A null or empty property number counts as missing.
        // Unlike the sibling function, no 499 duplicate check is made.
        if (caseData.getInstallationInfo().getISelfReading().equals("N")
                && (caseData.getInstallationInfo().getIPropertyNo() == null
                        || caseData.getInstallationInfo().getIPropertyNo().equals(""))
                && getInstallationComposite(caseData).getLatestContract().getStatus().equals("Uppsagd")) {
            // The contract status is read last, so installation info is loaded as a
            // CompositeInstallationVO only when both earlier tests hold.
            return; //do not create timestamp 499 on the work order
        }

        // The new timestamp goes to the case returned for the latest 443, not to caseData.
        BaseCaseData woCaseData = getWorkOrder(caseData, caseData.getLatestTimestamp("443"));
        BaseTimestampData newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
        newTimestamp.setCaseId(woCaseData.getCaseId());
        newTimestamp.setEnabledBusinessLogic(true);
        // Clearing and GUI are off while business logic and signature change stay on;
        // initiatedByTimestamp is not used.
        newTimestamp.setEnabledClearTimestamp(false);
        newTimestamp.setEnabledGUI(false);
        newTimestamp.setEnabledSignatureChange(true);
        newTimestamp.setHidden(false);
        newTimestamp.setTimestampId("499");

        caseServiceHandler._createNewTimestamp(woCaseData, newTimestamp);

    }
    /**
     * Same rule as in the sibling function: needs a WMSCaseServiceHandler whose
     * populateInstallationInfo leaves a CompositeInstallationVO on caseData.
     */
    private CompositeInstallationVO getInstallationComposite(BaseCaseData caseData) throws ApplicationException {

        if (caseData.getInstallationInfo() instanceof CompositeInstallationVO) {
            return (CompositeInstallationVO) caseData.getInstallationInfo();

        } else {
            ((WMSCaseServiceHandler) caseServiceHandler).populateInstallationInfo(caseData, caseData.getInstallationInfo());
            return (CompositeInstallationVO) caseData.getInstallationInfo();
        }
    }
}
