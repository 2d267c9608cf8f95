/*
 * Runs SetTimestampFunction on a dismantle case only when its dismantle date is not blank. process
 * casts the case to DismantleMainCase, so only such cases can be passed. It forwards TIMESTAMP_ID,
 * MANDATORY_TS_LIST and MANDATORY_TS_LIST_ERROR_MSG unchanged in a new CaseOperationInfo, then
 * calls the function's process with the same arguments.
 */
package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.DismantleMainCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class SetTimestampIfDismantlingFuntion extends WMSBaseCaseFunction implements CaseFunction {

	public SetTimestampIfDismantlingFuntion() {
	super();
    }

	public SetTimestampIfDismantlingFuntion(
	        CaseServiceHandler caseServiceHandler,
	        CaseOperationInfo coInfo) {
	
	    super(caseServiceHandler, coInfo);
	}
	
	/**
	 * @see com.lannezo.casehandling.operation.function.CaseFunction#process
	 */
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

    	DismantleMainCase dcData = (DismantleMainCase)caseData;
    	
        // The parameters are not validated here; blank values are passed on as they are, and null
        // ones become the text "null" when concatenated.
        String timestampId = getParameter("TIMESTAMP_ID");
        String timestampList = getParameter("MANDATORY_TS_LIST");
        String list_error = getParameter("MANDATORY_TS_LIST_ERROR_MSG");
        
        if(!StringUtil.isBlank(dcData.getDismantleDate())) {
		    SetTimestampFunction tsFunc = (SetTimestampFunction)getCaseService().getCaseFunction(SetTimestampFunction.class);
		
		    CaseOperationInfo coInfo = new CaseOperationInfo();
		    
		    coInfo.setParameters("TIMESTAMP_ID=" + timestampId
		                 		 + ":MANDATORY_TS_LIST=" + timestampList
		                 		 + ":MANDATORY_TS_LIST_ERROR_MSG=" + list_error
		    );
		    // The new operation info is attached before process runs, so the function sees these
		    // parameters for this call.
		    tsFunc.setCaseOperationInfo(coInfo);
		    tsFunc.process(caseData,initiatedByTimestamp);
        }
    }
}
