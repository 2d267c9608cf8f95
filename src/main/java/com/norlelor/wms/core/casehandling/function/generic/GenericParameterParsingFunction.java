/*
 * Runs the comparison given in the RUN_IF operation parameter against the current case:
 * ExpressionParser turns the text into an Expression tree, loading case values from caseData, and
 * the tree is evaluated, returning early when the result is false.
 */
package com.norlelor.wms.core.casehandling.function.generic;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class GenericParameterParsingFunction extends WMSBaseCaseFunction {

	public static final String PARAM_RUN_IF = "RUN_IF";

	public GenericParameterParsingFunction() {
	}

	public GenericParameterParsingFunction(CaseServiceHandler caseServiceHandler,
		CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp)
		throws ApplicationException {

		// A blank or missing RUN_IF parameter skips parsing and evaluation entirely.
		if (!StringUtil.isBlank(getParameter(PARAM_RUN_IF))) {
			ExpressionParser parser = new ExpressionParser();
			// Syntax errors and unknown types or operators surface as ApplicationException and
			// propagate out of process.
			Expression expression = parser.parse(getParameter(PARAM_RUN_IF), caseData);

			if (!expression.evaluate()) {
				//expression evaluated as false so do not run anything
				return;
			}

			System.out.println("Yippi");
		}
	}
}
