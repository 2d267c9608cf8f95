/*
 * Writes a new AMM status to the installation of either the given case or, when parameter
 * CHANGE_ON_CASE is PARENT, its main case. Change cases passed in directly are left alone. The
 * status defaults to 11. A case with reason 100 and a status other than 4 also has its reading
 * method switched to 1. A change case whose new meter has a dispatch id gets status 7 instead.
 */
package com.lannezo.wms.casehandling.operation.function.amm;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.command.WMSCommandManager;
import com.lannezo.wms.integration.command.GetDispatchIdCommand;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

public class DeactivateAmmServiceFunction extends WMSBaseCaseFunction
{
	/**
	 * Value of parameter CHANGE_ON_CASE that redirects the update to the main case.
	 */
	protected static final String PARENT_CASE = "PARENT";

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
	{
		String caseToChange = getParameter("CHANGE_ON_CASE");
		BaseCaseData icCase = caseData;

		if ( PARENT_CASE.equals(caseToChange) )
		{
			// Only icCase is replaced here; the change-case check below still tests the case that
			// was passed in.
			icCase = getCaseService().getCaseDataAll(caseData.getMainCaseId());
		}

		// Ändringsärenden hanteras inte av denna funktion
		if ( caseData instanceof InstallationChangeCase )
		{
			return;
		}

		InstallationBeanData iData = icCase.getInstallationInfo();
		if(iData != null){
			String newAMMStatus = "11";

			if("100".equals(icCase.getCaseReasonId()) && !"4".equals(icCase.getStatus()))
			{
				newAMMStatus = "11";
				iData.setIReadingMethod("1");
			}
			else if(icCase instanceof InstallationChangeCase)
			{
				// Reached only when icCase is the loaded main case, since a change case passed in
				// directly has already returned above.
				InstallationChangeCase data = (InstallationChangeCase) icCase;
				CaseMeterInfoData newMeter = data.getCaseMeter("NEW");
				String newMeterNo = null;
				if(newMeter != null) {
					newMeterNo = newMeter.getMeterno();
				}

				if(!StringUtil.isBlank(newMeterNo)) {
					// Har den nya mätaren ett dispatch-id sätts status 7
					GetDispatchIdCommand dispatchIdCommand = (GetDispatchIdCommand) getCommand(GetDispatchIdCommand.class);
					dispatchIdCommand.setMeterNo(newMeterNo);
					// The command runs through the command manager, and the returned instance
					// holds the dispatch id. A blank id keeps status 11.
					dispatchIdCommand = (GetDispatchIdCommand) WMSCommandManager.getInstance().executeCommand(dispatchIdCommand);
					if(!StringUtil.isBlank(dispatchIdCommand.getDispatchId())) {
						newAMMStatus = "7";
					}
				}
			}

			iData.setIAmmStatus(newAMMStatus);				
			// Saved with the id of icCase, which is the main case when PARENT was given.
			getInstallationService().updateOrCreateInstallation(iData, icCase.getCaseId());
		}
	}



}
