/*
 * Copies a service number from a connection case's installation onto its main connection case when
 * the main case has none. process acts only on ConnectionCase input and loads the main case
 * through getCaseDataAll. It takes the installation from the case, or from the installation
 * service if the case has none. It then updates an existing blank service-info record or creates a
 * new one, and attaches the result to the main case in memory.
 */
package com.lannezo.wms.casehandling.operation.function.installation.changes;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.caseservisinfo.CaseServisInfoData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

/**
 * Creates a servis no for a connection order if the delivery site has a servis number.
 * Finds installation with delivery number and creates the same servis number for the connection order related to the delivery number.
 */
public class CreateServisConnectionFunction extends WMSBaseCaseFunction implements CaseFunction {

    public CreateServisConnectionFunction() {
    }

    public CreateServisConnectionFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    @Override
    public void process(BaseCaseData inCaseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        // Other case types pass through untouched, so the function can sit in chains that also
        // handle non-connection cases.
        if (!(inCaseData instanceof ConnectionCase)) {
            return;
        }

        ConnectionCase caseData = (ConnectionCase) inCaseData;
        InstallationBeanData instData = null;
        MainConnectionCase mainCase = (MainConnectionCase) getCaseDataAll(caseData.getMainCaseId(), caseData);

        // Only a missing or exactly empty service number is filled; a non-empty number already on
        // the main case is left as it is.
        if (mainCase.getCaseServisInfo() == null || "".equals(mainCase.getCaseServisInfo().getServisNo())) {

            if (caseData.getInstallationId() != null && !caseData.getInstallationId().equals("")) {
                instData = caseData.getInstallationInfo();
                // The installation cached on the case is preferred, and the lookup by installation
                // id and network is only the fallback.
                if (instData == null) {
                    instData = getInstallationService().getInstallation(caseData.getInstallationId(), caseData.getNetwork());
                }
            }
            if (instData != null && instData.getIServisNo() != null && !instData.getIServisNo().equals("")) {
                CaseServisInfoData csData = new CaseServisInfoData();
                csData.setCaseId(mainCase.getCaseId());
                csData.setGisServerId(instData.getIGisServerId());
                csData.setDistrict(instData.getIDistrict());
                csData.setServisNo(instData.getIServisNo());
                // Here the service info is either null or has an empty number. In the empty case
                // its id is reused, so the stored record is updated instead of duplicated. In the
                // null case a new record is created.
                if (mainCase.getCaseServisInfo() != null && "".equals(mainCase.getCaseServisInfo().getServisNo())) {
                    csData.setCaseServisInfoId(mainCase.getCaseServisInfo().getCaseServisInfoId());
                    getDBHandler().updateCaseServisInfo(csData);
                } else {
                    getDBHandler().createCaseServisInfo(csData);
                }
                // Attaching the record keeps later steps that read this main case object in step
                // with what was just stored.
                mainCase.setCaseServisInfo(csData);
            }
        }
    }

}
