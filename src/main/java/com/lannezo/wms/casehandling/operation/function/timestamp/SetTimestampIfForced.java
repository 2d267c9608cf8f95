/*
 * Sets a configured timestamp when the case item named by FORCE_ITEM has forced type 2, which the
 * existing comment calls forced by user. process parses FORCE_ITEM as an integer and needs a
 * non-blank TIMESTAMP_ID. It then sets the latest timestamp of that type through the case service,
 * but only if that timestamp has no date and the incoming timestamp has one.
 */
package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import se.melritix.kss.util.KSSUtil;

public class SetTimestampIfForced extends WMSBaseCaseFunction implements CaseFunction {


	// --- Construction

    public SetTimestampIfForced() {
        super();
    }

	
	/**
	 * Constructs a SetTimestampIfForced
	 *
	 * @param	caseService	the caseServiceHandler of the function
	 * @param	coInfo				case operation info
	 */
	public SetTimestampIfForced(
	        CaseServiceHandler caseService,
	        CaseOperationInfo coInfo) {

	    super(caseService, coInfo);
	}
	
	
	/**
	 * @see com.lannezo.casehandling.operation.function.CaseFunction#process
	 */
    public void process(BaseCaseData inCaseData, TimestampData inTimestampData)
            throws ApplicationException {

		// FORCE_ITEM must hold an integer text; Integer.parseInt throws NumberFormatException
		// otherwise, including when the parameter is null.
		String		tsToSet			= getParameter("TIMESTAMP_ID");
		String		forceItem		= getParameter("FORCE_ITEM");
		TimestampData timestampToSet = null;

		// forced type 2 = forced by user
		if(	inCaseData.getForcedType(Integer.parseInt(forceItem)) == 2 &&
					!KSSUtil.isBlank(tsToSet)) {
			
			// The incoming timestamp's date is only checked, never copied, and the timestamp found
			// here is passed to the case service as it is.
			timestampToSet = inCaseData.getLatestTimestamp(tsToSet);

    		if(	timestampToSet != null && 
					timestampToSet.getTimestampDate() == null && 
					inTimestampData.getTimestampDate() != null) {
		
				getCaseService().setTimestamp(inCaseData, timestampToSet);
    		}
	    }
    }

}
