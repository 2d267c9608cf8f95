/*
 * Creates one installation change case from an imported fuse class and tariff change, writes the
 * new values into the case, then signs its activation and finish timestamps. The caller sets the
 * record, case info, validation flag and user signature before execution, then reads
 * hasExceptions, getErrorMessage and getCaseId. When fuse class validation or activation fails,
 * the created case is removed and the method returns with the error recorded instead of throwing.
 * Other failures are logged, flagged and rethrown as ApplicationException.
 */
package com.lannezo.wms.background.command;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.entity.fuseclass.FuseClassBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceLocal;
import se.melritix.kss.ejb.service.imports.FuseTariffChangeCaseVO;
import se.melritix.kss.logging.BaseLogHandler;

public class CreateAndExcuteTariffAndFuseClassChangesCommand extends WMSEJBCommandBase implements Serializable {

    private String caseInfo;
    /**
     * When true, a non-blank new fuse class must pass the fuse class service check before it is
     * applied. When false, it is applied unchecked.
     */
    private boolean validateFuseClass;
    /**
     * Source of the installation id, main case id, case date and new values; it also receives the
     * error text when signing a timestamp fails.
     */
    private FuseTariffChangeCaseVO aCase;
    private String errorMessage;
    /**
     * Set on every failure path, including those that return normally, so callers must check it
     * rather than rely on an exception.
     */
    private boolean hasExceptions = false;
    private String userSignature;
    /**
     * Assigned only after the finish timestamp is signed, so it stays null whenever the case was
     * not closed here.
     */
    private String caseId;

    public CreateAndExcuteTariffAndFuseClassChangesCommand setCase(FuseTariffChangeCaseVO aCase) {
    	this.aCase = aCase;
    	return this;
    }

    public String getCaseInfo() {
        return caseInfo;
    }

    public CreateAndExcuteTariffAndFuseClassChangesCommand setCaseInfo(String caseInfo) {
        this.caseInfo = caseInfo;
        return this;
    }

    public boolean isValidateFuseClass() {
        return validateFuseClass;
    }

    public CreateAndExcuteTariffAndFuseClassChangesCommand setValidateFuseClass(boolean validateFuseClass) {
        this.validateFuseClass = validateFuseClass;
        return this;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean hasExceptions() {
        return hasExceptions;
    }

    @Override
    protected void myExecute() throws ApplicationException {
        try {
            Date caseDate = DateUtil.parseSimpleDate(aCase.getCaseDate());
            // The parsed date has no time of day, so the current time is added before it becomes
            // the case date and time.
            caseDate = DateUtil.addCurrentTimeToDate(caseDate);
            // The installation is loaded up front because the fuse class check needs it.
            InstallationBeanData instData = getInstallationService().getInstallation(aCase.getInstallationId(), null);
            // 242: installation change case type
            InstallationChangeCase newCase =
                (InstallationChangeCase)CaseDataFactory.getInstance().getCaseData(242);
            newCase.setMainCaseId(aCase.getMainCaseId());
            newCase.setCaseInfo(caseInfo);
            newCase.setInstallationId(aCase.getInstallationId());
            newCase.setCaseDateTime(caseDate);
            newCase.setExternalUser(userSignature);
            // The first save creates the case, and the returned instance is used from here on; its
            // "CHANGED" installation info receives the new values.
            newCase = (InstallationChangeCase)getCaseService().updateOrCreateCase(newCase);
            CaseInstallationInfoData changedInstallation = newCase.getCaseInstallationInfo("CHANGED");
            if (!StringUtil.isBlank(aCase.getNewFuseClass())) {
                if (validateFuseClass) {
                    // On a failed check the just-created case is removed, so no half-filled case
                    // remains.
                    if (!validfuseClass(instData, aCase.getNewFuseClass(), DateUtil.formatDateTime(caseDate))) {
                    	getCaseService().removeCase(newCase);
                        hasExceptions = true;
                        errorMessage = "Fuseclass is not valid!";
                        return;
                    }
                }
                // A blank new fuse class or tariff leaves that value untouched on the case.
                changedInstallation.setFuseClass(aCase.getNewFuseClass());
            }
            if (!StringUtil.isBlank(aCase.getNewTariff())) {
                changedInstallation.setTariff(aCase.getNewTariff());
            }
            // The second save stores the changed values, and the full reload that follows gives
            // access to the case's timestamps.
            newCase = (InstallationChangeCase)getCaseService().updateOrCreateCase(newCase);
            newCase = (InstallationChangeCase)getCaseService().getCaseDataAll(newCase.getCaseId());
	    // Each reloaded instance gets the external user again before it is handed to the case
	    // service.
	    newCase.setExternalUser(userSignature);
            try {
                // "336": activate-changes timestamp
                BaseTimestampData activateTs = (BaseTimestampData)newCase.getLatestTimestamp("336");
                // Only a timestamp that exists and is still unsigned is signed; an already signed
                // one is left as is.
                if (activateTs != null && StringUtil.isBlank(activateTs.getTimestampSignature())) {
                    newCase = (InstallationChangeCase)getCaseService().getCaseDataAll(newCase.getCaseId());
        	    newCase.setExternalUser(userSignature);
        	    newCase.forceItem(1,1);
                    getCaseService().setTimestamp(newCase, activateTs);
                }
            } catch (Exception e) {
                BaseLogHandler.debug(getClass(), "Error when activating changes!", e);
                hasExceptions = true;
                errorMessage = "Error when activating changes! " + e.getMessage();
                aCase.setErrorMessage("Error when activating changes! " + e.getMessage());
                // A failed removal is only logged, so the activation error stays the one that is
                // reported.
                try {
                	newCase = (InstallationChangeCase)getCaseService().getCaseDataAll(newCase.getCaseId());
                	getCaseService().removeCase(newCase);
                } catch (ApplicationException e1) {
                    BaseLogHandler.debug(getClass(), "Problem removing case!", e1);
                }
                return;
            }
            try {
                // "25": finish-case timestamp
                BaseTimestampData finishTS = (BaseTimestampData)newCase.getLatestTimestamp("25");
                // This uses the same rule as activation: only an existing, unsigned finish
                // timestamp is signed.
                if (finishTS != null && StringUtil.isBlank(finishTS.getTimestampSignature())) {
                    newCase = (InstallationChangeCase)getCaseService().getCaseDataAll(newCase.getCaseId());
        	    newCase.setExternalUser(userSignature);
                    getCaseService().setTimestamp(newCase, finishTS);
                    caseId = newCase.getCaseId();
                }
            } catch (Exception e) {
                BaseLogHandler.debug(getClass(), "Error when closing case!", e);
                hasExceptions = true;
                errorMessage = "Error when closing case!" + e.getMessage();
                aCase.setErrorMessage("Error when closing case!" + e.getMessage());
		getCaseService().removeCase(newCase);
                return;
            }
        } catch (Exception e) {
            // The failure is logged with the installation id and recorded in the flag and message
            // before it is rethrown.
            BaseLogHandler.error(getClass(), "Unexpected error when processing installation = " + aCase.getInstallationId(), e);
            hasExceptions = true;
            errorMessage = "Unexpected error: " + e.getMessage();
            throw new ApplicationException(e);
        }
    }

    /**
     * Checks whether the given fuse class is valid for the installation at the case date.
     */
    private boolean validfuseClass(InstallationBeanData instData, String newFuseClassId, String caseDate)
        throws CreateException, HomeFactoryException, RemoteException, ObjectNotFoundException, ApplicationException {
        // The fuse class is looked up by id, and the service's answer for this installation and
        // date counts as valid only when it equals "Y".
        FuseClassServiceLocal fuseClassService = getFuseClassService();
        FuseClassBeanData fuseClassBeandata = fuseClassService.getFuseClassFromID(newFuseClassId);
        return "Y".equals(fuseClassService.getValidFuseClass(instData, fuseClassBeandata, caseDate));
    }
    
    /**
     * The signature is set as the external user on the new case and on every reloaded copy.
     */
    public void setUserSignature(String sign){
    	userSignature=sign;
    }

    public String getCaseId(){
	    return caseId;
    }

}
