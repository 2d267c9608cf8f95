package com.lannezo.wms.amm.ejb.service;
import com.norlelor.wms.core.model.meterreading.MeterReadingForHourlyMeasured;
import com.norlelor.wms.core.model.workorder.WorkorderResultListItem;
import com.norlelor.wms.core.service.additional.MeterReadingForHourlyMeasuredService;
import com.norlelor.wms.core.service.internal.additional.WorkorderResultListDAOService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.ext.utils.DeliverySiteUtils;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.amm.util.ResultCodeListConverter;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.caseperformertimestamp.CasePerformerTimestampData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.integration.command.FindMessagesCommand;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.ResponseReason;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.ResultCodeList;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.WorkOrder;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.WorkOrderReport;
import com.lannezo.wms.integration.messagehandler.web.ajax.MessageLogData;
import com.lannezo.wms.integration.performer.deliveryhandler.mi.util.OperationWorkOrderUtil;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

public class AmmServiceBean implements SessionBean {

    // Copies the installation info, case date and customer of the open subcase
    // of the main case into the case data
    private void setInstInfo(BaseCaseData woCaseData, BaseCaseData caseData) throws ApplicationException {
        // Only for case type 152
        if (!woCaseData.getCaseTypeId().equals(Integer.toString(152)))
            return;

        InstallationBeanData fakeIBeanData = null;
        // Get the subcase belonging to the main case that is not in status 4 or 3
        BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(
                Integer.toString(160));
        filter.setCaseTypeGroupId(Integer.toString(4));
        filter.setMainCaseId(woCaseData.getMainCaseId());
        filter.setCaseStatusNotIn("4, 3");
        Collection subcases = getCaseService().searchCase(filter);
        if (subcases != null && subcases.size() > 0) {
            // With several matching subcases, the first one returned by the search is used.
            BaseSearchCaseData subcase = (BaseSearchCaseData) subcases.iterator().next();
            // Installation info comes from the full data of the subcase; case date and customer
            // come from the search result.
            fakeIBeanData = getCaseService().getCaseDataAll(subcase.getCaseId()).getInstallationInfo();
            // Set also the installation date
            // Set the customer
            caseData.setCaseDateTime(subcase.getCaseDateTime());
            caseData.setCustomerId(subcase.getCustomerId());
            caseData.setInstallationInfo(fakeIBeanData);
        }
    }

    /**
     * Populates and saves case data according to the AMM timestamp that matches the performer timestamp.
     * @param workorder the reported workorder
     * @param ammUser the AMM user
     * @param caseData the case data to update
     * @param perfTS the performer timestamp
     * @param performerTimestamps all performer timestamps
     * @throws ApplicationException
     * @throws ObjectNotFoundException
     */
    public void handleWorkorderTimestamp(WorkOrderReport workorder, String ammUser, BaseCaseData caseData, CasePerformerTimestampData perfTS,
            Collection performerTimestamps
    ) throws ApplicationException, ObjectNotFoundException {

        //Only a dated, positive timestamp populates data; a dated negative one resets phase or fuse.
        com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.TimestampInfo ammTS = getTimestampOnAMMWorkorder(workorder, perfTS.getTimestampId());
        // A missing or undated AMM timestamp returns without touching caseData; only a dated one
        // with a non-positive fixed comment goes on to reset phase or fuse.
        if (ammTS == null || ammTS.getTimestampDate() == null || !OperationWorkOrderUtil.isRecievedFixedCommentPositive(ammTS.getTimestampFixedComment())) {
            if (ammTS != null && ammTS.getTimestampDate() != null) {
                // reset data if the request is negative
                if (perfTS.getWmsOkTimestampId().equals("500")) {
                    resetAndSavePhase(caseData);
                }
                if (perfTS.getWmsOkTimestampId().equals("208")
                        || perfTS.getWmsOkTimestampId().equals("501")) {
                    resetAndSaveFuse(caseData);
                }
            }
            return;
        }

        // For task type 151, validate the new meter on timestamp 202
        if (Integer.parseInt(workorder.getData().getTaskTypeId()) == 151) {
            // This compares the performer timestamp id, not the WMS-OK id used by the branches
            // below, so validation of the new meter runs before any of them.
            if (perfTS.getTimestampId().equals("202")) {
                validateNewMeter(workorder, caseData);
            }
        }

        // These are independent ifs, not else-if: every branch whose id matches runs, in the order
        // written.
        if (perfTS.getWmsOkTimestampId().equals("235")) {
            populateInstallationAddress(workorder, caseData);
        }
        if (perfTS.getWmsOkTimestampId().equals("236")) {
            populateMeterAddress(workorder, caseData);
        }
        if (perfTS.getWmsOkTimestampId().equals("222")) {
            populateMeterCapacityChange(workorder, caseData);
        }
        if (perfTS.getWmsOkTimestampId().equals("229")) {
            populateMeterPlacement(workorder, caseData);
        }
        if (perfTS.getWmsOkTimestampId().equals("228")) {
            populateMeterBoard(workorder, caseData);
        }
        if (perfTS.getWmsOkTimestampId().equals("462")) {
            populateAndSaveCustomerInfo(workorder, caseData);
        }
        if (perfTS.getWmsOkTimestampId().equals("500")) {
            populateAndSavePhase(workorder, caseData);
        }
        if (perfTS.getWmsOkTimestampId().equals("208")) {
            populateAndSaveFuse(workorder, caseData);
        }
        if (perfTS.getWmsOkTimestampId().equals("501")) {
            populateAndSaveFuse(workorder, caseData);
        }
        if (perfTS.getWmsOkTimestampId().equals("208")) {
            populateAndSaveFuse(workorder, caseData);
        }
        if (perfTS.getWmsOkTimestampId().equals("562")) {
            populateAndSaveKeyNumber(workorder, caseData);
        }
        if (perfTS.getWmsOkTimestampId().equals("234")) {
            populateAndSaveSelfRead(workorder, caseData);
        }
        if (perfTS.getWmsOkTimestampId().equals("563")) {
            populateAndSavePremisesType(workorder, caseData);
        }

        //Operations done on the structure in AMM.
        if (perfTS.getWmsOkTimestampId().equals("204")) { //Change of function

            // Validation comes first, so if it throws, the new function is not saved.
            validateEndReading(workorder, ammUser, caseData, performerTimestamps);

            populateAndSaveNewFunction(workorder, caseData);

        }
        if (perfTS.getWmsOkTimestampId().equals("498")) { //Change reading interval
            populateAndSaveNewReadingInterval(workorder, caseData);
        }
        if (perfTS.getWmsOkTimestampId().equals("201")) {

            // For 201 the current meter is ended before the end reading is saved; for 202 and 528
            // it is ended last, after the new meter, configuration and register list.
            populateEndCurrentMeter(workorder, caseData);

            populateAndSaveEndReading(workorder, caseData);

        }
        if (perfTS.getWmsOkTimestampId().equals("526")) { //Service
            populateAndSaveServis(workorder, caseData);
        }

        if (perfTS.getWmsOkTimestampId().equals("202")) {
            // Validation runs before the new meter, configuration and register list are saved; an
            // exception here leaves them unsaved.
            validateEndReading(workorder, ammUser, caseData, performerTimestamps);
            populateAndSaveNewMeter(workorder, caseData);
            populateAndSaveNewReadingConfiguration(workorder, caseData);
            populateAndSaveNewRegisterList(workorder, caseData);

            populateEndCurrentMeter(workorder, caseData);

        }
        // Unlike 202 and 502, this branch saves the end reading without calling
        // validateEndReading.
        if (perfTS.getWmsOkTimestampId().equals("528")) {
            populateAndSaveEndReading(workorder, caseData);
            populateAndSaveNewMeter(workorder, caseData);
            populateAndSaveNewReadingConfiguration(workorder, caseData);
            populateAndSaveNewRegisterList(workorder, caseData);

            populateEndCurrentMeter(workorder, caseData);
        }

        if (perfTS.getWmsOkTimestampId().equals("502")) {
            validateEndReading(workorder, ammUser, caseData, performerTimestamps);

            //Save the end reading from the AMM workorder data.
            populateAndSaveEndReading(workorder, caseData);
        }

        // A new meter, configuration and register list are saved here without ending the current
        // meter or saving an end reading.
        if (perfTS.getWmsOkTimestampId().equals("459")) {
            populateAndSaveNewMeter(workorder, caseData);
            populateAndSaveNewReadingConfiguration(workorder, caseData);
            populateAndSaveNewRegisterList(workorder, caseData);
        }
    }

    /**
     * Returns the AMM timestamp date only when it is dated, positive and the performer timestamp
     * has close workorder "1"; otherwise null.
     */
    private Date getPerformedDate(CasePerformerTimestampData perfTS, WorkOrderReport workOrderReport) throws ApplicationException {
        com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.TimestampInfo ammTS = getTimestampOnAMMWorkorder(workOrderReport, perfTS.getTimestampId());
        if (ammTS != null && ammTS.getTimestampDate() != null
                && OperationWorkOrderUtil.isRecievedFixedCommentPositive(ammTS.getTimestampFixedComment())
                && perfTS.getCloseWorkorder().equals("1"))
        {
            return ammTS.getTimestampDate();
        }
        return null;
    }

    /**
     * Returns false when no message is found. Both times are compared at whole-second precision,
     * so a message logged in the same second as the processing start counts as sent.
     */
    private boolean isCorelatedMessageSent(String correlationId, String eventName, Date processingStartDate) throws ApplicationException {
        // find whether a message with this correlation id and event was logged since the processing start
        FindMessagesCommand command = (FindMessagesCommand) ((FindMessagesCommand) WMSEJBCommandBase.getInstance(FindMessagesCommand.class, 3)).setCorrelationId(correlationId).addEventName(eventName).execute();
        Collection<MessageLogData> foundMessages = command.getMessages();
        for (MessageLogData message : foundMessages) {
            long messageTime = XDINUtil.formatStringToDateByPattern(message.getLogDate(), "yyyy-MM-dd HH:mm:ss").getTime();
            long processStartTime = XDINUtil.formatStringToDateByPattern(XDINUtil.formatDateToDateTime(processingStartDate), "yyyy-MM-dd HH:mm:ss").getTime();
            if (messageTime >= processStartTime) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when DeliverySiteUtils.isTSeven is false; otherwise returns the result of the
     * hourly-measured reading search.
     */
    private List<MeterReadingForHourlyMeasured> addMeterReadingToHourlyMeasured(String meterId, String counterNo, Date readingDate, BaseCaseData caseData, com.lannezo.casehandling.data.TimestampList timestamps) throws ApplicationException {
        String caseId = caseData.getCaseId();

        //Without a case id use the given timestamps, otherwise load the timestamp list from the DB.
        if (StringUtil.isBlank(caseId)) {
            // An existing timestamp list on the case data takes precedence over the timestamps
            // argument.
            if (caseData.getTimestampList() == null) {
                caseData.setTimestampList(timestamps);
            }
        } else {
            FocusGetCaseFilter filter = new FocusGetCaseFilter();
            filter.setGetNone();
            filter.setGetTimestampList(true);
            // From here on, the local caseData refers to the object returned by getCaseData, which
            // carries only the timestamp list requested by the filter.
            caseData = (BaseCaseData) getCaseService().getCaseData(caseId, filter, caseData);
        }

        if (DeliverySiteUtils.isTSeven(caseData)) {
            MeterReadingForHourlyMeasuredService meterReadingForHourlyMeasuredService = ServiceProvider.getMeterReadingForHourlyMeasuredService();
            MeterReadingForHourlyMeasured meterReading = new MeterReadingForHourlyMeasured();
            if (caseData != null) {
                // caseId may be blank here when the case data had no case id.
                meterReading.setCaseId(caseId);
            }
            meterReading.setMeterId(meterId);
            meterReading.setCounterNo(counterNo);
            meterReading.setReadingDate(readingDate);
            List<MeterReadingForHourlyMeasured> meterReadingObjList = null;
            try {
                meterReadingObjList = meterReadingForHourlyMeasuredService.search(meterReading);
            } catch (ConnectionFactoryException e) {
                // Only the message is passed on; the ConnectionFactoryException is not attached as
                // the cause.
                throw new ApplicationException("Connection exception occurs in MeterReadingForHourlyMeasuredService");
            }
            return meterReadingObjList;

        }
        return null;

    }

    /**
     * Collects result code items from every workorder of the main case into wo. Workorders without
     * items are skipped, and wo is left unchanged when none have items.
     */
    private void handleResultCodeList(WorkOrder wo, String mainCaseId) throws ApplicationException {
        CaseHandlingServiceLocal caseService = getCaseService();
        BaseCaseData caseData = caseService.getCaseDataAll(mainCaseId);
        Collection<BaseCaseData> wos = caseData.getWorkorderList();
        Collection<WorkorderResultListItem> allItems = new ArrayList<WorkorderResultListItem>();

        for (BaseCaseData workOrder : wos) {
            Collection<WorkorderResultListItem> items = findResultCodeLists(workOrder.getCaseId());
            if (items == null || items.isEmpty()) { //no items found for this workorder
                continue;
            }
            allItems.addAll(items);
        }

        ResultCodeList resultCodeList = new ResultCodeList();
        if (allItems == null || allItems.isEmpty()) {//no items from any workorder
            return;
        } else {
            for (WorkorderResultListItem item : allItems) {
                resultCodeList.addResultCodeListItem(ResultCodeListConverter.convertWorkorderResultListItemToResultListItem(item));
            }
        }

        if (resultCodeList != null && resultCodeList.getResultCodeListItem() != null && resultCodeList.getResultCodeListItem().length > 0) {
            wo.getData().setResultCodeList(resultCodeList);
        }
    }

    private Collection<WorkorderResultListItem> findResultCodeLists(String caseId) throws ApplicationException {
        WorkorderResultListDAOService woResultListService = ServiceLocator.getLocalService(WorkorderResultListDAOService.class);
        // Long.parseLong throws NumberFormatException for a blank or non-numeric case id.
        Collection<WorkorderResultListItem> items = woResultListService.findByCaseId(Long.parseLong(caseId));
        return items;
    }

    private ResponseReason createACK(int responseReasonId, String responseReasonText) {
        ResponseReason responseReason = new ResponseReason();
        responseReason.setResponseReason(responseReasonText);
        responseReason.setResponseReasonId(responseReasonId);
        return responseReason;
    }
}
