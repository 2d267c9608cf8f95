package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Date;

import se.melritix.kss.util.KSSUtil;

/**
 * Timestamp function with timestamp date set to caseDate on case If caseData has a timestamp of specified
 * type (TIMESTAMP_ID) and the timestamp date is equal to casedate, no timestamp will be set. Parameters:
 * TIMESTAMP_ID - The timestamp id to set. USE_PARENT_CASE_DATE - If true, the case date of the main case is used.
 */
public class SetTimestampWithCaseDateFunction extends SetTimestampFunction implements CaseFunction {

    /**
     * Default constructor
     */
    public SetTimestampWithCaseDateFunction() {
        //NOP
    }

    /**
     * Constructor for case operations
     */

    public SetTimestampWithCaseDateFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        //If caseData has a timestamp of specified type and the timestamp date is equal to casedate, no timestamp will be set
        if (caseData.getTimestampList() != null) {
            // Only a timestamp that is already set counts; an unset one never blocks the function.
            TimestampData latestSetTimestamp = CaseUtil.getLatestSetTimestampOfType(caseData, this.getParameter("TIMESTAMP_ID"));

            // Compared as formatted date strings, so an existing timestamp on the same date is
            // left alone.
            if (latestSetTimestamp != null && DateUtil.formatDate(latestSetTimestamp.getTimestampDate()).equals(getDateToSet(caseData)))
                return;
        }

        super.process(caseData, initiatedByTimestamp);
    }

    @Override
    public Date getTimestampDate(BaseCaseData caseData, TimestampData initiatedByTimestamp) {
        try {
            // The case date is a string; a missing or unreadable value yields null here.
            return KSSUtil.formatStringToDate(getDateToSet(caseData));
        }
        //Return null if the date is missing or cannot be read
        catch (Exception e) {
            return null;
        }
    }

    /**
     * Get the date to set on timestamp. If parameter USE_PARENT_CASE_DATE is true, date is retrieved from parent case.
     * Else the date is retrieved from caseData
     */
    private String getDateToSet(BaseCaseData caseData) throws ApplicationException {
        if ("true".equals(this.getParameter("USE_PARENT_CASE_DATE"))) {
            FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();
            // With USE_PARENT_CASE_DATE the main case is loaded, so each call costs one extra
            // service lookup.
            BaseCaseData mainCase = (BaseCaseData) getCaseService().getCaseData(caseData.getMainCaseId(), filter);
            return mainCase.getCaseDate();
        } else {
            return caseData.getCaseDate();
        }
    }

}
