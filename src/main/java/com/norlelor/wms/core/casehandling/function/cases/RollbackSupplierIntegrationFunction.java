/*
 * Case function that undoes a supplier update through the locally looked-up
 * SupplierServiceInterface. When the case reports a forced integration rollback, it does nothing.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.service.integration.SupplierServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.CaseUtils;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

/**
 * Rollback Supplier change integration function.
 *
 */
public class RollbackSupplierIntegrationFunction extends WMSBaseCaseFunction {

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		// A forced rollback returns before the service lookup, so the supplier service is never
		// called in that case.
		if (CaseUtils.integrationRollbackForced(caseData)) {
			return;
		}

		SupplierServiceInterface service = ServiceLocator.getLocalService(SupplierServiceInterface.class);

		service.regretUpdateSupplier(caseData);
	}

}
