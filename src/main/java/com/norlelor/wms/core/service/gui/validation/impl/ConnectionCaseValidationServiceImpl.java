/*
 * Implements the connection errand validations as a stateless EJB. Each check reads the
 * installation status, the designation type or the case data, and returns a localized message from
 * Lang.getText, or null when the action may proceed. The checks for ongoing errands go through
 * isOnGoingCaseTypeOnInstallation, which builds a search filter and queries the
 * CaseHandlingService fetched from ServiceLocator. The two subcase checks walk the list and skip
 * closed or cancelled subcases. They append one line per problem to a local StringBuilder through
 * the two private formatting helpers.
 */
package com.norlelor.wms.core.service.gui.validation.impl;

import com.norlelor.wms.core.casehandling.service.CaseHandlingService;
import com.norlelor.wms.core.model.installation.DesignationType;
import com.norlelor.wms.core.service.gui.validation.ConnectionCaseValidationService;
import com.norlelor.wms.core.service.handling.status.CaseStatus;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.lang.Lang;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.casehandling.util.InstallationDesignationTypeUtil;
import com.lannezo.wms.casehandling.util.InstallationUtil;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.ejb.Stateless;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

/**
 * Holds no fields, so each result depends only on the arguments and on the services looked up
 * during the call.
 */
@Stateless(name = "ejb3/ConnectionCaseValidationService")
public class ConnectionCaseValidationServiceImpl implements ConnectionCaseValidationService {

    /**
     * The first matching rejection wins: a site that is still Connecting, then one already
     * Completed; any other status passes with null.
     */
    public String validateTerminationMain(InstallationBeanData installationBeanData) {
        if (InstallationUtil.installationStatusEquals("Connecting", installationBeanData)) {
            return Lang.getText(
                    "You can not close a delivery site that has status connecting.");
        } else if (InstallationUtil.installationStatusEquals("Completed",
                installationBeanData)) {
            return Lang.getText(
                    "You can not close a delivery site that is already closed.");
        }
        return null;
    }

    /**
     * Only a Completed site may be reconnected; every other status yields the message.
     */
    public String validateReconnectionMain(InstallationBeanData installationBeanData) {
        if (!InstallationUtil.installationStatusEquals("Completed", installationBeanData)) {
            return Lang.getText("You can not reconnect a delivery site that is not completed.");
        }
        return null;
    }

    /**
     * Allowed for Active sites, and for Connecting sites unless getITemporary() is exactly "N".
     * For example, Connecting with "Y" or null passes, Connecting with "N" fails, Active passes
     * whatever the flag, and any other status fails.
     */
    public String validateCableChangeMain(InstallationBeanData installationBeanData) {
        if ((!InstallationUtil.installationStatusEquals("Active", installationBeanData) &&
                !InstallationUtil.installationStatusEquals("Connecting", installationBeanData)) ||
                (InstallationUtil.installationStatusEquals("Connecting", installationBeanData) &&
                "N".equals(installationBeanData.getITemporary()))) {
            return Lang.getText(
                    "You can not make cable change on the delivery site that is not active.");
        }
        return null;
    }

    /**
     * Same status rule as validateCableChangeMain, written out separately with its own message, so
     * a change to one rule does not reach the other.
     */
    @Override
    public String validateMoveMeterMain(InstallationBeanData installationBeanData) {
        if ((!InstallationUtil.installationStatusEquals("Active", installationBeanData) &&
                !InstallationUtil.installationStatusEquals("Connecting", installationBeanData)) ||
                (InstallationUtil.installationStatusEquals("Connecting", installationBeanData) &&
                "N".equals(installationBeanData.getITemporary()))) {
            return Lang.getText(
                    "You can not make move meter on the delivery site that is not active.");
        }
        return null;
    }

    /**
     * Unlike the decrease check, a site that InstallationUtil.isDisconnected accepts also passes,
     * besides an Active one.
     */
    public String validateExtendInstallationFuseMain(InstallationBeanData installationBeanData) {
        boolean shouldCreate = InstallationUtil.installationStatusEquals("Active", installationBeanData) ||
                InstallationUtil.isDisconnected(installationBeanData);
        if (!shouldCreate) {
            return Lang.getText(
                    "You can not make up size fuse on the delivery site that is not active.");
        }
        return null;
    }

    /**
     * Stricter than the extend check: only Active passes, so a disconnected site is refused here.
     */
    public String validateDecreaseInstallationFuseMain(InstallationBeanData installationBeanData) {
        if (!InstallationUtil.installationStatusEquals("Active", installationBeanData)) {
            return Lang.getText(
                    "You can not make down size fuse on the delivery site that is not active.");
        }
        return null;
    }

    /**
     * Checks run in order and the first failure wins: the status must be Active or disconnected,
     * then there must be no ongoing errand of case type 162, then none of type 223. The two case
     * searches are skipped when the status check already fails.
     */
    @Override
    public String validateInstallationChangesMain(InstallationBeanData installationBeanData)
            throws ApplicationException {
        boolean shouldCreate = InstallationUtil.installationStatusEquals("Active",
                installationBeanData) ||
                InstallationUtil.isDisconnected(installationBeanData);
        if (!shouldCreate) {
            // Placeholder {0} takes the installation id and {1} the raw status value of the
            // installation.
            return Lang.getText(
                    "You can not create Delivery site changes errand on the delivery site {0} with status {1}.",
                    new Object[]{installationBeanData.getIInstallationId(), installationBeanData.getIStatus()});
        } else if (isOnGoingCaseTypeOnInstallation(162,
                installationBeanData.getIInstallationId())) {
            return Lang.getText(
                    "There is an ongoing Termination errand on the delivery site {0}.",
                    new Object[]{installationBeanData.getIInstallationId()});
        } else if (isOnGoingCaseTypeOnInstallation(223,
                installationBeanData.getIInstallationId())) {
            return Lang.getText(
                    "There is an ongoing Delivery site changes errand on the delivery site {0}.",
                    new Object[]{installationBeanData.getIInstallationId()});
        }
        return null;
    }

    @Override
    public String validateRegretMeterChangeMain(InstallationBeanData installationBeanData)
            throws ApplicationException {
        // Refuses when an open errand of case type 471 already exists for the site; an
        // ApplicationException from the search reaches the caller unchanged.
        if (isOnGoingCaseTypeOnInstallation(471,
                installationBeanData.getIInstallationId())) {
            return Lang.getText(
                    "There is an ongoing Regret meter change errand on the delivery site {0}.",
                    new Object[]{installationBeanData.getIInstallationId()});
        }
        return null;
    }

    /**
     * Passes only when the delivery-site type from InstallationDesignationTypeUtil is M1 or T7;
     * every other type yields the message with the installation id.
     */
    public String validateDesignationTypeForRegretMeterChange(InstallationBeanData installationBeanData)
            throws ApplicationException {
        DesignationType deliverySiteType = InstallationDesignationTypeUtil.getDeliverySiteType(installationBeanData);
        if ((!deliverySiteType.equals(DesignationType.M1)) && (!deliverySiteType.equals(DesignationType.T7))) {
            return Lang.getText(
                    "Designation type for site {0} is not type M1 or T7.",
                    new Object[]{installationBeanData.getIInstallationId()});
        }
        return null;
    }
    /**
     * Only case type 470 is checked. For that type the case date must be set and must not be after
     * today, while any other type passes with null without looking at the date.
     */
    public String validateRegretMeterChangeMain(MainConnectionCase mainConnectionCase)
            throws ApplicationException {
        Date caseDate = mainConnectionCase.getCaseDateTime();
        if (CaseUtil.caseTypeEquals(mainConnectionCase, new int[]{470})) {
            if (caseDate == null || DateUtil.isDateAfterToday(caseDate)) {
                return Lang.getText(
                        "The connection date is mandatory and may not be a future date");
            }
        }
        return null;
    }
    /**
     * Every element must be an InstallationChangeCase, since each one is cast before its status is
     * checked. One line is appended per open subcase whose NEW case meter is absent or has a blank
     * meter number. For example, three open subcases with one missing meter give a single line
     * that ends in a newline.
     */
    public String validateNewMeterOnOnRegretMeterChangeSubcases(List<SimpleCaseData> subCases) {
        StringBuilder message = new StringBuilder();
        for (SimpleCaseData subCaseTmp : subCases) {
            InstallationChangeCase subCase = (InstallationChangeCase) subCaseTmp;
            // Closed or cancelled subcases are skipped
            if (CaseUtil.caseStatusEquals(subCase, CaseStatus.CLOSED, CaseStatus.CANCELLED)) {
                // Continue, not break: subcases after a closed or cancelled one are still
                // checked, so the list order does not decide what gets validated.
                continue;
            }
            // A missing NEW meter record and one with a blank meter number are both reported the
            // same way.
            CaseMeterInfoData newCaseMeter = subCase.getCaseMeter("NEW");
            if (newCaseMeter == null || StringUtil.isBlank(newCaseMeter.getMeterno())) {
                addMeterMissingErrorMessage(subCase, message);
            }
        }
        return message.toString();
    }
    /**
     * For each open subcase, looks up the ORIGINAL case meter, the counters of that meter and the
     * reading of each counter. Every counter with no reading, or a blank one, adds a line, so a
     * meter with two unread counters is reported twice. The ORIGINAL meter is read without a null
     * test, so each open subcase must carry one.
     */
    public String validateEndMeterReadingOnRegretMeterChangeSubcases(List<SimpleCaseData> subCases) {
        StringBuilder message = new StringBuilder();
        for (SimpleCaseData subCaseTmp : subCases) {
            InstallationChangeCase subCase = (InstallationChangeCase) subCaseTmp;
            // Closed or cancelled subcases are skipped
            if (CaseUtil.caseStatusEquals(subCase, CaseStatus.CLOSED, CaseStatus.CANCELLED)) {
                continue;
            }
            CaseMeterInfoData oldCaseMeter = subCase.getCaseMeter("ORIGINAL");
            // Despite the variable names, these are the counters of the ORIGINAL meter, looked up
            // by its meter number.
            List<CaseCounterInfoData> newCaseCounters = subCase.getCaseCountersForCaseMeter(
                    "ORIGINAL", oldCaseMeter.getMeterno());
            for (CaseCounterInfoData newCaseCounter : newCaseCounters) {
                CaseMeterReadingInfoData newCaseMeterReading = subCase.getCaseMeterReadingForCounter(
                        newCaseCounter.getCaseCounterInfoId());
                if (newCaseMeterReading == null || StringUtil.isBlank(newCaseMeterReading.getMeterReading())) {
                    addMeterReadingMissingErrorMessage(subCase, oldCaseMeter.getMeterno(), message);
                }
            }
        }
        return message.toString();
    }

    /**
     * Writes one line: the localized heading, then the errand, main errand and site ids placed by
     * MessageFormat into a localized pattern, then a newline.
     */
    private void addMeterMissingErrorMessage(InstallationChangeCase subCase, StringBuilder message) {
        message.append(Lang.getText("New meter is missing"));
        message.append(": ");
        message.append(MessageFormat.format(Lang.getText("Errand {0}, Main errand {1}, Delivery site {2}"),
                subCase.getCaseId(),
                subCase.getMainCaseId(),
                subCase.getInstallationId())
        );
        message.append("\n");
    }

    /**
     * Same layout as addMeterMissingErrorMessage, with the meter number as {0} and the three ids
     * moved to {1} to {3}.
     */
    private void addMeterReadingMissingErrorMessage(InstallationChangeCase subCase, String meterNo, StringBuilder message) {
        message.append(Lang.getText("End reading is missing for meter no:"));
        message.append(" ");
        message.append(
                MessageFormat.format(Lang.getText("{0}, Errand {1}, Main errand {2}, Delivery site {3}"),
                        meterNo,
                        subCase.getCaseId(),
                        subCase.getMainCaseId(),
                        subCase.getInstallationId())
        );
        message.append("\n");
    }

    /**
     * Reports whether any case matches the given case type and installation while having a status
     * other than the codes 3 and 4.
     */
    private boolean isOnGoingCaseTypeOnInstallation(final int caseTypeId, final String installationId) throws ApplicationException {

        BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        caseFilter.setCaseTypeId(String.valueOf(caseTypeId));
        caseFilter.setInstallationId(installationId);
        // The excluded status codes go to the filter as the single comma-separated string "3,4".
        caseFilter.setCaseStatusNotIn("3" + "," + "4");

        Collection<BaseSearchCaseData> cases;
        try {
            // The service lookup sits inside the try, so a failure in the lookup or in the search,
            // checked or not, reaches callers as one ApplicationException.
            cases = getCaseHandlingService().searchCase(caseFilter);
        } catch (Exception e) {
            throw new ApplicationException(e);
        }
        // Expects searchCase to return a collection, never null; an empty one means no ongoing
        // errand of that type.
        return !cases.isEmpty();
    }


    /**
     * Resolved through ServiceLocator on each call rather than held in a field.
     */
    private CaseHandlingService getCaseHandlingService() throws ApplicationException {
        return ServiceLocator.getLocalService(CaseHandlingService.class);
    }

}
