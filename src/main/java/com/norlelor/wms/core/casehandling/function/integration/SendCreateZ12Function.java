/*
 * Reads the delivery site's supplier-info parameter and, when it holds a non-blank value, passes
 * the case and that value to the supplier integration service to send a Create Z12 event.
 * Otherwise it logs at debug level and returns without calling the external system.
 */
package com.norlelor.wms.core.casehandling.function.integration;

import com.norlelor.wms.core.model.installation.InstallationMiscParameter;
import com.norlelor.wms.core.service.integration.SupplierServiceInterface;
import com.norlelor.wms.core.service.internal.additional.installation.InstallationMiscParameterService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Sends a Create Z12 event to an external system for the supplier registered on the delivery site.
 *  
 * The external system is called through SupplierServiceInterface. 
 */

public class SendCreateZ12Function extends WMSBaseCaseFunction {
   
	
	
    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp)
	    throws ApplicationException {
	
	InstallationMiscParameterService miscParamService = ServiceLocator.getLocalService(InstallationMiscParameterService.class);
	// Looks up the ACTOR_SUPPLIER_INFO parameter for the case's installation; the result may be
	// null.
	InstallationMiscParameter supplier = miscParamService
		.findParameterByInstallationId(caseData.getInstallationId(),
				InstallationMiscParameter.ParameterType.ACTOR_SUPPLIER_INFO);
	
	// A missing parameter or a blank value skips the send without an exception, so the case
	// carries on.
	if (supplier == null || StringUtil.isBlank(supplier.getValue())) {
	    BaseLogHandler
		    .debug(this.getClass().getName(),
			    "process",
			    " Unable to send Create Z12 - Supplier ID is not defined for this delivery site");
	    return;
	}
	SupplierServiceInterface supplierService = ServiceLocator.getLocalService(SupplierServiceInterface.class);
	// The parameter's value is sent as the supplier ID.
	supplierService.sendCreateZ12(caseData, supplier.getValue());

    }
	

}
