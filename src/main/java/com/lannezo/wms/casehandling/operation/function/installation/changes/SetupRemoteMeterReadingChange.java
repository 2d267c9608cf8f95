/*
 * Switches an installation change case to remote meter reading. Unless the installation's status
 * is 9 or 10, it sets reading interval 3 and reading method 2 on the CHANGED installation info and
 * applies the changes through HandleCaseInstallationFunction. It then copies the property number
 * back to the case and writes back its misc info.
 */
package com.lannezo.wms.casehandling.operation.function.installation.changes;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;

public class SetupRemoteMeterReadingChange extends WMSBaseCaseFunction implements CaseFunction {
	private static Collection meterFunctionChangeSet = null;

	public SetupRemoteMeterReadingChange() {
	}

	public SetupRemoteMeterReadingChange(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData inCaseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		// The cast expects the operation to be configured only for installation change cases.
		InstallationChangeCase caseData = (InstallationChangeCase)inCaseData;

		// If installation status is 9 or 10, then no change needed
		if(caseData.getInstallationInfo().getIAmmStatus().equals("9") || caseData.getInstallationInfo().getIAmmStatus().equals("10")) {
			return;
		}

		// Get the CHANGED installation info
		CaseInstallationInfoData changedInst = caseData.getCaseInstallationInfo("CHANGED");
		changedInst.setReadingInterval("3");
		changedInst.setReadingMethod("2");

		// Apply the installation changes
		new HandleCaseInstallationFunction(caseServiceHandler,null).process(caseData, null);

		caseData.setPropertyNo(caseData.getInstallationInfo().getIPropertyNo());
		// The misc info map is written back only when it has entries; a null or empty map is left
		// as is.
		if(caseData.getCaseMiscInfoMap() != null && caseData.getCaseMiscInfoMap().size() != 0) {
			caseData.setCaseMiscInfoMap(getDatabaseHandler().updateCaseMiscInfoMap(caseData));
		}
	}
}
