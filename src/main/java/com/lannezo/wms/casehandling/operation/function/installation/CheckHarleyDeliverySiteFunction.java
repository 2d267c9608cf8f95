/*
 * Fails the operation with a LogicException unless the case's delivery site counts as Harley. A
 * site counts as Harley when the latest meter for its installation and network is a Harley meter,
 * or when the installation uses the Harley measure and calculation method. Either condition alone
 * is enough, and a missing meter is treated the same as a meter that is not Harley.
 */
package com.lannezo.wms.casehandling.operation.function.installation;

import com.norlelor.wms.core.service.additional.InstallationMeterService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.MeterUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.InstallationUtil;

import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;

/**
 * Function that checks if a delivery site is "Harley" that means if the
 * installation have a Harley-meter connected.
 * 
 */
public class CheckHarleyDeliverySiteFunction extends WMSBaseCaseFunction
{

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
	{
		InstallationMeterService installationMeterService = ServiceLocator.getLocalService(InstallationMeterService.class);
		CompositeMeter compositeMeter = installationMeterService.getLatestInstMeter(caseData.getInstallationId(), caseData.getNetwork());
		// The null test comes first, so an installation with no meter goes straight to the method
		// check instead of failing on getMeterBeanData.
		if ((compositeMeter==null || !MeterUtil.isHarleyMeter(compositeMeter.getMeterBeanData())) 
					&& !InstallationUtil.isHarleyMeasureAndCalculationMethod(caseData.getInstallationInfo())) {
			throw new LogicException("Delivery site " + caseData.getInstallationId() + " is not Harley delivery site.");
		}
	}
}
