/*
 * Loads the full main case by the subcase's main case id. The values are written column by column
 * through updateCaseFieldInDB, which is given the subcase and a column name. The installer number
 * is always copied once a main case is found. firm_contact_id is copied only when the main case is
 * a MainConnectionCase.
 */
package com.lannezo.wms.casehandling.operation.function.installation;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Copies installer data and, for connection cases, the firm contact
 * from the main case to the corresponding case fields of the subcase.
 */
public class SaveInstallerDataFromMainCaseFunction extends WMSBaseCaseFunction implements CaseFunction {

	/**
	 * Default constructor
	 */
	public SaveInstallerDataFromMainCaseFunction() {
		super();
	}

	/**
	 * Constructor
	 * 
	 * @param caseServiceHandler
	 * @param coInfo
	 */
	public SaveInstallerDataFromMainCaseFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		final CaseHandlingServiceLocal caseService = getCaseService();
		BaseCaseData mainCase = caseService.getCaseDataAll(caseData.getMainCaseId());
		if (mainCase == null) {
			// A missing main case ends the function silently, with no field written and no error.
			return;
		}
		// Copied unconditionally, so an empty installer number on the main case overwrites the
		// subcase's value.
		caseService.updateCaseFieldInDB(caseData, "installer_nr", mainCase.getInstallerNr());
		BaseLogHandler.debug(this.getClass().getName(), "process", "updated installer in subcase");
		// For any other main case type, the subcase's firm_contact_id is left as it was.
		if (mainCase instanceof MainConnectionCase) {
			caseService.updateCaseFieldInDB(caseData, "firm_contact_id", ((MainConnectionCase) mainCase).getFirmContactId());
			BaseLogHandler.debug(this.getClass().getName(), "process", "updated firm_contact_id in subcase");
		}
	}

}
