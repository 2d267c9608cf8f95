/*
 * Reports a customer move-out for an AMM installation by sending a SendCustomerMoveOutCommand with
 * the customer, the moving-out actor and the parsed case date. The actor is first looked up as the
 * one whose period ends the day before the case date. If none matches, every actor on the
 * installation and network is scanned, and one is chosen by comparing its start and end dates with
 * that day. The case must be a MoveoutCase, and installations for which AmmUtil.isAmmInstallation
 * returns false are skipped.
 */
package com.lannezo.wms.casehandling.operation.function.edms;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.command.CommandUtil;
import com.lannezo.edms.integration.command.SendCustomerMoveOutCommand;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.amm.util.AmmUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.MoveoutCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.command.WMSCommandManager;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;

public class NotifyCustomerMoveOutFunction extends WMSBaseCaseFunction implements CaseFunction
{
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
    {
        if (AmmUtil.isAmmInstallation(caseData.getInstallationInfo(), true))
        {
            MoveoutCase moveoutCase = (MoveoutCase) caseData;
            CustomerBeanData moveOutCustomer = moveoutCase.getCustomerInfo();

            InstActorBeanData moveoutActorInfo = new InstActorBeanData();
            moveoutActorInfo.setIaInstallationId(moveoutCase.getInstallationId());
            moveoutActorInfo.setIaNetwork(moveoutCase.getNetwork());

            // The move-out day is the day before the case date, so a case dated the 10th looks for
            // an actor ending on the 9th.
            String moveOutDate = XDINUtil.rollDateString(moveoutCase.getCaseDate(), -1);           
            moveoutActorInfo.setIaEndDate(moveOutDate);

            moveoutActorInfo = getInstallationService().findActorByData(moveoutActorInfo);
            if (moveoutActorInfo == null)
            {
                moveoutActorInfo = new InstActorBeanData();
                moveoutActorInfo.setIaInstallationId(moveoutCase.getInstallationId());
                moveoutActorInfo.setIaNetwork(moveoutCase.getNetwork());

                // The fallback probe has no dates, so the lookup covers all actors on the
                // installation and network; the result is cast to ArrayList.
                ArrayList actorList = (ArrayList) getInstallationService().findActorsByData(moveoutActorInfo);

                Iterator actorIt = actorList.iterator();

                // This stays null if the list is empty or no actor is ever picked, and null is
                // then passed on to the command.
                moveoutActorInfo = null;
                try
                {
                    while (actorIt.hasNext())
                    {
                        InstActorBeanData actor = (InstActorBeanData) actorIt.next();

                        // A null or an empty end date both count as an open actor; such an actor
                        // is taken, ending the scan, only when its start date compares as
                        // DATE_COMPARE_AFTER against the move-out day, and otherwise it is
                        // skipped.
                        if (actor.getIaEndDate() == null || "".equals(actor.getIaEndDate()))
                        {
                            //Not yet move-out
                            if (XDINUtil.DATE_COMPARE_AFTER == XDINUtil.compareBeforeAfterDate(actor.getIaStartDate(), moveOutDate))
                            {
                                moveoutActorInfo = actor;
                                break;
                            }
                            else
                            {
                                continue;
                            }

                        }

                        // A dated actor whose end compares as DATE_COMPARE_BEFORE and whose start
                        // compares as DATE_COMPARE_AFTER against the move-out day is taken at
                        // once.
                        if (XDINUtil.DATE_COMPARE_BEFORE == XDINUtil.compareBeforeAfterDate(actor.getIaEndDate(), moveOutDate)
                                && XDINUtil.DATE_COMPARE_AFTER == XDINUtil.compareBeforeAfterDate(actor.getIaStartDate(), moveOutDate))
                        {
                            moveoutActorInfo = actor;
                            break;
                        }

                        // A candidate can only have been set by the assignment below from a dated
                        // actor, so a later dated actor replaces it only if its start compares as
                        // DATE_COMPARE_AFTER against the move-out day and the candidate's start
                        // compares as DATE_COMPARE_AFTER against the actor's own start.
                        if (moveoutActorInfo != null && moveoutActorInfo.getIaEndDate() != null && !"".equals(moveoutActorInfo.getIaEndDate()))
                        {
                            if (!(XDINUtil.DATE_COMPARE_AFTER == XDINUtil.compareBeforeAfterDate(actor.getIaStartDate(), moveOutDate)
                                    && XDINUtil.DATE_COMPARE_AFTER == XDINUtil.compareBeforeAfterDate(moveoutActorInfo.getIaStartDate(), actor.getIaStartDate())))
                            {
                                continue;
                            }
                        }

                        // With no candidate yet, the first dated actor that failed the direct
                        // match becomes the candidate, so without a better match the scan ends
                        // with it.
                        moveoutActorInfo = actor;

                    }
                }
                catch (ParseException e)
                {
                    // Only the message of the ParseException is kept in the ApplicationException.
                    throw new ApplicationException(e.getMessage());
                }

            }

            // The date of change is the case date itself, not the rolled-back move-out day used
            // for the lookup.
            Date changeDate = XDINUtil.formatStringToDate(caseData.getCaseDate());

            SendCustomerMoveOutCommand command = (SendCustomerMoveOutCommand)
                    CommandUtil.getCommand(SendCustomerMoveOutCommand.class, caseServiceHandler.getUser());
            command.setCaseData(caseData);
            command.setMoveOutCustomer(moveOutCustomer);
            command.setMoveOutActorInfo(moveoutActorInfo);
            command.setDateOfChange(changeDate);
            WMSCommandManager.getInstance().executeCommand(command);
        }
    }
}
