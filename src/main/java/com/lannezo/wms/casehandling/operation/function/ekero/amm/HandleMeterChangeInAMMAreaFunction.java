/*
 * When the incoming case's meter is not found as AMM-installed from its latest "101" timestamp,
 * process creates a meter-initiation case through the base class and sends a work order for it
 * labelled "AMM Area". The first gate lets through every case that is not an
 * InstallationChangeCase, and an InstallationChangeCase only when isAmmMeter holds. The errand
 * step also needs the installation's AMM status and, for installation change cases,
 * shallCreateActivationErrand.
 */
package com.lannezo.wms.casehandling.operation.function.ekero.amm;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.amm.util.AmmUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.amm.BaseHandleMeterChangesDuringRolloutFunction;

public class HandleMeterChangeInAMMAreaFunction extends BaseHandleMeterChangesDuringRolloutFunction implements CaseFunction {


	public HandleMeterChangeInAMMAreaFunction() {
		super();
	}
	
	public HandleMeterChangeInAMMAreaFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData inCaseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		CaseHandlingServiceLocal caseService = getCaseService();
		// Each cast to InstallationChangeCase comes after an instanceof check in the same clause,
		// so no other case type ever reaches the casts.
		if (!AmmUtil.checkIfAMMInstalledMeter(inCaseData, (BaseTimestampData) inCaseData.getLatestTimestamp("101"))
			&& ((inCaseData instanceof InstallationChangeCase && isAmmMeter((InstallationChangeCase) inCaseData)) || !(inCaseData instanceof InstallationChangeCase))) {
			
			// Only an InstallationChangeCase has the changes shallCreateActivationErrand looks at,
			// so a case of another type that passes the outer check gets the errand without that
			// check. Status "9" skips errand creation.
			if (!inCaseData.getInstallationInfo().getIAmmStatus().equals("9") && (!(inCaseData instanceof InstallationChangeCase) || shallCreateActivationErrand((InstallationChangeCase)inCaseData))) {
				InstallationChangeCase meterInitCase = createMeterInititiationCase(inCaseData, caseService);
				// The work order is sent from the new case's own latest "101" timestamp, not from
				// the incoming case's.
				BaseTimestampData createMeterInitWOTS = (BaseTimestampData) meterInitCase.getLatestTimestamp("101");
				createAndSendWorkorder(createMeterInitWOTS, "AMM Area", caseService, meterInitCase);
			}
			
		}
	}
}
