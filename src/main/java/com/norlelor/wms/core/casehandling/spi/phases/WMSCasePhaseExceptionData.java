/*
 * Runs the configured error-handling operations of an errand after a case phase has failed. It
 * takes the errand's latest timestamp of the type id named as the phase initiator, and asks
 * CaseConfigHandler for the operations tied to it. Each operation flagged as an error handler is
 * then run through InnerCaseHandlingServiceImpl with the phase's exception attached. Failures are
 * logged and not thrown, so the caller's own error path is not interrupted.
 */
package com.norlelor.wms.core.casehandling.spi.phases;

import com.norlelor.wms.casehandling.model.CasePhaseInfo;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.model.config.CaseOperation;
import com.norlelor.wms.casehandling.service.config.CaseConfigHandler;
import com.norlelor.wms.casehandling.service.impl.InnerCaseHandlingServiceImpl;
import com.norlelor.wms.casehandling.spi.CasePhaseExceptionData;
import com.norlelor.wms.core.casehandling.CaseHandlingServiceLocator;
import com.norlelor.wms.core.util.WMSCoreLogger;

import java.util.Collection;

import javax.inject.Singleton;

@Singleton
public class WMSCasePhaseExceptionData implements CasePhaseExceptionData
{
	private static final WMSCoreLogger LOGGER = WMSCoreLogger.getInstance(WMSCasePhaseExceptionData.class);

	public void execute(CasePhaseInfo casePhaseInfo)
	{
		if (casePhaseInfo.getPayload() instanceof ErrandInfo)
		{
			ErrandInfo errandInfo = casePhaseInfo.getPayload();
			ErrandTimestampInfo initiatedByTimestamp = errandInfo.getLatestTimestamp(casePhaseInfo.getInitiatedByTimestampTypeId());

			// Without the initiating timestamp no operations can be looked up, so the case is only
			// logged along with the type id that was searched.
			if (initiatedByTimestamp != null)
			{
				try
				{
					CaseConfigHandler service = CaseHandlingServiceLocator.getService(CaseConfigHandler.class);
					InnerCaseHandlingServiceImpl caseHandlingService = CaseHandlingServiceLocator.getService(InnerCaseHandlingServiceImpl.class);

					Collection<CaseOperation> operationColl = service.getCaseOperations(errandInfo, initiatedByTimestamp);
					if (operationColl != null)
					{
						for (CaseOperation operation : operationColl)
						{
							if (operation.isErrorHandler())
							{
								// The phase's exception is stored on the operation before it runs
								// so the handler can act on the original failure.
								operation.setThrowable(casePhaseInfo.getException());

								caseHandlingService.runOperation(errandInfo, initiatedByTimestamp, operation);
							}
						}
					}
				}
				catch (Exception e)
				{
					LOGGER.error("Unable to finish the error handling on case id: {0}, timestamp id: {1}!", errandInfo.getId(), initiatedByTimestamp.getTimestampId());
				}
			}
			else
			{
				LOGGER.error("Unable to finish the error handling on case id: {0} timestamp id: {1} not found!", errandInfo.getId(), casePhaseInfo.getInitiatedByTimestampTypeId());
			}
		}
	}
}
