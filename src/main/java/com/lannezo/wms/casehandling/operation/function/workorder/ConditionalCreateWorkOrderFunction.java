/*
 * Sets a configured timestamp on a case together with a configured performer unit and comment, and
 * creates that timestamp when the case has none of its type. process first requires
 * TIMESTAMP_TO_SET and NEW_WO_PERFORMER_UNIT_ID to be non-empty. createAndSetTS then sets the case
 * info, the timestamp's performer unit, comment and group, writes the timestamp and finally calls
 * updateOrCreateCase.
 */
package com.lannezo.wms.casehandling.operation.function.workorder;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class ConditionalCreateWorkOrderFunction extends WMSBaseCaseFunction implements CaseFunction {
    public ConditionalCreateWorkOrderFunction(){}
    
    public ConditionalCreateWorkOrderFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }
    
    /*
     * TIMESTAMP_TO_SET != null,
     * NEW_WO_PERFORMER_UNIT_ID != null
     */
    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        // Both checks run before any change, so a missing parameter leaves the case untouched;
        // TIMESTAMP_COMMENT is not checked.
        if (getParameter("TIMESTAMP_TO_SET") == null || getParameter("TIMESTAMP_TO_SET").length() == 0) {
            throw new LogicException("ConditionalCreateWorkOrderFunction.process: Parameter TIMESTAMP_TO_SET is mandatory");                    
        }
        if (getParameter("NEW_WO_PERFORMER_UNIT_ID") == null || getParameter("NEW_WO_PERFORMER_UNIT_ID").length() == 0) {
            throw new LogicException("ConditionalCreateWorkOrderFunction.process: Parameter NEW_WO_PERFORMER_UNIT_ID is mandatory");                    
        }
        
        createAndSetTS(caseData, initiatedByTimestamp);
    }
    
    private void createAndSetTS(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        // The case info is set to TIMESTAMP_COMMENT first and is passed on with the case to
        // updateOrCreateCase at the end.
        caseData.setCaseInfo(getParameter("TIMESTAMP_COMMENT"));       
        
        final String tsToSetId = getParameter("TIMESTAMP_TO_SET");
        // Only the latest timestamp of the requested type is reused; older ones of that type are
        // left alone.
        BaseTimestampData tsToSet = (BaseTimestampData) caseData.getTimestampList().getLatestTimestampOfType(tsToSetId);
        if (tsToSet == null) {
            // Without an existing timestamp of the requested type, a new one of that type is created
            // and used.
            tsToSet = TimestampDataFactory.getInstance().getTimestampData(null);        
            // The new timestamp gets only the case id and the requested type id here; everything
            // else is filled by the shared steps below.
            tsToSet.setCaseId(caseData.getCaseId());
            tsToSet.setTimestampId(tsToSetId);
        }
        tsToSet.setPerformerUnitId(getParameter("NEW_WO_PERFORMER_UNIT_ID"));
        // The same performer unit goes on both the timestamp and the case.
        caseData.setPerformerUnitId(getParameter("NEW_WO_PERFORMER_UNIT_ID"));

        String existingComment = (tsToSet.getComment() != null && (tsToSet.getComment().length() > 0)) ? tsToSet.getComment() : "";

        // The parameter text is placed in front of any existing comment. For example, "Moved" with
        // an existing "Old note" gives "Moved Old note", and with no existing comment the result
        // ends in a space.
        tsToSet.setComment(getParameter("TIMESTAMP_COMMENT") + " " + existingComment);
        // Group id 11 is set whether the timestamp was found or newly created.
        tsToSet.setGroupId("11");
        
        // setTimestamp runs before updateOrCreateCase, which then receives the case with the new
        // case info and performer unit.
        getCaseService().setTimestamp(caseData, tsToSet);
        getCaseService().updateOrCreateCase(caseData);
        
    }
}
