/*
 * Rejects a case when another case of the same type on the same installation is still active. The
 * search leaves out statuses "4" and "3" and the case's own id, and any hit raises a
 * ParameterException naming the installation.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;

/*
 * Check that there aren't any other active cases of the same type on the same installationId.
 * Used when creating a new case 
 */
public class CheckDuplicateCasesFunction extends WMSBaseCaseFunction implements CaseFunction {
	
	/** Creates a new instance of CheckDuplicateCasesFunction */
	public CheckDuplicateCasesFunction() {}
	
	/**
	 * @param caseServiceHandler
	 */
	public CheckDuplicateCasesFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}
	
	/** {@inheritDoc} */
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) 
		throws ApplicationException {
		
		// A fresh search object is built from the factory with a null argument and filled in by
		// the setters below.
		BaseSearchCaseData searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
		searchData.setCaseTypeId(caseData.getCaseTypeId());
		searchData.setInstallationId(caseData.getInstallationId());
		// Statuses 4 and 3 are given as one comma-separated string and excluded from the search.
		searchData.setCaseStatusNotIn("4,3");
		// Excluding the case's own id keeps an already-saved case from matching itself.
		searchData.setCaseIdNotIn(caseData.getCaseId());
		
		Collection otherCases = caseServiceHandler.searchCase(searchData, null);
		// A null result is treated the same as an empty one, so only a non-empty result blocks the
		// case.
		if (otherCases != null && otherCases.size() > 0) {
			throw new ParameterException("Ärende kan ej skapas på anläggning " + caseData.getInstallationId()  + " pga att det finns aktivt ärende av samma typ.");
		}
	}

}
