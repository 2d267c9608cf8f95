/*
 * Restores an installation's delivery-site data after a change case, provided the OK or NOK
 * integration timestamp is set. Each field the case may have changed is copied from the ORIGINAL
 * case installation info into the composite installation. This covers fuse and exemptions,
 * measuring and reading settings, meter board and both addresses. The installation is then saved
 * and the case is repopulated from the saved installation. Last, the delivery-site service is told
 * to regret the installation update.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.service.integration.DeliverySiteServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.dsm.data.installation.CompositeInstallationVO;
import com.lannezo.dsm.ejb.service.installationchange.itf.InstallationChangeServiceLocal;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.handler.WMSCaseServiceHandler;
import com.lannezo.wms.installationchanges.web.action.InstallationChangesUtil;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

/**
 * Rollback function for changing installation data such as fuse, measuring method numbers
 * and installation separate addresses.
 */
public class RollbackDeliverySiteChangesFunction extends RollbackFunctionBase {

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        if (super.isTimestampSet(caseData)) {

            InstallationChangeCase instChangeCase = (InstallationChangeCase) caseData;
            // The local restore and save run before the regret call, so a failure while saving
            // throws before regretInstallationUpdate is reached.
            rollbackDeliverySiteChanges(instChangeCase, getInstallationChangeService());

            DeliverySiteServiceInterface delSiteService = ServiceLocator.getLocalService(DeliverySiteServiceInterface.class);
            delSiteService.regretInstallationUpdate(caseData);
        }
    }

    private void rollbackDeliverySiteChanges(InstallationChangeCase caseData, InstallationChangeServiceLocal installationChangeService) throws ApplicationException {
        CompositeInstallationVO instData = caseData.getCompositeInstallation();
        // Every restored value comes from the ORIGINAL record; it and both of its address objects
        // are dereferenced without null checks.
        CaseInstallationInfoData orgInst = caseData.getCaseInstallationInfo("ORIGINAL");

        instData.setIFuse(orgInst.getFuse());
        instData.setIApartmentExemption(orgInst.getApartmentExemption());
        instData.setIApartmentFuseExemption(orgInst.getApartmentFuseExemption());
        instData.setICalculationMethod(orgInst.getCalculationMethod());
        try {
            // The calculation method rollback runs after the original value is set on instData but
            // before the save. A LogicException from it is dropped, so the remaining fields are
            // still restored.
            installationChangeService.rollbackInstCalcMethod(caseData);
        }
        catch (LogicException ex) {
            //not interested here.
        }
        instData.setIMeasureMethod(orgInst.getMeasureMethod());
        instData.setIReadingMethod(orgInst.getReadingMethod());
        instData.setIReadingInterval(orgInst.getReadingInterval());
        instData.setIMeterboard(orgInst.getMeterBoard());
        instData.setIMeterPlacement(orgInst.getMeterPlacement());
        instData.setIThread(orgInst.getThread());
        instData.setISelfReading(orgInst.getSelfReading());
        // The key number is restored only when isNoraInstallation returns true; other
        // installations keep their current key number.
        if(InstallationChangesUtil.isNoraInstallation(caseData)) {
            instData.setIKeyNo(orgInst.getKeyNumber());
        }
        instData.setIHouseType(orgInst.getPremisesType());
        instData.setIPhaseNo(orgInst.getPhaseno());

//  Meter address
        instData.setIMeterEntrance(orgInst.getMeterAddress().getEntrance());
        instData.setIMeterLetter(orgInst.getMeterAddress().getLetter());
        instData.setIMeterStairs(orgInst.getMeterAddress().getStairs());
        instData.setIMeterStreet(orgInst.getMeterAddress().getStreet());
        instData.setIMeterStreetNo(orgInst.getMeterAddress().getStreetno());

//  Installation address
        instData.setIApartmentNo(orgInst.getInstallationAddress().getApartmentno());
        instData.setIEntrance(orgInst.getInstallationAddress().getEntrance());
        instData.setILetter(orgInst.getInstallationAddress().getLetter());
        instData.setIStairs(orgInst.getInstallationAddress().getStairs());
        instData.setIStreet(orgInst.getInstallationAddress().getStreet());
        instData.setIStreetNo(orgInst.getInstallationAddress().getStreetno());

        // Nothing is persisted until this call; the setters above only change the composite
        // object.
        saveInstallation(caseData, instData);

    }

    private void saveInstallation(InstallationChangeCase caseData, CompositeInstallationVO instData) throws ApplicationException {
        // The case is repopulated from the returned installation bean, not from instData, so it
        // reflects what the installation service stored.
        InstallationBeanData ibd = getInstallationService().updateOrCreateInstallation(instData, caseData.getCaseId());

        //Update case from the newest installation.
        ((WMSCaseServiceHandler)caseServiceHandler).populateInstallationInfo(caseData, ibd);

    }

}
