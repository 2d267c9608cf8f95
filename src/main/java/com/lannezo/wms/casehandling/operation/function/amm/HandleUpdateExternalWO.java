/*
 * Sets the timestamp named by TIMESTAMP_CRITERIA_TRUE when the provider has ended on the meter.
 * Otherwise it runs the inherited external work order processing only for remote-read, T7 or
 * hourly-changed installations that have no work order to the AMM performer yet.
 */
package com.lannezo.wms.casehandling.operation.function.amm;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.util.InstallationDesignationTypeUtil;
import com.lannezo.wms.casehandling.util.InstallationUtil;

public class HandleUpdateExternalWO extends ExternalWOBase {

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        if (caseData.getInstallationInfo() == null)
            return;
        
        // Both conditions are needed; with a blank parameter, an ended provider falls through to
        // the checks below.
        if (providerHasEndedOnMeter(caseData) && !StringUtil.isBlank(getParameter("TIMESTAMP_CRITERIA_TRUE")))
        {
            TimestampData tsData = caseData.getLatestTimestamp(getParameter("TIMESTAMP_CRITERIA_TRUE"));
            getCaseService().setTimestamp(caseData, tsData);
            return;
        }
        
        
        if (isRemoteRead(caseData.getInstallationInfo()) || 
                InstallationDesignationTypeUtil.isT7(caseData.getInstallationInfo()) ||
                InstallationUtil.isHourlyInstallationChanged(caseData))
        {
            if (!anyWoToAMMPerformer(caseData))
                super.process(caseData, initiatedByTimestamp);
        }
    
    }
    
}
