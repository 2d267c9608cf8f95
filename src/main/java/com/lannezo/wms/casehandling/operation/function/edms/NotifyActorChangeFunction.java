/*
 * For AMM installations only, reads the installation's pending actor changes from the history
 * service, sorts them and hands them to createAndSendMessages, which runs a
 * SendChangeOfSupplierCommand and is overridden by subclasses. Afterwards it resets the
 * changed-from-GUI flag on the installation's actor rows and marks the pending changes as
 * processed. When CLEAR_HISTORY is true it then removes the pending changes. The history service
 * is looked up once per process call, and other installations are left untouched.
 */
package com.lannezo.wms.casehandling.operation.function.edms;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.command.CommandUtil;
import com.lannezo.edms.integration.command.SendChangeOfSupplierCommand;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.wms.amm.util.AmmUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.command.WMSCommandManager;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import se.melritix.kss.ejb.data.InstActorChangeComposite;
import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;
import se.melritix.kss.ejb.service.history.itf.HistoryService;
import se.melritix.kss.ejb.service.history.itf.HistoryServiceHome;
import se.melritix.kss.ejb.util.InstActorChangeCompositeComparator;

/**
 * Will notify the changes in the installation<br>
 * Evaluates the history and sends messages to any EDMS actor
 */
public class NotifyActorChangeFunction extends WMSBaseCaseFunction implements CaseFunction
{

    /** Value for the IA_CHANGED_FROM_GUI attribute, when the attribute is TRUE<br> */
	private static final Boolean CHANGED_FROM_GUI = true;
    /** Value for the IA_CHANGED_FROM_GUI attribute, when the attribute is FALSE<br> */
	private static final Boolean NOT_CHANGED_FROM_GUI = false;
    /** Value that will tell the function to cancel the message */
    protected static final String PARAMETER_NAME_CANCEL = "CANCEL";
    /** Parameter that will make the function to process and remove changes in the history */
    private static final String PARAMETER_NAME_CLEAR_HISTORY = "CLEAR_HISTORY";
    /** Parameter value for false */
	private static final String FALSE = "false";
    /** Parameter value for true */
	protected static final String TRUE = "true";

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
    {
        boolean cancelation = false;
        boolean clearHistory = false;
        // A parameter counts as set only when its value is exactly "true"; any other value, or no
        // value, means false.
        cancelation = TRUE.equals(getParameter(PARAMETER_NAME_CANCEL));
        clearHistory = TRUE.equals(getParameter(PARAMETER_NAME_CLEAR_HISTORY));
        if(AmmUtil.isAmmInstallation(caseData.getInstallationInfo(), true)){
            HistoryService historyService = this.getHistoryService();


            // The same bean is reused below as a filter with the GUI flag set, so the final
            // removal also receives that flag.
            InstActorBeanData instActorBeanData = new InstActorBeanData();
            instActorBeanData.setIaInstallationId(caseData.getInstallationId());
            instActorBeanData.setIaNetwork(caseData.getNetwork());


            List<InstActorChangeComposite> actorChanges;
            try
            {
                // The flag passed to the service is the negation of CANCEL.
                actorChanges = historyService.getInstActorPendingChanges(instActorBeanData, !cancelation);
            }
            catch(RemoteException e)
            {
                throw new ClientException(e);
            }

            if(actorChanges != null && actorChanges.size() > 0){
                // Changes are put in comparator order, and for a cancellation the order is
                // reversed so they are sent the other way round.
                Collections.sort(actorChanges ,new InstActorChangeCompositeComparator());
                if(TRUE.equals(getParameter(PARAMETER_NAME_CANCEL))){
                    Collections.reverse(actorChanges);
                }
                // Messages are sent only when at least one pending change exists.
                this.createAndSendMessages(caseData, actorChanges);
            }

            //update all installation actor rows from GUI so we won't have to send them when the case is closed
            instActorBeanData.setIaChangedFromGui(CHANGED_FROM_GUI);
            // With the GUI flag now set on the filter, the lookup returns only actor rows marked
            // as changed from the GUI.
            Collection<InstActorBeanData> instActorChangesFromGUI;
            try
            {
                instActorChangesFromGUI = historyService.getInstActors(instActorBeanData);
            }
            catch(RemoteException e)
            {
                throw new ClientException(e);
            }
            // The reset runs whenever the pending list is non-null, even when it is empty.
            if (actorChanges != null)
            {
                for(InstActorBeanData actor: instActorChangesFromGUI)
                {
                    try
                    {
                    	// Each row is saved on its own, so a remote failure stops the loop with
                    	// the earlier rows already reset.
                    	actor.setIaChangedFromGui(NOT_CHANGED_FROM_GUI);
                        historyService.updateActorHistoryRow(actor);
                    }
                    catch(RemoteException e)
                    {
                        throw new ClientException(e);
                    }
                }
            }

            //Mark all pending changes as processed
            try
            {
                // Pending changes are marked as processed by installation id alone.
                historyService.markPendingChangesAsProcessed(caseData.getInstallationId());
            }
            catch(RemoteException e)
            {
                throw new ClientException(e);
            }

            if(clearHistory){
                try
                {
                    // Removal happens only after the changes were sent and marked as processed.
                    historyService.removeInstActorPendingChanges(instActorBeanData);
                }
                catch(RemoteException e)
                {
                    throw new ClientException(e);
                }
            }
        }
    }

    /**
     * Each call looks up the home and creates a new service; any failure becomes a
     * ClientException.
     */
    protected HistoryService getHistoryService() throws ApplicationException{
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            HistoryServiceHome home = (HistoryServiceHome)hFact.lookUpHome(HistoryServiceHome.class, "ejb/service/history/HistoryService");
            return home.create();
        } catch (Exception e) {
        	throw new ClientException("Fel när HistoryService skulle hämtas" , "", "", "", e);
        }
    }
    
    protected void createAndSendMessages(BaseCaseData caseData, List<InstActorChangeComposite> actorChanges) throws ApplicationException {

    	// The command is created for the current user and gets the case, its customer, the cancel
    	// flag and the ordered changes before the command manager executes it.
    	SendChangeOfSupplierCommand command = (SendChangeOfSupplierCommand) CommandUtil.getCommand(SendChangeOfSupplierCommand.class, caseServiceHandler.getUser());
        command.setCaseData(caseData);
        command.setCustomer(caseData.getCustomerInfo());
        command.setSendCancelMessage(TRUE.equals(getParameter(PARAMETER_NAME_CANCEL)));

        command.setNewActorInfoCollection(actorChanges);
        WMSCommandManager.getInstance().executeCommand(command);
    	
    }

}
