/*
 * Imports one parsed EDMS meter-reading message into stored meter readings and annual
 * consumptions, then triggers EDIFACT/MSCONS handling for them. myExecute walks every Data row of
 * the message. A value that carries only an annual consumption is handed to
 * ImportAnnualConsumptionCommand after date guards. Otherwise one MeterReadingVO is built per row,
 * with counter 1 data in the main fields and other counters in the LL fields, and saved through
 * ImportSingleMeterReadingCommand unless a check blocks it. Double-counter readings wait in
 * doubleCounterReadings until their partner counter arrives or the loop ends, and a shared
 * ThreadHandler is started once at the end to create the messages.
 */
package com.lannezo.edms.integration.command;

import com.norlelor.wms.core.service.additional.AnnualConsumptionService;
import com.norlelor.wms.core.service.additional.MeterReadingService;
import com.norlelor.wms.core.service.integration.MeterReadingServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.CounterUtil;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.ext.utils.MeterReadingUtils;
import com.lannezo.command.CommandUtil;
import com.lannezo.container.SimpleContainer;
import com.lannezo.dsm.cache.SVKCounterMappingCache;
import com.lannezo.edms.integration.data.MeasurandData;
import com.lannezo.edms.integration.ejb.service.itf.EdmsIntegrationServiceLocal;
import com.lannezo.edms.integration.xml.meterreading.Data;
import com.lannezo.edms.integration.xml.meterreading.DataRows;
import com.lannezo.edms.integration.xml.meterreading.Header;
import com.lannezo.edms.integration.xml.meterreading.MeterReading;
import com.lannezo.edms.integration.xml.meterreading.Value;
import com.lannezo.edms.integration.xml.meterreading.Values;
import com.lannezo.exception.ApplicationException;
import com.lannezo.lang.Lang;
import com.lannezo.threadhandling.ThreadHandler;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.booking.performer.util.TimerUtil;
import com.lannezo.wms.integration.ediel.EdielGenericServiceI;
import com.lannezo.wms.integration.services.EdifactService;
import com.lannezo.wms.properties.WMSConfig;
import com.lannezo.wms.util.ioc.WMSContainer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.service.installation.meterreading.CompositeMeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Callers set the message, and optionally the two control flags, before execution and read the
 * getters afterwards. myExecute resets numberReadings, numberOfFailedReadings and errorList at its
 * start, so those getters describe only the latest run; numberOfFailedConsumptions is only
 * overwritten when an annual consumption import runs.
 */
public class ImportMeterReadingCommand extends EdmsBaseCommand {

    /**
     * The message being imported; myExecute dereferences it at once, so it must be set before
     * execution.
     */
    protected MeterReading deliverMeterReading;

    private int numberReadings = 0;
    private int numberConsumptions = 0;
    private int numberOfFailedReadings = 0;
    private int numberOfFailedConsumptions = 0;
    /**
     * Copied from the message header; the shown code does not compare it with the number of rows
     * actually read.
     */
    private int recordCount = 0;
    /**
     * One text per rejected or failed value or row, usually naming the installation id and counter
     * number; null until the first run has started.
     */
    private Collection<String> errorList;
    /**
     * When true, every value of a row must carry a registration date; a missing one counts as a
     * failure and blocks saving the whole row.
     */
    private boolean controlRegistrationdate = false;
    /**
     * When true, a row is rejected unless one of the installation's meters covers the reading
     * date.
     */
    private boolean controlMeterValidOnReadDate = false;

    /**
     * Replaced, not merged, after each saved reading by the list of the
     * ImportSingleMeterReadingCommand that saved it, so it ends up holding the last saved
     * reading's list.
     */
    private Collection caseIdListTouchedByReading = new ArrayList();

    /**
     * Pending double-counter readings keyed by installation id, then by read date string, each
     * holding readings still waiting for their partner counter.
     */
    private transient Map<String, Map<String, List<MeterReadingVO>>> doubleCounterReadings;
    /**
     * Looked up on the first run and kept; used to enqueue merged double-counter readings.
     */
    private transient MeterReadingServiceInterface meterReadingIntService;

    public void setDeliverMeterReading(MeterReading deliverMeterReading) {
        this.deliverMeterReading = deliverMeterReading;
    }

    public void setControlRegistrationdate(boolean controlRegistrationdate) {
        this.controlRegistrationdate = controlRegistrationdate;
    }

    public void setControlMeterValidOnReadDate(
            boolean controlMeterValidOnReadDate) {
        this.controlMeterValidOnReadDate = controlMeterValidOnReadDate;
    }

    @Override
    protected void myExecute() throws ApplicationException {

        if (meterReadingIntService == null) {
            meterReadingIntService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);
        }
        // A fresh map per run, so readings left pending by an earlier run are never paired with
        // this message's readings.
        doubleCounterReadings = new HashMap<String, Map<String, List<MeterReadingVO>>>();

        BaseLogHandler.debug(this.getClass().getName(), "myExecute", "Import Meter Reading.");

        Header header = deliverMeterReading.getHeader();
        recordCount = header.getRecordCount();
        DataRows rows = deliverMeterReading.getDataRows();
        Enumeration dataEnumeration = rows.enumerateData();
        // String.split treats this separator as a regular expression, so a configured separator
        // containing regex metacharacters is not matched literally.
        String messageIdSeparator = "_";
        if (WMSConfig.isEdmsPropertyActive()) {
            messageIdSeparator = WMSConfig.getEdmsProperty().getMessageIdSeparator();
        }

        // Maps SVK codes to counter numbers; the counter number decides whether a value fills the
        // main or the LL fields of the reading.
        Map svkCounterMap = SVKCounterMappingCache.getInstance().getSVKCounterMap();
        numberReadings = 0;
        numberOfFailedReadings = 0;
        errorList = new ArrayList<String>();
        String counterNo = "";
        String installationId = "";
        MeterReadingServicesLocal meterReadingService = getMeterReadingService();

        // Both timers started here are ended only after the MSCONS step below.
        TimerUtil.getInstance().startTimer("EDMS ImportMeterReadingCommand");
        EdielGenericServiceI edielService = (EdielGenericServiceI) WMSContainer.getNewObject(EdielGenericServiceI.class);
        EdifactService ediService = SimpleContainer.getObject(EdifactService.class);
        MeterReadingVO searchVO = new MeterReadingVO();
        String xDelSiteId = "";
        String xGridArea = "";
        String measurand = "";
        Date xReadingStartDate = null;
        Collection consumptionErrorList = null;

        // Passed into every single-reading command and replaced by the handler it returns, so work
        // queued for all rows accumulates here until startProcesses runs after the loop.
        ThreadHandler threadHandler = new ThreadHandler();
        while (dataEnumeration.hasMoreElements()) {
            // Each Data row has its own try, so a failing row is counted and logged and the loop
            // goes on with the next row.
            try {
                // Set by any rejection within the row; once true, the row's reading is not saved
                // even if later values pass.
                boolean blockSaving = false;
                Data data = (Data) dataEnumeration.nextElement();
                Values vals = data.getValues();
                Enumeration valsEnumeration = vals.enumerateValue();

                // Annual-only values are handled one by one and skipped with continue. The first
                // other value sends the row down the full reading path, which ends in a break, so
                // at most one reading is built per row.
                while (valsEnumeration.hasMoreElements()) {
                    Value val = (Value) valsEnumeration.nextElement();

                    if (checkOnlyAnnualConsumption(val)) {
                        // Missing delivery site id falls back to the EAN code, and a missing grid
                        // area is resolved from installation id and meter id; the same defaulting
                        // is repeated on the reading path below.
                        if (data.getDeliverySiteId() == null || data.getDeliverySiteId().equals("")) {
                            data.setDeliverySiteId(data.getDeliverySiteEANCode());
                        }
                        if (data.getGridArea() == null || data.getGridArea().equals("")) {
                            data.setGridArea(getNetworkFromInstallationId(data.getDeliverySiteId(), data.getMeterId()));
                        }
                        // If KSSUtil.compareDate is true for the latest stored reading's date
                        // against the consumption date, the value is counted as a failed reading
                        // and skipped.
                        MeterReadingVO latestReading = meterReadingService.getLatestMeterReading(data.getDeliverySiteEANCode(), data.getGridArea());
                        if (KSSUtil.compareDate(latestReading.getReadDt(),
                                KSSUtil.formatDate(data.getReadingStartDate()))) {
                            numberOfFailedReadings++;
                            String errorMessage = Lang.getText("There is reading on later date, cannot import annual consumption, installation id: {0} consumption date: {1}",
                                    new Object[]{data.getDeliverySiteEANCode(), DateUtil.formatDate(data.getReadingStartDate())});
                            errorList.add(errorMessage);
                            continue;
                        }
                        // Second guard: a stored annual consumption for the counter of this SVK
                        // code, judged by checkIfLaterAnnualConsumptionExists, also rejects the
                        // value.
                        if (checkIfLaterAnnualConsumptionExists(data.getDeliverySiteEANCode(), data.getGridArea(), data.getSvkCode(),
                                KSSUtil.formatDate(data.getReadingStartDate()))) {
                            numberOfFailedReadings++;
                            String errorMessage = Lang.getText("There is annual consumption on later date, cannot import annual consumption, installation id: {0} consumption date: {1}", new Object[]{data.getDeliverySiteEANCode(), DateUtil.formatDate(data.getReadingStartDate())});
                            errorList.add(errorMessage);
                            continue;
                        }
                        // The command receives the whole message. Its failure count replaces
                        // numberOfFailedConsumptions, which is added to the failure total if a
                        // later row throws; its errors are appended, and the value counts as one
                        // handled reading.
                        ImportAnnualConsumptionCommand command = (ImportAnnualConsumptionCommand) CommandUtil.getCommand(ImportAnnualConsumptionCommand.class, ctx, 3, WMSConfig.getEdmsProperty().getIntegrationUser());
                        command.setAnnualConsumption(deliverMeterReading);
                        command.myExecute();
                        numberReadings++;
                        numberOfFailedConsumptions = command.getNumberOfFailedConsumptions();
                        consumptionErrorList = command.getErrorList();
                        if (consumptionErrorList != null) {
                            errorList.addAll(command.getErrorList());
                        }
                        continue;
                    }

                    if (data.getDeliverySiteId() == null || data.getDeliverySiteId().equals("")) {
                        data.setDeliverySiteId(data.getDeliverySiteEANCode());
                    }
                    MeterReadingVO meterReading = new MeterReadingVO();
                    meterReading.setInstallationId(data.getDeliverySiteId());
                    if(meterReading.getInstallationId()==null || meterReading.getInstallationId().equals("")) {
                        meterReading.setInstallationId(data.getDeliverySiteEANCode());
                    }
                    if (data.getGridArea() == null || data.getGridArea().equals("")) {
                        data.setGridArea(getNetworkFromInstallationId(data.getDeliverySiteId(), data.getMeterId()));
                    }
                    installationId = meterReading.getInstallationId();

                    // The search for stored readings reruns only when delivery site, grid area or
                    // reading start date differ from the previous row. Example: rows (A,G1,D),
                    // (A,G1,D), (A,G2,D) trigger two searches, the second row reusing the first
                    // result.
                    boolean newSearchVO = false;
                    if (xDelSiteId.length() == 0 || !xDelSiteId.equals(data.getDeliverySiteId())) {
                        xDelSiteId = data.getDeliverySiteId();
                        newSearchVO = true;
                    }
                    if (xGridArea.length() == 0 || !xGridArea.equals(data.getGridArea())) {
                        xGridArea = data.getGridArea();
                        newSearchVO = true;
                    }
                    if (xReadingStartDate == null || xReadingStartDate.compareTo(data.getReadingStartDate()) != 0) {
                        xReadingStartDate = data.getReadingStartDate();
                        newSearchVO = true;
                    }
                    if (newSearchVO) {
                        searchVO.setInstallationId(xDelSiteId);
                        searchVO.setNetwork(xGridArea);
                        searchVO.setReadDateTime(xReadingStartDate);

                        // The result replaces searchVO; its read date, counter number, reason and
                        // registration dates later drive the reason code and the duplicate check.
                        searchVO = meterReadingService.getMeterReadingsByInstallationAndDate(searchVO);
                    }

                    InstMeterBeanData instMeter = new InstMeterBeanData();
                    instMeter.setImInstallationId(xDelSiteId);
                    instMeter.setImMeterNo(data.getMeterId());
                    instMeter.setImNetwork(xGridArea);
                    Collection instMeters = meterReadingService.findInstMeters(instMeter,false);
                    instMeter = null;

                    // Formatted once and compared as a string with the meter start and end dates
                    // and with the stored reading's read date.
                    String readingDate = KSSUtil.formatDate(data.getReadingStartDate());
                    if (controlMeterValidOnReadDate) {
                        //Check that the meter is present on the installation at the time of reading
                        if(!isMeterValidOnReadDate(readingDate, instMeters)) {
                            // Breaking out of the value loop ends the row with nothing saved and
                            // skips every later value of that row.
                            numberOfFailedReadings++;
                            String errorMessage = "Meter "+data.getMeterId()+" is not active on installation "+installationId+" on readingdate " + readingDate;
                            errorList.add(errorMessage);
                            blockSaving = true;
                            break;
                        }
                    }

                    // Only the first returned meter decides. A start date equal to the reading
                    // date gives start reading "Y" with reason "5", an end date gives "N" with
                    // reason "4"; otherwise the stored same-day reading's reason is copied if
                    // present.
                    if (instMeters != null && !instMeters.isEmpty()) {
                        instMeter = (InstMeterBeanData) instMeters.iterator().next();
                        String meterStartDate = instMeter.getImStartDate();
                        String meterEndDate = instMeter.getImEndDate();
                        if (meterStartDate != null && meterStartDate.equals(readingDate)) {
                            meterReading.setStartReading("Y");
                            meterReading.setIdMeterReason("5");
                        } else if (meterEndDate != null && meterEndDate.equals(readingDate)) {
                            meterReading.setStartReading("N");
                            meterReading.setIdMeterReason("4");
                        } else if (searchVO.getIdMeterReason() != null && !"".equals(searchVO.getIdMeterReason()) && searchVO.getReadDt().equals(readingDate)) {
                            meterReading.setIdMeterReason(searchVO.getIdMeterReason());
                        }
                    }

                    meterReading.setNetwork(data.getGridArea());
                    String externalSystemName = "EDMS";
                    String externalReadBySign = "EDMS";

                    // With the default separator, message id "SYS_SIGN" gives system name "SYS"
                    // and read-by sign "SIGN". Any id that does not split into exactly two parts
                    // keeps "EDMS" for both; "SYS_" yields one part, because split drops trailing
                    // empty strings.
                    if (header.getMessageId() != null && !"".equals(header.getMessageId())) {
                        String[] extInfo = header.getMessageId().split(messageIdSeparator);
                        if (extInfo.length == 2) {
                            externalSystemName = extInfo[0];
                            externalReadBySign = extInfo[1];
                        }
                    }
                    boolean isDoubleCounter = false;
                    // A NumberFormatException, for example from removeDecimals, is rethrown
                    // without a failure record. Any other Throwable is first saved via
                    // SaveFailedImportMeterReadingCommand. Both end in the row's outer catch.
                    try {
                        meterReading.setExternalReadBySign(externalReadBySign);
                        meterReading.setExternalSystemName(externalSystemName);
                        meterReading.setReadBy(externalReadBySign);
                        if (data.getTaskId() > 0) {
                            meterReading.setCaseId(String.valueOf(data.getTaskId()));
                        }
                        // Looked up from the row's SVK code; it selects main or LL fields for
                        // every value below and is reported in error messages.
                        counterNo = (String) svkCounterMap.get(data.getSvkCode());
                        meterReading.setCounterNo(counterNo);
                        meterReading.setReadDateTime(data.getReadingStartDate());
                        meterReading.setMeterNo(data.getMeterId());
                        EdmsIntegrationServiceLocal edmsIntegrationService = getEdmsIntegrationService();
                        // The counter number must be set before this query and before
                        // isDoubleCounter, which reads and temporarily changes it.
                        Collection allMeasurandIds = edmsIntegrationService.getMeasurandIdsForInstallation(meterReading);
                        isDoubleCounter = isDoubleCounter(edmsIntegrationService,meterReading);
                        Collection latestRegisters = edmsIntegrationService.getMeasurandInfo(allMeasurandIds);
                        Iterator itLatestRegisters = latestRegisters.iterator();
                        Values values = data.getValues();
                        Enumeration enumerationValues = values.enumerateValue();
                        // This loop visits every value of the row from the start, including
                        // annual-only ones, and writes into the same VO, so a later value
                        // overwrites fields set by an earlier one.
                        while (enumerationValues.hasMoreElements()) {
                            Value value = (Value) enumerationValues.nextElement();
                            // Registration date is taken from the value; when absent it becomes an
                            // error only under the control flag, otherwise it falls back to the
                            // reading start date.
                            if (controlRegistrationdate) {
                                if (value.getRegistrationDate() == null) {
                                    numberOfFailedReadings++;
                                    String errorMessage = "Registration date is missing on installation: " + installationId + " counter No.: " + counterNo;
                                    errorList.add(errorMessage);
                                    blockSaving = true;
                                    continue;
                                } else {
                                    meterReading.setRegistrationDate(XDINUtil.formatDateToDateTime(value.getRegistrationDate()));
                                }
                            } else if (value.getRegistrationDate() != null) {
                                meterReading.setRegistrationDate(XDINUtil.formatDateToDateTime(value.getRegistrationDate()));
                            } else {
                                // value.getRegistrationDate() == null && registrationDate is not required;
                                meterReading.setRegistrationDate(XDINUtil.formatDateToDateTime(data.getReadingStartDate()));
                            }
                            meterReading.setReadDateTime(data.getReadingStartDate());
                            meterReading.setReadingType(value.getStatus());
                            int measurandId = -1;
                            // The iterator is restarted for each value, so every value scans all
                            // registers.
                            itLatestRegisters = latestRegisters.iterator();
                            // The first register whose time-frame id equals the row's SVK code
                            // supplies the measurand id; if none matches it stays -1 and is stored
                            // as "-1".
                            while (itLatestRegisters.hasNext()) {
                                MeasurandData measDataEnded = (MeasurandData) itLatestRegisters.next();
                                if (measDataEnded.getMeterTimeFrameId().equals(data.getSvkCode())) {
                                    measurandId = measDataEnded.getMeasurandId();
                                    break;
                                }
                            }

                            // Counter "1" fills the main fields. If a stored reading exists on the
                            // same formatted date, its registration date is compared with the
                            // incoming one. That is the main date when the stored counter maps to
                            // "1", else the LL date. Unless XDINUtil returns DATE_COMPARE_AFTER,
                            // the value is counted as read but saving is blocked.
                            if (counterNo.equals("1")) {
                                if (searchVO != null && !StringUtil.isBlank(searchVO.getReadDt()) && searchVO.getReadDt().equals(XDINUtil.formatDate(data.getReadingStartDate()))) {
                                    String searchVOCounterNo = (String) svkCounterMap.get(searchVO.getCounterNo());
                                    if ("1".equals(searchVOCounterNo)) {
                                        if (!StringUtil.isBlank(searchVO.getRegistrationDate()) && XDINUtil.compareBeforeAfterDate(XDINUtil.formatStringToDateByPattern(searchVO.getRegistrationDate(), "yyyy-MM-dd HH:mm:ss"), value.getRegistrationDate()) != XDINUtil.DATE_COMPARE_AFTER) {
                                            blockSaving = true;
                                            numberReadings++;
                                            continue;
                                        }
                                    } else {
                                        if (!StringUtil.isBlank(searchVO.getRegistrationDateLL()) && XDINUtil.compareBeforeAfterDate(XDINUtil.formatStringToDateByPattern(searchVO.getRegistrationDateLL(), "yyyy-MM-dd HH:mm:ss"), value.getRegistrationDate()) != XDINUtil.DATE_COMPARE_AFTER) {
                                            blockSaving = true;
                                            numberReadings++;
                                            continue;
                                        }
                                    }
                                }
                                meterReading.setMeasurandId(String.valueOf(measurandId));
                                // removeDecimals truncates the reading to an integer string;
                                // non-numeric text throws NumberFormatException.
                                meterReading.setMeterReading(removeDecimals(value.getReading()));
                                meterReading.setMeterTimeFrame(data.getSvkCode());
                                populateAnnualCons(meterReading, counterNo, value);
                                // For SVK codes other than "101", the LL fields are filled from
                                // the latest stored reading of another register whose read date
                                // equals this reading's. The first match wins, with one service
                                // call per register tried.
                                if (!"101".equals(data.getSvkCode())) {
                                    //we need to populate also some data from KMR/QMR, but registrationdate missing , so latest LL is the one that was read same day with other values
                                    Iterator itTmpLatestRegs = latestRegisters.iterator();
                                    while (itTmpLatestRegs.hasNext()) {
                                        MeasurandData measDataEnded = (MeasurandData) itTmpLatestRegs.next();
                                        if (!measDataEnded.getMeterTimeFrameId().equals(data.getSvkCode())) {
                                            MeterReadingVO tmpMeterReading = new MeterReadingVO();
                                            tmpMeterReading.setMeasurandId(String.valueOf(measDataEnded.getMeasurandId()));
                                            tmpMeterReading = this.getInstallationService().getLatestMeterReading(tmpMeterReading);
                                            if (tmpMeterReading != null && !"".equals(tmpMeterReading.getMeterReading())  && meterReading.getReadDt().equals(tmpMeterReading.getReadDt())){
                                                meterReading.setMeterReadingLL(tmpMeterReading.getMeterReading());
                                                meterReading.setConsumptionLL(tmpMeterReading.getConsumption());
                                                meterReading.setMeasurandIdLL(tmpMeterReading.getMeasurandIdLL());
                                                break;
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Mirror of the counter "1" branch for any other counter: the
                                // duplicate check looks for stored counter "2", and the value
                                // fills the LL fields.
                                if (searchVO != null && !StringUtil.isBlank(searchVO.getReadDt()) && searchVO.getReadDt().equals(XDINUtil.formatDate(data.getReadingStartDate()))) {
                                    String searchVOCounterNo = (String) svkCounterMap.get(searchVO.getCounterNo());
                                    if ("2".equals(searchVOCounterNo)) {
                                        if (!StringUtil.isBlank(searchVO.getRegistrationDate()) && XDINUtil.compareBeforeAfterDate(XDINUtil.formatStringToDateByPattern(searchVO.getRegistrationDate(), "yyyy-MM-dd HH:mm:ss"), value.getRegistrationDate()) != XDINUtil.DATE_COMPARE_AFTER) {
                                            blockSaving = true;
                                            numberReadings++;
                                            continue;
                                        }
                                    } else {
                                        if (!StringUtil.isBlank(searchVO.getRegistrationDateLL()) && XDINUtil.compareBeforeAfterDate(XDINUtil.formatStringToDateByPattern(searchVO.getRegistrationDateLL(), "yyyy-MM-dd HH:mm:ss"), value.getRegistrationDate()) != XDINUtil.DATE_COMPARE_AFTER) {
                                            blockSaving = true;
                                            numberReadings++;
                                            continue;
                                        }
                                    }
                                }
                                meterReading.setMeasurandIdLL(String.valueOf(measurandId));
                                meterReading.setMeterReadingLL(removeDecimals(value.getReading()));
                                meterReading.setMeterTimeFrameLL(data.getSvkCode());
                                populateAnnualCons(meterReading, counterNo, value);
                                // Here the main fields are filled from another register's same-day
                                // latest reading, so the saved reading carries both counters.
                                if (!"101".equals(data.getSvkCode())) {
                                    //we need to populate also some data from KMR/QMR, but registrationdate missing , so latest MI is the one that was read same day with other values
                                    Iterator itTmpLatestRegs = latestRegisters.iterator();
                                    while (itTmpLatestRegs.hasNext()) {
                                        MeasurandData measDataEnded = (MeasurandData) itTmpLatestRegs.next();
                                        if (!measDataEnded.getMeterTimeFrameId().equals(data.getSvkCode())) {
                                            MeterReadingVO tmpMeterReading = new MeterReadingVO();
                                            tmpMeterReading.setMeasurandId(String.valueOf(measDataEnded.getMeasurandId()));
                                            tmpMeterReading = this.getInstallationService().getLatestMeterReading(tmpMeterReading);
                                            if (tmpMeterReading != null && !"".equals(tmpMeterReading.getMeterReading())  && meterReading.getReadDt().equals(tmpMeterReading.getReadDt())){
                                                meterReading.setMeterReading(tmpMeterReading.getMeterReading());
                                                meterReading.setMeasurandId(tmpMeterReading.getMeasurandId());
                                                break;
                                            }
                                        }
                                    }
                                }

                            }
                        }

                        meterReading.setMeterReadingDirectlyFromAMM(true);
                        BaseLogHandler.debug(this.getClass().getName(), "myExecute", "Importing meter reading for installation: " +
                                meterReading.getInstallationId() + ", reading date: " + meterReading.getReadDt());
                    } catch (NumberFormatException nfe) {
                        throw new Exception(nfe);
                    } catch (Throwable e) {
                        // The failure record is saved with whatever the reading holds at that
                        // point; the rethrow lets the outer catch count the row and add its error.
                        SaveFailedImportMeterReadingCommand singleValue = (SaveFailedImportMeterReadingCommand) ((SaveFailedImportMeterReadingCommand) CommandUtil.getCommand(SaveFailedImportMeterReadingCommand.class, ctx, 3)).setMeterReading(meterReading).setThrowable(e).execute();
                        throw new Exception(e);
                    }

                    if(!blockSaving) {
                        // numberReadings is passed in before this row's increment below.
                        ImportSingleMeterReadingCommand singleValue = (ImportSingleMeterReadingCommand) ((ImportSingleMeterReadingCommand) CommandUtil.getCommand(ImportSingleMeterReadingCommand.class, ctx, 3)).setEdielService(edielService).setMeterReading(meterReading).setMeterReadingService(meterReadingService).setThreadHandler(threadHandler).setNumberReadings(numberReadings).execute();
                        caseIdListTouchedByReading = singleValue.getCaseIdListTouchedByReading();
                        threadHandler = singleValue.getThreadHandler();
                        // Double-counter readings go through pairing, which may defer sending
                        // until the partner counter arrives; single-counter readings are sent at
                        // once.
                        if (isDoubleCounter) {
                            handleEdielCallForDoubleCounterReadings(ediService,meterReading);
                        } else {
                            ediService.handleMeterReading(meterReading, true);
                        }
                        numberReadings++;
                    }
                    break;
                }
            } catch (Exception e) {
                // Adds one for the row plus the last annual import's failure count. Example: if
                // that command reported 2 failed consumptions, a failing row adds 3; with no
                // annual import run, it adds 1.
                numberOfFailedReadings += 1 + numberOfFailedConsumptions;
                BaseLogHandler.error(this.getClass(), e);
                // installationId and counterNo still hold the previous row's values if the
                // exception occurred before they were reassigned for this row.
                String errorMessage = e.getMessage() + " on Installation ID: " + installationId + " counter No.: " + counterNo;
                errorList.add(errorMessage);
            }
        }

        // Pending unpaired double-counter readings are sent before MSCONS creation, so they are
        // included in it.
        handleEdielCallForRemainingDoubleCounterReadings(ediService);
        try {
            TimerUtil.getInstance().startTimer("EDMS ImportMeterReadingCommand edielMessage");
            // The thread handler's queued processes run only when handleMeterReadings returns
            // false; thread exceptions are logged one by one, not added to errorList.
            if (!ediService.handleMeterReadings()) {
                edielService.markForExport();
                threadHandler.startProcesses(WMSConfig.getThreadProperty().getDefaultMeterImportThreads(), 1);
                Iterator errorIter = threadHandler.getExceptionList().iterator();
                while (errorIter.hasNext()) {
                    ApplicationException exception = (ApplicationException) errorIter.next();
                    BaseLogHandler.error(this.getClass().getName(), "Creation of MSCons failed!", exception);
                }
                Collection createdMSCons = threadHandler.getResultList();
                if (createdMSCons != null) {
                    BaseLogHandler.info(this.getClass(), "createdMSCons: " + createdMSCons.size());
                }
            } else {
                BaseLogHandler.info(this.getClass(), "createdMSCons was not called due to EdiService handling the readings ");
            }
        } catch (Exception e) {
            // Failures in this step are only logged; counters and errorList are left unchanged.
            BaseLogHandler.error(this.getClass(), "Error while creating MSCONS messages for import! However, the import will proceed.", e);
        } finally {
            // The bookmark is reset whether or not MSCONS creation succeeded.
            edielService.resetBookmark();
        }

        TimerUtil.getInstance().endTimer("EDMS ImportMeterReadingCommand edielMessage");
        TimerUtil.getInstance().endTimer("EDMS ImportMeterReadingCommand");

        BaseLogHandler.info(TimerUtil.class, "numberReadings: " + numberReadings);
        BaseLogHandler.info(TimerUtil.class, "numberOfFailedReadings: " + numberOfFailedReadings);
    }

    /**
     * Truncates toward zero through an int cast: "123.9" gives "123", "-1.5" gives "-1", and
     * values beyond int range saturate at Integer.MAX_VALUE or MIN_VALUE. Blank or null input is
     * returned unchanged.
     */
    private String removeDecimals(String reading) {
        if (!StringUtil.isBlank(reading)) {
            return String.valueOf((int)Double.valueOf(reading).doubleValue());
        }
        return reading;
    }

    /**
     * Merges counterTwo into counterOne's LL fields and returns counterOne, which is modified in
     * place. For the counter number the main value wins when set; for every other field
     * counterTwo's LL value wins and its main value is the fallback. Consumption is copied only if
     * counterTwo has either consumption.
     */
    private MeterReadingVO completeDoubleCounterReading(MeterReadingVO counterOne, MeterReadingVO counterTwo) {
        counterOne.setCounterNoLL(StringUtil.isBlank(counterTwo.getCounterNo()) ? counterTwo.getCounterNoLL() : counterTwo.getCounterNo());

        counterOne.setMeasurandIdLL(StringUtil.isBlank(counterTwo.getMeasurandIdLL()) ? counterTwo.getMeasurandId() : counterTwo.getMeasurandIdLL());
        counterOne.setMeterReadingLL(StringUtil.isBlank(counterTwo.getMeterReadingLL()) ? counterTwo.getMeterReading() : counterTwo.getMeterReadingLL());

        if (!StringUtil.isBlank(counterTwo.getConsumption()) || !StringUtil.isBlank(counterTwo.getConsumptionLL())) {
            counterOne.setConsumptionLL(StringUtil.isBlank(counterTwo.getConsumptionLL()) ? counterTwo.getConsumption() : counterTwo.getConsumptionLL());
        }

        counterOne.setAnnualConsumptionLL(StringUtil.isBlank(counterTwo.getAnnualConsumptionLL()) ? counterTwo.getAnnualConsumption() : counterTwo.getAnnualConsumptionLL());
        counterOne.setMeterTimeFrameLL(StringUtil.isBlank(counterTwo.getMeterTimeFrameLL()) ? counterTwo.getMeterTimeFrame() : counterTwo.getMeterTimeFrameLL());
        counterOne.setRegistrationDateLL(StringUtil.isBlank(counterTwo.getRegistrationDateLL()) ? counterTwo.getRegistrationDate() : counterTwo.getRegistrationDateLL());

        counterOne.setNumberOfLapsLL(StringUtil.isBlank(counterTwo.getNumberOfLapsLL()) ? counterTwo.getNumberOfLaps() : counterTwo.getNumberOfLapsLL());

        return counterOne;
    }

    /**
     * For counter "1" the counter is switched to "2" just for the measurand query and then
     * restored; the reading is double-counter only if that query finds measurands. Any other
     * counter number counts as double-counter without a query.
     */
    private boolean isDoubleCounter(EdmsIntegrationServiceLocal service, MeterReadingVO reading) throws ApplicationException {

        if(reading.getCounterNo().equals("1")) {
            reading.setCounterNo("2");
            // A counter 1 reading is a double counter if the installation also has measurands for counter 2
            Collection secondMeasurands = service.getMeasurandIdsForInstallation(reading);
            reading.setCounterNo("1");
            if(secondMeasurands != null && !secondMeasurands.isEmpty()) {
                return true;
            }
            return false;
        } else {
            return true;
        }
    }


    /**
     * Pairs readings by installation id, read date and meter reason. The first pending reading
     * with the same reason and a different counter is merged, using the counter "1" reading as the
     * base, then sent, enqueued and removed. Example: counter 2 for A on D is stored; a later
     * counter 1 for A on D with the same reason is merged and sent. A pending reading with the
     * same reason and the same counter ends the search without storing the new one.
     */
    private void handleEdielCallForDoubleCounterReadings(EdifactService ediService, MeterReadingVO meterReading) throws ApplicationException {

        if(doubleCounterReadings.get(meterReading.getInstallationId()) != null) {
            Map<String, List<MeterReadingVO>> readingForInstallation = doubleCounterReadings.get(meterReading.getInstallationId());
            if(readingForInstallation.get(meterReading.getReadDt()) != null) {
                List<MeterReadingVO> doubleCounterReadingList = readingForInstallation.get(meterReading.getReadDt());
                boolean readingFound = false;
                for (MeterReadingVO doubleCounterReading : doubleCounterReadingList) {
                    if(doubleCounterReading.getMeterReason().equals(meterReading.getMeterReason())) {
                        if (!doubleCounterReading.getCounterNo().equals(meterReading.getCounterNo()) && doubleCounterReading.getMeterReason().equals(meterReading.getMeterReason())) {
                            MeterReadingVO readingToHandle;
                            if (doubleCounterReading.getCounterNo().equals("1")) {
                                readingToHandle = completeDoubleCounterReading(doubleCounterReading, meterReading);
                            } else {
                                readingToHandle = completeDoubleCounterReading(meterReading, doubleCounterReading);
                            }
                            ediService.handleMeterReading(readingToHandle, true);
                            meterReadingIntService.enqueueImportMeterValue(readingToHandle);
                            // Removing inside the for-each is followed immediately by the break,
                            // so the list is not iterated after modification.
                            doubleCounterReadingList.remove(doubleCounterReading);
                        }
                        readingFound = true;
                        break;
                    }
                }
                if (!readingFound) {
                    doubleCounterReadingList.add(meterReading);
                }
            } else {
                List<MeterReadingVO> doubleCounterReadingList = new ArrayList<MeterReadingVO>();
                doubleCounterReadingList.add(meterReading);
                readingForInstallation.put(meterReading.getReadDt(), doubleCounterReadingList);
            }
        }else{
            Map<String, List<MeterReadingVO>> readingForInstallation = new HashMap<String, List<MeterReadingVO>>();
            List<MeterReadingVO> doubleCounterReadingList = new ArrayList<MeterReadingVO>();
            doubleCounterReadingList.add(meterReading);
            readingForInstallation.put(meterReading.getReadDt(), doubleCounterReadingList);
            doubleCounterReadings.put(meterReading.getInstallationId(), readingForInstallation);
        }
    }

    /**
     * Each still-unpaired reading is completed with the other counter's stored reading and sent,
     * using false as the second handleMeterReading argument unlike the in-loop calls. A failure
     * counts one failed reading, and each date's list is cleared after processing.
     */
    private void handleEdielCallForRemainingDoubleCounterReadings(EdifactService ediService) throws ApplicationException {
        for(String installationId: doubleCounterReadings.keySet()) {
            Map<String, List<MeterReadingVO>> readingForInstallation = doubleCounterReadings.get(installationId);
            if(readingForInstallation == null) continue;
            for (String readingDate: readingForInstallation.keySet()) {
                List<MeterReadingVO> doubleCounterReadingList = readingForInstallation.get(readingDate);
                if(doubleCounterReadingList == null) continue;

                for(MeterReadingVO doubleCounterReading : doubleCounterReadingList) {
                    try{
                        MeterReadingVO readingToHandle = getSecondMeterReading(doubleCounterReading);
                        if (doubleCounterReading.getCounterNo().equals("1")) {
                            readingToHandle = completeDoubleCounterReading(doubleCounterReading, readingToHandle);
                        } else {
                            readingToHandle = completeDoubleCounterReading(readingToHandle, doubleCounterReading);
                        }
                        ediService.handleMeterReading(readingToHandle, false);
                        meterReadingIntService.enqueueImportMeterValue(readingToHandle);
                    } catch (Exception e) {
                        numberOfFailedReadings++;
                        BaseLogHandler.error(this.getClass(), e);
                        String errorMessage = e.getMessage() + " on Installation ID: " + installationId + " counter No.: " + doubleCounterReading.getCounterNo();
                        errorList.add(errorMessage);
                    }
                }
                doubleCounterReadingList.clear();
            }
        }
    }

    /**
     * Finds the other counter's measurand by temporarily swapping the counter number, "1" to "2"
     * and anything else to "1", then restoring it. It then loads that measurand's latest reading,
     * copies installation, network, meter and counter onto it, and reloads it from MeasurandDAO.
     */
    private MeterReadingVO getSecondMeterReading(MeterReadingVO doubleCounterReading) throws Exception {
        EdmsIntegrationServiceLocal edmsIntegrationService = getEdmsIntegrationService();

        String originalCounterNumber = doubleCounterReading.getCounterNo();

        String counterNumber;
        Collection<String> secondMeasurands;
        if(originalCounterNumber.equals("1")) {
            counterNumber = "2";
            doubleCounterReading.setCounterNo(counterNumber);
            secondMeasurands = edmsIntegrationService.getMeasurandIdsForInstallation(doubleCounterReading);
        } else {
            counterNumber = "1";
            doubleCounterReading.setCounterNo(counterNumber);
            secondMeasurands = edmsIntegrationService.getMeasurandIdsForInstallation(doubleCounterReading);
        }
        doubleCounterReading.setCounterNo(originalCounterNumber);

        MeterReadingVO meterReadingVO = new MeterReadingVO();
        // Takes the first measurand id; an empty collection throws NoSuchElementException, which
        // the caller catches and counts as a failure.
        meterReadingVO.setMeasurandId(secondMeasurands.iterator().next());
        meterReadingVO.setMeasurandIdLL(StringUtil.isBlank(doubleCounterReading.getMeasurandIdLL()) ? doubleCounterReading.getMeasurandId() : doubleCounterReading.getMeasurandIdLL());
        MeterReadingService meterReadingService = ServiceProvider.getMeterReadingService();
        meterReadingVO = meterReadingService.getLatestMeterReading(meterReadingVO);
        meterReadingVO.setInstallationId(doubleCounterReading.getInstallationId());
        meterReadingVO.setNetwork(doubleCounterReading.getNetwork());
        meterReadingVO.setMeterNo(doubleCounterReading.getMeterNo());
        meterReadingVO.setCounterNo(counterNumber);
        MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
        // Start and end readings are reloaded by measurand, read date and reason; others by the
        // plain lookup.
        if(MeterReadingUtils.isStartReading(meterReadingVO) || MeterReadingUtils.isEndReading(meterReadingVO)){
            meterReadingVO = dao.getCompleteMeterReadingByMeasurandIdAndReadDTAndIdMeterReason(meterReadingVO);
        } else {
            meterReadingVO = dao.getMeterReading(meterReadingVO);
        }

        return meterReadingVO;
    }

    /**
     * True as soon as any meter's start-to-end interval contains the reading date; a null or empty
     * collection gives false. An exception logs the dates of the meter being checked and also
     * gives false.
     */
    private boolean isMeterValidOnReadDate(String readingDate, Collection instMeters) {
        String meterStartDate = null;
        String meterEndDate = null;

        if (instMeters == null || instMeters.isEmpty()) {
            return false;
        }
        try {
            for (Object instMeter : instMeters) {
                InstMeterBeanData meter = (InstMeterBeanData) instMeter;
                meterStartDate = meter.getImStartDate();
                meterEndDate = meter.getImEndDate();

                if (XDINUtil.isDateWithinDateInterval(readingDate, meterStartDate, meterEndDate)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            BaseLogHandler.error(this.getClass().getName(), "isMeterValidOnReadDate", "readingDate=" + readingDate + " startDate=" + meterStartDate + " endDate=" + meterEndDate);
            return false;
        }
    }

    /**
     * The consumption is truncated to an int, so 1234.7 becomes "1234". Counter "1" fills the main
     * annual consumption and any other counter fills the LL one.
     */
    private void populateAnnualCons(MeterReadingVO meterReading, String counterNo, Value value) {
        // only set when an annual consumption value is present
        if (value.hasAnnualConsumption() && !Double.isNaN(value.getAnnualConsumption())) {
            int annualConsumption = (int) value.getAnnualConsumption();
            if ("1".equals(counterNo)) {
                meterReading.setAnnualConsumption(String.valueOf(annualConsumption));
            } else {
                meterReading.setAnnualConsumptionLL(String.valueOf(annualConsumption));
            }
        }
    }

    /**
     * An annual-only value has a blank reading but an annual consumption present; such values take
     * the ImportAnnualConsumptionCommand path.
     */
    private boolean checkOnlyAnnualConsumption(Value value) {
        if (StringUtil.isBlank(value.getReading()) && value.hasAnnualConsumption()) {
            return true;
        } else {
            return false;
        }
    }

    private boolean checkIfLaterAnnualConsumptionExists(String installationId, String network, String svkCode, String newDate) throws ApplicationException {
        // get composite
        CompositeMeterReadingVO composite = getMeterReadingService().getCompositeMeterReadingVO(installationId, network);
        //get latest annual consumptions
        AnnualConsumptionService annualConsuptionService = ServiceLocator.getLocalService(AnnualConsumptionService.class);
        Hashtable acs = annualConsuptionService.getLatestAnnualConsumptionsFull(composite);
        String counterNr = CounterUtil.getCounterNoBySVKCode(svkCode);

        // Latest annual consumptions are keyed by counter number, derived here from the SVK code;
        // no entry for that counter means nothing blocks the import.
        AnnualConsumptionVO latestAnnualConsumption = (AnnualConsumptionVO) acs.get(counterNr);
        if (latestAnnualConsumption == null) {
            return false;
        }
        try {
            // A new date later than or equal to the latest consumption is allowed; an earlier one
            // is blocked (compareEqualDate is true when the dates differ). An exception while
            // comparing blocks the import by returning true.
            if (KSSUtil.compareDate(newDate, latestAnnualConsumption.getFromDate())) {
                return false;
            } else if (KSSUtil.compareEqualDate(latestAnnualConsumption.getFromDate(), newDate)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            BaseLogHandler.error(this.getClass().getName(), "checkIfLaterAnnualConsumptionExists", "fromDate=" + latestAnnualConsumption.getFromDate() + " newDate=" + newDate);
            return true;
        }
    }

    public int getNumberOfFailedReadings() {
        return numberOfFailedReadings;
    }

    public int getNumberReadings() {
        return numberReadings;
    }

    public int getNumberOfFailedConsumptions() {
        return numberOfFailedConsumptions;
    }

    public int getNumberConsumptions() {
        return numberConsumptions;
    }

    public int getRecordCount() {
        return recordCount;
    }

    /**
     * Null until myExecute has started; afterwards it holds messages from the latest run only.
     */
    public Collection getErrorList() {
        return errorList;
    }

    public Collection getCaseIdListTouchedByReading() {
        return caseIdListTouchedByReading;
    }
}
