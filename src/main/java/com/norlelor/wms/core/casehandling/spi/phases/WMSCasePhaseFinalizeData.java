/*
 * When the payload is an ErrandInfo, fetches the errand's latest timestamp for the FINALIZE
 * phase's timestamp id and passes the errand and that timestamp to the locally located
 * TransactionHandlingService. Non-errand payloads fall through untouched.
 */
package com.norlelor.wms.core.casehandling.spi.phases;

import com.norlelor.wms.casehandling.model.CasePhaseInfo;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.service.inner.BaseCasePhaseHandling;
import com.norlelor.wms.casehandling.spi.CasePhaseFinalizeData;
import com.norlelor.wms.core.casehandling.spi.ejb3.TransactionHandlingService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.exception.ApplicationException;

import javax.inject.Singleton;

@Singleton
public class WMSCasePhaseFinalizeData extends BaseCasePhaseHandling implements CasePhaseFinalizeData
{
	public void execute(CasePhaseInfo casePhaseInfo) throws ApplicationException
	{
		if (casePhaseInfo.getPayload() instanceof ErrandInfo)
		{
			ErrandInfo errandInfo = casePhaseInfo.getPayload();
			ServiceLocator.getLocalService(TransactionHandlingService.class).setTimestamp(errandInfo, errandInfo.getLatestTimestamp(CasePhaseInfo.Phase.FINALIZE.getTimestampId()));
		}
	}

}
