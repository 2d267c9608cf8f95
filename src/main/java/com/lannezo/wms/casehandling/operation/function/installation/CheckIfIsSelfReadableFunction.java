package com.lannezo.wms.casehandling.operation.function.installation;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class CheckIfIsSelfReadableFunction extends WMSBaseCaseFunction {

	/**
	 * The operation parameter 'TIMESTAMP_ID_TRUE'
	 * Indicates which timestamp shall be set if the result from is-self-readable is 'true'
	 */
	private static final String PARAM_TIMESTAMP_ID_TRUE = "TIMESTAMP_ID_TRUE";
	/**
	 * The operation parameter 'TIMESTAMP_ID_FALSE'
	 * Indicates which timestamp shall be set if the result from is-self-readable is 'false'
	 */
	private static final String PARAM_TIMESTAMP_ID_FALSE = "TIMESTAMP_ID_FALSE";
	
	/**
	 * The operation parameter 'INIT_TIMESTAMP_IN_GROUP'
	 * Indicates that only an initiating timestamp in this timestamp-group triggers the is-self-readable selection
	 */
	private static final String PARAM_INIT_TIMESTAMP_IN_GROUP = "INIT_TIMESTAMP_IN_GROUP";
	
	/**
	 * Sets the TIMESTAMP_ID_TRUE timestamp if the installation is self-reading ("Y"), otherwise
	 * the TIMESTAMP_ID_FALSE timestamp.
	 */
	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		String setIfTrue = getParameter(PARAM_TIMESTAMP_ID_TRUE);
		String setIfFalse = getParameter(PARAM_TIMESTAMP_ID_FALSE);
		String initTimestampGroup = getParameter(PARAM_INIT_TIMESTAMP_IN_GROUP);
		boolean passedCriteria = false;
		
		// When INIT_TIMESTAMP_IN_GROUP is set, a timestamp from any other group makes this
		// function do nothing.
		if (!StringUtil.isBlank(initTimestampGroup)) {
			if (!initiatedByTimestamp.getGroupId().equals(initTimestampGroup))
				return;
		}
		
		if ("Y".equals(caseData.getInstallationInfo().getISelfReading()))
			passedCriteria = true;
			
		BaseTimestampData tsToSet = (BaseTimestampData) caseData.getLatestTimestamp(passedCriteria ? setIfTrue : setIfFalse);
		// Only a timestamp that exists and has no date yet is set, so one already set is never
		// overwritten.
		if (tsToSet != null && tsToSet.getTimestampDate() == null) {
			getCaseService().setTimestamp(caseData, tsToSet);
		}
	}
}
