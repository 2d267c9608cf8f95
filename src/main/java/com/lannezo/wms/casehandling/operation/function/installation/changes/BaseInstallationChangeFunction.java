/*
 * Abstract base for installation change case functions that only forwards both constructors to
 * WMSBaseCaseFunction. It re-declares process as abstract, so every concrete subclass must supply
 * its own processing of the case.
 */
package com.lannezo.wms.casehandling.operation.function.installation.changes;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public abstract class BaseInstallationChangeFunction extends WMSBaseCaseFunction implements CaseFunction {

	public BaseInstallationChangeFunction() {
		super();
	}

	public BaseInstallationChangeFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}
	
	
	/**
	 * Subclasses receive the case and the timestamp that triggered the function.
	 */
	public abstract void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException;

}
