/*
 * Recalls the work order that was created on the parent of the triggering timestamp, and may first
 * stop to ask the user for a comment. The work order is found by matching that parent's
 * case-timestamp id against each relation's created-on timestamp. When PERFORMER_DELIVERY_METHOD
 * is set and a type "492" timestamp is set on the case, a fixed cancellation comment is written
 * onto both the triggering timestamp and the recall timestamp. Otherwise, if the work order uses
 * one of the listed delivery methods and no comment was given, a MissingFormValueException carries
 * the question back. Finally the work order's latest type "470" timestamp is set, unless its
 * status is "3" or "4".
 */
package com.lannezo.wms.casehandling.operation.function.workorder;

import com.norlelor.wms.core.exception.MissingFormValueException;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Iterator;

import se.melritix.kss.ejb.util.WorkOrderUtils;

public class RecallWorkorderFunction extends WMSBaseCaseFunction implements CaseFunction {
    private static final String PARAM_PERFORMER_DELIVERY_METHOD = "PERFORMER_DELIVERY_METHOD";

    public RecallWorkorderFunction() {
    }

    public RecallWorkorderFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        // The parent of the initiating timestamp, looked up on this case, is the timestamp the
        // work order was created on.
        TimestampData parentTS = caseData.getTimestampList().getTimestamp(initiatedByTimestamp.getParentCaseTimestampId());
        BaseCaseData woCase = null;
        Iterator it = caseData.getRelations().iterator();
        while (it.hasNext()) {
            CaseTimestampRelationData crData = (CaseTimestampRelationData) it.next();
            // Only the first matching relation is used; if none matches, woCase stays null.
            if (parentTS.getCaseTimestampId().equals(crData.getCreatedOnCaseTimestamp())) {
                woCase = getCaseDataAll(crData.getCaseId2(), caseData);
                break;
            }
        }
        String notFoundException = getParameter("notFoundException");
        // A blank or "true" notFoundException parameter makes a missing work order an error; any
        // other value lets processing go on with woCase null.
        if ((woCase == null) && (StringUtil.isBlank(notFoundException) || "true".equals(notFoundException))) {
            throw new LogicException("Hittar ej arbetsordern");
        }
        String deliveryMethodsStr = getParameter(PARAM_PERFORMER_DELIVERY_METHOD);
        if (!StringUtil.isBlank(deliveryMethodsStr)) {
            // The parameter is a comma-separated list of delivery method ids, e.g. "1,3" gives two
            // ids; parts are not trimmed, so "1, 3" yields " 3".
            String deliveryMethods[] = deliveryMethodsStr.split(",");
            boolean checkComment = false;
            for (String deliveryMethodId : deliveryMethods) {
                if (WorkOrderUtils.checkPerformerDeliveryMethod(woCase, deliveryMethodId)) {
                    checkComment = true;
                    break;
                }
            }
            //
            // A new customer is moving in: the cancellation reason is put
            // on the timestamps instead of asking for a comment
            //
            TimestampData newCustomerFoundTs = caseData.getTimestampList().getLatestTimestampOfType("492");
            if (CaseUtil.isTimestampSet(newCustomerFoundTs)) {
                String timestampComment = "Cancelled because a new customer moving in";
                initiatedByTimestamp.setComment("Cancelled because a new customer moving in");
                getCaseService().updateTimestamp(caseData, initiatedByTimestamp);
                // Put the same reason on the work order's recall timestamp
                TimestampData recalledTimestamp = (woCase != null) ? woCase.getTimestampList().getLatestTimestampOfType("470") : null;
                if (recalledTimestamp != null) {
                    recalledTimestamp.setComment("Cancelled because a new customer moving in");
                    getCaseService().updateTimestamp(woCase, recalledTimestamp);
                }
            } else if ((checkComment) && StringUtil.isBlank(initiatedByTimestamp.getComment())) {
                // Ask the user for the mandatory comment
                String message = "The errand has an ongoing work order, do you want to cancel the errand and recall the work order?If yes, then please fill out the mandatory comment.";
                boolean cancelMainCase = false;
                TimestampData destroyCaseTimestamp = caseData.getLatestTimestamp("456");
                TimestampData waitingForAckTimestamp = caseData.getLatestTimestamp("1182");
                // Example: if timestamp "456" or "1182" is set on this case, cancelMainCase
                // becomes true and the longer message about cancelling the errand is kept.
                if (CaseUtil.isTimestampSet(destroyCaseTimestamp) || CaseUtil.isTimestampSet(waitingForAckTimestamp)) {
                    cancelMainCase = true;
                }
                // For a case whose id differs from its main case id, a set "1182" timestamp on the
                // main case also sets cancelMainCase; this loads the main case in full.
                if (!caseData.getCaseId().equals(caseData.getMainCaseId())) {
                    BaseCaseData mainCase = getCaseService().getCaseDataAll(caseData.getMainCaseId());
                    TimestampData waitingForAckMainCaseTimestamp = mainCase.getTimestampList().getLatestTimestampOfType("1182");
                    if (CaseUtil.isTimestampSet(waitingForAckMainCaseTimestamp)) {
                        cancelMainCase = true;
                    }
                }
                if (!cancelMainCase) {
                    message = "Do you want to recall the work order? If yes, then please fill out the mandatory comment.";
                }
                // The exception carries the cancel flag plus the case, timestamp and
                // case-timestamp ids of the triggering timestamp; nothing after the throw runs.
                MissingFormValueException exception = new MissingFormValueException(message);
                exception.setCancelCase(cancelMainCase);
                exception.setCaseId(caseData.getCaseId());
                exception.setTimestampId(initiatedByTimestamp.getTimestampId());
                exception.setCaseTimestampId(initiatedByTimestamp.getCaseTimestampId());
                throw exception;
            }
        }
        if (woCase != null) {
            // Work orders with status "3" or "4" are returned from unchanged, and this case's
            // timestamp list is not reloaded.
            if (woCase.getStatusId().equals("3")) {
                return;
            }
            if (woCase.getStatusId().equals("4")) {
                return;
            }
            getCaseService().setTimestamp(woCase, woCase.getTimestampList().getLatestTimestampOfType("470"));
            // After the work order's timestamp is set, this case's timestamp list is fetched again
            // from the database handler and replaces the one held in memory.
            caseData.setTimestampList(caseServiceHandler.getDbHandler().getTimestampList(caseData, true));
        }
    }
}
