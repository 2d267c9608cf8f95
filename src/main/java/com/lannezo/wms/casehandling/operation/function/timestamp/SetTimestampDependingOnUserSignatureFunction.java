/*
 * Sets a configured timestamp on a case only when the timestamp that triggered the function was
 * signed with the configured user signature. process reads both parameters and rejects blank ones
 * with a LogicException. It then compares the signatures case-insensitively and, on a match, hands
 * the latest undated timestamp of the configured type to the case service.
 */
package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class SetTimestampDependingOnUserSignatureFunction extends WMSBaseCaseFunction {

	protected static final String PARAM_TIMESTAMP_ID 					= "TIMESTAMP_ID";

	protected static final String PARAM_USER_SIGNATURE 					= "USER_SIGNATURE";
	
	////////////////////////////////////////////////////////////////////////////
    // override
    ////////////////////////////////////////////////////////////////////////////
	/**
	 * Denna metoden satter ett tidstämpel om strängen USER_SIGNATURE är lika med signaturen som initierade timestampet
	 * Strängen USER_SIGNATURE jämförs med username buret av timestampet.
	 * Tidstämpeln satts om de matchar.
	 */
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp)
			    throws ApplicationException	{

		String			tsId		= getParameter(PARAM_TIMESTAMP_ID);
		String			signature	= getParameter(PARAM_USER_SIGNATURE);
		TimestampData	tsData;
			
		// check parameters
		if(StringUtil.isBlank(tsId)) {
			throw new LogicException("Timestamp id is not specified!");
		}

		// check parameters
		if(StringUtil.isBlank(signature)) {
			throw new LogicException("User signature is not specified!");
		}		
		
		// A null initiating timestamp or a signature mismatch ends the call silently; for example,
		// the parameter "abc" matches a timestamp signed "ABC".
		if(initiatedByTimestamp==null || !signature.equalsIgnoreCase(initiatedByTimestamp.getTimestampSignature())){
			return;
		}
		
		tsData = caseData.getTimestampList().getLatestTimestampOfType(tsId);
		
		// Only a timestamp with no date yet is set, so an already stamped one keeps its date.
		if(tsData!=null && tsData.getTimestampDate()==null) {
			getCaseService().setTimestamp(caseData, tsData);
		}
	}
}
