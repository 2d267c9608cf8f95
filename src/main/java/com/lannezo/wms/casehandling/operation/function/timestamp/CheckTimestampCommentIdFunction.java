/*
 * Rejects setting a timestamp whose initiating timestamp has a null or empty comment id.
 * INVALID_WO_EXCEPTION set to true (in any case) makes the failure an InvalidWorkorderException;
 * otherwise it is a LogicException with the same message, which names the timestamp header.
 */
package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.amm.exception.InvalidWorkorderException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class CheckTimestampCommentIdFunction extends WMSBaseCaseFunction implements CaseFunction {
	
	public CheckTimestampCommentIdFunction() {
		super();
	}
	
	public CheckTimestampCommentIdFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        boolean invalidWOException = "true".equalsIgnoreCase(getParameter("INVALID_WO_EXCEPTION"));

        // The comment id is read through BaseTimestampData, so the initiating timestamp must be of
        // that type. The test is for null or exactly empty, so an id made only of spaces is not
        // empty and passes.
        BaseTimestampData tsData = (BaseTimestampData) initiatedByTimestamp;
        if ((tsData.getCommentId() == null || tsData.getCommentId().equals("")) && invalidWOException) {
        	throw new InvalidWorkorderException("Fast kommentar är obligatorisk " +
					"för att få sätta tidsläge " + initiatedByTimestamp.getHeader());   
        }
        else if (tsData.getCommentId() == null || tsData.getCommentId().equals("")) {
			throw new LogicException("Fast kommentar är obligatorisk " +
                "för att få sätta tidsläge " + initiatedByTimestamp.getHeader());   
		}
	}

}
