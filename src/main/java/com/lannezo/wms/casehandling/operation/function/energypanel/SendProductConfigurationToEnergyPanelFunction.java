/*
 * Sends a case's AMM service product changes to the energy panel. It loads the full AMMServiceCase
 * and runs a GetEnergyPanelValidHistoryDateCommand for the installation and case date. The two
 * dates that command returns are then used in three sendSetProductConfiguration calls: the added
 * and changed product lists are sent with state "1" and the ended list with state "0". Every call
 * passes the same installation, user, state date and request start date.
 */
package com.lannezo.wms.casehandling.operation.function.energypanel;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.amm.command.ammservice.GetEnergyPanelValidHistoryDateCommand;
import com.lannezo.wms.casehandling.data.cases.AMMServiceCase;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.command.WMSCommandManager;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.integration.energypanel.EnergyPanelController;
import com.lannezo.wms.integration.energypanel.EnergyPanelControllerFactory;

import java.util.Date;

public class SendProductConfigurationToEnergyPanelFunction extends WMSBaseCaseFunction implements CaseFunction
{

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp ) throws ApplicationException
	{
		
		// Reloads the complete case by id rather than using caseData, so the product lists are
		// filled; a case that is not an AMMServiceCase fails here with a ClassCastException.
		AMMServiceCase ammServiceCase = (AMMServiceCase)getCaseService().getCaseDataAll(caseData.getCaseId());
		
		EnergyPanelController energyPanelController =EnergyPanelControllerFactory.getInstance();
		GetEnergyPanelValidHistoryDateCommand command = (GetEnergyPanelValidHistoryDateCommand)
		WMSEJBCommandBase.getInstance(GetEnergyPanelValidHistoryDateCommand.class, 3, 2, caseServiceHandler.getUser());
		command.setInstallationId(ammServiceCase.getInstallationId());
		command.setCaseDate(ammServiceCase.getCaseDate());
		// The manager returns the executed command, and the result fields read on the next two
		// lines come from that returned instance.
		command = (GetEnergyPanelValidHistoryDateCommand)WMSCommandManager.getInstance().executeCommand(command);
		Date dateToStartrequest = XDINUtil.formatStringToDate(command.getValidHistoryDate());
		// The state date is the day after the case date the command reports, so a case dated on
		// one day configures products from the following day.
		Date stateDate = XDINUtil.getNextDate(XDINUtil.formatStringToDate(command.getCaseDate()));
		
		// ACTIVATED = "1" DEACTIVATED = "0"
		//activate ServiceProduction for products added or changed
		energyPanelController.sendSetProductConfiguration(ammServiceCase.getCaseAmmServiceListAdded(), 
				ammServiceCase.getInstallationId(), "1", 
				stateDate, caseServiceHandler.getUser(), dateToStartrequest);
		
		// Changed products get the same activation call as added ones, so a change re-sends the
		// product configuration rather than ending it.
		energyPanelController.sendSetProductConfiguration(ammServiceCase.getCaseAmmServiceListChanged(), 
				ammServiceCase.getInstallationId(), "1", 
				stateDate, caseServiceHandler.getUser(), dateToStartrequest);
		
		//deactivate ServiceProduction for products ended
		energyPanelController.sendSetProductConfiguration(ammServiceCase.getCaseAmmServiceListEnded(), 
				ammServiceCase.getInstallationId(), "0", 
				stateDate, caseServiceHandler.getUser(), dateToStartrequest);
	}

}
