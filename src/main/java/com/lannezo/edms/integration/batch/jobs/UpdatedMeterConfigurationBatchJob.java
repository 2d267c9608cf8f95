/*
 * Finds cases by the timestamp code "510", splits them into chunks of 200 and loads each case's
 * full installation change data through CaseHandlingService. For each case it decides whether to
 * add records to three outgoing messages: CISEDM02, CISEDM05 and CISMDW02. The private predicates
 * compare the ORIGINAL, CHANGED, PRESENT and NEW counter and meter lists of the case to make those
 * decisions. Within a chunk, each case writes into temporary messages that are merged into the
 * chunk's messages only if the case finishes without an exception. After the chunk, timestamps are
 * set on the contributing cases and each non-null message is exported. The counters
 * numberOfExported, numberOfFailed, total and logRowNum are inherited from EdmsBaseBatchJob and
 * accumulate across all chunks.
 */
package com.lannezo.edms.integration.batch.jobs;

import com.lannezo.edms.integration.exception.TimestampNotExistsException;
import com.lannezo.edms.integration.xml.cisedm02.CISEDM02;
import com.lannezo.edms.integration.xml.cisedm05.CISEDM05;
import com.lannezo.edms.integration.xml.cismdw02.CISMDW02;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINLogger;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.SimpleCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Relies on EdmsBaseBatchJob for case search, sequence numbers, message header and data builders,
 * timestamp setting and file export; execute is the only non-private method, and it calls the
 * private predicates below.
 */
public class UpdatedMeterConfigurationBatchJob extends EdmsBaseBatchJob {
    /**
     * Walks the ORIGINAL counters and looks up each one's CHANGED counterpart by meter number and
     * counter number. Returns true as soon as isSet accepts that counterpart's consumption
     * pattern, and false when the ORIGINAL list is empty or no counterpart qualifies.
     */
    private boolean sendCISEDM03(InstallationChangeCase installationChangeCase) {
        boolean consumpPattChange = false;

        Collection origCounters = installationChangeCase.getCaseCounterList("ORIGINAL");
        Iterator it = origCounters.iterator();
        while (it.hasNext()) {
            CaseCounterInfoData ccDataOrg = (CaseCounterInfoData) it.next();
            CaseCounterInfoData ccDataChange = installationChangeCase.getCaseCounterForCaseMeter("CHANGED",
                    ccDataOrg.getMeterNo(), ccDataOrg.getCounterNo());
            // The flag is overwritten on every pass, so the break is what keeps a true result;
            // without it a later counter could reset the value to false.
            consumpPattChange = isSet(ccDataChange.getConsumptionPatt());
            if (consumpPattChange) {
                break;
            }
        }
        return consumpPattChange;
    }

    /**
     * Returns true when a CHANGED counter has a new counter number or counter code compared with
     * its ORIGINAL counter, or when the PRESENT list differs from ORIGINAL in counter code by
     * position or in length. An empty ORIGINAL list always gives false, because the loop never
     * runs.
     */
    private boolean sendCISEDM05(InstallationChangeCase installationChangeCase) {
        Iterator it = installationChangeCase.getCaseCounterList("ORIGINAL")
                .iterator();
        boolean meterChange = false;
        boolean counterCodeChange = false;
        Collection newCounters = installationChangeCase
                .getCaseCounterList("PRESENT");
        // PRESENT is advanced once per ORIGINAL counter, so the two lists are paired by position
        // and their order must match for the code comparison to mean anything.
        Iterator newCountersIterator = newCounters.iterator();
        while (it.hasNext()) {
            CaseCounterInfoData ccDataOrg = (CaseCounterInfoData) it.next();
            CaseCounterInfoData ccDataChange = installationChangeCase
                    .getCaseCounterForCaseMeter("CHANGED", ccDataOrg
                            .getMeterNo(), ccDataOrg.getCounterNo());
            // A change needs a value that is non-null, non-empty and different, so an empty
            // CHANGED value never counts. For example, original "1" with changed "" gives false,
            // while changed "2" gives true.
            meterChange = (ccDataChange.getCounterNo() != null
                    && !ccDataChange.getCounterNo().equals("") && !ccDataChange
                    .getCounterNo().equals(ccDataOrg.getCounterNo()));
            if (meterChange) {
                break;
            }
            counterCodeChange = (ccDataChange.getCounterCode() != null
                    && !ccDataChange.getCounterCode().equals("") && !ccDataChange
                    .getCounterCode().equals(ccDataOrg.getCounterCode()));
            if (counterCodeChange) {
                break;
            }
            // Compares the PRESENT counter at the same position as the current ORIGINAL counter,
            // using the same non-empty-and-different rule as above.
            if (newCountersIterator.hasNext()) {
                CaseCounterInfoData ccDataPres = (CaseCounterInfoData) newCountersIterator.next();
                counterCodeChange = (ccDataPres.getCounterCode() != null
                        && !ccDataPres.getCounterCode().equals("") && !ccDataPres
                        .getCounterCode().equals(ccDataOrg.getCounterCode()));
                if (counterCodeChange) {
                    break;
                }
                // PRESENT still has items after the last ORIGINAL counter, so it is longer. For
                // example, with 2 ORIGINAL and 3 PRESENT counters, the second pass consumes
                // PRESENT[1], finds one more item and returns true.
                if (newCountersIterator.hasNext() && !it.hasNext()) {
                    counterCodeChange = true;
                    break;
                }
            } else if (newCounters.size() > 0) {
                counterCodeChange = true;
                break;
            }
        }

        return meterChange || counterCodeChange;
    }

    /**
     * Runs three checks in order and returns true at the first hit: the installation reading
     * interval, then the function id of each CHANGED meter, then the consumption pattern of each
     * counter (the same test as sendCISEDM03). Returns false when none applies.
     */
    private boolean sendCISEDM02(InstallationChangeCase installationChangeCase) {
        boolean send = false;
        CaseInstallationInfoData changedInstallation = installationChangeCase.getCaseInstallationInfo("CHANGED");
        CaseInstallationInfoData originalInstallation = installationChangeCase.getCaseInstallationInfo("ORIGINAL");
        // Only the CHANGED installation is null-checked; without a CHANGED installation the
        // interval check is skipped and the meter checks run.
        if (changedInstallation != null) {
            boolean readingIntervalChange = (changedInstallation.getReadingInterval() != null
                    && !changedInstallation.getReadingInterval().equals("") && !changedInstallation
                    .getReadingInterval().equals(originalInstallation.getReadingInterval()));
            if (readingIntervalChange) {
                return true;
            }
        }
        Collection changedMeters = installationChangeCase.getCaseMeterList("CHANGED");
        Iterator it = changedMeters.iterator();
        CaseMeterInfoData changedCaseMeterInfoData;
        CaseMeterInfoData originalCaseMeterInfoData;
        while (it.hasNext()) {
            changedCaseMeterInfoData = (CaseMeterInfoData) it.next();
            // The ORIGINAL meter is found by the meter number of the CHANGED meter, so the
            // function id is compared meter by meter.
            originalCaseMeterInfoData = installationChangeCase.getCaseMeter("ORIGINAL", changedCaseMeterInfoData.getMeterno());
            boolean functionChanges = (changedCaseMeterInfoData.getFunctionId() != null
                    && !changedCaseMeterInfoData.getFunctionId().equals("") && !changedCaseMeterInfoData
                    .getFunctionId().equals(
                            originalCaseMeterInfoData.getFunctionId()));
            if (functionChanges)
                return true;
        }

        Collection origCounters = installationChangeCase.getCaseCounterList("ORIGINAL");
        Iterator itCounters = origCounters.iterator();
        while (itCounters.hasNext()) {
            CaseCounterInfoData ccDataOrg = (CaseCounterInfoData) itCounters.next();
            CaseCounterInfoData ccDataChange = installationChangeCase.getCaseCounterForCaseMeter("CHANGED",
                    ccDataOrg.getMeterNo(), ccDataOrg.getCounterNo());
            // Uses the same isSet test as sendCISEDM03, so any counter that passes that test also
            // makes this method return true.
            if (isSet(ccDataChange.getConsumptionPatt()))
                return true;
        }
        return send;
    }

    /**
     * Returns true on the first CHANGED counter whose debit constant or counter code differs from
     * its ORIGINAL counter, or on the first CHANGED meter whose capacity or capacity decimal
     * differs from its ORIGINAL meter. Otherwise returns false.
     */
    private boolean sendCISMDW02(InstallationChangeCase installationChangeCase) {
        boolean send = false;
        Collection origCounters = installationChangeCase
                .getCaseCounterList("ORIGINAL");
        Iterator it = origCounters.iterator();
        while (it.hasNext()) {
            CaseCounterInfoData ccDataOrg = (CaseCounterInfoData) it.next();
            CaseCounterInfoData ccDataChange = installationChangeCase
                    .getCaseCounterForCaseMeter("CHANGED", ccDataOrg
                            .getMeterNo(), ccDataOrg.getCounterNo());
            // Counterparts are matched by meter number and counter number, and a field counts only
            // when it is non-null, non-empty and different from the ORIGINAL value.
            boolean debitIntervallChange = (ccDataChange.getDebitConstant() != null
                    && !ccDataChange.getDebitConstant().equals("") && !ccDataChange
                    .getDebitConstant().equals(ccDataOrg.getDebitConstant()));
            if (debitIntervallChange) {
                return true;
            }
            boolean counterCodeChange = (ccDataChange.getCounterCode() != null
                    && !ccDataChange.getCounterCode().equals("") && !ccDataChange
                    .getCounterCode().equals(ccDataOrg.getCounterCode()));
            if (counterCodeChange) {
                return true;
            }
        }

        Collection changedMeters = installationChangeCase
                .getCaseMeterList("CHANGED");
        Iterator it2 = changedMeters.iterator();
        while (it2.hasNext()) {
            CaseMeterInfoData changedCaseMeterInfoData = (CaseMeterInfoData) it2
                    .next();
            CaseMeterInfoData originalCaseMeterInfoData = installationChangeCase
                    .getCaseMeter("ORIGINAL", changedCaseMeterInfoData
                            .getMeterno());
            // A difference in either capacity field is enough, and each side of the or applies the
            // non-empty-and-different rule on its own.
            boolean capacityChange = (changedCaseMeterInfoData.getCapacity() != null
                    && !changedCaseMeterInfoData.getCapacity().equals("") && !changedCaseMeterInfoData
                    .getCapacity().equals(
                            originalCaseMeterInfoData.getCapacity()))
                    || (changedCaseMeterInfoData.getCapacityDecimal() != null
                    && !changedCaseMeterInfoData
                    .getCapacityDecimal().equals("") && !changedCaseMeterInfoData
                    .getCapacityDecimal().equals(
                            originalCaseMeterInfoData
                                    .getCapacityDecimal()));
            if (capacityChange) {
                return true;
            }
        }

        return send;
    }

    /**
     * For each ORIGINAL meter, compares the CHANGED meter's new meter number with that same
     * CHANGED meter's own number, not with the ORIGINAL record. Example: meterno "A" with
     * newMeterno "B" gives true, while "A" or "" gives false.
     */
    private boolean meterChanged(InstallationChangeCase installationChangeCase) {
        Iterator it = installationChangeCase
                .getCaseMeterList("ORIGINAL").iterator();
        boolean meterChange = false;
        while (it.hasNext()) {
            CaseMeterInfoData ccDataOrg = (CaseMeterInfoData) it.next();
            CaseMeterInfoData ccDataChange = installationChangeCase
                    .getCaseMeter("CHANGED", ccDataOrg.getMeterno());
            meterChange = (ccDataChange.getNewMeterno() != null
                    && !ccDataChange.getNewMeterno().equals("") && !ccDataChange
                    .getNewMeterno().equals(ccDataChange.getMeterno()));
            if (meterChange) {
                break;
            }
        }

        return meterChange;
    }

    /**
     * The CHANGED measure method takes precedence, and the ORIGINAL one is consulted only when the
     * CHANGED one is blank. Examples: CHANGED "Z02" gives true; CHANGED blank and ORIGINAL "Z02"
     * gives true; CHANGED set to any other non-blank value gives false.
     */
    private boolean isHourlyMeasured(InstallationChangeCase installationChangeCase) {
        CaseInstallationInfoData changedInstallationData = installationChangeCase.getCaseInstallationInfo("CHANGED");
        CaseInstallationInfoData originalInstallationData = installationChangeCase.getCaseInstallationInfo("ORIGINAL");
        return (changedInstallationData.getMeasureMethod().equals("Z02")
                || (StringUtil.isBlank(changedInstallationData.getMeasureMethod()) && originalInstallationData
                .getMeasureMethod().equals("Z02")));
    }


    /**
     * Processes each chunk in turn: it loads the cases, builds the messages, sets timestamps and
     * then exports. Every file export result is collected in resultFiles, and the outer catch
     * turns any Throwable into an ERROR status on the result.
     */
    @Override
    public BatchResultCompositeVO execute(BatchResultCompositeVO result)
            throws Exception {
        XDINLogger logger = BaseLogHandler.getLogger(getClass(), "execute");
        logger.debug("UpdatedMeterConfigurationBsetatchJob.execute");

        // This one transaction id tags every log row, the batch result and every export made
        // during this run.
        String batchTxId = getNextTransactionId();
        result.getBatchResult().setBrTransactionId(batchTxId);
        result.getBatchResult().setBrDatabase("ARENDEDB");
        // Status starts as OK; on the paths shown here only the outer Throwable handler sets
        // ERROR.
        result.getBatchResult().setBrStatus(BatchJob.OK);
        Properties properties = getParametersAsProperties();
        File processVisionFile = null;

        // Collects the return value of every generateAndExportFiles call across all chunks; it is
        // attached to the result both on normal completion and in the outer catch.
        ArrayList resultFiles = new ArrayList();
        String msg = "";
        try {
            // logRowNum is pre-incremented before each log call, so every log row in the run gets
            // the next number.
            msg = " Batchen börjar.";
            logMessage(batchTxId, String.valueOf(++logRowNum), "OK",
                    null, null, KSSUtil.getDateTimeAsString() + msg);

            // Hämta alla ärenden som har timestamp 510
            Collection cases = searchCases("510", batchTxId, properties);
            // variabel dit max antalet cases kan komma ner
            int batchSize = 200;

            // split-metoden "delar upp" kommande collection i mindre collces
            Collection splittedCases = splitCollectionIntoSmallCollections(
                    cases, batchSize);

            // The count logged here is the total for the whole search, not for a single chunk.
            msg = " Antal register att uppdatera = " + cases.size() + ".";
            logMessage(batchTxId, String.valueOf(++logRowNum), "OK",
                    null, null, KSSUtil.getDateTimeAsString() + msg);
            // total is an inherited field, so it keeps adding up over every call of execute on the
            // same instance.
            total += cases.size();

            // The service is fetched once and reused for every case in every chunk.
            CaseHandlingService caseHandlingService = retrieveCaseHandlingService();

            Iterator itSPlittedCases = splittedCases.iterator();
            while (itSPlittedCases.hasNext()) {
                // XML fil; vi deklarerar CISEDM02 utanför loopen så att vi kan fortsätta
                // larva på samma XML fil
                CISEDM05 cisedm05 = null;
                // The _tmp messages hold records for the case currently being processed. They
                // start as null, so the first case that needs a message goes through the == null
                // branch below, which gives it a header.
                CISEDM05 cisedm05_tmp = null;
                CISEDM02 cisedm02 = null;
                CISEDM02 cisedm02_tmp = null;
                CISMDW02 cismdw02 = null;
                CISMDW02 cismdw02_tmp = null;

                // sträng som innehåller sekvensen för värt meddelanden; vi vill inte få flera
                String cisedm05MessageSequence = null;
                // A new sequence number is drawn each time a header is created while the chunk's
                // message is still null. The value left in the variable therefore matches the
                // header of the message that is finally exported.
                String cisedm02MessageSequence = null;
                String cismdw02MessageSequence = null;

                try {
                    // Each element produced by splitCollectionIntoSmallCollections is itself a
                    // collection of SimpleCaseData, at most batchSize long.
                    Collection o = (Collection) itSPlittedCases.next();

                    // listor som innehåller alla ärenden; används för sättning av
                    // tidstämpel
                    ArrayList casesToUpdateTimestampOn = new ArrayList();
                    // används TILL LOGG.
                    List listForLogDetailCISEDM02 = new ArrayList();
                    // Each case is added to a log list once per message type it actually
                    // contributed records to, and each list goes with its own message to export.
                    List listForLogDetailCISEDM05 = new ArrayList();
                    List listForLogDetailCISMDW02 = new ArrayList();

                    for (SimpleCaseData simpleCaseData : (Collection<SimpleCaseData>) o) {

                        // Becomes true only if at least one record for this case is added to any
                        // of the three messages.
                        boolean setTimestamp = false;

                        InstallationChangeCase installationChangeCase = null;
                        try {
                            // If the cast fails or the lookup throws, control goes to the per-case
                            // catch, and the case is counted as failed without stopping the chunk.
                            installationChangeCase = (InstallationChangeCase) caseHandlingService
                                    .getCaseDataAll(simpleCaseData.getCaseId());

                            // Parsed once per case and passed as the stop and start date to every
                            // CISEDM02 and CISMDW02 record built for the case.
                            Date stopStartDate = KSSUtil.formatStringToDate(installationChangeCase.getCaseDate());

                            // Kontrollera om CISEDM02 ska skickas ut.
                            boolean sendCISEDM02 = (sendCISEDM02(installationChangeCase) || meterChanged(installationChangeCase));
                            // Either a content change found by the sendCISEDM02 method or a new
                            // meter number from meterChanged opens this block; the local boolean
                            // of the same name stores that combined result.
                            if (sendCISEDM02) {
                                // meddelandesekvens
                                if (cisedm02 == null) {
                                    cisedm02_tmp = new CISEDM02();
                                    cisedm02MessageSequence = getNextEDMSSequence();
                                    cisedm02_tmp.setHEADER(getCISEDM02Header(cisedm02MessageSequence));
                                }

                                // men också om det är änring av räknare
                                boolean closedRegisters = false;
                                // Every ORIGINAL counter gets one record, plus a second one with
                                // the first flag true when the ORIGINAL installation's calculation
                                // method is "Z31". For example, 2 counters with "Z31" give 4
                                // records.
                                List originalCounters = installationChangeCase.getCaseCounterList("ORIGINAL");
                                for (int i = 0; i < originalCounters.size(); i++) {
                                    CaseCounterInfoData caseCounterInfoData = (CaseCounterInfoData) originalCounters.get(i);

                                    cisedm02_tmp.addDATA(getCISEDM02Data(installationChangeCase, caseCounterInfoData, false, true, true, stopStartDate));
                                    // två Z31
                                    if (installationChangeCase.getCaseInstallationInfo("ORIGINAL").getCalculationMethod().equalsIgnoreCase("Z31")) {
                                        cisedm02_tmp.addDATA(getCISEDM02Data(installationChangeCase,
                                                caseCounterInfoData, true, true, true, stopStartDate));
                                    }
                                    setTimestamp = true;
                                    // closedRegisters is true exactly when the ORIGINAL counter
                                    // list is non-empty.
                                    closedRegisters = true;
                                }

                                List changedCounters = installationChangeCase
                                        .getCaseCounterList("CHANGED");
                                List newCounters = installationChangeCase.getCaseCounterList("NEW");
                                List counters = null;

                                // CHANGED counters are chosen only when the content test holds
                                // (meterChanged alone is not enough), otherwise NEW counters,
                                // otherwise the ORIGINAL counters again. So a meter swap with no
                                // NEW counters gives the same ORIGINAL counters two sets of
                                // records.
                                if (null != changedCounters && changedCounters.size() > 0 && sendCISEDM02(installationChangeCase)) {
                                    counters = changedCounters;
                                } else if (null != newCounters && newCounters.size() > 0) {
                                    counters = newCounters;
                                } else if (closedRegisters) {
                                    counters = originalCounters;
                                }

                                if (null != counters && counters.size() > 0) {
                                    for (int i = 0; i < counters.size(); i++) {
                                        CaseCounterInfoData caseCounterInfoData = (CaseCounterInfoData) counters.get(i);

                                        cisedm02_tmp.addDATA(getCISEDM02Data(installationChangeCase,
                                                caseCounterInfoData, false, false, true, stopStartDate));
                                        // This Z31 test reads
                                        // getInstallationInfo().getICalculationMethod(), a
                                        // different accessor from the ORIGINAL case installation
                                        // used for the records above.
                                        if (installationChangeCase.getInstallationInfo().
                                                getICalculationMethod().equalsIgnoreCase("Z31")) {
                                            cisedm02_tmp.addDATA(getCISEDM02Data(installationChangeCase,
                                                    caseCounterInfoData, true, false, true, stopStartDate));
                                        }
                                        setTimestamp = true;

                                    }
                                }
                            }
                            // Kontrollera om EDMS ska skickas
                            boolean sendCISEDM05 = (sendCISEDM05(installationChangeCase)
                                    || meterChanged(installationChangeCase)) && !isHourlyMeasured(installationChangeCase);
                            // isHourlyMeasured suppresses the whole CISEDM05 block, even when
                            // counters or meters changed.
                            if (sendCISEDM05) {
                                // meddelandesekvens
                                if (cisedm05 == null) {
                                    cisedm05_tmp = new CISEDM05();
                                    cisedm05MessageSequence = getNextEDMSSequence();
                                    cisedm05_tmp.setHEADER(getCISEDM05Header(cisedm05MessageSequence));
                                }

                                boolean closedCounters = false;
                                // stoppa gamla räkenare;
                                List originalCounters = installationChangeCase
                                        .getCaseCounterList("ORIGINAL");
                                // The ORIGINAL records are written only when the content test
                                // fails, which means the block was entered through meterChanged
                                // alone. A change to the counter code alone gives only the records
                                // below.
                                if (!sendCISEDM05(installationChangeCase)) {
                                    for (int i = 0; i < originalCounters.size(); i++) {
                                        CaseCounterInfoData caseCounterInfoData = (CaseCounterInfoData) originalCounters.get(i);
                                        cisedm05_tmp.addDATA(getCISEDM05Data(installationChangeCase,
                                                caseCounterInfoData, true));
                                        setTimestamp = true;
                                        closedCounters = true;
                                    }
                                }

                                // nya räkenarare
                                List changedCounters = installationChangeCase
                                        .getCaseCounterList("CHANGED");
                                List newCounters = installationChangeCase.getCaseCounterList("NEW");
                                List counters = new ArrayList();

                                // With no NEW counters, only the CHANGED counters whose meter
                                // number matches a NEW meter (ignoring case) are used. If no NEW
                                // meter matches, counters stays empty and the fallbacks after this
                                // branch are not reached.
                                if ((newCounters == null || newCounters.isEmpty()) && changedCounters != null && !changedCounters.isEmpty()) {
                                    final List newMeterList = installationChangeCase.getCaseMeterList("NEW");
                                    for (Object newMeter : newMeterList) {
                                        CaseMeterInfoData caseMeterInfoData = (CaseMeterInfoData) newMeter;

                                        for (Object counterData : changedCounters) {
                                            CaseCounterInfoData caseCounterInfoData = (CaseCounterInfoData) counterData;

                                            if (caseMeterInfoData.getMeterno().equalsIgnoreCase(caseCounterInfoData.getMeterNo())) {
                                                counters.add(caseCounterInfoData);
                                            }
                                        }
                                    }
                                } else if (null != newCounters && newCounters.size() > 0) {
                                    counters = newCounters;
                                } else if (null != changedCounters && changedCounters.size() > 0) {
                                    counters = changedCounters;
                                } else if (closedCounters) {
                                    counters = originalCounters;
                                }

                                if (null != counters && counters.size() > 0) {
                                    for (int i = 0; i < counters.size(); i++) {
                                        CaseCounterInfoData caseCounterInfoData = (CaseCounterInfoData) counters.get(i);
                                        // The last argument is false here and true for the
                                        // ORIGINAL records above; that flag is the only difference
                                        // in how the two kinds of records are built.
                                        cisedm05_tmp.addDATA(getCISEDM05Data(installationChangeCase,
                                                caseCounterInfoData, false));
                                        setTimestamp = true;
                                    }
                                }
                            }
                            // Kontrollera om CISMDW02 ska skickas ut.
                            // if we export CISEDM02 data, we also export cismdw02
                            if (sendCISEDM02 || sendCISMDW02(installationChangeCase)) {
                                // meddelandesekvens
                                if (cismdw02 == null) {
                                    cismdw02_tmp = new CISMDW02();
                                    cismdw02MessageSequence = getNextEDMSSequence();
                                    cismdw02_tmp.setHEADER(getCISMDW02Header(cismdw02MessageSequence));
                                }

                                // This block also runs whenever the local sendCISEDM02 flag is
                                // set, so a meter change alone produces CISMDW02 records as well.
                                boolean closedRegisters = false;
                                // stoppa gamla räkenare;
                                List originalCounters = installationChangeCase.getCaseCounterList("ORIGINAL");
                                // Each ORIGINAL counter is paired with its ORIGINAL meter by meter
                                // number and written with the flag set to true.
                                for (int i = 0; i < originalCounters.size(); i++) {
                                    CaseCounterInfoData caseCounterInfoData = (CaseCounterInfoData) originalCounters.get(i);

                                    CaseMeterInfoData caseMeterInfoData = installationChangeCase.getCaseMeter("ORIGINAL",
                                            caseCounterInfoData.getMeterNo());

                                    cismdw02_tmp.addDATA(getCISMDW02Data(installationChangeCase, caseCounterInfoData,
                                            caseMeterInfoData, true, stopStartDate));
                                    setTimestamp = true;
                                    closedRegisters = true;
                                }

                                boolean startedRegisters = false;
                                Iterator changedCountersIterator = installationChangeCase.getCaseCounterList("CHANGED")
                                        .iterator();
                                // For each CHANGED counter with a non-empty CaseCounterInfoId, the
                                // meter is taken from the CHANGED list if that meter's id is
                                // non-empty, otherwise from NEW. A counter without a usable meter
                                // writes nothing.
                                while (changedCountersIterator.hasNext()) {
                                    CaseCounterInfoData caseCounterInfoData = (CaseCounterInfoData) changedCountersIterator.next();

                                    if (!caseCounterInfoData.getCaseCounterInfoId().equals("")) {
                                        CaseMeterInfoData caseMeterInfoData = null;

                                        if (!installationChangeCase.getCaseMeter("CHANGED",
                                                caseCounterInfoData.getMeterNo()).getCaseMeterInfoId().equals("")) {
                                            caseMeterInfoData = installationChangeCase.getCaseMeter("CHANGED",
                                                    caseCounterInfoData.getMeterNo());
                                        } else if (!installationChangeCase.getCaseMeter("NEW",
                                                caseCounterInfoData.getMeterNo()).getCaseMeterInfoId().equals("")) {
                                            caseMeterInfoData = installationChangeCase.getCaseMeter("NEW",
                                                    caseCounterInfoData.getMeterNo());
                                        }
                                        if (null != caseMeterInfoData) {
                                            cismdw02_tmp.addDATA(getCISMDW02Data(installationChangeCase,
                                                    caseCounterInfoData, caseMeterInfoData, false, stopStartDate));
                                            setTimestamp = true;
                                            startedRegisters = true;

                                        }
                                    }
                                }

                                // NEW counters use the same id checks and the same
                                // CHANGED-then-NEW meter lookup as the CHANGED counters above.
                                Iterator newCountersIterator = installationChangeCase.getCaseCounterList("NEW")
                                        .iterator();
                                while (newCountersIterator.hasNext()) {
                                    CaseCounterInfoData caseCounterInfoData = (CaseCounterInfoData) newCountersIterator.next();

                                    if (!caseCounterInfoData.getCaseCounterInfoId().equals("")) {
                                        CaseMeterInfoData caseMeterInfoData = null;

                                        if (!installationChangeCase.getCaseMeter("CHANGED",
                                                caseCounterInfoData.getMeterNo()).getCaseMeterInfoId().equals("")) {
                                            caseMeterInfoData = installationChangeCase.getCaseMeter("CHANGED",
                                                    caseCounterInfoData.getMeterNo());
                                        } else if (!installationChangeCase.getCaseMeter("NEW",
                                                caseCounterInfoData.getMeterNo()).getCaseMeterInfoId().equals("")) {
                                            caseMeterInfoData = installationChangeCase.getCaseMeter("NEW",
                                                    caseCounterInfoData.getMeterNo());
                                        }
                                        if (null != caseMeterInfoData) {
                                            cismdw02_tmp.addDATA(getCISMDW02Data(installationChangeCase,
                                                    caseCounterInfoData, caseMeterInfoData, false, stopStartDate));
                                            setTimestamp = true;
                                            startedRegisters = true;


                                        }
                                    }
                                }
                                // lägg till räkenare från original-data;
                                if (closedRegisters && !startedRegisters) {
                                    Iterator originalCountersIterator = installationChangeCase.getCaseCounterList("ORIGINAL")
                                            .iterator();
                                    while (originalCountersIterator.hasNext()) {
                                        CaseCounterInfoData caseCounterInfoData = (CaseCounterInfoData) originalCountersIterator.next();

                                        if (!caseCounterInfoData.getCaseCounterInfoId().equals("")) {
                                            CaseMeterInfoData caseMeterInfoData = null;

                                            if (!installationChangeCase.getCaseMeter("CHANGED",
                                                    caseCounterInfoData.getMeterNo()).getCaseMeterInfoId().equals("")) {
                                                caseMeterInfoData = installationChangeCase.getCaseMeter("CHANGED",
                                                        caseCounterInfoData.getMeterNo());
                                            } else if (!installationChangeCase.getCaseMeter("NEW",
                                                    caseCounterInfoData.getMeterNo()).getCaseMeterInfoId().equals("")) {
                                                caseMeterInfoData = installationChangeCase.getCaseMeter("NEW",
                                                        caseCounterInfoData.getMeterNo());
                                            } else if (!installationChangeCase.getCaseMeter("ORIGINAL",
                                                    caseCounterInfoData.getMeterNo()).getCaseMeterInfoId().equals("")) {
                                                caseMeterInfoData = installationChangeCase.getCaseMeter("ORIGINAL",
                                                        caseCounterInfoData.getMeterNo());
                                            }
                                            if (null != caseMeterInfoData) {
                                                cismdw02_tmp.addDATA(getCISMDW02Data(installationChangeCase,
                                                        caseCounterInfoData, caseMeterInfoData, false, stopStartDate));
                                                setTimestamp = true;
                                                startedRegisters = true;

                                            }
                                        }
                                    }
                                }
                            }
                            // if the case has no changes we don't set the timestamp
                            if (setTimestamp) {
                                casesToUpdateTimestampOn
                                        .add(installationChangeCase);
                                // numberOfExported counts cases, not records; a case that adds
                                // records to all three messages still adds one.
                                numberOfExported++;
                            }

                        } catch (Exception e) {
                            // increase number_of_not_exported with one
                            numberOfFailed++;
                            if (simpleCaseData != null) {
                                msg = "Ett fel uppstod! CaseId = "
                                        + simpleCaseData.getCaseId() + ". Fel: "
                                        + e.toString();
                            } else {
                                msg = "Ett fel uppstod när InstallationChangeData skulle hämtas upp! Fel: "
                                        + e.toString();
                            }
                            logger.error("Exception: " + msg, e);
                            // The same message goes to the logger and to the batch failure helper,
                            // and the loop then moves on to the next case.
                            markBatchJobAsFailedLogAndSetNotification(result,
                                    batchTxId, ++logRowNum, msg);

                            // släng data för detta ärende och fortsätt med nästa ärende
                            cisedm02_tmp = null;
                            cisedm05_tmp = null;
                            cismdw02_tmp = null;

                        }
                        // lägg till vald data i listor
                        if (cisedm02_tmp != null && cisedm02_tmp.getDATACount() > 0) {
                            // om cisedm02 == null dvs det är den första post som lades till
                            // sätt den till att vara lika med tmp-posten
                            if (cisedm02 == null) {
                                // The first contributing case's message becomes the chunk's
                                // message and keeps its header and sequence; later cases only have
                                // their DATA copied in.
                                cisedm02 = cisedm02_tmp;
                            } else {
                                // lägg sedan till DATA efter en
                                for (int i = 0; i < cisedm02_tmp.getDATACount(); i++) {
                                    cisedm02.addDATA(cisedm02_tmp.getDATA(i));
                                }
                            }

                            // The case is logged for CISEDM02 only when it actually added records
                            // to it.
                            listForLogDetailCISEDM02.add(installationChangeCase);
                        }
                        if (cisedm05_tmp != null && cisedm05_tmp.getDATACount() > 0) {
                            // om cisedm05== null dvs det är den första post som lades till
                            // sätt den till att vara lika med tmp-posten
                            if (cisedm05 == null) {
                                cisedm05 = cisedm05_tmp;
                            } else {
                                // lägg sedan till DATA efter en
                                for (int i = 0; i < cisedm05_tmp.getDATACount(); i++) {
                                    cisedm05.addDATA(cisedm05_tmp.getDATA(i));
                                }
                            }

                            listForLogDetailCISEDM05.add(installationChangeCase);
                        }
                        if (cismdw02_tmp != null && cismdw02_tmp.getDATACount() > 0) {
                            if (cismdw02 == null) {
                                cismdw02 = cismdw02_tmp;
                            } else {
                                for (int i = 0; i < cismdw02_tmp.getDATACount(); i++) {
                                    cismdw02.addDATA(cismdw02_tmp.getDATA(i));
                                }
                            }
                            listForLogDetailCISMDW02.add(installationChangeCase);
                        }

                        // reset tmp variabler
                        cisedm02_tmp = new CISEDM02();
                        cisedm05_tmp = new CISEDM05();
                        cismdw02_tmp = new CISMDW02();
                    } // has-next loop cases

                    try {
                        // sätter timestamp 519
                        setTimestamps("510", "EDMSINTEGRATION", casesToUpdateTimestampOn, batchTxId, caseHandlingService);
                    } catch (TimestampNotExistsException tn) {
                        msg = "Couldn't set the timestamp. Timestamp '510' didn't exist on the case.";
                        logMessage(batchTxId, String.valueOf(++logRowNum),
                                "OK", null, null,
                                KSSUtil.getDateTimeAsString() + msg);
                        logger.debug(msg);
                        // A missing timestamp drops all three messages for the chunk without
                        // changing numberOfExported or numberOfFailed.
                        cisedm02 = null;
                        cisedm05 = null;
                        cismdw02 = null;
                    } catch (Exception e) {
                        msg = "Couldn't set the timestamp '519'. "
                                + e.getMessage();
                        logMessage(batchTxId, String.valueOf(++logRowNum),
                                "OK", null, null,
                                KSSUtil.getDateTimeAsString() + msg);
                        logger.debug(msg, e);

                        // reset counter for exported/not exported counters
                        if (cisedm02 != null) {
                            // Subtracts the number of CISEDM02 records in the chunk's message; the
                            // CISEDM05 and CISMDW02 record counts are not subtracted.
                            numberOfExported = numberOfExported
                                    - cisedm02.getDATACount();
                        }
                        // The whole chunk counts as one more failure, in addition to any per-case
                        // failures already counted.
                        numberOfFailed++;

                        // reset data that's about to be exported
                        cisedm02 = null;
                        cisedm05 = null;
                        cismdw02 = null;

                        markBatchJobAsFailedLogAndSetNotification(result,
                                batchTxId, ++logRowNum,
                                "Ett fel uppstod när exportfilen skulle genereras! Fel: "
                                        + e.getMessage());
                    }
                    // Export order is CISEDM02, CISEDM05, CISMDW02. All three use the same action
                    // key, and each passes its own sequence and its own log list.
                    if (cisedm02 != null) {
                        resultFiles
                                .add(generateAndExportFiles(
                                batchTxId, cisedm02, result, properties,
                                cisedm02MessageSequence, "SEND_UPDATE_METER_CONF_TO_EDMS",
                                listForLogDetailCISEDM02));
                    }
                    if (cisedm05 != null) {
                        resultFiles.add(generateAndExportFiles(
                                batchTxId, cisedm05, result, properties,
                                cisedm05MessageSequence, "SEND_UPDATE_METER_CONF_TO_EDMS",
                                listForLogDetailCISEDM05));
                    }
                    if (cismdw02 != null) {
                        resultFiles.add(generateAndExportFiles(
                                batchTxId, cismdw02, result, properties,
                                cismdw02MessageSequence, "SEND_UPDATE_METER_CONF_TO_EDMS",
                                listForLogDetailCISMDW02));
                    }
                } catch (Exception e) {
                    // Any exception that escapes a chunk, such as one from export, ends the whole
                    // run. Later chunks are skipped, and resultFiles is not attached to the
                    // returned result.
                    markBatchJobAsFailedLogAndSetNotification(result,
                            batchTxId, ++logRowNum,
                            "Ett fel uppstod när exportfilen skulle genereras! Fel: "
                                    + e.getMessage());
                    return result;
                }

            } // has-next loop small collection of cases

            // Reports the totals accumulated over all chunks in the inherited counters.
            msg = " Batch klar. " + "Antal exporterade = " + numberOfExported
                    + ". " + "Antal felaktiga = " + numberOfFailed + ".";
            logMessage(batchTxId, String.valueOf(++logRowNum), "OK",
                    null, null, KSSUtil.getDateTimeAsString() + msg);
            logger.debug(msg);

            result.setBatchFiles(resultFiles);

            return result;

        } catch (Throwable e) {
            // Catches failures outside the chunk loop too, such as those from the search, the
            // split or retrieving the service.
            msg = " Fel vid körning av Batch " + this.getClass().getName()
                    + ". " + e.getMessage();
            logger.error(msg, e);

            logMessage(batchTxId, String.valueOf(++logRowNum),
                    "FAILED", null, null, KSSUtil.getDateTimeAsString()
                    + msg);

            BatchResultBeanData resultData = result.getBatchResult();

            resultData.setBrTransactionId(batchTxId);
            resultData.setBrResult("Fel i batch");
            resultData.setBrDatabase("ARENDEDB");
            // ERROR is set on both the batch result bean and the composite result.
            resultData.setBrStatus(BatchJob.ERROR);

            result.setStatus(BatchJob.ERROR);
            result.setBatchFiles(resultFiles);

            return result;
        } finally {
            // I finallysektionen, så att denna körs efter alla work-rutiner är klara
            if (processVisionFile != null) {
                try {
                    processVisionFile.delete();
                } catch (Exception e) {
                }
            }
        }
    }
}
