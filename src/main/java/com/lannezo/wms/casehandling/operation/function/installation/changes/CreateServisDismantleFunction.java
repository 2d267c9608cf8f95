/*
 * Pushes the main connection case's service number onto the installation of a connection case when
 * the main case has reason "77". process loads the main case via getCaseDataAll and compares its
 * non-blank service number with the one on the case's installation. Only when they differ does it
 * write the number into that installation object and save it through the installation service,
 * keyed by the case id.
 */
package com.lannezo.wms.casehandling.operation.function.installation.changes;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

/**
 * Sets the servis no of the main case on the delivery site when the main case has case reason 77
 * and the delivery site has another servis number.
 */
public class CreateServisDismantleFunction extends WMSBaseCaseFunction implements CaseFunction {

    public CreateServisDismantleFunction() {
    }

    public CreateServisDismantleFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    @Override
    public void process(BaseCaseData inCaseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        // Cases that are not connection cases return without any change.
        if (!(inCaseData instanceof ConnectionCase)) {
            return;
        }

        ConnectionCase caseData = (ConnectionCase) inCaseData;
        MainConnectionCase mainCase = (MainConnectionCase) getCaseDataAll(caseData.getMainCaseId(), caseData);

        if ("77".equals(mainCase.getCaseReasonId())) {
            String mainServisNo = mainCase.getCaseServisInfo().getServisNo();
            // A blank main number is never copied, so an existing installation number cannot be
            // overwritten with a blank one.
            if (!StringUtil.isBlank(mainServisNo)) {
                if (!mainServisNo.equals(caseData.getInstallationInfo().getIServisNo())) {
                    InstallationBeanData iData = caseData.getInstallationInfo();
                    // The installation object held by the case is changed in place, so the case
                    // itself sees the new number as well as the saved record.
                    iData.setIServisNo(mainServisNo);
                    getInstallationService().updateOrCreateInstallation(iData, caseData.getCaseId());
                }
            }
        }
    }
}
