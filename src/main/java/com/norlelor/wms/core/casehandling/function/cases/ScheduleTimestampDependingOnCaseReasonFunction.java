/*
 * Runs as a configurable case function that adjusts a timestamp on the processed case when one of
 * its sub cases, of a chosen type, carries a chosen case reason. process reads four parameters,
 * skips ignored statuses, loads the sub cases and picks the one to check. It then hands that sub
 * case's case date to compareCaseDateAndScheduleTimestamp. That method compares it with the latest
 * set timestamp of type "233" and either reschedules and unhides the target timestamp or sets it
 * outright.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Collection;
import java.util.Date;

public class ScheduleTimestampDependingOnCaseReasonFunction extends WMSBaseCaseFunction
{
    private final static String CASE_REASON_ID =           "CASE_REASON_ID";
    private final static String TIMESTAMP_ID =             "TIMESTAMP_ID";
    private final static String CASE_TYPE_TO_CHECK =       "CASE_TYPE_TO_CHECK";
    private final static String CASE_STATUS_ID_TO_IGNORE = "CASE_STATUS_ID_TO_IGNORE";

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
    {
        String caseReasonId = getParameter(CASE_REASON_ID);
        String timestampId = getParameter(TIMESTAMP_ID);
        String caseTypeToCheck = getParameter(CASE_TYPE_TO_CHECK);
        String caseStatusIdToIgnore = getParameter(CASE_STATUS_ID_TO_IGNORE);

        // A case whose status equals CASE_STATUS_ID_TO_IGNORE is left untouched; a blank ignore
        // parameter turns this check off.
        if (StringUtil.isNotBlank(caseStatusIdToIgnore) && caseStatusIdToIgnore.equals(caseData.getStatusId()))
        {
            return;
        }

        // The filter starts from getInstanceNone with only sub case retrieval switched on before
        // the sub cases of this case are queried.
        FocusGetCaseFilter focusFilter = FocusGetCaseFilter.getInstanceNone();
        focusFilter.setGetSubCases(true);
        Collection<SimpleCaseData> subCases = getCaseService().getSubCases(caseData.getCaseId(), focusFilter);

        BaseCaseData caseDataToCheck = null;

        // Without CASE_TYPE_TO_CHECK no sub case is chosen and the method ends without changes.
        if (StringUtil.isNotBlank(caseTypeToCheck))
        {
            // Every sub case of the wanted type is fully loaded, and each match overwrites the
            // previous one, so the last match in the collection's iteration order is the one
            // checked.
            for (SimpleCaseData data : subCases)
            {
                if (data.getCaseTypeId().equals(caseTypeToCheck))
                {
                    caseDataToCheck = getCaseService().getCaseDataAll(data.getCaseId());
                }
            }

            // Scheduling goes ahead only if a matching sub case was found, both the reason and
            // timestamp parameters are set, and that sub case's reason equals CASE_REASON_ID
            // exactly.
            if (caseDataToCheck != null && StringUtil.isNotBlank(caseReasonId) && StringUtil.isNotBlank(timestampId))
            {
                if (caseReasonId.equals(caseDataToCheck.getCaseReasonId()))
                {
                    compareCaseDateAndScheduleTimestamp(caseData, timestampId, caseDataToCheck.getCaseDate());
                }
            }
        }
    }

    /**
     * Acts on the latest timestamp with id tsId; if that timestamp, the type "233" timestamp or a
     * non-blank caseToCheckDate is missing, nothing is written.
     */
    private void compareCaseDateAndScheduleTimestamp(BaseCaseData caseData, String tsId,
                                                     String caseToCheckDate) throws ApplicationException
    {
        BaseTimestampData tsToSet = (BaseTimestampData)caseData.getLatestTimestamp(tsId);
        BaseTimestampData originalCaseDateTs =
                (BaseTimestampData) CaseUtil.getLatestSetTimestampOfType(caseData, "233");
        Date originalCaseDate = null;
        Date dateOfCaseToCheck = null;

        if (StringUtil.isNotBlank(caseToCheckDate))
        {
            dateOfCaseToCheck = DateUtil.parseSimpleDate(caseToCheckDate);
        }

        if (originalCaseDateTs != null)
        {
            originalCaseDate = originalCaseDateTs.getTimestampDate();
            // The original date is passed through DateUtil.nullTime before comparison, while the
            // date parsed by DateUtil.parseSimpleDate is compared as returned.
            originalCaseDate = DateUtil.nullTime(originalCaseDate);
        }

        if (tsToSet != null && originalCaseDate  != null && dateOfCaseToCheck != null)
        {
            // Equal dates: the schedule date becomes the original date rolled by one day, and the
            // timestamp is unhidden and stored with updateTimestamp.
            if (originalCaseDate.compareTo(dateOfCaseToCheck) == 0)
            {
                tsToSet.setScheduleDate(DateUtil.rollDays(originalCaseDate, 1));
                tsToSet.setHidden(false);
                getCaseService().updateTimestamp(caseData, tsToSet);
            }
            else if (originalCaseDate.compareTo(dateOfCaseToCheck) < 0)
            {
                getCaseService().setTimestamp(caseData, tsToSet);
            }
            else if (originalCaseDate.compareTo(dateOfCaseToCheck) > 0)
            {
                tsToSet.setScheduleDate(originalCaseDate);
                tsToSet.setHidden(false);
                getCaseService().updateTimestamp(caseData, tsToSet);
            }
        }
    }
}
