/*
 * Decides a new AMM status for an installation and writes it through the installation service. The
 * status comes from the operation's parameter string when one is configured. When the function is
 * triggered by timestamp 1 without a parameter, the status is derived instead from the case reason
 * and the installation's current status. The installation is taken from the case, else from the
 * main case, else from the installation service. The write happens only for remote-read
 * installations (reading method 2), for a new status of 1, or when forced.
 */
package com.lannezo.wms.casehandling.operation.function.amm;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

/**
 * Sätter AMM tjänsteläget (installationsanmälan)
 */
public class HandleAMMStatusFunction extends WMSBaseCaseFunction implements CaseFunction
{
	
	public HandleAMMStatusFunction()
	{
		
	}
	
	public HandleAMMStatusFunction(CaseServiceHandler csh, CaseOperationInfo coInfo)
	{
		super(csh, coInfo);
	}
	
	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
	{
		// om parameter är kopplad till coInfo hämtas tjänsteläget från den
		String newAmmStatus = null;
		// The whole parameter string is used as the status value, and any non-empty string is
		// accepted.
		if(coInfo != null && coInfo.getParameters() != null && !coInfo.getParameters().equals(""))
		{
			newAmmStatus = coInfo.getParameters();
		}
		
		// initiatedByTimestamp must not be null, because its id is read directly below and again
		// for 540.
		boolean forceAMMStatus = false;
		
		// initieras av tstp 1 utan parameter bestäms tjänsteläget av orsaken
		if(initiatedByTimestamp.getTimestampId().equals("1") && newAmmStatus == null)
		{
			// A timestamp 1 trigger without a parameter forces the write, so the reading method
			// does not matter unless the status branch below turns forcing off.
			forceAMMStatus = true;
			newAmmStatus = null;
			String reasonCode = caseData.getCaseReasonId();
			String ammStaus = "";
			if(caseData.getInstallationInfo() != null)
			{
				ammStaus = caseData.getInstallationInfo().getIAmmStatus();
			}
			
			// The reason is checked only on this path; other triggers do not need one.
			if(reasonCode == null || reasonCode.equals(""))
			{
				throw new LogicException("Det är obligatoriskt att ange ärendets orsak (Exkluderad lista, Fellista, Planerad lista)");
			}
			
			// Only current status 1 is mapped: reason 73 gives 3, 74 gives 4 and 72 gives 2. Any
			// other reason leaves the status null, so nothing is written. Example: status 1 with
			// reason 73 writes 3 even for an installation that is not read remotely.
			if(ammStaus.equalsIgnoreCase("1"))
			{
				if(reasonCode.equals("73"))
				{
					newAmmStatus = "3";  // felrapporterad
				}
				else if(reasonCode.equals("74") && ammStaus.equalsIgnoreCase("1"))
				{
					newAmmStatus = "4";  // exluderad
				}
				else if(reasonCode.equals("72") && ammStaus.equalsIgnoreCase("1"))
				{
					newAmmStatus = "2";  // planerad 
				}
			}
			else
			{
				// Any other current status is kept and not forced, so it is rewritten only for
				// remote-read installations or when it is 1.
				forceAMMStatus = false; 
				newAmmStatus = ammStaus;
			}
		}
		else if(newAmmStatus == null || newAmmStatus.equals(""))
		{
			// Any trigger other than timestamp 1 needs a configured status.
			throw new LogicException("AMM status är ej angiven");
		}
		
		InstallationBeanData ibd = caseData.getInstallationInfo();
		
		// The lookups run only when the case carries an installation id and a network that are not
		// empty strings.
		if(ibd == null && (!"".equals(caseData.getInstallationId()) && !"".equals(caseData.getNetwork())))
		{
			// hämta anläggningen från huvudärendet eller från installationstjänsten
			if(!caseData.getMainCaseId().equals(caseData.getCaseId()))
			{
				BaseCaseData mainCase = getCaseDataAll(caseData.getMainCaseId(), caseData);
				ibd = mainCase.getInstallationInfo();	
			}
			
			if(ibd == null)
			{
				// Falls back to the service when there is no separate main case or the main case
				// has no installation.
				ibd = getInstallationService().getInstallation(caseData.getInstallationId(), caseData.getNetwork());
			}	
		}
			
		// Timestamp 540 always forces the write.
		if(initiatedByTimestamp.getTimestampId().equals("540")){
			forceAMMStatus = true;
		}
		
		// uppdatera endast om fjärravläst, nytt tjänsteläge 1 eller tvingat
		if(ibd != null && newAmmStatus != null && ("2".equals(ibd.getIReadingMethod()) || newAmmStatus.equals("1") || forceAMMStatus) )
		{
			ibd.setIAmmStatus(newAmmStatus);	
			// The two flags are set only for the duration of the status update and reset
			// afterwards, so the object is left with both false.
			ibd.setIDontSendToCAB(true);
			ibd.setIIgnoreEdielCallOnUpdate(true);
			getInstallationService().updateInstallationAMMStatus(ibd.getIInstallationId(), ibd.getIAmmStatus());
			ibd.setIIgnoreEdielCallOnUpdate(false);
			ibd.setIDontSendToCAB(false);		
		}
	}
	
}
