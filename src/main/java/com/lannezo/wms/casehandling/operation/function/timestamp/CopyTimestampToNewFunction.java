package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

/**
 * Clones either the triggering timestamp or the latest timestamp of the type given in TIMESTAMP_ID
 * onto the same case.
 */
public class CopyTimestampToNewFunction extends WMSBaseCaseFunction implements CaseFunction {

	public CopyTimestampToNewFunction() {
		super();
	}
	
	
	/**
	 * Constructor enabling setting the case service handler and operation info.
	 * 
	 * @param caseServiceHandler	the case service handler to be set
	 * @param operationInfo			the case operation info to be set
	 */
	public CopyTimestampToNewFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo operationInfo) {
		super(caseServiceHandler, operationInfo);
	}


	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

		String timestampId = getParameter("TIMESTAMP_ID");
		TimestampData toClone = null;

		/* The request is about cloning the initiating timestamp */
		if(StringUtil.isBlank(timestampId)) {
			// With no TIMESTAMP_ID the triggering timestamp is cloned as it is, whether set or
			// not.
			toClone = initiatedByTimestamp;
		/* The request is about cloning a specific timestamp */
		} else {
			toClone = caseData.getLatestTimestamp(timestampId);
			// A named timestamp is only cloned when its latest occurrence exists and is set.
			if(caseData.getLatestTimestamp(timestampId)==null || !CaseUtil.isTimestampSet(caseData.getLatestTimestamp(timestampId))){
				return;// Only clone this TS if it is set.
			}
		}

		/* Clone the timestamp */
		getCaseService().cloneTimestamp(caseData, toClone);
		
	}
		
}
