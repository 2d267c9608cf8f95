/*
 * Copies a timestamp's date and signature from the case that created this case onto this case.
 * process takes the timestamp type from positional parameter 0. It returns when the case has no
 * creating case or was created by itself. Otherwise it loads the creating case and, when that
 * case's latest timestamp of the type has a date, sets the same type on this case through the case
 * service. If this case lacks that type, createDynamicTimestamp asks the case service to create
 * one first.
 */
package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class SetTimestampFromCreatedCaseFunction extends WMSBaseCaseFunction implements CaseFunction {

	// --- Construction

    public SetTimestampFromCreatedCaseFunction() {
        super();
    }

	
	/**
	 * Constructs a SetTimestampFromCreatedCaseFunction
	 *
	 * @param	caseServiceHandler	the caseServiceHandler of the function
	 * @param	coInfo				case operation info
	 */
	public SetTimestampFromCreatedCaseFunction(
	        CaseServiceHandler caseServiceHandler,
	        CaseOperationInfo coInfo) {

	    super(caseServiceHandler, coInfo);
	}
	
	
	/**
	 * Process
	 */
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

    	//hämta tidslägesparameter
        String timestampId = getParameter(0);
        
    	// Besides null and empty, the literal text "null" counts as missing, so a parameter
    	// written as null in configuration fails the same way.
    	if(timestampId==null||timestampId.equals("")||timestampId.equals("null")){
    		throw new LogicException("Ärendet är felkonfigurerat, SetTimestampFromCreatedCaseFunction körs utan tidslägesparameter");
    	}
        
    	//om CreatedBy inte är tom
    	if(caseData.getCreatedByCaseId()==null || caseData.getCreatedByCaseId().equals("")
    	|| caseData.getCreatedByCaseId().equals(caseData.getCaseId())){
    		// A case whose creating case id equals its own id is treated as having no creator, so
    		// it never copies from itself.
    		return;
    	}
    	
    	BaseCaseData createdByCase = getCaseDataAll(caseData.getCreatedByCaseId(), caseData);
    	TimestampData tsData = createdByCase.getTimestampList().getLatestTimestampOfType(timestampId);
    	
    	// If the creating case has no dated timestamp of this type, this case is left untouched;
    	// this branch is empty.
    	if(tsData==null || tsData.getTimestampDate()==null){
    		//Om tidsläget krävs men fanns inte på det skapande ärendet
    	}
    	else{
    		// sätt tidsläget på detta ärende 
    		TimestampData tsToSet = caseData.getTimestampList().getLatestTimestampOfType(timestampId);
    		
    		if(tsToSet==null){
    			tsToSet = createDynamicTimestamp(caseData, timestampId);
    		}
    		
    		// SET_TIMESTAMP defaults to true, and only the value "false" in any letter case
    		// disables the copy. Even then, a dynamic timestamp may already have been created
    		// above.
    		boolean setTimestamp = getParameter("SET_TIMESTAMP") == null || !getParameter("SET_TIMESTAMP").equalsIgnoreCase("FALSE");
    		
    		if(tsToSet!=null && setTimestamp){
    			tsToSet.setTimestampSignature(tsData.getTimestampSignature());
    			tsToSet.setTimestampDate(tsData.getTimestampDate());
    			
    			getCaseService().setTimestamp(caseData, tsToSet);
    		}
    	}
    }
    
   
    /**
     * Delegates to the case service; the caller still checks the result for null before using it.
     */
    private TimestampData createDynamicTimestamp(BaseCaseData caseData,String timestampId)throws ApplicationException{
		
    	return getCaseService().createDynamicTimestamp(caseData, timestampId);
    }
}
