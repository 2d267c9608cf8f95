/*
 * Given a type 181 case or one of its sub cases, this reopens a related case or asks for a new
 * one. Four parameters steer it: return to status 1, reset timestamp 344, allow creating (blank
 * means yes), and a text key put in front of the initiating comment. With a set type 21 timestamp
 * and a type 6 relation, the last related case found is reopened. Otherwise, if creating is
 * allowed, timestamp 21 is set on the 181 case, and if not, the run is only logged. The service
 * field is assigned at the start of process and used by every helper.
 */
package com.lannezo.wms.casehandling.operation.function.movemanagement;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.lang.Lang;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.EJBException;

import se.melritix.kss.logging.BaseLogHandler;

public class RestoreSearchCustomerCaseFunction extends WMSBaseCaseFunction implements CaseFunction {
    
    private static final String PARAM_CREATE_NEW = "CREATE_NEW";
    private static final String PARAM_RESTORE_TO_STATUS_NEW = "RESTORE_TO_STATUS_NEW";
    private static final String PARAM_RESCHEDULE_LETTER_TIMESTAMPS = "RESCHEDULE_LETTER_TIMESTAMPS";
    private static final String PARAM_INITIATE_TIMESTAMP_COMMENT = "INITIATE_TIMESTAMP_COMMENT";
    /**
     * This is assigned at the start of each process call, and the private helpers read it, so they
     * must not run before that assignment.
     */
    private CaseHandlingServiceLocal caseHandlingService;

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        // Parameters are compared with "true" ignoring case, so a null or other value makes these
        // two flags false.
        boolean restoreToStatusNew = "true".equalsIgnoreCase(getParameter(PARAM_RESTORE_TO_STATUS_NEW));
        boolean rescheduleLetterTimestamps = "true".equalsIgnoreCase(getParameter(PARAM_RESCHEDULE_LETTER_TIMESTAMPS));
        // Unlike the flags above, CREATE_NEW defaults to true: "" or "TRUE" enable it, while
        // "false" or "no" disable it.
        boolean createNew = StringUtil.isBlank(getParameter(PARAM_CREATE_NEW)) || "true".equalsIgnoreCase(getParameter(PARAM_CREATE_NEW));
        String initiateTimestampComment = getParameter(PARAM_INITIATE_TIMESTAMP_COMMENT);
        try {
            caseHandlingService = getCaseHandlingService();
            // getMoveOut returns either the passed case or its main case, loaded with all data.
            BaseCaseData moveOut = getMoveOut(caseData);
            // if moveout is already closed exit
            if ("4".equals(moveOut.getStatusId())) {
            	return;
            }
            // Both conditions for restoring come from the 181 case: a set type 21 timestamp and at
            // least one loadable relation of type 6.
            TimestampList moveOutTimestamps = moveOut.getTimestampList();
            TimestampData setCreateSearchCustomerTs = moveOutTimestamps.getLatestSetTimestampOfType("21");
            BaseCaseData searchCustomer = getLatestSearchCustomer(moveOut);
            // If either condition fails, a new one is requested only when CREATE_NEW allows it;
            // otherwise the run is logged at info level and ends without changing any case or
            // comment.
            if (CaseUtil.isTimestampSet(setCreateSearchCustomerTs) && searchCustomer != null) {
                restoreSearchCustomer(searchCustomer, restoreToStatusNew, rescheduleLetterTimestamps);
            } else if (createNew) {
                createNewSearchCustomer(moveOut);
            } else {
                String msg = String.format(
                        "Search customer will not be restored nor created for "
                      + "case id: [%s], installation id: [%s], parameters: RESTORE_TO_NEW=[%s], CREATE_NEW=[%s]!", 
                        moveOut.getCaseId(), moveOut.getInstallationId(), restoreToStatusNew, createNew);
                BaseLogHandler.info(getClass().getName(), "process()", msg);
                return;
            }
            // The comment is updated only after a restore or a create, because the log-only path
            // returns before this point.
            setTimestampComment(caseData, initiatedByTimestamp, initiateTimestampComment);
        } catch (ApplicationException e) {
            caseServiceHandler.rollbackTransaction();
            throw e;
        }
    }

    /**
     * A type 181 case is returned as passed, without reloading, while a sub case of one is
     * replaced by its main case loaded with all data.
     */
    private BaseCaseData getMoveOut(BaseCaseData caseData) throws ApplicationException {
        if (CaseUtil.caseTypeEquals(181, caseData.getCaseTypeId())) {
            return caseData;
        } else if (CaseUtil.caseTypeEquals(181, caseData.getMainCaseTypeId())) {
            return caseHandlingService.getCaseDataAll(caseData.getMainCaseId());
        }
        String msg = String.format(
                "Wrong configuration for case type: [%s] and function: [%s]. Function has to be used on Move Out case or its subcases!",
                caseData.getCaseTypeId(), getClass().getName());
        throw new LogicException(msg);
    }

    /**
     * Each type 6 relation that is a CaseTimestampRelationData is loaded in turn, and each load
     * overwrites the previous one. The last one in list order is returned, or null if there is
     * none, and only timestamps and installation info are fetched.
     */
    private BaseCaseData getLatestSearchCustomer(BaseCaseData moveOut) throws ApplicationException {
        BaseCaseData searchCustomer = null;
        List searchCustomerRelations = (List) CaseUtil.getRelationsOfType("6", moveOut.getRelations());
        for (Object o : searchCustomerRelations) {
            CaseTimestampRelationData searchCustomerRelation = null;
            if(o instanceof CaseTimestampRelationData) {
                searchCustomerRelation = (CaseTimestampRelationData) o;
            }
            if (searchCustomerRelation!=null) {
                FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();
                filter.setGetTimestampList(true);
                filter.setGetInstallationInfo(true);
                searchCustomer = (BaseCaseData) caseHandlingService.getCaseData(searchCustomerRelation.getCaseId2(), filter);
            }
        }
        return searchCustomer;
    }

    private void restoreSearchCustomer(BaseCaseData searchCustomer, boolean restoreToNew, 
            boolean rescheduleLetterTimestamps) throws ApplicationException {
        // With restoreToNew false and type 2 set, the status becomes 2. Otherwise the status
        // becomes 1 and a set type 2 timestamp is cleared; for example, restoreToNew true with
        // type 2 set gives status 1 with type 2 cleared.
        TimestampData receivedTimestamp = searchCustomer.getTimestampList().getLatestTimestampOfType("2");
        if (CaseUtil.isTimestampSet(receivedTimestamp) && !restoreToNew) {
            searchCustomer.setStatusId("2");
        } else {
            searchCustomer.setStatusId("1");
            if (CaseUtil.isTimestampSet(receivedTimestamp)) {
                caseHandlingService.clearTimestamp(searchCustomer, receivedTimestamp);
            }
        }
        if (rescheduleLetterTimestamps) {
            setTimestamps(searchCustomer, "344");
        }
        // Type 25 is cleared before the save, so the stored case carries the new status without
        // it.
        clearTimestamps(searchCustomer, "25");
        caseHandlingService.updateOrCreateCase(searchCustomer);
    }
    
    /**
     * Setting type 21 on the 181 case and saving it is the whole step here; no other case is
     * created in this method.
     */
    private void createNewSearchCustomer(BaseCaseData moveOut) throws ApplicationException{
        setTimestamps(moveOut, "21");
        caseHandlingService.updateOrCreateCase(moveOut);
    }
    
    /**
     * The latest timestamp of each given type is cleared only when it is set. The return value
     * tells whether any was cleared, and the callers in this class ignore it.
     */
    private boolean clearTimestamps(BaseCaseData caseData,
            String... timestampIds) throws ApplicationException {
        boolean caseUpdated = false;
        for (String timestampId : timestampIds) {
            TimestampData timestampToClear = caseData.getTimestampList().getLatestTimestampOfType(timestampId);
            if (CaseUtil.isTimestampSet(timestampToClear)) {
                caseHandlingService.clearTimestamp(caseData, timestampToClear);
                caseUpdated = true;
            }
        }
        return caseUpdated;
    }

    /**
     * Unlike clearTimestamps, this sets the latest timestamp of each type whenever the list has
     * one, set or not. If the list has no such entry, nothing happens and false is returned.
     */
    private boolean setTimestamps(BaseCaseData caseData,
            String... timestampIds) throws ApplicationException {
        boolean caseUpdated = false;
        for (String timestampId : timestampIds) {
            TimestampData timestampToSet = caseData.getTimestampList().getLatestTimestampOfType(timestampId);
            if (timestampToSet != null) {
                caseHandlingService.setTimestamp(caseData, timestampToSet);
                caseUpdated = true;
            }
        }
        return caseUpdated;
    }

    /**
     * The key's text from Lang.getText is put in front of the existing comment, so "Restored" and
     * "moved" give "Restored: moved". A blank key leaves the timestamp untouched; otherwise the
     * timestamp must not be null.
     */
    private void setTimestampComment(BaseCaseData caseData, TimestampData timestamp, String comment) throws ApplicationException {
        if (!StringUtil.isBlank(comment)) {
            timestamp.setComment(Lang.getText(comment) + ": " + timestamp.getComment());
            caseHandlingService.updateTimestamp(caseData, timestamp);
        }
    }
    
    /**
     * Creates a new local bean from the JNDI name on every call, and lookup or create failures are
     * rethrown as the unchecked EJBException.
     */
    private CaseHandlingServiceLocal getCaseHandlingService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            return ((CaseHandlingServiceHomeLocal)hFact.lookUpLocalHome(CaseHandlingServiceHomeLocal.class, "java:comp/env/ejb/CaseHandlingServiceBeanLocal")).create();
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }
    
}
