/*
 * Sends a cancellation of a customer move-out for an AMM installation through
 * SendCancellationMoveOutCommand. The command is given the case, its customer, the actor stored on
 * the case and the parsed case date. Unlike the move-out notice, no actor lookup is done: whatever
 * getInstActorInfo returns is passed on as is. The case must be a MoveoutCase, and installations
 * for which AmmUtil.isAmmInstallation returns false are skipped.
 */
package com.lannezo.wms.casehandling.operation.function.edms;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.command.CommandUtil;
import com.lannezo.edms.integration.command.SendCancellationMoveOutCommand;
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

public class NotifyRollbackCustomerMoveOutFunction extends WMSBaseCaseFunction implements CaseFunction
{
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
    {
        if (AmmUtil.isAmmInstallation(caseData.getInstallationInfo(), true))
        {
            MoveoutCase moveoutCase = (MoveoutCase) caseData;
            CustomerBeanData moveOutCustomer = moveoutCase.getCustomerInfo();
            InstActorBeanData moveOutActorInfo = moveoutCase.getInstActorInfo();
            // The date of change is the case date itself, with no day rolled back.
            Date changeDate = XDINUtil.formatStringToDate(caseData.getCaseDate());
            SendCancellationMoveOutCommand command = (SendCancellationMoveOutCommand)
                    CommandUtil.getCommand(SendCancellationMoveOutCommand.class, caseServiceHandler.getUser());
            command.setCaseData(caseData);
            command.setMoveOutCustomer(moveOutCustomer);
            command.setMoveOutActorInfo(moveOutActorInfo);
            command.setDateOfChange(changeDate);
            WMSCommandManager.getInstance().executeCommand(command);
        }
    }
}
