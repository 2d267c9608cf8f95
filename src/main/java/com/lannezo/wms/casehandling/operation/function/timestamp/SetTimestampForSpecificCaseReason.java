/*
 * Runs SetTimestampFunction for a case only when the case reason id equals the configured
 * CASE_REASON_ID parameter. process forwards its TIMESTAMP_ID, MANDATORY_TS_LIST and
 * MANDATORY_TS_LIST_ERROR_MSG parameters to that function in a new CaseOperationInfo. It then
 * calls the function's process with the same case and initiating timestamp, so all timestamp work
 * happens there.
 */
package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class SetTimestampForSpecificCaseReason extends WMSBaseCaseFunction implements CaseFunction {

// --- Construction

    public SetTimestampForSpecificCaseReason() {
        super();
    }

	
	/**
	 * Constructs a SetTimestampForSpecificCaseReason
	 *
	 * @param	caseServiceHandler	the caseServiceHandler of the function
	 * @param	coInfo				case operation info
	 */
	public SetTimestampForSpecificCaseReason(
	        CaseServiceHandler caseServiceHandler,
	        CaseOperationInfo coInfo) {

	    super(caseServiceHandler, coInfo);
	}
	
	
	/**
	 * @see com.lannezo.casehandling.operation.function.CaseFunction#process
	 */
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        
        //Hämta parameter
    	String caseReasonId = getParameter("CASE_REASON_ID");
    	String timestampId = getParameter("TIMESTAMP_ID");
    	
    	String timestampList = getParameter("MANDATORY_TS_LIST");
        String list_error = getParameter("MANDATORY_TS_LIST_ERROR_MSG");    	
    	
        // Only CASE_REASON_ID is checked for blankness, and the error names the case type so the
        // misconfigured type can be found; the other three parameters are passed on as they are.
        if(StringUtil.isBlank(caseReasonId)) {
			throw new LogicException("Ärendetyp " + caseData.getCaseTypeId() + " är felkonfigurerat. Tom parameter skickades in i SetTimestampForSpecificCaseReason");
        }
        
        //Kolla om det uppdaterade ärendet har rätt ärendeorsak
        if(caseReasonId.equals(caseData.getCaseReasonId())){
        
	        //Kör SetTimestampFunction
	        SetTimestampFunction tsFunc = (SetTimestampFunction)getCaseService().getCaseFunction(SetTimestampFunction.class);
	
	        // The parameter string joins key=value pairs with ':' between them; a null parameter
	        // is concatenated as the text "null".
	        CaseOperationInfo coInfo = new CaseOperationInfo();
	        coInfo.setParameters("TIMESTAMP_ID=" + timestampId
	                    		 + ":MANDATORY_TS_LIST=" + timestampList
	                    		 + ":MANDATORY_TS_LIST_ERROR_MSG=" + list_error
	        );
	        // The function obtained from the case service gets this operation info before process
	        // runs, so it sees these parameters for this call.
	        tsFunc.setCaseOperationInfo(coInfo);
	
	        tsFunc.process(caseData,initiatedByTimestamp);
	        
        }
    }
}
