/*
 * Sets the GATHER phase timestamp of an errand through TransactionHandlingService in the same way
 * as the other phase handlers. It also marks an ErrandInfoHolder payload as being in the gather
 * phase. preProcess sets the flag and postProcess clears it, so the flag stays set only between
 * those two calls. Payloads of other types pass through all three methods unchanged.
 */
package com.norlelor.wms.core.casehandling.spi.phases;

import com.norlelor.wms.casehandling.model.CasePhaseInfo;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.inner.ErrandInfoHolder;
import com.norlelor.wms.casehandling.service.inner.BaseCasePhaseHandling;
import com.norlelor.wms.casehandling.spi.CasePhaseGatherData;
import com.norlelor.wms.core.casehandling.spi.ejb3.TransactionHandlingService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.exception.ApplicationException;

import javax.inject.Singleton;

@Singleton
public class WMSCasePhaseGatherData extends BaseCasePhaseHandling implements CasePhaseGatherData
{
	public void execute(CasePhaseInfo casePhaseInfo) throws ApplicationException
	{
		if (casePhaseInfo.getPayload() instanceof ErrandInfo)
		{
			ErrandInfo errandInfo = casePhaseInfo.getPayload();
			ServiceLocator.getLocalService(TransactionHandlingService.class).setTimestamp(errandInfo, errandInfo.getLatestTimestamp(CasePhaseInfo.Phase.GATHER.getTimestampId()));
		}
	}

	@Override
	public void preProcess(CasePhaseInfo casePhaseInfo)
	{
		if ((casePhaseInfo.getPayload() != null) && (casePhaseInfo.getPayload() instanceof ErrandInfoHolder))
		{
			ErrandInfoHolder errandInfoHolder = (ErrandInfoHolder) casePhaseInfo.getPayload();
			errandInfoHolder.setInGatherPhase(true);
		}
	}

	@Override
	public void postProcess(CasePhaseInfo casePhaseInfo)
	{
		if ((casePhaseInfo.getPayload() != null) && (casePhaseInfo.getPayload() instanceof ErrandInfoHolder))
		{
			ErrandInfoHolder errandInfoHolder = (ErrandInfoHolder) casePhaseInfo.getPayload();
			// The reset pairs with preProcess. If postProcess is never reached, the holder stays
			// marked as gathering.
			errandInfoHolder.setInGatherPhase(false);
		}
	}
}
