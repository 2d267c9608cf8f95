/*
 * For cases on an AMM installation, tells the EDMS integration that the installation actor changed
 * at the case date; other installations are skipped. It looks up two actor records for the case's
 * installation and network: the one starting at the case date (new) and the one ending the day
 * before (old). Case type id 140 sends these actors, the customer and the parsed case date as a
 * balance-responsible change. Every other type sends them as a supplier change. Each command is
 * obtained for the current user and run by the WMSCommandManager singleton.
 */
package com.lannezo.wms.casehandling.operation.function.edms;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.command.CommandUtil;
import com.lannezo.edms.integration.command.SendChangeOfBalanceResponsibleCommand;
import com.lannezo.edms.integration.command.SendChangeOfSupplierCommand;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.amm.util.AmmUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.command.WMSCommandManager;

import java.util.Date;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;
import se.melritix.kss.util.KSSUtil;

/**
 * This function is to notify supplier change to EDMS. 
 * It will check is the installation for AMM or not,
 * If it is AMM it will send data to EDMS
 *
 */
public class NotifySupplierChangeFunction extends WMSBaseCaseFunction implements
		CaseFunction {

	@Override
	public void process(BaseCaseData caseData,
			TimestampData initiatedByTimestamp) throws ApplicationException {
		if (AmmUtil.isAmmInstallation(caseData.getInstallationInfo(), true)) {
			CustomerBeanData customer = caseData.getCustomerInfo();
			Date changeDate = XDINUtil.formatStringToDate(caseData.getCaseDate());
			
			// Query-by-example probe: only installation id, network and start date are set, and
			// findActorByData's result replaces the probe.
			InstActorBeanData newActorInfo = new InstActorBeanData();
			newActorInfo.setIaInstallationId(caseData.getInstallationId());
			newActorInfo.setIaNetwork(caseData.getNetwork());
			//Set date to retrieve new actor
			newActorInfo.setIaStartDate(caseData.getCaseDate());
			newActorInfo = getInstallationService().findActorByData(newActorInfo);
			
			InstActorBeanData oldActorInfo = new InstActorBeanData();
			oldActorInfo.setIaInstallationId(caseData.getInstallationId());
			oldActorInfo.setIaNetwork(caseData.getNetwork());
			//Set end date to the day before case date to retrieve old actor
			oldActorInfo.setIaEndDate(KSSUtil.rollDateString(caseData.getCaseDate(), -1));
			oldActorInfo = getInstallationService().findActorByData(oldActorInfo);
			
			// The case type id is held as a string, so 140 is compared as text; both branches pass
			// the same customer, actors and date, and only the command class differs.
			if (caseData.getCaseTypeId().equals(String.valueOf(140))){
				//Send CHANGE_OF_BALANCE_RESPONSIBLE
				SendChangeOfBalanceResponsibleCommand command = (SendChangeOfBalanceResponsibleCommand)CommandUtil.getCommand(SendChangeOfBalanceResponsibleCommand.class, caseServiceHandler.getUser());

				command.setCaseData(caseData);
				command.setCustomer(customer);
				command.setOldActorInfo(oldActorInfo);
				command.setNewActorInfo(newActorInfo);
				command.setDateOfChange(changeDate);
				
				WMSCommandManager.getInstance().executeCommand(command);
			} else {
				//Send CHANGE_OF_SUPPLIER
				SendChangeOfSupplierCommand command = (SendChangeOfSupplierCommand)CommandUtil.getCommand(SendChangeOfSupplierCommand.class, caseServiceHandler.getUser());
				
				command.setCaseData(caseData);
				command.setCustomer(customer);
				command.setOldActorInfo(oldActorInfo);
				command.setNewActorInfo(newActorInfo);
				command.setDateOfChange(changeDate);
				
				WMSCommandManager.getInstance().executeCommand(command);
			}
		}
	}

}
