/*
 * Copies a timestamp's date and signature from the main case onto the same timestamp type of a sub
 * case. process reads TIMESTAMP_ID and rejects it when it is null, empty or the text "null". It
 * does nothing when the case is its own main case. Otherwise it loads the main case and, when that
 * case's latest timestamp of the type has a date and this case already has that type, overwrites
 * the date and signature and sets the timestamp through the case service.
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

public class SetTimestampFromMainCaseFunction extends WMSBaseCaseFunction implements CaseFunction {

	
	
	// --- Construction

    public SetTimestampFromMainCaseFunction() {
        super();
    }

	
	/**
	 * Constructs a SetTimestampFromMainCaseFunction
	 *
	 * @param	caseServiceHandler	the caseServiceHandler of the function
	 * @param	coInfo				case operation info
	 */
	public SetTimestampFromMainCaseFunction(
	        CaseServiceHandler caseServiceHandler,
	        CaseOperationInfo coInfo) {

	    super(caseServiceHandler, coInfo);
	}
	
	
	/**
	 * Process
	 */
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

    	//hämta tidslägesparameter
        String timestampId = getParameter("TIMESTAMP_ID");
        
    	if(timestampId==null||timestampId.equals("")||timestampId.equals("null")){
    		throw new LogicException("Ärendet är felkonfigurerat, SetTimestampFromMainCaseFunction körs utan tidslägesparameter");
    	}
        
    	//om mainCaseId ej är samma som caseData.getCaseId
    	if(!caseData.getMainCaseId().equals(caseData.getCaseId())){
    	
	    	BaseCaseData mainCase = getCaseDataAll(caseData.getMainCaseId(), caseData);
	    	TimestampData tsData = mainCase.getTimestampList().getLatestTimestampOfType(timestampId);
	    	
	    	// If the main case has no dated timestamp of this type, nothing happens; the empty
	    	// branch only marks that outcome.
	    	if(tsData==null || tsData.getTimestampDate()==null){
	    		//Om tidsläget krävs men fanns inte på huvudärendet
	    	}
	    	else{
	    		// sätt tidsläget på detta ärende 
	    		TimestampData tsToSet = caseData.getTimestampList().getLatestTimestampOfType(timestampId);

	    		// No timestamp is created here, so a case lacking this type is left unchanged; an
	    		// existing date on the timestamp is overwritten, not kept.
	    		if(tsToSet!=null){
	    			tsToSet.setTimestampSignature(tsData.getTimestampSignature());
	    			tsToSet.setTimestampDate(tsData.getTimestampDate());
	    			
	    			getCaseService().setTimestamp(caseData, tsToSet);
	    		}
	    	}
    	}
    }
}
