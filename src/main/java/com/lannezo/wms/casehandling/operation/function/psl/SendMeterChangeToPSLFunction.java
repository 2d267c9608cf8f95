/*
 * Looks up the delivery-site integration service through ServiceLocator and passes the case to its
 * sendMeterChange call. The case must be an InstallationChangeCase, or the cast throws
 * ClassCastException. The timestamp argument is not used.
 */
package com.lannezo.wms.casehandling.operation.function.psl;

import com.norlelor.wms.core.service.integration.DeliverySiteServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

/**
 * This class is used to send instruction to PSL to change a meter.
 */
public class SendMeterChangeToPSLFunction extends WMSBaseCaseFunction implements CaseFunction {

	@Override
	public void process(BaseCaseData caseData, TimestampData timestampData) throws ApplicationException {
		// The service is resolved again on every call rather than kept in a field, so each run
		// uses whatever the locator returns at that moment.
		DeliverySiteServiceInterface deliverySiteServiceExt = ServiceLocator.getLocalService(DeliverySiteServiceInterface.class);
		deliverySiteServiceExt.sendMeterChange((InstallationChangeCase)caseData);
	}
}
