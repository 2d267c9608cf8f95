package com.norlelor.wms.core.casehandling.function.deliverysite;

import com.norlelor.wms.core.exception.BusinessLogicException;
import com.norlelor.wms.core.service.integration.DeliverySiteServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

/**
 * Create a new installation via the delivery site service createInstallation.
 * 
 * NOTICE! Does NOT change the delivery site type to T1, even if function name might imply it does.
 * 
 */

public class SendCreateNewInstallationFunction extends WMSBaseCaseFunction {

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		
		// Only presence is checked; the service receives the whole case, not just the
		// installation.
		if (caseData != null && caseData.getInstallationInfo() != null) {
			DeliverySiteServiceInterface deliverySiteService = ServiceLocator.getLocalService(DeliverySiteServiceInterface.class);
			deliverySiteService.createInstallation(caseData);
		} else {
			// Both a null case and missing installation info raise the same error.
			throw new BusinessLogicException("SendCreateNewInstallationFuntion - BaseCaseData or InstallationBeanData are null!");
		}	
	}
	
}
