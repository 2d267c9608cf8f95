/*
 * Sends the phase payload to the remote handleErrand and lets only one call per case id run at a
 * time. The bean is a singleton, so all calls share its set of ids.
 */
package com.norlelor.wms.core.casehandling.spi.phases;

import com.norlelor.wms.casehandling.model.CasePhaseInfo;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.service.inner.BaseCasePhaseHandling;
import com.norlelor.wms.casehandling.spi.CasePhaseUpdateData;
import com.norlelor.wms.core.service.util.ClientServiceLocator;
import com.norlelor.wms.core.service.xhr.ErrandOverviewServiceInterfaceRemote;
import com.lannezo.exception.ApplicationException;

import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import javax.inject.Singleton;

@Singleton
public class WMSCasePhaseUpdateData extends BaseCasePhaseHandling implements CasePhaseUpdateData 
{
	/**
	 * Holds the ids of cases being handled. add on this concurrent set works as an atomic try-lock
	 * and returns false while another thread holds the id.
	 */
	private Set<Long> casesInProcessing = new ConcurrentSkipListSet<Long>();

	public void execute(CasePhaseInfo casePhaseInfo) throws ApplicationException 
	{
		// wait until no other thread is processing the same case, then claim it
		while (!casesInProcessing.add(casePhaseInfo.getCaseId())) 
		{
			try 
			{ 
				// Polls every 50 ms until the holding thread releases the id.
				Thread.sleep(50); 
			} 
			catch (InterruptedException e) 
			{ 
				//ignored
			}
		}
		
		try 
		{
			ClientServiceLocator.getService(ErrandOverviewServiceInterfaceRemote.class).handleErrand(casePhaseInfo.getPayload());
		}
		finally 
		{
			// The id is removed in finally so that a failing handleErrand cannot leave the case
			// blocked for later calls.
			casesInProcessing.remove(casePhaseInfo.getCaseId());
		}
	}

}
