package com.lannezo.wms.casehandling.operation.function.amm;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.util.InstallationDesignationTypeUtil;

public class HandleInitiateExternalWO extends ExternalWOBase{

	public HandleInitiateExternalWO() {}

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException 
	{
		// Without installation info neither check below can run, so the function ends without a
		// work order.
		if(caseData.getInstallationInfo() == null)
		{
			return;
		}
		
		//Only perform for Remote Read or T7 installations
		if(!isRemoteRead(caseData.getInstallationInfo()) && !InstallationDesignationTypeUtil.isT7(caseData.getInstallationInfo()))
		{
			return;
		}
		
        //Do not perform if any previous work order has been sent to AMM performer
		if(anyWoToAMMPerformer(caseData))
		{
			return;
		}
		
		// The inherited processing only runs once every guard above has passed.
		super.process(caseData, initiatedByTimestamp);
	}
	
}
