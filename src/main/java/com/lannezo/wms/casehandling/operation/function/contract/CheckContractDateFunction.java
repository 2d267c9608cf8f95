/*
 * Checks that a contract case's new contract does not start before the installation's latest
 * contract ends. The check is skipped when the case already carries a dated timestamp of type 486
 * or 495. Otherwise it requires a case contract and compares the two dates with
 * KSSUtil.compareDate. A failed comparison or unparsable dates each become a LogicException.
 */
package com.lannezo.wms.casehandling.operation.function.contract;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.ContractCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.text.ParseException;

import se.melritix.kss.util.KSSUtil;

public class CheckContractDateFunction extends WMSBaseCaseFunction implements CaseFunction
{
	public CheckContractDateFunction(){}
	
	public CheckContractDateFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo)
	{
		super(caseServiceHandler, coInfo);
	}
	
	public void process(BaseCaseData caseData,TimestampData initiatedByTimestamp) throws ApplicationException 
	{
	    // A timestamp of either type must exist and have a date to skip the check; one that exists
	    // but has no date does not skip it.
	    if ((caseData.getTimestampList().getLatestTimestampOfType("486") != null && caseData.getTimestampList().
	       getLatestTimestampOfType("486").getTimestampDate() != null) || 
	       (caseData.getTimestampList().getLatestTimestampOfType("495") != null && 
	               caseData.getTimestampList().getLatestTimestampOfType("495").getTimestampDate() != null ))
	    {
	      return;
	    }  
	    
    	//The start date of the case contract must not be before the end date of the latest contract.
		ContractCase contractCase = (ContractCase)caseData;
		if(contractCase.getCaseContract() == null)
			throw  new LogicException("Kontrakt saknas på ärende");
			
		// The end date comes from the composite installation's latest contract, which is used here
		// without a null check.
		String endDate = contractCase.getCompositeInstallation().getLatestContract().getEndDate();
		String startDate = contractCase.getCaseContract().getStartDate();
		try
		{
            // A null or empty start date passes without comparison, so a new contract with no
            // start date is accepted.
            if(startDate != null && !startDate.equals(""))
            {
                // A false result from compareDate(start, end) is taken as the start lying before
                // the end; how equal dates count is decided inside compareDate.
                if(!KSSUtil.compareDate( startDate,endDate))
                {
                    throw new LogicException("Datumet för den nytecknade kunden är före slutdatum för den uppsagda kunden");
                }
            }
		}catch (ParseException e) 
		{
			throw new LogicException("Kontraktsdatum är felformaterade");
		}
	}
}
