/*
 * Gives delivery site functions a shared way to reach DeliverySiteFunctionService, on top of
 * WMSFunctionBase behaviour.
 */
package com.norlelor.wms.core.casehandling.function.deliverysite;

import com.norlelor.wms.core.casehandling.function.WMSFunctionBase;
import com.norlelor.wms.core.casehandling.function.service.DeliverySiteFunctionService;
import com.norlelor.wms.core.service.util.ServiceLocator;

public abstract class DeliverySiteFunctionBase extends WMSFunctionBase implements DeliverySiteFunctionInterface {

	/**
	 * Getting Delivery Site service from ServiceLocator
	 * 
	 * @return
	 */
	protected DeliverySiteFunctionService getDeliverySiteService() {
		// The service is looked up from ServiceLocator on every call rather than kept in a field.
		return ServiceLocator.getLocalService(DeliverySiteFunctionService.class);
	}

}
