/*
 * Reacts to a case timestamp in one of two ways, both bounded by the integer parameter
 * MAX_CASES_TO_HOLD. When the initiating timestamp id is "2", it loads the main case and, for a
 * DismantleMainCase with between one and MAX_CASES_TO_HOLD subcases without work order, timestamps
 * the matching work orders under each of those subcases. For any other trigger it treats the given
 * case as a DismantleMainCase and checks that a meter performer is set, choosing between a hard
 * ParameterException and a confirmable QueryForceCaseException by case reason and subcase count.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.DismantleMainCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.exception.QueryForceCaseException;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;
import java.util.Iterator;

public class HandleMaxDismantleSubcasesToServisPerfFunction extends WMSBaseCaseFunction implements CaseFunction {
    public HandleMaxDismantleSubcasesToServisPerfFunction() {
    }

    public HandleMaxDismantleSubcasesToServisPerfFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        String maxCases = getParameter("MAX_CASES_TO_HOLD");
        if (StringUtil.isBlank(maxCases)) {
            throw new ApplicationException("Incorrect configuration for process, parameter MAX_CASES_TO_HOLD is not set (HandleMaxDismantleSubcasesToServisPerfFunction).");
        }
        // The parameter must hold plain integer text; anything else makes parseInt throw
        // NumberFormatException, which is not an ApplicationException.
        int maxNoOfCases = Integer.parseInt(maxCases);

        if ("2".equals(initiatedByTimestamp.getTimestampId())) {
            handleEntranceCableWORecieved(caseData, maxNoOfCases, initiatedByTimestamp);
        } else {
            handleMeterWorkorderCreation(caseData, maxNoOfCases);
        }
    }

    /**
     * The given case is used only for its main case id, and nothing happens unless that main case
     * is a DismantleMainCase.
     */
    private void handleEntranceCableWORecieved(BaseCaseData caseData, int maxNoOfCases, TimestampData initiatedByTimestamp) throws ApplicationException {
        BaseCaseData mainCaseData = getCaseService().getCaseDataAll(caseData.getMainCaseId());

        if (mainCaseData instanceof DismantleMainCase) {
            FocusGetCaseFilter filter = new FocusGetCaseFilter();
            filter.setGetNone();

            Collection subcases = getCaseService().getSubCasesWithoutWorkOrder(mainCaseData.getCaseId(), filter);
            // Example: with MAX_CASES_TO_HOLD 10, twelve subcases without work order return at
            // once and nothing is timestamped; zero subcases also return, so only counts from 1 to
            // 10 go on.
            if (subcases.size() == 0 || subcases.size() > maxNoOfCases) {
                return;
            }

            // Few enough subcases: timestamp the matching work orders of every subcase
            Iterator subIter = subcases.iterator();
            while (subIter.hasNext()) {
                BaseCaseData subCase = (BaseCaseData)subIter.next();

                FocusGetCaseFilter woFilter = new FocusGetCaseFilter();
                woFilter.setGetAll();
                Collection woCases = getCaseService().getSubCases(subCase.getCaseId(), woFilter);
                Iterator woIter = woCases.iterator();
                while (woIter.hasNext()) {
                    BaseCaseData woCase = (BaseCaseData)woIter.next();
                    // Work orders of case type 176 in status 6
                    if ("6".equals(woCase.getStatusId()) && String.valueOf(176).equals(woCase.getCaseTypeId())) {
                        // Timestamp 469 is saved with signature WMS, a fixed comment and the
                        // initiating timestamp's date, so it carries the same date as the trigger.
                        BaseTimestampData tsData = (BaseTimestampData)woCase.getLatestTimestamp("469");
                        tsData.setTimestampSignature("WMS");
                        tsData.setComment("Automatiskt satt av funktion HandleMaxDismantleSubcasesToServisPerf.");
                        tsData.setTimestampDate(initiatedByTimestamp.getTimestampDate());
                        getCaseService().setTimestamp(woCase, tsData);

                        // Same timestamp as the initiating one, with its signature and date
                        tsData = (BaseTimestampData)woCase.getLatestTimestamp("2");
                        tsData.setTimestampSignature(initiatedByTimestamp.getTimestampSignature());
                        tsData.setTimestampDate(initiatedByTimestamp.getTimestampDate());
                        getCaseService().setTimestamp(woCase, tsData);
                    }
                }
            }
        }
    }

    /**
     * Precondition: caseData must be a DismantleMainCase, or the cast throws ClassCastException.
     */
    private void handleMeterWorkorderCreation(BaseCaseData caseData, int maxNoOfCases) throws ApplicationException {
        DismantleMainCase fCaseData = (DismantleMainCase)caseData;

        // For case reason 78 the subcase count is not looked at: a blank meter performer is always
        // an error and a set one ends the check.
        if ("78".equals(fCaseData.getCaseReasonId())) {
            if (StringUtil.isBlank(fCaseData.getPerformerMeter())) {
                throw new ParameterException("För många anläggningar i urval, utförarenhet för mätarbetsorder måste sättas på huvudärendet.");
            }
            return;
        }

        FocusGetCaseFilter filter = new FocusGetCaseFilter();
        filter.setGetNone();

        Collection subcases = getCaseService().getSubCasesWithoutWorkOrder(fCaseData.getCaseId(), filter);

        if (subcases.size() == 0) {
            return;
        }
        // Example with MAX_CASES_TO_HOLD 5: eight subcases and a blank performer throw
        // ParameterException; three subcases and a blank performer throw QueryForceCaseException
        // unless getForcedType(40) already returns 2.
        if (subcases.size() > maxNoOfCases) {
            if (StringUtil.isBlank(fCaseData.getPerformerMeter())) {
                throw new ParameterException("Utförarenhet för mätarbetsorder måste sättas på huvudärendet.");
            }
        } else {
            if (fCaseData.getForcedType(40) != 2) {
                if (StringUtil.isBlank(fCaseData.getPerformerMeter())) {
                    // The exception carries the same id 40 that getForcedType is asked for above,
                    // so the question is skipped once that forced type reads 2.
                    throw new QueryForceCaseException("Utförarenhet ej vald för mätarbetsorder, vill du fortsätta ändå?", 40);
                }
            }
        }
    }
}
