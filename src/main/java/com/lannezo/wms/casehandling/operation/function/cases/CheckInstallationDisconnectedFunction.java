/*
 * Walks the case's relations and, for each related case of type 184, sets a timestamp that depends
 * on that case's status. Status "1" or "2" sets the latest timestamp of type "456", status "3"
 * sets the latest of type "457", and any other status changes nothing. An ApplicationException
 * from any step rolls back the handler's transaction before it is rethrown, so a failure partway
 * leaves no partial updates from this call.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Iterator;

/*
 * Sets timestamps on related cases of type 184 depending on their status.
 */
public class CheckInstallationDisconnectedFunction extends WMSBaseCaseFunction implements CaseFunction {

	
	/** Creates a new instance of CheckInstallationDisconnectedFunction */
	public CheckInstallationDisconnectedFunction() {
	}


	/**
	 * @param caseServiceHandler
	 */
	public CheckInstallationDisconnectedFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	
	
	/** {@inheritDoc} */
  public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
    
	try {
		CaseHandlingServiceLocal caseService = getCaseService();
		Iterator it = caseData.getRelations().iterator();
	    while (it.hasNext()) {
	    	// Each relation element is cast to CaseTimestampRelationData, and the second case in
	    	// the relation is the related one.
	    	CaseTimestampRelationData crData = (CaseTimestampRelationData)it.next();
	    	// relaterat ärende av typ 184
	    	if (crData.getCaseTypeId2().equals(String.valueOf(184))) {
	    		// An empty case object of the related type is created first, then filled with the
	    		// full case data by id.
	    		BaseCaseData relationCaseData = CaseDataFactory.getInstance().getCaseData(crData.getCaseTypeId2());
				relationCaseData = getCaseDataAll(crData.getCaseId2(), relationCaseData);
	    		// om ärendet har status 1 eller 2
	    		if (relationCaseData.getStatusId().equals("1")
	    				|| relationCaseData.getStatusId().equals("2")) {
	    			// The timestamp passed on is the latest of its type in the related case's
	    			// timestamp list.
	    			TimestampData tsData = relationCaseData.getTimestampList().getLatestTimestampOfType("456");
	    			caseService.setTimestamp(relationCaseData, tsData);
	    		} 
	    		// om ärendet har status 3
	    		else if (relationCaseData.getStatusId().equals("3")) {
	    			TimestampData tsData = relationCaseData.getTimestampList().getLatestTimestampOfType("457");
	    			caseService.setTimestamp(relationCaseData, tsData);
	    		}
	    	}
	    }
	} catch (ApplicationException ae) {
		// Only ApplicationException triggers the rollback; other exceptions pass through without
		// it.
		caseServiceHandler.rollbackTransaction();
		throw ae;
	}
  }
  
}
