/*
 * Case function for the WMS case-handling framework; its process override receives the case data
 * and the current timestamp and returns without acting on them.
 */
package com.lannezo.wms.adoptations.skagerak.amm.ejb.service;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class BatchServiceFunction extends WMSBaseCaseFunction implements CaseFunction {

	@Override
	public void process(BaseCaseData caseData, TimestampData currentTimestampData)
			throws ApplicationException {
		
				
	}
	
}
