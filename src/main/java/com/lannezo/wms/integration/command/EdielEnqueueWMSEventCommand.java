package com.lannezo.wms.integration.command;

import com.lannezo.command.CommandUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.integration.ediel.EdielGenericServiceI;
import com.lannezo.wms.util.integration.WMSEvent;
import com.lannezo.wms.util.ioc.WMSContainer;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;

/**
 * The command will send a message from WMS to EDIEL.
 * 
 * The event is only enqueued if the EdielEnqueueFilterCommand
 * allows it.
 * 
 */
public class EdielEnqueueWMSEventCommand extends WMSEJBCommandBase
{
	// The event to be enqueued
	private WMSEvent wmsEvent = null;

	/**
	 * Enqueue the message according to the rules
	 * performed by the EdielEnqueueFilterCommand.
	 * 
	 */
	@Override
	protected void myExecute() throws ApplicationException
	{
		// The message enqueue command
        EdielEnqueueFilterCommand command = (EdielEnqueueFilterCommand) CommandUtil.getCommand(EdielEnqueueFilterCommand.class, 0, 1);
        // The event must be set before execute, otherwise the filter throws.
        command.setWMSEvent(wmsEvent);
        // The returned command instance is the one holding the decision, so it replaces the local
        // reference.
        command = (EdielEnqueueFilterCommand) command.execute();
        boolean shouldEnqueue = command.enqueue();
		
        // If the enqueue filter command returns true, it should be enqueued.
        if (shouldEnqueue)
        {
	        // Enqueue the event
	        EdielGenericServiceI edielService = (EdielGenericServiceI) WMSContainer.getNewObject(EdielGenericServiceI.class);
			// A new service object is obtained for each enqueue.
			edielService.enqueueWMSEvent(wmsEvent); 
        }
	}

	/**
	 * Each setter replaces any event set earlier; only the last call is sent.
	 */
	public void setCaseEvent(BaseCaseData baseCaseData, String edielEvent)
    {
		wmsEvent = new WMSEvent(baseCaseData, edielEvent);
    }
    
    public void setCaseEvent(CaseBeanData caseBeanData, String edielEvent)
    {
    	wmsEvent = new WMSEvent(caseBeanData, edielEvent);
    }
    
    public void setInstallationEvent(String installationId, String network, String edielEvent)
    {
    	wmsEvent = new WMSEvent(installationId, network, edielEvent);
    }
}
