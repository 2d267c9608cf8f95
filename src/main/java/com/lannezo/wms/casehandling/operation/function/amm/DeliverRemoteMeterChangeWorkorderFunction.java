/*
 * Marks the latest 443 timestamp of a case as having a planned work order and saves it. It then
 * saves the 511 timestamp whose parent is that 443. Unlike the AMM work order delivery, it has no
 * fallback when 443 is hidden.
 */
package com.lannezo.wms.casehandling.operation.function.amm;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class DeliverRemoteMeterChangeWorkorderFunction extends WMSBaseCaseFunction implements CaseFunction 
{
	public DeliverRemoteMeterChangeWorkorderFunction()
	{}
	
	public DeliverRemoteMeterChangeWorkorderFunction(CaseServiceHandler csh, CaseOperationInfo coInfo)
	{
		super(csh, coInfo);
	}

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
	{
		CaseHandlingServiceLocal caseHandlingService = getCaseService();
		// Sätt tidstämpel 443 som huvudtidstämpel
		BaseTimestampData createWOTS = (BaseTimestampData) caseData.getTimestampList().getLatestTimestampOfType("443");
		// A 443 must exist on the case, because it is used without a null check.
		createWOTS.setWorkorderPlanned(true);
		caseHandlingService.setTimestamp(caseData, createWOTS);	
		
		// Sätt tidstämpel 511 som följer 443
		BaseTimestampData tsData = (BaseTimestampData) caseData.getTimestampList().getLatestTimestampOfTypeAndParent("511", createWOTS.getCaseTimestampId());
		// The 511 is saved as found, with no fields changed here, and only after the 443 has been
		// saved.
		caseHandlingService.setTimestamp(caseData, tsData);	
	}

}
