/*
 * Marks the case's installation as completed and saves it through the installation service. The
 * status is the "Completed" text converted by InstallationStatusConstantsUtil, and the reason code
 * is "3". The bean is changed in place on the object the case returns, then passed to
 * updateInstallationStatus.
 */
package com.lannezo.wms.casehandling.operation.function.installation;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.installation.InstallationStatusConstantsUtil;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;

public class EndCaseInstallationFunction extends WMSBaseCaseFunction implements CaseFunction {

    /**
     * Default constructor
     */
    public EndCaseInstallationFunction() {
        super();
    }

    /**
     * Constructor
     *
     * @param caseServiceHandler
     * @param coInfo
     */
    public EndCaseInstallationFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }


    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

         BaseCaseData fCaseData = caseData;
         InstallationServiceLocal instService = getInstallationService();
         InstallationBeanData ibd = fCaseData.getInstallationInfo();
         // The status is set to the converted form of "Completed", not to the literal text.
         ibd.setIStatus(InstallationStatusConstantsUtil.convertInstStatusLanguage("Completed"));
         ibd.setIReasonCode("3");
         // The only write is updateInstallationStatus, and nothing here checks the installation's
         // previous status before overwriting it.
         instService.updateInstallationStatus(ibd);      
         
    }



}
