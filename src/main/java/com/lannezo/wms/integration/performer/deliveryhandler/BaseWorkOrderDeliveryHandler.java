package com.lannezo.wms.integration.performer.deliveryhandler;

import com.norlelor.wms.core.model.casehandling.workorder.WorkOrder;
import com.norlelor.wms.core.service.handling.status.CaseStatus;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.amm.exception.InvalidWorkorderException;
import com.lannezo.wms.casehandling.data.caseperformertimestamp.CasePerformerTimestampData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CustomerContactCase;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.casehandling.util.WMSCaseTimestampComparator;
import com.lannezo.wms.integration.performer.cache.PerformedWorkorderRulesCacheLoader;
import com.lannezo.wms.integration.performer.cache.PerformerUnitGroupCacheLoader;
import com.lannezo.wms.integration.performer.data.performedworkorderrules.PerformedWorkorderRulesData;
import com.lannezo.wms.integration.performer.data.performerunitgroup.PerformerUnitGroupData;
import com.lannezo.wms.integration.performer.deliveryhandler.data.BaseWorkOrderStatusHolder;
import com.lannezo.wms.integration.performer.deliveryhandler.util.BaseWorkOrderDataUtil;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.SessionContext;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Base handler for work orders: builds the timestamp lists sent out with a work order and
 * applies the timestamps reported back by the performer to the work order and its main case.
 */
public abstract class BaseWorkOrderDeliveryHandler implements WorkOrderDeliveryHandler<BaseCaseData> {

	/**
     * This variable keeps the session context for utilities that are used but
     * do not have access to the current session context.  
     */
    protected SessionContext objCtxt = null;
    protected BaseWorkOrderDataUtil dataUtil = new BaseWorkOrderDataUtil();

    /**
     * Set session context for use in objects where ejb features are required.
     *
     * @param ctx SessionContext
     *
     * @exception javax.ejb.EJBException
     * @exception java.rmi.RemoteException
     */
    public void setSessionContext(SessionContext ctx) throws EJBException, RemoteException {
        this.objCtxt = ctx;
    }

    public boolean closeWorkorderWhenReportedManually() {
        return true;
    }

    public void receiveWorkorderReport(Object esRMMmessage) throws ApplicationException {

    }

    public Collection<WorkOrder> findWorkorderMessagesListForWorkorder(String caseId) throws ApplicationException {

        return new ArrayList<WorkOrder>();
    }

    /**
     * Loops through all control timestamps of the work order type and tries to set the
     * matching timestamps from the performer in WMS
     * 
     * 
     * @param caseData
     * @param woCase
     * @param timestampsFromPerformer
     * @param workorderVersion
     * @throws Exception
     */
    public void handlePerformerTimestamps(BaseCaseData caseData,
                                          BaseCaseData woCase,
                                          TimestampList timestampsFromPerformer,
                                          String workorderVersion) throws Exception {

        //Get the control timestamps for this workorderType and version
        Collection controlsTSList = getCasePerformerTimestamps(woCase.getCaseTypeId(), workorderVersion, false);

        // Loop through all control timestamps and pick the matching timestamp delivered by performer:
        Iterator it = controlsTSList.iterator();

        while (it.hasNext()) {
            CasePerformerTimestampData controlTS = (CasePerformerTimestampData) it.next();

            // Only the latest performer timestamp of each control type is used; earlier reports of
            // the same type are ignored. perfTS may be null when the performer sent nothing for
            // this type.
            BaseTimestampData perfTS = (BaseTimestampData) timestampsFromPerformer.getLatestTimestampOfType(controlTS.getTimestampId());

            // A false return from handleTimestamp stops the loop, so control timestamps later in
            // the list are not applied; it returns false only after an unrecoverable error was
            // handled.
            if (!handleTimestamp(caseData, woCase, timestampsFromPerformer, controlTS, perfTS, controlsTSList)) {
                break;
            }
        }
    }

    /**
     * Get the mandatory timestamp list ready to send out in work order, 
     * this is all timestamps that are mandatory to activate, mandatory if they exist on the work order,
     * or that activate, close the main case or close the work order, plus some extra fields...
     * 
     * @param caseData CaseData of the main case
     * @param woCase CaseData of WorkOrder type
     * @param latestWorkorderVersion Version to be used when creating WO
     * @return Collection of BaseTimestampData
     */
    public Collection<BaseTimestampData> getMandatoryTimestampsForWorkorder(BaseCaseData caseData,
                                                                            BaseCaseData woCase,
                                                                            String latestWorkorderVersion) throws ApplicationException {

        BaseLogHandler.debug(this.getClass().getName(), "getMandatoryTimestampsForWorkorder", "woCase.caseId = '" + woCase.getCaseId() + "' woCase.caseTypeId = '" + woCase.getCaseTypeId() + "' woCase.performerUnitId = '" + woCase.getPerformerUnitId() + "' latestWorkorderVersion = " + latestWorkorderVersion);

        //Get the control timestamps for this workorderType and version
        Collection controlTSList = getCasePerformerTimestamps(woCase.getCaseTypeId(), latestWorkorderVersion, true);

        BaseLogHandler.debug(this.getClass().getName(), "getMandatoryTimestampsForWorkorder", "controlTSList = '" + controlTSList.size() + "'");
        // Loop through all control Timestamps and get the timestamp on case

        Iterator it = controlTSList.iterator();
        List<BaseTimestampData> timestamps = new ArrayList<>();

        while (it.hasNext()) {
            CasePerformerTimestampData controlTS = (CasePerformerTimestampData) it.next();

            BaseTimestampData woTS = (BaseTimestampData) woCase.getLatestTimestamp(controlTS.getTimestampId());

            if (includeTimestampToTimestampList(controlTS, woTS)) {

                BaseTimestampData tsData = TimestampDataFactory.getInstance().getTimestampData(null);

                tsData.setCaseId(woCase.getCaseId());
                if (woTS != null && woTS.getTimestampDate() != null) {
                    tsData.setTimestampDate(woTS.getTimestampDate());
                }
                tsData.setTimestampId(controlTS.getTimestampId());
                if (woTS != null) {
                    tsData.setComment(woTS.getComment());
                    tsData.setCommentId(woTS.getCommentId());
                    tsData.setTimestampSignature(woTS.getTimestampSignature());
                    tsData.setCaseTimestampId(woTS.getCaseTimestampId());
                }
                else {
                    // With no timestamp on the work order, the control timestamp id is used as the
                    // case timestamp id, so every entry in the list carries an id.
                    tsData.setCaseTimestampId(controlTS.getTimestampId());
                }
                // The sort order must be a numeric string; a blank or non-numeric value throws
                // NumberFormatException and aborts building the whole list.
                tsData.setOverriddenSortOrder(Integer.parseInt(controlTS.getSortOrder()));
                tsData.setTargetDate(getTargetDate(caseData, woCase, controlTS));
                // The configured name wins; an empty name falls back to the header derived from
                // the timestamp data.
                if (controlTS.getAmmTimestampName() != null && !controlTS.getAmmTimestampName().equals("")) {
                    tsData.setHeader(controlTS.getAmmTimestampName());
                }
                else {
                    tsData.setHeader(CaseUtil.getTimestampHeader(tsData));
                }

                timestamps.add(tsData);

                BaseLogHandler.debug(this.getClass().getName(), "getMandatoryTimestampsForWorkorder", "tsData = '" + tsData.getTimestampId() + "'");
            }
        }

        // sort by timestamp sort order depending on case type. 

        Collections.sort(timestamps, new WMSCaseTimestampComparator(woCase.getCaseTypeId()));

        // The list is sorted by the case-type comparator, so the sort order set above decides the
        // order it is sent out in.
        return timestamps;
    }

    protected Date getTargetDate(BaseCaseData caseData,
                                 BaseCaseData woCase,
                                 CasePerformerTimestampData controlTS) throws ParameterException {
        if (!StringUtil.isBlank(controlTS.getTargetDateOffset()) && !StringUtil.isBlank(woCase.getCaseDate())) {
            // The offset is a whole number of days rolled from the work order case date, e.g. case
            // date plus offset 5 gives a target five days later. A non-numeric offset throws
            // NumberFormatException.
            return KSSUtil.formatStringToDate(KSSUtil.rollDateString(woCase.getCaseDate(), Integer.parseInt(controlTS.getTargetDateOffset())));
        }
        else {
            // No target date when either the offset or the case date is blank.
            return null;
        }
    }

    protected PerformerUnitGroupData getPerformerUnitGroup(BaseCaseData woCase) throws ApplicationException {
        return (PerformerUnitGroupData) Cache.getInstance().getCachedItem(PerformerUnitGroupCacheLoader.class, woCase.getPerformerUnitId());
    }

    /**
     * Get the optional timestamp list ready to send out in work order.
     * The base implementation returns an empty list.
     *
     * @param caseData BaseCaseData data with all info linked to the work order
     * @param woCase BaseCaseData work order to be sent out
     * @return Collection BaseTimestampData timestamps to accompany work order
     */
    public Collection<BaseTimestampData> getOptionalTimestampsForWorkorder(BaseCaseData caseData,
                                                                           BaseCaseData woCase,
                                                                           String latestWorkorderVersion) throws ApplicationException {
        return new ArrayList<>();
    }

    protected boolean includeTimestampToTimestampList(CasePerformerTimestampData controlTS, BaseTimestampData woTS) {
        // A control flag counts only when it is exactly "1"; mandatoryIfExists applies only when
        // the work order already holds that timestamp. Any single matching flag is enough to
        // include the timestamp.
        return ("1".equals(controlTS.getMandatoryToActivate()) || (woTS != null && "1".equals(controlTS.getMandatoryIfExists())) || "1".equals(controlTS.getActivationTimestamp()) || "1".equals(controlTS.getCloseMainCase()) || "1".equals(controlTS.getCloseWorkorder()));
    }

    /**
     * Applies one timestamp reported by the performer to the work order and, where configured,
     * activates or closes the main case.
     *
     * @return false if handling of the remaining timestamps should stop
     * @throws Exception
     */
    protected boolean handleTimestamp(BaseCaseData caseData,
                                      BaseCaseData woCase,
                                      TimestampList timestampsFromPerformer,
                                      CasePerformerTimestampData controlTS,
                                      BaseTimestampData perfTS,
                                      Collection<CasePerformerTimestampData> controlTSList) throws Exception {

        BaseWorkOrderStatusHolder statusHolder = new BaseWorkOrderStatusHolder();
        statusHolder.setPerfTS(perfTS);
        statusHolder.setTimestampsFromPerformer(timestampsFromPerformer);
        statusHolder.setControlTS(controlTS);
        statusHolder.setControlTSList(controlTSList);

        //Check if this timestampId is allowed based on items and timestamps in WO
        if (perfTS != null && okToHandle(woCase, perfTS.getTimestampId(), timestampsFromPerformer)) {

            // Get Latest timestamp connected to this performerTSId
            statusHolder.setCommentId(perfTS.getCommentId());

            // Also records which work order timestamp id (OK or NOK) is used, which
            // createTimestampOnWO below depends on.
            statusHolder.setTsToSet(getLatestTimestampToSet(statusHolder, woCase));
            statusHolder.setTsToSetAlreadySet(CaseUtil.isTimestampSet(statusHolder.getTsToSet()));
            statusHolder.setActivationTimestamp(!StringUtil.isBlank(controlTS.getActivationTimestamp()) && !controlTS.getActivationTimestamp().equals("0"));
            statusHolder.setCloseWOTimestamp(!StringUtil.isBlank(controlTS.getCloseWorkorder()) && !controlTS.getCloseWorkorder().equals("0"));
            statusHolder.setWoInAlteration(woCase.getStatusId().equals(CaseStatus.ALTERATION));
            statusHolder.setCloseMainCaseOnCloseWOTS((BaseTimestampData) caseData.getLatestTimestamp("534"));
            statusHolder.setCloseMainCaseOnCloseWO(statusHolder.getCloseMainCaseOnCloseWOTS() != null && (statusHolder.getCloseMainCaseOnCloseWOTS()).getTimestampDate() != null);
            // The main case is closed if the control timestamp asks for it, or if timestamp 534
            // already has a date on the main case, whatever this control timestamp says.
            statusHolder.setCloseMainCaseTimestamp((statusHolder.isCloseMainCaseOnCloseWO() || ((!StringUtil.isBlank(controlTS.getCloseMainCase()) && !controlTS.getCloseMainCase().equals("0")))));
            statusHolder.setReturnTS(caseData.getLatestTimestamp("216"));
            // Comment ids 1000, 1005, 1016 and 0, or a blank id, are not treated as errors; any
            // other comment id marks the report as an error.
            statusHolder.setHasErrorComment(!StringUtil.isBlank(statusHolder.getCommentId()) && !statusHolder.getCommentId().equals("1000") && !statusHolder.getCommentId().equals("1005") && !statusHolder.getCommentId().equals("1016") && !statusHolder.getCommentId().equals("0"));
            // Comment id 1016 is not an error but blocks closing the main case in
            // handleCloseMainCaseTS.
            statusHolder.setRevisedByHandler("1016".equals(statusHolder.getCommentId()));

            // Must run after hasErrorComment and wmsWOTimestampId are set, because it reads both
            // and may clear the error flag.
            checkExceptionInPerformerRules(woCase, statusHolder);

            // Set the system timestamp that controlTS is mapped against
            // Only if timestamp is set by performer we need to create a system TS

            //Set external user from the performer's timestamp signature
            caseData.setExternalUser(perfTS.getTimestampSignature());
            woCase.setExternalUser(perfTS.getTimestampSignature());

            CaseHandlingServiceLocal caseService = getCaseHandlingService();

            // if timestamp is set by performer, set it on the work order
            if ((statusHolder.getPerfTS().getTimestampDate() != null) && (statusHolder.getPerfTS().getTimestampSignature() != null)) {

                if (statusHolder.getTsToSet() == null) {
                    statusHolder.setTsToSet(createTimestampOnWO(woCase, statusHolder.getWmsWOTimestampId(), caseService));
                }

                //Check mandatoryToBeSet attribute
                checkMandatoryToBeSetAttribute(woCase, controlTS);

                if (!StringUtil.isBlank(statusHolder.getControlTS().getMandatoryTimestampOnMc()) && !(statusHolder.getControlTS().getMandatoryTimestampOnMc()).equals("0")) {
                    if (!statusHolder.isHasErrorComment() && (caseData.getLatestTimestamp(statusHolder.getControlTS().getMandatoryTimestampOnMc()) != null) && (((caseData.getLatestTimestamp(controlTS.getMandatoryTimestampOnMc()))).getTimestampDate() == null)) {
                        // Raised only for non-error reports where the main case has the required
                        // timestamp but without a date.
                        throw new InvalidWorkorderException("Aktivitet: " + statusHolder.getControlTS().getTimestampId() + " får inte sättas då motsvarande data inte skickats med i arbetsorder");
                    }
                }

                if (statusHolder.isCloseWOTimestamp()) {
                    handleCloseTS(statusHolder, caseData, woCase, caseService);

                    if (statusHolder.isReturnFlag()) {
                        // handleCloseTS may ask to stop: false ends the whole loop in
                        // handlePerformerTimestamps.
                        return statusHolder.isReturnValue();
                    }

                }
                else {
                    // Call for all timestamps that do not close workorder
                    if (!statusHolder.isTsToSetAlreadySet()) {

                        if (statusHolder.isActivationTimestamp() && !statusHolder.isHasErrorComment()) {
                            checkMandatoryTimestampsToActivate(controlTSList, timestampsFromPerformer, woCase);
                        }

                        (statusHolder.getTsToSet()).setTimestampDate(perfTS.getTimestampDate());
                        (statusHolder.getTsToSet()).setTimestampSignature(perfTS.getTimestampSignature());
                        statusHolder.getTsToSet().setComment(perfTS.getComment());
                        statusHolder.getTsToSet().setCommentId(perfTS.getCommentId());

                        caseService.setTimestampInNewTransaction(woCase, statusHolder.getTsToSet());
                    }
                }

                // Runs for close timestamps too; each step may set the return flag, which is
                // checked right after so later steps are skipped.
                activateCaseAfterWoClosed(statusHolder, caseData, woCase, caseService);

                if (statusHolder.isReturnFlag()) {
                    return statusHolder.isReturnValue();
                }

                handleCloseMainCaseTS(statusHolder, caseData, woCase, caseService);

                if (statusHolder.isReturnFlag()) {
                    return statusHolder.isReturnValue();
                }

            }
            else {
                // Only comment or commentId sent...
                if (!StringUtil.isBlank(perfTS.getCommentId()) || !StringUtil.isBlank(perfTS.getComment())) {
                    if (statusHolder.getTsToSet() == null) { // timestamp not exists, create a new timestamp on workorder
                        // Create a new TS on workorder and set the comment to it
                        statusHolder.setTsToSet(createTimestampOnWO(woCase, statusHolder.getWmsWOTimestampId(), caseService));
                    }
                    // Set comments in existing Timestamp, there is no timestampDate set so they won't be updated on case
                    statusHolder.getTsToSet().setCommentId(statusHolder.getCommentId());
                    statusHolder.getTsToSet().setComment(perfTS.getComment());
                }
            }
        }
        return true;
    }

    protected BaseTimestampData getLatestTimestampToSet(BaseWorkOrderStatusHolder statusHolder, BaseCaseData woCase) {
        // The OK timestamp is chosen when the comment is blank, 1000 or 1005, or when no NOK
        // timestamp is configured (blank or "0"); otherwise the NOK one.
        if (StringUtil.isBlank(statusHolder.getCommentId()) || statusHolder.getCommentId().equals("1000") || statusHolder.getCommentId().equals("1005") || StringUtil.isBlank(statusHolder.getControlTS().getWmsNokTimestampId()) || statusHolder.getControlTS().getWmsNokTimestampId().equals("0")) {
            statusHolder.setWmsWOTimestampId(statusHolder.getControlTS().getWmsOkTimestampId());
            return (BaseTimestampData) woCase.getLatestTimestamp(statusHolder.getWmsWOTimestampId());
        }
        else { // Comment connected to TS on workorder from Performer is Nok!
            statusHolder.setWmsWOTimestampId(statusHolder.getControlTS().getWmsNokTimestampId());
            return (BaseTimestampData) woCase.getLatestTimestamp(statusHolder.getWmsWOTimestampId());
        }
    }

    protected void checkExceptionInPerformerRules(BaseCaseData woCase, BaseWorkOrderStatusHolder statusHolder) throws ApplicationException {

        if (statusHolder.isHasErrorComment()) {
            PerformedWorkorderRulesData filter = new PerformedWorkorderRulesData();
            filter.setCaseTypeId(woCase.getCaseTypeId());
            filter.setTimestampId(statusHolder.getWmsWOTimestampId());
            // No rules cached for this case type and timestamp means the error flag stays set.
            Collection<PerformedWorkorderRulesData> exceptions = (Collection<PerformedWorkorderRulesData>) Cache.getInstance().getCachedItem(PerformedWorkorderRulesCacheLoader.class, filter.getCacheId());
            if (exceptions != null) {
                for (PerformedWorkorderRulesData exception : exceptions) {
                    // A matching rule only counts when allowPerformed is exactly "1"; the first
                    // such rule clears the error, other matches are ignored.
                    if (exception.getCommentId().equals(statusHolder.getCommentId())) { // exception exists
                        if (exception.getAllowPerformed().equals("1")) {
                            statusHolder.setHasErrorComment(false);
                            break;
                        }
                    }
                }
            }
        }
    }

    protected boolean setTimestampInNewTxHandleException(BaseCaseData caseData,
                                                         BaseCaseData woCase,
                                                         BaseTimestampData closeWoTS,
                                                         BaseWorkOrderStatusHolder statusHolder,
                                                         CaseHandlingServiceLocal caseService) throws ApplicationException {

        closeWoTS.setTimestampSignature(statusHolder.getPerfTS().getTimestampSignature());
        closeWoTS.setTimestampDate(statusHolder.getPerfTS().getTimestampDate());
        closeWoTS.setCommentId(statusHolder.getCommentId());
        closeWoTS.setComment(statusHolder.getPerfTS().getComment());

        try {
            // The timestamp is saved in a separate transaction, so a failure here leaves the
            // caller's transaction intact.
            caseService.setTimestampInNewTransaction(woCase, closeWoTS);
        }
        catch (InvalidWorkorderException ige) { // passed on to the caller unchanged
            throw ige;
        }
        catch (Exception e) {
            handleSystemException2(woCase, caseData, closeWoTS, e);
            return false;
        }
        return true;
    }

    protected void activateCaseAfterWoClosed(BaseWorkOrderStatusHolder statusHolder,
                                             BaseCaseData caseData,
                                             BaseCaseData woCase,
                                             CaseHandlingServiceLocal caseService) throws Exception {

        // A set timestamp 216 on the main case means the case was returned to the user, and then
        // it is not activated.
        boolean isReturnToUser = CaseUtil.isTimestampSet(statusHolder.getReturnTS());

        // Only for activation timestamps without error comment, not returned to user:
        if (statusHolder.isActivationTimestamp() && !statusHolder.isHasErrorComment() && !isReturnToUser && isActivationAllowed(woCase)) {

            if (!statusHolder.isTsToSetAlreadySet()) { // if timestamp to set is already set do not modify activation timestamp
                // Check if all Mandatory TS have been set
                checkMandatoryTimestampsToActivate(statusHolder.getControlTSList(), statusHolder.getTimestampsFromPerformer(), woCase);

                BaseTimestampData actTS = (BaseTimestampData) caseData.getLatestTimestamp(statusHolder.getControlTS().getActivationTimestamp());
                if (actTS != null) {

                    try {
                        actTS.setTimestampSignature(statusHolder.getPerfTS().getTimestampSignature());
                        actTS.setTimestampDate(statusHolder.getPerfTS().getTimestampDate());

                        // if active timestamp is an error, set it's comment...
                        if (!StringUtil.isBlank(statusHolder.getCommentId()) && statusHolder.getCommentId().equals("1000") && statusHolder.getCommentId().equals("0") && !StringUtil.isBlank(actTS.getCommentId())) {
                            (actTS).setCommentId(statusHolder.getCommentId());
                        }

                        // Must get a new Case Data object, otherwise causes problems with dirty context
                        // when calling setTimestamp multiple times!!
                        caseData = caseService.getCaseDataAll(caseData.getCaseId());
                        forceItems(caseData);

                        caseService.setTimestampInNewTransaction(caseData, actTS);
                    }
                    catch (InvalidWorkorderException ige) { // passed on to the caller unchanged
                        throw ige;
                    }
                    catch (Exception e) {
                        // Error handling "1" blocks further timestamps (false); "2" records the
                        // error but continues (true). Any other value swallows the exception and
                        // continues.
                        if ("1".equals(statusHolder.getControlTS().getActivateErrorHandling())) {
                            // Handling of block error
                            handleSystemException1(woCase, caseData, e);
                            statusHolder.setReturnFlag(true);
                            statusHolder.setReturnValue(false);
                        }
                        else if ("2".equals(statusHolder.getControlTS().getActivateErrorHandling())) {
                            // Handling of non-block error
                            handleSystemException2(woCase, caseData, actTS, e);
                            statusHolder.setReturnFlag(true);
                            statusHolder.setReturnValue(true);
                        }
                    }
                    finally {
                        // The main case is linked to the work order even when activation failed.
                        woCase.addRelatedCase(caseData);
                    }
                }
            }
        }
    }

    protected void handleCloseTS(BaseWorkOrderStatusHolder statusHolder,
                                 BaseCaseData caseData,
                                 BaseCaseData woCase,
                                 CaseHandlingServiceLocal caseService) throws ApplicationException {

        // Done before any check, so it also happens when the method returns early for a closed
        // work order.
        caseData.forceItem(12, 2);

        // Handle closing of workorder:

        BaseTimestampData closeWoTS = null;

        // An error comment or performer timestamp 444 closes the work order through timestamp 444
        // instead of the normal close timestamp 25.
        if (statusHolder.isHasErrorComment() || statusHolder.getPerfTS().getTimestampId().equals("444")) {
            if (woCase.getStatusId().equals("4")) {
                // Status "4" is a cancelled work order and cannot be closed; status "3" is already
                // closed and is left as is.
                throw new InvalidWorkorderException("Unable to close WO with timestamp " + statusHolder.getControlTS().getTimestampId() + ", WO is cancelled");
            }
            else if (woCase.getStatusId().equals("3")) { // work order already closed, nothing to set
                return;
            }
            else { // find latest or new timestamp 444
                closeWoTS = (BaseTimestampData) woCase.getLatestTimestamp("444");
                boolean forceCloseMainCase = (closeMainCase(caseData));

                if (forceCloseMainCase) { // force main case close/promote...
                    if (!(caseData instanceof InstallationChangeCase)) { // installation change cases are not closed here
                        // When the main case must be closed anyway, the error is cleared so
                        // handleCloseMainCaseTS will close it.
                        statusHolder.setHasErrorComment(false);
                        statusHolder.setCloseMainCaseTimestamp(true);
                        if (caseData instanceof CustomerContactCase) {
                            // Done only for customer contact cases, before the main case close
                            // timestamp 25 is set later.
                            clearDependentTimestampsOnTimestamp("25", caseData);
                        }
                    }
                }
            }
        }
        else {
            // Check if all Mandatory TS have been set
            checkMandatoryTimestampsToActivate(statusHolder.getControlTSList(), statusHolder.getTimestampsFromPerformer(), woCase);

            // closeMainCase from CasePerformerTimestamp
            closeWoTS = (BaseTimestampData) woCase.getLatestTimestamp("25");
            boolean forceCloseMainCase = (closeMainCase(caseData)); // Check if case should be closed/promoted

            if (forceCloseMainCase) {
                if (!(caseData instanceof InstallationChangeCase)) { // installation change cases are not closed here
                    statusHolder.setCloseMainCaseTimestamp(true);
                }
            }
        }

        // A missing or already set close timestamp is left untouched and does not stop the loop.
        if (closeWoTS != null) {
            if (!CaseUtil.isTimestampSet(closeWoTS)) {
                if (!setTimestampInNewTxHandleException(caseData, woCase, closeWoTS, statusHolder, caseService)) {
                    statusHolder.setReturnFlag(true);
                    statusHolder.setReturnValue(false);
                }
            }
        }
    }

    protected void handleCloseMainCaseTS(BaseWorkOrderStatusHolder statusHolder,
                                         BaseCaseData caseData,
                                         final BaseCaseData woCase,
                                         CaseHandlingServiceLocal caseService) throws ApplicationException {
        // Handle closing of main case:

        if (statusHolder.isCloseMainCaseTimestamp() && !statusHolder.isReturnToUser() && !statusHolder.isHasErrorComment() && !statusHolder.isRevisedByHandler() && !statusHolder.isWoInAlteration() && (caseData instanceof CustomerContactCase)) {

            // Check if all Mandatory TS have been set
            checkMandatoryTimestampsToActivate(statusHolder.getControlTSList(), statusHolder.getTimestampsFromPerformer(), woCase);

            // closeMainCase from CasePerformerTimestamp
            BaseTimestampData closeCaseTS = (BaseTimestampData) caseData.getLatestTimestamp("25");

            // Failure stops further timestamp handling via the return flag.
            if (!setTimestampInNewTxHandleException(caseData, woCase, closeCaseTS, statusHolder, caseService)) {
                statusHolder.setReturnFlag(true);
                statusHolder.setReturnValue(false);
            }
        }
    }

    protected void checkMandatoryToBeSetAttribute(BaseCaseData woCase, CasePerformerTimestampData controlTS) throws InvalidWorkorderException {
        // Check mandatoryToBeSet attribute on timestamp
        if (!StringUtil.isBlank(controlTS.getMandatoryToBeSet())) {
            // A comma separated list of timestamp ids; blanks around ids and empty entries are
            // skipped, e.g. "25, ,807" checks 25 and 807.
            String[] mandatoryTimestamps = controlTS.getMandatoryToBeSet().split(",");
            for (String mandatoryTimestamp : mandatoryTimestamps) {
                mandatoryTimestamp = mandatoryTimestamp.trim();
                if (!StringUtil.isBlank(mandatoryTimestamp) && !CaseUtil.isTimestampSet(woCase.getTimestampList().getLatestTimestampOfType(mandatoryTimestamp))) {
                    // Throw exception if mandatory timestamp is NOT set
                    int errorCode = 999910000; // Default error code
                    // The master interface handler reports a missing prerequisite for timestamps
                    // 25 and 807 with their own error codes; all other cases use the default code.
                    if (this instanceof MasterInterfaceWorkOrderDeliveryHandler) {
                        if ("25".equals(controlTS.getTimestampId())) {
                            errorCode = 999919999; // Special error code for timestamp 25
                        }
                        else if ("807".equals(controlTS.getTimestampId())) {
                            errorCode = 999919998; // Special error code for timestamp 807
                        }
                    }
                    throw new InvalidWorkorderException(errorCode, "Activity '{0}' must be set before activity '{1}'.", CaseUtil.getTimestampHeader(mandatoryTimestamp), CaseUtil.getTimestampHeader(controlTS.getTimestampId()));
                }
            }
        }
    }

}
