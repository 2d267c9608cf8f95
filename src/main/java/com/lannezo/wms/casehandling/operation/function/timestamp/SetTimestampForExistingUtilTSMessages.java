/*
 * Sets the timestamp of type "754" on a case when the meter reading service reports a
 * UtiltsStatusVO whose meter reading date equals the case date. The statuses are fetched by the
 * case's installation id and network and scanned in order. The first match stops the scan, so the
 * timestamp is set at most once per call even if several statuses share that date.
 */
package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;
import java.util.Iterator;

import se.melritix.kss.external.ediel.UtiltsStatusVO;

public class SetTimestampForExistingUtilTSMessages extends WMSBaseCaseFunction implements CaseFunction {

	
	
	// --- Construction

    public SetTimestampForExistingUtilTSMessages() {
        super();
    }

	
	/**
	 * Constructs a SetTimestampForExistingUtilTSMessages
	 *
	 * @param	caseServiceHandler	the caseServiceHandler of the function
	 * @param	coInfo				case operation info
	 */
	public SetTimestampForExistingUtilTSMessages(
	        CaseServiceHandler caseServiceHandler,
	        CaseOperationInfo coInfo) {

	    super(caseServiceHandler, coInfo);
	}
	
	
	/**
	 * @see com.lannezo.casehandling.operation.function.CaseFunction#process
	 */
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

    	// An empty collection leaves the case untouched.
    	Collection utilts = getMeterReadingService().getUtiltsStatus(caseData.getInstallationId(),caseData.getNetwork());
		Iterator utiltsIterator = utilts.iterator();
		
		while(utiltsIterator.hasNext()){
			UtiltsStatusVO utiltsStatus = (UtiltsStatusVO)utiltsIterator.next();
			if(utiltsStatus.getMeterReadingDate().equals(caseData.getCaseDate())){
				
				// If the case has no timestamp of this type, a matching status still ends the loop
				// without setting anything.
				TimestampData timestampData = caseData.getTimestampList().getLatestTimestampOfType("754");
				if(timestampData!=null){
					getCaseService().setTimestamp(caseData,timestampData);
				}
				break;
			}
		}
		
	}
	
}
