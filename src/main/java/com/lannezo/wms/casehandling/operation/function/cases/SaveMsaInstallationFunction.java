/*
 * Adds the case's installation to the MSA list of the AMM area found for that installation. The
 * plan roll-out service is called up to three times in order: it looks up the AMM info, checks
 * whether the installation is already registered, and inserts the row. Nothing is written if no
 * AMM info comes back, if its area or the installation id is blank, or if the row already exists.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class SaveMsaInstallationFunction extends WMSBaseCaseFunction implements
		CaseFunction {

	public SaveMsaInstallationFunction() {
	}

	public SaveMsaInstallationFunction(CaseServiceHandler caseServiceHandler,
			CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp)
			throws ApplicationException {
		// A null result means the installation has no AMM area, and the first condition below then
		// skips the save.
		CaseAmmInfoData caseAmmData = getPlanRollOutService()
				.getAMMareaForInstallation(caseData.getInstallationId());
		// Only save if installation isn't already saved
		if (caseAmmData != null
				&& !StringUtil.isBlank(caseAmmData.getAmmArea())
				&& !StringUtil.isBlank(caseData.getInstallationId())
				&& !getPlanRollOutService().installationExistsInMSA(
						caseAmmData.getCaseAmmInfoId(), caseData.getInstallationId())) {
			// Create a new row
			getPlanRollOutService().insertInstallationInMSA(
					caseAmmData.getCaseAmmInfoId(), caseData.getInstallationId());
		}
	}

}
