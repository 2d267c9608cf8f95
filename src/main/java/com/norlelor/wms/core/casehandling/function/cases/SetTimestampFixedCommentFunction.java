/*
 * This function looks up the latest timestamp named by TIMESTAMP_ID and gives it the COMMENT_ID
 * parameter as its comment id when one is given. It then saves the timestamp with updateTimestamp
 * rather than setTimestamp.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class SetTimestampFixedCommentFunction extends WMSBaseCaseFunction {

	private static final String TIMESTAMP_ID = "TIMESTAMP_ID";
	private static final String PARAM_COMMENT_ID = "COMMENT_ID";

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		
		String paramCommentId = getParameter(PARAM_COMMENT_ID);
		String timestampId = getParameter(TIMESTAMP_ID);
		BaseTimestampData timestamp = null;
		
		if (!StringUtil.isBlank(timestampId)) {
			timestamp = (BaseTimestampData) caseData.getLatestTimestamp(timestampId);	
		}
		// A blank id, or a case without that timestamp, ends the call with no update.
		if (timestamp == null) {
			return;
		}

		if (!StringUtil.isBlank(paramCommentId)) {
			timestamp.setCommentId(paramCommentId);
		}

		// This runs even when COMMENT_ID is blank, so the timestamp is still updated with its
		// comment id unchanged.
		getCaseService().updateTimestamp(caseData, timestamp);
	}

}
