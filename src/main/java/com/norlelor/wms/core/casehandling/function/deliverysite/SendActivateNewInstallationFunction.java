/*
 * Activates the installation attached to a case through
 * DeliverySiteServiceInterface.createActiveInstallation, passing the installation, an activation
 * date string and the case. The date is the installation's own active date when one is set,
 * otherwise the current date formatted by DateUtil. A case without installation data fails with a
 * BusinessLogicException instead of calling the service.
 */
package com.norlelor.wms.core.casehandling.function.deliverysite;

import com.norlelor.wms.core.exception.BusinessLogicException;
import com.norlelor.wms.core.service.integration.DeliverySiteServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Date;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

/**
 * Activate the new installation via the delivery site service createActiveInstallation.
 * 
 */

public class SendActivateNewInstallationFunction extends WMSBaseCaseFunction {

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

		InstallationBeanData ibd = caseData.getInstallationInfo();
		if (ibd != null) {
			DeliverySiteServiceInterface deliverySiteService = ServiceLocator.getLocalService(DeliverySiteServiceInterface.class);

			// A blank active date counts as unset, so an empty string leads to activation with
			// today's date instead of being passed on.
			if (!StringUtil.isBlank(ibd.getIActiveDate())) {
				// Activation on active date set under installation tab
				deliverySiteService.createActiveInstallation(ibd, ibd.getIActiveDate(), caseData);
			} else {
				// Activate now
				deliverySiteService.createActiveInstallation(ibd, DateUtil.formatDate(new Date()), caseData);
			}

		} else {
			throw new BusinessLogicException("SendActivateNewInstallationFunction - InstallationBeanData are null!");
		}
	}
}
