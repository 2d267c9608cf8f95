/*
 * Sets the case name from getCaseName and saves the case, failing with a ParameterException when
 * the name is blank. Subclasses replace only the name source by overriding getCaseName, and the
 * base version ignores its case argument.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

/**
 * Set the CaseName for the case. 
 * The value is read from a parameter with key="CASE_NAME".
 */
public class SetCaseNameFunction extends WMSBaseCaseFunction {

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		// When the name is blank the exception is thrown before any field is set or anything is
		// saved.
		String caseName = getCaseName(caseData);
		if (!StringUtil.isBlank(caseName)) {
			caseData.setCaseName(caseName);
			getCaseService().updateOrCreateCase(caseData);
		} else {
			throw new ParameterException("Error - Case name not Set");
		}
	}

	protected String getCaseName(BaseCaseData caseData) throws ApplicationException {
		return getParameter("CASE_NAME");
	}
}
