/*
 * Decides what follows a meter initiation from the installation's AMM status. For any status other
 * than "9" or "10", it sets the case's latest timestamp of type "512" and then the one of type
 * "511". For "9" or "10", it instead sets the latest type "25" timestamp after clearing that
 * timestamp's dependent timestamps.
 */
package com.lannezo.wms.casehandling.operation.function.amm;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class HandleActivationOnInitiateMeterFunction extends WMSBaseCaseFunction implements CaseFunction
{
    public HandleActivationOnInitiateMeterFunction()
    {
        super();
    }
    
    public HandleActivationOnInitiateMeterFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo)
    {
        super(caseServiceHandler, coInfo);
    }
    
    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
    {
        // Both the installation info and its AMM status must be non-null, or a
        // NullPointerException is thrown. The status is compared as an exact string, so "09"
        // counts as a status other than "9".
        if (!caseData.getInstallationInfo().getIAmmStatus().equals("9") && !caseData.getInstallationInfo().getIAmmStatus().equals("10"))
        {
            getCaseService().setTimestamp(caseData, caseData.getLatestTimestamp("512"));
            getCaseService().setTimestamp(caseData, caseData.getLatestTimestamp("511"));   
        }
        else
        {
            // AMM status 9 or 10: close the case instead of activating the meter
            BaseTimestampData closeTS = (BaseTimestampData) caseData.getLatestTimestamp("25");
            closeTS.setDependentTimestamps(null);
            getCaseService().setTimestamp(caseData, closeTS);
        }
    }
}
