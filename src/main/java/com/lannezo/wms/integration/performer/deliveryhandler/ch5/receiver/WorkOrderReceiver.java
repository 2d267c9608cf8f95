/*
 * Applies a work order report from the field to two case-handling errands: the work order errand
 * named by the report's task id and the main errand named by its main task id.
 * handleWorkOrderReport loads both errands into instance fields and walks the performer timestamps
 * configured for the work order's errand type. For each timestamp that the report marks with a
 * date and a positive fixed comment, a populate method copies delivery point, meter, register
 * reading or disconnection data from the report onto the main errand's add or change data. The
 * performed date and task info then go onto the work order errand, and the report's timestamps are
 * handed back to the delivery handler. Missing report data stops the run with a LogicException or
 * InvalidWorkorderException.
 */
package com.lannezo.wms.integration.performer.deliveryhandler.ch5.receiver;

import com.norlelor.utility.model.Address;
import com.norlelor.utility.model.ChangeItem;
import com.norlelor.utility.model.ChangeSet;
import com.norlelor.utility.model.Reading;
import com.norlelor.utility.model.ReadingMethod;
import com.norlelor.utility.model.ReadingReason;
import com.norlelor.wms.casehandling.CaseHandlingService;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandMeterReadingInfo;
import com.norlelor.wms.casehandling.model.ErrandRegisterInfo;
import com.norlelor.wms.casehandling.model.base.ErrandMeter;
import com.norlelor.wms.casehandling.model.base.ErrandServiceDeliveryPoint;
import com.norlelor.wms.casehandling.service.inner.ErrandInfoDataFactory;
import com.norlelor.wms.core.casehandling.CaseHandlingServiceLocator;
import com.norlelor.wms.core.util.WMSCoreLogger;
import com.norlelor.wms.ext.model.converter.DeliverySiteStatusConverter;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.amm.exception.InvalidWorkorderException;
import com.lannezo.wms.casehandling.data.caseperformertimestamp.CasePerformerTimestampData;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.CurrentMeter;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.DeliverySiteAddress;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.MeterAddress;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewMeter;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Register;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.types.PremisesType;
import com.lannezo.wms.integration.performer.deliveryhandler.WorkOrderDeliveryHandler;
import com.lannezo.wms.integration.performer.deliveryhandler.mi.util.OperationWorkOrderUtil;
import com.lannezo.wms.integration.performer.deliveryhandler.util.BaseWorkOrderDataUtil;

import java.util.Collection;
import java.util.Date;

/**
 * Holds state for one report: workOrderCase and mainCase are replaced on each
 * handleWorkOrderReport call and read by every populate method. One instance therefore handles one
 * report at a time, and the helpers depend on handleWorkOrderReport having set the fields first.
 */
public class WorkOrderReceiver {

    /**
     * Supplies the timestamp configuration and the current work order version, and receives the
     * report's timestamps at the end of handleWorkOrderReport.
     */
    private WorkOrderDeliveryHandler deliveryHandler;

    /**
     * Errand for the work order task itself; receives the performed date and the task info.
     */
    private ErrandInfo workOrderCase;
    /**
     * Parent errand whose delivery point and meter add or change data are filled by the populate
     * methods; null until handleWorkOrderReport runs.
     */
    private ErrandInfo mainCase;
    /**
     * Creates new reading entries attached to mainCase when a register has no start or end reading
     * yet.
     */
    private ErrandInfoDataFactory dataFactory;

    /**
     * Reads performed dates and builds the timestamp list from the report.
     */
    private BaseWorkOrderDataUtil baseWorkOrderDataUtil = new BaseWorkOrderDataUtil();

    private static final WMSCoreLogger LOGGER = WMSCoreLogger.getInstance(WorkOrderReceiver.class);

    /**
     * The data factory is looked up once, here, so the service locator must already be able to
     * supply ErrandInfoDataFactory when the receiver is built.
     */
    public WorkOrderReceiver(WorkOrderDeliveryHandler deliveryHandler) {
        this.deliveryHandler = deliveryHandler;
        this.dataFactory = CaseHandlingServiceLocator.getService(ErrandInfoDataFactory.class);
    }

    /**
     * Order matters: both errands are fetched first because every populate step reads mainCase.
     * The performed date is set on workOrderCase only after all timestamps are processed. A
     * LogicException from a populate step propagates before the task info and timestamps are
     * handled, and leaves the errand objects partly updated. Failures of any type from
     * handlePerformerTimestamps are logged and rewrapped as ApplicationException.
     */
    public void handleWorkOrderReport(WorkOrder workOrderReport) throws ApplicationException {
        CaseHandlingService caseHandlingService = CaseHandlingServiceLocator.getService();
        workOrderCase = caseHandlingService.getErrand(workOrderReport.getData().getTaskId());
        mainCase = caseHandlingService.getErrand(workOrderReport.getData().getMainTaskId());

        // Configuration is looked up by the work order errand's type id as a string, for the
        // handler's current work order version; the false flag is passed through unchanged.
        Collection<CasePerformerTimestampData> performerTimestamps = deliveryHandler.getCasePerformerTimestamps(String
                .valueOf(workOrderCase.getErrandTypeId()), deliveryHandler.getCurrentWorkorderVersion(), false);

        Date performedDate = populateAndSaveMainCase(workOrderReport, performerTimestamps);
        // A null date means no configured timestamp produced one, so the errand keeps its existing
        // date.
        if (performedDate != null) {
            workOrderCase.setErrandDate(performedDate);
        }

        populateAndSaveWorkOrderCase(workOrderReport);

        // The list is built from the report by the helper and passed with the literal version
        // string "1.0", separate from the version used for the configuration lookup above.
        TimestampList timestampsFromPerformer = baseWorkOrderDataUtil
                .getTimestampListFromWorkOrderReport(workOrderReport);
        try {
            deliveryHandler.handlePerformerTimestamps(mainCase, workOrderCase, timestampsFromPerformer, "1.0");
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new ApplicationException(e);
        }

    }

    /**
     * Processes timestamps in collection order and keeps the last non-null performed date. For
     * example, dates null, D1, D2 from three timestamps give D2, and an empty collection gives
     * null. getPerformedDate is called for every timestamp, including those whose data step was
     * skipped.
     */
    private Date populateAndSaveMainCase(WorkOrder workOrderReport,
            Collection<CasePerformerTimestampData> performerTimestamps) throws ApplicationException {
        Date performedDate = null;
        for (CasePerformerTimestampData performerTimestamp : performerTimestamps) {
            handleWorkOrderTimestamp(workOrderReport, performerTimestamp);
            Date date = baseWorkOrderDataUtil.getPerformedDate(performerTimestamp, workOrderReport);
            if (date != null) {
                performedDate = date;
            }
        }
        return performedDate;
    }

    /**
     * Two ids are in play: getTimestampId finds the entry in the report, while getWmsOkTimestampId
     * chooses the populate step. Data is applied only when the report has that entry with a date
     * and a fixed comment that OperationWorkOrderUtil accepts as positive; otherwise the timestamp
     * is skipped silently. Ids outside the listed values do nothing.
     */
    private void handleWorkOrderTimestamp(WorkOrder workOrderReport, CasePerformerTimestampData performerTimestamp)
            throws ApplicationException {
        if (isDataUpdateAllowed(performerTimestamp.getTimestampId(), workOrderReport)) {
            TimestampInfo reportedTimestamp = getTimestampFromWorkOrderReport(workOrderReport, performerTimestamp
                    .getTimestampId());
            if (reportedTimestamp != null && reportedTimestamp.getTimestampDate() != null
                    && OperationWorkOrderUtil.isRecievedFixedCommentPositive(reportedTimestamp
                            .getTimestampFixedComment())) {
                // handle delivery site update timestamps
                if (performerTimestamp.getWmsOkTimestampId().equals("235")) {
                    populateInstallationAddress(workOrderReport);
                } else if (performerTimestamp.getWmsOkTimestampId().equals("236")) {
                    populateMeterAddress(workOrderReport);
                } else if (performerTimestamp.getWmsOkTimestampId().equals("229")) {
                    populateMeterPlacement(workOrderReport);
                } else if (performerTimestamp.getWmsOkTimestampId().equals("228")) {
                    populateMeterBoard(workOrderReport);
                } else if (performerTimestamp.getWmsOkTimestampId().equals("991")) {
                    populateMeterReadingInfo(workOrderReport);
                } else if (performerTimestamp.getWmsOkTimestampId()
                        .equals("240")
                        || performerTimestamp.getWmsOkTimestampId().equals(
                                "500")) {
                    // Both ids lead to the same step, which sets the phase number.
                    populateAndSavePhase(workOrderReport);
                } else if (performerTimestamp.getWmsOkTimestampId().equals(
                        "501")) {
                    populateAndSaveFuse(workOrderReport);
                } else if (performerTimestamp.getWmsOkTimestampId().equals(
                        "234")) {
                    populateAndSaveSelfRead(workOrderReport);
                } else if (performerTimestamp.getWmsOkTimestampId().equals(
                        "563")) {
                    populateAndSavePremisesType(workOrderReport);
                } else if (performerTimestamp.getWmsOkTimestampId().equals("230")) {
                    populateThread(workOrderReport);
                } else if (performerTimestamp.getWmsOkTimestampId().equals("201")) {
                    populateEndMeterReading(workOrderReport);
                }

                // handle meter change
                if (performerTimestamp.getWmsOkTimestampId().equals("202")) {
                    // This check sits outside the chain above, but a timestamp carries a single
                    // id, so at most one step runs per timestamp.
                    populateAndSaveMeterChange(workOrderReport);
                }

                // handle adding meter
                if (performerTimestamp.getWmsOkTimestampId().equals("459")) {
                    populateAndSaveNewMeter(workOrderReport);
                }

                // handle component change = delta change
                if (performerTimestamp.getWmsOkTimestampId().equals("784")) {
                    populateAndSaveWOComponentsChange(workOrderReport, reportedTimestamp);
                }

                // handle delivery disconnection
                if (performerTimestamp.getWmsOkTimestampId().equals("539")) {
                    disconnectServiceDeliveryPoint(workOrderReport, reportedTimestamp);
                }
            } 
        }
    }

    /**
     * Sets the status of the main errand's changed delivery point from the report's site status,
     * as converted by DeliverySiteStatusConverter. Unlike getChangedDeliverySiteFromErrand, it
     * never uses add data, so an errand that only adds a delivery point fails with the
     * data-carrier LogicException. A blank or absent site status fails before that check.
     */
    private void disconnectServiceDeliveryPoint(WorkOrder workOrderReport, TimestampInfo reportedTimestamp)
            throws LogicException {
        if (workOrderReport.getData() != null && workOrderReport.getData().getDeliverySite() != null
                && !StringUtil.isBlank(workOrderReport.getData().getDeliverySite().getSiteStatus())) {
            if (mainCase != null && mainCase.getChange(ErrandServiceDeliveryPoint.class) != null
                    && mainCase.getChange(ErrandServiceDeliveryPoint.class).getTo() != null) {
                ErrandServiceDeliveryPoint serviceDeliveryPoint = mainCase
                        .getChange(ErrandServiceDeliveryPoint.class).getTo();
                serviceDeliveryPoint
                        .setStatus(DeliverySiteStatusConverter.getDeliverySiteStatus(workOrderReport.getData()
                                .getDeliverySite().getSiteStatus()));
            } else {
                throw new LogicException("Cannot perform disconnection, data carrier is missing!");
            }
        } else {
            throw new LogicException("Cannot perform disconnection, you must select one of the disconnection statuses!");
        }
    }

    private void populateAndSaveWOComponentsChange(WorkOrder workOrderReport, TimestampInfo reportedTimestamp) {
        // changes are saved through mobile GUI, mobile GUI is updating main and workorder case accordingly
        throw new UnsupportedOperationException(
                "WorkOrderReceiver.populateAndSaveWOComponentsChange() method is not implemented. All component changes are supposed to be saved from Mobile GUI.");
    }

    /**
     * Pairs the report's current meter with the first meter change item on the main errand whose
     * old meter number equals the report's meter id. For example, report id "M1" matches an item
     * whose from meter number is "M1". The old meter then gets end readings, and the new meter
     * gets its configuration and start readings. A blank current meter id, an empty change list,
     * no match, or an item missing either side each end in a LogicException.
     */
    private void populateAndSaveMeterChange(WorkOrder workOrderReport) throws LogicException {
        //meter change: from, to, and/or reading

        CurrentMeter currentMeterWO = workOrderReport.getData().getDeliverySite().getCurrentMeter();
        if (currentMeterWO != null && !StringUtil.isBlank(currentMeterWO.getMeterId())) {
            ChangeSet<ChangeItem<ErrandMeter>> changeList = mainCase.getChangeList(ErrandMeter.class);
            ChangeItem<ErrandMeter> meterChange = null;
            //look for meter change by matching current meter id from a WO with a old meter id from add change
            if (changeList != null && !changeList.isEmpty()) { //change has been added to mobile GUI, now it's time to fill in new values
                for (ChangeItem<ErrandMeter> meterChangeItem : changeList) {
                    ErrandMeter from = meterChangeItem.getFrom();
                    if (currentMeterWO.getMeterId().equals(from.getMeterNo())) {
                        meterChange = meterChangeItem;
                        break;
                    }
                }
                // Both sides are required because end readings go to the old meter and start
                // readings go to the new one.
                if (meterChange != null && meterChange.getFrom() != null && meterChange.getTo() != null) {
                    // populate reading part for original values
                    populateOriginalMeter(currentMeterWO, meterChange);

                    // populate values for new meter
                    populateChangedMeter(workOrderReport, meterChange);
                } else {
                    throw new LogicException("Cannot perform meter change, original and new meter must be populated on errand!");
                }
            } else {
                throw new LogicException("Cannot perform meter change, original meter is missing on errand!");
            }
        } else {
            throw new LogicException("Cannot perform meter change, current meter is missing in WO report!");

        }

    }

    /**
     * The target is the main errand's added meter, whose registers populateNewMeter fills from the
     * report's new meter. populateNewMeter reads that meter from the report again.
     */
    private void populateAndSaveNewMeter(WorkOrder workOrderReport) throws LogicException {
        NewMeter newMeter = workOrderReport.getData().getDeliverySite().getNewMeter();
        // A blank meter id in the report counts as no new meter.
        if (newMeter != null && !StringUtil.isBlank(newMeter.getMeterId())) {
            ErrandMeter addedMeter = mainCase.getAddChangeData(ErrandMeter.class);
            populateAddMeter(workOrderReport, addedMeter);
        } else {
            throw new LogicException("Cannot perform add meter, new meter is missing in WO report!");

        }

    }

    /**
     * Fills the target side of an existing meter change item.
     */
    private void populateChangedMeter(WorkOrder workOrderReport, ChangeItem<ErrandMeter> meterChange)
            throws LogicException {
        // set new meter data
        ErrandMeter newMeter = meterChange.getTo();
        populateNewMeter(workOrderReport, newMeter);
    }

    private void populateAddMeter(WorkOrder workOrderReport, ErrandMeter newMeter) throws LogicException {
        // set new meter data
        populateNewMeter(workOrderReport, newMeter);
    }

    /**
     * Every register in the report's new meter must carry a reading, otherwise a LogicException is
     * thrown; registers handled before the failing one stay modified. Report registers are matched
     * by comparing the report counter number with the errand register's counter number as a
     * string. So "2" matches 2 but "02" does not, and unmatched report registers are ignored.
     */
    private void populateNewMeter(WorkOrder workOrderReport, ErrandMeter newMeter) throws LogicException {
        //meter data
        NewMeter newMeterWO = workOrderReport.getData().getDeliverySite().getNewMeter();
        if (newMeterWO != null) {
            for (Register newRegisterWO : newMeterWO.getRegisterConfigurationList().getRegister()) {
                //start reading is mandatory
                if (newRegisterWO.getMeterReading() != null && newRegisterWO.getMeterReading().hasReading()) {
                    //save values to changed meter
                    for (com.norlelor.utility.model.Register newRegister : newMeter.getRegisters()) {
                        if (newRegisterWO.getCounterNumber().equals(String.valueOf(newRegister.getCounterNumber()))){
                            // populate remaining register
                            newRegister.setConstant(newRegisterWO.getConstant() == 0 ? 1 : newRegisterWO.getConstant());
                            // Capacity comes from the meter level, so every matched register of
                            // the meter gets the same capacity.
                            newRegister.setCapacity(newMeterWO.getCapacity());
                            newRegister.setCapacityDecimal(newMeterWO.getCapacityDecimal());
                            newRegister.setAnnualConsumption(newRegisterWO.getConsumption());
                            
                            // populate new start reading
                            Reading startReading = null;
                            // Reuses the first existing start reading, so a repeated report
                            // overwrites it instead of adding a second one; a null value list
                            // counts as having none.
                            if (newRegister.getMeterValues() != null) {
                                for (Reading reading : newRegister.getMeterValues()) {
                                    if (ReadingReason.START_READING.equals(reading.getReadingReason())) {
                                        startReading = reading;
                                        break;
                                    }
                                }
                            }
                            // A new reading is created through the data factory against mainCase,
                            // which needs the register to be an ErrandRegisterInfo. Reason and
                            // method are set only on created readings, so an existing start
                            // reading keeps its method.
                            if (startReading == null) {
                                startReading = dataFactory.createAdd(ErrandMeterReadingInfo.class, mainCase,
                                        (ErrandRegisterInfo) newRegister);
                                startReading.setReadingReason(ReadingReason.START_READING);
                                startReading.setReadingMethod(ReadingMethod.READ_BY_NETWORK_OWNER);
                            }
                            // Value and date are overwritten on both reused and newly created
                            // readings.
                            startReading.setReadingValue(newRegisterWO.getMeterReading().getReading());
                            startReading.setReadingDate(newRegisterWO.getMeterReading().getReadingDate());
                        }
                    }
                   
                } else {
                    //if start reading is missing, throw exception, nothing to save
                    throw new LogicException("Cannot perform meter operation, start reading is mandatory!");
                }
            }
        } else {
            throw new LogicException("Cannot perform meter operation, new meter is missing in WO report!");
        }
    }

    /**
     * Writes end readings to the old meter of the main errand's meter change without requiring a
     * new meter. The errand must have a change with an old meter, the report must have a current
     * meter, and every report register must carry a reading. Matching and reuse of an existing
     * END_READING follow the same rules as populateOriginalMeter.
     */
    private void populateEndMeterReading(WorkOrder workOrderReport) throws LogicException {
        // meter change without meter update on delivery site, meter is in order, just data update
        CurrentMeter currentMeterWO = workOrderReport.getData().getDeliverySite().getCurrentMeter();
        ChangeItem<ErrandMeter> meterChangeItem = mainCase.getChange(ErrandMeter.class);
        if (meterChangeItem != null && meterChangeItem.getFrom() != null) {
            ErrandMeter currentMeter = meterChangeItem.getFrom();
            if (currentMeterWO != null) {
                for (Register registerWO : currentMeterWO.getRegisterConfigurationList().getRegister()) {
                    //end reading is mandatory
                    if (registerWO.getMeterReading() != null && registerWO.getMeterReading().hasReading()) {
                        //save values to old meter
                        for (com.norlelor.utility.model.Register register : currentMeter.getRegisters()) {
                            if (registerWO.getCounterNumber().equals(String.valueOf(register.getCounterNumber()))){
                                // look for end reading
                                Reading endReading = null;
                                if (register.getMeterValues() != null) {
                                    for (Reading reading : register.getMeterValues()) {
                                        if (ReadingReason.END_READING.equals(reading.getReadingReason())) {
                                            endReading = reading;
                                            break;
                                        }
                                    }
                                }
                                if (endReading == null) {
                                    endReading = dataFactory.createAdd(ErrandMeterReadingInfo.class, mainCase,
                                            (ErrandRegisterInfo) register);
                                    endReading.setReadingReason(ReadingReason.END_READING);
                                    endReading.setReadingMethod(ReadingMethod.READ_BY_NETWORK_OWNER);
                                }
                                endReading.setReadingValue(registerWO.getMeterReading().getReading());
                                endReading.setReadingDate(registerWO.getMeterReading().getReadingDate());                                
                            }
                        }
                    } else {
                        //if end reading is missing, throw exception, nothing to save
                        throw new LogicException("Cannot perform meter operation, end meter reading is mandatory!");
                    }
                }
            } else {
                throw new LogicException("Cannot perform meter operation, current meter is missing in WO report!");
            }
        } else {
            throw new LogicException("Unable to save end meter reading - original meter data are missing on errand");
        }
    }

    /**
     * @param currentMeterWO CurrentMeter mobile data
     * @param meterChange Change set with errand meter data to process end meter reading
     * @throws LogicException
     */
    private void populateOriginalMeter(CurrentMeter currentMeterWO, ChangeItem<ErrandMeter> meterChange) throws LogicException {
        // Registers are matched as in populateNewMeter: the report counter number string against
        // the errand register's counter number. A report register without a reading stops the
        // change with a LogicException, and registers handled earlier stay updated.
        ErrandMeter originalMeter = meterChange.getFrom();
        for (Register currentRegisterWO : currentMeterWO.getRegisterConfigurationList().getRegister()) {
            //end reading is mandatory
            if (currentRegisterWO.getMeterReading() != null && currentRegisterWO.getMeterReading().hasReading()) {
                //save values to old meter
                for (com.norlelor.utility.model.Register originalRegister : originalMeter.getRegisters()) {
                    if (currentRegisterWO.getCounterNumber().equals(String.valueOf(originalRegister.getCounterNumber()))){
                        // look for end reading
                        Reading endReading = null;
                        if (originalRegister.getMeterValues() != null) {
                            for (Reading reading : originalRegister.getMeterValues()) {
                                if (ReadingReason.END_READING.equals(reading.getReadingReason())) {
                                    endReading = reading;
                                    break;
                                }
                            }
                        }
                        // Created only when the register has no END_READING; reason and method are
                        // set just then, while value and date below are written in both cases.
                        if (endReading == null) {
                            endReading = dataFactory.createAdd(ErrandMeterReadingInfo.class, mainCase,
                                    (ErrandRegisterInfo) originalRegister);
                            endReading.setReadingReason(ReadingReason.END_READING);
                            endReading.setReadingMethod(ReadingMethod.READ_BY_NETWORK_OWNER);
                        }
                        endReading.setReadingValue(currentRegisterWO.getMeterReading().getReading());
                        endReading.setReadingDate(currentRegisterWO.getMeterReading().getReadingDate());                            
                    }
                }
            } else {
                //if end reading is missing, throw exception, nothing to save
                throw new LogicException("Cannot perform meter change, end reading is mandatory!");
            }
        }
    }

    /**
     * Like the other delivery point setters, reads the new installation configuration and writes
     * to the errand's added or changed delivery point; a blank value raises
     * InvalidWorkorderException through throwMissingDataException.
     */
    private void populateThread(WorkOrder workOrderReport) throws LogicException {
        String thread = workOrderReport.getData().getDeliverySite().getNewInstallationConfiguration().getThread();
        if (!StringUtil.isBlank(thread)) {
            ErrandServiceDeliveryPoint changedDeliverySite = getChangedDeliverySiteFromErrand();
            changedDeliverySite.setThread(thread);
        } else {
            throwMissingDataException("new thread", "230");
        }

    }

    /**
     * Stores the premises type's type value as the premises type id; only a null premises type is
     * rejected.
     */
    private void populateAndSavePremisesType(WorkOrder workOrderReport) throws LogicException {
        PremisesType premisesType = workOrderReport.getData().getDeliverySite().getNewInstallationConfiguration()
                .getPremisesType();
        if (premisesType != null) {

            ErrandServiceDeliveryPoint changedDeliverySite = getChangedDeliverySiteFromErrand();
            changedDeliverySite.setPremisesTypeId(premisesType.getType());
        } else {
            throwMissingDataException("new premises type id", "563");
        }

    }

    /**
     * Has no missing-data check: the report's self reading flag is copied as it is.
     */
    private void populateAndSaveSelfRead(WorkOrder workOrderReport) throws LogicException {
        boolean selfReading = workOrderReport.getData().getDeliverySite().getSelfReading();
        ErrandServiceDeliveryPoint changedDeliverySite = getChangedDeliverySiteFromErrand();
        changedDeliverySite.setSelfReading(selfReading);

    }

    /**
     * The fuse text is parsed with Integer.valueOf, so a non-numeric value such as "16A" throws
     * NumberFormatException instead of InvalidWorkorderException.
     */
    private void populateAndSaveFuse(WorkOrder workOrderReport) throws LogicException {
        String fuse = workOrderReport.getData().getDeliverySite().getNewInstallationConfiguration().getFuse();
        if (!StringUtil.isBlank(fuse)) {
            ErrandServiceDeliveryPoint changedDeliverySite = getChangedDeliverySiteFromErrand();
            changedDeliverySite.setFuse(Integer.valueOf(fuse));
        } else {
            throwMissingDataException("new fuse", "208");
        }
    }

    private void populateAndSavePhase(WorkOrder workOrderReport) throws LogicException {
        String phaseNo = workOrderReport.getData().getDeliverySite().getNewInstallationConfiguration().getPhaseNo();
        if (!StringUtil.isBlank(phaseNo)) {
            ErrandServiceDeliveryPoint changedDeliverySite = getChangedDeliverySiteFromErrand();
            changedDeliverySite.setPhaseNo(phaseNo);
        } else {
            throwMissingDataException("new phase No", "500");
        }
    }

    /**
     * Returns the first report timestamp whose numeric type id equals the given id, so "240"
     * matches type 240. Returns null when the report has no timestamp list or no match. The id
     * must be numeric, because Integer.parseInt throws NumberFormatException otherwise.
     */
    private TimestampInfo getTimestampFromWorkOrderReport(WorkOrder workOrderReport, String timestampId) {
        if (workOrderReport.getData().getTimestampList() == null) {
            return null;
        }
        int timestampTypeIdInt = Integer.parseInt(timestampId);
        for (TimestampInfo actionInfo : workOrderReport.getData().getTimestampList().getTimestampInfo()) {
            if (actionInfo.getTimestampTypeId() == timestampTypeIdInt) {
                return actionInfo;
            }
        }
        return null;
    }

    private void populateMeterReadingInfo(WorkOrder workOrderReport) throws LogicException {
        String readingInfo = workOrderReport.getData().getDeliverySite().getNewInstallationConfiguration()
                .getReadingInfo();
        if (!StringUtil.isBlank(readingInfo)) {
            ErrandServiceDeliveryPoint changedDeliverySite = getChangedDeliverySiteFromErrand();
            changedDeliverySite.setReadingInfo(readingInfo);
        } else {
            throwMissingDataException("new meter reading info", "903");
        }
    }

    private void populateMeterBoard(WorkOrder workOrderReport) throws LogicException {
        String meterBoard = workOrderReport.getData().getDeliverySite().getNewInstallationConfiguration()
                .getMeterBoard();
        if (!StringUtil.isBlank(meterBoard)) {
            ErrandServiceDeliveryPoint changedDeliverySite = getChangedDeliverySiteFromErrand();
            changedDeliverySite.setMeterBoard(meterBoard);
        } else {
            throwMissingDataException("new meter board", "228");
        }
    }

    private void populateMeterPlacement(WorkOrder workOrderReport) throws LogicException {
        String meterPlacement = workOrderReport.getData().getDeliverySite().getNewInstallationConfiguration()
                .getMeterPlacement();
        if (!StringUtil.isBlank(meterPlacement)) {
            ErrandServiceDeliveryPoint changedDeliverySite = getChangedDeliverySiteFromErrand();
            changedDeliverySite.setMeterPlacement(meterPlacement);
        } else {
            throwMissingDataException("new meter placement", "229");
        }
    }

    /**
     * All five meter address parts are copied, including null ones, so an absent part clears the
     * earlier value; populateInstallationAddress instead keeps earlier values.
     */
    private void populateMeterAddress(WorkOrder workOrderReport) throws LogicException {
        MeterAddress meterAddress = workOrderReport.getData().getDeliverySite().getNewInstallationConfiguration()
                .getMeterAddress();
        if (meterAddress != null) {
            ErrandServiceDeliveryPoint changedDeliverySite = getChangedDeliverySiteFromErrand();
            changedDeliverySite.setMeterEntrance(meterAddress.getEntrance());
            changedDeliverySite.setMeterLetter(meterAddress.getLetter());
            changedDeliverySite.setMeterStairs(meterAddress.getStairs());
            changedDeliverySite.setMeterStreet(meterAddress.getStreet());
            changedDeliverySite.setMeterStreetNo(meterAddress.getStreetNo());

        } else {
            throwMissingDataException("new meter address", "236");
        }
    }

    /**
     * throwMissingDataException always throws, so the code after this check runs only when an
     * address is present. Only non-null report fields are written, so an absent field keeps the
     * errand's current value; the report's letter goes to the street letter.
     */
    private void populateInstallationAddress(WorkOrder workOrderReport) throws LogicException {
        if (workOrderReport.getData().getDeliverySite().getNewInstallationConfiguration().getDeliverySiteAddress() == null) {
            throwMissingDataException("new installation address", "235");
        }

        ErrandServiceDeliveryPoint changedDeliverySite = getChangedDeliverySiteFromErrand();
        Address address = changedDeliverySite.getAddress();
        // An absent Address is created and attached before copying, so the setters below have a
        // target.
        if (address == null) {
            // A newly created Address is attached to the delivery point and filled below.
            address = new Address();
            changedDeliverySite.setAddress(address);
        }

        DeliverySiteAddress dsAddress = workOrderReport.getData().getDeliverySite().getNewInstallationConfiguration()
                .getDeliverySiteAddress();
        if (dsAddress.getApartmentNo() != null) {
            address.setApartmentNo(dsAddress.getApartmentNo());
        }
        if (dsAddress.getObjectNo() != null) {
            address.setObjectNo(dsAddress.getObjectNo());
        }
        if (dsAddress.getEntrance() != null) {
            address.setEntrance(dsAddress.getEntrance());
        }
        if (dsAddress.getLetter() != null) {
            address.setStreetLetter(dsAddress.getLetter());
        }
        if (dsAddress.getStairs() != null) {
            address.setStairs(dsAddress.getStairs());
        }
        if (dsAddress.getStreet() != null) {
            address.setStreet(dsAddress.getStreet());
        }
        if (dsAddress.getStreetNo() != null) {
            address.setStreetNo(dsAddress.getStreetNo());
        }

    }

    /**
     * Prefers the main errand's added delivery point and falls back to the target of its delivery
     * point change; throws a LogicException when neither yields one.
     */
    private ErrandServiceDeliveryPoint getChangedDeliverySiteFromErrand() throws LogicException {
        ErrandServiceDeliveryPoint changedDeliverySite = mainCase.getAddData(ErrandServiceDeliveryPoint.class);
        if (changedDeliverySite == null) {
            // for change
            changedDeliverySite = mainCase.getChange(ErrandServiceDeliveryPoint.class).getTo();
        }

        if (changedDeliverySite == null) {
            throw new LogicException("Cannot get changed delivery site for WO report!");
        } else {
            return changedDeliverySite;
        }

    }

    // currently every update is allowed
    private boolean isDataUpdateAllowed(String timestampId, WorkOrder workOrderReport) {
        return true;
    }

    /**
     * Copies the report's task info onto the work order errand, cut to its first 2000 characters.
     * A 2500-character text is logged as an error and stored as characters 0 to 1999. Blank task
     * info leaves the errand's information untouched.
     */
    private void populateAndSaveWorkOrderCase(WorkOrder workOrderReport) {
        if (!StringUtil.isBlank(workOrderReport.getData().getTaskInfo())) {
            String taskInfo = workOrderReport.getData().getTaskInfo();
            if (taskInfo.length() > 2000) {
                LOGGER
                        .error("Case info is bigger than 2000 chars, cutting it to length, that can be saved (2000 chars).");
                taskInfo = taskInfo.substring(0, 2000);
            }

            workOrderCase.setErrandInformation(taskInfo);
        }
    }

    /**
     * Always throws InvalidWorkorderException with response error code 999920000. For ("new phase
     * No", "500") the message reads "Timestamp 500 is set but there is no new phase No in the work
     * order report."
     */
    private void throwMissingDataException(String missingFieldName, String timestampId) throws InvalidWorkorderException {
        InvalidWorkorderException iex = new InvalidWorkorderException("Timestamp " + timestampId
                + " is set but there is no " + missingFieldName + " in the work order report.");
        iex.setResponseErrorCode(999920000);
        throw iex;
    }

}
