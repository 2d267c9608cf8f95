package com.norlelor.wms.core.casehandling.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.operation.function.installation.changes.ExecuteInstallationChangeFunction;

/**
 * 
 * Saves the installation changes of an installation change case without
 * handling AMM status and without scheduling the changes to EDMS.
 * 
 */
public class SaveDeliverySiteChangesFunction extends ExecuteInstallationChangeFunction {
	
	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

		InstallationChangeCase installationChangeCase = (InstallationChangeCase) caseData;
		
		// The fuse class is calculated before saving so the stored changes include it.
		calculateFuseClass(installationChangeCase);

		// AMM status handling is switched off before the parent saves, so the save does not touch
		// AMM status.
		setHandleAmmStatus(false);

		super.saveInstallationChanges(installationChangeCase, initiatedByTimestamp, false);
	}
	
	/**
	 * Overridden to do nothing so the parent's save never schedules changes to EDMS.
	 */
	@Override
	public void scheduleToEDMS(InstallationChangeCase caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		// intentionally left empty, nothing is scheduled to EDMS
		
	}
}
