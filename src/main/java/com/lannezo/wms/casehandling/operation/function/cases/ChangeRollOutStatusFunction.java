/*
 * Sets a work order status on an installation change case from the operation's raw parameter
 * string. A case of type 157 is updated itself; for type 151 its main case is loaded and updated
 * instead. Any other type is left unchanged.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandler;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

/*
 * Ändra ärendets status.
 */
public class ChangeRollOutStatusFunction extends WMSBaseCaseFunction implements CaseFunction {

	/** Creates a new instance of ChangeRollOutStatusFunction */
	public ChangeRollOutStatusFunction() {}
	
	/**
	 * @param caseServiceHandler
	 */
	public ChangeRollOutStatusFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}
	
	/** {@inheritDoc} */
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

		String rollStatusId = coInfo.getParameters();

		// An empty or missing parameter stops the operation with a LogicException before any case
		// is touched.
		if (rollStatusId == null || rollStatusId.equals(""))
			throw new LogicException("Kan ej sätta status: " + rollStatusId + " på ärende");
		
		WMSCaseDatabaseHandler fdbHandler = getDatabaseHandler();

		InstallationChangeCase mainCase = null;

		if (caseData.getCaseTypeId().equals(String.valueOf(157))) {
			mainCase = (InstallationChangeCase)caseData;
		} else if (caseData.getCaseTypeId().equals(String.valueOf(151))) {
			// Loads the full main case by its id, and the cast assumes it is an
			// InstallationChangeCase.
			mainCase = (InstallationChangeCase) getCaseDataAll(caseData.getMainCaseId(), caseData);
		}
		
		// sätt status
		if (mainCase != null) {
			mainCase.setWorkOrderStatus(rollStatusId);
			// The new status is written to the database only when the misc info map exists and has
			// entries, and the map returned from the update replaces the case's map.
			if (mainCase.getCaseMiscInfoMap() != null && mainCase.getCaseMiscInfoMap().size() != 0) {
				mainCase.setCaseMiscInfoMap(fdbHandler.updateCaseMiscInfoMap(mainCase));
			}
		}

	}	
}
