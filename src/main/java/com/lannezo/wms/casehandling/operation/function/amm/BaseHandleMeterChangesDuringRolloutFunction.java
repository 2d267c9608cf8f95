/*
 * Abstract base that gives AMM rollout case functions shared helpers for handling meter changes;
 * it holds no state of its own. The helpers find the new meter id and check for an AMM meter. They
 * hide or disable timestamps and force a reading interval. They push rollout statuses through
 * other case functions and create and send work-order timestamps. They also look up the matching
 * AMM area, derive a status string from the rollout case's timestamps, create a related meter
 * initiation case, and decide whether an activation errand is needed.
 */
package com.lannezo.wms.casehandling.operation.function.amm;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.amm.util.AmmUtil;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.operation.function.cases.ChangeRollOutStatusFunction;
import com.lannezo.wms.casehandling.operation.function.cases.SetRollOutFollowUpStatusFunction;
import com.lannezo.wms.casehandling.operation.function.installation.changes.MoveInstallationDataToCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.properties.WMSConfig;

import java.util.Collection;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

/**
 * Declared abstract and does not define process itself, so subclasses provide the flow that
 * combines these helpers.
 */
public abstract class BaseHandleMeterChangesDuringRolloutFunction extends WMSBaseCaseFunction implements CaseFunction {

    public BaseHandleMeterChangesDuringRolloutFunction() {
    }

    /**
     * Constructor that accepts caseservicehandler and operation info.
     * 
     * @param caseServiceHandler
     *            case service handler
     * @param coInfo
     *            case operation info
     */
    public BaseHandleMeterChangesDuringRolloutFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    /**
     * Returns the meter number of the first entry of the NEW meter list in iteration order, or
     * null when the list is null or empty.
     */
    protected String getNewMeterId(InstallationChangeCase caseData) throws ApplicationException {
        Collection meterListNew = caseData.getCaseMeterList("NEW");
        if (meterListNew == null || meterListNew.size() == 0) {
            return null;
        } else {
            CaseMeterInfoData newCaseMeter = (CaseMeterInfoData) meterListNew.iterator().next();
            return newCaseMeter.getMeterno();
        }
    }

    protected boolean isAmmMeter(InstallationChangeCase caseData) throws ApplicationException {
        return AmmUtil.isAmmMeter(caseData);
    }

    /**
     * Does nothing for a null timestamp. Otherwise it marks the timestamp both to ignore
     * operations and hidden, then saves it on the case.
     */
    protected void hideAndDisableTimestamp(BaseTimestampData tsData, BaseCaseData caseData, CaseHandlingServiceLocal caseService) throws ApplicationException {
        if (tsData != null) {
            tsData.setIgnoreOperations(true);
            tsData.setHidden(true);
            caseService.setTimestamp(caseData, tsData);
        }
    }

    /**
     * Only a timestamp that has no date yet is changed, and it stays visible. Timestamps that are
     * already set are left untouched.
     */
    protected void disableTimestamp(BaseTimestampData tsData, BaseCaseData caseData, CaseHandlingServiceLocal caseService) throws ApplicationException {
        if (tsData != null && tsData.getTimestampDate() == null) {
            tsData.setIgnoreOperations(true);
            caseService.setTimestamp(caseData, tsData);
        }
    }

    /**
     * Overwrites the reading interval with "5" regardless of its current value. It saves the
     * installation under the case id and then refreshes the case's PRESENT installation data.
     */
    protected void setReadingIntervalToYearlyOnInstallation(InstallationBeanData iData, InstallationChangeCase caseData) throws ApplicationException {
        iData.setIReadingInterval("5");
        getInstallationService().updateOrCreateInstallation(iData, caseData.getCaseId());
        MoveInstallationDataToCaseFunction func = new MoveInstallationDataToCaseFunction(caseServiceHandler, null);
        func.moveInstallationDataToCase(caseData, "PRESENT");
    }

    /**
     * Runs ChangeRollOutStatusFunction and then SetRollOutFollowUpStatusFunction on the meter
     * change case. With ammInstalled true the parameters are "5" and ROLL_OUT_FOLLOW_UP_STATUS=7;
     * with false they are "2" and ROLL_OUT_FOLLOW_UP_STATUS=2.
     */
    protected void updateRolloutStatusOnMeterChange(boolean ammInstalled, CaseHandlingServiceLocal caseService, InstallationChangeCase meterChange) throws ApplicationException {
        CaseOperationInfo info = new CaseOperationInfo();
        CaseOperationInfo rollOutFollowUpinfo = new CaseOperationInfo();
        if (ammInstalled) {
            info.setParameters("5");
            rollOutFollowUpinfo.setParameters("ROLL_OUT_FOLLOW_UP_STATUS=7");
        } else {
            info.setParameters("2");
            rollOutFollowUpinfo.setParameters("ROLL_OUT_FOLLOW_UP_STATUS=2");
        }
        caseService.runOperationByClassName(meterChange, ChangeRollOutStatusFunction.class.getName(), info);
        caseService.runOperationByClassName(meterChange, SetRollOutFollowUpStatusFunction.class.getName(), rollOutFollowUpinfo);
    }

    /**
     * The create step must run first, because sending looks up the timestamp whose parent is the
     * create timestamp's id.
     */
    protected void createAndSendWorkorder(BaseTimestampData createWOTS, String ammAreaStatus, CaseHandlingServiceLocal caseService, InstallationChangeCase meterChange)
            throws ApplicationException {
        createWorkorder(createWOTS, ammAreaStatus, caseService, meterChange);
        sendWorkorder(meterChange, createWOTS, caseService);
    }

    protected void sendWorkorder(BaseCaseData meterChange, BaseTimestampData createWOTS, CaseHandlingServiceLocal caseService) throws ApplicationException {
        // When the AMM configuration disables sending, this returns without action, and the create
        // timestamp stays as saved by createWorkorder.
        if (!WMSConfig.getAmmProperty().isSendWorkOrdersDisabled()) {
            // Picks the latest timestamp of type "511" whose parent is the given create timestamp
            // and saves it on the case.
            BaseTimestampData sendMeterWoTS = (BaseTimestampData) meterChange.getTimestampList().getLatestTimestampOfTypeAndParent("511",
                    createWOTS.getCaseTimestampId());
            caseService.setTimestamp(meterChange, sendMeterWoTS);
        }
    }

    /**
     * Makes the create timestamp visible. The planned flag is set only when the status equals
     * "Rollout planering pågår" exactly; other statuses leave the flag unchanged.
     */
    protected void createWorkorder(BaseTimestampData createWOTS, String ammAreaStatus, CaseHandlingServiceLocal caseService, BaseCaseData meterChange) throws ApplicationException {
        createWOTS.setHidden(false);
        if (ammAreaStatus.equals("Rollout planering pågår")) {
            createWOTS.setWorkorderPlanned(true);
        }
        caseService.setTimestamp(meterChange, createWOTS);
    }

    /**
     * Matches AMM areas on the installation's network, reading area and postcode and returns the
     * first one. No match throws a LogicException.
     */
    protected CaseAmmInfoData getSuitableCaseAmmInfo(InstallationBeanData iData) throws ApplicationException {
        Collection suitableAmmAreas = getPlanRollOutService().findAmmAreas(iData.getINetwork(), iData.getIReadingArea(), iData.getIPostCode());
        if (suitableAmmAreas == null || suitableAmmAreas.size() == 0) {
            throw new LogicException("Hittar ingen AMM-batch att koppla ärendet till");
        }
        return (CaseAmmInfoData) suitableAmmAreas.iterator().next();
    }

    /**
     * Uses only the given rollout case. The status starts as "Rollout planering pågår" and becomes
     * "Rollout pågår" once its first timestamp of type "469" is set.
     */
    protected String getAmmAreaStatus(BaseCaseData rolloutCase) {
        String ammAreaStatus = "Rollout planering pågår";
        if (CaseUtil.isTimestampSet(rolloutCase.getTimestampList().getFirstTimestampOfType("469"))) {
            ammAreaStatus = "Rollout pågår";
        }
        return ammAreaStatus;
    }

    /**
     * With no matching area the result is "Rollout planering ej påbörjad". Otherwise the rollout
     * case of the first area is loaded: a set "514" timestamp gives "AMM Area", else a set "469"
     * gives "Rollout pågår", else the planning text. "514" wins when both are set.
     */
    protected String getAmmAreaStatus(InstallationBeanData instData, InstallationChangeCase caseData) throws ApplicationException {
        Collection suitableAmmAreas = getPlanRollOutService().findAmmAreas(instData.getINetwork(), instData.getIReadingArea(), instData.getIPostCode());
        String ammAreaStatus = "Rollout planering pågår";
        if (suitableAmmAreas == null || suitableAmmAreas.size() == 0) {
            ammAreaStatus = "Rollout planering ej påbörjad";
        } else {
            CaseAmmInfoData caiData = (CaseAmmInfoData) suitableAmmAreas.iterator().next();
            TimestampList rolloutCaseTimestamps = getCaseDataAll(caiData.getCaseId(), caseData).getTimestampList();
            if (CaseUtil.isTimestampSet(rolloutCaseTimestamps.getFirstTimestampOfType("514"))) {
                ammAreaStatus = "AMM Area";
            } else if (CaseUtil.isTimestampSet(rolloutCaseTimestamps.getFirstTimestampOfType("469"))) {
                ammAreaStatus = "Rollout pågår";
            }
        }
        return ammAreaStatus;
    }

    /**
     * Same logic as the InstallationChangeCase overload, but for any case type. Java chooses the
     * other overload when the argument's static type is InstallationChangeCase.
     */
    protected String getAmmAreaStatus(InstallationBeanData instData, BaseCaseData caseData) throws ApplicationException {
        Collection suitableAmmAreas = getPlanRollOutService().findAmmAreas(instData.getINetwork(), instData.getIReadingArea(), instData.getIPostCode());
        String ammAreaStatus = "Rollout planering pågår";
        if (suitableAmmAreas == null || suitableAmmAreas.size() == 0) {
            ammAreaStatus = "Rollout planering ej påbörjad";
        } else {
            CaseAmmInfoData caiData = (CaseAmmInfoData) suitableAmmAreas.iterator().next();
            BaseCaseData rolloutCase = getCaseDataAll(caiData.getCaseId(), caseData);
            if (CaseUtil.isTimestampSet(rolloutCase.getTimestampList().getFirstTimestampOfType("514"))) {
                ammAreaStatus = "AMM Area";
            } else if (CaseUtil.isTimestampSet(rolloutCase.getTimestampList().getFirstTimestampOfType("469"))) {
                ammAreaStatus = "Rollout pågår";
            }
        }
        return ammAreaStatus;
    }

    /**
     * Creates a case of type "212" that copies installation, network, info, customer, date and
     * district from the given case, with the performer unit taken from AmmUtil. It is saved first,
     * and the returned instance is used for the two-way related-case links.
     */
    protected InstallationChangeCase createMeterInititiationCase(BaseCaseData caseData, CaseHandlingServiceLocal caseService) throws ApplicationException {

        InstallationChangeCase meterInitCase = (InstallationChangeCase) CaseDataFactory.getInstance().getCaseData(String.valueOf(212));
        meterInitCase.setInstallationId(caseData.getInstallationId());
        meterInitCase.setNetwork(caseData.getNetwork());
        meterInitCase.setPerformerUnitId(AmmUtil.getAmmPerformerUnitId());
        meterInitCase.setCaseInfo(caseData.getCaseInfo());
        meterInitCase.setCustomerId(caseData.getCustomerId());
        meterInitCase.setCaseDateTime(caseData.getCaseDateTime());
        meterInitCase.setDistrictId(caseData.getDistrictId());

        meterInitCase = (InstallationChangeCase) caseService.updateOrCreateCase(meterInitCase);
        meterInitCase.addRelatedCase(caseData);
        caseData.addRelatedCase(meterInitCase);
        return meterInitCase;
    }

    /**
     * An activation errand is needed unless the installation is hourly measured
     * and stays hourly measured after the change.
     */
    protected boolean shallCreateActivationErrand(InstallationChangeCase caseData) {
        // The installation counts as hourly measured only when all four current values match
        // exactly: Z02, 2, 2 and Z32.
        InstallationBeanData installationInfo = caseData.getInstallationInfo();
        boolean hourlyMeasured = installationInfo.getIMeasureMethod().equals("Z02")
                && installationInfo.getIReadingMethod().equals("2")
                && installationInfo.getIReadingInterval().equals("2")
                && installationInfo.getICalculationMethod().equals("Z32");

        CaseInstallationInfoData changedInst = caseData.getCaseInstallationInfo("CHANGED");
        // A blank requested value counts as keeping the current one. For example, current
        // Z02/2/2/Z32 with a requested interval of "5" returns true. If every requested value is
        // blank or matches, the method returns false.
        boolean remainsHourlyMeasured = ("Z02".equals(changedInst.getMeasureMethod()) || StringUtil.isBlank(changedInst.getMeasureMethod()))
                && ("2".equals(changedInst.getReadingMethod()) || StringUtil.isBlank(changedInst.getReadingMethod()))
                && ("2".equals(changedInst.getReadingInterval()) || StringUtil.isBlank(changedInst.getReadingInterval()))
                && ("Z32".equals(changedInst.getCalculationMethod()) || StringUtil.isBlank(changedInst.getCalculationMethod()));
        return !(hourlyMeasured && remainsHourlyMeasured);
    }
}
