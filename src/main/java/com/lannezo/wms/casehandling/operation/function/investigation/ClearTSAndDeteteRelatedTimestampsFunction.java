/*
 * Clears and then deletes timestamps on a case, chosen by the type ids listed in two '#'-separated
 * parameters. For each listed type id it takes the latest timestamp of that type on the case,
 * optionally only among those under the same parent as the initiating timestamp. It clears every
 * match from the clear list first, and only then deletes every match from the delete list. Type
 * ids with no matching timestamp are skipped without error.
 */
package com.lannezo.wms.casehandling.operation.function.investigation;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * clears the timestamps in TS_TO_CLEAR_LIST and deletes the timestamps in TS_LIST_TO_DELETE_LIST (ids separated by #)
 * 
 */
public class ClearTSAndDeteteRelatedTimestampsFunction extends WMSBaseCaseFunction implements CaseFunction
{
    private static final String PARAM_ONLY_IF_CREATED_BY = "ONLY_IF_CREATED_BY";
    private static final String PARAM_TS_TO_CLEAR_LIST = "TS_TO_CLEAR_LIST";
    private static final String PARAM_TS_LIST_TO_DELETE_LIST = "TS_LIST_TO_DELETE_LIST";
    
    public ClearTSAndDeteteRelatedTimestampsFunction()
    {
    }
    
    public ClearTSAndDeteteRelatedTimestampsFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo)
    {
        super(caseServiceHandler, coInfo);
    }
    
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
    {
        // Only the text "true", in any letter case, turns the parent filter on; a missing or other
        // value leaves it off, because equalsIgnoreCase returns false for null.
        boolean onlyIfCreatedBy = "true".equalsIgnoreCase(getParameter(PARAM_ONLY_IF_CREATED_BY));
        String timestampsToClear = getParameter(PARAM_TS_TO_CLEAR_LIST);
        String timestamspsToDelete = getParameter(PARAM_TS_LIST_TO_DELETE_LIST);
        // The empty arrays are defaults, so a blank parameter makes its loop run zero times. For
        // example, "A#B" gives two ids, while "A##B" gives an empty middle id, which is looked up
        // as it stands.
        String[] tsToClearList = new String[0];
        String[] tsToDeleteList = new String[0];
        BaseTimestampData tsToClear;
        
        if (!StringUtil.isBlank(timestampsToClear))
        {
            tsToClearList = timestampsToClear.split("#");
        }
        
        if (!StringUtil.isBlank(timestamspsToDelete))
        {
            tsToDeleteList = timestamspsToDelete.split("#");
        }
        
        for (String tsToClearId : tsToClearList)
        {
            if (onlyIfCreatedBy)
            {
                // With the filter on, only timestamps whose parent equals the initiating
                // timestamp's parent are considered, so initiatedByTimestamp must be non-null
                // here.
                tsToClear = (BaseTimestampData)caseData.getTimestampList().getLatestTimestampOfTypeAndParent(tsToClearId, initiatedByTimestamp.getParentCaseTimestampId());
            }
            else
            {
                tsToClear = (BaseTimestampData)caseData.getTimestampList().getLatestTimestampOfType(tsToClearId);
            }
            
            if (tsToClear != null)
            {
                // When clearing is disabled on the timestamp, the flag is switched on and
                // persisted, the timestamp is cleared, and the flag is switched off and persisted
                // again, so the stored flag ends as it started. If clearTimestamp throws, the flag
                // stays stored as true.
                if (!tsToClear.isEnabledClearTimestamp())
                {
                    tsToClear.setEnabledClearTimestamp(true); // make the timestamp clearable
                    getCaseService().updateTimestamp(caseData, tsToClear); // persist the update
                    getCaseService().clearTimestamp(caseData, tsToClear); // clear timestamp on the case
                    tsToClear.setEnabledClearTimestamp(false); // remove the clearable
                    getCaseService().updateTimestamp(caseData, tsToClear); // persist the update
                }
                else
                {
                    getCaseService().clearTimestamp(caseData, tsToClear); // clear timestamp on the case
                }
                
                BaseLogHandler.debug(this.getClass().getName(), "process", "Timestamp " + tsToClearId + " cleared on case " + caseData.getCaseId());
            }
        }
        
        // Deletion picks its timestamps with the same parent-filter rule as clearing and reuses
        // the tsToClear variable. Because clearing has already run, a type id listed in both
        // parameters is cleared first and then deleted.
        for (String tsToDeleteId : tsToDeleteList)
        {
            if (onlyIfCreatedBy)
            {
                tsToClear = (BaseTimestampData)caseData.getTimestampList().getLatestTimestampOfTypeAndParent(tsToDeleteId, initiatedByTimestamp.getParentCaseTimestampId());
            }
            else
            {
                tsToClear = (BaseTimestampData)caseData.getTimestampList().getLatestTimestampOfType(tsToDeleteId);
            }
            
            if (tsToClear != null)
            {
                // it is important to use _deleteTimestamp - to delete related timestamps as well!
                caseServiceHandler._deleteTimestamp(caseData, tsToClear);
                
                BaseLogHandler.debug(this.getClass().getName(), "process", "Timestamp " + tsToDeleteId + " removed from case " + caseData.getCaseId());
            }
        }
    }
}
