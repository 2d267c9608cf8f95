package com.lannezo.wms.casehandling.operation.function.amm;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.amm.util.AmmUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;

/**
 * Handles a validated meterchange in the AMM area by creating a meter initiation case and
 * sending an activation work order if the new AMM meter has not been initiated yet.
 */
public class HandleMeterChangeInAMMAreaFunction extends BaseHandleMeterChangesDuringRolloutFunction implements CaseFunction {
    
    public HandleMeterChangeInAMMAreaFunction()
    {
        super();
    }
    
    public HandleMeterChangeInAMMAreaFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo)
    {
        super(caseServiceHandler, coInfo);
    }
    
    @Override
    public void process(BaseCaseData inCaseData, TimestampData initiatedByTimestamp) throws ApplicationException
    {
        InstallationChangeCase caseData = (InstallationChangeCase) inCaseData;
        
        CaseHandlingServiceLocal caseService = getCaseService(); 
        
        // If this is not the case do nothing
        if(!AmmUtil.checkIfAMMInstalledMeter(caseData, (BaseTimestampData) caseData.getLatestTimestamp("101")) &&
                (isAmmMeter(caseData) && !caseData.getInstallationInfo().getIAmmStatus().equals("9")) && shallCreateActivationErrand(caseData))
        {
            // The new meter does not have AMM installed. Initiate it trough a work order

            // Copy over some data from that 'main' case to a new case
            InstallationChangeCase meterInitCase = createMeterInititiationCase(caseData, caseService);
            
            BaseTimestampData createMeterInitWOTS = (BaseTimestampData) meterInitCase.getLatestTimestamp("512");
            
            // The activation work order goes out on timestamp 512 of the new initiation case, not
            // of the main case, with "AMM Area" as its target.
            createAndSendWorkorder(createMeterInitWOTS, "AMM Area", caseService, meterInitCase);
        }
    }
    
}
