/*
 * Requires an errand reason before a case is created, and can restrict it to a comma-separated
 * list in the MANDATORY_REASONS_SET parameter. isValid starts false and is set only by a matching
 * token or by an empty list. If it stays false, process throws a LogicException naming the errand
 * type.
 */
package com.norlelor.wms.core.casehandling.function.ch5.validation;

import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.model.config.CreateCaseOperation;
import com.norlelor.wms.casehandling.service.function.BaseCaseFunction;
import com.norlelor.wms.casehandling.service.function.casehandling.operation.NamedParameter;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.LogicException;

import java.util.StringTokenizer;

public class ErrandReasonValidationFunction extends BaseCaseFunction implements CreateCaseOperation {

	/**
	 * Holder for complex operation parameters
	 * 
	 */
	public enum Parameter implements NamedParameter {
		MANDATORY_REASONS_SET
	}
	
	public void process(ErrandInfo errandInfo, ErrandTimestampInfo initiatedByTimestamp) throws Exception {
		String selectedReasonId = errandInfo.getReason();
		
		boolean isSelected = StringUtil.isNotBlank(selectedReasonId);
		boolean isValid = false;
		if (isSelected) {
			String validReasonIds = getParameter(Parameter.MANDATORY_REASONS_SET);
			if (StringUtil.isNotBlank(validReasonIds)) {
				
				StringTokenizer st = new StringTokenizer(validReasonIds, ",");
				
				while (st.hasMoreTokens()) {
					// Tokens are trimmed but the selected reason is not, so the list "A, B"
					// accepts reason "B", while a reason " B" matches nothing.
					String token = st.nextToken().trim();
					
					if (token.equals(selectedReasonId)) {
						
						isValid = true;
						break;
					}
				}
			} else {
				isValid = true;
			}
		}
		
		if (!isValid) {
			throw new LogicException("Errand reason is mandatory to create case type: {0}", String.valueOf(errandInfo.getErrandTypeId()));
		}
	}
}
