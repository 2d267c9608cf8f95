/*
 * Carries out the meter work of an installation change case. process validates the case and
 * readings, then saves meter parameter changes before meter changes. Timestamp types on the case
 * decide which steps run: "460" or "461" enable parameter updates, and "202", "201" and "459"
 * enable change, removal and addition of meters. Each meter step checks that the needed readings
 * are filled in and calls the installation meter service. It then records an internal temporary
 * meter for the installation, and removal also sets the configured REMOVED_METER_STATUS on the
 * original meter. An unreasonable reading during saving becomes a question to force the case,
 * tagged with code 21, the same code that getForcedType(21) reads at the start of process.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.model.additional.internaltemporary.InternalTemporaryMeter;
import com.norlelor.wms.core.service.additional.InstallationMeterService;
import com.norlelor.wms.core.service.additional.MeterStorageService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.service.integration.InstallationMeterServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.UnreasonableMeterReadingException;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.exception.QueryForceCaseException;
import com.lannezo.wms.casehandling.operation.function.installation.changes.ExecuteInstallationChangeFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.installationchanges.util.MeterReadingValidationUtil;

import java.util.List;

import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.service.installation.equipment.CompositeMeterVO;

/**
 *
 * Executes the meter parameter changes and the meter changes of this InstallationChangeCase.
 *
 * <h3>Parameters</h3>
 * <table border="1">
 * <tr><th>Name</th><th>Type</th><th>Description</th></tr>
 * <tr><td>REMOVED_METER_STATUS</td><td>String</td><td>Meter status for removed meters.
 * Must be configured.</td></tr>
 * </table>
 *
 */
public class ActivateMeterChangesFunction extends ExecuteInstallationChangeFunction {

    /**
     * Save all meter parameter and meter changes
     *
     * @throws ApplicationException when something goes wrong
     */
    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        if (caseData instanceof InstallationChangeCase) {
            final InstallationChangeCase instCaseData = (InstallationChangeCase) caseData;

            // The latest "988" timestamp may be null; null and present-but-unset are handled
            // differently in the two checks below.
            TimestampData createCaseTS = caseData.getLatestTimestamp("988");
            // When forced type 21 equals 2 and the "988" timestamp exists but is unset, that
            // timestamp is set and processing stops with a LogicException. In that pass no reading
            // is validated and nothing is saved.
            if (instCaseData.getForcedType(21) == 2 && createCaseTS != null && !CaseUtil.isTimestampSet(createCaseTS)) {
                getCaseService().setTimestamp(instCaseData, createCaseTS);
                throw new LogicException("Incorrect reading case successfully created");
            }

            // Negative consumption is validated only while "988" is absent or unset; once it is
            // set, this pass skips the check.
            if (createCaseTS == null || !CaseUtil.isTimestampSet(createCaseTS)) {
                checkMeterReading(instCaseData);
            }

            // take in account forcing
            try {
                // Parameters are saved against the original meter numbers before saveMeterChanges
                // calls changeMeters, removeMeters or addMeters.
                saveMeterParamChanges(instCaseData);    // note before meter changes..
                saveMeterChanges(instCaseData);
            } catch (UnreasonableMeterReadingException e) {
                // An UnreasonableMeterReadingException from either save is turned into a force
                // question carrying code 21, so the user can choose to create a reading correction
                // case.
                throw new QueryForceCaseException(e.getMessage() + ". Do you want to create reading correction case?", 21);
            }
        } else {
            // The case id fills the {0} placeholder of the message.
            throw new LogicException("Errand {0} cannot be cast to InstallationChangeCase.", caseData.getCaseId());
        }
    }

    @Override
    public void saveMeterParamChanges(InstallationChangeCase caseData) throws ApplicationException {
        // Returns at once unless the latest timestamp of type "460" or "461" has a date.
        if (!hasSetTimestamp(caseData, "460") && !hasSetTimestamp(caseData, "461")) {
            return;
        }

        // Each CHANGED meter is compared with the ORIGINAL meter of the same meter number, which
        // is dereferenced below without a null check.
        for (CaseMeterInfoData caseMeter : (List<CaseMeterInfoData>) caseData.getCaseMeterList("CHANGED")) {
            boolean functionChange = false;
            boolean capacityChange = false;
            boolean counterChanged = false;

            CaseMeterInfoData originalMeter = caseData.getCaseMeter("ORIGINAL", caseMeter.getMeterno());

            // A blank changed value means no change. For example, a changed function "" against an
            // original "A" does not count, but "B" against "A" does.
            if (!StringUtil.isBlank(caseMeter.getFunctionId()) && !caseMeter.getFunctionId().equals(originalMeter.getFunctionId())) {
                functionChange = true;
            }
            // && binds tighter than ||, so a non-blank, differing value in either capacity or
            // capacity decimal counts as a capacity change.
            if (!StringUtil.isBlank(caseMeter.getCapacity()) && !caseMeter.getCapacity().equals(originalMeter.getCapacity()) ||
                    !StringUtil.isBlank(caseMeter.getCapacityDecimal()) && !caseMeter.getCapacityDecimal().equals(originalMeter.getCapacityDecimal())) {
                capacityChange = true;
            }

            // compare counters with same id
            List<CaseCounterInfoData> currCounters = caseData.getCaseCountersForCaseMeter("ORIGINAL", originalMeter.getMeterno());
            List<CaseCounterInfoData> changedCounters =  caseData.getCaseCountersForCaseMeter("CHANGED", originalMeter.getMeterno());
            // Walks only the original counters and stops at the first one that has no CHANGED
            // counter with the same number, or whose non-null consumption pattern, debit constant
            // or measurand name differs.
            for (CaseCounterInfoData origCounter : currCounters) {
                CaseCounterInfoData changedCounter = caseData.getCaseCounterForCaseMeter("CHANGED", originalMeter.getMeterno(), origCounter.getCounterNo(), false);
                if (changedCounter == null) { // should never happen
                    counterChanged = true;
                    break;
                } else if (changedCounter.getConsumptionPatt() != null && !changedCounter.getConsumptionPatt().equals(origCounter.getConsumptionPatt())) {
                    counterChanged = true;
                    break;
                } else if (changedCounter.getDebitConstant() != null && !changedCounter.getDebitConstant().equals(origCounter.getDebitConstant())) {
                    counterChanged = true;
                    break;
                } else if (changedCounter.getMeasurandName() != null && !changedCounter.getMeasurandName().equals(origCounter.getMeasurandName())) {
                    counterChanged = true;
                    break;
                }
            }
            // Counters added in CHANGED are invisible to the loop above, which walks only
            // originals, so a different count, e.g. 2 original and 3 changed, also marks a change.
            if (changedCounters != null && currCounters.size() != changedCounters.size()) {
                counterChanged = true;
            }
            // update parameters before do meter changes
            if (!"1".equals(caseMeter.getEndMeter())) {
                // do not update params if new meter is attached, since we use change meter from WS
                if (StringUtil.isBlank(caseMeter.getNewMeterno())) {
                    // Parameters are written only when the meter is not ended ("1") and has no new
                    // meter number, and only when at least one of the three flags is set.
                    if (functionChange || capacityChange || counterChanged) {
                        // check that there are readings
                        if (counterChanged) {
                            // For a counter change, every original counter must have a case meter
                            // reading. Only its presence is checked here, not its value.
                            if (currCounters != null && !currCounters.isEmpty()) {
                                for (CaseCounterInfoData caseCounterInfoData : currCounters) {
                                    CaseMeterReadingInfoData meterReadingInfoData = caseData.getCaseMeterReadingForCounter(caseCounterInfoData.getCaseCounterInfoId());
                                    if (meterReadingInfoData == null) {
                                        throw new LogicException("Error - missing reading");
                                    }
                                }
                            }
                        }

                        // Delegates to the two-argument overload, which works on the original
                        // meter.
                        saveMeterParamChanges(caseData, originalMeter);
                    }
                }
            }
        }
    }


    @Override
    protected void saveMeterParamChanges(InstallationChangeCase caseData, CaseMeterInfoData originalMeter) throws ApplicationException {
        // Looks up the local installation meter service on each call and passes it the whole case
        // together with the original meter.
        final InstallationMeterServiceInterface instMeterService = ServiceLocator.getLocalService(InstallationMeterServiceInterface.class);
        instMeterService.changeMeterFunction(caseData, originalMeter);
    }

    /**
     * Save all meter changes
     *
     * @throws ApplicationException when something goes wrong
     */
    @Override
    public void saveMeterChanges(InstallationChangeCase instCaseData) throws ApplicationException {
        // The status parameter is checked before any timestamp, so a missing configuration fails
        // even when no meter step would run.
        final String meterStatus = getParameter("REMOVED_METER_STATUS");
        if (StringUtil.isBlank(meterStatus)) {
            throw new LogicException("Removed meter status is not configured. - " + this.getClass().getName());
        }

        // if any of take down, change, put up meter is set, then call appropriate WS
        final boolean meterAdded = hasSetTimestamp(instCaseData, "459");
        // The three flags are independent. When several are set, the blocks below run in this
        // order: change, removal, addition.
        final boolean meterChanged = hasSetTimestamp(instCaseData, "202");
        final boolean meterDisconnected = hasSetTimestamp(instCaseData, "201");

        if (meterAdded || meterChanged || meterDisconnected) {
            final InstallationMeterServiceInterface instMeterService = ServiceLocator.getLocalService(InstallationMeterServiceInterface.class);
            final InstallationMeterService installationMeterService = ServiceContainer.get(InstallationMeterService.class);

            if (meterChanged) {
                // A change needs both end readings on the ORIGINAL counters and start readings on
                // the NEW counters before the service is called.
                checkMeterReadingPopulated(instCaseData, "ORIGINAL");
                checkMeterReadingPopulated(instCaseData, "NEW");

                // The temporary meter is saved with the NEW meter number before changeMeters runs,
                // so a failure in changeMeters happens after this save.
                final InternalTemporaryMeter internalTemporaryMeter = new InternalTemporaryMeter();
                internalTemporaryMeter.setInstallationId(instCaseData.getInstallationId());
                internalTemporaryMeter.setMeterNo(getMeterNo(instCaseData, "NEW"));
                installationMeterService.saveInternalTemporaryMeter(internalTemporaryMeter);

                instMeterService.changeMeters(instCaseData);
            }
            // Removal needs only end readings on the ORIGINAL counters.
            if (meterDisconnected) {
                checkMeterReadingPopulated(instCaseData, "ORIGINAL");

                // The meter is removed first and given the removed status, then the temporary meter
                // is set to an empty meter number for the installation.
                instMeterService.removeMeters(instCaseData);
                // The status is applied to the ORIGINAL meter after removeMeters has run.
                findAndChangeStatusOnMeter(instCaseData, meterStatus);

                final InternalTemporaryMeter internalTemporaryMeter = new InternalTemporaryMeter();
                internalTemporaryMeter.setInstallationId(instCaseData.getInstallationId());
                internalTemporaryMeter.setMeterNo("");
                installationMeterService.saveInternalTemporaryMeter(internalTemporaryMeter);
            }
            if (meterAdded) {
                // Addition needs start readings on the NEW counters. Unlike a change, the
                // temporary meter is saved after addMeters succeeds.
                checkMeterReadingPopulated(instCaseData, "NEW");

                instMeterService.addMeters(instCaseData);

                final InternalTemporaryMeter internalTemporaryMeter = new InternalTemporaryMeter();
                internalTemporaryMeter.setInstallationId(instCaseData.getInstallationId());
                internalTemporaryMeter.setMeterNo(getMeterNo(instCaseData, "NEW"));
                installationMeterService.saveInternalTemporaryMeter(internalTemporaryMeter);
            }
        }
    }


    /**
     * A counter passes if it has a reading with either a meter reading or a meter reading Ll that
     * is not blank. A null or empty counter list passes, and so does any type other than ORIGINAL,
     * NEW or CHANGED, even with missing readings.
     */
    protected void checkMeterReadingPopulated(InstallationChangeCase installationChangeCase, String type) throws LogicException {
        List<CaseCounterInfoData> caseCounterList = installationChangeCase.getCaseCounterList(type);
        if (caseCounterList != null && !caseCounterList.isEmpty()) {
            for (CaseCounterInfoData caseCounterInfoData : caseCounterList) {
                // Readings are matched to counters by case counter info id.
                CaseMeterReadingInfoData infoData = installationChangeCase.getCaseMeterReadingForCounter(caseCounterInfoData.getCaseCounterInfoId());
                if (infoData == null || (StringUtil.isBlank(infoData.getMeterReading()) && StringUtil.isBlank(infoData.getMeterReadingLl()))) {
                    if ("ORIGINAL".equals(type)) {
                        // ORIGINAL counters hold the old meter, so their missing value is reported
                        // as the end reading.
                        throw new LogicException("Error - end reading must be filled in");
                    } else if ("NEW".equals(type) || "CHANGED".equals(type)) {
                        throw new LogicException("Error - start reading must be filled in");
                    }
                }
            }
        }
    }


    @Override
    protected void checkMeterReading(InstallationChangeCase caseData) throws ApplicationException {
        // Delegates to MeterReadingValidationUtil, passing false and the force question used when
        // consumption comes out negative.
        MeterReadingValidationUtil.validateNegativeConsumption(caseData, false, "End meter reading is not valid (negative consumption). Do you want to force it?");
    }

    /**
     * True only when the latest timestamp of the type exists and carries a date; earlier
     * timestamps of the same type are not consulted.
     */
    protected boolean hasSetTimestamp(BaseCaseData caseData, String timestampType) {
        final TimestampData timestamp = caseData.getTimestampList().getLatestTimestampOfType(timestampType);
        return timestamp != null && timestamp.getTimestampDate() != null;
    }


    /**
     * Finds the ORIGINAL meter by number, writes the given status onto the stored meter data and
     * saves it through updateOrCreateMeter.
     */
    private void findAndChangeStatusOnMeter(InstallationChangeCase instCaseData, String meterStatus) throws ApplicationException {
        final MeterBeanData criteria = new MeterBeanData();
        criteria.setMMeterNo(instCaseData.getCaseMeter("ORIGINAL").getMeterno());
        CompositeMeterVO meterVO = new CompositeMeterVO();
        meterVO.setMeterBeanData(criteria);

        final MeterStorageService meterStorageService = ServiceContainer.get(MeterStorageService.class);
        try {
            // Any exception from the lookup becomes an ApplicationException naming the meter
            // number; the cause is not kept.
            meterVO = meterStorageService.getMeter(meterVO);
        } catch (Exception e) {
            throw new ApplicationException("Could not find meter with id: " + meterVO.getMeterBeanData().getMMeterNo());
        }

        final MeterBeanData meterBeanData = meterVO.getMeterBeanData();
        meterBeanData.setMStatus(meterStatus);
        meterVO.setMeterBeanData(meterBeanData);
        meterVO = meterStorageService.updateOrCreateMeter(meterVO);

    }

    private String getMeterNo(InstallationChangeCase caseData, String type) {
        // Uses the single case meter of the type; for NEW this is the meter being put up.
        CaseMeterInfoData caseMeterInfoData = caseData.getCaseMeter(type);
        return caseMeterInfoData.getMeterno();
    }

}
