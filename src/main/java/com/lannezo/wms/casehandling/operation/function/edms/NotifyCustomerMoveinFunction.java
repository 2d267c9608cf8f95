/*
 * Reports a customer move-in for an AMM installation with a SendCustomerMoveInCommand. It takes
 * the customer, the date and the case data from the move-in case attached to the MoveoutCase. The
 * moving-in actor is first looked up as the one whose period starts on the move-in date. Failing
 * that, every actor on the installation and network is scanned, and one is chosen by comparing its
 * dates with the move-in date. Installations for which AmmUtil.isAmmInstallation returns false are
 * skipped.
 */
package com.lannezo.wms.casehandling.operation.function.edms;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.command.CommandUtil;
import com.lannezo.edms.integration.command.SendCustomerMoveInCommand;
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

public class NotifyCustomerMoveinFunction extends WMSBaseCaseFunction implements CaseFunction
{
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
    {
        if (AmmUtil.isAmmInstallation(caseData.getInstallationInfo(), true))
        {
            MoveoutCase moveoutCase = (MoveoutCase) caseData;
            // The customer comes from the move-in case, while the installation id and network
            // below come from the move-out case, so the move-in is reported on the move-out case's
            // installation.
            CustomerBeanData moveInCustomer = moveoutCase.getMoveinCase().getCustomerInfo();

            InstActorBeanData moveInActorInfo = new InstActorBeanData();
            moveInActorInfo.setIaInstallationId(moveoutCase.getInstallationId());
            moveInActorInfo.setIaNetwork(moveoutCase.getNetwork());

            // Unlike the move-out function, this date is used as given, with no day rolled back,
            // and it is matched against the actor's start date.
            String moveInDate = moveoutCase.getMoveinCase().getCaseDate();
            moveInActorInfo.setIaStartDate(moveInDate);

            moveInActorInfo = getInstallationService().findActorByData(moveInActorInfo);
            if (moveInActorInfo == null)
            {
                moveInActorInfo = new InstActorBeanData();
                moveInActorInfo.setIaInstallationId(moveoutCase.getInstallationId());
                moveInActorInfo.setIaNetwork(moveoutCase.getNetwork());

                ArrayList actorList = (ArrayList) getInstallationService().findActorsByData(moveInActorInfo);

                Iterator actorIt = actorList.iterator();

                // This stays null if nothing is picked, in which case the command receives a null
                // actor.
                moveInActorInfo = null;
                try
                {
                    while (actorIt.hasNext())
                    {
                        InstActorBeanData actor = (InstActorBeanData) actorIt.next();

                        // An actor with a null or empty end date is taken, ending the scan, only
                        // when its start compares as DATE_COMPARE_AFTER against the move-in date;
                        // otherwise it is skipped.
                        if (actor.getIaEndDate() == null || "".equals(actor.getIaEndDate()))
                        {
                            //No end date set on this actor
                            if (XDINUtil.DATE_COMPARE_AFTER == XDINUtil.compareBeforeAfterDate(actor.getIaStartDate(), moveInDate))
                            {
                                moveInActorInfo = actor;
                                break;
                            }
                            continue;

                        }

                        // This is the same test as in the move-out scan, with the two comparisons
                        // in reverse order; a dated actor passing both is taken at once.
                        if (XDINUtil.DATE_COMPARE_AFTER == XDINUtil.compareBeforeAfterDate(actor.getIaStartDate(), moveInDate)
                                && XDINUtil.DATE_COMPARE_BEFORE == XDINUtil.compareBeforeAfterDate(actor.getIaEndDate(), moveInDate))
                        {
                            moveInActorInfo = actor;
                            break;
                        }

                        // Any candidate here was set by the assignment below from a dated actor; a
                        // later dated actor replaces it only when its start compares as
                        // DATE_COMPARE_AFTER against the move-in date and the candidate's start
                        // compares as DATE_COMPARE_AFTER against the actor's own start.
                        if (moveInActorInfo != null && moveInActorInfo.getIaEndDate() != null && !"".equals(moveInActorInfo.getIaEndDate()))
                        {
                            if (!(XDINUtil.DATE_COMPARE_AFTER == XDINUtil.compareBeforeAfterDate(actor.getIaStartDate(), moveInDate)
                                    && XDINUtil.DATE_COMPARE_AFTER == XDINUtil.compareBeforeAfterDate(moveInActorInfo.getIaStartDate(), actor.getIaStartDate())))
                                continue;
                        }

                        // With no candidate yet, the first dated actor that failed the direct
                        // match is kept as the fallback.
                        moveInActorInfo = actor;

                    }
                }
                catch (ParseException e)
                {
                    throw new ApplicationException(e.getMessage());
                }

            }

            // The date of change is parsed from the move-in case's date, the same string used for
            // the first lookup.
            Date changeDate = XDINUtil.formatStringToDate(moveoutCase.getMoveinCase().getCaseDate());

            SendCustomerMoveInCommand command = (SendCustomerMoveInCommand)
                    CommandUtil.getCommand(SendCustomerMoveInCommand.class, caseServiceHandler.getUser());
            // The command receives the move-in case, not the move-out case that was passed to
            // process.
            command.setCaseData(moveoutCase.getMoveinCase());
            command.setMoveInCustomer(moveInCustomer);
            command.setMoveInActorInfo(moveInActorInfo);
            command.setDateOfChange(changeDate);
            WMSCommandManager.getInstance().executeCommand(command);
        }
    }
}
