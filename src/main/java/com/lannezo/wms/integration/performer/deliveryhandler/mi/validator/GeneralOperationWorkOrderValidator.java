/*
 * Checks an incoming operation work order report against its stored case and collects each rule
 * failure into the caller's exceptions list instead of throwing. validateOnReceive runs the
 * receive checks in a fixed order. It loads the case type's performer timestamp configuration once
 * and shares it between two steps: the check that freezes data after threshold timestamps, and the
 * later decision whether to check the new meter. Several checks compare the report with the first
 * earlier report that the message handling service finds carrying a given set timestamp. Plain
 * send does no validation, and send cancellation only rejects cases whose status fails
 * CaseUtil.checkCaseNotClosed.
 */
package com.lannezo.wms.integration.performer.deliveryhandler.mi.validator;

import com.norlelor.wms.core.model.meter.MeterStatus;
import com.norlelor.wms.core.service.handling.status.CaseStatus;
import com.norlelor.wms.core.util.MeterStatusLangComparator;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.ext.psl.service.responsehandling.service.impl.SimpleListBoxCacheManagerValidator;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.DuplicateDataException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.amm.exception.InvalidWorkorderException;
import com.lannezo.wms.casehandling.data.caseperformertimestamp.CasePerformerTimestampData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.ActionInfo;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.OperationWorkOrderReport;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.WorkOrderComponentListItem;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.WorkOrderComponentListType;
import com.lannezo.wms.integration.performer.deliveryhandler.MasterInterfaceWorkOrderDeliveryHandler;
import com.lannezo.wms.integration.performer.deliveryhandler.WorkOrderDeliveryHandler;
import com.lannezo.wms.integration.performer.deliveryhandler.mi.util.OperationWorkOrderUtil;
import com.lannezo.wms.properties.WMSConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.springframework.util.StringUtils;

import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterLocal;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.service.installation.equipment.CompositeMeterVO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Validation class for operation work order
 */
public class GeneralOperationWorkOrderValidator implements
        OperationWorkOrderValidator<OperationWorkOrderReport> {

    private static BaseLogHandler logger = BaseLogHandler
            .getInstance(GeneralOperationWorkOrderValidator.class);

    /**
     * Validate on receive
     *
     * @param workOrderDeliveryHandler
     * @param workOrderReport
     * @param workOrderCase
     * @param exceptions
     * @return
     * @throws ApplicationException
     */
    public BaseCaseData validateOnReceive(WorkOrderDeliveryHandler workOrderDeliveryHandler, OperationWorkOrderReport workOrderReport, BaseCaseData workOrderCase, List<InvalidWorkorderException> exceptions) throws ApplicationException {
        // 1. checkCanNotBeUpdatedAfterAttribute
        Collection<CasePerformerTimestampData> performerTimestamps = this.getCasePerformerTimestamps(workOrderReport, workOrderDeliveryHandler, workOrderCase);
        // The configuration fetched above is reused for the activation lookup in step 6. Each
        // check appends to exceptions and none stops the later ones, so one report can yield
        // several errors.
        checkCanNotBeUpdatedAfterAttribute(workOrderReport, workOrderCase, performerTimestamps, exceptions);
        // 2. noComponentsChangesAfterApproval
        noComponentsChangesAfterApproval(workOrderReport, workOrderCase, exceptions);
        // 3. checkTask
        checkTask(workOrderReport, workOrderCase, exceptions);
        // 4. checkPhase
        checkPhase(workOrderReport, workOrderCase, exceptions);
        // 5. checkApartment
        checkApartmentNo(workOrderReport, exceptions);
        // 6. checkNewMeter
        CasePerformerTimestampData activationTimestamp = OperationWorkOrderUtil.getActivationTimestamp(performerTimestamps);
        // The new-meter check runs only while activation is not confirmed on the case; when the
        // case type has no activation timestamp configured, isActivationTimestampSet returns false
        // and the meter is checked.
        if (!isActivationTimestampSet(workOrderCase, activationTimestamp)) {
            checkNewMeter(workOrderReport, exceptions);
        }
        // Returns null rather than a case; failures reach the caller only through the exceptions
        // list.
        return null;
    }

    /**
     * checkCanNotBeUpdatedAfterAttribute
     *
     * @param reportedWOReport
     * @param workOrderCase
     * @param performerTimestamps
     * @param exceptions
     * @throws ApplicationException
     */
    private void checkCanNotBeUpdatedAfterAttribute(OperationWorkOrderReport reportedWOReport,
                                                    BaseCaseData workOrderCase,
                                                    Collection<CasePerformerTimestampData> performerTimestamps,
                                                    List<InvalidWorkorderException> exceptions) throws ApplicationException {

        // 1. collect the threshold timestamps from the "can not be updated after" attribute
        Set<String> thresholdsTS = getThresholdsTSFromCanNotBeUpdatedAfter(performerTimestamps);
        // Each distinct threshold id is handled once; HashSet iteration order is unspecified, so
        // the order of added exceptions can differ between runs.
        for (String thresholdTS : thresholdsTS) {
            // A threshold freezes data only once the case itself has that timestamp set; before
            // then any change to the dependent timestamps is allowed.
            if (!CaseUtil.isTimestampSet(thresholdTS, workOrderCase)) {
                continue;
            }
            // 2. get all previously receive work order reports and find first work order report with thresholdTS
            OperationWorkOrderReport originalWOReport = ServiceProvider.getMessageHandlingService().getFirstWorkOrderReportWithSetTimestamp(workOrderCase, thresholdTS);
            // With no earlier report carrying the threshold there is nothing to compare against,
            // so the threshold is skipped.
            if (originalWOReport == null) {
                continue;
            }
            // 3. get timestamps
            Set<CasePerformerTimestampData> timestampsForValidation = getTSForValidationFromPerformerTimestamp(performerTimestamps, thresholdTS);
            // Only performer timestamps tied to this threshold that also have a WMS OK timestamp
            // id are compared.
            for (CasePerformerTimestampData tsForValidation : timestampsForValidation) {
                // 3.1. get timestamp from the original and from the reported work order report
                ActionInfo originalTS = OperationWorkOrderUtil.getTimestampFromWorkOrderReport(originalWOReport, tsForValidation.getTimestampId());
                ActionInfo reportedTS = OperationWorkOrderUtil.getTimestampFromWorkOrderReport(reportedWOReport, tsForValidation.getTimestampId());
                // 4. check that there is any change
                boolean isReportedTSSet = reportedTS != null && reportedTS.getActionDate() != null;
                boolean isOriginalTSSet = originalTS != null && originalTS.getActionDate() != null;
                boolean isChange = false;
                if (isOriginalTSSet && isReportedTSSet) {
                    isChange = OperationWorkOrderUtil.checkChangesForTimestamps(reportedWOReport,
                            originalWOReport, tsForValidation, reportedTS, originalTS);
                }
                // 5. if there is any change then create exception
                if (isChange || (isOriginalTSSet == false && isReportedTSSet == true)) {
                    InvalidWorkorderException iex = new InvalidWorkorderException(
                            "No additional changes are allowed ... (Found changes in data for timestamp '"
                                    + tsForValidation.getTimestampName() + " (" + tsForValidation.getTimestampId()
                                    + ") " + "'.)");
                    iex.setResponseErrorCode(999910000);
                    exceptions.add(iex);
                }
            }
        }
    }

    /**
     * checkPhase
     *
     * @param workOrderReport
     * @param workOrderCase
     * @param exceptions
     */
    private void checkPhase(OperationWorkOrderReport workOrderReport, BaseCaseData workOrderCase, List<InvalidWorkorderException> exceptions) throws ApplicationException {
        // The phase timestamps come from the report, not the case, so the phase number is
        // validated only when this report sets a phase change.
        TimestampList timestampList = OperationWorkOrderUtil.getTimestampListFromWorkOrderReport(workOrderReport);
        TimestampData changePhaseTS = timestampList.getLatestTimestampOfType("240"); // CHANGE_PHASE
        TimestampData phaseChangeTS = timestampList.getLatestTimestampOfType("500"); // PHASE_CHANGED
        if (CaseUtil.isTimestampSet(changePhaseTS) || CaseUtil.isTimestampSet(phaseChangeTS)) {
            // Only the first delivery site is read; when a phase timestamp is set, the report is
            // expected to carry a delivery site list with a new delivery site config.
            String newPhaseNumber = workOrderReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewDeliverySiteConfig().getPhaseNo();
            try {
                // Validation counts as passing unless validate throws; any exception, whatever its
                // cause, becomes the phase error naming the reported value.
                SimpleListBoxCacheManagerValidator phaseValidator = new SimpleListBoxCacheManagerValidator("PHASE_NO_LIST", SimpleListBoxCacheManagerValidator.ValidationType.BY_ID);
                phaseValidator.validate(newPhaseNumber);
            } catch (Exception e) {
                InvalidWorkorderException iex = new InvalidWorkorderException("Phase number " + newPhaseNumber + " is not valid.");
                iex.setResponseErrorCode(999910000);
                exceptions.add(iex);
            }
        }
    }

    /**
     * checkApartment
     *
     * @param workOrderReport
     * @param exceptions
     * @throws ApplicationException
     */
    private void checkApartmentNo(OperationWorkOrderReport workOrderReport, List<InvalidWorkorderException> exceptions) throws ApplicationException {
        // Installation configuration switches the whole check; when it is off, any apartment
        // number is accepted.
        if (WMSConfig.getInstallationProperty().isValidationOfApartmentNoEnabled()) {
            TimestampList timestampList = OperationWorkOrderUtil.getTimestampListFromWorkOrderReport(workOrderReport);
            TimestampData changeObjectNoTS = timestampList.getLatestTimestampOfType("235"); // wms.case.change.object.no.ts
            if (CaseUtil.isTimestampSet(changeObjectNoTS)) {
                String newApartmentNo = workOrderReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewDeliverySiteConfig().getDeliverySiteAddress().getApartmentNo();
                try {
                    // Blank values pass. A non-blank value must be exactly four characters long
                    // and parse as an int after trimming: '0101' passes, while '12A4' fails the
                    // parse and '101' fails the length test, and both end in the catch below.
                    if (!StringUtil.isBlank(newApartmentNo) && newApartmentNo.length() != 4) {
                        throw new Exception();
                    } else if (!StringUtil.isBlank(newApartmentNo) && newApartmentNo.length() == 4) {
                        Integer.parseInt(newApartmentNo.trim());
                    }
                } catch (Exception e) {
                    InvalidWorkorderException iex = new InvalidWorkorderException("Apartment number requires four digits according to standard for Swedish apartment register.");
                    iex.setResponseErrorCode(999920000);
                    exceptions.add(iex);
                }
            }
        }
    }

    /**
     * noComponentsChangesAfterApproval
     *
     * @param workOrderReport
     * @param workOrderCase
     * @param exceptions
     * @throws ApplicationException
     */
    private void noComponentsChangesAfterApproval(OperationWorkOrderReport workOrderReport, BaseCaseData workOrderCase, List<InvalidWorkorderException> exceptions) throws ApplicationException {
        // The approval timestamp is read from the stored case, so the freeze applies to every
        // report received after approval, not only to the report that set it.
        TimestampData approvalTimestamp = workOrderCase.getLatestTimestamp("913"); // APPROVED
        if (CaseUtil.isTimestampSet(approvalTimestamp)) {
            // get first receive wo with approved timestamp
            OperationWorkOrderReport originalWorkOrderReport = ServiceProvider.getMessageHandlingService().getFirstWorkOrderReportWithSetTimestamp(workOrderCase, "913");
            // With no stored report carrying the approval, no comparison is possible and no error
            // is raised.
            if (originalWorkOrderReport == null) {
                return;
            }
            // A component list missing from either report is not treated as a change.
            if ((originalWorkOrderReport.getData().getWorkOrderComponentList() == null) || workOrderReport.getData().getWorkOrderComponentList() == null) {
                return;
            }
            // check changes between original work order report and now recieved work order report
            Object[] originalWorkOrderReportAttributes = getComponentsAttributes(originalWorkOrderReport.getData().getWorkOrderComponentList());
            Object[] workOrderReportAttributes = getComponentsAttributes(workOrderReport.getData().getWorkOrderComponentList());
            // Arrays.equals compares position by position using equals. Reordering components, or
            // adding or removing one (which changes the length by seven per component), therefore
            // counts as a change.
            if (!Arrays.equals(originalWorkOrderReportAttributes, workOrderReportAttributes)) {
                InvalidWorkorderException iex = new InvalidWorkorderException("No additional changes in components are allowed after approval.");
                iex.setResponseErrorCode(999910000);
                exceptions.add(iex);
            }
        }
    }

    /**
     * Collects the attributes of all components into one flat array.
     *
     * @param workOrderComponentList
     * @return
     */
    private Object[] getComponentsAttributes(WorkOrderComponentListType workOrderComponentList) {
        // Seven values per component in a fixed order, so equal arrays mean equal components in
        // the same sequence; for example, two components give a 14-element array and an empty list
        // gives an empty array.
        List componentsAttributesList = new ArrayList();
        for (WorkOrderComponentListItem componentItem : workOrderComponentList.getWorkOrderComponentListItem()) {
            componentsAttributesList.add(componentItem.getWOComponentChangeDate());
            componentsAttributesList.add(componentItem.getWOComponentCode());
            componentsAttributesList.add(componentItem.getWOComponentName());
            componentsAttributesList.add(componentItem.getWOComponentPrice());
            componentsAttributesList.add(componentItem.getWOComponentQuantity());
            componentsAttributesList.add(componentItem.getWOComponentSign());
            componentsAttributesList.add(componentItem.getWOComponentUnit());
        }
        return componentsAttributesList.toArray();
    }

    /**
     * getCasePerformerTimestamps
     *
     * @param workOrderReport
     * @param workOrderDeliveryHandler
     * @param workOrderCase
     * @return
     * @throws ApplicationException
     */
    protected Collection<CasePerformerTimestampData> getCasePerformerTimestamps(OperationWorkOrderReport workOrderReport, WorkOrderDeliveryHandler workOrderDeliveryHandler, BaseCaseData workOrderCase) throws ApplicationException {
        // A blank message version in the header falls back to the configured current work order
        // version, so the configuration is looked up for the version the report claims.
        String woVersion = workOrderReport.getHeader().getMessageVersion();
        if (StringUtil.isBlank(woVersion)) {
            woVersion = WMSConfig.getMasterInterfaceProperty().getCurrentWorkOrderVersion();
        }
        // The handler passed in must be a MasterInterfaceWorkOrderDeliveryHandler; the cast throws
        // ClassCastException for any other type.
        return ((MasterInterfaceWorkOrderDeliveryHandler) workOrderDeliveryHandler).getCasePerformerTimestamps(workOrderCase.getCaseTypeId(), woVersion, false);
    }

    /**
     * Is Activation Timestamp Set
     *
     * @param workOrderCase
     * @param activationTimestamp
     * @return
     * @throws ApplicationException
     */
    private boolean isActivationTimestampSet(BaseCaseData workOrderCase, CasePerformerTimestampData activationTimestamp) throws ApplicationException {
        // A case type with no activation timestamp configured counts as not activated.
        if (activationTimestamp == null) {
            return false;
        }
        TimestampData activationTS = workOrderCase.getLatestTimestamp(activationTimestamp.getTimestampId());
        // Both parts are needed: the case's latest activation timestamp must be set and its
        // comment id judged positive. A set activation whose comment is not positive still leads
        // to the meter check.
        return CaseUtil.isTimestampSet(activationTS) && OperationWorkOrderUtil.isRecievedFixedCommentPositive(((BaseTimestampData) activationTS).getCommentId());
    }

    /**
     * Checks whether new meter is required
     *
     * @param workOrderReport
     * @param exceptions
     * @throws ApplicationException
     */
    private void checkNewMeter(OperationWorkOrderReport workOrderReport, List<InvalidWorkorderException> exceptions) throws ApplicationException {
        // Returns early when this report sets neither new-meter timestamp type or when the task
        // type id is 203; the task type id must be numeric for parseInt.
        if (!isNewMeterRequired(workOrderReport) || 203 == Integer.parseInt(workOrderReport.getData().getTaskTypeId())) {
            return;
        }
        // The conditions short-circuit left to right, so the first delivery site is read only when
        // the list exists. A missing list, a missing new meter config or a blank meter id each add
        // one error and stop the check.
        if (workOrderReport.getData().getDeliverySiteList() == null ||
                workOrderReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig() == null ||
                !StringUtils.hasText(workOrderReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig().getMeterId())) {
            InvalidWorkorderException iex = new InvalidWorkorderException("Unknown meter. MeterId is missing.");
            iex.setResponseErrorCode(999920003);
            exceptions.add(iex);
            return;
        }
        MeterBeanData meterBeanData = new MeterBeanData();
        String meterId = workOrderReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig().getMeterId();
        meterBeanData.setMMeterNo(meterId);
        // The search is by meter number only, and only the first result is inspected below.
        Vector meters = ServiceProvider.getEquipmentServiceLocal().searchMeter(meterBeanData);
        if (meters == null || meters.size() == 0) {
            InvalidWorkorderException iex = new InvalidWorkorderException("Unknown meter. MeterId '" + meterId + "' doesn't exist in WMS.");
            iex.setResponseErrorCode(999920003);
            exceptions.add(iex);
        } else {
            // check status, have to be in stock
            CompositeMeterVO mvo = (CompositeMeterVO) meters.get(0);
            // A meter in stock produces no error; any other status leads to the installation
            // lookup below, which always reports an error.
            if (!MeterStatusLangComparator.compare(mvo.getMeterBeanData().getMStatus(),
                    MeterStatus.STOCK)) {
                // Every path through the try and catch assigns iex and the finally block adds it,
                // so exactly one error is added for each meter not in stock.
                InvalidWorkorderException iex = null;
                try {
                    // check if a meter is connected to an installation.
                    Collection imColl = ServiceProvider.getInstMeter().findByMeterNo(meterBeanData.getMMeterNo());
                    // The not-connected and duplicate cases are thrown here and caught by the
                    // catch below, so their text is reported inside the generic system-exception
                    // message with that message's code.
                    if (imColl == null || imColl.size() == 0) {
                        throw new DataNotFoundException("The meter " + meterBeanData.getMMeterNo() + " is not connected to an installation.");
                    } else if (imColl.size() > 1) {
                        throw new DuplicateDataException("The meter " + meterBeanData.getMMeterNo() + " is connected to more than one installations.");
                    } else {
                        InstMeterLocal imBean = (InstMeterLocal) imColl.iterator().next();
                        InstMeterBeanData insMeterBeanData = imBean.getData();
                        String installationId = workOrderReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getDeliverySiteId();
                        // Compares the report's first delivery site id with the installation the
                        // meter is linked to; the report's id is dereferenced, so it must be
                        // present here.
                        if (installationId.equals(insMeterBeanData.getImInstallationId())) {
                            iex = new InvalidWorkorderException("Meter is already connected to this installation id.");
                            iex.setResponseErrorCode(999920012);
                        } else {
                            iex = new InvalidWorkorderException("Meter is already connected to " + insMeterBeanData.getImInstallationId() + ".");
                            iex.setResponseErrorCode(999920011);
                        }
                    }
                } catch (Exception e) {
                    iex = new InvalidWorkorderException("Unknown system exception. Message from system: " + e.getLocalizedMessage() + ".");
                    iex.setResponseErrorCode(999930000);
                } finally {
                    exceptions.add(iex);
                }
            }
        }
    }

    /**
     * is new meter required
     *
     * @param workOrderReport
     * @return
     */
    private boolean isNewMeterRequired(OperationWorkOrderReport workOrderReport) {
        // True when either new-meter timestamp type is present and set in this report; for each
        // type the null check runs before isTimestampSet.
        TimestampList timestampList = OperationWorkOrderUtil.getTimestampListFromWorkOrderReport(workOrderReport);
        return (timestampList.getLatestTimestampOfType("202") != null && CaseUtil.isTimestampSet(timestampList.getLatestTimestampOfType("202")))
                || (timestampList.getLatestTimestampOfType("459") != null && CaseUtil.isTimestampSet(timestampList.getLatestTimestampOfType("459")));
    }

    /**
     * check Task
     *
     * @param workOrderReport
     * @param caseData
     * @param exceptions
     * @return
     * @throws ApplicationException
     */
    protected BaseCaseData checkTask(OperationWorkOrderReport workOrderReport, BaseCaseData caseData, List<InvalidWorkorderException> exceptions) throws ApplicationException {
        // check if work order is closed or cancelled
        if (CaseUtil.caseStatusEquals(caseData, CaseStatus.CLOSED, CaseStatus.CANCELLED)) {
            // The two status checks are independent: a closed or cancelled case gets this error
            // and evaluation continues, and a case in neither status group passes without further
            // checks.
            InvalidWorkorderException iex = new InvalidWorkorderException("Error - unable to report the WO that is closed or cancelled.");
            iex.setResponseErrorCode(999910000);
            exceptions.add(iex);
        }
        // check if work order has right status
        if (CaseUtil.caseStatusEquals(caseData, CaseStatus.ON_HOLD, CaseStatus.OPEN, CaseStatus.PLANNING)) {
            // Open, on-hold and planning cases are accepted only when isOKToHandleWO approves the
            // report.
            if (!isOKToHandleWO(workOrderReport, caseData)) {
                InvalidWorkorderException iex = new InvalidWorkorderException("Error - unable to report the WO that is not received.");
                iex.setResponseErrorCode(999910000);
                exceptions.add(iex);
            }
        }
        // Returns the case it was given, unchanged by this method.
        return caseData;
    }

    /**
     * is OK to handle WO
     *
     * @param workOrderReport
     * @param caseData
     * @return
     */
    private boolean isOKToHandleWO(OperationWorkOrderReport workOrderReport, BaseCaseData caseData) {
        // 1. case type 501 is always accepted
        if (CaseUtil.caseTypeEquals(caseData.getCaseTypeId(), 501)) {
            return true;
        }
        // 2. case types 369 and 375 are always accepted
        if (CaseUtil.caseTypeEquals(caseData.getCaseTypeId(), 369, 375)) {
            return true;
        }
        // 3. if work order report contains a set received timestamp then return success
        ActionInfo receivedAction = OperationWorkOrderUtil.getTimestampFromWorkOrderReport(workOrderReport, "2");
        // Here the received timestamp is read through the report's ActionInfo; a set action date
        // accepts the report without checking the individual timestamps.
        if (receivedAction != null && receivedAction.getActionDate() != null) {
            return true;
        }
        // 4. iterate all timestamps from work order report and check if they are set in work order
        TimestampList timestampList = OperationWorkOrderUtil.getTimestampListFromWorkOrderReport(workOrderReport);
        // Every timestamp set in the report must already be set on the case, except type '784'; an
        // empty list, or one with no set timestamps, is accepted.
        for (Iterator timestampIterator = timestampList.iterator(); timestampIterator.hasNext(); ) {
            TimestampData timestampFromWO = (TimestampData) timestampIterator.next();
            if (CaseUtil.isTimestampSet(timestampFromWO)) {
                TimestampData timestampFromCase = CaseUtil.getLatestSetTimestampOfType(caseData, timestampFromWO.getTimestampId());
                if (timestampFromCase == null && !timestampFromWO.getTimestampId().equals("784")) {
                    // If case has status 7 then the work order report must have a set received timestamp
                    if ("7".equals(caseData.getStatusId())) {
                        // Here the received timestamp is looked up through the timestamp list
                        // rather than ActionInfo; if it is set, the loop moves on to the next
                        // timestamp.
                        TimestampData receivedTS = timestampList.getLatestTimestampOfType("2");
                        if (receivedTS == null || !CaseUtil.isTimestampSet(receivedTS)) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
            }
        }
        // Reached only when every set report timestamp is already on the case, or is type '784',
        // or the case has status '7' and the report has a set received timestamp.
        return true;
    }

    /**
     * Validate on Send - No Validation
     *
     * @param workOrderCase
     * @return
     * @throws ApplicationException
     */
    public List<InvalidWorkorderException> validateOnSend(BaseCaseData workOrderCase) throws ApplicationException {
        // No Validation
        return null;
    }

    /**
     * Validate Cancellation on send
     *
     * @param workOrderCase
     * @return
     * @throws ApplicationException
     */
    public List<InvalidWorkorderException> validateOnSendCancellation(BaseCaseData workOrderCase) throws ApplicationException {
        // The recall is refused by throwing rather than by returning a list, so the caller's send
        // stops at once; otherwise null is returned, meaning no errors.
        if (!CaseUtil.checkCaseNotClosed(workOrderCase.getStatusId())) {
            throw new ApplicationException("You cannot recall a work order with this specific status - the work order has the wrong status.");
        }
        return null;
    }

    /**
     * get Thresholds TS from CanNotBeUpdatedAfter
     *
     * @param performerTimestamps
     * @return
     */
    private Set<String> getThresholdsTSFromCanNotBeUpdatedAfter(Collection<CasePerformerTimestampData> performerTimestamps) {
        // Builds the distinct non-blank 'can not be updated after' ids; an empty configuration
        // gives an empty set, and the freeze check then does nothing.
        Set<String> thresholdsTS = new HashSet<String>();
        for (CasePerformerTimestampData pt : performerTimestamps) {
            if (!StringUtil.isBlank(pt.getCanNotBeUpdatedAfter()) && !thresholdsTS.contains(pt.getCanNotBeUpdatedAfter())) {
                thresholdsTS.add(pt.getCanNotBeUpdatedAfter());
            }
        }
        return thresholdsTS;
    }

    /**
     * Get TimestampsForValidation From PerformerTimestamp
     *
     * @param performerTimestamps
     * @param thresholdTS
     * @return
     */
    private Set<CasePerformerTimestampData> getTSForValidationFromPerformerTimestamp(Collection<CasePerformerTimestampData> performerTimestamps, String thresholdTS) {
        Set<CasePerformerTimestampData> timestampsForValidation = new HashSet<CasePerformerTimestampData>();
        // The caller passes only ids taken from getThresholdsTSFromCanNotBeUpdatedAfter, which are
        // never blank, so this guard just returns an empty set for other callers.
        if (StringUtil.isBlank(thresholdTS)) {
            return timestampsForValidation;
        }
        for (CasePerformerTimestampData pt : performerTimestamps) {
            // Entries without a WMS OK timestamp id are left out even when tied to this threshold.
            if (StringUtil.equals(thresholdTS, pt.getCanNotBeUpdatedAfter())
                    && !StringUtil.isBlank(pt.getWmsOkTimestampId())) {
                timestampsForValidation.add(pt);
            }
        }
        return timestampsForValidation;
    }
}
