/*
 * Sets the case reason id of the case to the operation's raw parameter string.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class ChangeCaseReasonFunction extends WMSBaseCaseFunction implements CaseFunction {

	public ChangeCaseReasonFunction() {
	}

	public ChangeCaseReasonFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

    /**
     * Case reason id is stated in coInfo.getParameters().
     * The method sets the new case reason of a case.
     *
     * @param caseData
     * @throws ApplicationException
     */
    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
    {
        // The whole coInfo parameter string is used as the new reason id without parsing; null or
        // empty fails with a LogicException, and the change stays on the in-memory case object
        // since nothing is saved here.
        String newReason = coInfo.getParameters();
        if (newReason != null && !newReason.equals(""))
            caseData.setCaseReasonId(newReason);
        else
            throw new LogicException("Kan ej sätta orsakskod på ärende, ny orsakskod saknas.");
    }
}
