/*
 * Handles a new connection case in an AMM area. It first rejects a non-AMM meter unless
 * ALLOW_MANUALLY_READ_METER allows it. It then checks whether AMM is installed on the meter, using
 * the latest set timestamp of type "443". If AMM is installed, it sets AMM status "7"; if not and
 * the meter is an AMM meter, it sets status "6". In both cases it saves the installation, creates
 * a meter initiation case and sends a work order from that case's type "512" timestamp. Only the
 * not-installed path can close the case, and every path past the first check ends by copying
 * installation data onto the case as PRESENT.
 */
package com.lannezo.wms.casehandling.operation.function.amm;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.amm.util.AmmUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.installation.changes.MoveInstallationDataToCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

/**
 * Handles a validated new connection in the AMM area by activating the new meter through a
 * work order if it is an AMM meter, and closing the case if configured to.
 */
public class HandleNewConnectionInAMMAreaFunction extends BaseHandleMeterChangesDuringRolloutFunction implements CaseFunction {
    
    public HandleNewConnectionInAMMAreaFunction()
    {
        super();
    }
    
    public HandleNewConnectionInAMMAreaFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo)
    {
        super(caseServiceHandler, coInfo);
    }
    
    @Override
    public void process(BaseCaseData inCaseData, TimestampData initiatedByTimestamp) throws ApplicationException
    {
        InstallationChangeCase caseData = (InstallationChangeCase) inCaseData;
        
        // Only the text TRUE, in any letter case, enables closing; a missing or different value
        // leaves closeCase false.
        boolean closeCase = "TRUE".equalsIgnoreCase(getParameter("CLOSE_CASE"));
        
        boolean isAmmMeter = isAmmMeter(caseData);

		coInfo.getParameters();
		String allowManuallyReadMeter = null;
		
		allowManuallyReadMeter = getParameter("ALLOW_MANUALLY_READ_METER");
		
		// An unset parameter counts as "false", so non-AMM meters are rejected by default.
		if(allowManuallyReadMeter == null)
		{
			allowManuallyReadMeter = "false";
		}
        
        // Only the value "false", in any letter case, blocks a non-AMM meter; any other text, such
        // as "yes", lets it through.
        if(!isAmmMeter && allowManuallyReadMeter.equalsIgnoreCase("false"))
        {
            throw new LogicException("Ej tillåtet att installera en icke AMM-mätare i ett utrullat område");
        }
        
		InstallationBeanData iData = caseData.getInstallationInfo();
		CaseHandlingServiceLocal caseService = getCaseService();
        
		// This uses the latest type "443" timestamp that is actually set, not simply the latest
		// timestamp of that type.
		boolean ammInstalled = AmmUtil.checkIfAMMInstalledMeter(caseData, (BaseTimestampData) CaseUtil.getLatestSetTimestampOfType(caseData, "443"));
        if(ammInstalled)
        {
            // The new meter has AMM installed. Activate it through a work order

        	iData.setIAmmStatus("7");
            // The installation is saved with the new status before the initiation case is created
            // from this case.
            getInstallationService().updateOrCreateInstallation(iData, caseData.getCaseId());
            
            // Copy over some data from that 'main' case to a new case
            InstallationChangeCase activateMeterCase = createMeterInititiationCase(caseData, caseService);
            
            BaseTimestampData createActivateMeterWOTS = (BaseTimestampData) activateMeterCase.getLatestTimestamp("512");
            
            createAndSendWorkorder(createActivateMeterWOTS, "AMM Area", caseService, activateMeterCase);
        }
        else
        {
            // A non-AMM meter reaches this point only when manual reading is allowed, and it gets
            // no status change or work order.
            if(isAmmMeter)
            {
            	// Set the AMM status and activate the meter through a work order
            	iData.setIAmmStatus("6");
            	getInstallationService().updateOrCreateInstallation(iData, caseData.getCaseId());
                
                // Copy over some data from that 'main' case to a new case
                InstallationChangeCase activateMeterCase = createMeterInititiationCase(caseData, caseService);
                
                BaseTimestampData createActivateMeterWOTS = (BaseTimestampData) activateMeterCase.getLatestTimestamp("512");
                
                createAndSendWorkorder(createActivateMeterWOTS, "AMM Area", caseService, activateMeterCase);
            }
            
            // Closing is only reachable when AMM is not installed; the installed branch ignores
            // CLOSE_CASE.
            if(closeCase)
            {
            	caseService.setTimestamp(caseData, caseData.getLatestTimestamp("25")); 
            }
            
        }
        
        // Runs after either branch, with a null operation info, and copies the installation data
        // into the case's PRESENT slot.
        MoveInstallationDataToCaseFunction func = new MoveInstallationDataToCaseFunction(caseServiceHandler, null);
        func.moveInstallationDataToCase(caseData, "PRESENT");


    }
    
}
