/*
 * Sets the configured performer unit on the latest timestamp of the configured id. Both parameters
 * are required and are checked before the case is read; a blank one throws an
 * ApplicationException. The changed timestamp is saved through updateTimestamp. If the case has no
 * such timestamp, nothing changes.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

/**
 * This function changes the performer unit id of the latest timestamp with the configured id.
 */
public class ChangePerformerUnitIdOnTimestampFunction extends WMSBaseCaseFunction {
    private static final String PERFORMER_UNIT_ID = "PERFORMER_UNIT_ID";
    private static final String TIMESTAMP_ID = "TIMESTAMP_ID";

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        String tsId = getParameter(TIMESTAMP_ID);
        String puId = getParameter(PERFORMER_UNIT_ID);
        
        if(StringUtil.isBlank(tsId)){
            throw new ApplicationException("Timestamp id can't be blank");
        }
        
        if(StringUtil.isBlank(puId)){
            throw new ApplicationException("Performer id can't be blank");
        }
        
        // Only the latest timestamp with this id is changed; earlier ones with the same id keep
        // their performer unit.
        TimestampData td = caseData.getLatestTimestamp(tsId);
        
        if(td != null){
            // The cast requires the returned timestamp to be a BaseTimestampData.
            BaseTimestampData tsData = (BaseTimestampData)td;
            tsData.setPerformerUnitId(puId);
            getCaseService().updateTimestamp(caseData, tsData);
        }
    }

}
