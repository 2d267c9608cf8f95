/*
 * Cancels a previously reported change of supplier or balance owner for an AMM installation by
 * sending a SendChangeOfSupplierCommand with the cancel flag set. It looks up two actors on the
 * case's installation and network: the one starting on the case date and the one ending the day
 * before. Each actor that is found is wrapped in an InstActorChangeComposite, the new one as a
 * CREATE and the old one as an UPDATE. The command is then given the case, the customer, both
 * changes and the parsed case date, and is run through WMSCommandManager. Installations for which
 * AmmUtil.isAmmInstallation returns false are skipped entirely.
 */
package com.lannezo.wms.casehandling.operation.function.edms;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.command.CommandUtil;
import com.lannezo.edms.integration.command.SendChangeOfSupplierCommand;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.amm.util.AmmUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.command.WMSCommandManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import se.melritix.kss.ejb.data.InstActorChangeComposite;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;
import se.melritix.kss.util.KSSUtil;

public class NotifyCancelSupplierChangeFunction extends WMSBaseCaseFunction implements CaseFunction {

    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        if (AmmUtil.isAmmInstallation(caseData.getInstallationInfo(), true)) {

            CustomerBeanData customer = caseData.getCustomerInfo();
            // The case date string is parsed once here and becomes the command's date of change;
            // the actor lookups below use the unparsed string.
            Date changeDate = XDINUtil.formatStringToDate(caseData.getCaseDate());

            InstActorBeanData newActorInfo = new InstActorBeanData();
            newActorInfo.setIaInstallationId(caseData.getInstallationId());
            newActorInfo.setIaNetwork(caseData.getNetwork());
            newActorInfo.setIaStartDate(caseData.getCaseDate());
            // The probe carries only installation, network and start date, so the lookup matches
            // the actor whose period begins on the case date; the probe is replaced by the result,
            // which may be null.
            newActorInfo = getInstallationService().findActorByData(newActorInfo);

            InstActorBeanData oldActorInfo = new InstActorBeanData();
            oldActorInfo.setIaInstallationId(caseData.getInstallationId());
            oldActorInfo.setIaNetwork(caseData.getNetwork());
            // The end date is the case date rolled back one day, so for a case on the 10th this
            // finds the actor whose period ended on the 9th, just before the change took effect.
            oldActorInfo.setIaEndDate(KSSUtil.rollDateString(caseData.getCaseDate(), -1));

            oldActorInfo = getInstallationService().findActorByData(oldActorInfo);
            // Either lookup can find no actor. Only the change of an actor that was found is
            // cancelled, and with neither there is nothing to send.
            if (newActorInfo == null && oldActorInfo == null) {
                return;
            }

            InstActorChangeComposite instActorChangeCompositeNew = null;
            if (newActorInfo != null) {
                instActorChangeCompositeNew = new InstActorChangeComposite();
                instActorChangeCompositeNew.setChangedData(newActorInfo);
                // The original data holds only installation id and network, so the CREATE change
                // carries no earlier values for the new actor.
                instActorChangeCompositeNew.setOriginalData(new InstActorBeanData());
                instActorChangeCompositeNew.getOriginalData().setIaInstallationId(newActorInfo.getIaInstallationId());
                instActorChangeCompositeNew.getOriginalData().setIaNetwork(newActorInfo.getIaNetwork());
                instActorChangeCompositeNew.setChangeType(InstActorChangeComposite.ChangeType.CREATE);
            }

            InstActorChangeComposite instActorChangeCompositeOriginal = null;
            if (oldActorInfo != null) {
                instActorChangeCompositeOriginal = new InstActorChangeComposite();
                instActorChangeCompositeOriginal.setChangedData(oldActorInfo);
                // The original data is built from the old actor and then its end date is cleared,
                // so the UPDATE change describes that actor going from open-ended to ending the
                // day before the case date.
                instActorChangeCompositeOriginal.setOriginalData(new InstActorBeanData(oldActorInfo));
                instActorChangeCompositeOriginal.getOriginalData().setIaEndDate(null);
                instActorChangeCompositeOriginal.setChangeType(InstActorChangeComposite.ChangeType.UPDATE);
            }

            // Order matters to whoever reads the collection: the create comes first, the update
            // second. The command skips a change that is null.
            Collection<InstActorChangeComposite> changes = new ArrayList<InstActorChangeComposite>();
            // The list always holds exactly two entries in this order, and either may be null when
            // its lookup found nothing.
            changes.add(instActorChangeCompositeNew);
            changes.add(instActorChangeCompositeOriginal);

            SendChangeOfSupplierCommand command = (SendChangeOfSupplierCommand) CommandUtil.getCommand(SendChangeOfSupplierCommand.class,
                                                                                                       caseServiceHandler.getUser());
            command.setCaseData(caseData);

            // Only case types 123 and 140 set an event name; for any other case type the command
            // runs without one being set here.
            if (caseData.getCaseTypeId().equals(String.valueOf(123)))
                command.setEventName("SEND_CHANGE_OF_SUPPLIER_TO_EDMS");
            if (caseData.getCaseTypeId().equals(String.valueOf(140))) {
                command.setEventName("SEND_CHANGE_OF_BALANCE_OWNER_TO_EDMS");
            }
            command.setCustomer(customer);
            command.setNewActorInfoCollection(changes);
            // The cancel flag is set the same way for both event names and for any other case
            // type.
            command.setSendCancelMessage(true);
            command.setDateOfChange(changeDate);
            // The command is executed only after every setter above has run, so an exception from
            // an earlier lookup or date parse ends the method before anything is sent.
            WMSCommandManager.getInstance().executeCommand(command);
        }
    }
}
