/*
 * Resets every component on the case's work order to the unchanged state by locating the remote
 * case-component service and passing it the case id.
 */
package com.lannezo.wms.casehandling.operation.function.cases.newcase;

import com.norlelor.wms.core.service.additional.CaseComponentServiceRemote;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class SetAllComponentsToUnchangedFunction extends WMSBaseCaseFunction
		implements CaseFunction {

	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		// The service reference is looked up on each call and not kept in the function, so each
		// process call depends on the locator succeeding.
		CaseComponentServiceRemote cCService  = ServiceLocator.getService(CaseComponentServiceRemote.class);
		cCService.setComponentsOnWOToUnchanged(caseData.getCaseId());
	}
}
