/*
 * Supplies BaseCreateWorkorderFunction with the inspection work order case type and with the
 * timestamp to set once such a work order is planned. When the parent case holds a dated 14
 * timestamp, the work order's latest 469 timestamp is set; otherwise its latest 468 timestamp is
 * set.
 */
package com.lannezo.wms.casehandling.operation.function.workorder;

import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;

/**
 * Create inspection work order
 */
public class CreateInspectionWorkorderFunction extends BaseCreateWorkorderFunction implements CaseFunction {
    
    @Override
    public String getCaseTypeId(BaseCaseData caseData, String performerUnitId) {
        // Type 154 is returned regardless of the case or performer unit passed in.
        String caseTypeId = String.valueOf(154);
        return caseTypeId;
    }
    
    /**
     * Set the next appropriate workorder action timestamp, depending on whether
     * a complaint notification has been received.
     */
    @Override
    public void handleWorkorderPlanned(BaseTimestampData ftsData, BaseCaseData woCase, BaseCaseData caseData) throws ApplicationException {
        BaseTimestampData complNotifRecievedTs = (BaseTimestampData) caseData.getTimestampList().getLatestTimestampOfType("14");
        // A 14 timestamp without a date counts the same as having none, which leads to 468.
        if ((complNotifRecievedTs != null) && (complNotifRecievedTs.getTimestampDate() != null)) {
            getCaseService().setTimestamp(woCase, woCase.getTimestampList().getLatestTimestampOfType("469"));
        } else {
            getCaseService().setTimestamp(woCase, woCase.getTimestampList().getLatestTimestampOfType("468"));
        }
        
    }

}
