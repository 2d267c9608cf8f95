package com.norlelor.wms.core.casehandling.function.deliverysite;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.InstallationDesignationTypeUtil;

import java.util.Date;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

public class CheckT7DeliverySiteAndSetTimestamp extends WMSBaseCaseFunction {

	/**
	 * Parameter name whose value is the timestamp type ID to set.
	 */
	private static final String TIMESTAMP_ID = "TIMESTAMP_ID";

	/*
	 * If the delivery site is of type T7 and the configured timestamp can be found
	 * for the current case, set that timestamp to now with the current user's
	 * signature.
	 */
	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		InstallationBeanData ibd = caseData.getInstallationInfo();

		// Not an error when the case has no installation or it is not T7; the function does
		// nothing.
		if (ibd != null) {
			if (InstallationDesignationTypeUtil.isT7(ibd)) {
				String tsId = getParameter(TIMESTAMP_ID);
				TimestampData td = caseData.getTimestampList().getLatestTimestampOfType(tsId);

				// Only an existing timestamp of that type is updated. A missing one is not
				// created.
				if (td != null) {
					td.setTimestampDate(new Date());
					td.setTimestampSignature(caseServiceHandler.getUser());
					getCaseService().setTimestamp(caseData, td);
				}
			}
		}
	}
}
