/*
 * Sets the callback timestamp "598" on every case linked to the processed case by a relation of
 * type "8". The case is reloaded, each relation's second case is loaded in full, and that case's
 * latest timestamp 598 is set through the case service.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Collection;
import java.util.Iterator;

public class ReportCallbackFunction extends WMSBaseCaseFunction implements CaseFunction
{
	public ReportCallbackFunction()
	{
		super();
	}
	
	public ReportCallbackFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo)
	{
		super(caseServiceHandler, coInfo);
	}
	
	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
	{
		try
		{
			// Reloaded by id so the relations are read from the fully loaded case.
			caseData = getCaseService().getCaseDataAll(caseData.getCaseId());
			Collection callbackRelations = CaseUtil.getRelationsOfType("8", caseData.getRelations());
			Iterator iterator = callbackRelations.iterator();
			while(iterator.hasNext())
			{
				CaseTimestampRelationData caseTimestampRelationData = (CaseTimestampRelationData)iterator.next();
				BaseCaseData caseToCallback = getCaseService().getCaseDataAll(caseTimestampRelationData.getCaseId2());
				TimestampData tsCallback = caseToCallback.getLatestTimestamp("598"); // callback timestamp
				getCaseService().setTimestamp(caseToCallback, tsCallback);
			}
		}
		catch(ApplicationException e)
		{
			// On any ApplicationException the handler's transaction is rolled back first, then the
			// same exception is rethrown to the caller.
			caseServiceHandler.rollbackTransaction();
			throw e;
		}
	}
}
