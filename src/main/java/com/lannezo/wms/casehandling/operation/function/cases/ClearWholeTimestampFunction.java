package com.lannezo.wms.casehandling.operation.function.cases;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

/**
 * ClearWholeTimestampFunction clears all the data of timestamp 
 *
 */
public class ClearWholeTimestampFunction extends WMSBaseCaseFunction implements CaseFunction {

    private static final String PARAM_TIMESTAMP_ID = "TIMESTAMP_ID";

    protected static final String CURRENT_CASE = "SELF";
    protected static final String PARENT_CASE = "PARENT";
    protected static final String CREATED_BY_CASE = "CREATED_BY";
    
    /**
     * Clears all the data of the timestamp, including the dates
     * Timestamp Date, Schedule Date and Target Date
     * 
     * @param caseData
     * @param initiatedByTimestamp
     * @throws ApplicationException
     */
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        String timestampId = getParameter(PARAM_TIMESTAMP_ID);
        
        // The target case is resolved before the timestamp id is checked, so a lookup of the
        // parent or creating case happens even when the call then fails for a missing id.
        BaseCaseData targetCaseData = this.getTargetCase(caseData);
        
        if (!StringUtil.isBlank(timestampId)) {
        	BaseTimestampData clearedTimestamp = (BaseTimestampData) targetCaseData.getLatestTimestamp(timestampId);
            // A target case with no timestamp of this type is left unchanged without error.
            if (clearedTimestamp != null) {
                this.clearAttributes(clearedTimestamp);
                // The update is saved on the target case, which may be the parent or creating case
                // rather than the case being processed.
                getCaseService().updateTimestamp(targetCaseData, clearedTimestamp);
            }
        } else {
            throw new LogicException("No timestamp id is set for operation " + "ClearWholeTimestampFunction");
        }
    }

    /**
     * Clear comment, comment id, performer, work order type, dates, update all sub cases,
     * work order planned, dependent timestamps, documents and signature
     * 
     * @param timestamp
     * @throws ApplicationException
     */
    private void clearAttributes(BaseTimestampData timestamp) throws ApplicationException {
    	// Text fields are set to empty strings while lists, dates and the work order type are set
    	// to null.
    	timestamp.setComment("");
    	timestamp.setCommentId("");
    	timestamp.setPerformerUnitId("");
    	timestamp.setWorkOrderTypeId(null);
    	timestamp.setPerformerList(null);
        timestamp.setScheduleDate(null);
        timestamp.setTargetDate(null);
    	timestamp.setUpdateAllSubCases("");
    	timestamp.setWorkorderPlanned(false);
        timestamp.setDependentTimestamps(null);
        timestamp.setDocumentInfoList(null);
        timestamp.setProhibitedDependentTimestamps(null);
        timestamp.setTimestampDate(null);
        timestamp.setTimestampSignature("");
    }
    
    protected BaseCaseData getTargetCase(BaseCaseData caseData) throws ApplicationException {
        BaseCaseData targetCaseData = caseData;
        
        String caseToChange = this.getParameter("CHANGE_ON_CASE");
        
        // A blank value or "SELF" keeps the current case; matching is case-insensitive.
        if (com.lannezo.util.StringUtil.isBlank(caseToChange) || caseToChange.equalsIgnoreCase(CURRENT_CASE)) {

            //nothing to do, target case will be the same as the current case
            targetCaseData = caseData;

        } else if (caseToChange.equalsIgnoreCase(PARENT_CASE)) {
            //target case is the parent case
            targetCaseData = this.getCaseDataAll(caseData.getMainCaseId(), caseData);

        } else if (caseToChange.equalsIgnoreCase(CREATED_BY_CASE)) {
            //target case is the case that created the current case
            targetCaseData = this.getCaseDataAll(caseData.getCreatedByCaseId(), caseData);
        }
        
        return targetCaseData;
    }

}
