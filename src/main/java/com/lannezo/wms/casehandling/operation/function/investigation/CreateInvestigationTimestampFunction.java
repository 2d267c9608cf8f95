/*
 * Creates one 319 timestamp on the case, directly under the initiating timestamp. It is skipped
 * when the case status appears in CASE_STATUS_NOT_IN, when forced type 17 equals 2, or when a 319
 * already exists under that same initiating timestamp.
 */
package com.lannezo.wms.casehandling.operation.function.investigation;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

/**
 * When function is executed a timestamp investigating (319) is created on the case item, unless the case status is listed in CASE_STATUS_NOT_IN
 * 
 */
public class CreateInvestigationTimestampFunction extends WMSBaseCaseFunction implements CaseFunction
{
    public CreateInvestigationTimestampFunction()
    {
        
    }
    
    public CreateInvestigationTimestampFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo)
    {
        super(caseServiceHandler, coInfo);
    }
    
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
    {
        // CASE_STATUS_NOT_IN is a comma-separated list of status ids compared exactly, without
        // trimming. So "1, 2" does not match status "2", because the second entry is " 2". A match
        // returns at once and creates nothing.
        String statuses = getParameter("CASE_STATUS_NOT_IN");
        if (!StringUtil.isBlank(statuses))
        {
            String[] statusArray = statuses.split(",");
            for (String status : statusArray)
            {
                if (status.equals(caseData.getStatusId()))
                {
                    return;
                }
            }
        }
        
        if (caseData.getForcedType(17) != 2)
        {
            // The duplicate check keeps repeated runs from the same initiating timestamp to at
            // most one 319 under it. A 319 under a different parent does not block creation.
            TimestampData existent = caseData.getTimestampList().getLatestTimestampOfTypeAndParent("319", initiatedByTimestamp.getCaseTimestampId());
            if (existent == null)
            {
                BaseTimestampData tsData;
                
                // Skapa timestamp 319 INVESTIGATING CASE
                tsData = TimestampDataFactory.getInstance().getTimestampData(null);
                tsData.setCaseId(caseData.getCaseId()); // same caseitem
                tsData.setEnabledBusinessLogic(true);
                tsData.setEnabledClearTimestamp(false);
                tsData.setEnabledGUI(true);
                tsData.setEnabledSignatureChange(false);
                tsData.setGroupId("10");
                tsData.setParentCaseTimestampId(initiatedByTimestamp.getCaseTimestampId());
                tsData.setTimestampId("319");
                
                tsData = (BaseTimestampData)caseServiceHandler._createNewTimestamp(caseData, tsData);
            }
        }
    }
}
