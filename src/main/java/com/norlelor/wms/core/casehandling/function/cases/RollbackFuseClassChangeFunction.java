/*
 * Reverses a fuse class change when the OK or NOK integration timestamp is set. It reads the
 * installation's latest fuse class. If that class started on the case date it is regretted
 * outright; otherwise it is overwritten with the ORIGINAL fuse class and keeps its start date. The
 * installation's valid fuse class is then updated, and the CHANGED case record is saved to the
 * database with a blank fuse class.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandler;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;

import se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassBeanData;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceLocal;

public class RollbackFuseClassChangeFunction extends RollbackFunctionBase {

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        if(super.isTimestampSet(caseData)) {
            InstallationChangeCase instCase = (InstallationChangeCase) caseData;
            CaseInstallationInfoData changedInst = instCase.getCaseInstallationInfo("CHANGED");
            CaseInstallationInfoData origInst = instCase.getCaseInstallationInfo("ORIGINAL");

            //Regret FuseClass
            FuseClassServiceLocal fuseClassService = getFuseClassService();
            InstFuseClassBeanData fuseClassBeanData = fuseClassService.getLatestInstFuseClass(caseData.getInstallationId(), caseData.getNetwork());
            // Dates are compared with equals, so a record starting on any other date, earlier or
            // later, takes the update branch.
            if (fuseClassBeanData.getIfcStartDate().equals(caseData.getCaseDate())) {
                // Fuse class started on the case date: regret it
                fuseClassService.regretFuseClassChange(caseData.getInstallationId(),caseData.getNetwork(),fuseClassBeanData.getIfcFuseClassId(),caseData.getCaseDate(), true);
            } else {
                // The record keeps its id and start date; only its fuse class is set back to the
                // one stored on the ORIGINAL case installation.
                fuseClassService.updateInstFuseClass(caseData.getInstallationId(), caseData.getNetwork(), origInst.getFuseClass(),
                                fuseClassBeanData.getIfcFuseClassId(),
                                fuseClassBeanData.getIfcStartDate(), true);
            }
            // Update the valid fuse class of the installation
            getFuseClassService().updateValidFuseClass(caseData.getInstallationInfo());

            //Blank fuseclass(=new)
            changedInst.setFuseClass("");
            ((WMSCaseDatabaseHandler)caseServiceHandler.getDbHandler()).updateCaseInstallation(changedInst);
        }
    }

}
