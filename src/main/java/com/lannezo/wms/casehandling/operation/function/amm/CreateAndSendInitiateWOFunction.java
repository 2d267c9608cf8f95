/*
 * For an installation change case whose AMM meter is not yet recorded as installed, creates and
 * sends a work order through the inherited createAndSendWorkorder. The installed check reads the
 * case's latest timestamp 443, and the work order is based on the case's latest timestamp 101 and
 * the AMM area status of the main case.
 */
package com.lannezo.wms.casehandling.operation.function.amm;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.amm.util.AmmUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;

/**
 * Creates and sends a workorder when the case has an AMM meter that is not yet installed.
 *
 */
public class CreateAndSendInitiateWOFunction extends BaseHandleMeterChangesDuringRolloutFunction {


	@Override
	public void process(BaseCaseData inCaseData, TimestampData initiatedByTimestamp) throws ApplicationException {

		InstallationChangeCase caseData = (InstallationChangeCase) inCaseData;
		CaseHandlingServiceLocal caseService = getCaseService();
		boolean ammInstalled = AmmUtil.checkIfAMMInstalledMeter(caseData,(BaseTimestampData) caseData.getLatestTimestamp("443"));

		// Both checks must pass before anything is sent; otherwise the function does nothing.
		if(!ammInstalled && isAmmMeter(caseData)){
			BaseTimestampData createWOTS = (BaseTimestampData) caseData.getLatestTimestamp("101");
			// The main case is loaded in full only to get its AMM area status; the work order
			// itself is created for this case.
			BaseCaseData mainCaseData = caseService.getCaseDataAll(inCaseData.getMainCaseId());
			createAndSendWorkorder(createWOTS, getAmmAreaStatus(mainCaseData), caseService, caseData);
		}

	}

}
