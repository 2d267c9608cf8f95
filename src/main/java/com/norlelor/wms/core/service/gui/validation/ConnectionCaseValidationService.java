/*
 * Declares the local EJB contract for checks run before connection errands are created or changed
 * on a delivery site. In the shown implementation, the installation and main-errand checks return
 * a localized error text when the action is refused and null when it may go ahead.
 */
package com.norlelor.wms.core.service.gui.validation;

import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;

import java.util.List;

import javax.ejb.Local;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

@Local
public interface ConnectionCaseValidationService {

    public String validateTerminationMain(InstallationBeanData installationBeanData);

    public String validateReconnectionMain(InstallationBeanData installationBeanData);

    public String validateCableChangeMain(InstallationBeanData installationBeanData);

    public String validateMoveMeterMain(InstallationBeanData installationBeanData);

    public String validateExtendInstallationFuseMain(InstallationBeanData installationBeanData);

    public String validateDecreaseInstallationFuseMain(InstallationBeanData installationBeanData);

    public String validateInstallationChangesMain(InstallationBeanData installationBeanData)
            throws ApplicationException;

    public String validateRegretMeterChangeMain(InstallationBeanData installationBeanData)
            throws ApplicationException;
    /**
     * Overload that checks a main errand instead of an installation; the implementation only
     * checks one case type and passes every other type with null.
     */
    public String validateRegretMeterChangeMain(MainConnectionCase mainConnectionCase)
            throws ApplicationException;
    public String validateDesignationTypeForRegretMeterChange(InstallationBeanData installationBeanData)
            throws ApplicationException;
    /**
     * Unlike the other checks, both subcase-list checks return an empty string rather than null
     * when nothing is missing, so callers must test for emptiness.
     */
    public String validateNewMeterOnOnRegretMeterChangeSubcases(List<SimpleCaseData> simpleCaseDataList);
    public String validateEndMeterReadingOnRegretMeterChangeSubcases(List<SimpleCaseData> simpleCaseDataList);
}
