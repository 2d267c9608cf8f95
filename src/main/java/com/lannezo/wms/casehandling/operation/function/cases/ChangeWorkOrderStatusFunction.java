/*
 * Sets the work order status named by the WORKORDER_STATUS parameter on the case, chosen by case
 * type group. In group 4 the case itself is updated; in group 6 the case's main case is loaded and
 * updated. Cases in other groups are left as they are.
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
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import se.melritix.kss.logging.BaseLogHandler;

/*
 * Ändra ärendets status.
 */
public class ChangeWorkOrderStatusFunction extends WMSBaseCaseFunction implements CaseFunction {

	/** Creates a new instance of ChangeWorkOrderStatusFunction */
	public ChangeWorkOrderStatusFunction() {}
	
	/**
	 * @param caseServiceHandler
	 */
	public ChangeWorkOrderStatusFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}
	
	/** {@inheritDoc} */
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

		String workorderStatusId = getParameter("WORKORDER_STATUS");

		// A blank parameter is rejected with a LogicException before any lookup is made.
		if (workorderStatusId == null || workorderStatusId.equals(""))
			throw new LogicException("Kan ej sätta status: " + workorderStatusId + " på ärende");
		
		WMSCaseDatabaseHandler fdbHandler = getDatabaseHandler();

		BaseCaseData mainCase = null;

		// om subärende
		if (caseData.getCaseTypeGroupId().equals(String.valueOf(4))) {
			mainCase = caseData;
			BaseLogHandler.debug(getClass().getName(), "process", " subarende");
		} else if (caseData.getCaseTypeGroupId().equals(String.valueOf(6))) {
			// Loads the full main case through its main case id, passing the current case along.
			mainCase = getCaseDataAll(caseData.getMainCaseId(), caseData);
			BaseLogHandler.debug(getClass().getName(), "process", " workorder");
		}
		
		// sätt status
		if (mainCase != null) {
			mainCase.setWorkOrderStatus(workorderStatusId);
			// The status change is persisted only when the misc info map is non-empty, and the
			// update's result replaces the map on the case, so an empty map leaves the new status
			// unsaved.
			if (mainCase.getCaseMiscInfoMap() != null && mainCase.getCaseMiscInfoMap().size() != 0) {
				mainCase.setCaseMiscInfoMap(fdbHandler.updateCaseMiscInfoMap(mainCase));
				// Logged only when the database update ran.
				BaseLogHandler.info(getClass().getName(), "process" , " status updated=" + workorderStatusId);
			}
		}

	}	
	
}
