/*
 * Marks a case's work order as planned by updating its main timestamp and then the 511 timestamp
 * under it. The main timestamp is the latest 443 unless that one is hidden; in that case the
 * latest 101 is unhidden and used instead. Both changes are saved through the case service, the
 * main timestamp first and then the 511.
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

public class DeliverAMMWorkorderFunction extends WMSBaseCaseFunction implements CaseFunction 
{
	public DeliverAMMWorkorderFunction()
	{}
	
	public DeliverAMMWorkorderFunction(CaseServiceHandler csh, CaseOperationInfo coInfo)
	{
		super(csh, coInfo);
	}

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
	{		
		CaseHandlingServiceLocal caseHandlingService = getCaseService();
		// Sätt tidstämpel 443 som huvudtidstämpel
		BaseTimestampData createWOTS = (BaseTimestampData) caseData.getTimestampList().getLatestTimestampOfType("443");
		
		/*
		 * Är tidstämpel 443 dold används tidstämpel 101 istället.
		 */
		if (createWOTS.isHidden() == false){
			
			// The case must hold a 443 timestamp, since it is read without a null check.
			createWOTS.setWorkorderPlanned(true);
			caseHandlingService.setTimestamp(caseData, createWOTS);	
	
		} else{
			// On the fallback path a 101 must exist. It is made visible before it is saved as
			// planned.
			createWOTS = (BaseTimestampData) caseData.getTimestampList().getLatestTimestampOfType("101");
			createWOTS.setHidden(false);
			createWOTS.setWorkorderPlanned(true);
			caseHandlingService.setTimestamp(caseData, createWOTS);	
		}
		
		// Sätt tidstämpel 511 som hör till huvudtidstämpeln
		BaseTimestampData tsData = (BaseTimestampData) caseData.getTimestampList().getLatestTimestampOfTypeAndParent("511", createWOTS.getCaseTimestampId());
		// The 511 is looked up by the id of whichever timestamp was chosen, so it is the 511 under
		// 101 when 443 was hidden.
		caseHandlingService.setTimestamp(caseData, tsData);	
	}
}
