/*
 * Deletes the latest timestamp of the type named by TIMESTAMP_ID, either from the given case or,
 * when REMOVE_ON_SUB_CASES is exactly "true", from each sub-case. Sub-cases are found by searching
 * on the given case as main case, with a status filter. In that mode the given case is touched
 * only if it turns up in the search. A timestamp that carries a signature is never deleted. Each
 * call removes at most one timestamp per case, even when several of that type exist. A blank
 * TIMESTAMP_ID ends the call after a debug log entry.
 */
package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;
import java.util.Iterator;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Removes a Timestamp from a case.
 * 
 * Example of usage, remove timestamp (my_time_stamp_id) from case
 * 
 * <PARAM> <FUNCTION>
 * com.lannezo.wms.casehandling.operation.function.timestamp.DeleteTimestampFunction
 * </FUNCTION> <TIMESTAMP_ID>my_time_stamp_id</TIMESTAMP_ID>
 * <REMOVE_ON_SUB_CASES>true</REMOVE_ON_SUB_CASES> </PARAM>
 * 
 * 
 */

public class DeleteTimestampFunction extends WMSBaseCaseFunction implements CaseFunction {

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        String timestampId = getParameter("TIMESTAMP_ID");
        String removeOnSubCases = getParameter("REMOVE_ON_SUB_CASES");

        if (StringUtil.isBlank(timestampId)) {
            // Missing the id is not treated as an error: the function returns without throwing,
            // and nothing is deleted.
            BaseLogHandler.debug(getClass().getName(), "process", "Parameter TIMESTAMP_ID is mandatory");
            return;
        }

        // The comparison is case-sensitive, so "TRUE" or "1" fall through to deleting on the given
        // case only.
        if (!StringUtil.isBlank(removeOnSubCases) && "true".equals(removeOnSubCases)) {
            // remove timestamp on sub-cases
            BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
            caseFilter.setMainCaseId(caseData.getCaseId());
            // Sub-cases with status 4 or 3 are left out of the search and keep their timestamps.
            caseFilter.setCaseStatusNotIn("4,3");

            caseFilter.setOrderBySQL(" case_id desc "); // get the latest
            // first

            Collection subCases = getCaseService().searchCase(caseFilter);
            if (subCases == null || subCases.isEmpty()) {
                return;
            }

            Iterator subIterator = subCases.iterator();
            BaseCaseData subCase = null;
            while (subIterator.hasNext()) {
                BaseSearchCaseData subCaseData = (BaseSearchCaseData) subIterator.next();
                String caseid = subCaseData.getCaseId();
                // The full case is loaded because the timestamp list and the delete call need a
                // BaseCaseData, not the search result.
                subCase = getCaseDataAll(caseid, caseData);// get the whole case

                // Only the latest timestamp of the type is picked, so older ones of the same type
                // stay on this sub-case.
                TimestampData timestampToRemove = subCase.getTimestampList().getLatestTimestampOfType(timestampId);
                /*
                 * Timestamps that contain a signature are not removed.
                 */
                if (timestampToRemove != null && StringUtil.isBlank(timestampToRemove.getTimestampSignature())) {
                    caseServiceHandler._deleteTimestamp(subCase, timestampToRemove);
                    BaseLogHandler.debug(getClass().getName(), "process", "Timestamp " + timestampId
                            + " removed from case " + subCase.getCaseId());
                }
            }
        } else {
            // Here only the given case is examined. If it has no timestamp of that type, it is
            // left unchanged.
            TimestampData timestampToRemove = caseData.getTimestampList().getLatestTimestampOfType(timestampId);
            /*
             * Timestamps that contain a signature are not removed.
             */
            if (timestampToRemove != null && StringUtil.isBlank(timestampToRemove.getTimestampSignature())) {
                caseServiceHandler._deleteTimestamp(caseData, timestampToRemove);
                BaseLogHandler.debug(getClass().getName(), "process", "Timestamp " + timestampId
                        + " removed from case " + caseData.getCaseId());
            }
        }
    }
}
