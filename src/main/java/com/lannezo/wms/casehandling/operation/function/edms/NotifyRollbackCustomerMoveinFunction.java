/*
 * Sends a move-in cancellation to the EDMS integration for a move-out case, but only when the
 * case's installation is an AMM installation; otherwise it does nothing. The move-in customer and
 * installation actor come from the linked move-in case when there is one, or from the case itself
 * when its type id is 182. These values, the case data and a change date parsed from the case date
 * go into a SendCancellationMoveInCommand. The command is obtained for the current user and run
 * through the WMSCommandManager singleton.
 */
package com.lannezo.wms.casehandling.operation.function.edms;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.command.CommandUtil;
import com.lannezo.edms.integration.command.SendCancellationMoveInCommand;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.amm.util.AmmUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.MoveoutCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.command.WMSCommandManager;

import java.util.Date;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;
import se.melritix.kss.logging.BaseLogHandler;

public class NotifyRollbackCustomerMoveinFunction extends WMSBaseCaseFunction implements CaseFunction {
	
	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		if (AmmUtil.isAmmInstallation(caseData.getInstallationInfo(), true)) {
			// The cast assumes every case reaching this function is a MoveoutCase; any other case
			// type throws ClassCastException here.
			MoveoutCase moveoutCase = (MoveoutCase)caseData;
			CustomerBeanData moveInCustomer = null;
			InstActorBeanData moveInActorInfo = null;
			
			// A linked move-in case is checked before the case type, so a type 182 case that has a
			// linked move-in still uses the linked case's data.
			if (moveoutCase.getMoveinCase() != null) {
				//Taken from connected movein case
				moveInCustomer = moveoutCase.getMoveinCase().getCustomerInfo();
				moveInActorInfo = moveoutCase.getMoveinCase().getInstActorInfo();
			} else if(moveoutCase.getCaseTypeId().equals(String.valueOf(182))){
				//Special situation, move in and out in one step. Use the case's own data
				moveInCustomer = moveoutCase.getCustomerInfo();
				moveInActorInfo = moveoutCase.getInstActorInfo();
			} else {
				//Unexpected situation. No movein case connected
				BaseLogHandler.debug(this.getClass().getName(), "process", "------- No customer info available for movein rollback! -------");
				// Both values stay null on this path, and the command below is still built and
				// executed with them.
				BaseLogHandler.error(this.getClass().getName(), "process", "------- No customer info available for movein rollback! -------");
			}
			
			Date changeDate = XDINUtil.formatStringToDate(caseData.getCaseDate());
			
			SendCancellationMoveInCommand command = (SendCancellationMoveInCommand)CommandUtil.getCommand(SendCancellationMoveInCommand.class, caseServiceHandler.getUser());
			
			command.setCaseData(caseData);
			command.setMoveInCustomer(moveInCustomer);
			command.setMoveInActorInfo(moveInActorInfo);
			command.setDateOfChange(changeDate);
			WMSCommandManager.getInstance().executeCommand(command);
		}
	}

}
