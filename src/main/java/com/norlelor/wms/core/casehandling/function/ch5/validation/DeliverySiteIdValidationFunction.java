/*
 * Rejects errand creation when the delivery site taken from the errand's
 * ErrandServiceDeliveryPoint change has no ID, or names an installation that InstallationService
 * does not report as existing. Either failure ends process with a LogicException, so the caller
 * gets a normal return or one of two error messages.
 */
package com.norlelor.wms.core.casehandling.function.ch5.validation;

import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.model.base.ErrandServiceDeliveryPoint;
import com.norlelor.wms.casehandling.model.config.CreateCaseOperation;
import com.norlelor.wms.casehandling.service.function.BaseCaseFunction;
import com.norlelor.wms.core.service.additional.InstallationService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.LogicException;

public class DeliverySiteIdValidationFunction extends BaseCaseFunction implements CreateCaseOperation {

	public void process(ErrandInfo caseData, ErrandTimestampInfo initiatedByTimestamp) throws Exception {
		ErrandServiceDeliveryPoint deliverySite = caseData.getChange(ErrandServiceDeliveryPoint.class).getFrom();

		// A null site and a blank ID both fail here, before any service lookup, so the existence
		// check never receives an empty ID.
		if (deliverySite == null || StringUtil.isBlank(deliverySite.getDeliverySiteId())) {
			throw new LogicException("Cannot validate delivery site, delivery site ID is missing!");
		}

		InstallationService installationService = ServiceContainer.get(InstallationService.class);
		if (!installationService.checkIfInstallationExists(deliverySite.getDeliverySiteId())) {
			throw new LogicException("Installation with id: {0} doesn't exist!", deliverySite.getDeliverySiteId());
		}
	}
}
