/*
 * Runs the parent's process unchanged but replaces how changes are sent: they go to a supplier
 * service located through ServiceLocator, together with the cancel flag. On success the case's
 * latest "888" timestamp is set. On a PSLIntegrationException the latest "819" timestamp is set
 * instead and the exception is not rethrown. A missing timestamp of either type is skipped.
 */
package com.lannezo.wms.casehandling.operation.function.edms;

import com.norlelor.wms.core.service.integration.SupplierServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.ext.psl.exception.PSLIntegrationException;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.List;

import se.melritix.kss.ejb.data.InstActorChangeComposite;

public class NotifyActorChangesNewFunction extends NotifyActorChangeFunction {

	public NotifyActorChangesNewFunction() {
		super();
	}

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
    {
    	// All parent steps, including resetting the GUI flags and marking changes as processed,
    	// still run after this override sends the changes.
    	super.process(caseData, initiatedByTimestamp);
    }
	   


	/**
	 * Creates and send all the messages in order to communicate the supplier change of the
	 * installation
	 * @param caseData
	 * @param actorChanges the pending actor changes of the installation
	 * @throws ApplicationException 
	 */
    @Override
    protected void createAndSendMessages(BaseCaseData caseData, List<InstActorChangeComposite> actorChanges) throws ApplicationException 
    {
    	try {
    		SupplierServiceInterface supplier = ServiceLocator.getLocalService(SupplierServiceInterface.class);
    		// This uses the same exact-"true" test as the parent for the cancel flag.
    		boolean cancelation = "true".equals(getParameter(PARAMETER_NAME_CANCEL));
    		supplier.performSupplierChanges(caseData, actorChanges, cancelation);
    		// The 888 timestamp is set only after the supplier changes completed without an
    		// exception.
    		TimestampData timestamp =caseData.getLatestTimestamp("888");
    		if(timestamp != null)
    			getCaseService().setTimestamp(caseData, timestamp);    		
    	} catch (PSLIntegrationException pslex) {
    		// Only PSLIntegrationException is caught; other exceptions propagate to the caller.
    		TimestampData timestamp =caseData.getLatestTimestamp("819");
    		if(timestamp != null)
    			getCaseService().setTimestamp(caseData, timestamp);
    	}
    }
}
