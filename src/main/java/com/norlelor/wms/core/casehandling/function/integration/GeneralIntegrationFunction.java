package com.norlelor.wms.core.casehandling.function.integration;

import com.norlelor.wms.core.model.casehandling.function.FunctionDataComposite;
import com.norlelor.wms.core.service.integration.GeneralServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

/**
 * Function that calls an external system through
 * com.norlelor.wms.core.service.integration.GeneralServiceInterface.
 *
 * The case data, the initiating timestamp and the case operation parameters are
 * passed on to the external system call.
 */
public class GeneralIntegrationFunction extends WMSBaseCaseFunction {

	/**
	 * Bundles the case data, the initiating timestamp and the case operation parameters into one
	 * FunctionDataComposite and passes it to GeneralServiceInterface, which decides what to call.
	 */
	@Override
	public void process(BaseCaseData caseData,
			TimestampData initiatedByTimestamp) throws
			ApplicationException {
		// coInfo comes from the base class; its parameters are passed on as configured for this
		// case operation.
		FunctionDataComposite data = new
				FunctionDataComposite(caseData,
						initiatedByTimestamp,
						coInfo.getParameters());

		ServiceLocator.getLocalService(
				GeneralServiceInterface.class).
				callExternalSystem(data);
	}
}
