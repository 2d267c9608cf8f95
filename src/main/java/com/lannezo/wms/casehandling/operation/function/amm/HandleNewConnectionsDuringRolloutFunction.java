/*
 * Chooses which follow-up timestamp to set on an installation change case during rollout, based on
 * the installation's fuse size, its reading method, whether a new meter id is known and the AMM
 * area status.
 */
package com.lannezo.wms.casehandling.operation.function.amm;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.util.FuseUtil;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

/**
 * For fuses up to 63 that are not read with reading method 3, sets timestamp 536 in an AMM area
 * or 537 otherwise, once a new meter id is known. In other cases timestamp 543 is set if present.
 */
public class HandleNewConnectionsDuringRolloutFunction extends BaseHandleMeterChangesDuringRolloutFunction implements CaseFunction {

    public HandleNewConnectionsDuringRolloutFunction()
	 {
       
	 }

	 public HandleNewConnectionsDuringRolloutFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo)
	 {
	    super(caseServiceHandler, coInfo);
	 }
	
	@Override
	public void process(BaseCaseData inCaseData, TimestampData initiatedByTimestamp) throws ApplicationException	
	{
		InstallationChangeCase caseData = (InstallationChangeCase) inCaseData;
	              
	        CaseHandlingServiceLocal caseService = getCaseService();
	        
		// fuse stays 0 when the fuse is missing or not numeric, because any parse error is
		// swallowed. Example: "63" gives 63 and a non-numeric value gives 0, so both take the
		// first branch.
		int fuse = 0;
		try
		{
			fuse = Integer.parseInt(FuseUtil.getFuseSize(caseData.getInstallationInfo().getIFuse()));
		}
		catch (Exception ex) 
		{
			//do nothing
		}
		// A null reading method counts as "not 3", because the constant is on the left of equals.
		if (fuse <= 63 && !("3".equals(caseData.getInstallationInfo().getIReadingMethod())) )
		{
			String newMeterId = getNewMeterId(caseData);
			// Without a new meter id, nothing is set and the case is left unchanged.
			if (newMeterId != null)
			{
				// 536 in an AMM area, otherwise 537.
				InstallationBeanData instData = caseData.getInstallationInfo();
				String ammAreaStatus = getAmmAreaStatus(instData,caseData);
				// Only the exact, case-sensitive "AMM Area" status selects 536; any other status
				// gives 537.
				if (ammAreaStatus.equals("AMM Area"))
					caseService.setTimestamp(caseData,caseData.getLatestTimestamp("536"));
				else
					caseService.setTimestamp(caseData,caseData.getLatestTimestamp("537"));
			}
		}
		else
		{
		    // Reached for fuses above 63 or reading method "3"; if the case has no "543"
		    // timestamp, nothing happens.
		    if (caseData.getLatestTimestamp("543") != null)
		    {
		        caseService.setTimestamp(caseData,caseData.getLatestTimestamp("543"));
		    }
		    
		}
	
	}
	
}
