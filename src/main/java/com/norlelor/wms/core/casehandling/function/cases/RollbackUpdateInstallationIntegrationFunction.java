/*
 * Case function that undoes an installation update by passing the case's installation info and
 * case id to the delivery-site integration service from ServiceContainer. It is skipped when the
 * integration rollback is forced.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.util.CaseUtils;
import com.norlelor.wms.ext.psl.service.handling.EDMSDeliverySiteIntegrationService;
import com.norlelor.wms.ext.psl.service.handling.container.ServiceContainer;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class RollbackUpdateInstallationIntegrationFunction extends WMSBaseCaseFunction {

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		// A forced rollback returns before any service lookup, so regretInstallation is not
		// called.
		if (CaseUtils.integrationRollbackForced(caseData)) {
			return;
		}

		EDMSDeliverySiteIntegrationService delSiteService = ServiceContainer.get(EDMSDeliverySiteIntegrationService.class);
		
		delSiteService.regretInstallation(caseData.getInstallationInfo(), caseData.getCaseId());
	}

}
