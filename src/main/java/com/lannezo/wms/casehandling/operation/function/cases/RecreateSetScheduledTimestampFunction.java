/*
 * Recreates a completed timestamp on a case and/or its subcases and schedules the new copy.
 * process reads its parameters, computes one schedule date and gets the target cases from
 * getCaseList. For each case whose latest timestamp of the id is fully set, a shared
 * CreateTimestampFunction runs in a new transaction. The newest timestamp of that id then gets the
 * schedule date and GUI flags and is saved in its own transaction. A failing case is logged and
 * skipped.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.operation.function.timestamp.CreateTimestampFunction;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Recreates the timestamp TIMESTAMP_ID and schedules it DATE_DIFF days from today (DATE_TYPE = today)
 * or from the date of the initiating timestamp, on the case and/or its subcases (SUBCASES = INCLUDE or ONLY).
 */
public class RecreateSetScheduledTimestampFunction extends WMSBaseCaseFunction implements CaseFunction
{
    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
    {
        String timestampId = getParameter("TIMESTAMP_ID");
        String date = getParameter("DATE_TYPE");
        String dateDiff = getParameter("DATE_DIFF");
        String subcases = getParameter("SUBCASES");
        // Stays 0 when DATE_DIFF is missing, empty or not an integer, so "abc" schedules on the
        // base date itself and "-3" three days before it.
        int diff = 0;
        if (timestampId == null || "".equals(timestampId))
        {
            return;
        }
        if (dateDiff != null && !"".equals(dateDiff))
        {
            try
            {
                diff = Integer.parseInt(dateDiff);
            }
            catch (NumberFormatException nfe)
            {
                diff = 0;
            }
        }
        Date schedulDate;
        // Only "today", in any letter case, counts from the current date; null or any other value
        // counts from the initiating timestamp, which must then be non-null. DATE_DIFF=5 with
        // DATE_TYPE=today gives a date five days after today.
        if (date != null && "today".equalsIgnoreCase(date))
        {
            schedulDate = XDINUtil.formatStringToDate(XDINUtil.rollDateString(XDINUtil.getCurrentDateAsString(), diff));
        }
        else
        {
            try
            {
                // A NotValidDateException from the date conversion becomes a LogicException and
                // stops the whole function before any case is touched.
                schedulDate = XDINUtil.formatStringToDate(XDINUtil.rollDateString(XDINUtil.formatDate(initiatedByTimestamp.getTimestampDate()), diff));
            }
            catch (NotValidDateException e)
            {
                throw new LogicException("Fel datumformat p\u00e5 tidsl\u00e4get.");
            }
        }
        Collection caseList = getCaseList(caseData, subcases);
        // One operation info, naming the configured id as both TIMESTAMP_ID and
        // ORDER_AFTER_TIMESTAMP_ID, and one create function are reused for every case in the list.
        CaseOperationInfo coi = new CaseOperationInfo("TIMESTAMP_ID=" + timestampId + ":ORDER_AFTER_TIMESTAMP_ID=" + timestampId);
        CreateTimestampFunction createFunction = new CreateTimestampFunction(caseServiceHandler, coi);
        Iterator iterator = caseList.iterator();
        // Declared outside the loop so the catch block can name the case in its log; it is null
        // until a case has been loaded.
        BaseCaseData caseToSetTimestampOn = null;
        while (iterator.hasNext())
        {
            try
            {
                BaseSearchCaseData searchCase = (BaseSearchCaseData) iterator.next();
                caseToSetTimestampOn = getCaseService().getCaseDataAll(searchCase.getCaseId());
                BaseTimestampData tdata = (BaseTimestampData) caseToSetTimestampOn.getLatestTimestamp(timestampId);
                // Cases without a latest timestamp of the id, or where its date or schedule date
                // is missing, are skipped without a log entry.
                if (tdata != null && !"".equals(tdata.getTimestampSignature()) && tdata.getTimestampDate() != null && tdata.getScheduleDate() != null)
                {
                    getCaseService().runOperationInNewTransaction(caseToSetTimestampOn, createFunction, initiatedByTimestamp);
                    // Read again after the create run so the schedule date lands on the newly
                    // created timestamp, not on the one checked above.
                    tdata = (BaseTimestampData) caseToSetTimestampOn.getLatestTimestamp(timestampId);
                    tdata.setScheduleDate(schedulDate);
                    tdata.setEnabledGUI(true);
                    tdata.setEnabledSignatureChange(true);
                    tdata.setEnabledClearTimestamp(true);
                    getCaseService().updateTimestampInNewTX(caseToSetTimestampOn, tdata);
                }
            }
            catch (Exception e)
            {
                // Only a message is logged and nothing is rethrown, so the remaining cases are
                // still processed.
                BaseLogHandler.error(getClass().getName(), "process", "Exception when trying to create and schedule timestamp "+timestampId +" on case " +(caseToSetTimestampOn != null ? caseToSetTimestampOn.getCaseId() : null));
            }
        }
    }
    
    /**
     * INCLUDE returns every case found with this case as main case, and ONLY runs the same search
     * with this case's own id excluded. A null, empty or any other value returns just this case.
     * An ApplicationException from the search is swallowed and yields an empty list, so process
     * then does nothing.
     */
    private Collection getCaseList(BaseCaseData caseData, String subcases)
    {
        Collection caseList = new Vector();
        try
        {
            if (subcases != null && !"".equals(subcases) && (subcases.equalsIgnoreCase("INCLUDE") || subcases.equalsIgnoreCase("ONLY")))
            {            
                BaseSearchCaseData filterSub = CaseDataFactory.getInstance().getCaseSearchCaseData("");
                filterSub.setMainCaseId(caseData.getCaseId());
                if (subcases.equalsIgnoreCase("ONLY"))
                {
                    filterSub.setCaseIdNotIn(caseData.getCaseId());
                }
                caseList = getCaseService().searchCase(filterSub);
            }
            else
            {
                caseList.add(caseData);
            }
        }
        catch (ApplicationException e)
        {
            //Do nothing
        }
        return caseList;
    }
}
