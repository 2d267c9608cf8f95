/*
 * Sets a configured timestamp on the case once a sequence of other timestamps has been set in time
 * order. The sequence comes from getTimestampOrder as a comma-separated id list, and the timestamp
 * to set comes from TIMESTAMP_ID; both are required. For each id in the sequence, the latest set
 * timestamp must not be earlier than the one for the previous id.
 */
package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Iterator;
import java.util.StringTokenizer;

public class CheckIfTimestampsSetInRightOrderAndSetTimestampFunction extends WMSBaseCaseFunction {
	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		String timestampOrder = getTimestampOrder(caseData);
		String tsToSet = getParameter("TIMESTAMP_ID");
		if ((StringUtil.isBlank(timestampOrder)) || (StringUtil.isBlank(tsToSet))) {
			throw new ParameterException("Exception in class " + CheckIfTimestampsSetInRightOrderAndSetTimestampFunction.class + " - two paramters TIMESTAMPS_SEQUENCE and TIMESTAMP_ID must be provided!");
		}

		// With sequence "A,B", A set at 10:00 and B at 11:00 passes. B at 09:00, or no set B at
		// all, stops the walk and nothing is set. Equal times pass.
		StringTokenizer tokenizer = new StringTokenizer(timestampOrder,",");
		
		TimestampData previousTimestamp = null;
		boolean rightOrder = true;
		while (tokenizer.hasMoreElements()) {
			String timestampId = (String)tokenizer.nextElement();
			TimestampData timestamp = getLatestSetTimestampOnCase(caseData, timestampId);

			if (timestamp == null) {
				rightOrder = false;
				break;
			}
			
			if (previousTimestamp == null) {
				previousTimestamp = timestamp;
			} else {
				if (previousTimestamp.getTimestampDate().getTime() <= timestamp.getTimestampDate().getTime()) {
					previousTimestamp = timestamp;
				} else {
					rightOrder = false;
					break;
				}				
			}
		}
		
		if (rightOrder && !StringUtil.isBlank(tsToSet)) {
			TimestampData timestamp = caseData.getTimestampList().getLatestTimestampOfType(tsToSet);
			// Only the latest timestamp of the target type is considered, and only if it has no
			// date yet, so a repeated run does not set it again.
			if (timestamp != null && timestamp.getTimestampDate() == null) { // Set timestamp only once
				getCaseService().setTimestamp(caseData, timestamp);
			}
		}
	}
	
	/**
	 * Protected, so a subclass can supply the sequence from somewhere other than the
	 * TIMESTAMPS_SEQUENCE parameter.
	 */
	protected String getTimestampOrder(BaseCaseData caseData) throws ApplicationException {
		return getParameter("TIMESTAMPS_SEQUENCE");
	}
	   
	/**
	 * Scans every timestamp of the case and keeps the one with the given id and the latest date,
	 * ignoring those without a date. With equal dates, the first one found is kept. Returns null
	 * when none is set.
	 */
	private TimestampData getLatestSetTimestampOnCase(BaseCaseData caseData, String timestampId) {
		Iterator iterator = caseData.getTimestampList().iterator();
		TimestampData latestTimestamp = null;
		while (iterator.hasNext()) {
			TimestampData timestamp = (TimestampData)iterator.next();
			if ((timestamp.getTimestampDate() != null) 
					&& (timestamp.getTimestampId().equals(timestampId)) 
					&& ( (latestTimestamp == null) || (latestTimestamp.getTimestampDate().getTime() < timestamp.getTimestampDate().getTime()) )  ) {
				latestTimestamp = timestamp;
			}
		}
		return latestTimestamp;
	}
}
