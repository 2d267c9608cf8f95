/*
 * Deletes the AMM info record that an AMMBatchCase points to, through the database handler.
 */
package com.lannezo.wms.casehandling.operation.function.amm;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.AMMBatchCase;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class RemoveAmmInfoDataFunction extends WMSBaseCaseFunction implements CaseFunction {

	public RemoveAmmInfoDataFunction() {
	}

	/**
	 * Hands the handler and operation info to the base class.
	 */
	public RemoveAmmInfoDataFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	
	public void process(BaseCaseData inCaseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		// Any other case type passes through with no deletion and no error.
		if( inCaseData instanceof AMMBatchCase ) {
			AMMBatchCase caseData = (AMMBatchCase) inCaseData;
			getDatabaseHandler().removeCaseAMMInfo(caseData.getCaseAMMInfoId());
		}
	}

}
