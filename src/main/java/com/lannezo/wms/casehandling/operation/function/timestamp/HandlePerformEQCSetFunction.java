/*
 * Makes sure each active work-order subcase of the current case carries a 572 and a 573 timestamp.
 * It searches for cases whose main case is this one and loads each hit in full. It keeps those of
 * type group 6 whose status is neither 4 nor 3. Each missing timestamp is created through
 * caseServiceHandler, taking the group id of the initiating timestamp. An existing timestamp of
 * either type is left untouched, so a second run creates nothing new.
 */
package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;
import java.util.Iterator;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * This will create a timestamp 572 and a timestamp 573 on work order sub cases, except
 * for cases with status cancelled, if they do not already exist.
 */
public class HandlePerformEQCSetFunction extends WMSBaseCaseFunction implements CaseFunction {

    public HandlePerformEQCSetFunction() {
    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        // Statuses 4 and 3 are excluded in the search and checked again on each loaded case below.
        // Higher case ids come first.
        BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        caseFilter.setMainCaseId(caseData.getCaseId());
        caseFilter.setCaseStatusNotIn("4,3");
        caseFilter.setOrderBySQL(" case_id desc ");
        Collection subCases = getCaseService().searchCase(caseFilter);
        // A null or empty result skips all work.
        if (null != subCases && !subCases.isEmpty()) {
            Iterator subIterator = subCases.iterator();
            BaseCaseData woCase = null;
            while (subIterator.hasNext()) {
                String caseid = ((BaseSearchCaseData) subIterator.next()).getCaseId();
                // Search results are used only for their id; the full case, with its timestamp
                // list and type group, is loaded for each hit.
                woCase = getCaseDataAll(caseid, caseData);
                if (woCase.getCaseTypeGroupId().equals(String.valueOf(6)) //6=WO ärende
                        &&
                        (!woCase.getStatusId().equals("4") //4=Cancelled
                        && (!woCase.getStatusId().equals("3")))) //3=Cancelled with payment
                {

                    TimestampData eqcTimestamp = woCase.getTimestampList().getLatestTimestampOfType("572");
                    // The initiating timestamp must be a BaseTimestampData or this cast throws
                    // ClassCastException. Its group id is copied to each new timestamp.
                    BaseTimestampData ftsData = (BaseTimestampData) initiatedByTimestamp;
                    // Only the latest 572 is checked, and any existing one prevents creating
                    // another.
                    if (eqcTimestamp == null) {
                        // New timestamps are created visible, with business logic, clearing, GUI
                        // and signature change all enabled.
                        BaseTimestampData newEQCTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
                        newEQCTimestamp.setGroupId(ftsData.getGroupId());
                        newEQCTimestamp.setCaseId(woCase.getCaseId());
                        newEQCTimestamp.setEnabledBusinessLogic(true);
                        newEQCTimestamp.setEnabledClearTimestamp(true);
                        newEQCTimestamp.setEnabledGUI(true);
                        newEQCTimestamp.setEnabledSignatureChange(true);
                        newEQCTimestamp.setHidden(false);
                        newEQCTimestamp.setTimestampId("572");
                        caseServiceHandler._createNewTimestamp(woCase, newEQCTimestamp);
                        BaseLogHandler.debug(this.getClass().getName(), "process", "Timestamp 572 created on wo " + woCase.getCaseId());
                    }
                    // The 573 check is independent of the 572 branch, so a case missing only one
                    // of them gets only that one.
                    TimestampData customerSiteMapTimestamp = woCase.getTimestampList().getLatestTimestampOfType("573");
                    if (customerSiteMapTimestamp == null) {
                        BaseTimestampData newCustSiteMapTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
                        newCustSiteMapTimestamp.setGroupId(ftsData.getGroupId());
                        newCustSiteMapTimestamp.setCaseId(woCase.getCaseId());
                        newCustSiteMapTimestamp.setEnabledBusinessLogic(true);
                        newCustSiteMapTimestamp.setEnabledClearTimestamp(true);
                        newCustSiteMapTimestamp.setEnabledGUI(true);
                        newCustSiteMapTimestamp.setEnabledSignatureChange(true);
                        newCustSiteMapTimestamp.setHidden(false);
                        newCustSiteMapTimestamp.setTimestampId("573");
                        caseServiceHandler._createNewTimestamp(woCase, newCustSiteMapTimestamp);
                        BaseLogHandler.debug(this.getClass().getName(), "process", "Timestamp 573 created on wo " + woCase.getCaseId());
                    }
                }
            }
        }
    }
}
