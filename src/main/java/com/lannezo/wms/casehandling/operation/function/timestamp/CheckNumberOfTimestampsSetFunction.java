/*
 * Counts how many timestamps of one id are set on the case. Depending on ACTION, it either sets
 * another timestamp when the count matches or throws a LogicException when it does not. ACTION,
 * TIMESTAMP_ID and NUMBER_OF_TIMESTAMPS are required. TIMESTAMP_TO_SET is also required for
 * SET_TIMESTAMP, and ERROR_MESSAGE for THROW_EXCEPTION_WHEN_NOT_SET. An ACTION matching neither
 * value does nothing.
 */
package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Iterator;

public class CheckNumberOfTimestampsSetFunction extends WMSBaseCaseFunction {

	private static String ACTION_THROW_EXCEPTION = "THROW_EXCEPTION_WHEN_NOT_SET";
	private static String ACTION_SET_TIMESTAMP = "SET_TIMESTAMP";
	
	
	@Override
	public void process(final BaseCaseData caseData, final TimestampData initiatedByTimestamp) throws ApplicationException {
		String action = getParameter("ACTION");
		String timestampId = getParameter("TIMESTAMP_ID");
		String timestampNo = getParameter("NUMBER_OF_TIMESTAMPS");
		String timestampToSet = getParameter("TIMESTAMP_TO_SET");
		String errorMessage = getParameter("ERROR_MESSAGE");
		String fixedComment = getParameter("FIXED_COMMENT");
		
		if (StringUtil.isBlank(action) || StringUtil.isBlank(timestampId) || StringUtil.isBlank(timestampNo)) {
			throw new ApplicationException("Error in " + this.getClass().getName() + " parameters ACTION, TIMESTAMP_ID and NUMBER_OF_TIMESTAMPS are mandatory!!!");
		}
		
		if (ACTION_SET_TIMESTAMP.equals(action)) {
							
			if (StringUtil.isBlank(timestampToSet)) {
				throw new ApplicationException("Error in " + this.getClass().getName() + " parameter TIMESTAMP_TO_SET is mandatory!!!");
			}
			
			// NUMBER_OF_TIMESTAMPS must be an integer, or Integer.parseInt throws
			// NumberFormatException.
			if (areTimestampsSet(Integer.parseInt(timestampNo), timestampId, caseData)) {
				BaseTimestampData tsToSet = (BaseTimestampData)caseData.getLatestTimestamp(timestampToSet);
				// The latest timestamp of the target type must exist and not already be set;
				// otherwise nothing happens.
				if (tsToSet != null && !CaseUtil.isTimestampSet(tsToSet)) {
					if (!StringUtil.isBlank(fixedComment)) {
						// FIXED_COMMENT, when given, is stored as the comment id before the
						// timestamp is set.
						tsToSet.setCommentId(fixedComment);
					}
					getCaseService().setTimestamp(caseData, tsToSet);
				}
			}
		}
		
		if (ACTION_THROW_EXCEPTION.equals(action)) {
			if (StringUtil.isBlank(errorMessage)) {
				throw new ApplicationException("Error in " + this.getClass().getName() + " parameter ERROR_MESSAGE is mandatory!!!");
			}
			
			// ERROR_MESSAGE is checked before the count, so a missing message fails even when the
			// count would match.
			if (!areTimestampsSet(Integer.parseInt(timestampNo), timestampId, caseData)) {
				throw new LogicException(errorMessage);
			}
		}
	}

	/**
	 * The count must equal the number exactly: with NUMBER_OF_TIMESTAMPS 2, two set timestamps
	 * pass, but one or three fail.
	 */
	private boolean areTimestampsSet(int numberOfTimestamps, String timestampId, BaseCaseData caseData) {
		Iterator iterator = caseData.getTimestampList().iterator();
		int noOfTS = 0;
		while (iterator.hasNext()) {
			TimestampData timestamp = (TimestampData)iterator.next();
			if (timestamp.getTimestampId().equals(timestampId) && CaseUtil.isTimestampSet(timestamp)) {
				noOfTS++;
			}
		}
		return (noOfTS == numberOfTimestamps);
	}
}
